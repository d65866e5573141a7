package com.caltara.game.vpokerbattle.lib;

public class KeyAniManager {
	static PixelOp op = new PixelOp();

	// Draws frame (frame mod count) centred at x, y, scaled sx/sy percent, with the given pixel op.
	public static void Paint_OP_Container_Ani(AniContainer ani, int frame, int x, int y, int a, int sx, int sy, int b, int c, int kind, int value, long color) {
		if (ani == null) return;
		int i = Math.floorMod(frame, ani.img.cols * ani.img.rows);
		PixelOp.set(op, kind, value, color);
		Graph.DrawImageScale(ani.img, x, y, i % ani.img.cols, i / ani.img.cols, 0, sx, sy, 1, 1, 0, 0, op);
	}
}
