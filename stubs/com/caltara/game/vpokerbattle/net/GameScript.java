// Stand-in for the game script engine: no script ever runs (scriptMode stays 0).
package com.caltara.game.vpokerbattle.net;

public class GameScript {
	public int scriptMode;

	public void Run() {
	}
}
