package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.cdata.GameInterface;
import com.caltara.game.vpokerbattle.cdata.Sound;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.lib.ClbUtil;

/**
 * Drives a hand through numbered steps. Each PlayControl call advances only the current step.
 * runStartTick is the per-step animation counter, and a value of 0 or below pauses the card
 * animations that check it.
 */
public class Game_VPoker implements GameInterface {

    public BoardEffectControl effectControl = new BoardEffectControl();
    public JackpotManager jackpotManager = new JackpotManager();

    public PockerManager pockerManager = new PockerManager();
    public PockerPlayer players[] = new PockerPlayer[2];

    public byte step;
    public byte pushStep;
    public int stepLevel;
    public byte runState;
    public int tick;
    public int luckCnt;

    public int runStartTick;
    public int heroResultEff;
    public int enemyResultEff;
    public int bottom_offset_bat;
    public int bottom_offset_normal;
    
    /**
     * Payout multiplier per hand rank. Indexes 0 to 9 cover every rank that
     * CheckSlotMachineScore_Solo accepts; only 1 to 9 are ever read.
     */
    public static int payoutMoney[]={1,1,2,3,4,6,9,25,50,250};
    /**
     * Bonus slot count per hand rank. It is read only for ranks 1 to 9, and only when the rank
     * matches the mission kind.
     */
    public static int bonusSlotCnt[]={0,1,1,2,4,5,7,7,7,7,7};
        
    /**
     * Always returns 0; all state changes go through SetStepState and PushStep.
     */
    public int PlayControl() {

        switch (step) {
            case 32:
                if (runState != 2) {
                    if (tick > 60) {
                        PushStep(33);
                    }
                }
                break;
            case 33:
                // The bonus game keeps running until UpdateGame reports a positive value.
                if(GameMain.bonusGame.UpdateGame()>0)SetStepState(34,1,0);
                break;
            case 34:
                if(tick>10){
                    // An enemy with no money left ends at step 22 instead of starting another hand
                    // at step 0.
                    if(GameMain.GetEnemyMoney()<=0){
                        SetStepState(22,1,0);
                        break;
                    }else{
                        SetStepState(0,1,0);
                    }
                }break;
                
            case 11:
                // Card flips wait until the board has settled at y 0.
                if (GameMain.board_draw_y == 0) {
                    if (Applet.playMode != 2) {
                        if (runStartTick > 0) {
                            runStartTick++;
                            // Flips one card per five ticks: runStartTick 4, 9, 14, 19 and 24 give
                            // idx 0 to 4. Later pulses give idx 5 or more and are skipped.
                            if (runStartTick % 5 == 4) {
                                int idx = runStartTick / 5;
                                if (idx < 5) {
                                    players[0].card[idx].ChangeState(1);
                                    players[1].card[idx].ChangeState(1);
                                }
                            }
                            if (runStartTick > 10) {
                                int cnt = players[0].GetSameState(2);
                                int cnt2 = players[1].GetSameState(2);
                                // Moves on only once all five cards of both players have reached
                                // state 2.
                                if (cnt >= 5 && cnt2 >= 5) {
                                    SetStepState(0, 1, 0);
                                    runStartTick = -1;
                                }
                            }
                        }
                    } else {
                        // With playMode 2 only players[0] is flipped and checked.
                        if (runStartTick > 0) {
                            runStartTick++;
                            if (runStartTick % 5 == 4) {
                                int idx = runStartTick / 5;
                                if (idx < 5) {
                                    players[0].card[idx].ChangeState(1);
                                }
                            }
                            if (runStartTick > 10) {
                                int cnt = players[0].GetSameState(2);
                                if (cnt >= 5) {
                                    SetStepState(0, 1, 0);
                                    runStartTick = -1;
                                }
                            }
                        }
                    }
                }
                break;
            case 10:
                if (runState == 2) {
                    if (tick > 5) {
                        SetStepState(0, 0, 0);
                    }
                } else {
                    if (tick > 50) {
                        // Keeps the step but switches the run state to 2; from then on, more than
                        // 5 ticks lead back to step 0.
                        SetStepState(step, 2, 0);
                        // The offsets become 10 and 150 unless bottom_offset_bat is already
                        // nonzero and bottom_offset_normal is zero.
                        if (bottom_offset_bat == 0) {
                            bottom_offset_bat = 10;
                            bottom_offset_normal = 150;
                        } else if (bottom_offset_normal != 0) {
                            bottom_offset_bat = 10;
                            bottom_offset_normal = 150;
                        }
                    }else if(tick==20){
                        // The swap below runs before ApplyAddChipCount.
                        CharacterManager.defaultHeroData. AddPlayClrCnt(-1);
                            // the larger chip count always goes to the game side
                            if (GetCurChip_Enemy() > GetCurChip_Game()) {
                                long erase = GetCurChip_Enemy();
                                SetCurChip_Enemy(GetCurChip_Game());
                                SetCurChip_Game(erase);
                            }
                        ApplyAddChipCount();
                        Sound.SetEf(42);
                    }
                }
                break;
            case 1:
                // enemy AI turn
                if (Applet.playMode != 2) {
                    // The pre-increment hands the AI the counter already advanced for this call.
                    players[1].Ai_Control(++runStartTick);
                }
                break;
            case 2:
                if (runStartTick > 0) {
                    runStartTick++;
                    if (stepLevel == 0) {
                        // At tick 4 every card not yet in state 2 is sent to state 5. The deal
                        // then waits until all of them reach state 2.
                        if (runStartTick == 4) {
                            for (int i = 0; i < 5; i++) {
                                if (players[0].card[i].state != 2) {
                                    players[0].card[i].ChangeState(5);
                                }
                                if (Applet.playMode != 2 && players[1].card[i].state != 2) {
                                    players[1].card[i].ChangeState(5);
                                }
                            }
                        }
                        if (runStartTick > 5) {
                            if (Applet.playMode != 2) {
                                if (players[0].GetSameState(2) >= 5 && players[1].GetSameState(2) >= 5) {
                                    runStartTick = 1;
                                    stepLevel = 1;
                                    // Deals in deck order: players[0] takes the next five entries
                                    // and players[1] the five after, so curCardOrder advances by
                                    // 10.
                                    for (int j = 0; j < 2; j++) {
                                        for (int i = 0; i < 5; i++) {
                                            players[j].card[i].index = pockerManager.card[pockerManager.curCardOrder++].index;
                                        }
                                    }
                                }
                            } else {
                                int cnt = players[0].GetSameState(2);
                                if (cnt >= 5) {
                                    runStartTick = 1;
                                    stepLevel = 1;
                                    for (int i = 0; i < 5; i++) {
                                        players[0].card[i].index = pockerManager.card[pockerManager.curCardOrder++].index;
                                    }
                                }
                            }
                        }
                    } else if (stepLevel == 1) {
                        // Only players[0] cards are opened here. players[1] cards stay in state 2
                        // until step 4 opens them.
                        if (runStartTick % 5 == 4) {
                            int idx = runStartTick / 5;
                            if (idx < 5) {
                                players[0].card[idx].ChangeState(3);
                            }
                        }
                        if (runStartTick > 10 && players[0].GetSameState(4) >= 5) {
                            // Hands over to the enemy turn at step 1 once all five player cards
                            // reach state 4. The -1 stops this counter.
                            SetStepState(1, 1, 0);
                            runStartTick = -1;
                        }
                    }
                }
                break;

            case 3:
                if (runStartTick > 0) {
                    runStartTick++;
                    if (stepLevel == 0) {
                        // discard the cards that are not held
                        if (runStartTick == 4) {
                            for (int i = 0; i < 5; i++) {
                                if (players[0].CheckHold(i) == false) {
                                    players[0].card[i].ChangeState(5);
                                }
                            }
                        }
                        if (runStartTick > 5) {
                            int cnt = players[0].GetSameState(2);
                            // Waits for every non-held card. With 2 cards held, 3 must reach state
                            // 2; with all five held the threshold is 0 and replacement starts at
                            // once.
                            if (cnt >= 5 - players[0].GetCheckHoldCnt()) {
                                runStartTick = 1;
                                stepLevel = 1;
                                // Each replaced card takes the next deck entry, so curCardOrder
                                // advances by the number of non-held cards.
                                for (int i = 0; i < 5; i++) {
                                    if (players[0].CheckHold(i) == false) {
                                        players[0].card[i].index = pockerManager.card[pockerManager.curCardOrder].index;
                                        pockerManager.curCardOrder++;
                                    }
                                }
                            }
                        }
                    } else if (stepLevel == 1) {
                        if (runStartTick % 5 == 4) {
                            int idx = runStartTick / 5;
                            // Each five-tick pulse opens only the first card still in state 2, so
                            // the replacements open left to right, one at a time.
                            for (int i = 0; i < 5; i++) {
                                if (players[0].card[i].state == 2) {
                                    players[0].card[i].ChangeState(3);
                                    break;
                                }
                            }
                        }
                        if (runStartTick > 10 && players[0].GetSameState(4) >= 5) {
                            // Scoring adds the payout, so the chip amount is read only after it
                            // runs.
                            CheckSlotMachineScore_Solo();
                            if (GetCurChip_Game() > 0) {
                                heroResultEff = 100000;
                                enemyResultEff = -100;
                                GameMain.AddStackChip(GetCurChip_Game(), 1);

                                GameMain.FaceChangeHero(1, ClbUtil.Rand_2(40, 70));

                                int winRank = players[0].checkResult.jockbo;
                                if (winRank >= 4) {
                                    GameMain.FaceChange(5, ClbUtil.Rand_2(40, 70), false);
                                    Sound.SetSound(45, 0, false, 17);
                                } else if (winRank >= 2) {
                                    GameMain.FaceChange(4, ClbUtil.Rand_2(40, 70), false);
                                } else {
                                    GameMain.FaceChange(3, ClbUtil.Rand_2(40, 70), false);
                                }
                                Sound.SetEf(winRank >= 2 ? 42 : 41);

                                // The effect pattern rank is capped at 5.
                                effectControl.SetPattern(0, ((winRank < 6) ? winRank : 5), -1, 0, 0, 0);
                                SetStepState(5, 1, 0);
                                // A win resets the losing streak to 1.
                                luckCnt = 1;
                            } else {

                                SetStepState(7, 1, 0);
                                luckCnt--;
                                // Java's remainder keeps the sign, so this fires at luckCnt -4,
                                // -7, -10 and so on, passing 40, 70, 100 as the second argument.
                                if (luckCnt < -3 && luckCnt % 3 == -1) {
                                    GameMain.FaceChange(2,-(luckCnt*10), true);
                                }
                                Sound.SetEf(47);
                            }
                            if (luckCnt > 0) {
                                GameMain.SoundEff(18, 0, 0, 0);
                            } else {
                                GameMain.SoundEff(17, 1, 0, 0);
                            }
                        }
                    }
                }
                break;

            case 4:
                if (runStartTick > 0) {
                    // Result tick counters advance only after something has started them above 0.
                    if (players[0].checkResult.jockboTick > 0) {
                        players[0].checkResult.jockboTick++;
                    }
                    if (players[1].checkResult.jockboTick > 0) {
                        players[1].checkResult.jockboTick++;
                    }
                    runStartTick++;
                    // Battle sequence by stepLevel: 0 opens enemy cards; 1 pauses; 2 and 3 replace
                    // the enemy's non-held cards; 4 ranks the enemy hand at tick 10 and waits past
                    // tick 70; 5 and 6 replace the player's non-held cards; 7 ranks the player
                    // hand; 8 settles.
                    if (stepLevel == 0) {
                        // reveal the enemy cards one by one
                        if (runStartTick % 5 == 4) {
                            for (int i = 0; i < 5; i++) {
                                if (players[1].card[i].state == 2) {
                                    players[1].card[i].ChangeState(3);
                                    break;
                                }
                            }
                        }
                        if (runStartTick > 10) {
                            int cnt = players[1].GetSameState(4);
                            if (cnt >= 5) {
                                stepLevel = 1;
                                runStartTick = 1;
                            }
                        }
                    } else if (stepLevel == 1) {
                        if (runStartTick > 10) {
                            stepLevel = 2;
                            runStartTick = 1;
                        }
                    } else if (stepLevel == 2) {
                        if (runStartTick == 4) {
                            for (int i = 0; i < 5; i++) {
                                if (players[1].CheckHold(i) == false) {
                                    players[1].card[i].ChangeState(5);
                                }
                            }
                        }
                        if (runStartTick > 5) {
                            // Same threshold as for the player: every non-held card must reach
                            // state 2, and zero cards are needed when all five are held.
                            if (players[1].GetSameState(2) >= 5 - players[1].GetCheckHoldCnt()) {
                                stepLevel = 3;
                                runStartTick = 1;
                                for (int i = 0; i < 5; i++) {
                                    if (players[1].CheckHold(i) == false) {
                                        players[1].card[i].index = pockerManager.card[pockerManager.curCardOrder].index;
                                        pockerManager.curCardOrder++;
                                    }
                                }
                            }
                        }
                    } else if (stepLevel == 3) {
                        if (runStartTick % 5 == 4) {
                            for (int i = 0; i < 5; i++) {
                                if (players[1].card[i].state == 2) {
                                    players[1].card[i].ChangeState(3);
                                    break;
                                }
                            }
                        }
                        if (runStartTick > 10) {
                            int cnt = players[1].GetSameState(4);
                            if (cnt >= 5) {
                                stepLevel = 4;
                                runStartTick = 1;
                            }
                        }
                    } else if (stepLevel == 4) {
                        if (runStartTick > 70) {
                            stepLevel = 5;
                            runStartTick = 1;
                        } else if (runStartTick == 25) {
                            Sound.SetEf(24);
                        } else if (runStartTick == 10) {
                            players[1].CheckJockbo(Applet.playMode);
                            Sound.SetEf(37);

                        }

                    } else if (stepLevel == 5) {
                        if (runStartTick == 4) {
                            for (int i = 0; i < 5; i++) {
                                if (players[0].CheckHold(i) == false) {
                                    players[0].card[i].ChangeState(5);
                                }
                            }
                        }
                        if (runStartTick > 5) {
                            if (players[0].GetSameState(2) >= 5 - players[0].GetCheckHoldCnt()) {
                                stepLevel = 6;
                                runStartTick = 1;
                                for (int i = 0; i < 5; i++) {
                                    if (players[0].CheckHold(i) == false) {
                                        players[0].card[i].index = pockerManager.card[pockerManager.curCardOrder].index;
                                        pockerManager.curCardOrder++;
                                    }
                                }
                            }
                        }
                    } else if (stepLevel == 6) {
                        if (runStartTick % 5 == 4) {
                            for (int i = 0; i < 5; i++) {
                                if (players[0].card[i].state == 2) {
                                    players[0].card[i].ChangeState(3);
                                    break;
                                }
                            }
                        }
                        if (runStartTick > 10) {
                            int cnt = players[0].GetSameState(4);
                            if (cnt >= 5) {
                                stepLevel = 7;
                                runStartTick = 1;
                            }
                        }
                    } else if (stepLevel == 7) {
                        if (runStartTick > 10) {
                            stepLevel = 8;
                            runStartTick = 1;
                        } else if (runStartTick == 10) {
                            // The hand is ranked on tick 10, and the next tick moves to level 8,
                            // so settlement always sees a ranked hand.
                            players[0].CheckJockbo(Applet.playMode);
                            Sound.SetEf(37);

                        }

                    } else if (stepLevel == 8) {
                        if (runStartTick > 10) {
                            CheckSlotMachineScore_Battle();
                            // Both sides at 0 or below is a loss for both. A tie above 0 falls to
                            // the enemy branch, because the hero needs strictly more chips.
                            if (GetCurChip_Game() <= 0 && GetCurChip_Enemy() <= 0) {

                                heroResultEff = -100;
                                enemyResultEff = -100;

                                GameMain.FaceChangeHero(2,ClbUtil.Rand_2(40,70));
                                GameMain.FaceChange(3, ClbUtil.Rand_2(50, 80), false);
                                Sound.SetEf(46);
                                SetStepState(7, 1, 0);
                            } else if (GetCurChip_Game() > GetCurChip_Enemy()) {
                                heroResultEff = 100000;
                                enemyResultEff = -100;
                                GameMain.AddStackChip(GetCurChip_Game(), 1);
                                GameMain.FaceChangeHero(1,ClbUtil.Rand_2(40,70));

                                int winRank = players[0].checkResult.jockbo;
                                if (winRank >= 4) {
                                    GameMain.FaceChange(5,ClbUtil.Rand_2(40,70), false);
                                    Sound.SetSound(45, 0, false, 17);
                                } else if (winRank >= 2) {
                                    GameMain.FaceChange(4,ClbUtil.Rand_2(40,70), false);
                                } else {
                                    GameMain.FaceChange(3,ClbUtil.Rand_2(40,70), false);
                                }

                                Sound.SetEf(winRank >= 3 ? 42 : 41);
                                effectControl.SetPattern(0, winRank < 6 ? winRank : 5, -1, 0, 0, 0);
                                SetStepState(5, 1, 0);
                                // Only a win changes luckCnt in battle; a loss leaves it
                                // unchanged.
                                luckCnt = 1;
                            } else {
                                heroResultEff = -100;
                                enemyResultEff = 100000;
                                GameMain.AddStackChip(GetCurChip_Enemy(), 0);
                                GameMain.FaceChangeHero(2,ClbUtil.Rand_2(40,70));
                                GameMain.FaceChange(1, ClbUtil.Rand_2(50, 80), false);
                                Sound.SetEf(47);
                                SetStepState(6, 1, 0);
                            }
                            if (luckCnt > 0) {
                                GameMain.SoundEff(18, 0, 0, 0);
                            } else {
                                GameMain.SoundEff(17, 1, 0, 0);
                            }
                        }
                    }
                }
                break;
            case 5:
            case 6:
            case 7:
                players[0].checkResult.jockboTick++;
                players[1].checkResult.jockboTick++;
                if (runState == 2) {
                    if (tick > 5) {
                        // Step 6 with pushStep 10 goes to step 10 instead of 0. The break leaves
                        // the whole switch, so the SetStepState(0) below is skipped.
                        if (step == 6 && pushStep == 10) {

                            SetStepState(10, 1, 0);
                            pushStep = 0;
                            effectControl.SetPattern(0, 5, 40, 10000, 0, 0);
                            GameMain.FaceChangeHero(1,200);
                            GameMain.FaceChange(2, 200);
                            heroResultEff = 100000;
                            enemyResultEff = -100;
                            Sound.SetSound(45, 0, false, 17);
                            break;
                        }
                        SetStepState(0, 1, 0);
                    }
                }
                break;

            case 8:
                int ret = GameMain.highLowBatting.Update();
                // Results are ignored while the run state is 2.
                if (ret > 0 && runState != 2) {
                    // A failed open card pushes back toward step 0. Otherwise step 9 starts with
                    // tick preset to 10.
                    if (GameMain.highLowBatting.failOpenCardCnt > 0) {
                        PushStep(0);
                    } else {
                        SetStepState(9, 1, 0);
                        runState = 0;
                        this.tick = 10;
                    }
                }
                break;

        }

        return 0;
    }

    /**
     * Scores players[0] alone. Ranks 1 to 9 highlight the ranking cards, may raise jackpot,
     * hero-skill, mission and high-rank events, and then add the payout. Rank 0 or 10 and above
     * adds nothing.
     */
    public void CheckSlotMachineScore_Solo() {
        PockerPlayer pocker = players[0];
        pocker.CheckJockbo(Applet.playMode);
        SetCurWinner((short) 0);

        int my_rank = pocker.checkResult.jockbo;
        // The upper bound keeps the payoutMoney and bonusSlotCnt indexes in range.
        if (my_rank > 0 && my_rank < 10) {
            for (int k = 0; k < pocker.checkResult.jocboCardCnt; k++) {
                pocker.card[pocker.checkResult.jocboCardIndexs[k]].ChangeEff(4);
            }
            // Rank 7 takes a tenth of the jackpot, rank 8 a fiftieth, and rank 9 all of it. For
            // example, a jackpot of 1,000,000 gives 100,000 at rank 7 (level 1) and 20,000 at rank
            // 8 (level 0, since the thresholds are strict).
            if (my_rank >= 7) {
                long jackpot = GetJackpotCnt();
                if (my_rank == 7) {
                    jackpot /= 10;
                } else if (my_rank == 8) {
                    jackpot /= 50;
                }
                GameMain.SetEvent(4, 1, (int) jackpot, 0, 0, 0, 0, 0);

                int jackpotLv = 0;
                if (jackpot > 100000) {
                    jackpotLv = 2;
                } else if (jackpot > 20000) {
                    jackpotLv = 1;
                }
                jackpotManager.SetJackpotMoney(jackpot, jackpotLv);
            }
            
            // The multiplier is set to 3 before AddChip below reads GetHeroSkillMulty, so the hand
            // that triggers it is paid with it.
            if (CharacterManager.CheckJocboSuccess(my_rank, CharacterManager.defaultHeroData.GetCurHero())) {
                SetHeroSkillMulty(3);
                GameMain.SetEvent(5, 1, 2, 0, 0, 0, 0, 0);
            }
            if (my_rank == GetMissionKind()) {
                SetBonusCnt(bonusSlotCnt[my_rank]);
                // The event value is twice the slot count; for example, rank 4 gives 4 slots and a
                // value of 8.
                GameMain.SetEvent(3, 1, bonusSlotCnt[my_rank] * 2, 0, 0, 0, 0, 0);
            }

            if (my_rank >= 4) {
                // The event value runs from 0 at rank 4 up to 5 at rank 9.
                GameMain.SetEvent(6, 1, my_rank - 4, 0, 0, 0, 0, 0);
            }
            // Payout is rank multiplier × bet × skill multiplier; for example, rank 3 (multiplier
            // 3) with bet 10 and skill 3 gives 90.
            GameMain.AddChip(payoutMoney[my_rank]*GetBatCnt()*GetHeroSkillMulty());
        }

    }
}
