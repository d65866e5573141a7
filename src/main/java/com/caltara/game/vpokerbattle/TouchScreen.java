package com.caltara.game.vpokerbattle;

import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.lib.stVector2;

// The touch buttons and drag areas of the current screen, and the taps and drags on them.
public class TouchScreen {
	public static Button[] mButton = new Button[40];
	public static TouchArea[] mTouchArea = new TouchArea[4];
	public static int button_count, touchArea_count, paramStore, dragTime;
	static int downX, downY, lastY;
	static boolean moved;

	static {
		for (int i = 0; i < mButton.length; i++) mButton[i] = new Button();
		for (int i = 0; i < mTouchArea.length; i++) mTouchArea[i] = new TouchArea();
	}

	public static class Button {
		public int key, x, y, w, h, param; // x, y: top left

		// anchors ax, ay: 0 left/top, 1 centre, 2 right/bottom
		public void SetButton(int key, int x, int y, int w, int h, int ax, int ay, int kind, int param) {
			this.key = key;
			this.x = x - ax * w / 2;
			this.y = y - ay * h / 2;
			this.w = w;
			this.h = h;
			this.param = param;
		}

		boolean In(int px, int py) {
			return px >= x && px < x + w && py >= y && py < y + h;
		}
	}

	public static class TouchArea extends Button {
		public stVector2 minmax_height = new stVector2(), curDrag = new stVector2(); // drag range: x min, y max

		public void SetTouchDragArea(int id, int x, int y, int w, int h, int ax, int ay, int a, int b) {
			SetButton(id, x, y, w, h, ax, ay, 0, 0);
			curDrag.y = 0;
		}

		// A thin bar at the area's right edge, its thumb at curDrag.y's place in the range.
		public void DrawScrollBar(int a, int b, int c, boolean d, boolean e) {
			int range = -minmax_height.x, len = h * h / (h + range);
			Graph.SetColor(0xFF404040);
			Graph.FillRect(x + w - 8, y, 6, h, 0, 0);
			Graph.SetColor(0xFFE0E0E0);
			Graph.FillRect(x + w - 8, y + (range == 0 ? 0 : (h - len) * -curDrag.y / range), 6, len, 0, 0);
		}
	}

	public static void initTouch() {
		button_count = 0;
		touchArea_count = 0;
	}

	public static void Down(int x, int y) {
		downX = x;
		downY = lastY = y;
		moved = false;
	}

	public static void Move(int x, int y) {
		if (cons.ABS(x - downX) + cons.ABS(y - downY) > 20) moved = true;
		for (int i = 0; i < touchArea_count; i++) {
			TouchArea a = mTouchArea[i];
			if (a.In(downX, downY)) a.curDrag.y = Math.max(a.minmax_height.x, Math.min(a.minmax_height.y, a.curDrag.y + y - lastY));
		}
		lastY = y;
	}

	// A tap (not a drag) on a button presses its key; the first button listed wins.
	public static void Up(int x, int y) {
		for (int i = 0; i < button_count && !moved; i++) {
			Button b = mButton[i];
			if (b.In(x, y) && b.In(downX, downY)) {
				Applet.keyInput = b.key;
				paramStore = b.param;
				Applet.ChangeMoveTick(-5, b.key, b.param, false);
				return;
			}
		}
	}
}
