package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.cdata.GameInterface;
import com.caltara.game.vpokerbattle.cdata.Sound;
import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.game.LanguageGlobal;
import com.caltara.game.vpokerbattle.lib.ClbLoader;
import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.lib.myImage;

public class Game_VPoker implements GameInterface
{		
	/**
	 * Payout multiplier per hand rank (jockbo 0..9), applied to the current bet count; e.g. rank 2
	 * at a bet of 100 pays 500 chips.
	 */
	public static int payoutMoney_battle [] = {1 , 2 , 5 , 10, 20, 30 ,50 ,150 , 500 , 2500};

	public static int defaultBettingCnt [] = {10 , 20 , 30 , 50 ,100 , 200 , 300 , 500 , 1000 , 2000 , 5000 , 10000};
	/**
	 * Bonus slot count per hand rank; only awarded when the winning rank equals the mission kind.
	 */
	public  static int bonusSlotCnt []  = {0, 1, 1, 2 , 4, 5 , 7 , 7, 7, 7, 7};
	
	public myImage img_machine;
	
	public long stageStackChip;
	
	public BoardEffectControl effectControl = new BoardEffectControl();
	
	public JackpotManager jackpotManager = new JackpotManager();
	public PockerManager pockerManager = new PockerManager();
	public PockerPlayer players[] = new PockerPlayer[2];
	
	public void CheckSlotMachineScore_Battle()
	{
		int win = pockerManager.CheckJockboWinner(players[0].checkResult, players[1].checkResult);
		// A result below 1 from CheckJockboWinner gives an index below 0, so nobody is paid.
		int aliveIndex = win - 1;
		
		if(aliveIndex < 0)
			return;
		
		int j = players[aliveIndex].checkResult.jockbo;

		// Ranks outside 0..9 pay nothing; this also keeps payoutMoney_battle (length 10) in range.
		if(j >= 0 && j < 10)
		{
			SetCurWinner((short) aliveIndex);
			for(int i =0; i < players[aliveIndex].checkResult.jocboCardCnt; i++ )
			{
				players[aliveIndex].card[players[aliveIndex].checkResult.jocboCardIndexs[i]].ChangeEff( 4 );
			}																																			

			if(aliveIndex == 0)//내가 이겼어......
			{
				if(j >= 7)
				{
					// Rank 7 takes a tenth of the jackpot and rank 8 a fiftieth, truncated by
					// integer division; rank 9 takes all of it. With a jackpot of 1,000,000 that
					// is 100,000 or 20,000.
					long jackpot = GetJackpotCnt();
					if( j == 7)
					{
						jackpot = jackpot/ 10;
					}
					else if (j == 8)
					{
						jackpot = jackpot/ 50;
					}
					
					
					GameMain.SetEvent(4,1, (int) jackpot , 0,0,0,0,0);
					
					int ff = 0;
					ff = jackpot < 100000 ? -1 :  jackpot == 100000 ? 0 : 1;

					jackpotManager.SetJackpotMoney(jackpot, 0);
				}

				if(j == GetMissionKind())
				{
					SetBonusCnt(bonusSlotCnt[j]);
					GameMain.SetEvent(3, 1, bonusSlotCnt[j], 0, 0, 0, 0, 0);
				}

				// Ranks 4..9 map to event values 0..5.
				if(j >= 4)
					GameMain.SetEvent(6,1, j-4 , 0,0,0,0,0);
				
				// Rank 9 at a bet of 100 pays 2500 * 100 = 250,000.
				GameMain.AddChip(payoutMoney_battle[j] * GetBatCnt());
			}
			else
			{
				GameMain.AddChip_Enemy(payoutMoney_battle[j] * GetBatCnt());
			}
		}
	}
	
	/**
	 * Returns 0 when the amount is not in the table, the same index as the smallest bet.
	 */
	private int GetBatIndexByMoney ( int money )
	{
		for(int i =0; i < defaultBettingCnt.length; i++)
		{
			if(defaultBettingCnt[i] == money)
				return i;
		}
		
		return 0;
	}
	
	/**
	 * Steps the bet down one level, refusing when the lower level is below the stage minimum or
	 * while an invitation fixes the bet. Returns true only when the index changed.
	 */
	private boolean BattingDown()
	{
		if(GetBatIndex() > 0)
		{
			if( Applet.playMode == 0 )
			{
				int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
				int minStr = CharacterManager.battingMinBattle[stageNo];
				
				if(defaultBettingCnt[GetBatIndex() - 1] < minStr)
				{
					Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2 [ LanguageGlobal.STR_ETC_CUR_STAGE_BAT_MIN] , minStr);
					GameMain.SetErrorLineString( Applet.tempString);
					return false;
				}
			}
			else if ( Applet.playMode == 2 )
			{
				int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
				int minStr = CharacterManager.battingMinSolo[stageNo];
				
				if(defaultBettingCnt[GetBatIndex() - 1] < minStr)
				{
					Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2 [ LanguageGlobal.STR_ETC_CUR_STAGE_BAT_MIN] , minStr);
					GameMain.SetErrorLineString( Applet.tempString);
					return false;
				}
			}
			else
			{
				if(Applet.inviteData.curInviteData != null )
				{
					short batCnt = Applet.inviteData.curInviteData.GetBatCnt();
					
					Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2 [ LanguageGlobal.STR_ETC_CUR_STAGE_BAT_MIN] , (int) batCnt);
					GameMain.SetErrorLineString( Applet.tempString);
					
					return false;
				}
			}
			
			AddBatIndex(-1);

			// The bet count is rebuilt from the index before the slot is told about the change.
			ApplyBettingUp();
			
			SlotBattingChange();
			
			return true;
		}

		return false;
	}
	
	private boolean BattingUp()
	{
		if(GetBatIndex() < defaultBettingCnt.length - 1)
		{

			if( Applet.playMode == 0 )
			{
				int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
				int maxStr = CharacterManager.battingMaxBattle[stageNo];
				
				if(defaultBettingCnt[GetBatIndex() + 1] > maxStr)
				{
					Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2 [ LanguageGlobal.STR_ETC_CUR_STAGE_BAT_MAX] , maxStr);
					GameMain.SetErrorLineString( Applet.tempString);
					return false;
				}
			}
			else if ( Applet.playMode == 2 )
			{
				int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
				int maxStr = CharacterManager.battingMaxSolo[stageNo];
				
				if(defaultBettingCnt[GetBatIndex() + 1] > maxStr)
				{
					Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2 [ LanguageGlobal.STR_ETC_CUR_STAGE_BAT_MAX] , maxStr);
					GameMain.SetErrorLineString( Applet.tempString);
					return false;
				}
			}
			else
			{
				if(Applet.inviteData.curInviteData != null )
				{
					short batCnt = Applet.inviteData.curInviteData.GetBatCnt();
					Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2 [ LanguageGlobal.STR_ETC_CUR_STAGE_BAT_MAX] , (int) batCnt );
					GameMain.SetErrorLineString( Applet.tempString);
					return false;
				}
			}
			
			AddBatIndex(1);
			ApplyBettingUp();
			
			SlotBattingChange();
			return true;
		}
		
		// Already at the top level of the table.
		Sound.SetEf(3);
		GameMain.SetErrorLineString( LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_BAT_MAX] );
		return false;
	}
	
	
	/**
	 * Story modes walk down from the last index to the largest bet not above the stage cap; cap
	 * 250 gives index 5 (200). The walk stops at 0 even when that bet is above the cap. Invite
	 * mode gives the invitation's index, or 0 without an invitation.
	 */
	private int BatMaxIndex()
	{
		int maxBat = 11 ;
		int cMax;
		
		if( Applet.playMode == 0 || Applet.playMode == 2 )
		{
			int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
			
			
			if( Applet.playMode == 0 )
			{
				cMax = CharacterManager.battingMaxBattle[stageNo];
			}
			else // 솔로
			{
				cMax = CharacterManager.battingMaxSolo[stageNo];
			}
			
			while(maxBat > 0 )
			{
				if(defaultBettingCnt[maxBat] <= cMax)
					break;
				
				--maxBat;
			}
		}
		else
		{
			if(Applet.inviteData.curInviteData != null )
			{
				short batCnt = Applet.inviteData.curInviteData.GetBatCnt(); 
				batCnt = (short) GetBatIndexByMoney(batCnt);
				maxBat = batCnt;
			}
			else
			{
				maxBat = 0;
			}
		}
		
		return maxBat;
	}
	
	/**
	 * Walks up to the first bet at or above the stage minimum; minimum 250 gives index 6 (300).
	 * The search stops at index 10.
	 */
	private int BatMinIndex()
	{
		int maxBat = 0 ;
		int cMin;
		
		if( Applet.playMode == 0 )
		{
			int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
			
			cMin = CharacterManager.battingMinBattle[stageNo];
			
			while(maxBat < 10 )
			{
				if(defaultBettingCnt[maxBat] >= cMin)
					break;
				
				++maxBat;
			}
		}
		else if ( Applet.playMode == 2 )
		{
			int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
			
			cMin = CharacterManager.battingMinSolo[stageNo];
			
			while(maxBat < 10 )
			{
				if(defaultBettingCnt[maxBat] >= cMin)
					break;
				
				++maxBat;
			}
		}
		else
		{
			//온라인
			if(Applet.inviteData.curInviteData != null )
			{
				short batCnt = Applet.inviteData.curInviteData.GetBatCnt(); 
				batCnt = (short) GetBatIndexByMoney(batCnt);
				maxBat = batCnt;
			}
		}
		
		return maxBat;
	}
	
	/**
	 * Story modes also store the mode-specific index, since ApplyBettingUp reads that one, not the
	 * shared index.
	 */
	private void SetMaxBatting()
	{ 
		int maxBat = BatMaxIndex();
		
		if( Applet.playMode == 0  )
		{
			SetBatIndexBattle((byte) maxBat);
			SetBatIndex((byte) maxBat);
		}
		else if( Applet.playMode == 2  )
		{
			SetBatIndexSolo((byte) maxBat);
			SetBatIndex((byte) maxBat);
		}
		else
		{		
			SetBatIndex( (byte)  maxBat);
			
		}
	}
	
	private void SetMinBatting()
	{
		int minBat = BatMinIndex();
		
		if( Applet.playMode == 0  )
		{
			SetBatIndexBattle((byte) minBat);
			SetBatIndex((byte) minBat);
		}
		else if( Applet.playMode == 2  )
		{
			SetBatIndexSolo((byte) minBat);
			SetBatIndex((byte) minBat);
		}
		else
		{
			SetBatIndex((byte) minBat );
		}
	}
	
	private int CheckBatIndexEnable()
	{
		int ff;
		
		if( Applet.playMode == 0  )
		{
			ff = CheckBatIndexEnable( GetBatIndexBattle());
		}
		else if( Applet.playMode == 2  )
		{
			ff = CheckBatIndexEnable( GetBatIndexSolo() );
		}
		else
		{
			ff = CheckBatIndexEnable( GetBatIndex() );
		}
		
		
		return ff;
	}
	
	// 1: above the allowed maximum, -1: below the allowed minimum, 0: allowed
	private int CheckBatIndexEnable(int index)
	{
		int cMax, cMin;
		int checkRet = 0;
 
		if(index < 0)
			index = 0;
		else if(index >= defaultBettingCnt.length)
			index = defaultBettingCnt.length -1;
		
		
		if( Applet.playMode == 0 )
		{
			int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
			
			cMax = CharacterManager.battingMaxBattle[stageNo];
			cMin = CharacterManager.battingMinBattle[stageNo];
			
			if(defaultBettingCnt[index] > cMax ) 
				checkRet = 1;
			else if (defaultBettingCnt[index] < cMin)
				checkRet = -1;
		}
		else if( Applet.playMode == 2 )
		{
			int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
			
			cMax = CharacterManager.battingMaxSolo[stageNo];
			cMin = CharacterManager.battingMinSolo[stageNo];
			
			if(defaultBettingCnt[index] > cMax ) 
				checkRet = 1;
			else if (defaultBettingCnt[index] < cMin)
				checkRet = -1;
		}
		else
		{
			if( Applet.inviteData.curInviteData != null)
			{
				short batCnt = Applet.inviteData.curInviteData.GetBatCnt();
				
				// With an invitation only its exact bet is allowed; any other amount is out of
				// range.
				if(defaultBettingCnt[index] > batCnt )
					checkRet = 1;
				else if (defaultBettingCnt[index] < batCnt )
					checkRet = -1;
			}
		}
		
		return checkRet;
	}
	
	@Override
	public void ApplyBettingUp()
	{
		// Outside modes 0 and 2 this stays 0; invite mode then resolves to the invitation's index,
		// and with no invitation the bet becomes 10.
		byte b = 0;

		if( Applet.playMode == 0  )
		{
			b = GetBatIndexBattle();
		}
		else if( Applet.playMode == 2 )
		{
			b = GetBatIndexSolo() ;
		}
		
		// Clamped so defaultBettingCnt[b] below cannot go out of bounds.
		if(b < 0)
			b = 0;
		else if(b >= defaultBettingCnt.length)
			b = (byte) (defaultBettingCnt.length -1);


		int change = CheckBatIndexEnable(b);
		
		if( change > 0)
		{
			b = (byte) BatMaxIndex();
			
			if( Applet.playMode == 0  )
			{
				SetBatIndexBattle(b);
			}
			else if( Applet.playMode == 2 )
			{
				SetBatIndexSolo(b);
			}
		}
		else if(change < 0)
		{
			b = (byte) BatMinIndex();
			
			if( Applet.playMode == 0  )
			{
				SetBatIndexBattle(b);
			}
			else if( Applet.playMode == 2  )
			{
				SetBatIndexSolo(b);
			}
		}

		SetBatIndex(b);

		SetBatCnt( defaultBettingCnt[b] );
	}

	
	public void AddCoinHero(long c)
	{
		GameMain.AddCoinHero(c, true, 0);
		// Both hero and enemy amounts add to the same stage total.
		stageStackChip += c;
	}
	
	public void AddCoinEnemy(long c)
	{
		GameMain.AddCoinEnemy(c, true, 0);
		stageStackChip += c;
	}

	public int GetPosX_HeroMoneyBoard()
	{
		return Graph.lcd_cw - 270;
	}
	
	public int GetPosY_HeroMoneyBoard()
	{
		// The solo layout sits 20 pixels higher.
		return (Applet.playMode != 2 ? Graph.lcd_h - 670 : Graph.lcd_h - 690); 
	}	
	

	public int off_info = 0;
	public int off_guideLine = -170;
	public int	off_resultHero = -240;
	public int	off_resultEnemy = -130;
	
	
	public int[] cardLineY = new int[2];
	
	public void SetAdViewShow(boolean bAtOnce)
	{
		off_info = 0;
		off_guideLine = -170;
		off_resultHero = -240;
		off_resultEnemy =  -130;
		
		if( Applet.playMode != 2 )
		{
			effectControl.init(0,false);
			
			cardLineY[0] = 295;
			// Solo mode sets only the first line, so the second keeps its earlier value.
			cardLineY[1] = 1040;
		}
		else
		{
			// Position is set before init in solo mode.
			effectControl.SetPosition(Graph.lcd_cw, Graph.lcd_h - 904, 710, 20);
			
			effectControl.init(0,true);
			
			cardLineY[0] = 330;
		}
		
	}
	
	public void ChangeAdViewShow(boolean bAtOnce)
	{
		// The old machine image is released before the mode-specific one replaces it.
		cons.SAFE_DELETE_IMAGE( img_machine );
		
		if( Applet.playMode != 2 )
			img_machine = ClbLoader.CreateImage(4602, 0,0);
		else
			img_machine = ClbLoader.CreateImage(4603, 0,0);
		
		SetAdViewShow(false);
	}
}
