package com.caltara.game.vpokerbattle;

import static com.caltara.game.vpokerbattle.BattleTest.c;
import static org.junit.Assert.assertEquals;

import com.caltara.game.vpokerbattle.game.puzzle.GameMain;
import com.caltara.game.vpokerbattle.game.puzzle.HighLowBatting;
import com.caltara.game.vpokerbattle.lib.ClbUtil;
import java.util.Random;
import org.junit.After;
import org.junit.Test;

// High-low double-up (Game_VPoker step 8, HighLowBatting) after a won hand, in battle and in solo.
public class HighLowTest extends GameTest {
	static HighLowBatting hl() {
		return GameMain.highLowBatting;
	}

	static long stack() {
		return game().moneyManager.GetAllStackExpMoney();
	}

	// Puts the card at place i of the high-low deck (a swap, so it stays a deck).
	static void put(int i, int card) {
		byte[] s = hl().cardStack;
		for (int j = 0; j < 52; j++) if (s[j] == card) {
			s[j] = s[i];
			s[i] = (byte) card;
			return;
		}
	}

	void waitHlTick(int n) {
		for (int i = 0; i < 100 && hl().tick <= n; i++) frames(1);
	}

	// DOUBLE on a won hand, up to the first pick (step 2).
	void startDouble() {
		tap(3, -1);
		assertEquals(8, game().step);
		for (int i = 0; i < 60 && hl().step != 2; i++) frames(1);
		assertEquals(2, hl().step);
	}

	// Taps a face-down card and waits for the result (step 3).
	void pick(int slot) {
		tap(1, slot);
		for (int i = 0; i < 40 && hl().step == 1; i++) frames(1);
		assertEquals(3, hl().step);
	}

	@After
	public void reset() {
		Applet.playMode = 2;
		ClbUtil.rand = new Random();
		GameMain.scoreBoardY = 0;
	}

	@Test
	public void battleDoubleIsWonByRankThenLostToTheOpponent() {
		start(0);
		BattleTest.firstGame(this);
		BattleTest.winHand(this);
		assertEquals(80, stack());
		startDouble();
		put(0, c(0, 8)); // open 10 of spades against a 10 of hearts: an equal rank of any suit wins
		put(4, c(1, 8));
		pick(0);
		assertEquals(0, hl().openCardResult);
		assertEquals(160, stack()); // the stack again, from the opponent
		assertEquals(4940 - 80, GameMain.GetEnemyMoney());

		waitHlTick(10);
		tap(1, 0); // DOUBLE: the next round
		put(1, c(1, 10)); // open Q of hearts against the J of hearts: a lower rank loses, suit or not
		put(8, c(1, 9));
		pick(0);
		assertEquals(1, hl().openCardResult);
		for (int i = 0; i < 20 && hl().step != 4; i++) frames(1);
		waitHlTick(10);
		tap(2, -1); // EXIT after the reveal
		waitStep(0);
		assertEquals(4980, GameMain.GetHeroMoney());
		assertEquals(4860 + 160, GameMain.GetEnemyMoney());
	}

	// A solo hand from step 0 to a won pair of aces at step 5.
	void playWonSoloHand() {
		BattleTest.rig(c(0, 12), c(1, 12), c(2, 10), c(3, 3), c(0, 1), c(2, 1), c(1, 3), c(0, 5));
		tap(16, -1);
		waitStep(1);
		tap(1, 0);
		tap(1, 1);
		tap(16, -1);
		waitStep(5);
		BattleTest.waitTick(this, 20);
		assertEquals(10, stack());
	}

	@Test
	public void soloWinIsPaidAtTheExitAndALossDisappears() {
		start(2);
		frames(30);
		waitStep(0);
		tap(16, -1); // no chips yet: popup 4, its No gives free chips
		frames(10);
		tap(16, 1);
		waitStep(0);
		long hero = GameMain.GetHeroMoney(), solo = GameMain.GetEnemyMoney();

		playWonSoloHand();
		startDouble();
		assertEquals(7, hl().curCardOrder); // solo plays up to seven rounds
		put(0, c(0, 6));
		put(7, c(2, 11));
		pick(0);
		assertEquals(20, stack());
		waitHlTick(10);
		tap(2, 1); // NO THANKS: back to step 9, where DEAL takes the stack
		for (int i = 0; i < 60 && game().step != 9; i++) frames(1);
		tap(16, -1);
		waitStep(0);
		assertEquals(hero - 10 + 20, GameMain.GetHeroMoney());
		assertEquals(solo - 20, GameMain.GetEnemyMoney());

		playWonSoloHand();
		startDouble();
		put(0, c(0, 6));
		put(7, c(2, 2));
		pick(0);
		assertEquals(1, hl().openCardResult);
		waitStep(0);
		assertEquals(0, stack()); // the chips disappeared
		assertEquals(hero, GameMain.GetHeroMoney());
		assertEquals(solo - 30, GameMain.GetEnemyMoney());
	}

	@Test
	public void everyPlayableRoundOffersTwoLowerAndTwoHigherOrEqualCards() {
		HighLowBatting h = new HighLowBatting();
		for (int mode : new int[] { 0, 2 }) {
			Applet.playMode = mode;
			for (int seed = 0; seed < 300; seed++) {
				ClbUtil.rand = new Random(seed);
				h.init();
				int max = h.GetBatMax();
				assertEquals(mode == 2 ? 7 : 4, max);
				// the clear comes after max - 2 wins, so rounds 0 .. max - 3 are played
				for (int round = 0; round < max - 2; round++) {
					int open = h.cardStack[round] % 13, lower = 0;
					for (int j = 0; j < 4; j++) if (h.cardStack[max + round * 4 + j] % 13 < open) lower++;
					assertEquals("seed " + seed + " round " + round, 2, lower); // so two are higher or equal
				}
			}
		}
	}
}
