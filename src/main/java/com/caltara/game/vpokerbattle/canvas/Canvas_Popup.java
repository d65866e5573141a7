package com.caltara.game.vpokerbattle.canvas;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.TouchScreen;
import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.game.Game_Popup;
import com.caltara.game.vpokerbattle.lib.ClbTextData;
import com.caltara.game.vpokerbattle.lib.Graph;

// Screen 40: a confirm popup of kind warnKind over the screen beneath, driven by Game_Popup.
public class Canvas_Popup extends Canvas_Base {
	public int screenId = 40, warnKind, menuSelect, runState = 1, runState_tick, pageFadeTick = 4, title_kind;
	public String popupString;
	int top; // the panel's top edge

	public Canvas_Popup(int kind) {
		warnKind = kind;
		Game_Popup.screenChange(this, screenId, kind);
		Resume();
	}

	// wraps the text into slot 1 (a popup above may have used it) and places Yes, No and close
	public void Resume() {
		ClbTextData.SetTextIndex(1);
		ClbTextData.WordWrapingPage(popupString == null ? "" : popupString, 540, 900, cons.TEXT_GAP_NORMAL, 1);
		int h = ClbTextData.GetParsingTextTotalLine() * cons.TEXT_GAP_NORMAL + 45;
		ClbTextData.SetTextIndex(0);
		top = Graph.lcd_ch - h / 2;
		TouchScreen.initTouch();
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw - 150, top + h + 70, 280, 120, 1, 1, 0, 0);
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw + 150, top + h + 70, 280, 120, 1, 1, 0, 1);
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 270, top - 50, 80, 80, 1, 1, 0, 0);
	}

	public void changeNextScreenBack() {
		runState = 2;
		runState_tick = 0;
	}

	public void changeNextScreenPush(int id, int a, int b, int param) {
		Applet.changeNextScreenPush(id, a, b, param, false);
	}

	// opens over pageFadeTick ticks, takes keys, and closes over pageFadeTick ticks after changeNextScreenBack
	public void Update() {
		runState_tick++;
		if (runState == 2) {
			if (runState_tick > pageFadeTick) Applet.CloseScreen(this);
			return;
		}
		if (runState_tick >= pageFadeTick) runState = 0;
		if (runState != 0 || Applet.keyInput == 0) return;
		if (Applet.KeyPressCheck(16) && TouchScreen.paramStore >= 0) menuSelect = TouchScreen.paramStore;
		Game_Popup.inputProcess(this);
	}

	public void Paint() {
		Game_Popup.paint(this);
		if (runState == 0) Applet.DrawBtnCommString(Graph.lcd_cw + 270, top - 50, 4, 2, 17, 0, 0);
	}
}
