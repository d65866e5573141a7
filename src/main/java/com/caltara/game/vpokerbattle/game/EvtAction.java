/*
 * Drives the short on-screen notices for wins, missions, jackpots, skills and hand-name text, kept
 * as up to ten slots in a shared GameEvtAction. Set fills the next slot, gives it its timing and
 * sound and marks it starting; each Run call advances every slot's tick, moves it to running, into
 * fade-out once its time is up, and frees it. Draw renders each slot from the same tick and state,
 * and InputKey lets a key press end a running notice early.
 */
package com.caltara.game.vpokerbattle.game;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.cdata.EvtActionPart;
import com.caltara.game.vpokerbattle.cdata.GameEvtAction;
import com.caltara.game.vpokerbattle.cdata.Sound;
import com.caltara.game.vpokerbattle.game.puzzle.GameMain;
import com.caltara.game.vpokerbattle.lib.ClbLoader;
import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.lib.KeyAniManager;
import com.caltara.game.vpokerbattle.lib.PixelOp;

// Event run states: 0 running, 1 starting, 2 fading out, 3 removed
public class EvtAction {
	public static final int GAME_EVENT_MAXNUM = 10;
	public static final int EVEACT_NONE = 0;
	public static final int EVEACT_BIG_WIN = 1;
	public static final int EVEACT_MEGA_WIN = 2;
	public static final int EVEACT_SLOT_MISSION = 3;
	public static final int EVEACT_JACKPOT_WON = 4;
	public static final int EVEACT_SKILL_WON = 5;
	public static final int EVEACT_JOCBO_TXT = 6;

	public EvtAction()
	{
	}

	/**
	 * Only the first slot that is not starting, fading or removed reacts; a zero key returns
	 * false. Returns true once such a slot is found, even before its skip point, so the key counts
	 * as consumed.
	 */
	public boolean InputKey(GameEvtAction pE, int key )
	{
		if( key == 0 ) return false;

		for (int i = 0; i < pE.eventCnt; i++)
		{
			if( pE.eventPart[i].runState == 2 ||
				pE.eventPart[i].runState == 3 ||
				pE.eventPart[i].runState == 1 )
			{
				continue;
			}

			switch(pE.eventPart[i].mEventKind)
			{
				case EVEACT_BIG_WIN:
				case EVEACT_MEGA_WIN:
				case EVEACT_SLOT_MISSION:
				case EVEACT_JACKPOT_WON:
				case EVEACT_SKILL_WON:
				case EVEACT_JOCBO_TXT:
						// A notice can be skipped only after skipOutTick ticks (40 for big and
						// mega wins, 30 for the rest); the leaving tick is kept in mEventParam_7,
						// as Run does on timeout.
						if (pE.eventPart[i].mTick > pE.eventPart[i].skipOutTick)
						{
							pE.eventPart[i].mEventParam_7 = pE.eventPart[i].mTick;
							pE.ChangeRunState(i, 2);
						}
						break;
				default:
						if( pE.eventPart[i].mTick > pE.eventPart[i].skipOutTick )
						{
							pE.ChangeRunState(i, 2);
						}
						break;
			}
			return true;
		}
		return false;
	}

	/**
	 * False while any slot holds one of the six notice kinds, true otherwise, including when no
	 * slot is in use.
	 */
	public boolean CheckAutoProcess( GameEvtAction pE )
	{
		boolean autoProcess = true;
		for (int i = 0; i < pE.eventCnt; i++)
		{
			if ( pE.eventPart[i].mEventKind == EVEACT_BIG_WIN		||
										 pE.eventPart[i].mEventKind == EVEACT_MEGA_WIN		||
										 pE.eventPart[i].mEventKind == EVEACT_SLOT_MISSION	||
										 pE.eventPart[i].mEventKind == EVEACT_JACKPOT_WON	||
										 pE.eventPart[i].mEventKind == EVEACT_SKILL_WON		||
										 pE.eventPart[i].mEventKind == EVEACT_JOCBO_TXT){
				autoProcess = false;
		}
		}
		return autoProcess;
	}

	public void Set( GameEvtAction pE, int userIndex, int eventKind, int p1, int p2, int p3, int p4, int p5, int p6, int p7 )
	{
		// A full list drops the event. ImgRelease runs first because slots are reused and the
		// hand-name case below stores an image in ppImg[0].
		if (pE.eventCnt >= GAME_EVENT_MAXNUM) return;
		pE.ImgRelease(pE.eventCnt);

		EvtActionPart pS = pE.eventPart[pE.eventCnt];
		pS.mEventKind = eventKind;
		pS.mEventUser = userIndex;
		pS.mEventParam = p1;
		pS.mEventParam_2 = p2;
		pS.mEventParam_3 = p3;
		pS.mEventParam_4 = p4;
		pS.mEventParam_5 = p5;
		pS.mEventParam_6 = p6;
		pS.mEventParam_7 = p7;

		pS.mTick = 0;
		pS.mStackTick = 0;
		pE.ChangeRunState(pE.eventCnt, 1);

		pE.bAction = true;
		pS.bGamePause = false;

		// Default lifetime is 90 ticks, 60 for mission, jackpot and skill, 50 for hand-name text;
		// a big win reaches mTick 91 on the 91st Run call and starts fading.
		pS.maxTick = 90;
		switch (eventKind) {
			case EVEACT_BIG_WIN:
				pS.skipOutTick = 40;
				Sound.SetEf(24);
				break;
			case EVEACT_MEGA_WIN:
				pS.skipOutTick = 40;
				Sound.SetEf(24);
				break;
			case EVEACT_SLOT_MISSION:
				pS.skipOutTick = 30;
				pS.maxTick = 60;
				Sound.SetEf(24);
				break;
			case EVEACT_JACKPOT_WON:
				pS.skipOutTick = 30;
				pS.maxTick = 60;
				Sound.SetEf(24);
				break;
			case EVEACT_SKILL_WON:
				pS.skipOutTick = 30;
				pS.maxTick = 60;
				Sound.SetEf(24);
				break;
			case EVEACT_JOCBO_TXT:
				if( pS.mEventParam_2 >= 0 &&
					pS.mEventParam_2 <  6 ) {
					pS.ppImg[0] = ClbLoader.CreateImage( pS.mEventParam_2+4646, 0, 0 );

					pS.skipOutTick = 30;
					pS.maxTick = 50;
					Sound.SetEf(24);
				} else {
					// A p2 outside 0 to 5 returns before eventCnt is incremented, so the slot
					// stays uncounted and the next Set reuses it.
					return;
				}

				break;
		}
		pE.eventCnt++;

	}

	/**
	 * Sound effect 2 plays when a mission, jackpot, skill or hand-name notice fades or is removed;
	 * big and mega wins stay silent here.
	 */
	public void _ChangeRunState( GameEvtAction pE, int nindex, int nState )
	{
		if ( (nState == 2 || nState == 3)   &&
			 (pE.eventPart[nindex].mEventKind == EVEACT_SLOT_MISSION ||
										 pE.eventPart[nindex].mEventKind == EVEACT_JACKPOT_WON ||
										 pE.eventPart[nindex].mEventKind == EVEACT_SKILL_WON ||
										 pE.eventPart[nindex].mEventKind == EVEACT_JOCBO_TXT))
		{
			Sound.SetEf(2, 0);
		}
	}

	/**
	 * Every slot not already fading is marked removed, so the next Run frees it at once.
	 */
	public void _ForceExit(GameEvtAction pE)
	{
		for ( int i = 0; i < pE.eventCnt; i++)
		{
			if( pE.eventPart[i].runState != 2 )
			{
				int event_kind = pE.eventPart[i].mEventKind;
				pE.ChangeRunState(i, 3);
			}
		}
	}

	/**
	 * Returns true if any slot was freed during this call.
	 */
	public boolean Run(GameEvtAction pE)
	{
		boolean bRet = false;

		for ( int i = 0; i < pE.eventCnt; i++)
		{
			EvtActionPart pS = pE.eventPart[i];
			pS.mTick++;
			pS.mStackTick++;

			switch (pS.mEventKind) {
				case EVEACT_BIG_WIN:
				case EVEACT_MEGA_WIN:
				case EVEACT_SLOT_MISSION:
				case EVEACT_JACKPOT_WON:
				case EVEACT_SKILL_WON:
				case EVEACT_JOCBO_TXT:
					if (pS.mTick > pS.maxTick) {
						pS.mEventParam_7 = pS.mTick;
						pE.ChangeRunState(i, 2);
					}
					break;
				default:
					if (pS.mTick > 3) {
						pE.Free(i);
						bRet = true;
					}
					break;
			}

			// Removed slots are freed at once; fading slots once mTick passes 3. Starting slots
			// switch to running at that point by direct assignment, without ChangeRunState.
			if( pS.runState == 3 )
			{
				pE.Free(i);
				bRet = true;
				continue;
			}

			if( pS.runState == 2 )
			{
				if( pS.mTick > 3 )
				{
					pE.Free(i);
					bRet = true;
				}
			}
			else if( pS.runState == 1 )
			{
				if( pS.mTick > 3 )
				{
					pS.runState = 0;
				}
			}
			else
			{
				int x = pS.mTick;
			}
		}

		return bRet;
	}


	/**
	 * The shared Applet.gPixelOp carries each slot's fade effect into the draw calls, so it is
	 * reset per slot.
	 */
	public void Draw(GameEvtAction pE)
	{
		int halfW = Graph.lcd_cw;
		int halfH = Graph.lcd_ch;

		for ( int i = 0; i < pE.eventCnt; i++)
		{
			EvtActionPart pT = pE.eventPart[i];
			switch (pT.mEventKind) {
				case EVEACT_BIG_WIN:
				case EVEACT_MEGA_WIN:
				case EVEACT_SLOT_MISSION:
				case EVEACT_JACKPOT_WON:
				case EVEACT_SKILL_WON:
				case EVEACT_JOCBO_TXT: {
					Applet.gPixelOp.kind = 0;

					if( pT.runState == 1 )
					{
						// The effect value falls by 40 per tick, e.g. 200 at tick 0 and 120 at
						// tick 2; starting and fading use different ops and colour values.
						PixelOp.set( Applet.gPixelOp, 4, (5-pT.mTick)*40, -1L );
					}
					else if( pT.runState == 2 )
					{
						PixelOp.set( Applet.gPixelOp, 1, (5-pT.mTick)*40, -16777216L );
					}

					// Hand-name text sits 550 above the bottom without a banner and 490 with one
					// (585 and 545 in playMode 2); other notices stack by slot 140 apart, e.g.
					// slot 2 at lcd_h - 790.
					int ey = pT.mEventKind == EVEACT_JOCBO_TXT? (!Applet.netManager.adControl.CheckBannerVisible()? (Applet.playMode!=2? Graph.lcd_h - 550 : Graph.lcd_h - 585 ) : (Applet.playMode!=2? Graph.lcd_h - 490 : Graph.lcd_h - 545 )):Graph.lcd_h-1070+(i*140);

					{
						// While fading the beam frame counts down from 6, playing the opening in
						// reverse.
						KeyAniManager.Paint_OP_Container_Ani( GameMain.aniLightBeam,
								pT.runState == 2?(6-pT.mTick):pT.mTick,
								halfW, ey,
								0, 100, 100, 0, 0,
								Applet.gPixelOp.kind, Applet.gPixelOp.value, Applet.gPixelOp.color );
					}

					if( pT.runState != 2 )
					{
						KeyAniManager.Paint_OP_Container_Ani( Applet.aniWinLight,
								pT.runState == 2?pT.mTick + 10:pT.mTick - 10,
								halfW, ey,
								0, 100, 100, 0, 0,
								Applet.gPixelOp.kind, Applet.gPixelOp.value, Applet.gPixelOp.color );
					}

					if( pT.mTick > 5 || pT.runState == 2 )
					{
						int sx = 100;
						int sy = 100;
						if( Applet.gPixelOp.kind != 0 )
						{
							Applet.gPixelOp.kind = 0;
						}
						// Fading captions widen by 12 and flatten by 8 per tick, e.g. 136 by 76 at
						// tick 3; from tick 6 to 9 they settle from 180 by 40 toward 100 by 100,
						// reached at tick 10.
						if( pT.runState == 2 )
						{
							sx = 100+pT.mTick*12;
							sy = 100-pT.mTick*8;
							PixelOp.set( Applet.gPixelOp, 1, (5-pT.mTick)*50, -16777216L );
						}
						else if( pT.mTick > 5 && pT.mTick < 10 )
						{
							sx = 100+(10-pT.mTick)*20;
							sy = 100-(10-pT.mTick)*15;
							PixelOp.set( Applet.gPixelOp, 4, (10-pT.mTick)*40, -1L );
						}

						switch (pT.mEventKind) {
							case EVEACT_BIG_WIN:
								break;
							case EVEACT_MEGA_WIN:
								break;
							case EVEACT_SLOT_MISSION:
								Graph.DrawImageScale( GameMain.gameVpoker.img_txtEff_bonusWon, halfW, ey, 0, 0, 0, sx, sy, 1, 1, 0, 0, Applet.gPixelOp );
								break;
							case EVEACT_JACKPOT_WON:
								Graph.DrawImageScale( GameMain.gameVpoker.img_txtEff_jackpotWon,
										halfW, ey-20,
										0, 0, 0, sx, sy,  1, 1, 0, 0, Applet.gPixelOp );

								// The amount from p2 is drawn 40 below the anchor, with the
								// caption raised 20, at the same scale and effect.
								Applet.DrawMoneyAndUnit( pT.mEventParam_2, halfW, ey+40, 1, 1, 0xffffff, 0,
										GameMain.gameVpoker.img_numJocbo, 11, 10,
										sx, sy, Applet.gPixelOp );

								break;
							case EVEACT_SKILL_WON:
								Graph.DrawImageScale( GameMain.gameVpoker.img_txtEff_skillWon, halfW, ey, 0, 0, 0, sx, sy, 1, 1, 0, 0, Applet.gPixelOp );
								break;
							case EVEACT_JOCBO_TXT:
								Graph.DrawImageScale( pT.ppImg[0], halfW, ey, 0, 0, 0, sx, sy, 1, 1, 0, 0, Applet.gPixelOp );
								break;
						}
					}
				}

				break;
			};
		}
	}

	public void _ImgRelease(EvtActionPart pS) {

	}
}
