package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.TouchScreen;
import com.caltara.game.vpokerbattle.cdata.GameInterface;
import com.caltara.game.vpokerbattle.cdata.Sound;
import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.lib.ClbUtil;
import com.caltara.game.vpokerbattle.lib.Graph;

public class Game_VPoker implements GameInterface
{    
	public BoardEffectControl effectControl = new BoardEffectControl();
	public MoneyManager moneyManager = new MoneyManager();
	public JackpotManager jackpotManager = new JackpotManager();
	public PockerManager pockerManager = new PockerManager();
	public PockerPlayer []players = new PockerPlayer[2];	
		
    public int battleChipTick_hero;
    public int battleChipTick_enemy;
    public int heroMoneyBoardTick;
    public int payBoard_tick;
    public int resultBoard_tick;
    public int resultBoardHero_tick;
    public int runningResult_tick;    
    public int bottom_offset_bat;
    public int bottom_offset_normal;
    
    public int heroResultEff;
    public int enemyResultEff;
    
    public int stepLevel;
       
	public byte runState;
	public byte step;
	public byte pushStep;
    
	public int runStartTick;

	public byte stepSub;    
	public int resultDelay_tick;
	    
	public int tick;	
	public int viewtick_bat;
	
	public int stepBefore;
	
	public int mission_tick;
	public int mission_run_tick;
	public byte mission_before_kind;
	
	public int runCount;
	public int runType;
	
	
	public int viewPayout;
	
	@Override
	public void SetStepState(int state, int nRunState, int sub) {
		// Records the previous step so the payout table (step 20) can return to it. The step's
		// tick and sub-step always restart from 0.
		stepBefore = step;
		
        step = (byte)state;
        runState = (byte)nRunState;
        stepSub = 0;
        tick = 0;
        
        // Entering a step frees the five temporary images.
        if (nRunState == 1) {
    		for(int i = 0; i < 5; i++)
    		{
    			cons.SAFE_DELETE_IMAGE(GameMain.imgTemp[i]);
    			GameMain.imgTemp[i] = null;
    		}
    	}
    	
    	// The banner shows only while steps 5 or 6 are entering or idle; in every other case it is
    	// hidden if visible.
    	if (state == 5 && (nRunState == 1 || nRunState == 0)) {
    		Applet.netManager.adControl.ShowBannerAll();
        }
    	else if (state == 6 && (nRunState == 1 || nRunState == 0)) {
    		Applet.netManager.adControl.ShowBannerAll();
        }
    	else {    		  		
        	if (Applet.netManager.adControl.CheckBannerVisible()) {
            	Applet.netManager.adControl.HideBannerAd();        		
        	}
    	}
    	    	       
        if (state == 11 && nRunState == 1) {
        	runStartTick = 1;
        }
        else if (state == 0 && nRunState == 1) {
        	//포커 새로 시작..
        	ApplyAddChipCount(); 
        	
        	runStartTick = 0;
        	
        	for(int i = 0; i < 2; i++) {
        		players[i].initCard();
        	}
        	        	
        	pockerManager.initCard();
        	
        	
        	GameMain.SoundEff(11, 0, 0, 0);
        	
        	// A zero bat offset, or a nonzero normal offset, restarts the slide from 10 so that
        	// UpdateGame animates the panels back. Any other combination leaves the offsets alone.
        	if (bottom_offset_bat == 0) { 
        		bottom_offset_bat = 10; 
        		bottom_offset_normal = 150;
        	}
        	else if (bottom_offset_normal != 0) { 
        		bottom_offset_bat = 10; 
        		bottom_offset_normal = 150;
        	}
        	      	
        	SetCurWinner((short)-1);
        	
        	int mission = GetBonusCnt();
        	// A pending bonus count diverts straight to step 32. The early return skips the
        	// mission roll, the skill reset, the music choice and the SetTouch reset below.
        	if (mission > 0) {        		
        		SetStepState(32, 1, 0);
        		return;
        	}
        	
            // The mission kind is rerolled on every eleventh entry. Step 33 sets this counter to
            // 20, so the next round rerolls at once.
            if (++mission_run_tick > 10) {
            	mission_run_tick = 0;
            	mission_tick = 0;
            	mission_before_kind = GetMissionKind();
            	SetMissionKind((byte)ClbUtil.Rand_2(3, 7));
            	
                Sound.SetEf(8);
            }
            
            if (GetHeroSkillMulty() > 1) {
        		SetHeroSkillMulty(1);
        	}
            
            // The threshold is one twentieth of the enemy's starting money, so 1000 gives 50. A
            // track is only started when channel 16 is not already playing it, which keeps the
            // music from restarting every round.
            if (GameMain.GetEnemyMoney() > GameMain.GetEnemyInitMoney() / 20) {
            	if(Sound.getCurPlayingIndex(16) != 53) {
	            	Sound.play(53, 0, true, 16);
            	}
            }
            else {
            	if(Sound.getCurPlayingIndex(16) != 52) {
	            	Sound.play(52, 0, true, 16);
            	}
            }
        }
        else if (state == 1 && nRunState == 1) {
       		for(int i = 0; i < 2; i++) {
        		players[i].initCard();
        	}
        	
        	if(Applet.playMode != 2)
        		players[1].Ai_Calc();
     	}
        else if (state == 2 && nRunState == 1) {
        	ApplyAddChipCount(); 
        	
			runStartTick = 1;
			stepLevel = 0;

			// Five cards are dealt from the deck only while curCardOrder is still 0, so
			// re-entering the step never deals twice. Player 1 takes the next five cards, only
			// when player 0 also qualified.
			if (players[0].GetSameState(2) >= 5) {
				stepLevel = 1;
				if (pockerManager.curCardOrder == 0) {
					for (int i = 0; i < 5; i++) {
						players[0].card[i].index = pockerManager.card[pockerManager.curCardOrder++].index;
					}

					if (players[1].GetSameState(2) >= 5) {
						for (int i = 0; i < 5; i++) {
							players[1].card[i].index = pockerManager.card[pockerManager.curCardOrder++].index;
						}
					}
				}
			}

			GameMain.SoundEff(11, 0, 0, 0);

			if (bottom_offset_bat == 0) {
				bottom_offset_bat = 10;
				bottom_offset_normal = 150;
			} else if (bottom_offset_normal != 0) {
				bottom_offset_bat = 10;
				bottom_offset_normal = 150;
			}

			SetCurWinner((short) -1);

			int mission = GetBonusCnt();
			if (mission > 0) {
				SetStepState(32, 1, 0);
				return;
			}

			if (++mission_run_tick > 10) {
				mission_run_tick = 0;
				mission_tick = 0;
				mission_before_kind = GetMissionKind();
				SetMissionKind((byte) ClbUtil.Rand_2(3, 7));

				Sound.SetEf(8);
			}

			if (GetHeroSkillMulty() > 1) {
				SetHeroSkillMulty(1);
			}

			if (GameMain.GetEnemyMoney() > GameMain.GetEnemyInitMoney() / 20) {
				if (Sound.getCurPlayingIndex(16) != 53) {
					Sound.play(53, 0, true,
							16);
				}
			} else {
				if (Sound.getCurPlayingIndex(16) != 52) {
					Sound.play(52, 0, true,
							16);
				}
			}
        }        
        else if (state == 3 && nRunState == 1) {
        	runStartTick = 1;
			stepLevel = 0;

			// As in step 2, the first five cards are dealt to player 0 only if the deck has not
			// been drawn from yet.
			if (players[0].GetCheckHoldCnt() >= 5) {
				stepLevel = 1;
				if (pockerManager.curCardOrder == 0) {
					for (int i = 0; i < 5; i++) {
						players[0].card[i].index = pockerManager.card[pockerManager.curCardOrder++].index;
					}
				}
			}
        }
        else if (state == 4 && nRunState == 1) {
            runStartTick = 1;
            stepLevel = 0;
        }
        else if (state == 20) {
        	
        	GameMain.SetPayoutTable(nRunState);
        	        	        
        	// Negating a positive tick makes UpdateGame count it back up to 0, where it stops. For
        	// example, 10 becomes -10 and reaches 0 after ten updates, which plays the board out
        	// in reverse.
        	if (payBoard_tick > 0) {
        		payBoard_tick = -payBoard_tick; 
        	}
        }
        else if (state == 8 && nRunState == 1) {
        	// This hands control to the high-low game and returns before SetTouch.
        	GameMain.highLowBatting.SetStepState(0, 1);
        	return;
        }
        else if (state == 5 && (nRunState == 1 || nRunState == 0)) {            
        	if (bottom_offset_bat != 0) { 
        		bottom_offset_normal = 10; 
        		bottom_offset_bat = 150;
        	}        	
        }	        
        else if (state == 6 && (nRunState == 1 || nRunState == 0)) {            
        	if (bottom_offset_bat != 0) { 
        		bottom_offset_normal = 10; 
        		bottom_offset_bat = 150;
        	}        	
        }    
        else if (state == 33 && nRunState == 1) {
        	//미션 보너스 단계.. 출력..
        	int batCnt = GetBatCnt();        	
        	int missionBonusCnt = GetBonusCnt();
        	        	
        	GameMain.bonusGame.Init(batCnt, missionBonusCnt, 0);
        	
        	// The bonus count is cleared after the bonus game has read it, so it is consumed once.
        	SetBonusCnt(0);
        	mission_run_tick = 20;
        	return;
        }
        else if (state == 22 && (nRunState == 1 || nRunState == 0)) {
        	GameMain.StageClear();
        	Sound.SetEf(27);
        }
        else if (state == 23 && (nRunState == 1 || nRunState == 0)) {
        	GameMain.StageFail();
        	Sound.SetEf(23);
        }
        
        GameMain.SetTouch(0, 0);    	
    }
	
	public void SlotRunInit() {
		runStartTick = 1;
	}

	public boolean InputKey(int keyStatus) {		
		if (Applet.keyInput == 0) return false;
		
		if (GameMain.gameEvent.eventCnt > 0 && GameMain.gameEvent.InputKey(Applet.keyInput)) {			
    		Applet.KeyPressReset();    		
			return true;
		}        
        
        // Input is ignored while a step is leaving (runState 2).
        if (runState == 2) return false;
        
        if (step == 0 || step == 1        		
        		|| step == 5 || step == 6
        		|| step == 7 || step == 9) {
        	if (PressInput() > 0) return true;                
        }
        else if (step == 20) {
			if (Applet.KeyPressCheck(17)) {
				PushStep(stepBefore);                
            }        	
        }
        else if (step == 8) {
        	GameMain.highLowBatting.InputKey(keyStatus);
        	
        }
        else if (step == 33) {
        	GameMain.bonusGame.InputKey(keyStatus);
        }
        
        Applet.KeyPressReset();
        return false;
	}
	
	public int UpdateGame() {
		tick++;
		
		mission_tick++;
		
		if (viewtick_bat > 0) {
			viewtick_bat--;
		}
		
		if (runState == 1) {
			// runState 1 marks the first five updates after entering a step, and it drops to 0 on
			// the fifth.
			if (tick == 5) {
				runState = 0;
			}
		}
		else if (runState == 2) 
		{
			if (tick >= 5) 
			{
				// Steps 5, 6 and 10 stay in runState 2 here; every other step moves to pushStep
				// once the exit has run five updates.
				if (!(step == 5 || step == 6 || step == 10)) {
					SetStepState(pushStep, 1, 0);
				}
			}
		}		
		
		// A panel offset between 1 and 149 climbs by 20 per update, and once past 100 it snaps to
		// 150 while the other panel starts at -100 and climbs back to 0. For example, 10 reaches
		// 150 on the fifth update, and the other panel then reaches 0 five updates later.
		if (bottom_offset_normal != 0) { 
    		if (bottom_offset_normal > 0 && bottom_offset_normal < 150) {
    			bottom_offset_normal += 20;
    			if (bottom_offset_normal > 100) {
    				bottom_offset_normal = 150;
    				bottom_offset_bat = -100;
    			}
    		}
    		else if (bottom_offset_normal < 0) {
    			bottom_offset_normal += 20;
    			if (bottom_offset_normal > 0) {
    				bottom_offset_normal = 0;
    			}
    		}
    	}
    	
    	if (bottom_offset_bat != 0) {
    		if (bottom_offset_bat > 0 && bottom_offset_bat < 150) {
    			bottom_offset_bat += 20;
    			
    			if (bottom_offset_bat > 100) {
    				bottom_offset_bat = 150;
    				bottom_offset_normal = -100;
    			}
    		}
    		else if (bottom_offset_bat < 0){
    			bottom_offset_bat += 20;
    			if (bottom_offset_bat > 0) {
    				bottom_offset_bat = 0;
    			}
    		}
    	}
    	
		if (battleChipTick_hero > 0) {
			battleChipTick_hero--;
		}

		if (battleChipTick_enemy > 0) {
			battleChipTick_enemy--;
		}
		
		// Both result effects decay toward zero from either sign.
		if (heroResultEff != 0) {
			if (heroResultEff > 0) {
				heroResultEff--;				
			}
			else if (heroResultEff < 0) {
				heroResultEff++;				
			}
		}
		
		if (enemyResultEff != 0) {
			if (enemyResultEff > 0) {
				enemyResultEff--;				
			}
			else if (enemyResultEff < 0) {
				enemyResultEff++;				
			}
		}
		
		if (heroMoneyBoardTick > 0) {
			heroMoneyBoardTick--;
		}
		
		if (payBoard_tick != 0 && payBoard_tick < 10) {
			payBoard_tick++;
		}
		
		if (resultBoard_tick != 0 && resultBoard_tick < 20) {
			resultBoard_tick++;
		}		
		
		if (resultBoardHero_tick != 0 && resultBoardHero_tick < 20) {
			resultBoardHero_tick++;
		}
		
		// Once started, this tick keeps counting with no upper limit; sound 49 plays only on the
		// update it reaches 9.
		if (runningResult_tick != 0) {
			runningResult_tick++;
			if (runningResult_tick == 9) {
				Sound.SetEf(49);
			}
		}	
		
        if (resultDelay_tick > 0) {
        	resultDelay_tick--;
        }
        
        if (effectControl.pattern != 0) {
			if (step == 0 || step == 2) {
				// In steps 0 and 2, the longer the step has run, the more likely the win pattern
				// is to be reset.
				if (ClbUtil.Rand(200) < tick) {
					effectControl.SetPattern(effectControl.winPlayer,
							0, -1, 0, 0, 0);
				}
			}
		}
        
        effectControl.Update();        
        
        if (GetBattleBatDelayTick() > 0) {
        	AddBattleBatDelayTick(-1);
        	
        	// The bet is taken when the delay reaches zero. Outside mode 2 it is stacked for both
        	// sides; in mode 2 it comes out of the hero's coins.
        	if (GetBattleBatDelayTick() == 0) {
        		if(Applet.playMode != 2) {
        			long batingAmount = GetBatCnt();
        			GameMain.AddStackChip(batingAmount, 0);
        			GameMain.AddStackChip(batingAmount, 1);
        		}
        		else {
        			AddCoinHero(-GetBatCnt());        		
        		}
        	}
        }
		
		moneyManager.Update();
	    jackpotManager.Update();
		
		for(int i = 0; i < 2; i++) {
			players[i].Update();
		}    	
		
		return PlayControl();
	}

	public void PaintGame() {
		int xx = Graph.lcd_cw;
		int yy = Graph.lcd_h + GameMain.board_draw_y;	
		
		DrawSlotBoard(xx, yy);
		
		GameMain.EVE_Draw();
		
		if (step == 33) {
        	GameMain.bonusGame.PaintGame();
        }
        else if (step == 8) {
        	GameMain.highLowBatting.Paint();
        }
        
		if (step == 20) {
			GameMain.DrawPayoutTable(xx, yy, runState, tick);
		}    	
	}
		
	public boolean SpinSlot() {
	    // Outside game state 1 this reports success without doing anything.
	    if (GameMain.gameState != 1) return true;
	    
        Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, false);
	    	    	    
        Sound.SetEf(16);
                        
        if (GameMain.GetHeroMoney() >= GetBatCnt()) {
        	viewtick_bat = 0;
    		runCount++;
    		runType = ClbUtil.Rand(2);
    		
    		if(Applet.playMode != 2) {
    			// A delay of 1 means the bet is taken on the next UpdateGame rather than here.
    			SetBattleBatDelayTick(1);
    		}
    		else {
    			SetBattleBatDelayTick(1);
    		}    		
    		
    		PushStep(2);
    		return true;
    	}

    	// When the hero cannot cover the bet, all the remaining money is bet and deducted at once.
    	// Step 2 is then entered directly instead of through PushStep.
    	if (GameMain.GetHeroMoney() > 0) {
    		viewtick_bat = 0;
    		runCount++;
    		runType = ClbUtil.Rand(2);
    		AddCoinHero(-GameMain.GetHeroMoney());
    		SetStepState(2, 1, 0);    		
    		return true;
    	}
    	
    	if(Applet.playMode == 2) {
	    	Applet.changeNextScreenDirect(40, 1, 0, 4);
	    	return false;
        }
    	    	
    	return false;
	}
	
	public int PressInput() {			
		// Keys are ignored during the first 10 updates of a step.
		if (tick < 10) return -1;
		
		//스크린으로 이동..
		if (Applet.KeyPressCheck(11)) {
	    	Applet.ChangeMoveTick(-5, 11);
	    	Applet.changeNextScreenDirect(6, 1, 0, 1, false);
	    }
		else if (Applet.KeyPressCheck(10)) {
			GameMain.stepStore = step;
			Applet.ChangeMoveTick(-5, 10);
			SetStepState(20, 1, 0);		    	
	    }
		else if (Applet.KeyPressCheck(5)) {
			Applet.ChangeMoveTick(-5, 5);
	    	Applet.changeNextScreenDirect(16, 1, 0, 0, false);
		}
		else if (Applet.KeyPressCheck(6)) {
			
			if(Applet.playMode != 2) {
				Applet.ChangeMoveTick(-5, 6);
				// Alternates viewPayout between 0 and 1.
				viewPayout = (viewPayout + 1) % 2;
			}
		}
		
		if (step == 1) {
			if (Applet.KeyPressCheck(16)) {
				Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, true);
				if(Applet.playMode == 2) {
					SetStepState(3, 1, 0);
				}
				else {
					//플레이어 2까지 액션이 끝났으면
					if (players[1].bControlEnd) {
						SetStepState(4, 1, 0);
					}
					else {
						GameMain.SetErrorLineString("상대방이 아직 홀드 선택중입니다");
					}
				}			
			}
			else if (Applet.KeyPressCheck(1)) {
				if(players[0].ClickHold(TouchScreen.paramStore))
					GameMain.SoundEff(1, 0, 0, 0);				
			}
		}
		else if (step == 9) {
        	if (Applet.KeyPressCheck(16)) {
        		Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, true);
        		PushStep(0);
        		
        		// Negating here retracts both result boards the same way as the payout board;
        		// ticks already at 0 or below are left as they are.
        		if (resultBoard_tick > 0) {
	        		resultBoard_tick = -resultBoard_tick;
	        	}
	        	
	        	if (resultBoardHero_tick > 0) {
	        		resultBoardHero_tick = -resultBoardHero_tick;
	        	}
        	}    	
        }    
		else if (step == 5) {
			if (tick > 20) {
	        	if (Applet.KeyPressCheck(3)) {
	        		// High-low is offered only while the enemy still has money.
	        		if (GameMain.GetEnemyMoney() > 0) {
	        			Applet.ChangeMoveTick(-5, 3);
	        			SetStepState(8, 1, 0);
	        		}	        		
	        	}
	        	else if (Applet.KeyPressCheck(17)) {
		    		Applet.ChangeMoveTick(-5, 17, 1, true);
		    		SetStepState(step, 2, 0);				        		
	        		
	        		if (resultBoard_tick > 0) {
		        		resultBoard_tick = -resultBoard_tick;
		        	}
		        	
		        	if (resultBoardHero_tick > 0) {
		        		resultBoardHero_tick = -resultBoardHero_tick;
		        	}
		    	}
	        }    				
		}	
		else if (step == 6) {
			if (tick > 20 && (runState != 2)) {
	        	if (Applet.KeyPressCheck(17)) {
	        		Applet.ChangeMoveTick(-5, 17, 1, true);
		    		SetStepState(step, 2, 0);				        		
	        		
	        		if (resultBoard_tick > 0) {
		        		resultBoard_tick = -resultBoard_tick;
		        	}
		        	
		        	if (resultBoardHero_tick > 0) {
		        		resultBoardHero_tick = -resultBoardHero_tick;
		        	}
		    	}
	        	else if (Applet.KeyPressCheck(3)) {
	        		Applet.ChangeMoveTick(-5, 3);
	        		
	        		if(CharacterManager.defaultHeroData.GetPlayClrCnt() > 0) {
	        			Applet.changeNextScreenDirect(40, 1, 0, 18);
	        		}
	        		else {
	        			Applet.changeNextScreenDirect(6, 1, 0, 3);
	        		}
	        	}
	        	else if (Applet.KeyPressCheck(4)) {
	        		// This key works only when the rewarded ad button is available.
	        		if (Applet.netManager.adControl.CheckAvailRvBtn(3, 0, 0)) {
			        	Applet.ChangeMoveTick(-5, 4);
			        	
			        	Applet.changeNextScreenDirect(18, 1, 0, 0);
			        }
		    	}
	        }    				
		}
		else {
    		if (Applet.KeyPressCheck(16)) {    			
    			SpinSlot();
    			return -1;
    		}
    		else if (Applet.KeyPressCheck(14)) {            	
            	Applet.ChangeMoveTick(-5, 14, false);
            	Sound.SetEf(50);
            	
            	// Shows the bet for 10 updates; a spin clears it to 0.
            	viewtick_bat = 10;
            	
            	BattingDown();
            }
            else if (Applet.KeyPressCheck(15)) {
            	Applet.ChangeMoveTick(-5, 15, false);
            	Sound.SetEf(50);
            	
            	viewtick_bat = 10;
            	
            	BattingUp();
            }
		}               
    	
    	return -1;
	}
	
}
