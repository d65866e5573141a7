/*
 * Keeps the money, refill money and all-in count that game characters share. Each value is stored
 * packed with ClbUtil.PackValueCipher and Applet.testValue, and is read back through
 * GetUnpackValueCipher. Subclasses supply copying, persistence and win/loss recording. AddMoney
 * applies the clamped balance rule that the subclass helpers build on.
 */
package com.caltara.game.vpokerbattle.data;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.lib.ClbUtil;

public abstract class GameCharInfo
{
	public int  m_win, m_loss;						// 승패
	public short m_Level;
	public long m_AddMoney;						//update result 추가된 비용
	/**
	 * The three protected fields hold packed values, so reading them directly gives the wrong
	 * number. Always go through their Get and Set methods so that packing and unpacking stay
	 * paired.
	 */
	protected long m_money;						//가진돈(fake 포장)
	protected long m_refillMoney;				//리필시소진한돈
	protected short m_AllInCnt;				//allin 카운트
	
	abstract public void copy(GameCharInfo g);
	abstract public void Initialize();
	abstract public void Init( long asset, boolean bTotal );
	abstract public void Set( int reason, int level, int win, long addMoney );
	abstract public int SaveData();
	abstract public int LoadData();
	
	public boolean HasMoney()
	{
		return GetMoneyCount() > 0;
	}
	
	public long GetMoneyCount()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, m_money);
	}
	
	public void SetMoneyCount(long money)
	{
		m_money = ClbUtil.PackValueCipher(Applet.testValue, money);
	}
	
	public boolean AddMoney(long amount)
	{
		// For example, a balance of 100 plus an amount of -150 gives -50. The first check is
		// skipped because the amount is negative, and the last check stores 0, so the method
		// returns false.
		long total = GetMoneyCount() + amount;
		
		// The do/while(false) runs once, and each break skips the checks below it, so at most one
		// clamp is applied.
		do
		{
			// 더하는 값이 양수인데 합이 음수면 오버플로
			if(total < 0 && amount >= 0)
			{
				total = 7999999999999999999l;
				break;
			}
			
			if( total > 7999999999999999999l )		
			{
				total = 7999999999999999999l;
				break;
			}
			
			if( total <= 0 )
			{
				total = 0;
				break;
			}
		} while(false);
		
		SetMoneyCount(total);
		
		return total > 0;
	}
	
	public short GetAllinCnt()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, m_AllInCnt);
	}
	
	public void SetAllinCnt(short val)
	{
		m_AllInCnt = ClbUtil.PackValueCipher(Applet.testValue, val);
	}
	
	public void AddAllinCnt(int val)
	{
		// The sum is narrowed to short, so it wraps once it passes 32767.
		SetAllinCnt( (short) (GetAllinCnt() + val) );
	}
	
	
	public long GetRefillMoneyCount()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, m_refillMoney);
	}
	
	public void SetRefillMoneyCount(long refillMoney)
	{
		m_refillMoney = ClbUtil.PackValueCipher(Applet.testValue, refillMoney);
	}
}
