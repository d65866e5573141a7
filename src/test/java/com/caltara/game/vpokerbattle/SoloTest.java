package com.caltara.game.vpokerbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.game.EvtAction;
import com.caltara.game.vpokerbattle.game.puzzle.GameMain;
import com.caltara.game.vpokerbattle.game.puzzle.PockerPlayer;
import org.junit.Test;

// Solo video poker (play mode 2). Card index: point index % 13 (0 two .. 12 ace), suit index / 13 (0 spades).
public class SoloTest extends GameTest {
	// DEAL, then the hand made known in the hero's own cards, the cards at hold[] held (tapped), the
	// replacements put next in the deck, DEAL again; waits until the hand is ranked.
	static void PlayHand(GameTest t, int[] hand, int[] hold, int... draw) {
		t.waitStep(0);
		t.tap(16, -1);
		t.waitStep(1);
		for (int i = 0; i < 5; i++) game().players[0].card[i].index = hand[i];
		for (int i = 0; i < draw.length; i++) game().pockerManager.card[game().pockerManager.curCardOrder + i].index = draw[i];
		for (int i : hold) t.tap(1, i);
		t.tap(16, -1);
		for (int i = 0; i < 300 && game().step == 3; i++) t.frames(1);
	}

	@Test
	public void freeChipsThenADrawnFlushIsPaidWithTheHerosSkillAndTheResultPopupShowsIt() {
		start(2);
		waitStep(0);
		int tickets = hero().GetTicketCnt();
		tap(16, -1); // no chips: the offer of free chips
		assertEquals(4, popupKind());
		frames(5);
		tap(16, 1); // No: the all-in money once, for a ticket
		frames(10);
		long chips = CharacterManager.GetAllinChargingMoney(1), enemy = GameMain.GetEnemyMoney();
		assertEquals(chips, hero().GetMoneyCount());
		assertEquals(tickets - 1, hero().GetTicketCnt());
		int bet = game().GetBatCnt();

		game().SetMissionKind((byte) 3); // not a flush: no bonus game
		hero().SetCurHero((byte) 2); // hero 2 has the flush skill: a flush pays 3 times
		PlayHand(this, new int[] { 0, 3, 20, 7, 11 }, new int[] { 0, 1, 3, 4 }, 5); // 2 5 9 K of spades held, 7 of spades drawn
		assertEquals(5, game().step);
		assertEquals(5, game().players[0].checkResult.jockbo);
		assertEquals(5, game().players[0].card[2].index);
		assertEquals(EvtAction.EVEACT_SKILL_WON, GameMain.gameEvent.eventPart[0].mEventKind);
		assertEquals(EvtAction.EVEACT_JOCBO_TXT, GameMain.gameEvent.eventPart[1].mEventKind);
		int win = 6 * bet * 3;
		assertEquals(enemy - win, GameMain.GetEnemyMoney());
		assertEquals(chips - bet, hero().GetMoneyCount()); // the win waits in the stack

		frames(70); // the banners close
		GameMain.SetResRillRotCnt(GameMain.RESULT_RILL_CNT - 1);
		tap(17, -1); // take the win: the next hand starts and the stack reaches the hero
		frames(20);
		assertEquals(0, game().step);
		assertEquals(chips - bet + win, hero().GetMoneyCount());
		assertEquals(GameMain.GAME_STATE_PLAYRESULT, GameMain.gameState);
		assertEquals(win, GameMain.GetResGainChip());
		tap(17, -1);
		frames(20);
		assertEquals(GameMain.GAME_STATE_RUN, GameMain.gameState);
	}

	@Test
	public void emptyingTheStakeClearsTheStageAndTheNextStageStarts() {
		start(2);
		waitStep(0);
		int stage = hero().GetCurStageStory();
		hero().SetMoneyCount(1000);
		GameMain.SetEnemyMoney(game().GetBatCnt()); // one pair of jacks empties it
		PlayHand(this, new int[] { 9, 22, 0, 4, 6 }, new int[] { 0, 1, 2, 3, 4 });
		assertEquals(1, game().players[0].checkResult.jockbo);
		frames(25);
		tap(17, -1);
		frames(30);
		assertEquals(22, game().step);
		assertEquals(GameMain.GAME_STATE_CLEAR, GameMain.gameState);
		for (int i = 0; i < 300 && hero().GetCurStageStory() == stage; i++) frames(1);
		waitStep(0);
		assertEquals(stage + 1, hero().GetCurStageStory());
		assertEquals(stage + 1, CharacterManager.GetMaxSoloStage());
		assertEquals(CharacterManager.chargingSoloMoney[stage + 1], GameMain.GetEnemyMoney());
	}

	@Test
	public void eachDealStartsOneRoundAndADealFromALostHandTakesAFreshDeck() {
		start(2);
		waitStep(0);
		hero().SetMoneyCount(1000);
		int rounds = game().mission_run_tick; // step 0 has counted this round
		PlayHand(this, new int[] { 0, 14, 28, 42, 5 }, new int[] {}, 1, 15, 29, 43, 6); // no pair
		assertEquals(rounds, game().mission_run_tick);
		waitStep(7);
		tap(16, -1); // DEAL from the lost hand, without step 0
		waitStep(1);
		assertEquals(rounds + 1, game().mission_run_tick);
		assertEquals(5, game().pockerManager.curCardOrder);
	}

	@Test
	public void betStepsStayWithinTheStageLimitsAndComeBackWithTheJackpotAfterARestart() {
		start(2);
		waitStep(0);
		hero().SetSoloMaxStage((byte) 10); // bets 20 to 50
		Applet.SaveFile(3, 0, 0);
		restart();
		waitStep(0);
		assertEquals(10, hero().GetCurStageStory());
		assertEquals(20, game().GetBatCnt()); // the saved step 10 is below the stage minimum
		GameMain.errorStr = null;
		tap(14, -1);
		assertEquals(20, game().GetBatCnt());
		assertTrue(GameMain.errorStr.contains("20"));
		tap(15, -1);
		tap(15, -1);
		assertEquals(50, game().GetBatCnt());
		GameMain.errorStr = null;
		tap(15, -1);
		assertEquals(50, game().GetBatCnt());
		assertTrue(GameMain.errorStr.contains("50"));

		game().SetJackpotCnt(777777);
		tap(17, -1); // EXIT: the quit prompt saves the game (file 12)
		restart();
		assertEquals(50, game().GetBatCnt());
		assertEquals(777777, game().GetJackpotCnt());
	}

	static int Rank(int kind, int... cards) {
		PockerPlayer p = new PockerPlayer();
		for (int i = 0; i < 5; i++) p.card[i].index = cards[i];
		return p.CheckJockbo(kind);
	}

	@Test
	public void handsAreRankedFromHighCardToRoyalFlush() {
		assertEquals(9, Rank(2, 12, 8, 10, 9, 11)); // A 10 Q J K of spades
		assertEquals(8, Rank(2, 20, 21, 22, 23, 24)); // 9 to K of hearts
		assertEquals(8, Rank(2, 12, 0, 1, 2, 3)); // A 2 3 4 5 of spades
		assertEquals(7, Rank(2, 5, 18, 31, 44, 0)); // four sevens
		assertEquals(6, Rank(2, 0, 13, 26, 12, 25)); // twos full of aces
		assertEquals(6, Rank(2, 12, 25, 38, 0, 13)); // aces full of twos
		assertEquals(5, Rank(2, 39, 41, 44, 47, 51)); // clubs
		assertEquals(4, Rank(2, 8, 22, 36, 50, 12)); // 10 J Q K A
		assertEquals(4, Rank(2, 12, 13, 27, 2, 16)); // A 2 3 4 5
		assertEquals(0, Rank(2, 11, 12, 0, 14, 28)); // K A 2 3 4 does not wrap
		assertEquals(3, Rank(2, 4, 17, 30, 0, 12)); // three sixes
		assertEquals(2, Rank(2, 4, 17, 0, 13, 12)); // sixes and twos
		assertEquals(1, Rank(2, 9, 22, 0, 4, 6)); // jacks: the lowest paying pair in solo
		assertEquals(0, Rank(2, 8, 21, 0, 4, 6)); // tens pay nothing in solo
		assertEquals(1, Rank(0, 8, 21, 0, 4, 6)); // but count as a pair in battle
		assertEquals(0, Rank(2, 0, 15, 30, 45, 11)); // high card
	}
}
