package com.caltara.game.vpokerbattle.game.puzzle;

/**
 * A pool of chip amounts. State 0 resting, 1 popped, 2 paid out to the side in stateParam
 * (0 the hero), 3 vanishing; emptying it returns it to state 0.
 */
public class JoinMoney {
	public static final int MONEY_MAXNUM = 16;
	public int state, stateParam, tick;
	long[] money = new long[MONEY_MAXNUM];
	int count;

	public void init() {
		count = 0;
		state = 0;
		stateParam = 0;
		tick = 0;
	}

	// When full, the amount joins the last entry.
	public void Add(long m, int stateParam) {
		if (count < MONEY_MAXNUM) {
			money[count++] = m;
		} else {
			money[count - 1] += m;
		}
		this.stateParam = stateParam;
	}

	public long GetTotalMoney() {
		long total = 0;
		for (int i = 0; i < count; i++) {
			total += money[i];
		}
		return total;
	}

	public void Delete(int i) {
		if (i < 0 || i >= count) return;
		count--;
		System.arraycopy(money, i + 1, money, i, count - i);
	}

	public void DeleteTail() {
		Delete(count - 1);
	}

	public void DeleteAll() {
		init();
	}

	// Pops the pool after delay ticks (tick counts up from -delay).
	public void PopAll(int delay) {
		ChangeState(1);
		tick = -delay;
	}

	public void ChangeState(int state) {
		this.state = state;
		tick = 0;
	}

	public void ChangeState(int state, int stateParam) {
		ChangeState(state);
		this.stateParam = stateParam;
	}
}
