package com.caltara.game.vpokerbattle.canvas;

// A screen of Applet's stack: the top one takes keys and updates, all paint bottom-up.
public abstract class Canvas_Base {
	public abstract void Update();

	public abstract void Paint();

	// the screen is on top again: its touch buttons come back
	public void Resume() {
	}

	public void TouchRelease(int x, int y) {
	}

	public void TouchDrag(int x, int y) {
	}
}
