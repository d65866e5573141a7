package com.caltara.game.vpokerbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void soloAndBattleStartTheGameScreenAndDealIsTaken() {
		start(2);
		frames(30);
		assertTrue(gameOnTop());
		waitStep(0);
		for (int key : new int[] { 14, 15, 16, 10 }) assertNotNull("button " + key, button(key, -1));
		tap(16, -1); // no chips yet: the free chips offer
		assertEquals(4, popupKind());

		start(0);
		frames(10);
		assertEquals(3, popupKind()); // the stage costs more than the hero holds
		tap(16, 1); // No: free chips, then the start runs again
		frames(30);
		assertTrue(gameOnTop());
		waitStep(0);
		tap(16, -1);
		assertEquals(2, game().step);
	}
}
