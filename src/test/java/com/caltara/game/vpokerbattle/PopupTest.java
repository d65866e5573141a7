package com.caltara.game.vpokerbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.caltara.game.vpokerbattle.canvas.Canvas_Popup;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import org.junit.Test;

// Screen 40: confirm popups as a player answers them.
public class PopupTest extends GameTest {
	// what a screen outside this code does to ask
	void open(int kind) {
		Applet.changeNextScreenDirect(40, 1, 0, kind);
		frames(6);
	}

	@Test
	public void freeChipsPopupAnsweredNoThenYesIsSaved() {
		start(2);
		waitStep(0);
		int ads = Applet.netManager.adControl.fullAdRequests;
		tap(16, -1); // deal without chips
		assertEquals(4, popupKind());
		frames(6);
		tap(16, 1); // No: the single amount
		frames(6);
		assertEquals(-1, popupKind());
		assertEquals(10000, hero().GetMoneyCount());
		hero().SetMoneyCount(0);
		waitStep(0);
		tap(16, -1);
		frames(6);
		tap(16, 0); // Yes: the double
		frames(6);
		assertEquals(20000, hero().GetMoneyCount());
		assertEquals(ads + 2, Applet.netManager.adControl.fullAdRequests);
		restart();
		assertEquals(20000, hero().GetMoneyCount());
	}

	@Test
	public void challengeEndsOnlyWhenItsChipsCoverTheStage() {
		start(2);
		waitStep(0);
		int stage = hero().GetCurStageStory();
		long cost = CharacterManager.chargingMoney[stage];
		hero().SetChallengeStageindex((short) 3);
		hero().SetBattleMoney(1000);
		hero().SetMoneyCount(cost - 1001); // with the challenge's 1000, one short of the story stage's cost
		open(13);
		tap(16, 0);
		frames(6);
		assertEquals(14, popupKind()); // the shop offer over it
		tap(16, 1);
		frames(6);
		assertEquals(13, popupKind());
		tap(17, -1);
		frames(6);
		assertEquals(-1, popupKind());
		assertEquals(1000, hero().GetBattleMoney());
		assertEquals(3, hero().GetChallengeStageindex());

		hero().SetMoneyCount(cost - 500);
		open(13);
		tap(16, 0);
		frames(6);
		assertEquals(-1, popupKind());
		assertEquals(500, hero().GetMoneyCount()); // the challenge's 1000 back, the cost paid
		assertEquals(cost, hero().GetBattleMoney());
		assertEquals(stage, hero().GetChallengeStageindex()); // the story stage again
		assertEquals(CharacterManager.chargingMoney[3], CharacterManager.character[3].charInfo.GetMoneyCount());
	}

	@Test
	public void savedGameRoundTripThroughThePreferences() {
		start(2);
		waitStep(0);
		hero().SetMoneyCount(7000);
		open(21);
		tap(16, 0);
		frames(6);
		assertTrue(Applet.infoString.length() > 0); // the save time
		hero().SetMoneyCount(100);
		open(22); // the cloud stand-in loads nothing
		tap(16, 0);
		frames(6);
		assertEquals(100, hero().GetMoneyCount());
		open(23);
		assertTrue(((Canvas_Popup) top()).popupString.contains("7,000"));
		tap(16, 0);
		frames(6);
		assertEquals(7000, hero().GetMoneyCount());
	}

	@Test
	public void rateOpensTheStoreAndQuitEndsTheGame() {
		start(2);
		waitStep(0);
		open(24);
		tap(16, 1);
		frames(6);
		assertEquals(0, Applet.gameData[20]);
		open(24);
		tap(16, 0);
		frames(6);
		assertEquals("market://details?id=" + controller.get().getPackageName(), shadowOf(controller.get()).getNextStartedActivity().getDataString());
		restart();
		assertEquals(100, Applet.gameData[20]);

		waitStep(0);
		Object g = top();
		open(1);
		tap(16, 1);
		frames(20);
		assertSame(g, top());
		open(1);
		tap(16, 0);
		frames(20);
		assertTrue(gameOnTop());
		assertNotSame(g, top()); // that game ended and a new one began
	}
}
