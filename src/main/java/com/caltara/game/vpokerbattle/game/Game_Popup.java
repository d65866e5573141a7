/*
 * Builds, draws and drives the input of a popup whose message and actions depend on its screen id
 * and warn kind. screenChange sets the popup text from warnString by screen id, filling in money
 * or saved-game details. paint dims the screen and draws a popup box whose height follows the fade
 * tick, and draws the text only once the box is at full height. inputProcess reacts to keys, and
 * screen 40 works as a two-choice confirm where menuSelect 0 runs the kind-specific action. All
 * three read and write static state held in Applet and CharacterManager.
 */
package com.caltara.game.vpokerbattle.game;

import android.content.Intent;
import android.net.Uri;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.canvas.Canvas_Popup;
import com.caltara.game.vpokerbattle.cdata.Sound;
import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.game.puzzle.GameMain;
import com.caltara.game.vpokerbattle.game.puzzle.Game_VPoker;
import com.caltara.game.vpokerbattle.lib.ClbTextData;
import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.lib.PixelOp;

public class Game_Popup {
	
	/**
	 * Indexed directly by screen id in screenChange, so it needs an entry at every id that reaches
	 * that method, apart from 17.
	 */
	public static String[] warnString;

	/**
	 * Returns false only when cp is null. Every other path resets keys and returns true, so the
	 * caller knows the popup consumed the input.
	 */
	public static boolean inputProcess(Canvas_Popup cp) {
		if (cp == null) return false;
		int popKind = cp.warnKind;
		// Key 17 closes any popup at once. Kinds 3 and 4 first use free charging with argument 1
		// and show a full-screen ad.
		if (Applet.KeyPressCheck(17)) {
			if (popKind == 10) { 
				cp.changeNextScreenBack();
			} else if (popKind == 3) {
				CharacterManager.UseFreeCharging(1);
				cp.changeNextScreenBack();
				Applet.netManager.adControl.ShowFullAd(1, 0, 0);
			} else if (popKind == 4) { 
				CharacterManager.UseFreeCharging(1);
				cp.changeNextScreenBack();
				Applet.netManager.adControl.ShowFullAd(1, 0, 0);
			} else {
				cp.changeNextScreenBack();
			}
			Applet.KeyPressReset();
			return true;
		}
		
		// Confirm popup: cursor movement and selection
		if (cp.screenId == 40) {
			// Keys 14 and 15 both toggle menuSelect between 0 and 1, because the pre-increment
			// plus modulo gives the same result: 1 becomes 0 and 0 becomes 1.
			if (Applet.KeyPressCheck_Ctrl(14)) {
				cp.menuSelect = (cp.menuSelect + 1) % 2;
				Sound.SetEf(0, 0);
			} else if (Applet.KeyPressCheck_Ctrl(15)) {
				cp.menuSelect = (++cp.menuSelect) % 2;
				Sound.SetEf(0, 0);
			} else if ( 
					Applet.KeyPressCheck_Ctrl(2) 
				    || (Applet.KeyPressCheck_Ctrl(16) && cp.menuSelect==1)) { 
				
				// The cancel path (key 2, or key 16 on choice 1) still charges kinds 3 and 4 with
				// argument 1 and shows the ad, the same as key 17.
				if (popKind == 3) {
					CharacterManager.UseFreeCharging(1); 
					Applet.netManager.adControl.ShowFullAd(1, 0, 0);
				} else if (popKind == 4) {
					CharacterManager.UseFreeCharging(1); 
					Applet.netManager.adControl.ShowFullAd(1, 0, 0);
				}
								 
				cp.changeNextScreenBack();
				Applet.KeyPressReset();
				return true;
			}
			if (Applet.KeyPressCheck_Ctrl(16) && cp.menuSelect==0) { // Yes 
				if (popKind == 1) {
					cp.changeNextScreenBack();
					GameMain.ChangeGameState(GameMain.GAME_STATE_END);
				} else if (popKind == 2 || popKind == 3) {
					// Kinds 2 and 3 push screen 6 on top instead of closing.
					cp.changeNextScreenPush(6, 0, 0, 1);
				} else if (popKind == 4) {
					// Accepting kind 4 uses argument 2 where cancelling used 1, matching screen
					// 4's text, which shows the all-in amount and its double.
					CharacterManager.UseFreeCharging(2); 
					cp.changeNextScreenBack();
					Applet.netManager.adControl.ShowFullAd(1, 0, 0);
				} else if (popKind == 6) {
					// Queues one rank entry holding the hero's current money, then pushes screen
					// 9.
					Applet.gameRank.updateRankCnt=1;
					Applet.gameRank.updateRankData[0]=  CharacterManager.defaultHeroData.GetMoneyCount();
					cp.changeNextScreenPush(9, 0,1, 0);
				} else if (popKind == 18) {
					GameMain.gameVpoker.PushStep(Game_VPoker.SLOT_MAC_STEP_PLAY_CLR);
					cp.changeNextScreenBack();
				} else if (popKind == 12) {  
					CharacterManager.SetBattleStage(CharacterManager.defaultHeroData.GetCurStageStory());
					Sound.SetEf(11);
					cp.changeNextScreenBack();										
				} else if (popKind == 13) {    
					int curStrStage= CharacterManager.defaultHeroData.GetCurStageStory();  
					short curchaStageInx= CharacterManager.defaultHeroData.GetChallengeStageindex(); 
					long chaMon=CharacterManager.defaultHeroData.GetBattleMoney();
					
					// If money plus battle money is below the stage's charging amount, a kind 14
					// confirm is pushed and this returns early. For example, 300 + 200 = 500
					// against 1000 pushes it. Accepting kind 14 then opens screen 6.
					if (CharacterManager.defaultHeroData.GetMoneyCount()+chaMon <  
							CharacterManager.chargingMoney[curStrStage]) {
						// 충전필요 
						cp.changeNextScreenPush(40, 0, 0, 14);
						Applet.KeyPressReset();
						return true;
					} else { // 본래대로 변환 
						// Gives the battle money back, ends the challenge with index -1, restores
						// the story stage, and refills and saves the challenged character only for
						// indexes 0 to 49.
						CharacterManager.defaultHeroData.AddMoney(chaMon);
						CharacterManager.defaultHeroData.SetChallengeStageindex((short)-1); // 도전은 끝 
						CharacterManager.SetBattleStage(curStrStage);
						if (curchaStageInx>=0 && curchaStageInx<50) {  
							CharacterManager.character[curchaStageInx].charInfo.SetMoneyCount(CharacterManager.chargingMoney[curchaStageInx]);
							Applet.SaveFile(4, curchaStageInx, 0);
						}
						Sound.SetEf(11);
						cp.changeNextScreenBack();
					}
				} else if (popKind == 14) { 
					cp.changeNextScreenPush(6, 0, 0, 1);
				} else if (popKind == 21) { 
					Applet.savedGame.SaveSavedGameAll();
					Applet.infoString= Applet.savedGame.GetSavedTimeByShared();
					cp.changeNextScreenBack();
				} else if (popKind == 22) { 
					Applet.savedGame.LoadSavedGameByCloud();
					cp.changeNextScreenBack();
				} else if (popKind == 23) { 
					Applet.savedGame.LoadSavedGameByPreference();
					Applet.infoString= Applet.savedGame.GetSavedTimeByShared();
					cp.changeNextScreenBack();
				} else if (popKind == 24) { // 마켓 이동. 
					// Opens this app's store listing, then stores 100 in gameData[20] and saves it
					// with file kind 1.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=" + Applet.mainApp.getPackageName()));
					Applet.mainApp.startActivity(intent); 
					Applet.gameData[20] = 100;
					Applet.SaveFile(1, 0, 0);
					cp.changeNextScreenBack();
				} else { 
					cp.changeNextScreenBack();
				}	
			}
			Applet.KeyPressReset();
			return true;
		}
		
		// Any screen other than 40 closes on any call that reaches here, without checking a
		// particular key.
		cp.changeNextScreenBack();
		Applet.KeyPressReset();
		return true;
	}

	public static void paint(Canvas_Popup cp) {
		int fadeDiv;
		ClbTextData.SetTextIndex(1);
		int h = ClbTextData.GetParsingTextTotalLine()*cons.TEXT_GAP_NORMAL;
		PixelOp.set(Applet.gPixelOp, 0x01, 0x50, 0xFF000000L);

		// Darkens the whole screen by filling it black through the pixel operation set just above.
		Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp); 

		// fadeDiv is the fade divisor for the popup height. Outside run state 2 it counts down from
		// pageFadeTick as runState_tick grows; in state 2 it counts up, capped at pageFadeTick.
		// For example, pageFadeTick 4 and runState_tick 1 give fadeDiv = 3, so the height is (h+45)/3.
		fadeDiv = (cp.runState != 2) 
			? (cp.pageFadeTick - ((cp.runState_tick > cp.pageFadeTick) ? cp.pageFadeTick : cp.runState_tick))
			: ((cp.runState_tick > cp.pageFadeTick) ? cp.pageFadeTick : cp.runState_tick);
		// Keeps the divisor at least 1. In run state 2 at tick 0 it would be 0 and the height
		// division would fail.
		if (fadeDiv <= 0) fadeDiv = 1; 

		if (cp.screenId==40) {
			Applet.DrawPopupWarn(Graph.lcd_cw, Graph.lcd_ch, 600, ((h+45) / fadeDiv), 1, 1,(10),
				cp.title_kind,220, null);
		} else {
			Applet.DrawPopupWarn(Graph.lcd_cw, Graph.lcd_ch, 600, ((h+45) / fadeDiv), 1, 1,(0),
				cp.title_kind,220, null);
		}

		// Text appears only when the divisor is 1, which means the box has reached its full height
		// of h+45.
		if (fadeDiv <= 1) { 
			Graph.SetColor(0xFF000000);
			// The first text line sits 25 pixels below the top of a block of height h centred on
			// the screen.
			ClbTextData.DrawCurPageText(Graph.lcd_cw,
				Graph.lcd_ch- (h >> 1) + 25,
				1, 1, cons.TEXT_GAP_NORMAL, -1);
		}
		// Restores text index 0, which was switched to 1 at the start of paint.
		ClbTextData.SetTextIndex(0);
	}

	public static void screenChange(Canvas_Popup cp, int tempScreenId, int screenId) {
		if (screenId == 0 
				|| screenId == 1) {
			// Screens 0 and 1 open with choice 1 preselected.
			cp.menuSelect = 1;
		}
	 
		if (screenId == 3) { 
			Applet.GetCDataIndex(0); 
			cp.popupString = String.format(warnString[screenId], 
					CharacterManager.GetAllinChargingMoney(1)); 
		} else if (screenId == 4) {
			// The left shift doubles the amount, so 5000 also shows 10000.
			long allinMoney = CharacterManager.GetAllinChargingMoney(1);
			cp.popupString = String.format(warnString[screenId], 
					allinMoney, allinMoney << 1); 
		} else if (screenId == 6) { 
			String moneyStr= Applet.ConvertNumberDotString(CharacterManager.defaultHeroData.GetMoneyCount());  
			cp.popupString = String.format(warnString[screenId], moneyStr 
				);	
		} else if (screenId == 7) {
			// Screen 7 shows Applet.largyString directly and does not use warnString.
			cp.popupString = Applet.largyString;
		} else if (screenId == 10) {
			cp.popupString = String.format(warnString[screenId], 
					Applet.ConvertMoneyString(10000L, 1));
		} else if (screenId == 17) {
			// keeps the current popup text
		} else if (screenId == 21) {
			cp.popupString = String.format(warnString[screenId],  
					Applet.savedGame.CurSavedGameDescription()
				);	
		} else if (screenId == 23) {
				cp.popupString = String.format(warnString[screenId],  
						Applet.savedGame.GetSavedScriptionByShared() 
					);	
		} else if (screenId == 12) {
			int curStrStage= CharacterManager.defaultHeroData.GetCurStageStory();
			String chargeMon= Applet.ConvertMoneyString(CharacterManager.GetChargingMoney(0, curStrStage));
			// The stage is shown 1-based, so stage index 0 appears as 1.
			cp.popupString = String.format(warnString[screenId], 
					curStrStage+1, chargeMon);
		} else if (screenId == 13) { 
				 short curchaStageInx= CharacterManager.defaultHeroData.GetChallengeStageindex(); 
				 int curStrStage= CharacterManager.defaultHeroData.GetCurStageStory();  
				 String chaMon= Applet.ConvertMoneyString(CharacterManager.defaultHeroData.GetBattleMoney());
				 String chargeMon= Applet.ConvertMoneyString(CharacterManager.GetChargingMoney(0, curStrStage));
			 	 // Both the challenge index and the story stage are shown 1-based, followed by the
			 	 // battle money and the charging amount.
			 	 cp.popupString = String.format(warnString[screenId],  
					 			curchaStageInx+1, 
					 			curStrStage+1, 
					 			chaMon, 
					 			chargeMon); 	
		} else {
			// Every other id uses its warnString entry unformatted.
			cp.popupString = warnString[screenId];
		}		
	}
}
