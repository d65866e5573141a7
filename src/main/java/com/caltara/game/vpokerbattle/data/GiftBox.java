/*
 * Holds up to GIFT_MAXNUM gifts, each with a kind, an index and a count; the constructor fills
 * every slot, so no entry of giftData is ever null.
 */
package com.caltara.game.vpokerbattle.data;

// Received gifts (GameGiftBox.ApplyGift applies one).
public class GiftBox {
	public static final int GIFT_MAXNUM = 20;

	public static class Gift {
		public byte kind, index;
		public int cnt;
	}

	public int giftListCnt;
	public Gift[] giftData = new Gift[GIFT_MAXNUM];

	public GiftBox() {
		for (int i = 0; i < GIFT_MAXNUM; i++) {
			giftData[i] = new Gift();
		}
	}
}
