/*
 * Runs the in-app purchase flow: BuySet stores the chosen diamond package's product code, name,
 * localized price and request parameters in a GameNet, BuyLink then opens the store dialog, and
 * CashBuyApply later grants the goods from those stored parameters and saves. payCount, cleared by
 * BuySet, lets each purchase be applied once. BuyApplyByProductid maps a returned product code
 * back to its package index and applies it as a diamond buy.
 */
package com.caltara.game.vpokerbattle.game;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.cdata.GameNet;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.game.puzzle.GameMain;

public class GameNetConnect {
	public static final short BUY_KIND_DIA = 0;
	public static final short BUY_KIND_CHIP = 1;
	public static final short BUY_KIND_EVENT_GAME = 2;
	public static final short BUY_KIND_PLAY_CLR = 3;
	public static final short BUY_KIND_HERO_OPEN = 4;

	public static final String[] PAYMENT_ID_DIA =
			{ "001", "002",
			  "003", "004",
              "005" };

	public static String AppID = "com.caltara.game.vpokerbattle";
	public static String ACTUAL_BUY_MENT = "";

	public static int bander_kind = 3;

	public float CheckPurchaseMoney( int nMoney, int nKind, int nType )
	{
		return 0f;
	}

	public boolean BuySet( GameNet pNet, int kind, int sub, int param, int param2 )
	{
		Applet.gameNet.payCount = 0;
		// Only sub 0, the diamond store, can be bought; other values set message 10 and fail.
		// param indexes the five product codes, so values outside 0 to 4 throw.
		if( sub != 0 )
		{
			pNet.SetMessage( 10, 0 );
			return false;
		}

		pNet.payCodeId = PAYMENT_ID_DIA[param];

		final int lang = Applet.language;
		pNet.bp_pay_name = SkillBox.CASH_DIA_NAME[param];
		// The price row follows Applet.language, the column the package.
		pNet.pay_money = SkillBox.CASH_DIA_MONEY[lang][param];
		pNet.bp_pay_money = ""+pNet.pay_money;

		pNet.storeKind = kind;
		pNet.storeSub = sub;
		pNet.storeParam = param;
		pNet.storeParam2 = param2;

		return true;
	}

	public boolean BuyLink( GameNet pNet, int kind, int sub, int param, int param2 )
	{
		if( !BuySet( pNet, kind, sub, param, param2 ) )
		{
			return false;
		}

		pNet.buyResult = 0;
		Applet.mainApp.IAP_popPurchaseDlg( pNet.payCodeId, pNet.bp_pay_id, sub, param );

		return true;
	}

	public boolean CashBuyApply( GameNet pNet )
	{
		return CashBuyApply( pNet, pNet.storeSub, pNet.storeParam, pNet.storeParam2 );
	}

	public boolean CashBuyApply( GameNet pNet, int sub, int param, int param2 )
	{
		// A second apply for the same purchase is refused until BuySet resets the count.
		if( pNet.payCount > 0 ) return false;

		if( sub == BUY_KIND_DIA )
		{
			if( param < 0 || param >= SkillBox.CASH_DIA_MAXNUM ) return false;
    		CharacterManager.defaultHeroData.AddGoldCnt( SkillBox.CASH_DIA_CNT[param] );
    		Applet.SaveFile( 3, 0, 0 );
		}
		else if( sub == BUY_KIND_CHIP )
		{
			if( param < 0 || param >= SkillBox.CASH_CHIP_MAXNUM ) return false;
			// Chips are bought with gold: the package's gold price is subtracted and its chip
			// count added.
			CharacterManager.defaultHeroData.AddGoldCnt( -SkillBox.CASH_CHIP_MONEY[param] );
			CharacterManager.defaultHeroData.AddMoneyCnt( SkillBox.CASH_CHIP_CNT[param] );
			Applet.SaveFile( 3, 0, 0 );
    	}
		else if( sub == BUY_KIND_EVENT_GAME )
		{
			CharacterManager.defaultHeroData.AddGoldCnt( -SkillBox.CASH_EVENT_GAME_MONEY );
			for( int i=0; i<SkillBox.CASH_EVENT_GAME_CNT; i++ )
			{
				Applet.inviteData.AddCommerceInviteData();
			}
			Applet.SaveFile( 3, 0, 0 );
			Applet.SaveFile( 11, 0, 0 );
		}
		else if( sub == BUY_KIND_PLAY_CLR )
		{
			CharacterManager.defaultHeroData.AddGoldCnt( -SkillBox.CASH_PLAY_CLR_MONEY[param] );
			CharacterManager.defaultHeroData.AddPlayClrCnt( SkillBox.CASH_PLAY_CLR_CNT[param] );
			Applet.SaveFile( 3, 0, 0 );
		}
		else if( sub == BUY_KIND_HERO_OPEN )
		{
			// Only hero slots 1 to 6 can be opened; opening also grants that hero's bonus chips
			// and, while a game is loaded, updates its money target.
			if( param < 1 || param >= 7 ) return false;
			CharacterManager.defaultHeroData.SetHeroOpenCheck( param, (byte)1 );
			CharacterManager.defaultHeroData.AddGoldCnt( -SkillBox.CASH_HERO_OPEN_MONEY[param] );
			CharacterManager.defaultHeroData.AddMoneyCnt( SkillBox.skillBonusChip[param] );
			if( GameMain.gameVpoker != null )
			{
				GameMain.SetMoneyTargetHero(CharacterManager.defaultHeroData.GetMoneyCount());
			}
			Applet.SaveFile( 3, 0, 0 );
		}

	    GameMain.SetVoiceSound( CharacterManager.pChar_hero.m_style, 8, 0, 0, 0 );

	    pNet.payCount++;

		return false;
	}

	public boolean BuyApplyByProductid(String result)
	{
		Applet.gameNet.payCount = 0;
		for(int i=0; i<PAYMENT_ID_DIA.length; i++)
		{
			if(result.equals(PAYMENT_ID_DIA[i]))
			{
				// Product index i becomes param with sub 0, so the purchase is always granted as
				// diamonds.
				BuySet(Applet.gameNet, 1, 0, i, 0);
				CashBuyApply(Applet.gameNet);

				return true;
			}
		}

		return false;
	}
}
