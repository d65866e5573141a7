package com.caltara.game.vpokerbattle.cdata;

import java.util.Arrays;

// Silent: no sound ships. It only remembers the id last started on each channel.
public class Sound {
	static final int[] playing = new int[32];

	static {
		Arrays.fill(playing, -1);
	}

	public static void SetEf(int id) {
	}

	public static void SetEf(int id, int param) {
	}

	public static void SetSound(int id, int param, boolean loop, int channel) {
		play(id, param, loop, channel);
	}

	public static void play(int id, int param, boolean loop, int channel) {
		playing[channel] = id;
	}

	// The id last started on the channel, -1 for none.
	public static int getCurPlayingIndex(int channel) {
		return playing[channel];
	}
}
