package com.caltara.game.vpokerbattle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import com.caltara.game.vpokerbattle.canvas.Canvas_Game;
import com.caltara.game.vpokerbattle.canvas.Canvas_Popup;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.data.GameCharInfo_Hero;
import com.caltara.game.vpokerbattle.game.puzzle.GameMain;
import com.caltara.game.vpokerbattle.game.puzzle.Game_VPoker;
import com.caltara.game.vpokerbattle.lib.ClbUtil;
import java.time.Duration;
import java.util.Random;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// Runs the launcher Activity as the device does: its frames on the main looper, taps on its buttons.
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<MainApp> controller;
	protected int mode;

	// A new process: the game objects that live across Activities are made again, the saved files stay.
	protected MainApp start(int playMode) {
		mode = playMode;
		GameMain.curGame = null;
		GameMain.gameVpoker = null;
		ClbUtil.rand = new Random(7);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainApp.class).putExtra("playMode", playMode);
		controller = Robolectric.buildActivity(MainApp.class, i).setup();
		return controller.get();
	}

	protected void restart() {
		controller.pause().stop().destroy();
		start(mode);
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(34));
	}

	protected static Game_VPoker game() {
		return GameMain.gameVpoker;
	}

	protected static GameCharInfo_Hero hero() {
		return CharacterManager.defaultHeroData;
	}

	protected static Object top() {
		return Applet.TopScreen();
	}

	protected static boolean gameOnTop() {
		return !Applet.screens.isEmpty() && top() instanceof Canvas_Game;
	}

	protected static int popupKind() {
		return top() instanceof Canvas_Popup ? ((Canvas_Popup) top()).warnKind : -1;
	}

	protected static TouchScreen.Button button(int key, int param) {
		for (int i = 0; i < TouchScreen.button_count; i++) {
			TouchScreen.Button b = TouchScreen.mButton[i];
			if (b.key == key && (param < 0 || b.param == param)) return b;
		}
		return null;
	}

	// A tap on the button of that key (and param, when not negative), then a few frames.
	protected void tap(int key, int param) {
		TouchScreen.Button b = button(key, param);
		if (b == null) throw new AssertionError("no button for key " + key + " param " + param);
		tapAt(b.x + b.w / 2, b.y + b.h / 2);
	}

	protected void tapAt(int x, int y) {
		MainApp.Touch(MotionEvent.ACTION_DOWN, x, y);
		MainApp.Touch(MotionEvent.ACTION_UP, x, y);
		frames(3);
	}

	// Frames until the game screen is on top and the machine waits at that step.
	protected void waitStep(int step) {
		for (int i = 0; i < 600 && !(gameOnTop() && game().step == step && GameMain.gameState == 1 && GameMain.runState == 0 && game().runState == 0 && game().tick > 10); i++) frames(1);
		if (game().step != step) throw new AssertionError("step " + game().step + ", not " + step);
	}

	// In step 1 the hero holds these five cards and draws; the won hand is left without a double-up.
	protected void playHeldHand(int... cards) {
		waitStep(1);
		for (int i = 0; i < 5; i++) {
			game().players[0].card[i].index = cards[i];
			tap(1, i);
		}
		tap(16, -1);
		waitStep(5);
		for (int i = 0; i < 200 && (GameMain.gameEvent.eventCnt > 0 || game().tick <= 20); i++) frames(1);
		tap(17, -1); // no double-up
		waitStep(0);
	}
}
