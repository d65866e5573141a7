package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.cdata.GameInterface;
import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.game.LanguageGlobal;
import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.lib.KeyAniManager;
import com.caltara.game.vpokerbattle.lib.PixelOp;
import com.caltara.game.vpokerbattle.lib.myImage;

public class Game_VPoker implements GameInterface {
	// ---------------------------------------------
	// common PIC
	// ---------------------------------------------

	public myImage img_machine;
	public myImage img_payBoard;
	public myImage img_heroRect;
	public myImage img_txt_win;
	public myImage img_btnPayout;
	public myImage img_btnBuyChip;
	public myImage img_IconBonusSlot;
	public myImage img_jocboNameBonusSlot;
	public myImage img_btn_hero_change;
	public myImage img_resultRectSign;

	// ---------------------------------------------
	// status
	// ---------------------------------------------
	public byte runState;
	public byte step;
	public int stepBefore;
	public int tick;
	public int mission_tick;

	public int[] cardLineY = new int[2];
	public MoneyManager moneyManager = new MoneyManager();
	public PockerPlayer[] players = new PockerPlayer[2];

	public int off_info = 0;
	public int off_guideLine = -170;
	public int off_resultHero = -240;
	public int off_resultEnemy = -130;

	public int enemyResultEff;
	public int heroResultEff;
	public int heroMoneyBoardTick;

	public int viewPayout;

	public BoardEffectControl effectControl = new BoardEffectControl();

	public void DrawSlotBoard(int x, int y) {
		if (img_machine != null) {
			Graph.DrawImage(img_machine, x, y, 0, 0, 0, 1, 2, 0, null);
			effectControl.Paint(x, y);

			// playMode 2 uses the solo layout: only the hero's cards, and no payout button.
			if (Applet.playMode != 2) {
				DrawPayBoard(x, y - 790 + off_info);
				DrawBonusSlotJocbo(x, y - 662 + off_info);
				// 유저 카드
				DrawCard(x, y - cardLineY[0]);
				// 적 카드
				DrawCardEnemy(x, y - cardLineY[1]);

				DrawResultViewJockbo_Battle(x, y - cardLineY[0] + off_resultHero, x, y - cardLineY[1] + off_resultEnemy, false);

				// 영웅 캐릭터
				DrawPicture(x - 268, y - 770 + off_info, CharacterManager.defaultHeroIndex, CharacterManager.charControlHero.charX + CharacterManager.charControlHero.offsetX, CharacterManager.charControlHero.charY + CharacterManager.charControlHero.offsetY, 0, heroResultEff, 0, GameMain.aniMoneyCur);
				// 몬스터 캐릭터
				DrawPicture(x + 268, y - 770 + off_info, CharacterManager.curEnemyIndex, CharacterManager.charControlEne.charX + CharacterManager.charControlEne.offsetX, CharacterManager.charControlEne.charY + CharacterManager.charControlEne.offsetY, 0, enemyResultEff, 1, GameMain.aniMoneyEneCur);

				PaintStackMoney(x, y - 720 + off_info);
				Applet.DrawImageScaleByMoveTick(img_btnBuyChip, x - 330, y - 618 + off_info, 0, 0, 0, 1, 1, 0, null, 11, 0, 0, 0);

				Applet.DrawImageScaleByMoveTick(img_btn_hero_change, x - 190, y - 860 + off_info, 0, 0, 0, 1, 1, 0, null, 5, 0, 0, 0);
				Applet.DrawImageScaleByMoveTick(img_btnPayout, x + 298, y - 622 + off_info, 0, viewPayout == 0 ? 0 : 1, 0, 1, 1, 0, null, 6, 0, 0, 0);

			} else {
				DrawPayBoard(x, y - 1055 + off_info);
				DrawBonusSlotJocbo(x, y - 682 + off_info);
				// 유저 카드
				DrawCard(x, y - cardLineY[0]);
				DrawResultViewJockbo_Solo(x, y - cardLineY[0] + off_resultHero);

				// 영웅 캐릭터
				DrawPicture(x - 268, y - 790 + off_info, CharacterManager.defaultHeroIndex, CharacterManager.charControlHero.charX + CharacterManager.charControlHero.offsetX, CharacterManager.charControlHero.charY + CharacterManager.charControlHero.offsetY, 0, heroResultEff, 0, GameMain.aniMoneyCur);
				// 적캐릭터
				DrawPicture(x + 268, y - 790 + off_info, CharacterManager.curEnemyIndex, CharacterManager.charControlEne.charX + CharacterManager.charControlEne.offsetX, CharacterManager.charControlEne.charY + CharacterManager.charControlEne.offsetY, 0, enemyResultEff, 1, GameMain.aniMoneyEneCur);

				PaintStackMoney(x, y - 740 + off_info);
				Applet.DrawImageScaleByMoveTick(img_btnBuyChip, x - 330, y - 638 + off_info, 0, 0, 0, 1, 1, 0, null, 11, 0, 0, 0);
				Applet.DrawImageScaleByMoveTick(img_btn_hero_change, x - 190, y - 860 + off_info, 0, 0, 0, 1, 1, 0, null, 5, 0, 0, 0);
			}
			DrawBoardBottomBtns(x, y + 3);
			DrawJackpot(x, y - Graph.lcd_h + 35);

			if (step == 0 || step == 7) {
				// gPixelOp is shared, so kind is cleared first; when runState is neither 1 nor 2,
				// no fade is set here.
				Applet.gPixelOp.kind = 0;
				if (runState == 1)
					PixelOp.set(Applet.gPixelOp, 1, tick * 50, 0xFF000000);
				else if (runState == 2)
					PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, 0xFF000000);
				Graph.DrawImage(Applet.img_display_line, x, y - cardLineY[0] + off_guideLine, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				if (runState != 2 && tick > 3 || runState == 2 && tick < 3) {
					Applet.tempString = LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_PRESS_DEAL_NEW_HAND];
					Applet.DrawShadowString(Graph.lcd_cw, y - cardLineY[0] + off_guideLine, 1, 1, 0xffffffff, 0xff000000, Applet.tempString);
				}
			} else if (step == 1) {
				Applet.gPixelOp.kind = 0;
				if (runState == 1)
					PixelOp.set(Applet.gPixelOp, 1, tick * 50, 0xFF000000);
				else if (runState == 2)
					PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, 0xFF000000);
				Graph.DrawImage(Applet.img_display_line, x, y - cardLineY[0] + off_guideLine, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				// The empty branches make this match the step 0/7 rule: the text shows only after
				// tick 3 while fading in, or before tick 3 while fading out.
				if (runState != 2 && tick <= 3) {
				} else if (runState == 2 && tick >= 3) {
				} else {
					Applet.tempString = LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_SELECT_CARD_HOLD_TAP_DEAL];
					Applet.DrawShadowString(Graph.lcd_cw, y - cardLineY[0] + off_guideLine, 1, 1, 0xffffffff, 0xff000000, Applet.tempString);
				}
			} else if (step == 5 || step == 6 || (step == 8 && GameMain.highLowBatting.step != 5)) {
				Applet.gPixelOp.kind = 0;
				if (runState == 1 && step != 8)
					PixelOp.set(Applet.gPixelOp, 1, tick * 50, 0xFF000000);
				else if (runState == 2)
					PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, 0xFF000000);
				Graph.DrawImage(Applet.img_display_line, x, y - cardLineY[0] + off_guideLine, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				if (runState != 2 && (tick > 3 || step == 8) || runState == 2 && tick < 3) {
					// The double-bet challenge text is used in step 5, or in step 8 when step 8
					// was entered from step 5. Otherwise the enemy-win text is used.
					if (step == 5 || (step == 8 && stepBefore == 5)) {
						Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_CHALLENGE_DOUBLE_BET], moneyManager.GetAllStackExpMoney());
					} else
						Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ENEMY_WIN_CHIP], moneyManager.GetAllStackExpMoney());
					Applet.DrawShadowString(Graph.lcd_cw, y - cardLineY[0] + off_guideLine, 1, 1, 0xffffffff, 0xff000000, Applet.tempString);
				}
			} else if (step == 9 || (step == 8 && GameMain.highLowBatting.step == 5 && GameMain.highLowBatting.failOpenCardCnt < 0)) {
				Applet.gPixelOp.kind = 0;
				if (runState == 1)
					PixelOp.set(Applet.gPixelOp, 1, tick * 50, 0xFF000000);
				else if (runState == 2)
					PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, 0xFF000000);
				Graph.DrawImage(Applet.img_display_line, x, y - cardLineY[0] + off_guideLine, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				if (runState != 2 && tick > 3 || runState == 2 && tick < 3) {
					Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_DOUBLE_SUCCESS_RESULT], GameMain.highLowBatting.multyBatCnt - 1, moneyManager.GetAllStackExpMoney());
					Applet.DrawShadowString(Graph.lcd_cw, y - cardLineY[0] + off_guideLine, 1, 1, 0xffffffff, 0xff000000, Applet.tempString);
				}
			}
			// This is painted last so it lies over the whole board.
			GameMain.DrawPayoutAndClr();
		}
	}

	// heroResultEff: 0 < eff < 100000 plays the win effect (above 99990 with an extra flash), -100 < eff < 0 plays the lose effect
	public void DrawPicture(int x, int y, int heroIndex, int offX, int offY, int ctype, int heroResultEff, int side, long money) {
		Applet.gPixelOp.kind = 0;
		if (heroResultEff > 99990)
			PixelOp.set(Applet.gPixelOp, 4, (heroResultEff - 99990) * 20, 0xFFFFFF00);
		Graph.DrawImage(img_heroRect, x, y + 1, 0, side == 0 ? 0 : 1, 0, 1, 1, 0, Applet.gPixelOp);
		Graph.SetClip(x, y, 158, 158, 1, 1);

		if (heroResultEff > 0 && heroResultEff < 100000)
			KeyAniManager.Paint_OP_Container_Ani(Applet.aniWinLight, 100000 - heroResultEff, x, y, 0, 100, 100, 0, 0, 0, 0, 0L);
		// Below 50 the offset pair comes from heroIndex, but otherwise it comes from
		// matchHeroIndex, not heroIndex. Offsets are stored as x,y pairs, hence the << 1.
		if (heroIndex < 50) {
			CharacterManager.Draw_direct(heroIndex, x + offX + CharacterManager.ENEMY_PICTURE_OFFSET[heroIndex << 1], y + 80 + offY + CharacterManager.ENEMY_PICTURE_OFFSET[(heroIndex << 1) + 1]);
		} else
			CharacterManager.Draw_direct(heroIndex, x + offX + CharacterManager.HERO_PICTURE_OFFSET[CharacterManager.matchHeroIndex << 1], y + 80 + offY + CharacterManager.HERO_PICTURE_OFFSET[(CharacterManager.matchHeroIndex << 1) + 1]);
		Graph.ResetClip();
		// Below index 50 the score board is drawn left of the portrait; otherwise it is drawn
		// right of it and can flash while heroMoneyBoardTick is nonzero.
		if (heroIndex < 50) {
			GameMain.DrawScoreBoard(x - 42, y + 108, money);
		} else {
			if (heroMoneyBoardTick == 0) {
				GameMain.DrawScoreBoard(x + 42, y + 108, money);
			} else {
				PixelOp.set(Applet.gPixelOp, 4, heroMoneyBoardTick * 20, 0xFFFFFFFF);
				GameMain.DrawScoreBoard(x + 42, y + 108, money, Applet.gPixelOp);
			}
		}

		if (heroResultEff > 0 && heroResultEff < 100000) {
			int tx = x - 32;
			int ty = y - 60;
			if (Applet.playMode != 2) {
				// In battle layout the win text moves outward: -10 on the left portrait and +70 on
				// the right.
				tx += x < Graph.lcd_cw ? -10 : 70;
				ty -= 40;
			}

			// For the first 5 values the text fades in, then it pulses: |20 - tick % 40| * 4
			// swings between 0 and 80 every 40 ticks.
			if (heroResultEff < 5)
				PixelOp.set(Applet.gPixelOp, 1, heroResultEff * 50, 0xFF000000);
			else
				PixelOp.set(Applet.gPixelOp, 4, cons.ABS(20 - (tick % 40)) * 4, 0xFFFFFF00);
			Graph.DrawImage(img_txt_win, tx, ty, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
			if (heroResultEff > 99990) {
				int sc = 100000 - heroResultEff;
				// sc runs 0 to 9 here, so the echo fades as it grows; 255 / 10 is 25 in integer
				// math, so sc 9 gives alpha 25 at 235% scale.
				PixelOp.set(Applet.gPixelOp, 1, (10 - sc) * (255 / 10), 0xFF000000);
				Graph.DrawImageScale(img_txt_win, tx, ty, 0, 0, 0, 100 + sc * 15, 100 + sc * 15, 1, 1, 0, 0, Applet.gPixelOp);

			}
		}

		// The lose animation frame is the value plus 100; for example -99 gives frame 1 and -1
		// gives frame 99.
		if (heroResultEff > -100 && heroResultEff < 0)
			KeyAniManager.Paint_OP_Container_Ani(Applet.aniLoseDrop, heroResultEff + 100, x - 50, y, 0, 100, 100, 0, 0, 0, 0, 0L);
	}

	public void DrawPayBoard(int x, int y) {
		if (Applet.playMode != 2) {
			if (viewPayout > 0) {
				Graph.DrawImage(img_payBoard, x, y, 0, 0, 0, 1, 1, 0, null);
				// 배당판 결과
				if (step == 5 || step == 6 || step == 7) {
					int tSide;
					if (step == 5)
						tSide = 0;
					else
						tSide = 1;
					int jockbo = players[tSide].checkResult.jockbo;
					if (jockbo >= 0) {
						if (runState != 2 && tick < 5)
							PixelOp.set(Applet.gPixelOp, 1, tick * 50, 0xFF000000);
						else if (runState == 2)
							PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, 0xFF000000);
						// Ranks sit in two columns, even on the right and odd on the left, with 19
						// px per row pair; for example rank 3 is at x - 78, y + 20.
						Graph.DrawImage(img_resultRectSign, x + 78 - jockbo % 2 * 156, y + 39 - jockbo / 2 * 19, 0, tSide, 0, 1, 1, 0, Applet.gPixelOp);
					}
				}
			}
		} else {
			byte sn = CharacterManager.defaultHeroData.GetCurHero();
			// 족보 결과
			int jockbo = players[0].checkResult.jockbo;
			// Rank 0 gets no highlight on the solo board, while the battle board also highlights
			// rank 0.
			if (jockbo > 0) {
				Graph.SetClip(x - 2, y - 2, 631, 200, 1, 1);
				Applet.gPixelOp.kind = 0;
				// 시간차 적용: 좌우에서 밀려 들어온 뒤 잠시 밝게 빛난다
				int jockboTick = players[0].checkResult.jockboTick;
				int slide;
				if (jockboTick < 10) {
					// Even ranks slide in from the right and odd ranks from the left, 35 px per
					// tick, stopping at tick 10; for example tick 0 is 350 px away.
					slide = jockbo % 2 == 0 ? (10 - jockboTick) * 35 : -(10 - jockboTick) * 35;
				} else {
					if (jockboTick < 20)
						PixelOp.set(Applet.gPixelOp, 4, (5 - cons.ABS(15 - jockboTick)) * 45, 0xFFFFFFFF);
					slide = 0;
				}
				// The sign is drawn before the pay board image, so the board paints over it.
				Graph.DrawImage(img_resultRectSign, x + 150 - jockbo % 2 * 302 + slide, y + 70 - jockbo / 2 * 35, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				Graph.ResetClip();
			}

			Graph.DrawImage(img_payBoard, x, y, 0, 0, 0, 1, 1, 0, null);

			// 스킬 적용 그리기
			if (sn > 0) {
				for (int i = 4; i <= 6; i++) {
					if (CharacterManager.CheckJocboSuccess(i, sn)) {
						Graph.DrawImage(Applet.imgSkillIcon, x + 12 - (i % 2) * 302, y + 70 - (i / 2) * 35, 0, 0, 0, 1, 1, 0, null);
						if (GetHeroSkillMulty() > 1) { // 스킬썼을때만..
							// The icon flashes for 5 ticks of every 10, reaching alpha 200 and
							// 140% scale.
							int t = tick % 10;
							if (t < 5) {
								PixelOp.set(Applet.gPixelOp_2, 4, t * 50, 0xFFFFFFFF);
								Graph.DrawImageScale(Applet.imgSkillIcon, x + 12 - (i % 2) * 302, y + 70 - (i / 2) * 35, 0, 0, 0, 100 + t * 10, 100 + t * 10, 1, 1, 0, 0, Applet.gPixelOp_2);
							}
						}
					}
				}
			}
		}
	}

	public void DrawBonusSlotJocbo(int x, int y) {
		Graph.DrawImage(img_IconBonusSlot, x - 1, y, 0, 0, 0, 1, 1, 0, null);
		if (GetBonusCnt() > 0) {
			int t = tick % 10;
			if (t < 5) {
				PixelOp.set(Applet.gPixelOp_2, 4, t * 40, 0xFFFFFFFF);
				Graph.DrawImage(img_IconBonusSlot, x - 1, y, 0, 0, 0, 1, 1, 0, Applet.gPixelOp_2);
			}
		}
		// For the first 10 mission ticks the name drops from 30 px above under a white overlay
		// that fades out; after that it is drawn still.
		if (mission_tick >= 10) {
			Graph.DrawImage(img_jocboNameBonusSlot, x + 27, y, GetMissionKind(), 0, 0, 1, 1, 0, null);
		} else {
			Graph.SetClip(x - 90, y - 17, 178, 33);
			Graph.DrawImage(img_jocboNameBonusSlot, x + 27, y - (10 - mission_tick) * 3, GetMissionKind(), 0, 0, 1, 1, 0, null);

			PixelOp.set(Applet.gPixelOp, 4, (10 - mission_tick) * 10, 0xFFFFFFFF);
			Graph.FillRect_Ex(x - 90, y - 17, 178, 33, 0, 0, 0, Applet.gPixelOp);

			Graph.ResetClip();
		}
	}
}
