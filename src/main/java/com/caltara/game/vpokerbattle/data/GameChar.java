package com.caltara.game.vpokerbattle.data;

import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.lib.ClbLoader;
import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.lib.StandingChara;
import com.caltara.game.vpokerbattle.lib.myImage;

/**
 * A character slot: its save data and its portrait. The portrait is one image per character with
 * its faces as frames across: 3400 + slot for the women (6 faces), 3450 + hero for the hero
 * (3 faces). Frame 0 is the normal face.
 */
public class GameChar {
	public GameCharInfo charInfo;
	public byte m_style;
	public int draw_state;
	public short char_res_id;
	public StandingChara charData;

	myImage img;
	int motion, face, cloth, accesory, effect, flip;

	public GameChar(int slot) {
		charInfo = slot == CharacterManager.HERO_INDEX ? new GameCharInfo_Hero() : new GameCharInfo_Woman();
	}

	public void init() {
		charInfo.Initialize();
		face = 0;
	}

	public void Free() {
		cons.SAFE_DELETE_IMAGE(img);
		img = null;
	}

	// Loads slot c's portrait; id is the hero's index for the hero slot.
	public int ChangeMotion(int counter, int c, int id) {
		Free();
		img = ClbLoader.CreateImage(c < CharacterManager.WOMAN_MAXNUM ? 3400 + c : 3450 + id);
		motion = id;
		face = 0;
		return id;
	}

	public int ChangeFace(int id) { return face = id; }
	public int ChangeCloth(int id) { return cloth = id; }
	public int ChangeAccesory(int id) { return accesory = id; }
	public int ChangeEffect(int id) { return effect = id; }
	public int ChangeLayerBase(int id) { return id; }
	public int ChangeLayerBetween(int id) { return id; }
	public int ChangeLayerAfterFace(int id) { return id; }
	public int ChangeFlip(int id) { return flip = id; }

	public int GetCurMotion() { return motion; }
	public int GetCurFace() { return face; }
	public int GetCurCloth() { return cloth; }
	public int GetCurAccesory() { return accesory; }
	public int GetCurEffect() { return effect; }
	public int GetCurFlip() { return flip; }

	public void Draw() {
		Draw_direct(Graph.lcd_cw, Graph.lcd_h);
	}

	public void Draw_xy(int x, int y) {
		Draw_direct(x, y);
	}

	public void Draw_xy(int x, int y, int time, int offx, long align) {
		Draw_direct(x + offx, y);
	}

	// The portrait's bottom centre at x, y.
	public void Draw_direct(int x, int y) {
		Graph.DrawImage(img, x, y, face, 0, 0, 1, 2, flip, null);
	}

	public void Draw_direct(int x, int y, int time, int offx, long align) {
		Draw_direct(x + offx, y);
	}

	public void Draw_direct_scale(int x, int y, int time, int offx) {
		Draw_direct_scale(x, y, time, offx, 100, 100, 0);
	}

	public void Draw_direct_scale(int x, int y, int time, int offx, int sx, int sy, long align) {
		Graph.DrawImageScale(img, x + offx, y, face, 0, 0, sx, sy, 1, 2, flip, 0, null);
	}
}
