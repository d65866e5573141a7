package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.TouchScreen;
import com.caltara.game.vpokerbattle.cdata.GameInterface;
import com.caltara.game.vpokerbattle.cdata.Sound;
import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.lib.ClbUtil;
import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.lib.myImage;

/**
 * Video poker game mode for the hero and one enemy. The current screen is held in step, and most
 * methods branch on it.
 */
public class Game_VPoker implements GameInterface
{
	public byte step;
	public byte runState;
	public byte pushStep;
	public int tick;

	public MoneyManager moneyManager = new MoneyManager();

	public int[] cardLineY = new int[2];
	
	public int goldGainCnt;
	
	public int resultBoard_tick;
	public int resultBoardHero_tick;
	public int runningResult_tick;
	public int resultDelay_tick;

	public PockerPlayer[] players = new PockerPlayer[2];

	public int battleChipTick_hero;
	public int battleChipTick_enemy;
	public int heroResultEff;
	public int enemyResultEff;
	public int mission_success_tick;

	public myImage img_scatter_char;
	public myImage img_machine;
	public myImage img_btnBatCenter;
	public myImage img_btnBatLeft;
	public myImage img_btnBatRight;
	public myImage img_btnDeal;
	public myImage img_btnBuyChip;
	public myImage img_treasurebox;
	public myImage img_btnPayout;
	public myImage img_jocbo_txt;
	public myImage img_jockpot_txt;
	public myImage img_cardSelect;
	public myImage img_cardLight;
	public myImage img_txt_hold;
	public myImage img_txt_result;
	public myImage img_pair_of;
	public myImage img_high;
	public myImage img_txt_win;
	public myImage img_cardName;
	public myImage img_cardNames;
	public myImage img_jocboNameSm;
	public myImage img_jocboNameBonusSlot;
	public myImage img_lightArrowRight;
	public myImage img_IconBonusSlot;
	public myImage img_txtEff_bonusWon;
	public myImage img_txtEff_skillWon;
	public myImage img_txtEff_jackpotWon;
	public myImage img_missionFrame;
	public myImage img_resultRectSign;
	
	public myImage img_btnRanking;
	public myImage img_btn_hero_change;
	public myImage img_heroRect;
	public myImage img_payBoard;
	public myImage img_pop_chipgain;
	public myImage img_numJocbo;
	public myImage img_numBetting;
	public myImage img_numChip;
	public myImage img_numBigLight;
	public myImage img_betChip;

	/**
	 * Minimum gap between full-screen ads, in milliseconds: 15 * 60 * 1000 = 900000, or 15
	 * minutes.
	 */
	public int AD_FULL_NEXT_TIME = (15 * 60 * 1000);
	public long adFullNextTime;
	
	@Override
	public boolean FreeResource(int param)
	{
		// Each image is released and then nulled, so a second call passes null to
		// SAFE_DELETE_IMAGE.
		cons.SAFE_DELETE_IMAGE(img_scatter_char);
		img_scatter_char = null;

		cons.SAFE_DELETE_IMAGE(img_btnBatLeft);
		img_btnBatLeft = null;

		cons.SAFE_DELETE_IMAGE(img_btnBatRight);
		img_btnBatRight = null;

		cons.SAFE_DELETE_IMAGE(img_btnBatCenter);
		img_btnBatCenter = null;

		cons.SAFE_DELETE_IMAGE(img_btnDeal);
		img_btnDeal = null;
		
		cons.SAFE_DELETE_IMAGE(img_btnBuyChip);
		img_btnBuyChip = null;

		cons.SAFE_DELETE_IMAGE(img_treasurebox);
		img_treasurebox = null;
		
		cons.SAFE_DELETE_IMAGE(img_jocbo_txt);
		img_jocbo_txt = null;
		cons.SAFE_DELETE_IMAGE(img_lightArrowRight);
		img_lightArrowRight = null;
		cons.SAFE_DELETE_IMAGE(img_txtEff_bonusWon);
		img_txtEff_bonusWon = null;
		cons.SAFE_DELETE_IMAGE(img_txtEff_skillWon);
		img_txtEff_skillWon = null;
		cons.SAFE_DELETE_IMAGE(img_txtEff_jackpotWon);
		img_txtEff_jackpotWon = null;

		cons.SAFE_DELETE_IMAGE(img_missionFrame);
		img_missionFrame = null;

		cons.SAFE_DELETE_IMAGE(img_betChip);
		img_betChip = null;
		
		cons.SAFE_DELETE_IMAGE(img_IconBonusSlot);
		img_IconBonusSlot = null;
		cons.SAFE_DELETE_IMAGE(img_btnPayout);
		img_btnPayout = null;

		cons.SAFE_DELETE_IMAGE(img_jockpot_txt);
		img_jockpot_txt = null;
		cons.SAFE_DELETE_IMAGE(img_cardSelect);
		img_cardSelect = null;
		cons.SAFE_DELETE_IMAGE(img_cardLight);
		img_cardLight = null;

		cons.SAFE_DELETE_IMAGE(img_txt_hold);
		img_txt_hold = null;

		cons.SAFE_DELETE_IMAGE(img_txt_result);
		img_txt_result = null;
		cons.SAFE_DELETE_IMAGE(img_pair_of);
		img_pair_of = null;

		cons.SAFE_DELETE_IMAGE(img_high);
		img_high = null;

		cons.SAFE_DELETE_IMAGE(img_cardName);
		img_cardName = null;

		cons.SAFE_DELETE_IMAGE(img_cardNames);
		img_cardNames = null;

		cons.SAFE_DELETE_IMAGE(img_jocboNameSm);
		img_jocboNameSm = null;

		cons.SAFE_DELETE_IMAGE(img_jocboNameBonusSlot);
		img_jocboNameBonusSlot = null;

		cons.SAFE_DELETE_IMAGE(img_btnRanking);
		img_btnRanking = null;

		cons.SAFE_DELETE_IMAGE(img_numJocbo);
		img_numJocbo = null;

		cons.SAFE_DELETE_IMAGE(img_numBetting);
		img_numBetting = null;

		cons.SAFE_DELETE_IMAGE(img_numChip);
		img_numChip = null;

		cons.SAFE_DELETE_IMAGE(img_numBigLight);
		img_numBigLight = null;

		cons.SAFE_DELETE_IMAGE(img_pop_chipgain);
		img_pop_chipgain = null;

		cons.SAFE_DELETE_IMAGE(img_txt_win);
		img_txt_win = null;
		
		cons.SAFE_DELETE_IMAGE(img_btn_hero_change);
		img_btn_hero_change = null;

		cons.SAFE_DELETE_IMAGE(img_heroRect);
		img_heroRect = null;
		
		cons.SAFE_DELETE_IMAGE(img_machine);
		img_machine = null;
		
		cons.SAFE_DELETE_IMAGE(img_payBoard);
		img_payBoard = null;

		cons.SAFE_DELETE_IMAGE(img_resultRectSign);
		img_resultRectSign = null;
		
		// The high/low betting resources are released together with this mode's images. The method
		// always returns true.
		GameMain.highLowBatting.Free();
		return true;
	}

	@Override
	public void Update()
	{
		UpdateGame();
	}

	@Override
	public void Paint()
	{
		PaintGame();
	}

	@Override
	public void SetTouch(int kind)
	{
		// The button list is cleared first, so every call rebuilds the buttons for the current
		// step only.
		TouchScreen.initTouch();

		if(step == 0 || step == 1 || 
			step == 9 || step == 7)
			GameMain.SetBaseTouch();

		if (step == 0 || step == 7) 
		{
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw+290, Graph.lcd_h, 120, 130, 1, 2, 0, 10);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, Graph.lcd_cw-128, Graph.lcd_h, 100, 110, 2, 2, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, Graph.lcd_cw+128, Graph.lcd_h, 100, 110, 0, 2, 0, 0);
		}
		else if (step == 1)
		{
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw+290, Graph.lcd_h, 120, 130, 1, 2, 0, 10);
			// one button per card of the hero's hand
			for (int i = 0; i < 5; i++)
			{					
				// Each card button is 136 x 200 (34*4 by 50*4). Its y is shifted by cardLineY[0]
				// so the hit area follows the hero's card row. The last argument is the card
				// index, 0..4.
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(1, Graph.lcd_cw+players[0].cardPos[i].x, 
																Graph.lcd_h+players[0].cardPos[i].y-cardLineY[0], 
																34*4, 50*4, 
																1, 1, 0, i);
			}
		}
		else if(step == 20)
			GameMain.SetTouchPayout();
		else if(step == 5)
		{
			// While the enemy still has money, two buttons are offered. Otherwise a single
			// full-screen button 17 stands in for both.
			if(GameMain.GetEnemyMoney() > 0)
			{
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(3, Graph.lcd_cw+150, Graph.lcd_h-40-40-150, 200, 70, 1, 1, 0, 0);
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw-150, Graph.lcd_h-40-40-150, 200, 70, 1, 1, 0, 1);
			}
			else
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 1);
		}
		else if(step == 8)
		{
			GameMain.highLowBatting.SetTouch(GameMain.highLowBatting.step);
		}
		else if(step == 9)
		{
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16,
					Graph.lcd_cw+290, 
					Graph.lcd_h, 
					120, 130, 1, 2, 0, 0);
		}
		else if(step == 33)
		{
			GameMain.bonusGame.TouchSetting(kind, 0);
		}
		else if (step == 6)
		{
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(3, 
				Graph.lcd_cw+270,
				Graph.lcd_h-40-40-150, 
				90, 90, 1, 1, 0, 0);

			TouchScreen.mButton[TouchScreen.button_count++].SetButton(4,
														70,
														Graph.lcd_h-40-40-150,
														70, 70,
														1, 1, 0, 0);					

			// This full-screen button is added after the two smaller ones in the list.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 1);
		}
		else
		{
			// Every step not listed above gets one full-screen button 16.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, Graph.lcd_ch, Graph.lcd_w, Graph.lcd_h, 1, 1, 0, 0);
		}
	}

	@Override
	public boolean TouchRelease(int x, int y)
	{
		GameMain.SetPressKey(-1, 0);
		return true;
	}

	@Override
	public boolean InputProcess(int key)
	{
		return InputKey(key);
	}

	@Override
	public int GetProcState()
	{
		return step;
	}

	@Override
	public void ApplyAddChipCount()
	{
		if(Applet.playMode == 2)
			ApplyAddChipCount_Solo();
		else
			ApplyAddChipCount_Battle();

		// This reset runs in both modes, after the chip transfer.
		ResetApplyChipCount();

		// These checks run after the chips are applied and the counters reset, so the money they
		// read is already final. Both branches return early, so no ad is shown on these results.
		if(step == 0)
		{
			if(GameMain.GetEnemyMoney() <= 0)
			{
				// Step 22 is entered only when the enemy is broke and no stacked money is still
				// waiting to pay out in stackMoney state 2.
				if(!(moneyManager.GetAllStackExpMoney() > 0 
					&& moneyManager.stackMoney.state == 2 
					&& moneyManager.stackMoney.stateParam > 0))
					SetStepState(22, 1, 0);
				return;
			}
			// This hero-broke check is skipped in playMode 2, the solo mode.
			if(GameMain.GetHeroMoney() <= 0 && Applet.playMode != 2)
			{
				if(!(moneyManager.GetAllStackExpMoney() > 0 
					&& moneyManager.stackMoney.state == 2 
					&& moneyManager.stackMoney.stateParam == 0)) 
				{
					SetStepState(23, 1, 0);
				}
				return;
			}
		}

		// An ad is shown only when the ad-view flag is not 1, GetCurWinner() is 0, and the gap has
		// passed. The next allowed time is then set 15 minutes after now.
		if(CharacterManager.defaultHeroData.GetAdView() != 1 
			&& GetCurWinner() == 0 && ClbUtil.CurrentTimeMs() > adFullNextTime)
		{
			adFullNextTime = ClbUtil.CurrentTimeMs() + AD_FULL_NEXT_TIME;
			Applet.netManager.adControl.ShowFullAd(1, 0, 0);
		}
	}

	public void ResetApplyChipCount()
	{
		if(GameMain.scoreBoardY > 0)
			GameMain.scoreBoardY = -10;

		if(GameMain.countBoardY > 0)
			GameMain.countBoardY = -10;
		
		mission_success_tick = 0;		
		goldGainCnt = 0;
		
		// The chip animation ticks are clamped to the range 0..5, and the result effects are
		// capped at 5. For example, a hero tick of 9 becomes 5.
		if(battleChipTick_hero > 5)
			battleChipTick_hero = 5;
		else if(battleChipTick_hero < 0)
			battleChipTick_hero = 0;

		if(battleChipTick_enemy > 5)
			battleChipTick_enemy = 5;
		else if(battleChipTick_enemy < 0)
			battleChipTick_enemy = 0;
		
		if(heroResultEff > 5)
			heroResultEff = 5;

		if(enemyResultEff > 5)
			enemyResultEff = 5;

		// Positive board ticks are flipped to negative rather than zeroed. For example, 12 becomes
		// -12. Zero and negative values are left alone.
		if(resultBoard_tick > 0)
			resultBoard_tick = -resultBoard_tick;

		if(resultBoardHero_tick > 0)
			resultBoardHero_tick = -resultBoardHero_tick;

		runningResult_tick = 0;
		resultDelay_tick = 0;
	}

	public void ApplyAddChipCount_Solo()
	{
		long get_chip = moneyManager.GetAllStackExpMoney_ExcludeOut();
		if(get_chip > 0)
		{
			GameMain.GainChipStackExp(0);
			GameMain.FaceChangeHero(1, ClbUtil.Rand_2(40, 70));
			GameMain.FaceChange(2, ClbUtil.Rand_2(50, 80));
			GetBatCnt();
		}
		// The second argument is never negative. A loss of -300 passes -300 and 0.
		GameMain.ResultPlusMinusChip(get_chip, get_chip > 0 ? get_chip : 0);
		
		SetChipCount_Game(0);
		SetCurChip_Game(0);
	}

	public void ApplyAddChipCount_Battle()
	{	
		// The winner is whoever holds more current chips. On a tie, or when nothing is stacked, no
		// transfer is recorded, but both sides are still zeroed below.
		if(moneyManager.GetAllStackExpMoney_ExcludeOut() > 0)
		{
			if(GetCurChip_Game() > GetCurChip_Enemy())
			{
				GameMain.GainChipStackExp(0);
				GameMain.FaceChangeHero(1, ClbUtil.Rand_2(40, 70));
				GameMain.FaceChange(2, ClbUtil.Rand_2(50, 80));
				GameMain.ResultPlusMinusChip(moneyManager.GetAllStackExpMoney(), moneyManager.GetAllStackExpMoney());
			}
			else if(GetCurChip_Game() < GetCurChip_Enemy())
			{
				GameMain.GainChipStackExp(1);
				GameMain.FaceChangeHero(2, ClbUtil.Rand_2(40, 70));
				GameMain.FaceChange(1, ClbUtil.Rand_2(50, 80));
				GameMain.ResultPlusMinusChip(-moneyManager.GetAllStackExpMoney(), 0);
			}
		}
		
		SetChipCount_Game(0);
		SetCurChip_Game(0);

		SetChipCount_Enemy(0);
		SetCurChip_Enemy(0);
	}
	
	public void SlotInitNormal()
	{
		// The track is started only if channel 16 is not already playing 53, so repeated calls
		// don't restart the music.
		if(Sound.getCurPlayingIndex(16) != 53)
			Sound.play(53, 0, true, 16); 
	}

	@Override
	public int GetStepState()
	{
		return step;
	}	 
	
	public void PushStep(int _step)
	{
		// The byte cast truncates values outside -128..127. runState 2 and tick 0 mark the stored
		// step as pending.
		pushStep = (byte) _step;
		runState = 2;
		tick = 0;
	}
}
