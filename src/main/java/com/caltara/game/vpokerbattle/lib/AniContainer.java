package com.caltara.game.vpokerbattle.lib;

// An animation: the frames of its image's grid in order, one a tick, looping.
public class AniContainer {
	public int tick;
	public myImage img;

	public AniContainer(myImage img) {
		this.img = img;
	}

	public static void Update(AniContainer ani) {
		if (ani != null) ani.tick++;
	}

	public void Release() {
		img.Release();
	}
}
