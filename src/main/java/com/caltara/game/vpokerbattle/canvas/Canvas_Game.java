/*
 * Wraps GameMain as a screen: construction initialises and loads the game, each update forwards
 * the frame's key, and touches pass straight through.
 */
package com.caltara.game.vpokerbattle.canvas;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.game.puzzle.GameMain;

// Screen 50: the game, driven by GameMain.
public class Canvas_Game extends Canvas_Base {
	public Canvas_Game(int kind) {
		GameMain.initialize(kind);
		GameMain.InitStructure();
		GameMain.LoadResource(0);
	}

	public void Resume() {
		GameMain.SetTouch(0, 0);
	}

	public void Update() {
		if (Applet.keyInput != 0) GameMain.InputKey(Applet.keyInput);
		// Result 2 ends the game; resources and the scene are released before the screen leaves
		// the stack, after which Frame starts the next game.
		if (GameMain.Update() == 2) {
			GameMain.FreeResource(0);
			CharacterManager.EndSceneGamePlay();
			Applet.CloseScreen(this);
		}
	}

	public void Paint() {
		GameMain.Paint();
	}

	public void TouchRelease(int x, int y) {
		GameMain.TouchRelease(x, y);
	}

	public void TouchDrag(int x, int y) {
		GameMain.TouchDrag(x, y);
	}
}
