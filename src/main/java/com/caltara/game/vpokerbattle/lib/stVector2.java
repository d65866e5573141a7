/*
 * A mutable integer 2D point that can take another point's coordinates.
 */
package com.caltara.game.vpokerbattle.lib;

public class stVector2 {
	public int x, y;

	/**
	 * Overwrites both coordinates with those of s, which must not be null.
	 */
	public void copy(stVector2 s) {
		x = s.x;
		y = s.y;
	}
}
