/*
 * Runs a double-or-nothing card game. Each round shows one open card, the player picks one of four
 * face-down cards, and a pick whose rank is not below the open card's rank doubles the stake,
 * while a lower pick ends the game. SetStepState is the main entry for step changes, and Update,
 * InputKey, Paint and SetTouch all branch on the shared step and tick fields. Update returns 1
 * once the exit slide has finished. init arranges cardStack so that entries 0 to GetBatMax()-1 are
 * the open cards and each later block of four holds one round's choices, which curOpenCardOrder
 * and curCardOrder index. Load must run before Paint, and Free releases the images so that a later
 * Load creates them again.
 */
package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.TouchScreen;
import com.caltara.game.vpokerbattle.cdata.Sound;
import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.game.LanguageGlobal;
import com.caltara.game.vpokerbattle.lib.ClbLoader;
import com.caltara.game.vpokerbattle.lib.ClbUtil;
import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.lib.PixelOp;
import com.caltara.game.vpokerbattle.lib.myImage;

public class HighLowBatting
{
  /**
   * Steps of the state machine kept in step; SetStepState, Update, InputKey, Paint and SetTouch
   * each switch on these values.
   */
  public static final int SLOT_MAC_STEP_START = 0;
  public static final int SLOT_MAC_STEP_MULTY_BAT_RUN = 1;
  public static final int SLOT_MAC_STEP_MULTY_BAT_INPUT = 2;
  public static final int SLOT_MAC_STEP_MULTY_BAT_RESULT = 3;
  public static final int SLOT_MAC_STEP_FAIL_OPEN = 4;
  public static final int SLOT_MAC_STEP_EXIT = 5;
  /**
   * Values of openCardResult; -1 is stored while the current round has no result yet.
   */
  public static final int OPENCARD_RESULT_SUCESS = 0;
  public static final int OPENCARD_RESULT_FAIL = 1;
  public static final int OPENCARD_RESULT_DRAW = 2;
  /**
   * Distance curCardOrder moves for each new round, equal to the four choice cards a round uses.
   */
  public static final int TURN_CARD_INC_CNT = 4;
  public static final int POKER_SELECT_CNT = 4;
  /**
   * These equal the two round limits that init passes to SetBatMax, for ordinary games and for
   * playMode 2.
   */
  public static final int MULTY_BAT_BATTLE_MAX = 4;
  public static final int MULTY_BAT_MAXNUM = 7;
  /**
   * runState is 1 right after a step change and drops back to 0 in Update after 5 ticks.
   */
  public byte step;
  public byte runState;
  /**
   * Counts Update calls since the last step change; SetStepState and the START-to-INPUT switch
   * reset it.
   */
  public int tick;
  /**
   * Index in cardStack of the first of this round's four choices; it starts at GetBatMax() and
   * grows by 4 per round.
   */
  public int curCardOrder;
  /**
   * Slot 0 to 3 of the picked card, or -1 while nothing is picked.
   */
  public int selectCardIndex;
  /**
   * Index of this round's open card; it starts at 0 and grows by 1 per round.
   */
  public int curOpenCardOrder;
  public int openCardResult;
  /**
   * Drives the open card's flip in DrawOpenCard; restarted at the start of each round.
   */
  public int openCardStateTick;
  /**
   * Drives the picked card's flip and also times the RUN step before the result is judged.
   */
  public int selectCardOpenTick;
  /**
   * Card values 0 to 51; rank is value % 13, used as an index into CardNumStr (0 is "2", 12 is
   * "A"), and value / 13 picks the sprite row.
   */
  public byte[] cardStack = new byte[52];
  /**
   * Held only in packed form, so read and write it through GetBatMax and SetBatMax.
   */
  private int batMax;
  /**
   * init sets it to -1, and entering FAIL_OPEN sets it to 4.
   */
  public int failOpenCardCnt;
  /**
   * Counts FAIL_OPEN ticks and flips the unpicked cards in DrawSelectCard; it stays 0 until a
   * loss.
   */
  public int failOpenCard_tick;
  /**
   * Starts at 1, grows by 1 per win and is set to 0 on a loss; the series ends when it reaches
   * GetBatMax()-1.
   */
  public int multyBatCnt;
  /**
   * Entry n equals 2^(n-1) for n from 1 to 7. For example, with a limit of 4, two wins bring
   * multyBatCnt to 3 and the clear message shows entry 3, which is 4.
   */
  static int[] multyBat_multy = { 0, 1, 2, 4, 8, 16, 32, 64, 64 };

  public String[] CardNumStr = { "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A" };
  /**
   * Created by Load and deleted by Free; each field is null outside that span.
   */
  public myImage img_back;
  public myImage img_card;
  public myImage img_cardShadow;
  public myImage img_btnDouble;
  public myImage img_btnNoThanks;
  public myImage img_btnExit;
  public myImage img_btnClear;
  public myImage img_txtDouble;
  public myImage img_numDouble;
  public myImage img_uiStraight;

  /**
   * Unpacks the stored limit with Applet.testValue; after init it gives 4, or 7 in playMode 2.
   */
  public int GetBatMax()
  {
    return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.batMax);
  }

  /**
   * Packs the value with Applet.testValue, the same key GetBatMax uses to unpack it.
   */
  public void SetBatMax(int value) {
    this.batMax = ClbUtil.PackValueCipher(Applet.testValue, value);
  }

  /**
   * Clears the touch buttons and builds the ones for the given step. Their rectangles match what
   * Paint draws while the panel is not sliding: card slot i is at lcd_cw - 240 + 156*i, lcd_h -
   * 280, the same point DrawSelectCard reaches with draw_y = lcd_h - 40.
   */
  public void SetTouch(int step) {
    TouchScreen.initTouch();

    switch (step)
    {
    case SLOT_MAC_STEP_MULTY_BAT_INPUT:
      for (int i = 0; i < POKER_SELECT_CNT; i++) {
        // Four card-sized (136 by 200) rectangles 156 px apart; the last argument i is the slot
        // number that InputKey reads back from TouchScreen.paramStore.
        TouchScreen.mButton[(TouchScreen.button_count++)].SetButton(1, Graph.lcd_cw + i * 156 - 240, Graph.lcd_h - 280, 136, 200, 1, 1, 0, i);
      }
      break;
    case SLOT_MAC_STEP_MULTY_BAT_RESULT:
      // After a loss there is only one centred button, placed where DrawBottomBtn draws the exit
      // image.
      if (this.openCardResult == OPENCARD_RESULT_FAIL) {
        TouchScreen.mButton[(TouchScreen.button_count++)].SetButton(2, Graph.lcd_cw, Graph.lcd_h - 60, 180, 80, 1, 1, 0, 0);
      }
      else if (this.multyBatCnt < GetBatMax() - 1) {
        if (GameMain.GetEnemyMoney() > 0L) {
          TouchScreen.mButton[(TouchScreen.button_count++)].SetButton(1, Graph.lcd_cw + 140, Graph.lcd_h - 60, 200, 100, 1, 1, 0, 0);
          TouchScreen.mButton[(TouchScreen.button_count++)].SetButton(2, Graph.lcd_cw - 140, Graph.lcd_h - 60, 200, 100, 1, 1, 0, 1);
        } else {
          TouchScreen.mButton[(TouchScreen.button_count++)].SetButton(2, Graph.lcd_cw, Graph.lcd_h - 60, 200, 100, 1, 1, 0, 1);
        }
      } else {
        TouchScreen.mButton[(TouchScreen.button_count++)].SetButton(2, Graph.lcd_cw, Graph.lcd_h - 60, 200, 100, 1, 1, 0, 0);
      }
      break;
    case SLOT_MAC_STEP_FAIL_OPEN:
      TouchScreen.mButton[(TouchScreen.button_count++)].SetButton(2, Graph.lcd_cw, Graph.lcd_h - 60, 200, 100, 1, 1, 0, 0);
    }
  }

  /**
   * Creates every image once; a repeat call does nothing while img_back is non-null. It always
   * returns true. Language 2 selects different double and no-thanks button images.
   */
  public boolean Load()
  {
    if (this.img_back == null)
    {
      this.img_back = ClbLoader.CreateImage(5205, 0, 0);

      this.img_card = ClbLoader.CreateImage(4000, 0, 0);
      this.img_cardShadow = ClbLoader.CreateImage(4004, 0, 0);
      if (Applet.language == 2)
        this.img_btnDouble = ClbLoader.CreateImage(4656, 0, 0);
      else {
        this.img_btnDouble = ClbLoader.CreateImage(4608, 0, 0);
      }
      if (Applet.language == 2)
        this.img_btnNoThanks = ClbLoader.CreateImage(4657, 0, 0);
      else {
        this.img_btnNoThanks = ClbLoader.CreateImage(4609, 0, 0);
      }
      this.img_btnExit = ClbLoader.CreateImage(4611, 0, 0);
      this.img_btnClear = ClbLoader.CreateImage(4610, 0, 0);

      this.img_txtDouble = ClbLoader.CreateImage(4003, 0, 0);
      this.img_numDouble = ClbLoader.CreateImage(4002, 0, 0);
      this.img_uiStraight = ClbLoader.CreateImage(4001, 0, 0);
    }
    return true;
  }

  /**
   * Deletes and nulls every image so that the next Load creates them again; always returns true.
   */
  public boolean Free()
  {
    cons.SAFE_DELETE_IMAGE(this.img_back); this.img_back = null;

    cons.SAFE_DELETE_IMAGE(this.img_card); this.img_card = null;
    cons.SAFE_DELETE_IMAGE(this.img_cardShadow); this.img_cardShadow = null;
    cons.SAFE_DELETE_IMAGE(this.img_btnDouble); this.img_btnDouble = null;
    cons.SAFE_DELETE_IMAGE(this.img_btnNoThanks); this.img_btnNoThanks = null;
    cons.SAFE_DELETE_IMAGE(this.img_btnExit); this.img_btnExit = null;
    cons.SAFE_DELETE_IMAGE(this.img_btnClear); this.img_btnClear = null;
    cons.SAFE_DELETE_IMAGE(this.img_txtDouble); this.img_txtDouble = null;
    cons.SAFE_DELETE_IMAGE(this.img_numDouble); this.img_numDouble = null;
    cons.SAFE_DELETE_IMAGE(this.img_uiStraight); this.img_uiStraight = null;
    return true;
  }

  /**
   * Resets the per-game counters, sets the round limit and deals the deck. It then adjusts
   * cardStack in two passes: first the open cards, then each block of four choices.
   */
  public void init() {
    this.multyBatCnt = 1;

    this.openCardStateTick = 0;
    this.selectCardOpenTick = 0;
    this.curOpenCardOrder = 0;
    this.failOpenCardCnt = -1;
    this.failOpenCard_tick = 0;
    GameMain.scoreBoardY = 1;

    // playMode 2 allows 7 open cards (5 possible wins), and any other mode allows 4 (2 wins). The
    // first choice block starts right after the open cards.
    if (Applet.playMode != 2)
    {
      SetBatMax(4);
      this.curCardOrder = (this.curCardOrder = 4);
    } else {
      SetBatMax(7);
      this.curCardOrder = (this.curCardOrder = 7);
    }

    // Two shuffling passes from ClbUtil over all 52 entries.
    ClbUtil.MixArray_Byte(this.cardStack, 0, 52);
    ClbUtil.MixArray_Byte_NoInit(this.cardStack, 0, 52, 2);

    // swap very high or very low open cards for a middle-range card from the rest of the deck
    for (int i = 0; i < GetBatMax(); i++)
    {
      // Open cards of rank 4 to 8 ("6" to "10") are kept.
      if ((this.cardStack[i] % 13 <= 8) && (this.cardStack[i] % 13 >= 4))
        continue;
      int midRank = ClbUtil.Rand_2(4, 9);
      // The search starts past the open cards, so a result below GetBatMax() can only be -1 (no
      // card of that rank); the open card then stays as it is.
      int jPos = findPosIndexByValue(this.cardStack, midRank, GetBatMax(), -1);
      if (jPos < GetBatMax())
        continue;
      byte bTemp = this.cardStack[jPos];
      this.cardStack[jPos] = this.cardStack[i];
      this.cardStack[i] = bTemp;
    }

    // give each group of four choices at least two lower and two higher-or-equal cards
    for (int i = 0; i < GetBatMax(); i++)
    {
      // Round i's block: with a limit of 4, round 0 uses entries 4 to 7 and round 1 uses 8 to 11,
      // matching how curCardOrder advances.
      int nBaseArrayIndex = GetBatMax() + i * POKER_SELECT_CNT;
      int cnt = 0;

      for (int j = 0; j < POKER_SELECT_CNT; j++) {
        if (this.cardStack[(nBaseArrayIndex + j)] % 13 < this.cardStack[i] % 13) {
          cnt++;
        }
      }

      // With fewer than two lower cards, 2 - cnt of the other cards are replaced by lower ones.
      // For example, open rank 6 ("8") against choice ranks 7, 9, 10 and 12 gives cnt 0, so two
      // random slots receive cards below rank 6.
      if ((cnt == 0) || (cnt == 1))
      {
        for (int j = 0; j < 2 - cnt; j++)
        {
          int nPos;
          do {
            // Retries until it lands on a slot that is not lower; since cnt is 0 or 1, at least
            // three such slots exist, and a first swap still leaves two.
            nPos = nBaseArrayIndex + ClbUtil.Rand(POKER_SELECT_CNT); }
          while (this.cardStack[nPos] % 13 < this.cardStack[i] % 13);

          // The replacement card comes from index 30 to the end of the deck. A result of -1 (none
          // found) fails the check, and the slot is left unchanged.
          int swapPos = FindPosSmallCardValue(this.cardStack, this.cardStack[i], 30, -1);
          if (swapPos < 30)
            continue;
          byte byTemp = this.cardStack[swapPos];
          this.cardStack[swapPos] = this.cardStack[nPos];
          this.cardStack[nPos] = byTemp;
        }

      }

      // Same pass for higher-or-equal cards; ties count here because a tie wins in Update.
      cnt = 0;
      for (int j = 0; j < POKER_SELECT_CNT; j++) {
        if (this.cardStack[(nBaseArrayIndex + j)] % 13 >= this.cardStack[i] % 13) {
          cnt++;
        }
      }

      // Here at least three lower cards exist, so replacing at most two of them keeps at least two
      // lower cards and does not undo the first pass.
      if ((cnt != 0) && (cnt != 1)) continue;
      for (int j = 0; j < 2 - cnt; j++)
      {
        int nPos;
        do {
          nPos = nBaseArrayIndex + ClbUtil.Rand(POKER_SELECT_CNT); }
        while (this.cardStack[nPos] % 13 >= this.cardStack[i] % 13);

        // Uses the same replacement range as the lower pass.
        int swapPos = FindPosSameBigCardValue(this.cardStack, this.cardStack[i], 30, -1);
        if (swapPos < 30)
          continue;
        byte byTemp = this.cardStack[swapPos];
        this.cardStack[swapPos] = this.cardStack[nPos];
        this.cardStack[nPos] = byTemp;
      }
    }
  }

  /**
   * The extra actions below run only when state is 1. Every call then records step and state,
   * zeroes tick and rebuilds the touch buttons. Entering RUN with state 1 has no extra action.
   */
  public void SetStepState(int step, int state)
  {
    if ((step == SLOT_MAC_STEP_START) && (state == 1)) {
      init();
      Sound.SetEf(20);
    }
    else if ((step != SLOT_MAC_STEP_MULTY_BAT_RUN) || (state != 1))
    {
      if ((step == SLOT_MAC_STEP_MULTY_BAT_INPUT) && (state == 1)) {
        // Starts a later round: clears the pick and the result, restarts both flip timers, and
        // moves to the next open card and the next block of four. Round one never passes here,
        // because Update switches START to INPUT directly, so init's indices serve that round
        // unchanged.
        this.selectCardIndex = -1;
        this.openCardResult = -1;
        this.openCardStateTick = 0;
        this.selectCardOpenTick = 0;
        this.curOpenCardOrder += 1;
        this.curCardOrder += TURN_CARD_INC_CNT;
      }
      else if ((step == SLOT_MAC_STEP_MULTY_BAT_RESULT) && (state == 1))
      {
        if (this.openCardResult == OPENCARD_RESULT_FAIL) {
          // On a loss the multiplier index drops to 0. In playMode 2 all chips vanish; otherwise
          // the game and enemy chip counts are swapped.
          this.multyBatCnt = 0;
          if (Applet.playMode == 2)
            GameMain.DisappearChipAll();
          else {
            long temp = GameMain.gameVpoker.GetCurChip_Game();
            GameMain.gameVpoker.SetCurChip_Game(GameMain.gameVpoker.GetCurChip_Enemy());
            GameMain.gameVpoker.SetCurChip_Enemy(temp);
          }

          FaceChange(1, ClbUtil.Rand_2(40, 70));
          FaceChangeHero(2, ClbUtil.Rand_2(40, 70));
          if (GameMain.gameVpoker != null)
          {
            GameMain.gameVpoker.effectControl.SetPattern(GameMain.gameVpoker.effectControl.winPlayer, 0, -1, 0, 0, 0);

            // Caps both result effect values at 5.
            if (GameMain.gameVpoker.heroResultEff > 5) {
              GameMain.gameVpoker.heroResultEff = 5;
            }
            if (GameMain.gameVpoker.enemyResultEff > 5)
              GameMain.gameVpoker.enemyResultEff = 5;
          }
        }
        else
        {
          // On a win the doubling is counted, and the stack's experience money is added once more
          // through GameMain.AddExpChip.
          this.multyBatCnt += 1;
          GameMain.AddExpChip(GameMain.gameVpoker.moneyManager.GetAllStackExpMoney(), 1);

          // Reaching GetBatMax()-1 ends the series, and that win plays an extra sound.
          if (this.multyBatCnt >= GetBatMax() - 1) {
            Sound.SetEf(44);
            Sound.SetSound(45, 0, false, 17); } else {
            Sound.SetEf(44);
          }

          // The enemy expression cycles through 3, 4 and 5 as the win count grows.
          FaceChange(this.multyBatCnt % 3 + 3, ClbUtil.Rand_2(40, 60));
          FaceChangeHero(1, ClbUtil.Rand_2(40, 60));
        }
      }
      else if ((step == SLOT_MAC_STEP_FAIL_OPEN) && (state == 1))
      {
        // Starts the flip of the unpicked cards and counts how many of them are not below the open
        // card.
        this.failOpenCard_tick = 0;
        this.failOpenCardCnt = 4;
        Sound.SetEf(47);
        int index = this.curCardOrder;
        int cnt = 0;
        for (int i = 0; i < POKER_SELECT_CNT; i++)
        {
          if ((i == this.selectCardIndex) || 
            (this.cardStack[(index + i)] % 13 < this.cardStack[this.curOpenCardOrder] % 13)) continue; cnt++;
        }
        // If none of them would have won, the first card from curCardOrder + 10 to the end with
        // rank at least the open rank is swapped into a random unpicked slot. For example, open
        // "9" against unpicked "3", "5" and "7" gives cnt 0. When no such card is found (-1),
        // nothing changes.
        if (cnt == 0)
        {
          int nPos = FindPosSameBigCardValue(this.cardStack, this.cardStack[this.curOpenCardOrder], this.curCardOrder + 10, -1);

          if (nPos >= this.curCardOrder)
          {
            do
            {
              // Draws again until the slot differs from the picked one.
              cnt = ClbUtil.Rand(POKER_SELECT_CNT); }
            while (cnt == this.selectCardIndex);

            if (cnt >= 0)
            {
              byte byTemp = this.cardStack[nPos];
              this.cardStack[nPos] = this.cardStack[(this.curCardOrder + cnt)];
              this.cardStack[(this.curCardOrder + cnt)] = byTemp;
            }
          }
        }
      }
    }
    this.step = (byte)step;
    this.runState = (byte)state;
    this.tick = 0;
    SetTouch(step);
  }

  /**
   * Handles buttons per step; in RESULT and FAIL_OPEN nothing reacts during the first 10 ticks.
   */
  public void InputKey(int key) {
    switch (this.step)
    {
    case SLOT_MAC_STEP_START:
      break;
    case SLOT_MAC_STEP_MULTY_BAT_RUN:
      break;
    case SLOT_MAC_STEP_MULTY_BAT_INPUT:
      if (Applet.KeyPressCheck(1)) {
        // Takes the touched slot (0 to 3); the RUN step then times the flip before judging the
        // pick.
        this.selectCardIndex = TouchScreen.paramStore;
        SetStepState(SLOT_MAC_STEP_MULTY_BAT_RUN, 1);
        Applet.ChangeMoveTick(-10, 1, false);
      }
      break;
    case SLOT_MAC_STEP_MULTY_BAT_RESULT:
      if (this.tick > 10) {
        // After a loss, any call past tick 10 exits without checking a button.
        if (this.openCardResult == OPENCARD_RESULT_FAIL) {
          Exit(); break;
        }

        // Button 1 starts the next round only while wins remain. Once the last win is reached, the
        // next call exits without a press; otherwise button 2 exits.
        if ((this.multyBatCnt < GetBatMax() - 1) && (Applet.KeyPressCheck(1))) {
          SetStepState(SLOT_MAC_STEP_MULTY_BAT_INPUT, 1);
          Applet.ChangeMoveTick(-5, 1);
        }
        else if ((this.multyBatCnt >= GetBatMax() - 1) || (Applet.KeyPressCheck(2))) {
          Exit();
        }
      }
      break;
    case SLOT_MAC_STEP_FAIL_OPEN:
      // Button 2 exits after tick 10, and control then falls into the empty EXIT case.
      if ((this.tick <= 10) || 
        (!Applet.KeyPressCheck(2))) break;
      Exit();
    case SLOT_MAC_STEP_EXIT:
    }
  }

  /**
   * Advances one frame: counts ticks and moves between steps on timers. It returns 1 only after
   * the EXIT step has run more than 25 ticks, and 0 otherwise.
   */
  public int Update()
  {
    int result = 0;
    this.tick += 1;
    this.openCardStateTick += 1;
    // runState 1 lasts for the first 5 ticks of a step.
    if ((this.runState == 1) && (this.tick > 5)) this.runState = 0;

    switch (this.step)
    {
    case SLOT_MAC_STEP_START:
      // After the 20-tick slide-in it switches to INPUT without calling SetStepState, so round one
      // keeps curOpenCardOrder 0 and curCardOrder GetBatMax(). openCardStateTick restarts here so
      // that the open card flips.
      if (this.tick > 20) {
        GameMain.gameVpoker.bottom_offset_bat = 150;

        this.selectCardIndex = -1;
        this.openCardResult = -1;
        this.openCardStateTick = 0;
        this.selectCardOpenTick = 0;
        this.step = SLOT_MAC_STEP_MULTY_BAT_INPUT;
        this.runState = 1;
        this.tick = 0;
        SetTouch(SLOT_MAC_STEP_MULTY_BAT_INPUT);
      }

      break;
    case SLOT_MAC_STEP_MULTY_BAT_RUN:
      if (this.tick == 2) Sound.SetEf(6);
      // Judges once the picked card's timer passes 10, the tick its face reaches full width.
      if (ControlMultyRun() > 10)
      {
        // A lower pick loses, and an equal or higher pick wins. For example, against an open "Q"
        // (rank 10), a picked "Q" wins and a "J" (rank 9) loses.
        if (this.cardStack[this.curOpenCardOrder] % 13 > this.cardStack[(this.curCardOrder + this.selectCardIndex)] % 13)
          this.openCardResult = OPENCARD_RESULT_FAIL;
        else {
          this.openCardResult = OPENCARD_RESULT_SUCESS;
        }
        SetStepState(SLOT_MAC_STEP_MULTY_BAT_RESULT, 1);
      }
      break;
    case SLOT_MAC_STEP_MULTY_BAT_INPUT:
      if (this.tick == 2) Sound.SetEf(7);
      break;
    case SLOT_MAC_STEP_MULTY_BAT_RESULT:
      // A loss shows its result for 5 ticks before the other cards are revealed.
      if ((this.openCardResult == OPENCARD_RESULT_FAIL) && 
        (this.tick > 5)) {
        SetStepState(SLOT_MAC_STEP_FAIL_OPEN, 1); }
      break;
    case SLOT_MAC_STEP_FAIL_OPEN:
      // After 60 ticks the step exits without a button press.
      this.failOpenCard_tick += 1;
      if (this.tick == 2)
        Sound.SetEf(7);
      else if (this.tick > 60) {
        Exit();
      }
      break;
    case SLOT_MAC_STEP_EXIT:
      if (this.tick > 25)
        result = 1;
      break;
    }

    return result;
  }

  /**
   * moveTick slides the panel. During START it begins 20 * 35 = 700 px lower and rises 35 px per
   * tick. During EXIT it holds for 5 ticks, then sinks to 700 px lower by tick 25.
   */
  public void Paint()
  {
    int draw_x = Graph.lcd_cw;
    int draw_y = Graph.lcd_h;

    int moveTick = 0;

    if (this.step == SLOT_MAC_STEP_START)
    {
      if (this.tick > 20) moveTick = 0; else
        moveTick = 20 - this.tick;
    } else if (this.step == SLOT_MAC_STEP_EXIT)
      moveTick = this.tick > 25 ? 20 : this.tick > 5 ? this.tick - 5 : 0;
    draw_y += moveTick * 35;
    // Without sliding the base y is lcd_h - 40, which the SetTouch rectangles assume.
    draw_y -= 40;

    Graph.DrawImage(this.img_back, draw_x, draw_y + 120, 0, 0, 0, 1, 2, 0, null);
    DrawOpenCard(draw_x - 240, draw_y - 450, this.cardStack[this.curOpenCardOrder], this.openCardStateTick);
    DrawSelectCard(draw_x - 240, draw_y - 240);

    Applet.DrawMoneyRectHorz(draw_x + 180, draw_y - 520, 210, 1, 1);
    // Passes GetBatMax() - 2 and multyBatCnt - 1, the number of possible wins and the wins so far;
    // at the start of a four-card game these are 2 and 0.
    Applet.DrawIconStars2(draw_x + 195, draw_y - 503, 1, 1, 100, 0, GetBatMax() - 2, this.multyBatCnt - 1, 1, 0, Applet.imgStarIcon);

    if (this.step == SLOT_MAC_STEP_MULTY_BAT_INPUT)
    {
      int line_s = this.tick;
      // The line grows by 10 percent per tick and stays at full height from tick 10.
      if (this.tick < 10) line_s *= 10; else line_s = 100;
      Graph.DrawImageScale(Applet.img_display_line, Graph.lcd_cw, draw_y - 100, 0, 0, 0, 100, line_s, 1, 1, 0, 0, null);
      if (this.tick > 5) {
        // The prompt shows the open card's label and twice the current stack money.
        long winMoney = GameMain.gameVpoker.moneyManager.GetAllStackExpMoney() * 2L;
        Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_SELECT_CARD_DOUBLE_BET], new Object[] { this.CardNumStr[(this.cardStack[this.curOpenCardOrder] % 13)], Long.valueOf(winMoney) });
        Applet.DrawShadowString(Graph.lcd_cw, draw_y - 100, 1, 1, -1L, -16777216L, Applet.tempString);
      }
      // From round two on, the previous buttons stay drawn for the first 8 ticks; ctrTick 100
      // skips the multiplier text.
      if ((this.multyBatCnt > 1) && (this.tick < 8))
        DrawBottomBtn(draw_x, draw_y - 20, this.openCardResult, 100);
    }
    else if (this.step == SLOT_MAC_STEP_MULTY_BAT_RESULT)
    {
      if (this.openCardResult == OPENCARD_RESULT_SUCESS)
      {
        int line_s = this.tick;
        if (this.tick < 10) line_s *= 10; else line_s = 100;
        Graph.DrawImageScale(Applet.img_display_line, Graph.lcd_cw, draw_y - 100, 0, 0, 0, 100, line_s, 1, 1, 0, 0, null);
        if (this.tick > 5) {
          // Shows the offer with the current stake, the clear message with the final multiplier (4
          // or 32), or the enemy all-in text.
          if (GameMain.GetEnemyMoney() > 0L) {
            if (this.multyBatCnt < GetBatMax() - 1)
            {
              long stakeMoney = GameMain.gameVpoker.moneyManager.GetAllStackExpMoney();
              Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_CHALLENGE_DOUBLE_BET], new Object[] { Long.valueOf(stakeMoney) });
            } else {
              Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_CHALLENGE_DOUBLE_CLEAR], new Object[] { Integer.valueOf(multyBat_multy[(GetBatMax() - 1)]) });
            }
          }
          else
          {
            Applet.tempString = LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ENEMY_ALLIN];
          }

          Applet.DrawShadowString(Graph.lcd_cw, draw_y - 100, 1, 1, -1L, -16777216L, Applet.tempString);
        }
      }
      // Passing tick animates the multiplier text inside DrawBottomBtn.
      DrawBottomBtn(draw_x, draw_y - 20, this.openCardResult, this.tick);
    } else if (this.step == SLOT_MAC_STEP_FAIL_OPEN) {
      DrawBottomBtn(draw_x, draw_y - 20, this.openCardResult, 100);
    } else if (this.step == SLOT_MAC_STEP_EXIT)
      DrawBottomBtn(draw_x, draw_y - 20, this.openCardResult, 100);
  }

  /**
   * openCardResult still holds the last round's result, so the sound matches how the game ended.
   */
  private void Exit()
  {
    SetStepState(SLOT_MAC_STEP_EXIT, 1);
    Applet.ChangeMoveTick(-5, 2);
    if (this.openCardResult == OPENCARD_RESULT_FAIL)
    {
      Sound.SetEf(23);
    }
    else
      Sound.SetEf(42);
  }

  /**
   * Advances and returns the picked card's flip timer; the RUN step uses the same value to animate
   * and to decide when to judge.
   */
  private int ControlMultyRun()
  {
    this.selectCardOpenTick += 1;
    return this.selectCardOpenTick;
  }
  public void FaceChange(int expressionIndex, int wayInTick) {
    CharacterManager.charControlEne.ChangeCharFace(CharacterManager.curEnemyIndex, expressionIndex, wayInTick, false);
  }

  public void FaceChangeHero(int expressionIndex, int wayInTick) {
    CharacterManager.charControlHero.ChangeCharFace(CharacterManager.defaultHeroIndex, expressionIndex, wayInTick, false);
  }

  /**
   * Each Find helper scans [nPosSta, nPosEnd) and compares ranks (value % 13); an nPosEnd at or
   * below nPosSta means scan to the array end. It returns the first match, or -1. This one matches
   * rank >= SrcValue's rank.
   */
  public static int FindPosSameBigCardValue(byte[] nArray, int SrcValue, int nPosSta, int nPosEnd) {
    int nMax = nArray.length;
    if (nPosEnd <= nPosSta)
      nPosEnd = nMax;
    for (int nCount = nPosSta; 
      nCount < nPosEnd; 
      nCount++)
    {
      if (nArray[nCount] % 13 >= SrcValue % 13) {
        return nCount;
      }
    }

    return -1;
  }

  /**
   * Matches rank <= SrcValue's rank.
   */
  public static int FindPosSameSmallCardValue(byte[] nArray, int SrcValue, int nPosSta, int nPosEnd)
  {
    int nMax = nArray.length;
    if (nPosEnd <= nPosSta)
      nPosEnd = nMax;
    for (int nCount = nPosSta; 
      nCount < nPosEnd; 
      nCount++)
    {
      if (nArray[nCount] % 13 <= SrcValue % 13) {
        return nCount;
      }
    }

    return -1;
  }

  /**
   * Matches rank > nGoalValue's rank.
   */
  public static int FindPosBigCardValue(byte[] Array, int nGoalValue, int nPosSta, int nPosEnd) {
    int nMax = Array.length;
    if (nPosEnd <= nPosSta)
      nPosEnd = nMax;
    for (int nCount = nPosSta; 
      nCount < nPosEnd; 
      nCount++)
    {
      if (Array[nCount] % 13 > nGoalValue % 13) {
        return nCount;
      }
    }

    return -1;
  }

  /**
   * Matches rank < nGoalValue's rank.
   */
  public static int FindPosSmallCardValue(byte[] Array, int nGoalValue, int nPosSta, int nPosEnd) {
    int nMax = Array.length;
    if (nPosEnd <= nPosSta)
      nPosEnd = nMax;
    for (int nCount = nPosSta; 
      nCount < nPosEnd; 
      nCount++)
    {
      if (Array[nCount] % 13 < nGoalValue % 13) {
        return nCount;
      }
    }

    return -1;
  }

  /**
   * Compares the rank with nGoalValue itself, not nGoalValue % 13, so only goals from 0 to 12 can
   * match.
   */
  public static int findPosIndexByValue(byte[] Array, int nGoalValue, int nPosSta, int nPosEnd)
  {
    int nMax = Array.length;
    if (nPosEnd <= nPosSta)
      nPosEnd = nMax;
    for (int nCount = nPosSta; 
      nCount < nPosEnd; 
      nCount++)
    {
      if (Array[nCount] % 13 == nGoalValue) {
        return nCount;
      }
    }

    return -1;
  }

  /**
   * Draws the bottom buttons in the SetTouch layout. Below ctrTick 60 it also draws the doubling
   * label with multiplier multyBat_multy[multyBatCnt].
   */
  public void DrawBottomBtn(int x, int y, int result, int ctrTick)
  {
    if (result == OPENCARD_RESULT_FAIL)
    {
      Applet.DrawImageScaleByMoveTick(this.img_btnExit, x, y, 0, 0, 0, 1, 1, 0, null, 2, 0, 0, 0);
    } else {
      if (GameMain.GetEnemyMoney() > 0L)
      {
        if (this.multyBatCnt < GetBatMax() - 1) {
          Applet.DrawImageScaleByMoveTick(this.img_btnDouble, x + 140, y, 0, 0, 0, 1, 1, 0, null, 1, 0, 0, 0);
          Applet.DrawImageScaleByMoveTick(this.img_btnNoThanks, x - 140, y, 0, 0, 0, 1, 1, 0, null, 2, 0, 0, 0);
        }
        else
        {
          Applet.DrawImageScaleByMoveTick(this.img_btnClear, x, y, 0, 0, 0, 1, 1, 0, null, 2, 0, 0, 0);
        }
      } else {
        Applet.DrawImageScaleByMoveTick(this.img_btnClear, x, y, 0, 0, 0, 1, 1, 0, null, 2, 0, 0, 0);
      }

      if (ctrTick < 60)
      {
        int scale = 100;
        Applet.gPixelOp.kind = 0;

        // The scale rises by 5 per tick to 100 at tick 20 and holds, then falls from 95 at tick 41
        // to 5 at tick 59.
        if (ctrTick < 20)
          scale = ctrTick * 5;
        else if (ctrTick > 40) {
          scale = (60 - ctrTick) * 5;
        }
        // PixelOp kind 1 gets ctrTick * 25 (0 to 225) over ticks 0 to 9 and (60 - ctrTick) * 25
        // over ticks 51 to 59; between those, kind stays 0.
        if (ctrTick < 10)
          PixelOp.set(Applet.gPixelOp, 1, ctrTick * 25, -16777216L);
        else if (ctrTick > 50) {
          PixelOp.set(Applet.gPixelOp, 1, (60 - ctrTick) * 25, -16777216L);
        }

        Graph.DrawImageScale(this.img_txtDouble, x + 20, y - 360, 0, 0, 0, 100, scale, 1, 2, 0, 0, Applet.gPixelOp);
        Graph.DrawImageScale(this.img_numDouble, x + 140, y - 360, 10, 0, 0, 100, scale, 0, 2, 0, 0, Applet.gPixelOp);
        // After the first win multyBatCnt is 2, so the shown multiplier is 2.
        Graph.DrawNum_Ex(this.img_numDouble, x + 170, y - 360, 0, multyBat_multy[this.multyBatCnt], 0, 2, 100, scale, -5, false, 0, Applet.gPixelOp);
      }
    }
  }
  /**
   * The picked slot flips with selectCardOpenTick. The other slots flip with failOpenCard_tick,
   * which stays 0 until a loss, so they remain face down in normal rounds.
   */
  public void DrawSelectCard(int x, int y) {
    for (int i = 0; i < POKER_SELECT_CNT; i++)
    {
      if (i == this.selectCardIndex)
      {
        // Flip: the face-down tile at source 136, 800 narrows from 100 to 20 percent width over
        // ticks 0 to 4. The face then widens from 0 at tick 5 to 100 at tick 10 and stays there.
        if (this.selectCardOpenTick < 5)
        {
          Graph.DrawImageScale(this.img_cardShadow, x + i * 156, y, 0, 0, 0, 100 - this.selectCardOpenTick * 20, 100, 1, 1, 0, 0, null);

          Graph.DrawImageScalePart(this.img_card, x + i * 156, y, 136, 200, 136, 800, 0, 0, 0, 100 - this.selectCardOpenTick * 20, 100, 1, 1, 0, 0, null);
        }
        else
        {
          int flipTick = this.selectCardOpenTick > 10 ? 10 : this.selectCardOpenTick;
          byte card = this.cardStack[(this.curCardOrder + this.selectCardIndex)];
          Graph.DrawImageScale(this.img_cardShadow, x + i * 156, y, 0, 0, 0, (flipTick - 5) * 20, 100, 1, 1, 0, 0, null);

          // The source tile column is card % 13 * 136 and the row is card / 13 * 200.
          Graph.DrawImageScalePart(this.img_card, x + i * 156, y, 136, 200, card % 13 * 136, card / 13 * 200, 0, 0, 0, (flipTick - 5) * 20, 100, 1, 1, 0, 0, null);
        }
      }
      else
      {
        if (this.failOpenCard_tick < 5)
        {
          Graph.DrawImageScale(this.img_cardShadow, x + i * 156, y, 0, 0, 0, 100 - this.failOpenCard_tick * 20, 100, 1, 1, 0, 0, null);

          Graph.DrawImageScalePart(this.img_card, x + i * 156, y, 136, 200, 136, 800, 0, 0, 0, 100 - this.failOpenCard_tick * 20, 100, 1, 1, 0, 0, null);
        }
        else
        {
          int flipTick = this.failOpenCard_tick > 10 ? 10 : this.failOpenCard_tick;
          byte card = this.cardStack[(this.curCardOrder + i)];
          Graph.DrawImageScale(this.img_cardShadow, x + i * 156, y, 0, 0, 0, (flipTick - 5) * 20, 100, 1, 1, 0, 0, null);

          Graph.DrawImageScalePart(this.img_card, x + i * 156, y, 136, 200, card % 13 * 136, card / 13 * 200, 0, 0, 0, (flipTick - 5) * 20, 100, 1, 1, 0, 0, null);
        }
      }
    }
  }
  /**
   * Uses the same flip as DrawSelectCard, driven by cardTick; during START the card stays face
   * down at full size.
   */
  public void DrawOpenCard(int x, int y, int cardValue, int cardTick) {
    if (this.step == SLOT_MAC_STEP_START)
    {
      Graph.DrawImage(this.img_cardShadow, x, y, 0, 0, 0, 1, 1, 0, null);
      Graph.DrawImageScalePart(this.img_card, x, y, 136, 200, 136, 800, 0, 0, 0, 100, 100, 1, 1, 0, 0, null);
    }
    else if (cardTick < 5)
    {
      int scale = 100 - cardTick * 20;
      Graph.DrawImageScale(this.img_cardShadow, x, y, 0, 0, 0, scale, 100, 1, 1, 0, 0, null);
      Graph.DrawImageScalePart(this.img_card, x, y, 136, 200, 136, 800, 0, 0, 0, scale, 100, 1, 1, 0, 0, null);
    }
    else
    {
      int flipTick = cardTick > 10 ? 10 : cardTick;
      Graph.DrawImageScale(this.img_cardShadow, x, y, 0, 0, 0, (flipTick - 5) * 20, 100, 1, 1, 0, 0, null);

      Graph.DrawImageScalePart(this.img_card, x, y, 136, 200, cardValue % 13 * 136, cardValue / 13 * 200, 0, 0, 0, (flipTick - 5) * 20, 100, 1, 1, 0, 0, null);
    }
  }
}
