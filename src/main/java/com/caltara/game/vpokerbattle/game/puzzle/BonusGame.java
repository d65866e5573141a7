package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.TouchScreen;
import com.caltara.game.vpokerbattle.cdata.Sound;
import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.game.LanguageGlobal;
import com.caltara.game.vpokerbattle.lib.ClbLoader;
import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.lib.PixelOp;
import com.caltara.game.vpokerbattle.lib.myImage;

/**
 * The mission bonus (Game_VPoker step 33): bonusCnt free hands at bet batCnt. Each DEAL deals a
 * fresh hand, ranks it and pays payoutMoney[rank] * batCnt the way a won hand pays: into the
 * game's chips and the stack, which reach the hero when the game returns to step 0.
 * States: 0 waiting for DEAL, 1 dealing, 2 over.
 */
public class BonusGame {
	public int batCnt, bonusCnt, round, state, tick;
	public long winMoney;
	public PockerPlayer player = new PockerPlayer();
	public myImage img_card;

	public void LoadResource(int param) {
		if (img_card == null) {
			img_card = ClbLoader.CreateImage(4000, 0, 0);
		}
	}

	public void FreeResource(int param) {
		cons.SAFE_DELETE_IMAGE(img_card);
		img_card = null;
	}

	public void Init(int batCnt, int bonusCnt, int param) {
		this.batCnt = batCnt;
		this.bonusCnt = bonusCnt;
		round = 0;
		winMoney = 0;
		player.initCard();
		player.ChangeCardStateAll(PockCard.CARD_STATE_CLOSE);
		ChangeState(0);
		// step 33 is entered without a touch rebuild
		GameMain.SetTouch(0, 0);
	}

	void ChangeState(int s) {
		state = s;
		tick = 0;
	}

	// Same place as the board's DEAL button.
	public void TouchSetting(int kind, int param) {
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw + 290, Graph.lcd_h, 120, 130, 1, 2, 0, 10);
	}

	public void InputKey(int key) {
		if (state == 0 && Applet.KeyPressCheck(16)) {
			Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, false);
			Deal();
		}
	}

	// A fresh deck from the game's own PockerManager, five cards face down.
	void Deal() {
		PockerManager pm = GameMain.gameVpoker.pockerManager;
		pm.initCard();
		player.initCard();
		for (int i = 0; i < 5; i++) {
			player.card[i].init(pm.card[pm.curCardOrder++].index);
		}
		round++;
		winMoney = 0;
		Sound.SetEf(16);
		ChangeState(1);
	}

	void Pay() {
		int rank = player.CheckJockbo(Applet.playMode);
		if (rank > 0 && rank < 10) {
			winMoney = (long) Game_VPoker.payoutMoney[rank] * batCnt;
			GameMain.AddChip(winMoney);
			GameMain.AddStackChip(winMoney, 1);
			Sound.SetEf(42);
		} else {
			Sound.SetEf(47);
		}
		ChangeState(round >= bonusCnt ? 2 : 0);
	}

	// Above 0 once the last hand has been shown for a while.
	public int UpdateGame() {
		tick++;
		player.Update();
		if (state == 1) {
			// one card opens every 4 ticks
			if (tick % 4 == 0 && tick <= 20) {
				player.card[tick / 4 - 1].ChangeState(PockCard.CARD_STATE_OPENNING);
			}
			if (player.GetSameState(PockCard.CARD_STATE_OPEN) >= 5) {
				Pay();
			}
		} else if (state == 2 && tick > 45) {
			return 1;
		}
		return 0;
	}

	public void PaintGame() {
		int x = Graph.lcd_cw;
		int y = Graph.lcd_ch;
		PixelOp.set(Applet.gPixelOp, 1, 200, 0xff000000L);
		Graph.FillRect_Ex(x, y, Graph.lcd_w, 520, 1, 1, 0, Applet.gPixelOp);
		Applet.DrawShadowString(x, y - 200, 1, 1, 0xffffff00L, 0xff000000L,
				String.format(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_BONUS_HANDS_LEFT], bonusCnt - round));

		for (int i = 0; i < 5; i++) {
			PockCard c = player.card[i];
			int cx = x + (i - 2) * 141;
			int srcX = c.index % 13 * 136, srcY = c.index / 13 * 200;
			if (c.state == PockCard.CARD_STATE_OPEN) {
				Graph.DrawImagePart(img_card, cx, y, 136, 200, srcX, srcY, 0, 0, 0, 1, 1, 0, null);
			} else if (c.state == PockCard.CARD_STATE_OPENNING && c.tick >= 5) {
				Graph.DrawImageScalePart(img_card, cx, y, 136, 200, srcX, srcY, 0, 0, 0, (c.tick - 5) * 20, 100, 1, 1, 0, 0, null);
			} else {
				int sx = c.state == PockCard.CARD_STATE_OPENNING ? (5 - c.tick) * 20 : 100;
				Graph.DrawImageScalePart(img_card, cx, y, 136, 200, 136, 800, 0, 0, 0, sx, 100, 1, 1, 0, 0, null);
			}
		}

		if (state != 1 && round > 0) {
			int rank = player.checkResult.jockbo;
			Applet.tempString = winMoney > 0
					? String.format(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_BONUS_WIN], Game_VPoker.cardJockboName[rank - 1], winMoney)
					: LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_BONUS_NO_WIN];
			Applet.DrawShadowString(x, y + 150, 1, 1, 0xffffffffL, 0xff000000L, Applet.tempString);
		}
		if (state == 0) {
			Applet.DrawShadowString(x, y + 200, 1, 1, 0xffffffffL, 0xff000000L, LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_BONUS_TAP_DEAL]);
		}
	}
}
