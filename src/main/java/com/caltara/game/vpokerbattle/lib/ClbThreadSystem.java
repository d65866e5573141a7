/*
 * Holds one constant: TICK_PER_SECOND, 30 ticks per second.
 */
package com.caltara.game.vpokerbattle.lib;

public class ClbThreadSystem {
	public static final int TICK_PER_SECOND = 30;
}
