/*
 * Keeps up to MOVE_MAXNUM moving coins packed at the front of items. Each coin lasts MOVE_TICK
 * updates and is drawn on a straight line from start to end, then its value is paid through
 * GameMain.AddCoinHero.
 */
package com.caltara.game.vpokerbattle.game;

import com.caltara.game.vpokerbattle.game.puzzle.GameMain;
import com.caltara.game.vpokerbattle.lib.Graph;

// Coins flying from a start to an end point; on arrival their value goes to the hero (kind 2, the jackpot's payout, is the only kind).
public class MoveApplyEffectManager {
	public static final int MOVE_MAXNUM = 20;
	public static final int MOVE_TICK = 15;

	static class Item {
		int sx, sy, ex, ey, value, tick;
	}

	Item[] items = new Item[MOVE_MAXNUM];
	int count;

	public MoveApplyEffectManager() {
		for (int i = 0; i < MOVE_MAXNUM; i++) {
			items[i] = new Item();
		}
	}

	public void AddMoveApplyEffect(int sx, int sy, int ex, int ey, int kind, int param, int value, int param2, int param3, int param4) {
		// With every slot busy, the value is paid at once, so no coin's value is lost.
		if (count >= MOVE_MAXNUM) {
			GameMain.AddCoinHero(value, true, 1);
			return;
		}
		Item it = items[count++];
		it.sx = sx;
		it.sy = sy;
		it.ex = ex;
		it.ey = ey;
		it.value = value;
		it.tick = 0;
	}

	public void UpdateMoveApplyEffect() {
		for (int i = 0; i < count; i++) {
			Item it = items[i];
			if (++it.tick < MOVE_TICK) continue;
			GameMain.AddCoinHero(it.value, true, 1);
			// Swaps the finished item with the last live one, so live items stay in 0..count-1 and
			// the Item object is reused; i-- makes the loop check the item moved into this slot.
			items[i] = items[--count];
			items[count] = it;
			i--;
		}
	}

	public void DrawMoveApplyEffect() {
		for (int i = 0; i < count; i++) {
			Item it = items[i];
			// Linear step: at tick 5 of 15, x is a third of the way from sx to ex.
			int x = it.sx + (it.ex - it.sx) * it.tick / MOVE_TICK;
			int y = it.sy + (it.ey - it.sy) * it.tick / MOVE_TICK;
			Graph.DrawImage(GameMain.img_goldCoinRot, x, y, 0, 0, 0, 1, 1, 0, null);
		}
	}
}
