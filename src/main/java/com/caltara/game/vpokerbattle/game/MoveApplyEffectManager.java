package com.caltara.game.vpokerbattle.game;

import com.caltara.game.vpokerbattle.game.puzzle.GameMain;
import com.caltara.game.vpokerbattle.lib.Graph;

// Items (coins) flying from a start to an end point; an item's value is applied when it arrives.
public class MoveApplyEffectManager {
	public static final int MOVE_MAXNUM = 20;
	public static final int MOVE_TICK = 15;

	static class Item {
		int sx, sy, ex, ey, kind, value, tick;
	}

	Item[] items = new Item[MOVE_MAXNUM];
	int count;

	public MoveApplyEffectManager() {
		for (int i = 0; i < MOVE_MAXNUM; i++) {
			items[i] = new Item();
		}
	}

	public void AddMoveApplyEffect(int sx, int sy, int ex, int ey, int kind, int param, int value, int param2, int param3, int param4) {
		if (count >= MOVE_MAXNUM) {
			Apply(kind, value);
			return;
		}
		Item it = items[count++];
		it.sx = sx;
		it.sy = sy;
		it.ex = ex;
		it.ey = ey;
		it.kind = kind;
		it.value = value;
		it.tick = 0;
	}

	// Kind 2: chips to the hero (the jackpot's payout).
	static void Apply(int kind, int value) {
		if (kind == 2) {
			GameMain.AddCoinHero(value, true, 1);
		}
	}

	public void UpdateMoveApplyEffect() {
		for (int i = 0; i < count; i++) {
			Item it = items[i];
			if (++it.tick < MOVE_TICK) continue;
			Apply(it.kind, it.value);
			items[i] = items[--count];
			items[count] = it;
			i--;
		}
	}

	public void DrawMoveApplyEffect() {
		for (int i = 0; i < count; i++) {
			Item it = items[i];
			int x = it.sx + (it.ex - it.sx) * it.tick / MOVE_TICK;
			int y = it.sy + (it.ey - it.sy) * it.tick / MOVE_TICK;
			Graph.DrawImage(GameMain.img_goldCoinRot, x, y, 0, 0, 0, 1, 1, 0, null);
		}
	}
}
