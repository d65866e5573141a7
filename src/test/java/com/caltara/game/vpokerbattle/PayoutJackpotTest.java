package com.caltara.game.vpokerbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import com.caltara.game.vpokerbattle.game.puzzle.GameMain;
import com.caltara.game.vpokerbattle.game.puzzle.Game_VPoker;
import com.caltara.game.vpokerbattle.lib.ClbUtil;
import com.caltara.game.vpokerbattle.lib.myImage;
import java.util.Random;
import org.junit.After;
import org.junit.Test;

// The payout table (step 20) and the jackpot on top of the board.
public class PayoutJackpotTest extends GameTest {
	@After
	public void restoreRandom() {
		ClbUtil.rand = new Random();
	}

	@Test
	public void payoutTableOpensScrollsByDragAndClosesBackToTheBoard() {
		start(2);
		waitStep(0);
		tap(10, -1);
		waitStep(20);
		assertNotNull(GameMain.imgTemp[1]);
		TouchScreen.TouchArea area = TouchScreen.mTouchArea[0];
		MainApp.Touch(MotionEvent.ACTION_DOWN, 360, 800);
		for (int y = 780; y >= 400; y -= 20) MainApp.Touch(MotionEvent.ACTION_MOVE, 360, y);
		MainApp.Touch(MotionEvent.ACTION_UP, 360, 400);
		assertEquals(900 - myImage.getHeight_Image(GameMain.imgTemp[1], 0), area.curDrag.y); // dragged to the table's end
		assertEquals(20, game().step); // a drag presses no button
		tap(17, -1);
		waitStep(0);
	}

	boolean grow = true;

	@Test
	public void jackpotGrowsAndARoyalFlushPaysAllOfItIntoTheHerosChips() {
		start(2);
		ClbUtil.rand = new Random() { // while grow, every 3 % draw of the jackpot comes up; then none does
			public int nextInt(int n) {
				return grow ? 0 : n - 1;
			}
		};
		waitStep(0);
		long jackpot = game().GetJackpotCnt();
		frames(30);
		assertTrue(game().GetJackpotCnt() > jackpot);

		grow = false;
		game().jackpotManager.SetUpMoney(0);
		game().SetJackpotCnt(3000);
		hero().SetMoneyCount(1000);
		GameMain.SetEnemyMoney(1000000); // the hand does not clear the stage
		SoloTest.PlayHand(this, new int[] { 8, 9, 10, 11, 30 }, new int[] { 0, 1, 2, 3 }, 12); // 10 J Q K of spades held, ace drawn
		assertEquals(9, game().players[0].checkResult.jockbo);
		long chips = hero().GetMoneyCount(); // the hand's own win waits in the stack
		for (int i = 0; i < 300 && game().jackpotManager.state != Game_VPoker.JackpotManager.STATE_NORMAL; i++) frames(1);
		frames(20); // the last coins land
		assertEquals(0, game().GetJackpotCnt());
		assertEquals(chips + 3000, hero().GetMoneyCount());
	}

	@Test
	public void fourOfAKindWinsATenthStraightFlushAFiftiethRoyalFlushAll() {
		start(2);
		waitStep(0);
		int[][] hands = { { 5, 18, 31, 44, 0 }, { 20, 21, 22, 23, 24 }, { 8, 9, 10, 11, 12 }, { 4, 17, 30, 0, 13 } }; // the last a full house
		long[] share = { 100000, 20000, 1000000, 0 };
		for (int h = 0; h < hands.length; h++) {
			game().SetJackpotCnt(1000000);
			game().jackpotManager.SetRewardCnt(0);
			for (int i = 0; i < 5; i++) game().players[0].card[i].index = hands[h][i];
			game().CheckSlotMachineScore_Solo();
			assertEquals(share[h], game().jackpotManager.GetRewardCnt());
		}
		// battle: the winner's four of a kind against a high card
		game().jackpotManager.SetRewardCnt(0);
		for (int i = 0; i < 5; i++) {
			game().players[0].card[i].index = hands[0][i];
			game().players[1].card[i].index = new int[] { 1, 15, 29, 45, 11 }[i];
		}
		game().players[0].CheckJockbo(0);
		game().players[1].CheckJockbo(0);
		game().CheckSlotMachineScore_Battle();
		assertEquals(100000, game().jackpotManager.GetRewardCnt());
	}
}
