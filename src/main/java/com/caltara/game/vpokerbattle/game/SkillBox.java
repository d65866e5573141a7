package com.caltara.game.vpokerbattle.game;

// Shop tables: prices in diamonds unless noted, and what each purchase gives.
public class SkillBox {
	// Diamond packs, one per GameNetConnect.PAYMENT_ID_DIA; the price per language in its currency.
	public static final int CASH_DIA_MAXNUM = 5;
	public static final String[] CASH_DIA_NAME = { "10 Diamonds", "33 Diamonds", "60 Diamonds", "130 Diamonds", "420 Diamonds" };
	public static final int[][] CASH_DIA_MONEY = {
		{ 1100, 3300, 5500, 11000, 33000 },
		{ 1, 3, 5, 10, 30 },
		{ 120, 360, 600, 1200, 3600 },
	};
	public static final int[] CASH_DIA_CNT = { 10, 33, 60, 130, 420 };

	public static final int CASH_CHIP_MAXNUM = 5;
	public static final int[] CASH_CHIP_MONEY = { 5, 10, 30, 50, 100 };
	public static final int[] CASH_CHIP_CNT = { 10000, 22000, 70000, 125000, 270000 };

	// One purchase gives CASH_EVENT_GAME_CNT event games.
	public static final int CASH_EVENT_GAME_MONEY = 10;
	public static final int CASH_EVENT_GAME_CNT = 3;

	public static final int[] CASH_PLAY_CLR_MONEY = { 5, 12, 25 };
	public static final int[] CASH_PLAY_CLR_CNT = { 1, 3, 7 };

	// Per hero 0..6 (hero 0 is open from the start).
	public static final int[] CASH_HERO_OPEN_MONEY = { 0, 30, 50, 80, 100, 150, 200 };
	public static final int[] skillBonusChip = { 0, 10000, 20000, 30000, 50000, 70000, 100000 };
}
