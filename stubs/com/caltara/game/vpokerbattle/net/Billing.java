// Stand-in for the store's billing: every purchase answers "not paid" unless test code sets paid.
package com.caltara.game.vpokerbattle.net;

import com.caltara.game.vpokerbattle.game.GameNetConnect;

public class Billing {
	public static boolean paid; // test hook: a paid answer

	public static void Purchase(String productId) {
		if (paid) new GameNetConnect().BuyApplyByProductid(productId);
	}
}
