package com.caltara.game.vpokerbattle.data;

import com.caltara.game.vpokerbattle.lib.ClbRms;

/**
 * An opponent's save state (slots 0..49, 51, 52): money, refill, all-in count, win/loss, level.
 * Packed fields are saved and loaded as they are held, like the hero's.
 */
public class GameCharInfo_Woman extends GameCharInfo
{
	public GameCharInfo_Woman()
	{
		// a packed zero need not be a raw zero, so the fields start packed
		Initialize();
	}

	public void Initialize()
	{
		SetMoneyCount(0L);
		SetRefillMoneyCount(0L);
		SetAllinCnt((short) 0);
		m_win = 0;
		m_loss = 0;
		m_Level = 1;
		m_AddMoney = 0;
	}

	public void Init(long asset, boolean bTotal)
	{
		if (bTotal)
		{
			m_win = 0;
			m_loss = 0;
		}
		SetMoneyCount(asset);
	}

	// Reason 1 is a win; anything else a loss, stored negated.
	public void Set(int reason, int level, int win, long addMoney)
	{
		if (reason == 1)
		{
			m_win++;
			m_AddMoney = addMoney;
		}
		else
		{
			m_loss++;
			m_AddMoney = -addMoney;
		}
	}

	// Field order must match LoadData.
	public int SaveData()
	{
		ClbRms.writeLong(m_money);
		ClbRms.writeLong(m_refillMoney);
		ClbRms.writeShort(m_AllInCnt);
		ClbRms.writeInt(m_win);
		ClbRms.writeInt(m_loss);
		ClbRms.writeShort(m_Level);
		ClbRms.writeLong(m_AddMoney);
		return 1;
	}

	public int LoadData()
	{
		m_money = ClbRms.readLong();
		m_refillMoney = ClbRms.readLong();
		m_AllInCnt = (short) ClbRms.readShort();
		m_win = ClbRms.readInt();
		m_loss = ClbRms.readInt();
		m_Level = (short) ClbRms.readShort();
		m_AddMoney = ClbRms.readLong();

		// A balance that unpacks negative is reset to 0, as the hero's is.
		if (m_money != 0 && GetMoneyCount() < 0)
			SetMoneyCount(0L);
		return 1;
	}

	public void copy(GameCharInfo p)
	{
		GameCharInfo_Woman g = (GameCharInfo_Woman) p;
		m_money = g.m_money;
		m_refillMoney = g.m_refillMoney;
		m_AllInCnt = g.m_AllInCnt;
		m_win = g.m_win;
		m_loss = g.m_loss;
		m_Level = g.m_Level;
		m_AddMoney = g.m_AddMoney;
	}
}
