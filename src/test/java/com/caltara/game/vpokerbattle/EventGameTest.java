package com.caltara.game.vpokerbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.caltara.game.vpokerbattle.cdata.InviteData;
import com.caltara.game.vpokerbattle.cdata.InviteDataManager;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.game.GameNetConnect;
import com.caltara.game.vpokerbattle.game.puzzle.GameMain;
import org.junit.After;
import org.junit.Test;

public class EventGameTest extends GameTest {
	@After
	public void Undo() {
		Applet.gameNet.payCount = 0;
		Applet.inviteData = new InviteDataManager();
	}

	@Test
	public void boughtEventGameIsPlayedAndItsMoneySaved() {
		start(1); // none held yet: solo
		assertEquals(2, Applet.playMode);
		hero().SetGoldCnt(10);
		new GameNetConnect().CashBuyApply(Applet.gameNet, GameNetConnect.BUY_KIND_EVENT_GAME, 0, 0);

		Applet.inviteData = new InviteDataManager(); // a new process reads them from file kind 11
		restart();
		assertEquals(1, Applet.playMode);
		InviteData d = Applet.inviteData.curInviteData;
		assertEquals(d.GetCharIndex(), CharacterManager.curEnemyIndex);
		waitStep(0);
		int bet = d.GetBatCnt(), money = d.GetHeroMoney();
		tap(15, -1); // the bet is fixed
		assertEquals(bet, game().GetBatCnt());
		assertTrue(GameMain.tick_errorLineView > 0);

		game().SetMissionKind((byte) 3);
		tap(16, -1);
		playHeldHand(0, 13, 26, 1, 14);
		assertEquals(money + bet + 50 * bet, d.GetHeroMoney()); // her bet and FULL HOUSE x 50 bets from her
		assertEquals(money - bet - 50 * bet, d.GetEnemyMoney());

		Applet.inviteData = new InviteDataManager();
		restart();
		d = Applet.inviteData.curInviteData;
		assertEquals(money + bet + 50 * bet, d.GetHeroMoney());
		assertEquals(money - bet - 50 * bet, d.GetEnemyMoney());
	}

	// The start plays the first open event game: a failed or a broke one is skipped, and a purchase refills it.
	@Test
	public void failedAndFinishedEventGamesAreSkippedAndRefilled() {
		start(2);
		InviteDataManager m = Applet.inviteData;
		m.AddCommerceInviteData();
		m.AddCommerceInviteData();
		Applet.playMode = 1;
		assertSame(m.inviteData[0], m.SelectInviteData());
		GameMain.StageFailApply(); // a lost event game is marked failed and saved
		assertEquals(-1, m.inviteData[0].GetSuccss());
		assertSame(m.inviteData[1], m.SelectInviteData());
		m.inviteData[1].SetEnemyMoney(0);
		assertNull(m.SelectInviteData());
		m.AddCommerceInviteData();
		assertSame(m.inviteData[0], m.SelectInviteData());

		Applet.inviteData = new InviteDataManager();
		Applet.LoadFile(11, 0, 0);
		assertEquals(-1, Applet.inviteData.inviteData[0].GetSuccss());
	}
}
