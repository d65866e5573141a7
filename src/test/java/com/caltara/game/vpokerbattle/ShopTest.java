/*
 * Calls the gift box, purchase and rank code directly while a game runs, and checks that each
 * grant is applied once, is refused when out of range, and survives a restart. The tests change
 * static state (Billing.paid, payCount, the net, rank and invite objects), so reset puts back
 * fresh objects after every test to keep one test's purchases from leaking into the next.
 */
package com.caltara.game.vpokerbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltara.game.vpokerbattle.cdata.GameNet;
import com.caltara.game.vpokerbattle.cdata.GameRank;
import com.caltara.game.vpokerbattle.cdata.InviteDataManager;
import com.caltara.game.vpokerbattle.data.GiftBox;
import com.caltara.game.vpokerbattle.game.GameGiftBox;
import com.caltara.game.vpokerbattle.game.GameNetConnect;
import com.caltara.game.vpokerbattle.game.GameRankConnect;
import com.caltara.game.vpokerbattle.game.SkillBox;
import com.caltara.game.vpokerbattle.net.Billing;
import org.junit.After;
import org.junit.Test;

// The gift box, purchase and rank calls that screens outside this code make, over a running game.
public class ShopTest extends GameTest {
	/**
	 * JUnit builds a new test instance for each test, so every test gets its own connector.
	 */
	final GameNetConnect shop = new GameNetConnect();

	@After
	public void reset() {
		Billing.paid = false;
		Applet.gameNet = new GameNet();
		Applet.gameRank = new GameRank();
		Applet.inviteData = new InviteDataManager();
	}

	@Test
	public void giftOfChipsIsAppliedAndSaved() {
		start(2);
		GiftBox box = new GiftBox();
		box.giftListCnt = 2;
		// The limit is inclusive: a count equal to GIFT_SEND_MAXNUM is accepted and one more is
		// refused.
		box.giftData[0].cnt = GameGiftBox.GIFT_SEND_MAXNUM;
		box.giftData[1].cnt = GameGiftBox.GIFT_SEND_MAXNUM + 1;
		GameGiftBox gifts = new GameGiftBox();
		assertTrue(gifts.ApplyGift(box, 0));
		assertTrue(Applet.largyString.contains("10000 Chip") && Applet.largyString.contains("Thank you"));
		assertFalse(gifts.ApplyGift(box, 1)); // too many chips
		// Index 2 equals giftListCnt, so it is one past the last entry.
		assertFalse(gifts.ApplyGift(box, 2)); // past the list
		assertFalse(gifts.ApplyGift(box, -1));
		box.giftData[1].cnt = -1;
		assertFalse(gifts.ApplyGift(box, 1));
		restart();
		// Only the first gift counted, so the hero ends with exactly GIFT_SEND_MAXNUM chips.
		assertEquals(GameGiftBox.GIFT_SEND_MAXNUM, hero().GetMoneyCount());
	}

	@Test
	public void diamondsAreBoughtOnlyWhenBillingAnswersPaid() {
		start(2);
		// BuyLink returns true for a diamond request even when Billing.Purchase grants nothing
		// because paid is false.
		assertTrue(shop.BuyLink(Applet.gameNet, 1, 0, 2, 0));
		assertEquals(0, hero().GetGoldCnt()); // the stand-in: not paid
		Billing.paid = true;
		assertTrue(shop.BuyLink(Applet.gameNet, 1, 0, 2, 0));
		assertEquals(SkillBox.CASH_DIA_CNT[2], hero().GetGoldCnt());
		assertFalse(shop.CashBuyApply(Applet.gameNet)); // once per purchase
		assertFalse(shop.BuyLink(Applet.gameNet, 1, GameNetConnect.BUY_KIND_CHIP, 0, 0)); // only diamonds are sold for money
		assertEquals(SkillBox.CASH_DIA_CNT[2], hero().GetGoldCnt());
		restart();
		assertEquals(SkillBox.CASH_DIA_CNT[2], hero().GetGoldCnt());
	}

	// each purchase with diamonds: its price spent, its item given, once, and saved
	@Test
	public void diamondsBuyChipsEventGamesPlayClearsAndHeroes() {
		start(2);
		hero().SetGoldCnt(200);
		// games starts as the negated open count, so adding the later count gives the number of
		// games opened.
		int clr = hero().GetPlayClrCnt(), games = -OpenEventGames();
		buy(GameNetConnect.BUY_KIND_CHIP, 1);
		// Right after a purchase payCount is 1, and a repeated apply is refused.
		assertFalse(shop.CashBuyApply(Applet.gameNet, GameNetConnect.BUY_KIND_CHIP, 1, 0));
		buy(GameNetConnect.BUY_KIND_EVENT_GAME, 0);
		buy(GameNetConnect.BUY_KIND_PLAY_CLR, 2);
		buy(GameNetConnect.BUY_KIND_HERO_OPEN, 3);
		// payCount is set back to 0 so the two refusals below come from the item index alone.
		Applet.gameNet.payCount = 0;
		assertFalse(shop.CashBuyApply(Applet.gameNet, GameNetConnect.BUY_KIND_CHIP, SkillBox.CASH_CHIP_MAXNUM, 0));
		assertFalse(shop.CashBuyApply(Applet.gameNet, GameNetConnect.BUY_KIND_HERO_OPEN, 7, 0));
		restart();
		// Worked total: 200 gold minus the prices of chip pack 1, the event games, play clear pack
		// 2 and hero 3.
		assertEquals(200 - SkillBox.CASH_CHIP_MONEY[1] - SkillBox.CASH_EVENT_GAME_MONEY - SkillBox.CASH_PLAY_CLR_MONEY[2] - SkillBox.CASH_HERO_OPEN_MONEY[3], hero().GetGoldCnt());
		assertEquals(SkillBox.CASH_CHIP_CNT[1] + SkillBox.skillBonusChip[3], hero().GetMoneyCount());
		assertEquals(clr + SkillBox.CASH_PLAY_CLR_CNT[2], hero().GetPlayClrCnt());
		assertEquals(1, hero().GetHeroOpenCheck(3));
		assertEquals(SkillBox.CASH_EVENT_GAME_CNT, games + OpenEventGames());
	}

	static int OpenEventGames() {
		int n = 0;
		for (int i = 0; i < InviteDataManager.INVITE_MAXNUM; i++) if (Applet.inviteData.inviteData[i].IsOpen()) n++;
		return n;
	}

	/**
	 * Each purchase must raise payCount from 0 to exactly 1.
	 */
	void buy(int kind, int item) {
		Applet.gameNet.payCount = 0;
		shop.CashBuyApply(Applet.gameNet, kind, item, 0);
		assertEquals(1, Applet.gameNet.payCount);
	}

	@Test
	public void rankLines() {
		// Works on the static rank object without starting a game.
		GameRank rank = Applet.gameRank;
		GameRankConnect rc = new GameRankConnect();
		rank.rank_score[0][2] = 1234567;
		rank.my_score[0] = 30000;
		rank.my_order[0] = 12;
		assertEquals("ANIMAL", rc.GetRankCatName(0));
		assertEquals("", rc.GetRankCatName(GameRankConnect.RANK_MAXNUMBER));
		// Entry 2 of category 0 is formatted with thousands commas.
		assertEquals("1,234,567", rc.GetRankString(rank, 2));
		// The user line is the order, a dot, then the score in parentheses without commas.
		assertEquals("12. (30000)", rc.GetUserRankString(rank));
	}
}
