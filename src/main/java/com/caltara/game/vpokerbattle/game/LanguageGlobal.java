/*
 * Holds the game's English texts in string tables reached through int index constants, plus an
 * Init that puts more texts into arrays held by other classes. Each group of constants indexes the
 * array declared after it, so a constant's value must equal its text's position; inserting or
 * removing a text shifts every later one. Init replaces those other arrays outright each time it
 * runs, dropping whatever they held before.
 */
package com.caltara.game.vpokerbattle.game;

import com.caltara.game.vpokerbattle.data.CharacterManager;

// The game's texts (English). Format specifiers match the arguments each caller passes.
public class LanguageGlobal {
	public static final int STR_EXIT_REALY = 0;
	public static final int STR_PRESS_DEAL_NEW_HAND = 1;
	public static final int STR_SELECT_CARD_HOLD_TAP_DEAL = 2;
	public static final int STR_CHALLENGE_DOUBLE_BET = 3;
	public static final int STR_ENEMY_WIN_CHIP = 4;
	public static final int STR_DOUBLE_SUCCESS_RESULT = 5;
	public static final int STR_GIFT_THANKS_USE = 6;
	public static final int STR_SELECT_CARD_DOUBLE_BET = 7;
	public static final int STR_CHALLENGE_DOUBLE_CLEAR = 8;
	public static final int STR_ENEMY_ALLIN = 9;
	public static final int STR_BONUS_HANDS_LEFT = 10;
	public static final int STR_BONUS_TAP_DEAL = 11;
	public static final int STR_BONUS_WIN = 12;
	public static final int STR_BONUS_NO_WIN = 13;

	/**
	 * Position i holds the text for the constant of value i: STR_BONUS_WIN is 12, so formatting it
	 * with a name and a count gives, for example, "Flush: 500 chips". Each %d needs a numeric
	 * argument, or String.format throws.
	 */
	public static String[] STR_SRC_ETC = {
		"Quit?",
		"Press DEAL for a new hand",
		"Tap cards to hold, then DEAL",
		"Double up your %d chips?",
		"Opponent wins %d chips",
		"%d doubles won: %d chips",
		"Thank you! Enjoy the game.",
		"Pick a card of %s or higher to win %d",
		"Double-up cleared! x%d",
		"Your opponent is out of chips!",
		"Free hands left: %d",
		"Press DEAL for a free hand",
		"%s: %d chips",
		"No win",
	};

	public static final int STR_ETC_CUR_STAGE_BAT_MIN = 0;
	public static final int STR_ETC_CUR_STAGE_BAT_MAX = 1;
	public static final int STR_ETC_BAT_MAX = 2;
	public static final int STR_ETC_FREE_CHARGING_FINISH = 3;

	/**
	 * Indexed by the STR_ETC_ constants, 0 to 3.
	 */
	public static String[] STR_SRC_ETC_2 = {
		"The lowest bet here is %d",
		"The highest bet here is %d",
		"This is the highest bet",
		"%d free chips added",
	};

	public static final int STR_WORD_GAIN_CHIP = 0;
	public static final int STR_WORD_TH = 1;
	public static final int STR_WORD_NOTING = 2;
	public static final int STR_WORD_CHARGING = 3;
	public static final int STR_WORD_CHIP = 4;

	/**
	 * STR_WORD_TH's text begins with a space so it can be appended straight after a number.
	 */
	public static String[] STR_SRC_WORD = {
		"Chips gained",
		" hands",
		"None",
		"added",
		"chips",
	};

	// Fills the text tables of other classes: popup texts by popup kind, gift kinds, skill names.
	public static void Init() {
		// A popup kind's text sits at that kind's position, and the empty strings keep later
		// positions fixed for kinds with no text here. %s takes a string argument, and \n starts a
		// second line.
		Game_Popup.warnString = new String[] {
			"Are you sure?",
			"Do you really want to quit this game?",
			"You need more diamonds. Go to the shop?",
			"You are out of chips. Go to the shop? No: take %d free chips.",
			"You are out of chips. Take free chips: No gives %d, Yes gives %d.",
			"",
			"Update your rank with %s chips?",
			"",
			"",
			"",
			"A gift of %s chips has arrived.",
			"You lost all your chips. Better luck next time!",
			"Stage %d costs %s chips. Pay and play?",
			"End the challenge of stage %d and go back to stage %d? Your %s chips return; the stage costs %s.",
			"Not enough chips. Go to the shop?",
			"",
			"",
			"",
			"Use a play-clear item to turn this loss?",
			"",
			"",
			"Save your game to the cloud?\n%s",
			"Load your game from the cloud? The progress here is replaced.",
			"Load the game saved on this device?\n%s",
			"Enjoying the game? Please rate it in the store.",
		};
		GameGiftBox.GIFT_CAT_KIND_STR = new String[] { "Chip" };
		CharacterManager.charSkillKindName = new String[] { "Straight", "Flush", "Full house" };
	}
}
