package com.caltara.game.vpokerbattle.cdata;

import com.caltara.game.vpokerbattle.lib.myImage;

// One event of GameEvtAction; EvtAction reads and writes these fields.
public class EvtActionPart {
	public int mEventKind, mEventUser;
	public int mEventParam, mEventParam_2, mEventParam_3, mEventParam_4, mEventParam_5, mEventParam_6, mEventParam_7;
	public int mTick, mStackTick;
	public int runState;
	public boolean bGamePause;
	public int maxTick, skipOutTick;
	public myImage[] ppImg = new myImage[1];
}
