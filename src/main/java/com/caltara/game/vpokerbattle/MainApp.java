/*
 * Wires Android to the game: onCreate points the loaders at the app's assets and files directory,
 * initialises graphics, language, Applet, the characters and GameMain, loads the saves and starts
 * a game. A Handler on the main looper reruns Frame every 1000 / TICK_PER_SECOND milliseconds
 * while the activity is resumed, so updates, painting and touches run on the UI thread against
 * Applet's static state. Touches are scaled from the view's size to Graph's logical screen before
 * they reach TouchScreen and the top screen.
 */
package com.caltara.game.vpokerbattle;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.data.GameCharInfo_Hero;
import com.caltara.game.vpokerbattle.game.LanguageGlobal;
import com.caltara.game.vpokerbattle.game.puzzle.GameMain;
import com.caltara.game.vpokerbattle.lib.ClbLoader;
import com.caltara.game.vpokerbattle.lib.ClbRms;
import com.caltara.game.vpokerbattle.lib.ClbThreadSystem;
import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.net.Billing;

// The launcher: sets the game up, starts a game of the Intent's "playMode" (default 2, solo) and runs the frames.
public class MainApp extends Activity {
	View view;
	final Handler handler = new Handler(Looper.getMainLooper());
	final Runnable frame = new Runnable() {
		public void run() {
			Frame();
			// Reposting itself keeps the loop going until onPause removes it; if TICK_PER_SECOND
			// were 20, the delay would be 50 ms.
			handler.postDelayed(this, 1000 / ClbThreadSystem.TICK_PER_SECOND);
		}
	};

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		Applet.mainApp = this;
		// The assets and files directory must be set before Applet.Init creates images and
		// LoadFileAll opens records.
		ClbLoader.assets = getAssets();
		ClbRms.dir = getFilesDir();
		Graph.init();
		LanguageGlobal.Init();
		Applet.Init();
		CharacterManager.init();
		CharacterManager.InitData(CharacterManager.HERO_INDEX);
		GameMain.LoadClass(0);
		GameMain.GameInitialize();
		// This runs after the defaults are set, so a record overwrites them only when it exists;
		// LoadFile skips absent records.
		Applet.LoadFileAll();
		view = new View(this) {
			@Override
			protected void onDraw(Canvas c) {
				c.drawBitmap(Graph.backBuffer, null, new Rect(0, 0, getWidth(), getHeight()), null);
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				// View pixels map to logical pixels; for example, x 540 on a 1080-wide view with
				// lcd_w 720 becomes 360.
				Touch(e.getActionMasked(), (int) (e.getX() * Graph.lcd_w / getWidth()), (int) (e.getY() * Graph.lcd_h / getHeight()));
				return true;
			}
		};
		setContentView(view);
		Start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This pairs with removeCallbacks in onPause, so one frame callback is pending per resume.
		handler.postDelayed(frame, 1000 / ClbThreadSystem.TICK_PER_SECOND);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(frame);
		super.onPause();
	}

	// Picks the stage and starts a game (screen 50); a story stage the hero cannot pay opens popup 3 instead.
	public void Start() {
		GameCharInfo_Hero hero = CharacterManager.defaultHeroData;
		Applet.playMode = getIntent().getIntExtra("playMode", 2);
		// Event play without an open event game falls back to solo.
		if (Applet.playMode == 1 && Applet.inviteData.SelectInviteData() == null) Applet.playMode = 2;
		if (Applet.playMode == 2) {
			int stage = Math.min(CharacterManager.GetMaxSoloStage(), 49); // the furthest open stage: clearing it opens the next
			hero.SetCurStageStory(stage);
			// A stage with no money yet gets its charging money.
			if (hero.GetSoloMoney(stage) == 0) hero.SetSoloMoney(stage, CharacterManager.chargingSoloMoney[stage]);
			CharacterManager.SetEnemy(stage);
		} else if (Applet.playMode == 0) {
			// The story stage comes from progress byte 0, clamped to 0..49.
			int stage = Math.min(Math.max(Applet.GetCDataIndex(0), 0), 49);
			hero.SetCurStageStory(stage);
			CharacterManager.SetEnemy(stage);
			CharacterManager.Prepare(stage, 0, stage, 0);
			if (hero.GetBattleMoney() == 0 && !CharacterManager.SetBattleStage(stage)) {
				Applet.changeNextScreenDirect(40, 1, 0, 3);
				// Popup 3 is then the only screen; once it closes, Frame finds the stack empty and
				// calls Start again.
				return;
			}
		} else {
			CharacterManager.SetEnemy(Applet.inviteData.curInviteData.GetCharIndex());
		}
		CharacterManager.StartGamePlay();
	}

	// One frame: the top screen takes the key and updates, then every screen paints bottom-up.
	void Frame() {
		Applet.tick++;
		// move_tick climbs back to 0, so a press set at -5 shows as pressed for five frames.
		if (Applet.move_tick < 0) Applet.move_tick++;
		// An empty stack, as after Canvas_Game closes itself, starts the next game at once.
		if (Applet.screens.isEmpty()) Start();
		Applet.TopScreen().Update();
		// A key lasts for one update only; clearing it here stops the same press repeating next
		// frame.
		Applet.KeyPressReset();
		Graph.SetColor(0xFF000000);
		Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);
		// Screens paint in stack order, so upper screens draw over lower ones.
		for (int i = 0; i < Applet.screens.size(); i++) Applet.screens.get(i).Paint();
		view.invalidate();
	}

	// A touch at x, y of the 720 x 1280 screen (a MotionEvent action).
	public static void Touch(int action, int x, int y) {
		// Touches are dropped until a screen exists.
		if (Applet.screens.isEmpty()) return;
		if (action == MotionEvent.ACTION_DOWN) TouchScreen.Down(x, y);
		else if (action == MotionEvent.ACTION_MOVE) {
			TouchScreen.Move(x, y);
			Applet.TopScreen().TouchDrag(x, y);
		} else if (action == MotionEvent.ACTION_UP) {
			TouchScreen.Up(x, y);
			Applet.TopScreen().TouchRelease(x, y);
		}
	}

	@Override
	public boolean onKeyDown(int code, KeyEvent e) {
		// Left maps to 14, right to 15, centre or enter to 16 and back to 17; any other key goes
		// to the system.
		int k = code == KeyEvent.KEYCODE_DPAD_LEFT ? 14 : code == KeyEvent.KEYCODE_DPAD_RIGHT ? 15
				: code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER ? 16 : code == KeyEvent.KEYCODE_BACK ? 17 : 0;
		if (k == 0) return super.onKeyDown(code, e);
		Applet.keyInput = k;
		TouchScreen.paramStore = -1; // a key carries no button param
		return true;
	}

	public void IAP_popPurchaseDlg(String productId, String payId, int sub, int param) {
		Billing.Purchase(productId);
	}
}
