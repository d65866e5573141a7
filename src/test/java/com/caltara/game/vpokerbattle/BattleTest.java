package com.caltara.game.vpokerbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.game.puzzle.GameMain;
import com.caltara.game.vpokerbattle.game.puzzle.MoneyManager;
import com.caltara.game.vpokerbattle.game.puzzle.PockerManager;
import com.caltara.game.vpokerbattle.game.puzzle.PockerPlayer;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

// Story battle (play mode 0): hands against the computer, a stage won or lost.
public class BattleTest extends GameTest {
	// a card: suit * 13 + point (0 the two .. 12 the ace)
	static int c(int suit, int point) {
		return suit * 13 + point;
	}

	// Puts these cards on top of the game's deck: the hero's five, the opponent's five, then the draws.
	static void rig(int... first) {
		PockerManager m = game().pockerManager;
		List<Integer> order = new ArrayList<>();
		for (int v : first) order.add(v);
		for (int v = 0; v < 52; v++) if (!order.contains(v)) order.add(v);
		for (int i = 0; i < 52; i++) m.card[i].index = order.get(i);
	}

	// The hero holds A A and draws 3 5 7 (one pair); the opponent keeps four hearts to K and draws a J (K high).
	static void rigHeroWins() {
		rig(c(0, 12), c(1, 12), c(2, 10), c(3, 3), c(0, 1), c(1, 11), c(1, 7), c(1, 4), c(1, 1), c(3, 0), c(2, 9), c(2, 1), c(3, 3), c(0, 5));
	}

	static void waitTick(GameTest t, int n) {
		for (int i = 0; i < 100 && game().tick <= n; i++) t.frames(1);
	}

	// The first start: popup 3, its No gives free chips and the start runs again.
	static void firstGame(GameTest t) {
		t.frames(10);
		t.tap(16, 1);
		t.waitStep(0);
	}

	// A hand from step 0 to a win waiting at step 5; the hero holds the pair.
	static void winHand(GameTest t) {
		rigHeroWins();
		t.tap(16, -1);
		t.waitStep(1);
		t.tap(1, 0);
		t.tap(1, 1);
		waitOpponent(t);
		t.tap(16, -1);
		t.waitStep(5);
		waitTick(t, 20);
	}

	static void waitOpponent(GameTest t) {
		for (int i = 0; i < 100 && !game().players[1].bControlEnd; i++) t.frames(1);
	}

	// A hand lost at step 6: the opponent keeps K K and draws 3 9 J; the hero draws five to J high.
	void loseHand() {
		rig(c(0, 0), c(1, 2), c(2, 4), c(3, 6), c(1, 8), c(0, 11), c(1, 11), c(3, 0), c(2, 3), c(1, 5),
				c(3, 1), c(2, 7), c(0, 9), c(1, 1), c(3, 3), c(0, 5), c(1, 7), c(2, 9));
		tap(16, -1);
		waitStep(1);
		waitOpponent(this);
		tap(16, -1);
		waitStep(6);
		waitTick(this, 20);
	}

	@After
	public void resetMode() {
		Applet.playMode = 2;
	}

	@Test
	public void handIsPlayedToItsEndAndTheWinnerPaid() {
		start(0);
		frames(10);
		Applet.SetCDataIndex(0, 5); // stage 5: bets 20 to 50
		hero().SetMoneyCount(30000);
		tap(16, 1);
		waitStep(0);
		assertEquals(5, hero().GetCurStageStory());
		assertEquals(20000, hero().GetBattleMoney());
		assertEquals(20000, GameMain.GetEnemyMoney());
		tap(14, -1); // below the stage's minimum: refused
		assertEquals(20, game().GetBatCnt());
		for (int i = 0; i < 3; i++) tap(15, -1); // 30, 50, then above the maximum: refused
		assertEquals(50, game().GetBatCnt());
		tap(6, -1);
		assertEquals(0, game().viewPayout);

		rigHeroWins();
		tap(16, -1);
		waitStep(1);
		tap(16, -1); // the opponent still picks its four hearts
		assertEquals(1, game().step);
		assertEquals("상대방이 아직 홀드 선택중입니다", GameMain.errorStr);
		tap(1, 0);
		tap(1, 1);
		waitOpponent(this);
		tap(16, -1);
		assertEquals(4, game().step);
		waitStep(5);
		assertEquals(1, game().players[0].checkResult.jockbo);
		assertEquals(0, game().players[1].checkResult.jockbo);
		assertEquals(2 * 50, game().GetCurChip_Game());
		assertEquals(1, CharacterManager.GetCurFace(CharacterManager.defaultHeroIndex));
		waitTick(this, 20);
		tap(17, 1); // NO THANKS: the stack goes to the hero
		waitStep(0);
		assertEquals(20000 + 50 + 100, GameMain.GetHeroMoney());
		assertEquals(20000 - 50 - 100, GameMain.GetEnemyMoney());
	}

	@Test
	public void lostHandIsTurnedByAPlayClearItem() {
		start(0);
		firstGame(this);
		loseHand();
		assertEquals(4980 - 40, GameMain.GetHeroMoney());
		hero().SetPlayClrCnt(0);
		tap(3, -1); // no item: the shop is asked for, which this code lacks
		assertTrue(gameOnTop());
		assertEquals(6, game().step);
		hero().SetPlayClrCnt(1);
		tap(3, -1);
		frames(5);
		assertEquals(18, popupKind());
		tap(16, 0);
		for (int i = 0; i < 100 && game().step != 0; i++) frames(1);
		assertEquals(0, hero().GetPlayClrCnt());
		assertEquals(5000 + 20, GameMain.GetHeroMoney());
		assertEquals(5000 - 20, GameMain.GetEnemyMoney());
	}

	@Test
	public void stageClearIsSavedAndTheNextStageStarts() {
		start(0);
		firstGame(this);
		GameMain.SetEnemyMoney(60); // the bet and the pair's 40 break her
		winHand(this);
		tap(17, 1); // OK: the only button once she is broke
		for (int i = 0; i < 60 && GameMain.gameState != 4; i++) frames(1);
		assertEquals(22, game().step);
		waitStep(0); // state 4, END, and the start runs again at stage 1
		assertEquals(1, hero().GetCurStageStory());

		restart();
		frames(5);
		assertEquals(1, Applet.GetCDataIndex(0));
		assertTrue(CharacterManager.CheckClearEnemyBattle(0));
		assertEquals(0, CharacterManager.character[0].charInfo.GetMoneyCount());
		assertEquals(1, hero().GetCurStageStory());
		assertEquals(6000, hero().GetBattleMoney());
		assertEquals(10000 - 5000 + 5060 - 6000, hero().GetMoneyCount());
	}

	@Test
	public void stageFailIsSavedAndAKeyEndsIt() {
		start(0);
		firstGame(this);
		GameMain.SetHeroMoney(60); // the bet and the opponent's 40 break the hero
		loseHand();
		tap(17, 1);
		for (int i = 0; i < 200 && GameMain.gameStateSub == 0; i++) frames(1);
		frames(10);
		assertEquals(5, GameMain.gameState);
		assertEquals(5000, GameMain.GetEnemyMoney()); // her stake back, from 5060
		Applet.LoadFile(3, 0, 0); // the saved hero
		assertEquals(0, hero().GetBattleMoney());
		tap(16, -1);
		waitStep(0); // END, and the start pays the stage again
		assertEquals(0, hero().GetMoneyCount());
		assertEquals(5000, hero().GetBattleMoney());
	}

	static PockerPlayer hand(int... cards) {
		PockerPlayer p = new PockerPlayer();
		for (int i = 0; i < 5; i++) p.card[i].index = cards[i];
		p.CheckJockbo(0);
		return p;
	}

	static int winner(PockerPlayer hero, PockerPlayer enemy) {
		return new PockerManager().CheckJockboWinner(hero.checkResult, enemy.checkResult);
	}

	@Test
	public void stackedChipsCountAllFourMovingEntriesOfEachKind() {
		MoneyManager m = new MoneyManager();
		for (int i = 1; i <= 4; i++) {
			m.AddStackMoveMoney(i, 2, 0);
			m.AddExpMoveMoney(10 * i, 2, 0);
		}
		assertEquals(110, m.GetAllStackExpMoney());
		assertEquals(110, m.GetAllStackExpMoney_ExcludeOut());
		assertEquals(8, m.GetAllMoveCnt_ExcludeOut());
		m.DisappearAll();
		assertEquals(4, m.stackMoveMoney[3].state);
		assertEquals(4, m.expMoveMoney[3].state);

		m = new MoneyManager();
		for (int i = 1; i <= 4; i++) {
			m.AddStackMoveMoney(i, 2, 0);
			m.AddExpMoveMoney(10 * i, 2, 0);
		}
		assertEquals(8, m.IncludeStackMoveMoney());
		assertEquals(110, m.GetTotalStackMoney() + m.GetTotalExpMoney());
		m.Update(); // the folded slots are freed
		assertEquals(0, m.GetAllMoveCnt());
	}

	@Test
	public void winnerIsTheHigherHandThenTheKickers() {
		PockerPlayer acesLow = hand(c(0, 12), c(1, 12), c(2, 7), c(3, 4), c(0, 1));
		assertEquals(1, winner(acesLow, hand(c(2, 11), c(3, 11), c(0, 10), c(1, 9), c(2, 8))));
		assertEquals(2, winner(acesLow, hand(c(2, 12), c(3, 12), c(0, 7), c(1, 4), c(2, 2)))); // last kicker
		assertEquals(2, winner(hand(c(0, 11), c(1, 11), c(2, 5), c(3, 5), c(0, 2)), hand(c(2, 11), c(3, 11), c(0, 5), c(1, 5), c(2, 3)))); // two pair, kicker
		assertEquals(1, winner(hand(c(0, 6), c(1, 6), c(2, 6), c(3, 0), c(0, 1)), hand(c(2, 5), c(3, 5), c(0, 5), c(1, 12), c(2, 11)))); // trips
		assertEquals(2, winner(hand(c(0, 1), c(0, 12), c(2, 7), c(1, 10), c(3, 4)), hand(c(0, 4), c(1, 2), c(1, 12), c(3, 7), c(2, 10)))); // high cards in any order
		assertEquals(2, winner(hand(c(0, 0), c(0, 3), c(0, 5), c(0, 7), c(0, 9)), hand(c(1, 1), c(2, 1), c(3, 1), c(0, 11), c(1, 11)))); // flush, full house
		assertEquals(1, winner(acesLow, hand(c(2, 12), c(3, 12), c(0, 7), c(1, 4), c(2, 1)))); // a full tie goes to the hero
	}

	// The opponent's holds after Ai_Calc and enough Ai_Control ticks.
	static String holds(int... cards) {
		PockerPlayer p = new PockerPlayer();
		for (int i = 0; i < 5; i++) p.card[i].index = cards[i];
		p.Ai_Calc();
		for (int t = 1; t < 200 && !p.bControlEnd; t++) p.Ai_Control(t);
		assertTrue(p.bControlEnd);
		StringBuilder s = new StringBuilder();
		for (byte h : p.chkHold) s.append(h);
		return s.toString();
	}

	@Test
	public void opponentHoldsItsHandOrItsBestDraw() {
		Applet.playMode = 0;
		assertEquals("11000", holds(c(0, 11), c(1, 11), c(2, 0), c(3, 3), c(0, 5))); // a pair
		assertEquals("11011", holds(c(0, 9), c(1, 9), c(2, 1), c(3, 4), c(0, 4))); // two pair
		assertEquals("01101", holds(c(0, 2), c(1, 6), c(2, 6), c(3, 0), c(0, 6))); // three of a kind
		assertEquals("11111", holds(c(0, 3), c(1, 4), c(2, 5), c(3, 6), c(0, 7))); // a straight
		assertEquals("11101", holds(c(1, 0), c(1, 3), c(1, 8), c(2, 0), c(1, 5))); // four hearts beat the pair
		assertEquals("11110", holds(c(0, 2), c(1, 3), c(2, 4), c(3, 5), c(0, 11))); // open-ended straight draw
		assertEquals("00000", holds(c(0, 0), c(1, 2), c(2, 4), c(3, 6), c(0, 5))); // nothing to keep
	}
}
