package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.cdata.GameInterface;
import com.caltara.game.vpokerbattle.cdata.Sound;
import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.lib.ClbThreadSystem;
import com.caltara.game.vpokerbattle.lib.ClbUtil;
import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.lib.PixelOp;
import com.caltara.game.vpokerbattle.lib.myImage;

/**
 * Hosts the light-arrow board effect and the jackpot counter, both driven by per-frame Update
 * calls.
 */
public class Game_VPoker implements GameInterface {
	public myImage img_lightArrowRight;
	public byte runState;
	public int tick;

	public class BoardEffectControl {
		public static final int SIZE_LARGY = 0;
		public static final int SIZE_MIDDLE = 1;
		public static final int SIZE_SMALL = 2;
		public static final int EFFECT_MAXNUM = 50;
		public static final int BOARD_TOP = 0;
		public static final int MOVE_LEFT = 1;
		public static final int MOVE_RIGHT = 0;
		public int[] size_left = { 100, 70, 50 };
		public int[] size_top = { 130, 100, 70 };

		public static final int PATTERN_NONE = 0;
		public static final int PATTERN_RIGHT = 1;
		public static final int PATTERN_LEFT = 2;
		public static final int PATTERN_EXPAND = 3;
		public static final int PATTERN_SHRINK = 4;
		public static final int PATTERN_BLINK_LEFT = 5;
		public static final int PATTERN_MAXNUM = 6;

		public static final int PATTERN_SMALL_MAXNUM = 1;
		public static final int BOARD_MAXNUM = 1;
		public int winPlayer;
		public int runState;
		public int runState_tick;
		public int pattern;
		public int param;
		public int param2;
		public int param3;
		public int patternNext;
		public int tick;
		public int step;
		public int step_tick;
		public int strength;
		public int speed;
		public int maxTick;
		public int gapTick;
		public int size;
		public int boardMax;
		public boolean bActive;
		public BoardEffGroup[] board;

		/**
		 * Every group and effect object is built once here; init and SetPattern only reset
		 * counters, so nothing is allocated per frame.
		 */
		public BoardEffectControl() {
			board = new BoardEffGroup[BOARD_MAXNUM];
			for (int i = 0; i < BOARD_MAXNUM; i++) {
				board[i] = new BoardEffGroup(i);
			}
		}

		public void SetPosition(int pos_x, int pos_y, int range_x, int range_y) {
			board[BOARD_TOP].SetPosition(pos_x, pos_y, range_x, range_y);
			boardMax = BOARD_MAXNUM;
		}

		/**
		 * Resets each group's effect count to 0 and selects PATTERN_NONE without a sound (sfxCtrl
		 * -1).
		 */
		public void init(int lightKind, boolean bActive) {
			for (int i = 0; i < BOARD_MAXNUM; i++) {
				board[i].init(lightKind);
			}
			SetPattern(0, PATTERN_NONE, -1, 0, 0, 0);
			this.bActive = bActive;
		}

		/** sfxCtrl : sound effect to play, a negative value plays none */
		public void SetPattern(int player, int pattern, int sfxCtrl, int param, int param2, int param3) {
			if (0 <= sfxCtrl) {
				Sound.SetEf(sfxCtrl);
			}
			winPlayer = player;
			ChangePattern(pattern, param, param2, param3);
		}

		public void ChangeEffRunStateAll(int runState) {
			for (int i = 0; i < BOARD_MAXNUM; i++) {
				board[i].ChangeStateAll(runState);
			}
		}

		public void ChangeRunState(int runState) {
			this.runState = runState;
			runState_tick = 0;
		}

		/**
		 * Size is 50% middle, 30% large (0.5 * 0.6) and 20% small.
		 */
		public void ChangePattern(int pattern, int param, int param2, int param3) {
			ChangeRunState(1);
			this.pattern = pattern;
			this.param = param;
			this.param2 = param2;
			this.param3 = param3;
			maxTick = 120;
			tick = 0;
			step = 0;
			step_tick = 0;
			size = SIZE_MIDDLE;
			if (ClbUtil.Rand(100) < 50) {
				if (ClbUtil.Rand(100) < 60) {
					size = SIZE_LARGY;
				} else {
					size = SIZE_SMALL;
				}
			}
			switch (pattern) {
				case PATTERN_LEFT:
				case PATTERN_RIGHT:
				case PATTERN_EXPAND:
				case PATTERN_SHRINK:
					// rnd is 0..7, so speed is 10..17 and (rnd >> 1) is 0..3: gapTick is 6..9 for
					// middle, 9..12 for large and 3..6 for small, never zero, which the modulo in
					// Update_AddEffect needs.
					int range = 8;
					int rnd = ClbUtil.Rand(range);
					if (size == SIZE_MIDDLE) {
						speed = rnd + 10;
						gapTick = 9 - (rnd >> 1);
					} else if (size == SIZE_LARGY) {
						speed = rnd + 10;
						gapTick = 12 - (rnd >> 1);
					} else {
						speed = rnd + 10;
						gapTick = 6 - (rnd >> 1);
					}
					int i;
					// Runs 60 frames ahead so arrows already fill the board when the pattern
					// starts; the loop index stands in for tick and this.tick stays 0.
					for (i = 0; i < 60; i++) {
						Update_AddEffect(this.pattern, i, gapTick);
						Update_Effect();
					}
					break;
				case PATTERN_BLINK_LEFT:
					// Always 9 plus a multiple of 3, so gapTick / 3 divides exactly when the blink
					// phase and alpha are computed.
					gapTick = 3 * 3 + ClbUtil.Rand(3 + 1) * 3;
					break;
				default:
					// PATTERN_NONE adds nothing: arrows still entering or steady switch to state 2
					// and fade out.
					ChangeEffRunStateAll(2);
					break;
			}
		}

		public void PushPatternState(int nextPattern) {
			patternNext = nextPattern;
			ChangeRunState(2);
		}

		/**
		 * A spawn happens on the last tick of each gapTick period, e.g. ticks 8, 17, 26 for
		 * gapTick 9; spawns beyond the group's 20 slots are dropped.
		 */
		public void Update_AddEffect(int pattern, int tick, int gapTick) {
			switch (pattern) {
				case PATTERN_RIGHT:
					if (tick % gapTick == gapTick - 1) {
						// Starts one arrow width past the left half-range, the same bound at which
						// a left-moving arrow is deleted in Update_Effect.
						board[BOARD_TOP].AddEffect(
								(-(board[BOARD_TOP].range_x >> 1)) - size_top[size], BOARD_TOP, size, MOVE_RIGHT, speed,
								strength, pattern, 0, 0);
					}
					break;
				case PATTERN_LEFT:
					if (tick % gapTick == gapTick - 1) {
						board[BOARD_TOP].AddEffect(
								(board[BOARD_TOP].range_x >> 1) + size_top[size], BOARD_TOP, size,
								MOVE_LEFT, speed, strength, pattern, 0, 0);
					}
					break;
				case PATTERN_EXPAND:
					if (tick % gapTick == gapTick - 1) {
						// Expand starts a pair a quarter arrow width either side of 0, moving
						// outward.
						board[BOARD_TOP].AddEffect(size_top[size] >> 2, BOARD_TOP, size, MOVE_RIGHT, speed, strength,
								pattern, 0, 0);
						board[BOARD_TOP].AddEffect(-(size_top[size] >> 2), BOARD_TOP, size, MOVE_LEFT, speed, strength,
								pattern, 0, 0);
					}
					break;
				case PATTERN_SHRINK:
					if (tick % gapTick == gapTick - 1) {
						board[BOARD_TOP].AddEffect(
								(-(board[BOARD_TOP].range_x >> 1)) - size_top[size], BOARD_TOP, size, MOVE_RIGHT, speed,
								strength, pattern, 0, 0);
						board[BOARD_TOP].AddEffect(
								(board[BOARD_TOP].range_x >> 1) + size_top[size], BOARD_TOP, size,
								MOVE_LEFT, speed, strength, pattern, 0, 0);
					}
					break;
				case PATTERN_BLINK_LEFT:
					// Blink phase 0..2 for a non-negative tick.
					param3 = (tick % gapTick) / (gapTick / 3);
					break;
			}
		}

		/**
		 * Effect states: 1 fades in, becomes 0 once its tick passes 5; 2 fades out and is deleted
		 * once its tick passes 5; 3 is deleted at once.
		 */
		public void Update_Effect() {
			int i, j;
			for (j = 0; j < boardMax; j++) {
				board[j].Update();
				for (i = 0; i < board[j].effectCnt; i++) {
					BoardEffect eff = board[j].effect[i];
					if (eff.state == 1) {
						if (5 < eff.tick) {
							eff.state = 0;
						}
					} else if (eff.state == 3) {
						// DeleteEffect moves the last effect into slot i, so i is stepped back to
						// process that moved effect too.
						board[j].DeleteEffect(i);
						i--;
						continue;
					} else if (eff.state == 2) {
						if (5 < eff.tick) {
							board[j].DeleteEffect(i);
							i--;
							continue;
						}
					}
					if (eff.dir == MOVE_LEFT) {
						eff.pos_x -= eff.speed;
					} else if (eff.dir == MOVE_RIGHT) {
						eff.pos_x += eff.speed;
					}
					if (j == BOARD_TOP) {
						if (eff.dir == MOVE_LEFT) {
							// Shrink arrows meet in the middle: they start fading once within half
							// an arrow width of 0 instead of running off the board.
							if (eff.pattern == PATTERN_SHRINK) {
								if ((size_top[eff.kind] >> 1) > eff.pos_x) {
									if (eff.state < 2) {
										eff.ChangeState(2);
									}
								}
							} else if (eff.pos_x < (-(board[j].range_x >> 1)) - size_top[eff.kind]) {
								board[j].DeleteEffect(i);
								i--;
								continue;
							}
						} else if (eff.dir == MOVE_RIGHT) {
							if (eff.pattern == PATTERN_SHRINK) {
								if (-(size_top[eff.kind] >> 1) < eff.pos_x) {
									if (eff.state < 2) {
										eff.ChangeState(2);
									}
								}
							} else {
								if (eff.pos_x > (board[j].range_x >> 1) + size_top[eff.kind]) {
									board[j].DeleteEffect(i);
									i--;
									continue;
								}
							}
						}
					}
				}
			}
		}

		public int Update() {
			if (bActive == false) {
				return 0;
			}
			Update_AddEffect(pattern, tick, gapTick);
			Update_Effect();
			tick++;
			step_tick++;
			if (runState == 1) {
				if (5 < runState_tick) {
					runState = 0;
				}
			} else if (runState == 2) {
				if (5 < runState_tick) {
					ChangePattern(patternNext, param, param2, param3);
				}
			}
			return 0;
		}

		public void Paint(int origin_x, int origin_y) {
			if (bActive == false) {
				return;
			}
			int i, j;
			for (j = 0; j < BOARD_MAXNUM; j++) {
				// Pulses the board background: the value runs 30 down to 0 and back to 30 every 60
				// ticks.
				PixelOp.set(Applet.gPixelOp, 4, cons.ABS(30 - Applet.tick % 60), 0xff00ffff);
				Graph.FillRect_Ex(board[j].pos_x, board[j].pos_y, board[j].range_x, board[j].range_y, 1, 1, 0, Applet.gPixelOp);
			}
			if (pattern == PATTERN_BLINK_LEFT) {
				int scr_height = 18;
				// Triangle wave per blink phase; e.g. gapTick 12 gives (2 - |2 - t|) * (ALPHA_MAX
				// / 4) for t = 0..3, factors 0, 1, 2, 1.
				int alpha = ((gapTick / 6) - cons.ABS((gapTick / 6) - (tick % (gapTick / 3))))
						* (Graph.ALPHA_MAX / (gapTick / 3));
				int playerIndex;
				if (0 == winPlayer) {
					playerIndex = 0;
				} else {
					playerIndex = 1;
				}
				PixelOp.set(Applet.gPixelOp, 4, alpha,
						0xff00ffff);
				Graph.FillRect_Ex(board[playerIndex].pos_x,
						board[playerIndex].pos_y, board[playerIndex].range_x, scr_height, 1, 1, 0, Applet.gPixelOp);
				return;
			}
			for (j = 0; j < BOARD_MAXNUM; j++) {
				Graph.SetClip(board[j].pos_x, board[j].pos_y, board[j].range_x, board[j].range_y, 1, 1);
				for (i = 0; i < board[j].effectCnt; i++) {
					BoardEffect eff = board[j].effect[i];
					if (eff.dir == MOVE_LEFT || eff.dir == MOVE_RIGHT) {
						Applet.gPixelOp.kind = 0;
						if (eff.state == 1) {
							// Fade-in reaches 50 at tick 5, matching the steady value below;
							// fade-out runs 50 back to 0.
							PixelOp.set(Applet.gPixelOp, 4, eff.tick * 10, 0xff00ffff);
						} else if (eff.state == 2) {
							PixelOp.set(Applet.gPixelOp, 1, (5 - eff.tick) * 10, 0xff000000);
						} else {
							PixelOp.set(Applet.gPixelOp, 4, 50, 0xff00ffff);
						}
						Graph.DrawImage(GameMain.gameVpoker.img_lightArrowRight,
								board[j].pos_x + eff.pos_x, board[j].pos_y + eff.pos_y, 0, eff.kind, 0, 1, 1,
								((eff.dir == MOVE_RIGHT) ? 0 : 1), Applet.gPixelOp);
					} else {
						if (eff.state == 1) {
							PixelOp.set(Applet.gPixelOp, 4, eff.tick * 20, 0xff00ffff);
						} else if (eff.state == 2) {
							PixelOp.set(Applet.gPixelOp, 1, (5 - eff.tick) * 20, 0xff000000);
						} else {
							PixelOp.set(Applet.gPixelOp, 4, 100, 0xff00ffff);
						}
						Graph.FillRect_Ex(board[j].pos_x + eff.pos_x, board[j].pos_y + eff.pos_y, board[j].range_x,
								size_left[eff.kind] / 2, 1, 1, 0, Applet.gPixelOp);
					}
				}
				Graph.ResetClip();
			}
		}
	}

	/**
	 * Holds up to EFFECT_MAXNUM effects packed in effect[0..effectCnt-1] with no gaps.
	 */
	public class BoardEffGroup {
		public static final int EFFECT_MAXNUM = 20;
		public int pos_x;
		public int pos_y;
		public int range_x;
		public int range_y;
		public int boardKind;
		public int effectCnt;
		public int param;
		public int param2;
		public int lightKind;
		public BoardEffect[] effect;

		public BoardEffGroup(int boardKind) {
			this.boardKind = boardKind;
			effect = new BoardEffect[EFFECT_MAXNUM];
			for (int i = 0; i < EFFECT_MAXNUM; i++) {
				effect[i] = new BoardEffect();
			}
		}

		public void init(int lightKind) {
			this.lightKind = lightKind;
			effectCnt = 0;
			param = 0;
		}

		public void SetPosition(int pos_x, int pos_y, int range_x, int range_y) {
			this.pos_x = pos_x;
			this.pos_y = pos_y;
			this.range_x = range_x;
			this.range_y = range_y;
		}

		public void ChangeStateAll(int state) {
			for (int i = 0; i < effectCnt; i++) {
				if (effect[i].state == 1 || effect[i].state == 0) {
					effect[i].ChangeState(state);
				}
			}
		}

		public void AddEffect(int pos_x, int pos_y, int kind, int dir, int spped, int strength, int pattern, int param,
				int param2) {
			if (EFFECT_MAXNUM <= effectCnt) {
				return;
			}
			effect[effectCnt++].Set(pos_x, pos_y, kind, dir, spped, strength, pattern, param, param2);
		}

		/**
		 * Unordered delete: the last effect is copied over slot id, so effect order is not
		 * preserved.
		 */
		public void DeleteEffect(int id) {
			if (id < 0 || effectCnt <= id) {
				return;
			}
			effectCnt--;
			effect[id].Copy(effect[effectCnt]);
		}

		/**
		 * Ages every live effect; Update_Effect relies on this running before its tick checks.
		 */
		public void Update() {
			for (int i = 0; i < effectCnt; i++) {
				effect[i].tick++;
			}
		}
	}

	public class BoardEffect {
		public int pos_x;
		public int pos_y;
		public int kind;
		public int dir;
		public int speed;
		public int strength;
		public int state;
		public int tick;
		public int pattern;
		public int param;
		public int param2;

		public void init() {
			pos_x = -100;
			pos_y = -100;
		}

		public void Set(int pos_x, int pos_y, int kind, int dir, int speed, int strength, int pattern, int param,
				int param2) {
			this.pos_x = pos_x;
			this.pos_y = pos_y;
			this.kind = kind;
			this.dir = dir;
			this.speed = speed;
			this.strength = strength;
			this.pattern = pattern;
			this.param = param;
			this.param2 = param2;
			ChangeState(1);
		}

		/**
		 * Every state change restarts tick, which the 5-tick fades count from.
		 */
		public void ChangeState(int state) {
			this.state = state;
			tick = 0;
		}

		public void Copy(BoardEffect eff) {
			pos_x = eff.pos_x;
			pos_y = eff.pos_y;
			kind = eff.kind;
			dir = eff.dir;
			speed = eff.speed;
			strength = eff.strength;
			state = eff.state;
			tick = eff.tick;
			pattern = eff.pattern;
			param = eff.param;
			param2 = eff.param2;
		}
	}

	/**
	 * Slides the displayed jackpot up over time and pays a won jackpot out in steps.
	 */
	public class JackpotManager {
		public static final int STATE_NORMAL = 0;
		public static final int STATE_TITLE_VIEW = 2;
		public static final int STATE_CONDITION_VIEW = 3;
		public static final int STATE_REWARD = 4;
		public static final float INC_TIME_GAP_NOT = 0.5f;
		public static final float INC_TIME_GAP_AD = 0.1f;

		/** Jackpot amount still to be paid out as reward */
		private long rewardCnt;
		private long rewardInc;
		private long stackMoney; // 점차 쌓여가는 금액
		private long upMoney; // 실제 적용되는 금액
		public int tick;
		public int aniTick;
		public int state;
		public int runState;
		public int time_tick;

		public int pushState;

		/**
		 * All four money fields are kept packed with Applet.testValue; read and write them only
		 * through these accessors, and each Add unpacks, adds and repacks.
		 */
		public void SetRewardCnt(long value) {
			rewardCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
		}

		public long GetRewardCnt() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, rewardCnt);
		}

		public void AddRewardCnt(long value) {
			SetRewardCnt(GetRewardCnt() + value);
		}

		public void SetRewardInc(long value) {
			rewardInc = ClbUtil.PackValueCipher(Applet.testValue, value);
		}

		public long GetRewardInc() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, rewardInc);
		}

		public void AddRewardInc(long value) {
			SetRewardInc(GetRewardInc() + value);
		}

		public void SetStackMoney(long value) {
			stackMoney = ClbUtil.PackValueCipher(Applet.testValue, value);
		}

		public long GetStackMoney() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, stackMoney);
		}

		public void AddStackMoney(long value) {
			SetStackMoney(GetStackMoney() + value);
		}

		public void SetUpMoney(long value) {
			upMoney = ClbUtil.PackValueCipher(Applet.testValue, value);
		}

		public long GetUpMoney() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, upMoney);
		}

		public void AddUpMoney(long value) {
			SetUpMoney(GetUpMoney() + value);
		}

		public void Init() {
			SetRewardCnt(0);
			SetRewardInc(0);
			SetStackMoney(0);
			SetUpMoney(0);
			ChangeState(STATE_TITLE_VIEW, 1);
			aniTick = 0;
		}

		public void PushState(int state) {
			pushState = state;
			runState = 2;
			tick = 0;
		}

		public void ChangeState(int state, int runState) {
			this.state = state;
			this.runState = runState;
			tick = 0;
		}

		/**
		 * The step is money / 30 for cnt <= 0, / 50 for cnt 1 and / 80 for cnt > 1, at least 5 so
		 * payout always ends; e.g. 4000 with cnt 2 pays 50 every 5 ticks, 80 steps.
		 */
		public void SetJackpotMoney(long money, int cnt) {
			SetRewardCnt(money);
			long inc = money / 30;
			if (cnt > 1) {
				inc = money / 80;
			} else if (cnt == 1) {
				inc = money / 50;
			}
			if (inc < 5) {
				inc = 5;
			}
			SetRewardInc(inc);
			ChangeState(STATE_REWARD, 1);
			Sound.SetEf(40);
		}

		public void Update() {
			tick++;
			if (aniTick != 0) {
				aniTick++;
			}
			// runState 1 ends after 10 ticks; runState 2 switches to pushState after 10 ticks.
			if (runState == 1) {
				if (10 < tick) {
					runState = 0;
				}
			} else if (runState == 2) {
				if (10 < tick) {
					ChangeState(pushState, 1);
				}
			}
			time_tick++;
			int time_gap;
			// TICK_PER_SECOND must be at least 10 or time_gap is 0 and the modulo throws; e.g. 30
			// gives 3, so 2 is stacked every 3 ticks.
			time_gap = (int) (ClbThreadSystem.TICK_PER_SECOND * INC_TIME_GAP_AD);
			if (time_tick % time_gap == time_gap - 1) {
				AddStackMoney(2);
				// Above 10, each gap has a 3% chance to move the whole stack into upMoney, which
				// then feeds the jackpot 1 per tick.
				if (10 < GetStackMoney()) {
					if (ClbUtil.Rand(100) < 3) {
						AddUpMoney(GetStackMoney());
						SetStackMoney(0);
					}
				}
			}
			if (0 < GetUpMoney()) {
				AddUpMoney(-1);
				GameMain.gameVpoker.AddJackpotCnt(1);
			}
			switch (state) {
				case STATE_TITLE_VIEW:
					// The runState check stops PushState from firing again and resetting tick
					// during the 10-tick switch.
					if (runState != 2 && 100 < tick) {
						PushState(STATE_CONDITION_VIEW);
					}
					break;
				case STATE_CONDITION_VIEW:
					if (runState != 2 && 100 < tick) {
						PushState(STATE_NORMAL);
					}
					break;
				case STATE_REWARD:
					if (tick % 5 == 5 - 1) {
						long addCnt = GetRewardInc();
						if (0 < GetRewardCnt()) {
							if (0 < GetRewardCnt()) {
								// The last step pays only what remains, so rewardCnt never goes
								// below 0.
								if (GetRewardCnt() < GetRewardInc()) {
									addCnt = GetRewardCnt();
								}
								GameMain.gameVpoker.AddJackpotCnt(-addCnt);
								AddRewardCnt(-addCnt);
								GameMain.moveApplyEffect.AddMoveApplyEffect(Graph.lcd_cw + ClbUtil.Rand(50) - 25, 70,
										160, GameMain.gameVpoker.GetPosY_HeroMoneyBoard() - 20, 2, 0,
										(int) addCnt, 0, 0, 0);
								// If the jackpot count runs out first, the rest of the reward is
								// dropped.
								if (GameMain.gameVpoker.GetJackpotCnt() <= 0) {
									GameMain.gameVpoker.SetJackpotCnt(0);
									SetRewardCnt(0);
								}
							}
							// aniTick climbs back to 0 over 5 ticks, one payout period.
							aniTick = -5;
						} else {
							ChangeState(STATE_NORMAL, 0);
						}
					}
					break;
			}
		}
	}


}
