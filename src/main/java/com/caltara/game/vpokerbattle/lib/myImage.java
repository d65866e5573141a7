package com.caltara.game.vpokerbattle.lib;

import android.graphics.Bitmap;

// A bitmap cut into a uniform grid of cols x rows frames of w x h.
public class myImage {
	public Bitmap bmp;
	public int cols, rows, w, h;

	public myImage(Bitmap bmp, int cols, int rows) {
		this.bmp = bmp;
		this.cols = cols;
		this.rows = rows;
		w = bmp.getWidth() / cols;
		h = bmp.getHeight() / rows;
	}

	public static int getWidth_Image(myImage img, int frame) {
		return img == null ? 0 : img.w;
	}

	public static int getHeight_Image(myImage img, int frame) {
		return img == null ? 0 : img.h;
	}

	// Drops the bitmap; a released image draws nothing.
	public void Release() {
		bmp = null;
	}
}
