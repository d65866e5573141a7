/*
 * Keeps a fixed pool of event parts, of which the first eventCnt are live, and forwards setting,
 * running, drawing, input and forced exit to one EvtAction that receives this list. Parts are
 * created once in the constructor and never replaced.
 */
package com.caltara.game.vpokerbattle.cdata;

import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.game.EvtAction;

// The list of running events (banners); the work is done by game.EvtAction.
public class GameEvtAction {
	public EvtActionPart[] eventPart = new EvtActionPart[EvtAction.GAME_EVENT_MAXNUM];
	public int eventCnt;
	public boolean bAction;
	EvtAction evtAction = new EvtAction();

	public GameEvtAction() {
		for (int i = 0; i < eventPart.length; i++) {
			eventPart[i] = new EvtActionPart();
		}
	}

	public void init() {
		for (int i = 0; i < eventPart.length; i++) {
			ImgRelease(i);
		}
		eventCnt = 0;
	}

	public void ChangeRunState(int i, int state) {
		eventPart[i].runState = state;
		eventPart[i].mTick = 0;
		// The state and tick are reset first, so EvtAction's hook sees the new state at tick 0.
		evtAction._ChangeRunState(this, i, state);
	}

	public void ImgRelease(int i) {
		EvtActionPart p = eventPart[i];
		for (int k = 0; k < p.ppImg.length; k++) {
			cons.SAFE_DELETE_IMAGE(p.ppImg[k]);
			p.ppImg[k] = null;
		}
		evtAction._ImgRelease(p);
	}

	// Removes event i; the later ones move down one place and the freed part goes to the end.
	public void Free(int i) {
		EvtActionPart p = eventPart[i];
		ImgRelease(i);
		// i must be below eventCnt and eventCnt above 0; for example, with eventCnt 3, Free(0)
		// moves parts 1 and 2 down to 0 and 1 and puts the old part 0 at 2.
		for (int j = i; j < eventCnt - 1; j++) {
			eventPart[j] = eventPart[j + 1];
		}
		eventPart[eventCnt - 1] = p;
		eventCnt--;
	}

	public void Set(int user, int kind, int p1, int p2, int p3, int p4, int p5, int p6, int p7) {
		evtAction.Set(this, user, kind, p1, p2, p3, p4, p5, p6, p7);
	}

	public boolean Run() {
		return evtAction.Run(this);
	}

	public void Draw() {
		evtAction.Draw(this);
	}

	public boolean InputKey(int key) {
		return evtAction.InputKey(this, key);
	}

	public void ForceExit() {
		evtAction._ForceExit(this);
	}
}
