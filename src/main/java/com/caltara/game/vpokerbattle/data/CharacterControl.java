package com.caltara.game.vpokerbattle.data;

// Face timing of one portrait: a face shown for some ticks, then the normal one again.
public class CharacterControl {
	public int charX, charY, offsetX, offsetY;
	int faceTick;

	// One frame.
	public void CharControl(int index) {
		if (faceTick > 0 && --faceTick == 0) {
			CharacterManager.ChangeFace(index, CharacterManager.FACE_KIND_NORMAL);
		}
	}

	public void ChangeCharFace(int index, int face, int ticks, boolean allFade) {
		CharacterManager.ChangeFace(index, face);
		faceTick = ticks;
	}
}
