/*
 * Formats leaderboard text for the two ranking tabs; both tabs read the same arrays, indexed by
 * pRank.menuTap.
 */
package com.caltara.game.vpokerbattle.game;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.cdata.GameRank;

public class GameRankConnect {
	public static final byte RANK_SCORE = 0;
	public static final byte RANK_STAR = 1;

	public static final byte RANK_MAXNUMBER = 2;

	static String[] rank_name = {"ANIMAL", "STAR"};
	
	public String 	GetRankCatName( int id )
	{
		if( id < 0 || id >= RANK_MAXNUMBER ) return "";
		return rank_name[id]; 
	}
	
	public String	GetRankString( GameRank pRank, int idx )
	{
		switch( pRank.menuTap )
		{
		case RANK_STAR:	return ""+Applet.ConvertNumberDotString(pRank.rank_score[pRank.menuTap][idx]);
		case RANK_SCORE:return ""+Applet.ConvertNumberDotString(pRank.rank_score[pRank.menuTap][idx]);
		}
		return "";
	}

	/**
	 * Builds the player's own line as order then score, e.g. order 3 and score 1200 give "3.
	 * (1200)"; Applet.infoString is overwritten as scratch.
	 */
	public String	GetUserRankString( GameRank pRank )
	{
		switch( pRank.menuTap )
		{
			case RANK_STAR:
				Applet.infoString = "" + pRank.my_score[pRank.menuTap];
			break;
			case RANK_SCORE:
				Applet.infoString = "" + pRank.my_score[pRank.menuTap];
			break;
			default:    Applet.infoString = "";
				break;
		}

		return ""+pRank.my_order[pRank.menuTap]+". (" + Applet.infoString + ")";
	}
}
