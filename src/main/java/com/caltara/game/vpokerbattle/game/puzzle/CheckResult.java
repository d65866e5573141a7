package com.caltara.game.vpokerbattle.game.puzzle;

/**
 * A ranked hand. cards[] holds the five card indexes; cardIndexs[] lists the positions in the
 * order they are compared (the hand's own cards first, then the rest by point, highest first).
 */
public class CheckResult {
	public int jockbo;
	public int jockboTick;
	public int value, value_2;
	public int jocboCardCnt;
	public int[] jocboCardIndexs = new int[5];
	public int subCardCnt;
	public int[] subCardIndexs = new int[5];
	public int cardCnt;
	public int[] cardIndexs = new int[5];
	public int checkBit;
	public int[] cards = new int[5];

	public void init() {
		jockbo = 0;
		jockboTick = 0;
		value = 0;
		value_2 = 0;
		jocboCardCnt = 0;
		subCardCnt = 0;
		cardCnt = 0;
		checkBit = 0;
		for (int i = 0; i < 5; i++) {
			jocboCardIndexs[i] = 0;
			subCardIndexs[i] = 0;
			cardIndexs[i] = 0;
			cards[i] = 0;
		}
	}

	// The point (0..12, two to ace) of the card at comparison place i.
	public int GetCardNumberByIndex(int i) {
		return cards[cardIndexs[i]] % 13;
	}
}
