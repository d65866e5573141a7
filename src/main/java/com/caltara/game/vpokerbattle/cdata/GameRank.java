package com.caltara.game.vpokerbattle.cdata;

// Ranking data read by GameRankConnect; the ranking screen is not in this code.
public class GameRank {
	public int menuTap;
	public long[][] rank_score = new long[2][10];
	public long[] my_score = new long[2];
	public int[] my_order = new int[2];
	public int updateRankCnt;
	public long[] updateRankData = new long[2];
}
