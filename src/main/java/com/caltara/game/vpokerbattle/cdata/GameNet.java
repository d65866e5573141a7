package com.caltara.game.vpokerbattle.cdata;

// The purchase in progress (GameNetConnect fills it).
public class GameNet {
	public int payCount;
	public String payCodeId, bp_pay_id = "", bp_pay_name, bp_pay_money;
	public int pay_money;
	public int storeKind, storeSub, storeParam, storeParam2;
	public int buyResult;

	public void SetMessage(int kind, int param) {
	}
}
