package com.caltara.game.vpokerbattle.lib;

// A pixel operation for a draw: kind 0 plain, 1 alpha value, 4 colour added at strength value, 6 greyed.
public class PixelOp {
	public int kind, value;
	public long color;

	public static void set(PixelOp op, int kind, int value, long color) {
		op.kind = kind;
		op.value = value;
		op.color = color;
	}
}
