package com.caltara.game.vpokerbattle.lib;

// A standing character's data; only stored by CharacterManager.SetSC.
public class StandingChara {
}
