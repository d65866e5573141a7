/*
 * Validates and redeems gift-box entries, of which only the chip category is accepted: ApplyGift
 * reads an entry, checks it with CheckValidGift, credits the chips to the default hero through
 * CashItemApply, which saves, and builds the message strings.
 */
package com.caltara.game.vpokerbattle.game;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.data.GiftBox;

public class GameGiftBox {
	public static final int		GIFT_CAT_KIND_CHIP = 0;
	public static final int		GIFT_CAT_KIND_MAXNUM = GIFT_CAT_KIND_CHIP+1;

	/**
	 * Not assigned here, so it must be filled before GetGiftKindName or ApplyGift read it.
	 */
	public static String[] GIFT_CAT_KIND_STR;

	public static final int		GIFT_SEND_MAXNUM = 10000;

	public String 	GetGiftKindName( int kind )
	{
		if( kind < 0 || kind >= GIFT_CAT_KIND_MAXNUM ) return "";
		
		return GIFT_CAT_KIND_STR[kind];
	}

	public boolean ApplyGift( GiftBox pGiftBox, int idx )
	{
		if( idx < 0 || idx >= pGiftBox.giftListCnt ) return false;

		Applet.tempString = "";
		byte cat = pGiftBox.giftData[idx].kind;
		byte kind = pGiftBox.giftData[idx].index;
		int value = pGiftBox.giftData[idx].cnt;

		if( !CheckValidGift( cat, kind, value ) ) return false;

		if( cat == GIFT_CAT_KIND_CHIP )
		{
			CashItemApply( cat, kind, value );
			Applet.infoString = String.format( "%s %s \n", value, GIFT_CAT_KIND_STR[cat]+" "+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHARGING] );
		}

		// infoString is written only for chips above, and CheckValidGift rejects every other
		// category, so this line always picks up the fresh text.
		Applet.largyString = Applet.infoString+"$y"+LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_GIFT_THANKS_USE]+"$w";

		return true;
	}

	public boolean	CashItemApply( int cat, int kind, int value )
	{
		if( cat == GIFT_CAT_KIND_CHIP )
		{
			CharacterManager.defaultHeroData.AddMoney( value );
			Applet.SaveFile(4, CharacterManager.defaultHeroIndex, 0 );
		}
		return true;
	}

	public String	GiftString( int cat, int kind, int value )
	{
		if( cat == GIFT_CAT_KIND_CHIP )
		{
			return String.format( "%d %s \n", value, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHIP] );
		}

		return "";
	}

	public boolean	CheckValidGift( int cat, int kind, int value )
	{
		boolean b = false;

		// Chip amounts from 0 to 10000 inclusive pass; any other category fails.
		if( cat == GIFT_CAT_KIND_CHIP )
		{
			if( value < 0 || value > GIFT_SEND_MAXNUM ) return false;
		}
		else return b;

		return true;
	}

}
