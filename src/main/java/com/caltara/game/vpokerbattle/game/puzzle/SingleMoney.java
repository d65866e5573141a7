package com.caltara.game.vpokerbattle.game.puzzle;

/**
 * An amount on the move. State 0 empty, 2 flying into the pool (from the hero's side when
 * stateParam is 0, else the enemy's), 3 flying out, 4 vanishing.
 */
public class SingleMoney {
	public int state, stateParam, tick;
	long money;

	// MoneyManager passes (money, state, stateParam) in this order, whatever its parameter names say.
	public void Set(long money, int state, int stateParam) {
		this.money = money;
		this.state = state;
		this.stateParam = stateParam;
		tick = 0;
	}

	public long GetMoney() {
		return money;
	}

	public void init() {
		Set(0, 0, 0);
	}

	public void copy(SingleMoney s) {
		money = s.money;
		state = s.state;
		stateParam = s.stateParam;
		tick = s.tick;
	}

	public void ChangeState(int state) {
		this.state = state;
		tick = 0;
	}
}
