package com.caltara.game.vpokerbattle.cdata;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.lib.ClbUtil;

// The event games held (Applet.inviteData), saved as file kind 11; curInviteData is the one played.
public class InviteDataManager {
	public static final int INVITE_MAXNUM = 10;
	public InviteData[] inviteData = new InviteData[INVITE_MAXNUM];
	public InviteData curInviteData;

	public InviteDataManager() {
		for (int i = 0; i < INVITE_MAXNUM; i++) {
			inviteData[i] = new InviteData();
		}
	}

	// One bought event game, against a woman of the story stages reached, in the first finished or empty slot.
	public void AddCommerceInviteData() {
		int stage = Math.min(Math.max(Applet.GetCDataIndex(0), 0), 49);
		for (InviteData d : inviteData) {
			if (!d.IsOpen()) {
				d.Set(ClbUtil.Rand(stage + 1));
				return;
			}
		}
	}

	// Makes the first unfinished game current; null when none is held.
	public InviteData SelectInviteData() {
		curInviteData = null;
		for (InviteData d : inviteData) {
			if (d.IsOpen()) {
				curInviteData = d;
				break;
			}
		}
		return curInviteData;
	}

	public void SaveData() {
		for (InviteData d : inviteData) {
			d.SaveData();
		}
	}

	public void LoadData() {
		for (InviteData d : inviteData) {
			d.LoadData();
		}
	}
}
