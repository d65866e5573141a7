// Stand-in for the achievements service: results are taken and dropped.
package com.caltara.game.vpokerbattle.net;

public class Works {
	public void UpdateResult(int kind) {
	}
}
