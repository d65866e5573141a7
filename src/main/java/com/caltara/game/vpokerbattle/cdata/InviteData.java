package com.caltara.game.vpokerbattle.cdata;

import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.lib.ClbRms;

// One event game: the opponent, the fixed bet, both sides' chips and the result (-1 failed).
public class InviteData {
	short batCnt;
	int charIndex;
	int heroMoney, enemyMoney, enemyStartMoney;
	short success;

	// A new game against woman c: both sides stake her story charging money, the bet is her stage's top bet.
	void Set(int c) {
		charIndex = c;
		batCnt = (short) CharacterManager.battingMaxBattle[c];
		heroMoney = enemyMoney = enemyStartMoney = (int) CharacterManager.chargingMoney[c];
		success = 0;
	}

	// Not failed and both sides still hold chips.
	public boolean IsOpen() {
		return success == 0 && heroMoney > 0 && enemyMoney > 0;
	}

	public short GetBatCnt() { return batCnt; }
	public int GetCharIndex() { return charIndex; }
	public int GetHeroMoney() { return heroMoney; }
	public void SetHeroMoney(int v) { heroMoney = v; }
	public void AddHeroMoney(int v) { heroMoney = Math.max(heroMoney + v, 0); }
	public int GetEnemyMoney() { return enemyMoney; }
	public void SetEnemyMoney(int v) { enemyMoney = v; }
	public void AddEnemyMoney(int v) { enemyMoney = Math.max(enemyMoney + v, 0); }
	public int GetEnemyStartMoney() { return enemyStartMoney; }
	public short GetSuccss() { return success; }
	public void SetSuccss(short v) { success = v; }

	void SaveData() {
		ClbRms.writeShort(batCnt);
		ClbRms.writeInt(charIndex);
		ClbRms.writeInt(heroMoney);
		ClbRms.writeInt(enemyMoney);
		ClbRms.writeInt(enemyStartMoney);
		ClbRms.writeShort(success);
	}

	void LoadData() {
		batCnt = (short) ClbRms.readShort();
		charIndex = ClbRms.readInt();
		heroMoney = ClbRms.readInt();
		enemyMoney = ClbRms.readInt();
		enemyStartMoney = ClbRms.readInt();
		success = (short) ClbRms.readShort();
	}
}
