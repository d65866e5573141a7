/*
 * Holds one five-card poker hand and does everything on it: card slots, hold flags, drawing,
 * ranking the hand and picking which cards to hold. A card index encodes point as index % 13 and
 * shape as index / 13, and the ranking code reads these through bit masks with one bit per point.
 * CheckJockbo ranks the current hand into checkResult, which Paint then uses for highlights.
 * CheckJocboTest ranks any given hand and also scores near-complete hands; Ai_Calc uses it to fill
 * jocboCardIndexs, and Ai_Control then holds those positions one per tick. GameOperation redraws
 * the non-held positions from the manager's deck and compares the new rank with jocboKind, so
 * Ai_Calc must run first.
 */
package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.lib.ClbUtil;
import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.lib.PixelOp;
import com.caltara.game.vpokerbattle.lib.stVector2;

public class PockerPlayer {
	/**
	 * The five hand positions 0–4; cardPos, chkHold and every position array below are indexed the
	 * same way.
	 */
	public PockCard[] card = new PockCard[5];
	/**
	 * Bit mask of the points present in the hand, bit p for point p (0–12), built by
	 * UpdateCalcCard.
	 */
	public int calcPockCard;
	/**
	 * One point mask per shape 0–3, so a set bit identifies one exact card held.
	 */
	public int[] calcPockCardArr = new int[4];
	/**
	 * Hold flag per position, 0 or 1; ClickHold toggles it and Ai_Control sets it.
	 */
	public byte[] chkHold = new byte[5];
	public CheckResult checkResult = new CheckResult();

	/**
	 * Per-position offsets added to the x, y given to Paint.
	 */
	public stVector2[] cardPos = new stVector2[5];
	/**
	 * Number of positions Paint and UpdateCalcCard walk; the constructor sets it to 5.
	 */
	public int curCardCnt;

	public int cardCnt;
	/**
	 * Weight per hand kind, set by CheckJocboTest only when the hand is one card short of that
	 * kind; zero otherwise.
	 */
	public int possibilityValue[] = new int[10];
	/**
	 * Ten rows of five marks, one row per hand kind: 1 marks a position in the near-complete hand,
	 * -1 a position outside it.
	 */
	public int[][] possibilityArr;
	/**
	 * Rank of the made hand found by Ai_Calc; GameOperation measures new draws against it.
	 */
	public int jocboKind;
	public int jocboCardCnt;
	/**
	 * Positions the AI plans to hold; only the first jocboCardCnt entries count.
	 */
	public int[] jocboCardIndexs = new int[5];
	public int[] cardIndexs = new int[5];
	/**
	 * Output of CheckJocboTest: positions of the found hand or of the high cards worth keeping,
	 * with testCardCnt as the count.
	 */
	public int[] testCardIndexs = new int[5];
	public int testCardCnt;
	public static final int STATE_CARD_CHAGE_ALL = 0;
	public static final int STATE_CARD_CHAGE_HOLD = 1;
	/**
	 * Set once Ai_Control has held as many cards as jocboCardCnt; initCalcCard clears it.
	 */
	public boolean bControlEnd;

	/**
	 * Starts every slot with a non-null card in CARD_STATE_NONE at a zero-initialised position,
	 * and sizes possibilityArr to ten rows of five.
	 */
	public PockerPlayer() {
		this.gameOperStackCnt = 0;
		for (int i = 0; i < 5; i++) {
			this.cardPos[i] = new stVector2();
			this.card[i] = new PockCard();
			this.card[i].ChangeState(PockCard.CARD_STATE_NONE);
		}
		this.possibilityArr = new int[10][];
		for (int i = 0; i < 10; i++) {
			this.possibilityArr[i] = new int[5];
		}
		curCardCnt = 5;
	}

	/**
	 * Clears the hold flags and then all evaluation state; initCalcCard on its own leaves holds as
	 * they are.
	 */
	public void initCard() {
		ClbUtil.memset(chkHold, 0, 0, chkHold.length);
		initCalcCard();
	}

	/**
	 * Zeroes the possibilityValue weights but leaves the possibilityArr rows; that is enough
	 * because Ai_Calc reads only a row whose weight is positive.
	 */
	public void initCalcCard() {
		this.calcPockCard = 0;
		ClbUtil.memset(this.calcPockCardArr, 0, 0, 4);
		checkResult.init();

		this.bControlEnd = false;
		this.jocboKind = 0;
		this.jocboCardCnt = 0;
		this.cardCnt = 0;
		this.testCardCnt = 0;
		ClbUtil.memset(this.jocboCardIndexs, 0, 0, this.jocboCardIndexs.length);
		ClbUtil.memset(this.cardIndexs, 0, 0, this.cardIndexs.length);
		ClbUtil.memset(this.testCardIndexs, 0, 0, this.testCardIndexs.length);
		ClbUtil.memset(this.possibilityValue, 0, 0, this.possibilityValue.length);
	}

	/**
	 * Holds at most one planned card per call, so the AI's holds appear one after another over
	 * several ticks instead of all at once.
	 */
	public void Ai_Control(int tick) {
		if (this.bControlEnd) {
			return;
		}

		// Acts only when tick % 5 == 4, e.g. ticks 4, 9, 14, giving roughly one hold every five
		// ticks.
		if (tick % 5 != 4) {
			return;
		}

		if (this.jocboCardCnt > 0) {
			// 60% of the time hold the first unheld planned card in list order; otherwise try one
			// random planned card.
			if (ClbUtil.Rand(100) < 60) {
				for (int i = 0; i < this.jocboCardCnt; i++) {
					if (this.chkHold[this.jocboCardIndexs[i]] == 0) {
						this.chkHold[this.jocboCardIndexs[i]] = 1;
						this.card[this.jocboCardIndexs[i]].ChangeEff(PockCard.CARD_EFF_SHRINK);
						break;
					}
				}
			} else {
				// The random pick can land on a card that is already held, in which case nothing
				// is held this tick.
				int nIndex = ClbUtil.Rand(this.jocboCardCnt);
				if (this.chkHold[this.jocboCardIndexs[nIndex]] == 0) {
					this.chkHold[this.jocboCardIndexs[nIndex]] = 1;
					this.card[this.jocboCardIndexs[nIndex]].ChangeEff(PockCard.CARD_EFF_SHRINK);
				}
			}
		}

		// GetCheckHoldCnt counts held positions anywhere in the hand, not only planned ones; with
		// jocboCardCnt 0 control ends on the first acting tick.
		if (GetCheckHoldCnt() >= this.jocboCardCnt) {
			this.bControlEnd = true;
		}
	}

	/**
	 * Chooses which positions to hold: the cards of the made hand found by CheckJocboTest, or,
	 * failing that path, the marked cards of the best-weighted near-complete hand.
	 */
	public void Ai_Calc() {
		this.jocboKind = CheckJocboTest(Applet.playMode);
		this.jocboCardCnt = this.testCardCnt;

		// Copies the positions CheckJocboTest just wrote into testCardIndexs over to
		// jocboCardIndexs.
		ClbUtil.memcpy(this.testCardIndexs, 0, this.jocboCardIndexs, 0, this.jocboCardIndexs.length);

		if (GameOperationCheck(Applet.playMode) > this.jocboKind) {
			this.jocboCardCnt = this.testCardCnt;
			ClbUtil.memcpy(this.testCardIndexs, 0, this.jocboCardIndexs, 0, this.jocboCardIndexs.length);
		} else {
			// Finds the strictly largest positive weight; with > rather than >=, a tie keeps the
			// lower kind index.
			int maxIndex = -1;
			int listmax = 0;
			for (int i = 0; i < 10; i++) {
				if (this.possibilityValue[i] > listmax) {
					listmax = this.possibilityValue[i];
					maxIndex = i;
				}
			}

			// maxIndex stays -1 when every weight is 0, so the made-hand positions copied above
			// remain the plan; kind index 0 is never chosen here.
			if (maxIndex > 0) {
				this.jocboCardCnt = 0;
				// Example: a flush row {1, 1, -1, 1, 1} gives jocboCardIndexs 0, 1, 3, 4 and
				// jocboCardCnt 4.
				for (int i = 0; i < 5; i++) {
					if (this.possibilityArr[maxIndex][i] > 0) {
						this.jocboCardIndexs[(this.jocboCardCnt++)] = i;
					}
				}
			}
		}
	}

	/**
	 * Stops at the first null slot, leaving later slots unchanged.
	 */
	public void ChangeCardStateAll(int state) {
		for (int i = 0; i < 5; i++) {
			if (this.card[i] == null) {
				break;
			}
			this.card[i].ChangeState(state);
		}
	}

	public void Update() {
		for (int i = 0; i < 5; i++) {
			if (this.card[i] == null) {
				break;
			}
			this.card[i].Update();
		}
	}

	/**
	 * Draws in two passes so that rotating, growing and exploding open cards land above their
	 * neighbours, then overlays highlight frames from checkResult.
	 */
	public void Paint(int x, int y, int player) {

		for (int i = 0; i < this.curCardCnt; i++) {
			if (this.card[i] == null) {
				continue;
			}
			switch (this.card[i].state) {
			// Receiving: the closed card cell slides down by (10 - tick) * 20 pixels, e.g. 200
			// above its slot at tick 0 and in place at tick 10, with the PixelOp value rising by
			// 30 per tick.
			case PockCard.CARD_STATE_RECEICE:
				PixelOp.set(Applet.gPixelOp, 1, this.card[i].tick * 30, -16777216L);
				// The card sheet cells are 136 by 200; the fixed source (136, 800) is the cell
				// drawn for cards that are not showing their face.
				Graph.DrawImagePart(GameMain.highLowBatting.img_card, x + this.cardPos[i].x,
						y + this.cardPos[i].y - (10 - this.card[i].tick) * 20, 136, 200, 136, 800, 0, 0, 0, 1, 1, 0,
						Applet.gPixelOp);
				break;
			case PockCard.CARD_STATE_CLOSE:
				Graph.DrawImage(GameMain.highLowBatting.img_cardShadow, x + this.cardPos[i].x, y + this.cardPos[i].y, 0,
						0, 0, 1, 1, 0, null);
				// Shrink scale: eff_tick 0 → 100, 1 → 98, 2 → 96, 3 → 98, and 100 from tick 4 on,
				// a short dip and return.
				if (this.card[i].eff == PockCard.CARD_EFF_SHRINK) {
					int scaleX;
					int scaleY;
					if (this.card[i].eff_tick < 2) {
						scaleX = 100 - this.card[i].eff_tick * 2;
						scaleY = 100 - this.card[i].eff_tick * 2;
					} else {
						if (this.card[i].eff_tick < 4) {
							scaleX = 100 - (4 - this.card[i].eff_tick) * 2;
							scaleY = 100 - (4 - this.card[i].eff_tick) * 2;
						} else {
							scaleX = 100;
							scaleY = 100;
						}
					}
					Graph.DrawImageScalePart(GameMain.highLowBatting.img_card, x + this.cardPos[i].x,
							y + this.cardPos[i].y, 136, 200, 136, 800, 0, 0, 0, scaleX, scaleY, 1, 1, 0, 0, null);
				} else {
					Graph.DrawImagePart(GameMain.highLowBatting.img_card, x + this.cardPos[i].x, y + this.cardPos[i].y,
							136, 200, 136, 800, 0, 0, 0, 1, 1, 0, null);
					// Only for a held card of the non-user player is the closed card given the
					// light frame.
					if ((player != Game_VPoker.PLAYER_USER) && (this.chkHold[i] != 0)) {
						Graph.DrawImage(GameMain.gameVpoker.img_cardLight, x + this.cardPos[i].x, y + this.cardPos[i].y,
								0, 0, 0, 1, 1, 0, null);
					}
				}
				break;
			case PockCard.CARD_STATE_OPENNING:
				// Opening flips across ten ticks: the closed cell narrows to (5 - tick) * 20
				// percent width (100, 80 … 20), then the face widens from 0 at tick 5 to 100 at
				// tick 10.
				if (this.card[i].tick < 5) {
					Graph.DrawImageScale(GameMain.highLowBatting.img_cardShadow, x + this.cardPos[i].x,
							y + this.cardPos[i].y, 0, 0, 0, (5 - this.card[i].tick) * 20, 100, 1, 1, 0, 0, null);
					Graph.DrawImageScalePart(GameMain.highLowBatting.img_card, x + this.cardPos[i].x,
							y + this.cardPos[i].y, 136, 200, 136, 800, 0, 0, 0, (5 - this.card[i].tick) * 20, 100, 1, 1,
							0, 0, null);
				} else {
					Graph.DrawImageScale(GameMain.highLowBatting.img_cardShadow, x + this.cardPos[i].x,
							y + this.cardPos[i].y, 0, 0, 0, (this.card[i].tick - 5) * 20, 100, 1, 1, 0, 0, null);
					// Face source: column point * 136, row shape * 200; e.g. index 27 is point 1,
					// shape 2, so source (136, 400).
					Graph.DrawImageScalePart(GameMain.highLowBatting.img_card, x + this.cardPos[i].x,
							y + this.cardPos[i].y, 136, 200, this.card[i].index % 13 * 136,
							this.card[i].index / 13 * 200, 0, 0, 0, (this.card[i].tick - 5) * 20, 100, 1, 1, 0, 0,
							null);
				}

				break;
			case PockCard.CARD_STATE_OPEN:
				Graph.DrawImage(GameMain.highLowBatting.img_cardShadow, x + this.cardPos[i].x, y + this.cardPos[i].y, 0,
						0, 0, 1, 1, 0, null);
				// Only NONE, SHRINK and SHINE draw a face here; ROTATE, EXPAND and BOMB draw just
				// the shadow now and their face in the second pass.
				switch (this.card[i].eff) {
				case PockCard.CARD_EFF_NONE:
					Graph.DrawImagePart(GameMain.highLowBatting.img_card, x + this.cardPos[i].x, y + this.cardPos[i].y,
							136, 200, this.card[i].index % 13 * 136, this.card[i].index / 13 * 200, 0, 0, 0, 1, 1, 0,
							null);
					break;
				case PockCard.CARD_EFF_SHRINK:
					int scaleX;
					int scaleY;
					if (this.card[i].eff_tick < 2) {
						scaleX = 100 - this.card[i].eff_tick * 2;
						scaleY = 100 - this.card[i].eff_tick * 2;
					} else {
						if (this.card[i].eff_tick < 4) {
							scaleX = 100 - (4 - this.card[i].eff_tick) * 2;
							scaleY = 100 - (4 - this.card[i].eff_tick) * 2;
						} else {
							scaleX = 100;
							scaleY = 100;
						}
					}
					Graph.DrawImageScalePart(GameMain.highLowBatting.img_card, x + this.cardPos[i].x,
							y + this.cardPos[i].y, 136, 200, this.card[i].index % 13 * 136, this.card[i].index / 13 * 200, 0, 0, 0,
							scaleX, scaleY, 1, 1, 0, 0, null);
					break;
				case PockCard.CARD_EFF_SHINE:
					// Shine value rises by 25 per tick to 225 at tick 9, then (20 - tick) * 25
					// falls from 250 at tick 10 to 25 at tick 19.
					if (this.card[i].eff_tick < 10) {
						PixelOp.set(Applet.gPixelOp, 4, this.card[i].eff_tick * 25, -1L);
					} else {
						PixelOp.set(Applet.gPixelOp, 4, (20 - this.card[i].eff_tick) * 25, -1L);
					}
					Graph.DrawImagePart(GameMain.highLowBatting.img_card, x + this.cardPos[i].x, y + this.cardPos[i].y,
							136, 200, this.card[i].index % 13 * 136, this.card[i].index / 13 * 200, 0, 0, 0, 1, 1, 0,
							Applet.gPixelOp);
				}

				break;
			case PockCard.CARD_STATE_CLOSING:
				// Closing mirrors opening: the face narrows for the first five ticks and the
				// closed cell widens back for the next five.
				if (this.card[i].tick < 5) {
					Graph.DrawImageScale(GameMain.highLowBatting.img_cardShadow, x + this.cardPos[i].x,
							y + this.cardPos[i].y, 0, 0, 0, (5 - this.card[i].tick) * 20, 100, 1, 1, 0, 0, null);
					Graph.DrawImageScalePart(GameMain.highLowBatting.img_card, x + this.cardPos[i].x,
							y + this.cardPos[i].y, 136, 200, this.card[i].index % 13 * 136,
							this.card[i].index / 13 * 200, 0, 0, 0, (5 - this.card[i].tick) * 20, 100, 1, 1, 0, 0,
							null);
				} else {
					Graph.DrawImageScale(GameMain.highLowBatting.img_cardShadow, x + this.cardPos[i].x,
							y + this.cardPos[i].y, 0, 0, 0, (this.card[i].tick - 5) * 20, 100, 1, 1, 0, 0, null);
					Graph.DrawImageScalePart(GameMain.highLowBatting.img_card, x + this.cardPos[i].x,
							y + this.cardPos[i].y, 136, 200, 136, 800, 0, 0, 0, (this.card[i].tick - 5) * 20, 100, 1, 1,
							0, 0, null);
				}
			}

			// Held cards get a label under the card, 130 pixels down with clip 0 for the user and
			// 120 down with clip 1 for the other player.
			if (this.chkHold[i] != 0) {
				int clip = 0;
				if (player != Game_VPoker.PLAYER_USER) {
					clip = 1;
				}
				Graph.DrawImage(GameMain.gameVpoker.img_txt_hold, x + this.cardPos[i].x,
						y + this.cardPos[i].y + ((player == Game_VPoker.PLAYER_USER) ? 130 : 120), 0, clip, 0, 1, 1, 0, null);
			}

		}

		// Second pass: effects that draw past the card's own area, drawn after every card so that
		// no later card covers them.
		for (int i = 0; i < this.curCardCnt; i++) {
			if ((this.card[i] != null) && (this.card[i].state == PockCard.CARD_STATE_OPEN)) {
				int angle;
				int scaleX;
				int scaleY;
				switch (this.card[i].eff) {
				case PockCard.CARD_EFF_ROTATE:
					// Angle swings between 12 and -12: eff_tick 0 → (6 - 3) * 4 = 12, 3 → 0, 6 →
					// -12, 9 → 0, repeating every 12 ticks.
					angle = (cons.ABS(6 - this.card[i].eff_tick % 12) - 3) * 4 % 360;
					Graph.DrawImageRotatePart(GameMain.highLowBatting.img_card, x + this.cardPos[i].x,
							y + this.cardPos[i].y, 136, 200, this.card[i].index % 13 * 136, this.card[i].index / 13 * 200, 0, 0, 0, 1,
							1, angle, 0, 0, null);
					break;
				case PockCard.CARD_EFF_EXPAND:
					// Expand scale grows 4 per tick to 120 at tick 5, falls back to 104 at tick 9,
					// and stays 100 from tick 10.
					if (this.card[i].eff_tick < 5) {
						scaleX = 100 + this.card[i].eff_tick * 4;
						scaleY = 100 + this.card[i].eff_tick * 4;
					} else {
						if (this.card[i].eff_tick < 10) {
							scaleX = 100 + (10 - this.card[i].eff_tick) * 4;
							scaleY = 100 + (10 - this.card[i].eff_tick) * 4;
						} else {
							scaleX = 100;
							scaleY = 100;
						}
					}
					Graph.DrawImageScalePart(GameMain.highLowBatting.img_card, x + this.cardPos[i].x,
							y + this.cardPos[i].y, 136, 200, this.card[i].index % 13 * 136, this.card[i].index / 13 * 200, 0, 0, 0,
							scaleX, scaleY, 1, 1, 0, 0, null);
					break;
				// Bomb keeps the face at normal size and layers a copy on top that shrinks from
				// 160% at tick 0 to 103% at tick 19 while its PixelOp value climbs by 15 per tick;
				// after tick 20 only the plain face remains.
				case PockCard.CARD_EFF_BOMB:
					Graph.DrawImagePart(GameMain.highLowBatting.img_card, x + this.cardPos[i].x, y + this.cardPos[i].y,
							136, 200, this.card[i].index % 13 * 136, this.card[i].index / 13 * 200, 0, 0, 0, 1, 1, 0, null);
					if (this.card[i].eff_tick < 20) {
						scaleX = (20 - this.card[i].eff_tick) * 3 + 100;
						scaleY = (20 - this.card[i].eff_tick) * 3 + 100;

						PixelOp.set(Applet.gPixelOp, 1, this.card[i].eff_tick * 15, -16777216L);

						Graph.DrawImageScalePart(GameMain.highLowBatting.img_card, x + this.cardPos[i].x,
								y + this.cardPos[i].y, 136, 200, this.card[i].index % 13 * 136, this.card[i].index / 13 * 200, 0,
								0, 0, scaleX, scaleY, 1, 1, 0, 0, Applet.gPixelOp);
					}
					break;
				}
			}
		}

		// With a scoring hand only its cards are framed; otherwise the jocbo cards get clip 0
		// frames and the sub cards clip 1 frames.
		if (this.checkResult.jockbo > 0) {
			for (int i = 0; i < this.checkResult.jocboCardCnt; i++) {
				int nIndex = this.checkResult.jocboCardIndexs[i];
				Graph.DrawImage(GameMain.gameVpoker.img_cardLight, x + this.cardPos[nIndex].x, y + this.cardPos[nIndex].y,
						0, 0, 0, 1, 1, 0, null);
			}
		} else {
			for (int i = 0; i < this.checkResult.jocboCardCnt; i++) {
				int nIndex = this.checkResult.jocboCardIndexs[i];
				Graph.DrawImage(GameMain.gameVpoker.img_cardLight, x + this.cardPos[nIndex].x, y + this.cardPos[nIndex].y,
						0, 0, 0, 1, 1, 0, null);
			}
			for (int i = 0; i < this.checkResult.subCardCnt; i++) {
				int nIndex = this.checkResult.subCardIndexs[i];
				Graph.DrawImage(GameMain.gameVpoker.img_cardLight, x + this.cardPos[nIndex].x, y + this.cardPos[nIndex].y,
						0, 1, 0, 1, 1, 0, null);
			}
		}
	}

	/**
	 * Rebuilds both point masks from the first curCardCnt cards; calling initCalcCard first also
	 * resets the AI plan and checkResult.
	 */
	public void UpdateCalcCard() {
		initCalcCard();
		for (int i = 0; i < this.curCardCnt; i++) {
			int point = this.card[i].index % 13;
			int shape = this.card[i].index / 13;

			// Example: index 27 (point 1, shape 2) sets bit 1 in calcPockCard and in
			// calcPockCardArr[2]; an index of 52 or more would step past the four shape masks.
			this.calcPockCard |= 1 << point;
			this.calcPockCardArr[shape] |= 1 << point;
		}
	}

	/**
	 * Returns false without change for positions outside 0–4.
	 */
	public boolean ClickHold(int index) {
		if ((index < 0) || (index >= 5)) {
			return false;
		}
		// Toggles 0 → 1 → 0; the shrink effect replays whether the card was held or released.
		this.chkHold[index] = ((byte) ((this.chkHold[index] + 1) % 2));
		this.card[index].ChangeEff(PockCard.CARD_EFF_SHRINK);
		return true;
	}

	/**
	 * True when the position is one of the first jocboCardCnt planned positions; GameOperation
	 * keeps exactly those positions.
	 */
	public boolean CheckJocboIndexByCardPos(int index) {
		if ((index < 0) || (index >= 5)) {
			return false;
		}

		for (int i = 0; i < this.jocboCardCnt; i++) {
			if (this.jocboCardIndexs[i] == index) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Reads the state of all five slots, so every slot must hold a card.
	 */
	public int GetSameState(int state) {
		int cnt = 0;
		for (int i = 0; i < 5; i++) {
			if (state == this.card[i].state) {
				cnt++;
			}
		}
		return cnt;
	}

	public int GetCardCnt() {
		int cnt = 0;
		for (int i = 0; i < 5; i++) {
			if (this.card[i] != null) {
				cnt++;
			}
		}
		return cnt;
	}

	public int GetCheckHoldCnt() {
		int cnt = 0;
		for (int i = 0; i < 5; i++) {
			if (this.chkHold[i] > 0) {
				cnt++;
			}
		}
		return cnt;
	}

	/**
	 * No bounds check: an index outside 0–4 throws ArrayIndexOutOfBoundsException, as in
	 * CheckHold.
	 */
	public boolean CheckHasCard(int index) {
		return this.card[index] != null;
	}

	public boolean CheckHold(int index) {
		return this.chkHold[index] != 0;
	}

	/**
	 * Ranks the current cards into checkResult and marks the result ready through jockboTick.
	 */
	public int CheckJockbo(int playMode) {
		this.checkResult.init();

		UpdateCalcCard();

		// UpdateCalcCard runs initCalcCard, so this call also clears jocboKind, the AI plan and
		// bControlEnd.
		int jockbo = CheckJockbo(this.calcPockCard, this.calcPockCardArr, playMode);

		this.checkResult.jockboTick = 1;

		return jockbo;
	}

	/**
	 * Tests hand kinds from highest to lowest and returns at the first match, leaving in
	 * checkResult the kind, the scoring positions in jocboCardIndexs and, in cardIndexs, the
	 * display order with scoring cards first and the rest by falling point.
	 */
	public int CheckJockbo(int point, int[] cardArr, int playMode) {
		int[] sameCnt = new int[5];
		int[] tempInd = new int[5];
		int endPoint = 0;
		int startPoint = 0;

		for (int ii = 0; ii < 5; ii++) {
			this.checkResult.cards[ii] = this.card[ii].index;
		}
		for (int i = 0; i < 4; i++) {
			// Royal test: points 8–12 all present in one shape mask.
			if (((cardArr[i] >> 8) & 0x1F) == 31) {
				for (int ii = 0; ii < 5; ii++) {
					this.checkResult.jocboCardIndexs[ii] = ii;
				}
				this.checkResult.jocboCardCnt = 5;

				SetCardOrder(this.checkResult);

				this.checkResult.jockbo = Game_VPoker.JOCBO_KIND_ROYAL_FLUSH;

				return Game_VPoker.JOCBO_KIND_ROYAL_FLUSH;
			}
		}

		for (int i = 0; i < 4; i++) {
			// Straight flush: any five consecutive points _i.._i+4 in one shape, tried from the
			// highest window down.
			for (int _i = 8; _i >= 0; _i--) {
				if (((cardArr[i] >> _i) & 0x1F) == 31) {
					for (int ii = 0; ii < 5; ii++) {
						this.checkResult.jocboCardIndexs[ii] = ii;
					}
					this.checkResult.jocboCardCnt = 5;

					SetCardOrder(this.checkResult);

					this.checkResult.jockbo = Game_VPoker.JOCBO_KIND_STRAIGHT_FLUSH;

					return Game_VPoker.JOCBO_KIND_STRAIGHT_FLUSH;
				}
			}

			// 0x100F sets points 0, 1, 2, 3 and 12, the wrap-around straight in one shape.
			if ((cardArr[i] & 0x100F) == 4111) {
				for (int ii = 0; ii < 5; ii++) {
					this.checkResult.jocboCardIndexs[ii] = ii;
				}
				this.checkResult.jocboCardCnt = 5;
				SetCardOrder(this.checkResult);

				this.checkResult.jockbo = Game_VPoker.JOCBO_KIND_STRAIGHT_FLUSH;

				return Game_VPoker.JOCBO_KIND_STRAIGHT_FLUSH;
			}
		}

		// A point present in all four shape masks is four of a kind; the scan runs from point 12
		// down.
		for (int i = 12; i >= 0; i--) {
			int sameShapeCnt = 0;
			for (int j = 0; j < 4; j++) {
				if ((cardArr[j] & 1 << i) != 0) {
					sameShapeCnt++;
				}
			}

			if (sameShapeCnt == 4) {
				// GetArrIndexMatchNumber puts the four cards first in cardIndexs and marks them in
				// checkBit, so SetCardOrder appends only the remaining card.
				this.checkResult.jocboCardCnt = GetJocboArrIndexMatchNumber(this.checkResult.jocboCardIndexs, i);

				GetArrIndexMatchNumber(this.checkResult, i);

				SetCardOrder(this.checkResult);

				this.checkResult.jockbo = Game_VPoker.JOCBO_KIND_4CARD;
				return Game_VPoker.JOCBO_KIND_4CARD;
			}

		}

		// sameCnt[2] and sameCnt[3] hold the point of a pair and of a triple, -1 until seen.
		ClbUtil.memset(sameCnt, -1, 0, 5);

		for (int i = 12; i >= 0; i--) {
			int sameShapeCnt = 0;
			for (int j = 0; j < 4; j++) {
				if ((cardArr[j] & 1 << i) != 0) {
					sameShapeCnt++;
				}
			}

			if ((sameShapeCnt == 3) || (sameShapeCnt == 2)) {
				// A lower point overwrites an earlier one; the test below ends the scan as soon as
				// both are set. Example: triple of 5 and pair of 10 sets sameCnt[2] = 10 at i = 10
				// and sameCnt[3] = 5 at i = 5.
				sameCnt[sameShapeCnt] = i;
			}

			if ((sameCnt[2] >= 0) && (sameCnt[3] >= 0)) {
				for (int ii = 0; ii < 5; ii++) {
					this.checkResult.jocboCardIndexs[ii] = ii;
				}
				this.checkResult.jocboCardCnt = 5;
				// All five positions are placed here, triple first and pair after, so SetCardOrder
				// is not needed.
				GetArrIndexMatchNumber(this.checkResult, sameCnt[3]);
				GetArrIndexMatchNumber(this.checkResult, sameCnt[2]);
				this.checkResult.jockbo = Game_VPoker.JOCBO_KIND_FULL_HOUSE;
				return Game_VPoker.JOCBO_KIND_FULL_HOUSE;
			}
		}

		// sameCnt is reused as a card count per shape.
		ClbUtil.memset(sameCnt, 0, 0, 5);
		for (int i = 0; i < 5; i++) {
			sameCnt[(this.card[i].index / 13)] += 1;
		}

		for (int i = 0; i < 4; i++) {
			if (sameCnt[i] == 5) {
				for (int ii = 0; ii < 5; ii++) {
					this.checkResult.jocboCardIndexs[ii] = ii;
				}
				this.checkResult.jocboCardCnt = 5;
				SetCardOrder(this.checkResult);
				this.checkResult.jockbo = Game_VPoker.JOCBO_KIND_FLUSH;
				return Game_VPoker.JOCBO_KIND_FLUSH;
			}
		}

		// Straight over the combined point mask, highest five-point window first.
		for (int i = 8; i >= 0; i--) {
			if (((point >> i) & 0x1F) == 31) {
				for (int ii = 0; ii < 5; ii++) {
					this.checkResult.jocboCardIndexs[ii] = ii;
				}
				this.checkResult.jocboCardCnt = 5;
				SetCardOrder(this.checkResult);
				this.checkResult.jockbo = Game_VPoker.JOCBO_KIND_STRAIGHT;
				return Game_VPoker.JOCBO_KIND_STRAIGHT;
			}
		}

		if ((point & 0x100F) == 4111) {
			for (int ii = 0; ii < 5; ii++) {
				this.checkResult.jocboCardIndexs[ii] = ii;
			}
			this.checkResult.jocboCardCnt = 5;
			SetCardOrder(this.checkResult);
			this.checkResult.jockbo = Game_VPoker.JOCBO_KIND_STRAIGHT;
			return Game_VPoker.JOCBO_KIND_STRAIGHT;
		}

		for (int i = 12; i >= 0; i--) {
			int sameShapeCnt = 0;
			for (int j = 0; j < 4; j++) {
				if ((cardArr[j] & 1 << i) != 0) {
					sameShapeCnt++;
				}
			}

			// Four of a kind and full house were ruled out above, so count 3 here is a plain
			// triple.
			if (sameShapeCnt == 3) {
				this.checkResult.jocboCardCnt = GetJocboArrIndexMatchNumber(this.checkResult.jocboCardIndexs, i);

				GetArrIndexMatchNumber(this.checkResult, i);

				SetCardOrder(this.checkResult);

				this.checkResult.jockbo = Game_VPoker.JOCBO_KIND_3CARD;
				return Game_VPoker.JOCBO_KIND_3CARD;
			}

		}

		// Two pairs: scanning from point 12 down, the first pair found is the higher one.
		int sameCardCnt = 0;

		for (int i = 12; i >= 0; i--) {
			int sameShapeCnt = 0;
			for (int j = 0; j < 4; j++) {
				if ((cardArr[j] & 1 << i) != 0) {
					sameShapeCnt++;
				}
			}

			if (sameShapeCnt == 2) {
				if (sameCardCnt == 0) {
					// The first pair's two positions go into sameCnt[0..1] (used as scratch now),
					// the second pair's into tempInd.
					GetJocboArrIndexMatchNumber(sameCnt, i);
				} else {
					GetJocboArrIndexMatchNumber(tempInd, i);
				}

				if (sameCardCnt == 0) {
					// endPoint keeps the higher pair's point and startPoint the lower one.
					endPoint = i;
				} else {
					startPoint = i;
				}

				sameCardCnt++;
			}

			if (sameCardCnt == 2) {
				this.checkResult.jocboCardIndexs[0] = sameCnt[0];
				this.checkResult.jocboCardIndexs[1] = sameCnt[1];
				this.checkResult.jocboCardIndexs[2] = tempInd[0];
				this.checkResult.jocboCardIndexs[3] = tempInd[1];
				this.checkResult.jocboCardCnt = 4;

				// Display order becomes higher pair, lower pair, then the remaining card.
				GetArrIndexMatchNumber(this.checkResult, endPoint);
				GetArrIndexMatchNumber(this.checkResult, startPoint);

				SetCardOrder(this.checkResult);

				this.checkResult.jockbo = Game_VPoker.JOCBO_KIND_TWOPAIR;
				return Game_VPoker.JOCBO_KIND_TWOPAIR;
			}

		}

		for (int i = 12; i >= 0; i--) {
			int sameShapeCnt = 0;
			for (int j = 0; j < 4; j++) {
				if ((cardArr[j] & 1 << i) != 0) {
					sameShapeCnt++;
				}
			}

			if (sameShapeCnt != 2) {
				continue;
			}
			// Outside play mode 2, any pair scores 1. In mode 2, a pair scores 1 only when its point is
			// 9 or more; otherwise it scores 0 but still records the pair's cards.
			if (playMode != 2) {
				this.checkResult.jocboCardCnt = GetJocboArrIndexMatchNumber(this.checkResult.jocboCardIndexs, i);
				this.checkResult.value = 1;
				this.checkResult.value_2 = i;

				GetArrIndexMatchNumber(this.checkResult, i);

				SetCardOrder(this.checkResult);

				this.checkResult.jockbo = Game_VPoker.JOCBO_KIND_ONEPAIR;

				return Game_VPoker.JOCBO_KIND_ONEPAIR;
			}
			this.checkResult.jocboCardCnt = GetJocboArrIndexMatchNumber(this.checkResult.jocboCardIndexs, i);
			this.checkResult.value = 1;
			this.checkResult.value_2 = i;

			GetArrIndexMatchNumber(this.checkResult, i);

			SetCardOrder(this.checkResult);
			if (i >= 9) {
				this.checkResult.jockbo = Game_VPoker.JOCBO_KIND_ONEPAIR;

				return Game_VPoker.JOCBO_KIND_ONEPAIR;
			}
			this.checkResult.jockbo = Game_VPoker.JOCBO_KIND_NONE;

			return Game_VPoker.JOCBO_KIND_NONE;
		}

		// No pair: the highest point present becomes the scoring card, with its point in value_2.
		for (int i = 12; i >= 0; i--) {

			int sameShapeCnt = 0;
			for (int j = 0; j < 4; j++) {
				if ((cardArr[j] & 1 << i) != 0) {
					sameShapeCnt++;
				}
			}

			if (sameShapeCnt > 0) {
				this.checkResult.jocboCardCnt = GetJocboArrIndexMatchNumber(this.checkResult.jocboCardIndexs, i);
				this.checkResult.value_2 = i;

				SetCardOrder(this.checkResult);

				this.checkResult.jockbo = Game_VPoker.JOCBO_KIND_NONE;
				return Game_VPoker.JOCBO_KIND_NONE;
			}
		}

		return Game_VPoker.JOCBO_KIND_NONE;
	}

	/**
	 * Builds the point and shape masks for the current cards and ranks them without touching
	 * checkResult.
	 */
	public int CheckJocboTest(int playMode) {
		int[] cardArr = new int[4];
		int[] resultArr = new int[5];
		int point = 0;
		for (int i = 0; i < 5; i++) {
			resultArr[i] = this.card[i].index;
			int pointIndex = this.card[i].index % 13;
			int shapeIndex = this.card[i].index / 13;
			point |= 1 << pointIndex;
			cardArr[shapeIndex] |= 1 << pointIndex;
		}
		return CheckJocboTest(point, cardArr, resultArr, playMode);
	}

	/**
	 * Ranks a hand given as masks plus five card indexes, writing testCardIndexs and testCardCnt
	 * for a made hand. While checking, it also sets possibilityValue and possibilityArr for each
	 * hand kind the cards are one short of. Made hands return at once, so draws scored after the
	 * returning check are not recorded.
	 */
	public int CheckJocboTest(int point, int[] cardArr, int[] resultArr, int playMode) {
		int linkCardCnt = 0;
		int[] highChk = new int[5];
		int[] tmpChk = new int[5];
		ClbUtil.memset(this.possibilityValue, 0, 0, this.possibilityValue.length);

		for (int i = 0; i < 4; i++) {
			if (((cardArr[i] >> 8) & 0x1F) == 31) {
				for (int ii = 0; ii < 5; ii++) {
					this.testCardIndexs[ii] = ii;
				}
				this.testCardCnt = 5;
				return Game_VPoker.JOCBO_KIND_ROYAL_FLUSH;
			}
		}
		// Royal draw: four distinct points of 8–12 in one shape; tmpChk marks those positions with
		// 1.
		for (int i = 0; i < 4; i++) {
			linkCardCnt = 0;
			ClbUtil.memset(highChk, -1, 0, 5);
			ClbUtil.memset(tmpChk, -1, 0, 5);
			for (int j = 0; j < 5; j++) {
				if (resultArr[j] / 13 == i) {
					int d = resultArr[j] % 13;
					if ((d < 8) || (d >= 13)) {
						continue;
					}
					d -= 8;
					if (highChk[d] > 0) {
						continue;
					}
					highChk[d] = 1;
					tmpChk[j] = 1;
					linkCardCnt++;
				}
			}

			if (linkCardCnt < 4) {
				continue;
			}
			// Weight comes from Rand_2(60, 80); the break keeps the first qualifying shape.
			this.possibilityValue[Game_VPoker.JOCBO_KIND_ROYAL_FLUSH] = ClbUtil.Rand_2(60, 80);
			ClbUtil.memcpy(tmpChk, 0, this.possibilityArr[Game_VPoker.JOCBO_KIND_ROYAL_FLUSH], 0, 5);
			break;
		}

		for (int i = 0; i < 4; i++) {
			for (int j = 8; j >= 0; j--) {
				if (((cardArr[i] >> j) & 0x1F) == 31) {
					for (int ii = 0; ii < 5; ii++) {
						this.testCardIndexs[ii] = ii;
					}
					this.testCardCnt = 5;
					return Game_VPoker.JOCBO_KIND_STRAIGHT_FLUSH;
				}
			}
			if ((cardArr[i] & 0x100F) == 4111) {
				for (int ii = 0; ii < 5; ii++) {
					this.testCardIndexs[ii] = ii;
				}
				this.testCardCnt = 5;
				return Game_VPoker.JOCBO_KIND_STRAIGHT_FLUSH;
			}
		}

		for (int i = 0; i < 4; i++) {
			// Straight-flush draw: at least four points of the window j..j+4 in shape i. The break
			// ends only the window loop, so a later shape that qualifies overwrites the row and
			// weight.
			for (int j = 8; j >= 0; j--) {
				ClbUtil.memset(highChk, -1, 0, 5);
				ClbUtil.memset(tmpChk, -1, 0, 5);
				int cnt = 0;
				for (int ii = 0; ii < 5; ii++) {
					if (resultArr[ii] / 13 == i) {
						int d = resultArr[ii] % 13;
						if ((d < j) || (d >= j + 5)) {
							continue;
						}
						d -= j;
						if (highChk[d] > 0) {
							continue;
						}
						highChk[d] = 1;
						tmpChk[ii] = 1;
						cnt++;
					}

				}

				if (cnt < 4) {
					continue;
				}
				this.possibilityValue[Game_VPoker.JOCBO_KIND_STRAIGHT_FLUSH] = ClbUtil.Rand_2(40, 60);
				ClbUtil.memcpy(tmpChk, 0, this.possibilityArr[Game_VPoker.JOCBO_KIND_STRAIGHT_FLUSH], 0, 5);
				break;
			}

		}

		// Four of a kind: testCardIndexs gets the four positions.
		for (int i = 12; i >= 0; i--) {
			int sameShapeCnt = 0;
			for (int ii = 0; ii < 4; ii++) {
				if ((cardArr[ii] & 1 << i) != 0) {
					sameShapeCnt++;
				}
			}
			if (sameShapeCnt == 4) {
				this.testCardCnt = GetJocboArrIndexMatchNumberTest(this.testCardIndexs, i, resultArr);
				return Game_VPoker.JOCBO_KIND_4CARD;
			}
		}

		// highChk[2] and highChk[3] become flags for a pair and a triple seen anywhere in the
		// hand.
		ClbUtil.memset(highChk, 0, 0, 5);
		for (int i = 12; i >= 0; i--) {
			int sameShapeCnt = 0;
			for (int ii = 0; ii < 4; ii++) {
				if ((cardArr[ii] & 1 << i) != 0) {
					sameShapeCnt++;
				}
			}
			if ((sameShapeCnt == 3) || (sameShapeCnt == 2)) {
				highChk[sameShapeCnt] = 1;
			}
			if ((highChk[2] != 1) || (highChk[3] != 1)) {
				continue;
			}
			for (int ii = 0; ii < 5; ii++) {
				this.testCardIndexs[ii] = ii;
			}
			this.testCardCnt = 5;
			return Game_VPoker.JOCBO_KIND_FULL_HOUSE;
		}

		// highChk now counts cards per shape.
		ClbUtil.memset(highChk, 0, 0, 5);
		for (int i = 0; i < 5; i++) {
			highChk[(resultArr[i] / 13)] += 1;
		}
		for (int i = 0; i < 4; i++) {
			if (highChk[i] == 5) {
				for (int ii = 0; ii < 5; ii++) {
					this.testCardIndexs[ii] = ii;
				}
				this.testCardCnt = 5;
				return Game_VPoker.JOCBO_KIND_FLUSH;
			}
		}

		// Flush draw: exactly four cards of one shape, weight from Rand_2(30, 50).
		for (int i = 0; i < 4; i++) {
			int cnt = 0;
			for (int j = 0; j < 5; j++) {
				if (resultArr[j] / 13 == i) {
					cnt++;
				}
			}
			if (cnt == 4) {
				ClbUtil.memset(tmpChk, -1, 0, 5);
				for (int j = 0; j < 5; j++) {
					if (resultArr[j] / 13 == i) {
						tmpChk[j] = 1;
					}
				}
				this.possibilityValue[Game_VPoker.JOCBO_KIND_FLUSH] = ClbUtil.Rand_2(30, 50);
				ClbUtil.memcpy(tmpChk, 0, this.possibilityArr[Game_VPoker.JOCBO_KIND_FLUSH], 0, 5);
				break;
			}
		}
		for (int i = 8; i >= 0; i--) {
			if (((point >> i) & 0x1F) == 31) {
				for (int ii = 0; ii < 5; ii++) {
					this.testCardIndexs[ii] = ii;
				}
				this.testCardCnt = 5;
				return Game_VPoker.JOCBO_KIND_STRAIGHT;
			}

		}

		if ((point & 0x100F) == 4111) {
			for (int i = 0; i < 5; i++) {
				this.testCardIndexs[i] = i;
			}
			this.testCardCnt = 5;
			return Game_VPoker.JOCBO_KIND_STRAIGHT;
		}

		// Straight draw: four distinct points in the window i..i+3, from 9 down. Example: points
		// 3, 4, 5, 6 and 11 qualify at i = 3 with positions of 3–6 marked.
		for (int i = 9; i >= 0; i--) {
			ClbUtil.memset(highChk, -1, 0, 5);
			ClbUtil.memset(tmpChk, -1, 0, 5);
			int cnt = 0;
			for (int ii = 0; ii < 5; ii++) {
				int d = resultArr[ii] % 13;
				if ((d < i) || (d >= i + 4)) {
					continue;
				}
				d -= i;
				if (highChk[d] > 0) {
					continue;
				}
				highChk[d] = 1;
				tmpChk[ii] = 1;
				cnt++;
			}

			if (cnt < 4) {
				continue;
			}
			this.possibilityValue[Game_VPoker.JOCBO_KIND_STRAIGHT] = ClbUtil.Rand_2(30, 50);
			ClbUtil.memcpy(tmpChk, 0, this.possibilityArr[Game_VPoker.JOCBO_KIND_STRAIGHT], 0, 5);
			break;
		}

		for (int i = 12; i >= 0; i--) {
			int sameShapeCnt = 0;
			for (int ii = 0; ii < 4; ii++) {
				if ((cardArr[ii] & 1 << i) != 0) {
					sameShapeCnt++;
				}
			}
			if (sameShapeCnt != 3) {
				continue;
			}
			this.testCardCnt = GetJocboArrIndexMatchNumberTest(this.testCardIndexs, i, resultArr);

			return Game_VPoker.JOCBO_KIND_3CARD;
		}

		// Positions of the two pairs are gathered in the first two entries of highChk and tmpChk,
		// overwriting their earlier use.
		int sameCardCnt = 0;

		for (int i = 12; i >= 0; i--) {
			int sameShapeCnt = 0;
			for (int ii = 0; ii < 4; ii++) {
				if ((cardArr[ii] & 1 << i) != 0) {
					sameShapeCnt++;
				}
			}
			if (sameShapeCnt != 2) {
				continue;
			}
			if (sameCardCnt == 0) {
				GetJocboArrIndexMatchNumberTest(highChk, i, resultArr);
			} else {
				GetJocboArrIndexMatchNumberTest(tmpChk, i, resultArr);
			}

			sameCardCnt++;

			if (sameCardCnt != 2) {
				continue;
			}
			this.testCardIndexs[0] = highChk[0];
			this.testCardIndexs[1] = highChk[1];
			this.testCardIndexs[2] = tmpChk[0];
			this.testCardIndexs[3] = tmpChk[1];
			this.testCardCnt = 4;

			return Game_VPoker.JOCBO_KIND_TWOPAIR;
		}

		// Because the scan runs from point 12 down, maxhigh already holds the hand's highest point
		// when the pair is reached.
		int maxhigh = -1;
		for (int i = 12; i >= 0; i--) {
			int sameShapeCnt = 0;
			for (int ii = 0; ii < 4; ii++) {
				if ((cardArr[ii] & 1 << i) != 0) {
					sameShapeCnt++;
					if (i > maxhigh) {
						maxhigh = i;
					}
				}
			}
			if (sameShapeCnt != 2) {
				continue;
			}
			if (playMode != 2) {
				this.testCardCnt = GetJocboArrIndexMatchNumberTest(this.testCardIndexs, i, resultArr);
				// When the pair is not the top point and the top point is 9 or more, it may also
				// keep one card of that top point. Example: top point 12 gives threshold 120 minus
				// 40–80, i.e. 40–80, against Rand(100).
				if ((i != maxhigh) && (maxhigh >= 9)) {
					int ranAdd = maxhigh * 10;
					if (ClbUtil.Rand(100) < ranAdd - ClbUtil.Rand_2(40, 80)) {
						for (int j = 0; j < 5; j++) {
							if (resultArr[j] % 13 != maxhigh) {
								continue;
							}
							this.testCardIndexs[(this.testCardCnt++)] = j;
							break;
						}
					}
				}

				return Game_VPoker.JOCBO_KIND_ONEPAIR;
			}
			this.testCardCnt = GetJocboArrIndexMatchNumberTest(this.testCardIndexs, i, resultArr);
			if (i >= 9) {
				return Game_VPoker.JOCBO_KIND_ONEPAIR;
			}
			return Game_VPoker.JOCBO_KIND_NONE;

		}

		// No pair: keeps high cards of points above 7 from the top down, stopping at the first
		// failed roll or the first point of 7 or less.
		int deduction = 0;
		this.testCardCnt = 0;

		for (int i = 12; i >= 0; i--) {
			int sameShapeCnt = 0;
			for (int ii = 0; ii < 4; ii++) {
				if ((cardArr[ii] & 1 << i) != 0) {
					sameShapeCnt++;
				}
			}
			if (sameShapeCnt <= 0) {
				continue;
			}
			// Each kept card adds 30 to the penalty. Example: point 12 first gives 120 − (30–60) =
			// 60–90, then point 11 gives 110 − (30–60) − 30 = 20–50.
			if (i > 7) {
				int ranAdd = i * 10;
				if (ClbUtil.Rand(100) >= ranAdd - ClbUtil.Rand_2(30, 60) - deduction * 30) {
					break;
				}
				for (int j = 0; j < 5; j++) {
					if (resultArr[j] % 13 != i) {
						continue;
					}
					// Appends after the high cards already kept.
					this.testCardIndexs[(this.testCardCnt++)] = j;
					deduction++;

					break;
				}
			} else {
				break;
			}
		}

		return Game_VPoker.JOCBO_KIND_NONE;
	}

	/**
	 * Redraws the unplanned positions up to four times and, on the first try whose rank beats
	 * jocboKind (bMax) or falls below it (otherwise), writes the new indexes into card[] and
	 * returns that rank. A return of 0 means either no try was accepted or the accepted rank was
	 * 0.
	 */
	public int GameOperation(int tryCnt, boolean bMax) {
		int[] tempTestCardArr = new int[5];
		int[] testCardArr = new int[5];

		if (tryCnt > 4) {
			tryCnt = 4;
		}

		// Makes at most 4 attempts, and none when tryCnt <= 0. Each attempt refills the positions
		// outside jocboCardIndexs from the manager's deck, starting at curCardOrder.
		while (tryCnt > 0) {
			for (int i = 0; i < 5; i++) {
				tempTestCardArr[i] = this.card[i].index;
			}

			int index = 0;

			for (int i = 0; i < 5; i++) {
				if (!CheckJocboIndexByCardPos(i)) {
					// index counts only replaced positions, so they take consecutive deck entries
					// from curCardOrder.
					tempTestCardArr[i] = GameMain.gameVpoker.pockerManager.card[(GameMain.gameVpoker.pockerManager.curCardOrder + index)].index;

					index++;
				}
			}
			// The deck cursor moves 5 per try, however many positions were replaced.
			GameMain.gameVpoker.pockerManager.curCardOrder += 5;

			ClbUtil.memset(testCardArr, 0, 0, 5);
			int point = 0;
			for (int i = 0; i < 5; i++) {
				int pointIndex = tempTestCardArr[i] % 13;
				int shapeIndex = tempTestCardArr[i] / 13;
				point |= 1 << pointIndex;
				testCardArr[shapeIndex] |= 1 << pointIndex;
			}
			// This call also overwrites testCardIndexs, testCardCnt and possibilityValue.
			int jocboLevel = CheckJocboTest(point, testCardArr, tempTestCardArr, Applet.playMode);

			if (bMax) {
				if (jocboLevel > this.jocboKind) {
					for (int ii = 0; ii < 5; ii++) {
						this.card[ii].index = tempTestCardArr[ii];
					}
					return jocboLevel;
				}

			} else if (jocboLevel < this.jocboKind) {
				for (int ii = 0; ii < 5; ii++) {
					this.card[ii].index = tempTestCardArr[ii];
				}
				return jocboLevel;
			}

			tryCnt--;
		}

		return 0;
	}

	/**
	 * Appends the positions not yet marked in checkBit to cardIndexs in order of falling point and
	 * marks them. Every caller here passes this.checkResult, which is where the positions are
	 * written.
	 */
	public int SetCardOrder(CheckResult resultCheck) {
		int isChangeRow = 1;
		int[] tmpIndex = new int[5];
		int[] tmpOrder = new int[5];
		for (int i = 0; i < 5; i++) {
			tmpIndex[i] = this.card[i].index;
			tmpOrder[i] = i;
			// Positions already placed by GetArrIndexMatchNumber get -1 and are skipped by the
			// sort.
			if ((1 << i & resultCheck.checkBit) != 0) {
				tmpOrder[i] = -1;
			}
		}
		int fir = 0;
		int secd = 0;
		int cnt = 0;

		int loopCnt = 13;
		// Bubble sort over the unmarked positions only, stopping after a pass with no swap or
		// after 13 passes.
		while ((loopCnt != 0) && (isChangeRow != 0)) {
			isChangeRow = 0;
			cnt = 0;
			int i = 0;
			while (i < 5) {
				if (tmpOrder[i] >= 0) {
					cnt++;
					if (cnt == 1) {
						fir = i;
					} else if (cnt == 2) {
						secd = i;
					}
					if (cnt == 2) {
						// Swaps neighbouring unmarked entries when the first has the lower point.
						// Example: points 3, 9 become 9, 3; stepping i back one makes secd the
						// next fir.
						if (tmpIndex[fir] % 13 < tmpIndex[secd] % 13) {
							int tempIndex = tmpIndex[fir];
							tmpIndex[fir] = tmpIndex[secd];
							tmpIndex[secd] = tempIndex;
							int tempOrderIndex = tmpOrder[fir];
							tmpOrder[fir] = tmpOrder[secd];
							tmpOrder[secd] = tempOrderIndex;
							isChangeRow++;
						}
						cnt = 0;
						i--;
					}

				}

				i++;
			}

			loopCnt--;
		}

		// The cardCnt < 5 check stops appending once five entries are filled.
		for (int i = 0; i < 5; i++) {
			if ((tmpOrder[i] >= 0) && (resultCheck.cardCnt < 5)) {
				this.checkResult.cardIndexs[(resultCheck.cardCnt++)] = tmpOrder[i];
				resultCheck.checkBit |= 1 << i;
			}
		}

		return resultCheck.cardCnt;
	}

	/**
	 * Writes, in position order, the positions whose card has the given shape and returns how
	 * many.
	 */
	public int GetArrIndexMatchShape(int[] resultArr, int shapeIndex) {
		int cnt = 0;
		for (int i = 0; i < 5; i++) {
			if ((this.card[i] == null) || (this.card[i].index / 13 != shapeIndex)) {
				continue;
			}
			resultArr[cnt] = i;
			cnt++;
		}
		return cnt;
	}

	/**
	 * Appends matching positions to cardIndexs, stopping while one slot of the array is still
	 * free, and marks each appended position in checkBit.
	 */
	public int GetArrIndexMatchNumber(CheckResult resultCheck, int pointIndex) {
		for (int i = 0; i < this.curCardCnt; i++) {
			if (this.card[i] == null) {
				continue;
			}
			if ((this.card[i].index % 13 == pointIndex) && (resultCheck.cardCnt < resultCheck.cardIndexs.length - 1)) {
				resultCheck.cardIndexs[(resultCheck.cardCnt++)] = i;
				resultCheck.checkBit |= 1 << i;
			}

		}

		return resultCheck.cardCnt;
	}

	/**
	 * Writes, in position order, the positions whose card has the given point and returns the
	 * count; entries past the count are left as they were.
	 */
	public int GetJocboArrIndexMatchNumber(int[] jocboArr, int pointIndex) {
		int cnt = 0;
		for (int i = 0; i < 5; i++) {
			if ((this.card[i] == null) || (this.card[i].index % 13 != pointIndex)) {
				continue;
			}
			jocboArr[cnt] = i;
			cnt++;
		}

		return cnt;
	}

	/**
	 * Same as GetJocboArrIndexMatchNumber but reads points from resultArr, so it works on
	 * hypothetical hands.
	 */
	public int GetJocboArrIndexMatchNumberTest(int[] jocboArr, int pointIndex, int[] resultArr) {
		int cnt = 0;
		for (int i = 0; i < 5; i++) {
			if (resultArr[i] % 13 != pointIndex) {
				continue;
			}
			jocboArr[cnt] = i;
			cnt++;
		}

		return cnt;
	}

	/**
	 * Returns the last position holding exactly this card index, or -1 when none does.
	 */
	public int GetIndexMatchCard(int indexNum) {
		int index = -1;
		for (int i = 0; i < 5; i++) {
			if ((this.card[i] == null) || (this.card[i].index != indexNum)) {
				continue;
			}
			index = i;
		}

		return index;
	}

	int gameOperateCnt;
	int operateCnt = 100;

	int gameOperStackCnt = 0;

	/**
	 * Returns 0 whatever the play mode, so Ai_Calc compares jocboKind with 0.
	 */
	public int GameOperationCheck(int playMode) {
		return 0;
	}
}
