package com.caltara.game.vpokerbattle;

import static org.junit.Assert.assertEquals;

import com.caltara.game.vpokerbattle.game.puzzle.BonusGame;
import com.caltara.game.vpokerbattle.game.puzzle.GameMain;
import com.caltara.game.vpokerbattle.game.puzzle.PockerPlayer;
import org.junit.Test;

public class BonusGameTest extends GameTest {
	static void SetCards(PockerPlayer p, int... idx) {
		for (int i = 0; i < 5; i++) p.card[i].index = idx[i];
	}

	void WaitEvents() {
		for (int i = 0; i < 200 && GameMain.gameEvent.eventCnt > 0; i++) frames(1);
	}

	// Bonus round: DEAL, then the dealt cards made known while they open face down.
	void PlayRound(BonusGame b, int... idx) {
		for (int i = 0; i < 100 && b.state != 0; i++) frames(1);
		tap(16, -1);
		SetCards(b.player, idx);
		frames(40);
	}

	@Test
	public void missionHandPlaysItsBonusRoundsAndPaysTheHero() {
		start(2);
		waitStep(0);
		hero().SetMoneyCount(10000);
		game().SetMissionKind((byte) 3); // three of a kind: bonusSlotCnt[3] = 2 rounds
		tap(16, -1);
		waitStep(1);
		SetCards(game().players[0], 0, 13, 26, 5, 20); // three 2s, all held
		for (int i = 0; i < 5; i++) tap(1, i);
		tap(16, -1);
		waitStep(5); // won 3 x bet 10; the bonus is announced
		assertEquals(2, game().GetBonusCnt());
		WaitEvents();
		tap(17, -1); // no double-up
		waitStep(33);
		BonusGame b = GameMain.bonusGame;
		assertEquals(2, b.bonusCnt);
		PlayRound(b, 0, 2, 4, 6, 9); // a flush: 6 x 10
		assertEquals(60, b.winMoney);
		assertEquals(33, game().step);
		PlayRound(b, 0, 15, 4, 32, 48); // nothing: no pay
		assertEquals(0, b.winMoney);
		waitStep(0);
		assertEquals(10000 - 10 + 30 + 60, hero().GetMoneyCount());
	}
}
