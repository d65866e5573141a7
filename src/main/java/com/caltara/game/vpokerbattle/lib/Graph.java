/*
 * Draws sprites, digit strings, rectangles and text onto one back buffer through a shared canvas.
 * init must run first, and because paint, src and dst are shared statics, drawing has to stay on
 * one thread. Each image call goes through Draw, which picks a cell from the image's frame grid,
 * then scales, anchors and optionally rotates or flips it, while SetOp turns a PixelOp into an
 * alpha, a colour matrix or a saturation change. An anchor moves a point to the left or top edge
 * by subtracting the anchor times half the size.
 */
package com.caltara.game.vpokerbattle.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

// Drawing into the 720 x 1280 back buffer. Anchors: 0 left/top, 1 centre, 2 right/bottom.
public class Graph {
	public static final int lcd_w = 720, lcd_h = 1280, lcd_cw = 360, lcd_ch = 640;
	public static final int ALPHA_MAX = 255;
	public static Bitmap backBuffer;
	public static Canvas canvas;
	public static Bitmap backImage; // the background Applet.MakeBackImage makes
	public static int color = 0xFF000000; // SetColor's colour
	/**
	 * Save count of the active clip, or -1 when there is none, so ResetClip undoes only the clip's
	 * own save.
	 */
	static int clipSave = -1;
	static Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	static Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	static {
		textPaint.setTypeface(Typeface.DEFAULT);
		textPaint.setTextSize(28);
	}
	static Rect src = new Rect();
	static RectF dst = new RectF();
	/**
	 * Used by FillRect_Ex kind 4 to add colour onto what is already drawn.
	 */
	static PorterDuffXfermode add = new PorterDuffXfermode(PorterDuff.Mode.ADD);

	public static void init() {
		backBuffer = Bitmap.createBitmap(lcd_w, lcd_h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(backBuffer);
		// The new canvas has no saves, so an old clip count would be invalid.
		clipSave = -1;
	}

	static int Opaque(long c) {
		// Alpha 0 is taken as opaque, so a 24-bit value such as 0x00FF0000 draws as 0xFFFF0000;
		// any non-zero alpha is kept.
		return (c >>> 24 & 0xFF) == 0 ? (int) c | 0xFF000000 : (int) c;
	}

	static int Clamp(int v) {
		return v < 0 ? 0 : v > 255 ? 255 : v;
	}

	// Sets paint up for op; false when nothing would show.
	static boolean SetOp(PixelOp op) {
		// Resets all three paint settings first, so a previous op never carries over into the next
		// draw.
		paint.setAlpha(255);
		paint.setColorFilter(null);
		paint.setXfermode(null);
		if (op == null) return true;
		int v = Clamp(op.value);
		// Kind 1 sets the alpha to value, and at 0 the draw is skipped.
		if (op.kind == 1) {
			paint.setAlpha(v);
			return v > 0;
		}
		if (op.kind == 4) {
			float s = v / 255f;
			// Kind 4 keeps the alpha and adds op.color's channels scaled by value/255: with value
			// 255 and a red of 200, every pixel's red rises by 200, capped at 255.
			int c = (int) op.color;
			paint.setColorFilter(new ColorMatrixColorFilter(new float[] {
				1, 0, 0, 0, Color.red(c) * s, 0, 1, 0, 0, Color.green(c) * s, 0, 0, 1, 0, Color.blue(c) * s, 0, 0, 0, 1, 0 }));
		} else if (op.kind == 6) {
			ColorMatrix m = new ColorMatrix();
			// Kind 6 with value 255 gives full grey, while 0 leaves colours unchanged.
			m.setSaturation(1 - v / 255f);
			paint.setColorFilter(new ColorMatrixColorFilter(m));
		}
		return true;
	}

	// Draws the w x h part at (sx0, sy0) of frame (fx, fy), scaled sx/sy percent, rotated angle degrees about (x, y).
	static void Draw(myImage img, int x, int y, int w, int h, int sx0, int sy0, int fx, int fy, int sx, int sy, int ax, int ay, int flip, int angle, PixelOp op) {
		if (img == null || img.bmp == null || sx <= 0 || sy <= 0) return;
		// Frames are numbered row by row, so frame (fx, fy) in a 4-column grid is cell fy*4+fx; a
		// cell outside the grid draws nothing.
		int i = fy * img.cols + fx;
		if (i < 0 || i >= img.cols * img.rows) return;
		int left = i % img.cols * img.w + sx0, top = i / img.cols * img.h + sy0;
		src.set(left, top, left + w, top + h);
		float dw = w * sx / 100f, dh = h * sy / 100f;
		// With anchor 1 the point is the centre: a 100 x 50 draw at (360, 640) spans 310..410 by
		// 615..665.
		float l = x - ax * dw / 2, t = y - ay * dh / 2;
		dst.set(l, t, l + dw, t + dh);
		// Checked before canvas.save, so a skipped draw needs no restore.
		if (!SetOp(op)) return;
		canvas.save();
		// Rotation turns about the anchor point (x, y), and the flip mirrors about the drawn
		// rectangle's centre; save and restore keep both to this one draw.
		if (angle != 0) canvas.rotate(angle, x, y);
		if (flip != 0) canvas.scale(-1, 1, l + dw / 2, t + dh / 2);
		canvas.drawBitmap(img.bmp, src, dst, paint);
		canvas.restore();
	}

	public static void DrawImage(myImage img, int x, int y, int fx, int fy, int f, int ax, int ay, int flip, PixelOp op) {
		if (img != null) Draw(img, x, y, img.w, img.h, 0, 0, fx, fy, 100, 100, ax, ay, flip, 0, op);
	}

	public static void DrawImageScale(myImage img, int x, int y, int fx, int fy, int f, int sx, int sy, int ax, int ay, int flip, int a, PixelOp op) {
		if (img != null) Draw(img, x, y, img.w, img.h, 0, 0, fx, fy, sx, sy, ax, ay, flip, 0, op);
	}

	public static void DrawImagePart(myImage img, int x, int y, int w, int h, int srcX, int srcY, int fx, int fy, int f, int ax, int ay, int flip, PixelOp op) {
		Draw(img, x, y, w, h, srcX, srcY, fx, fy, 100, 100, ax, ay, flip, 0, op);
	}

	public static void DrawImageScalePart(myImage img, int x, int y, int w, int h, int srcX, int srcY, int fx, int fy, int f, int sx, int sy, int ax, int ay, int flip, int a, PixelOp op) {
		Draw(img, x, y, w, h, srcX, srcY, fx, fy, sx, sy, ax, ay, flip, 0, op);
	}

	public static void DrawImageRotatePart(myImage img, int x, int y, int w, int h, int srcX, int srcY, int fx, int fy, int f, int ax, int ay, int angle, int a, int b, PixelOp op) {
		Draw(img, x, y, w, h, srcX, srcY, fx, fy, 100, 100, ax, ay, 0, angle, op);
	}

	// The digits of value from a strip of frames 0-9 (row f), gap pixels between them.
	public static void DrawNum(myImage img, int x, int y, int f, long value, int ax, int ay, int gap, boolean b) {
		DrawNum_Ex(img, x, y, f, value, ax, ay, 100, 100, gap, b, 0, null);
	}

	public static void DrawNum_Ex(myImage img, int x, int y, int f, long value, int ax, int ay, int sx, int sy, int gap, boolean b, int a, PixelOp op) {
		if (img == null) return;
		// The sign is dropped, so -42 draws as 42.
		String s = Long.toString(Math.abs(value));
		// Each digit advances by its scaled width plus gap, and the last gap is taken off the
		// total so anchor 1 centres the digits themselves: 3 digits of width 20 with gap 2 span
		// 64, starting 32 left of x.
		int dw = img.w * sx / 100 + gap;
		int left = x - ax * (s.length() * dw - gap) / 2;
		// Each character maps to frame 0..9 of row f; the horizontal anchor is already applied, so
		// each digit is drawn left-anchored.
		for (int i = 0; i < s.length(); i++)
			Draw(img, left + i * dw, y, img.w, img.h, 0, 0, s.charAt(i) - '0', f, sx, sy, 0, ay, 0, 0, op);
	}

	public static void SetColor(int c) {
		color = Opaque(c);
	}

	static void Rect(int x, int y, int w, int h, int ax, int ay, Paint p) {
		float l = x - ax * w / 2f, t = y - ay * h / 2f;
		canvas.drawRect(l, t, l + w, t + h, p);
	}

	public static void FillRect(int x, int y, int w, int h, int ax, int ay) {
		// Clears any op left by earlier draws, so the fill uses the plain colour.
		SetOp(null);
		paint.setColor(color);
		Rect(x, y, w, h, ax, ay, paint);
	}

	// A rect in op's colour (c when op is null): kind 1 at alpha value, 4 added at strength value, 6 grey.
	public static void FillRect_Ex(int x, int y, int w, int h, int ax, int ay, int c, PixelOp op) {
		// The colour comes from op when there is one, else from c; op.value is clamped to 0..255.
		int col = Opaque(op == null ? c : op.color);
		SetOp(null);
		int kind = op == null ? 0 : op.kind, v = op == null ? 0 : Clamp(op.value);
		if (kind == 6) {
			// Kind 6 replaces the colour with its luminance weighted 30/59/11 percent: pure red
			// 255 becomes grey 76.
			int g = (Color.red(col) * 30 + Color.green(col) * 59 + Color.blue(col) * 11) / 100;
			col = Color.rgb(g, g, g);
		}
		paint.setColor(col);
		// Kind 1 overrides the colour's own alpha with value.
		if (kind == 1) paint.setAlpha(v);
		if (kind == 4) {
			// Kind 4 adds the colour, at alpha value, onto what is already drawn.
			paint.setAlpha(v);
			paint.setXfermode(add);
		}
		Rect(x, y, w, h, ax, ay, paint);
	}

	public static void SetClip(int x, int y, int w, int h) {
		SetClip(x, y, w, h, 0, 0);
	}

	public static void SetClip(int x, int y, int w, int h, int ax, int ay) {
		// Only one clip is active at a time: a new clip first undoes the old one, so clips never
		// nest or narrow each other.
		ResetClip();
		clipSave = canvas.save();
		float l = x - ax * w / 2f, t = y - ay * h / 2f;
		canvas.clipRect(l, t, l + w, t + h);
	}

	public static void ResetClip() {
		// restoreToCount also undoes any later save that is still open.
		if (clipSave >= 0) canvas.restoreToCount(clipSave);
		clipSave = -1;
	}

	// Draws backImage (black when there is none).
	public static void CopyImageFrameBuffer(int x, int y, int ax, int ay, int a) {
		// With no back image the buffer is filled black, whatever x and y are.
		if (backImage == null) {
			canvas.drawColor(Color.BLACK);
			return;
		}
		int w = backImage.getWidth(), h = backImage.getHeight();
		SetOp(null);
		canvas.drawBitmap(backImage, x - ax * w / 2f, y - ay * h / 2f, paint);
	}

	public static int StringWidth(String s) {
		// Width in pixels, rounded, at textPaint's size of 28.
		return Math.round(textPaint.measureText(s));
	}

	public static void DrawString(String s, int x, int y, int ax, int ay, int argbColor) {
		Paint p = textPaint;
		// textPaint is shared, so each call sets its colour again.
		p.setColor(Opaque(argbColor));
		Paint.FontMetrics m = p.getFontMetrics();
		// Puts the text box, from ascent to descent, at y by anchor ay, with 0 its top, 1 its
		// centre and 2 its bottom; ascent is negative, so subtracting it moves the baseline down.
		float base = y - m.ascent - ay * (m.descent - m.ascent) / 2;
		canvas.drawText(s, x - ax * p.measureText(s) / 2, base, p);
	}
}
