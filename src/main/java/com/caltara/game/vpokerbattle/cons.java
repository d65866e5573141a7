package com.caltara.game.vpokerbattle;

import com.caltara.game.vpokerbattle.lib.AniContainer;
import com.caltara.game.vpokerbattle.lib.myImage;

public class cons {
	public static final int TEXT_GAP_NORMAL = 38; // line height of Graph's font
	// record name of each Applet.SaveFile kind (kind 4 adds the slot number)
	public static final String[] saveFileName = { "s0", "gamedata", "cdata", "hero", "char", "s5", "s6", "s7", "s8", "s9", "s10", "invite", "game" };

	public static int ABS(int v) {
		return v < 0 ? -v : v;
	}

	public static long ABS(long v) {
		return v < 0 ? -v : v;
	}

	// Drops the image's bitmap; callers null their reference after it.
	public static void SAFE_DELETE_IMAGE(myImage img) {
		if (img != null) img.Release();
	}

	public static void SAFE_DELETE_ANICONTAINER(AniContainer ani) {
		if (ani != null) ani.Release();
	}
}
