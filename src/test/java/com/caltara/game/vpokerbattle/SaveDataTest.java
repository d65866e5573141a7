/*
 * Checks that game state survives being written and read back: a played hand's hero values after a
 * restart, a byte-exact round trip of the hero record and character 7's record, and the game data
 * record with its delete. The tests drive the game through the GameTest helpers and read the raw
 * record files straight from ClbRms.dir.
 */
package com.caltara.game.vpokerbattle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.data.GameCharInfo;
import com.caltara.game.vpokerbattle.data.GameCharInfo_Hero;
import com.caltara.game.vpokerbattle.lib.ClbRms;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class SaveDataTest extends GameTest {
	/**
	 * Reads a record's raw bytes by file name; comparing these bytes before and after a load and
	 * resave shows that every written field comes back, not just the asserted ones.
	 */
	static byte[] Record(String name) throws Exception {
		return Files.readAllBytes(new File(ClbRms.dir, name).toPath());
	}

	// A played hand's chips, stake, tickets and play count come back (bet steps and jackpot: SoloTest).
	@Test
	public void playedStateIsBackAfterARestart() {
		start(2);
		assertEquals(5, hero().GetTicketCnt()); // a first run: each Initialize
		assertEquals(125385L, game().GetJackpotCnt());
		waitStep(0);
		int stage = hero().GetCurStageStory(), plays = Applet.GetCDataIndex(12);
		tap(16, -1);
		frames(10);
		tap(16, 0); // free chips for a ticket
		waitStep(0);
		game().SetMissionKind((byte) 3);
		tap(16, -1);
		// The hand is played at the current stage, so the stake read next belongs to that stage.
		playHeldHand(12, 25, 4, 32, 48);
		long chips = hero().GetMoneyCount(), stake = hero().GetSoloMoney(stage);
		// The ticket count drops from 5 to 4 because the free chips offer cost one ticket.
		assertEquals(4, hero().GetTicketCnt());

		restart(); // the hand saved the hero
		assertEquals(chips, hero().GetMoneyCount());
		assertEquals(stake, hero().GetSoloMoney(stage));
		assertEquals(4, hero().GetTicketCnt());
		// Play counter 12 rises by exactly one for the single hand played.
		assertEquals(plays + 1, Applet.GetCDataIndex(12));
	}

	// The records are read in the order they are written; a balance that unpacks negative reads back as 0.
	@Test
	public void heroAndWomanRecordsReadBackInTheirOrder() throws Exception {
		start(2);
		GameCharInfo_Hero h = hero();
		h.SetGoldCnt(11);
		h.SetTicketCnt(12);
		h.SetBattleMoney(13);
		h.SetSoloMoney(3, 14);
		h.SetSoloMaxStage((byte) 15);
		h.SetLastEventStage((short) 16);
		h.m_win = 17;
		h.mission_total = 18;
		h.SetMoneyCount(19);
		GameCharInfo w = CharacterManager.character[7].charInfo;
		w.SetMoneyCount(21);
		w.SetRefillMoneyCount(22);
		w.SetAllinCnt((short) 23);
		w.m_win = 24;
		w.m_loss = 25;
		w.m_Level = 26;
		w.m_AddMoney = 27;
		// Kind 3 writes the "hero" record and kind 4 with index 7 writes "char7"; both files are
		// captured before anything is reloaded.
		Applet.SaveFile(3, 0, 0);
		Applet.SaveFile(4, 7, 0);
		byte[] heroRec = Record("hero"), womanRec = Record("char7");

		// init runs before the loads, so the checks below read what LoadFile put in place rather
		// than the values set above.
		CharacterManager.init();
		Applet.LoadFile(3, 0, 0);
		Applet.LoadFile(4, 7, 0);
		h = hero();
		w = CharacterManager.character[7].charInfo;
		assertEquals(12, h.GetTicketCnt());
		assertEquals(14, h.GetSoloMoney(3));
		assertEquals(19, h.GetMoneyCount());
		assertEquals(21, w.GetMoneyCount());
		assertEquals(23, w.GetAllinCnt());
		// Resaving must give identical bytes, which also covers fields such as gold, wins and
		// level that are not asserted.
		Applet.SaveFile(3, 0, 0);
		Applet.SaveFile(4, 7, 0);
		assertArrayEquals(heroRec, Record("hero"));
		assertArrayEquals(womanRec, Record("char7"));

		h.SetMoneyCount(-5);
		w.SetMoneyCount(-5);
		Applet.SaveFile(3, 0, 0);
		Applet.SaveFile(4, 7, 0);
		CharacterManager.init();
		Applet.LoadFile(3, 0, 0);
		Applet.LoadFile(4, 7, 0);
		assertEquals(0, hero().GetMoneyCount());
		assertEquals(0, CharacterManager.character[7].charInfo.GetMoneyCount());
	}

	@Test
	public void gameDataRoundTripsAndDeleteRemovesTheGameRecord() {
		start(2);
		// On a fresh start there is no game record, so the load reports false.
		assertFalse(Applet.LoadFile(1, 0, 0)); // none yet
		Applet.gameData[20] = 100; // rated
		Applet.SaveFile(1, 0, 0);
		// Clearing the value means the 100 checked below can only come from the file.
		Applet.gameData[20] = 0;
		assertTrue(Applet.LoadFile(1, 0, 0));
		assertEquals(100, Applet.gameData[20]);
		Applet.SaveFile(12, 0, 0);
		// DeleteFile reports true for an existing record, and the next load of the same record
		// fails.
		assertTrue(game().DeleteFile(12, 0, 0));
		assertFalse(Applet.LoadFile(12, 0, 0));
	}
}
