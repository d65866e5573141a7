/*
 * A plain record of one effect's place, kind, depth, parameter and tick, copied field by field.
 */
package com.caltara.game.vpokerbattle;

public class EffectList {
	public int x, y, depth, param, tick;
	public byte kind;

	public void Copy(EffectList e) {
		x = e.x;
		y = e.y;
		kind = e.kind;
		depth = e.depth;
		param = e.param;
		tick = e.tick;
	}
}
