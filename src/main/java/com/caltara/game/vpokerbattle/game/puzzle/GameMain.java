/*
 * Runs the match layer of a poker battle as a set of static state machines. gameState picks what
 * the screen is doing: ready, play, pause, cleared, all-in loss, end, or a periodic result popup.
 * runState adds short transitions into and out of each state. A caller runs initialize and
 * LoadResource once, then calls Update and Paint every frame, and sends input through InputKey and
 * the Touch methods. Poker rules and drawing go to curGame, which is always the single Game_VPoker
 * instance. Chip balances are read and written through helpers that choose the battle, invite or
 * solo store by Applet.playMode, save through Applet.SaveFile, and roll the shown figures toward
 * their new values over several frames.
 */
package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.EffectList;
import com.caltara.game.vpokerbattle.TouchScreen;
import com.caltara.game.vpokerbattle.cdata.GameEvtAction;
import com.caltara.game.vpokerbattle.cdata.GameInterface;
import com.caltara.game.vpokerbattle.cdata.Sound;
import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.game.Game_Popup;
import com.caltara.game.vpokerbattle.game.LanguageGlobal;
import com.caltara.game.vpokerbattle.game.MoveApplyEffectManager;
import com.caltara.game.vpokerbattle.lib.AniContainer;
import com.caltara.game.vpokerbattle.lib.ClbLoader;
import com.caltara.game.vpokerbattle.lib.ClbTextData;
import com.caltara.game.vpokerbattle.lib.ClbUtil;
import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.lib.KeyAniManager;
import com.caltara.game.vpokerbattle.lib.PixelOp;
import com.caltara.game.vpokerbattle.lib.myImage;

/**
 * Every member is static, so only one match is active at a time and all callers share the same
 * states, counters and images.
 */
public class GameMain {
    public static GameInterface curGame;
    public static int ui_draw_y;
    public static int scoreBoardY;
    public static int countBoardY;
    public static int tick_errorLineView;
    /**
     * Frames spent in the current gameState. ChangeGameState resets it to 0 and UpdateGameState
     * increments it before acting, so the first frame processed sees 1.
     */
    public static int gameState_tick = 0;
    /**
     * Step within a state. Only GAME_STATE_ALLIN moves it, from 0 during the animation to 1 once
     * the popup waits for a key.
     */
    public static int gameStateSub = 0;
    /**
     * Holds a GAME_STATE_* value. Change it through ChangeGameState so the tick, the sub-step, the
     * temp images and the touch buttons are all reset together.
     */
    public static int gameState = 0;
    /**
     * The state that ChangeGameState enters once the runState 2 transition has lasted more than 5
     * frames.
     */
    public static int pushGameState = 0;
    /**
     * 0 is idle, 1 is entering a state (cleared after 5 frames), and 2 is leaving toward
     * pushGameState. InputKey ignores keys while it is 1 or 2.
     */
    public static int runState = 0;
    public static int runState_tick = 0;
    /**
     * aniMoneyCur is the hero balance as drawn. It moves by aniMoneyGap each frame until it equals
     * aniMoneyTarget, which holds the real balance.
     */
    public static long aniMoneyCur;
    public static long aniMoneyTarget;
    public static long aniMoneyGap;
    /**
     * Enemy copy of the rolling balance, driven by SetMoneyTargetEnemy and Update in the same way.
     */
    public static long aniMoneyEneCur;
    public static long aniMoneyEneTarget;
    public static long aniMoneyEneGap;
    public static final int GAME_STATE_READY = 0;
    public static final int GAME_STATE_RUN = 1;
    public static final int GAME_STATE_NORMAL = 2;
    public static final int GAME_STATE_END = 3;
    public static final int GAME_STATE_CLEAR = 4;
    public static final int GAME_STATE_ALLIN = 5;
    public static final int GAME_STATE_PLAYRESULT = 6;
    public static final int GAME_STATE_MAXNUM = 7;
    /**
     * Shares the value 2 with GAME_STATE_NORMAL, so every check or switch case on GAME_STATE_PAUSE
     * also matches the normal state.
     */
    public static final int GAME_STATE_PAUSE = 2;
    public static int runStartTick = 0;
    public static int stepStore = 0;
    public static Game_VPoker gameVpoker;
    public static int gameKind = 0;
    public static myImage img_lightSpot;
    public static myImage imgPayout;
    public static myImage imgBtnClr;
    public static myImage img_scoreBoard;
    public static myImage img_countBoard;
    public static myImage img_num_digit;
    public static AniContainer aniTemp;
    public static myImage img_goldCoinRot;
    public static AniContainer aniLightBeam;
    public static int comChipChange_tick;
    public static int myChipChange_tick;
    /**
     * comChipGap is a signed amount that Update moves toward 0 by comChipInc on every second
     * frame. Of all the code here, only AddCoinEnemy sets these two to non-zero values.
     */
    public static long comChipInc;
    public static long myChipInc;
    public static long comChipGap;
    public static long myChipGap;
    public static int chipAniCnt = 0;
    public static int board_draw_y;
    public static int press_tick = 0;
    public static int press_key;
    /**
     * Number of counted results per result popup. Every multiple of this count opens
     * GAME_STATE_PLAYRESULT. InitStructure lowers it to 50 when Applet.language is 0.
     */
    public static int RESULT_RILL_CNT = 100;
    public static final byte EFFECT_MAXNUM = 1;
    public static final byte EFFECT_LIST_MAXNUM = 30;
    public static final int TEMP_IMG_MAXNUM = 5;
    public static myImage[] imgTemp = new myImage[5];
    public static final int TIP_MAXNUM = 3;
    public static int stepLevel = 0;
    /**
     * These three counters hold only packed values. Read and write them through the Get, Set and
     * Add accessors, never by assigning the fields directly.
     */
    private static int resRillRotCnt;
    private static long resGainChip;
    private static long resStackGainChip;
    public static final int TOUCH_GAGE_MAXNUM = 5000;
    /**
     * Nine hand names, ordered from one pair up to royal flush.
     */
    public static String[] cardJockboName = new String[]{"ONE PAIR", "TWO PAIR", "3 OF A CARD", "STRAIGHT", "FLUSH", "FULL HOUSE", "4 OF A CARD", "STRAIGHT FLUSH", "ROYAL FLUSH"};
    public static int[] moneyBetSplit = new int[]{10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};
    public static final int BET_CHIP_MAXNUM = 5;
    /**
     * A fixed pool of 30 entries, allocated once in LoadResource. Slots 0 to effectListCount-1 are
     * live.
     */
    public static EffectList[] effectList;
    public static int effectListCount = 0;
    public static int missionGageChangeTick = 0;
    public static String errorStr = null;
    public static long startMedalTime;
    public static long beforeMedalTime;
    public static GameEvtAction gameEvent = new GameEvtAction();
    public static BonusGame bonusGame = new BonusGame();
    public static HighLowBatting highLowBatting = new HighLowBatting();
    public static MoveApplyEffectManager moveApplyEffect = new MoveApplyEffectManager();

    // result counters are kept packed with Applet.testValue
    public static void SetResRillRotCnt(int value) {
        resRillRotCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
    }

    public static int GetResRillRotCnt() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, resRillRotCnt);
    }

    /**
     * Each Add unpacks with Get, adds to the plain value and packs again with Set. The arithmetic
     * is therefore never done on the stored form.
     */
    public static void AddResRillRotCnt(int add) {
        SetResRillRotCnt(GetResRillRotCnt() + add);
    }

    public static void SetResGainChip(long value) {
        resGainChip = ClbUtil.PackValueCipher(Applet.testValue, value);
    }

    public static long GetResGainChip() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, resGainChip);
    }

    public static void AddResGainChip(long add) {
        SetResGainChip(GetResGainChip() + add);
    }

    public static void SetResStackGainChip(long value) {
        resStackGainChip = ClbUtil.PackValueCipher(Applet.testValue, value);
    }

    public static long GetResStackGainChip() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, resStackGainChip);
    }

    public static void AddResStackGainChip(long add) {
        SetResStackGainChip(GetResStackGainChip() + add);
    }

    /**
     * Rebuilds the touch buttons for the current gameState. Button ids 16 and 17 match the
     * KeyPressCheck ids that InputKey handles. In RUN the game builds its own set, and any state
     * without its own branch gets one full-screen button 16. Nothing happens before a game class
     * is loaded.
     */
    public static void SetTouch(int step, int level) {
        if (curGame == null) {
            return;
        }
        if (gameState == GAME_STATE_RUN) {
            curGame.SetTouch(step);
        } else if (gameState == GAME_STATE_PLAYRESULT) {
            TouchScreen.initTouch();
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, Graph.lcd_h - 120 - 150, 280, 120, 1, 1, 0, 1);
        } else if (gameState == GAME_STATE_PAUSE) {
            TouchScreen.initTouch();
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw - 150, Graph.lcd_ch + 200, 280, 120, 1, 1, 0, 0);
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 150, Graph.lcd_ch + 200, 280, 120, 1, 1, 0, 0);
        } else {
            TouchScreen.initTouch();
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
        }
    }

    /**
     * Appends buttons without calling initTouch, so it adds to whatever set is already built.
     * Positions follow gameVpoker.off_info. In playMode 2, button 11 sits 20 pixels higher and
     * button 6 is left out.
     */
    public static void SetBaseTouch() {
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_w - 40, 40, 80, 80, 1, 1, 0, 0);
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, 40, 40, 80, 80, 1, 1, 0, 0);
        if (Applet.playMode != 2) {
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(11, Graph.lcd_cw - 330, Graph.lcd_h - 618 + gameVpoker.off_info, 60, 60, 1, 1, 0, 0);
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(5, Graph.lcd_cw - 190, Graph.lcd_h - 860 + gameVpoker.off_info, 60, 60, 1, 1, 0, 0);
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(6, Graph.lcd_cw + 298, Graph.lcd_h - 622 + gameVpoker.off_info, 110, 40, 1, 1, 0, 0);
        } else {
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(11, Graph.lcd_cw - 330, Graph.lcd_h - 638 + gameVpoker.off_info, 60, 60, 1, 1, 0, 0);
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(5, Graph.lcd_cw - 190, Graph.lcd_h - 860 + gameVpoker.off_info, 60, 60, 1, 1, 0, 0);
        }
    }

    /**
     * These forwarding helpers return 0 or false while no game class is loaded.
     */
    public static int CheckButton(int param1, int param2) {
        return curGame != null ? curGame.CheckButton(param1, param2) : 0;

    }

    public static boolean SaveFile(int param1, int param2, int param3) {
        return curGame != null ? curGame.SaveFile(param1, param2, param3) : false;
    }

    public static boolean LoadFile(int param1, int param2, int param3) {
        return curGame != null ? curGame.LoadFile(param1, param2, param3) : false;
    }

    public static boolean DeleteFile(int param1, int param2, int param3) {
        return curGame != null ? curGame.DeleteFile(param1, param2, param3) : false;
    }

    public static void GameInitialize() {
        if (curGame == null) {
            return;
        }
        curGame.Initialize(0);
    }

    /**
     * Clears the three packed result counters. Languages other than 0 keep whatever
     * RESULT_RILL_CNT already holds, which is 100 at start.
     */
    public static void InitStructure() {
        if (Applet.language == 0) {
            RESULT_RILL_CNT = 50;
        }
        SetResRillRotCnt(0);
        SetResGainChip(0L);
        SetResStackGainChip(0L);
    }

    /**
     * Creates Game_VPoker on the first call only. Later calls just record kind and keep the same
     * game, so curGame and gameVpoker always refer to one object.
     */
    public static void LoadClass(int kind) {
        gameKind = kind;
        if (curGame == null) {
            gameVpoker = new Game_VPoker();
            curGame = gameVpoker;
        }

    }

    /**
     * Resets the counters and sets each shown balance equal to its target, so the match opens
     * without a rolling animation. ChangeGameState(READY) runs before gameVpoker.InitSetting, so
     * the ready sound, voice and touch setup happen first.
     */
    public static void initialize(int kind) {
        LoadClass(kind);
        missionGageChangeTick = 0;
        press_tick = 0;
        press_key = -1;
        stepStore = 0;
        chipAniCnt = 0;
        scoreBoardY = 0;
        countBoardY = 0;
        board_draw_y = 0;
        comChipInc = 0L;
        myChipInc = 0L;
        comChipGap = 0L;
        myChipGap = 0L;
        comChipChange_tick = 0;
        myChipChange_tick = 0;
        aniMoneyEneTarget = GetEnemyMoney();
        aniMoneyEneCur = aniMoneyEneTarget;
        aniMoneyTarget = GetHeroMoney();
        aniMoneyCur = aniMoneyTarget;
        aniMoneyEneGap = 0L;
        aniMoneyGap = 0L;
        gameEvent.init();
        ChangeGameState(GAME_STATE_READY);
        gameVpoker.InitSetting(0);

    }

    /**
     * initialize or LoadClass must run first, because curGame.LoadResource is called here without
     * a null check. imgBtnClr marks the whole shared image set: the set is loaded only while
     * imgBtnClr is null, and FreeResource puts it back to null.
     */
    public static boolean LoadResource(int param1) {
        Applet.bPlaying = true;
        // The effect pool is built once and survives FreeResource, so a repeated load reuses the
        // same entries.
        if (effectList == null) {
            effectList = new EffectList[30];
            for (int i = 0; i < 30; ++i) {
                effectList[i] = new EffectList();
            }
        }
        Applet.MakeBackImage(1, CharacterManager.curEnemyIndex, 0);
        if (imgBtnClr == null) {
            imgBtnClr = ClbLoader.CreateImage(4614, 0, 0);
            imgPayout = ClbLoader.CreateImage(4615, 0, 0);
            img_lightSpot = ClbLoader.CreateImage(1613, 15, 0);
            img_scoreBoard = ClbLoader.CreateImage(4616, 0, 0);
            img_countBoard = ClbLoader.CreateImage(4612, 0, 0);
            img_num_digit = ClbLoader.CreateImage(4205, 0, 0);
            img_goldCoinRot = ClbLoader.CreateImage(1615, 0, 0);
            aniLightBeam = ClbLoader.CreateAniContainer(10404);
            bonusGame.LoadResource(0);
        }

        // The game's own resources and both characters load on every call, even when the shared
        // images were already present.
        curGame.LoadResource(0);
        LoadCharacter();
        ClbUtil.SystemGC();
        return true;
    }

    /**
     * Each handle is released and then set to null, so the next LoadResource finds imgBtnClr null
     * and reloads. The effect pool and the curGame object are kept.
     */
    public static boolean FreeResource(int param1) {
        Applet.bPlaying = false;
        if (curGame != null) {
            curGame.FreeResource(0);
        }
        bonusGame.FreeResource(0);
        cons.SAFE_DELETE_IMAGE(imgBtnClr);
        imgBtnClr = null;
        cons.SAFE_DELETE_IMAGE(imgPayout);
        imgPayout = null;
        cons.SAFE_DELETE_IMAGE(img_lightSpot);
        img_lightSpot = null;
        cons.SAFE_DELETE_IMAGE(img_scoreBoard);
        img_scoreBoard = null;
        cons.SAFE_DELETE_IMAGE(img_countBoard);
        img_countBoard = null;
        cons.SAFE_DELETE_IMAGE(img_num_digit);
        img_num_digit = null;
        cons.SAFE_DELETE_IMAGE(img_goldCoinRot);
        img_goldCoinRot = null;
        cons.SAFE_DELETE_ANICONTAINER(aniLightBeam);
        aniLightBeam = null;
        for (int i = 0; i < 5; ++i) {
            cons.SAFE_DELETE_IMAGE(imgTemp[i]);
            imgTemp[i] = null;
        }

        CharacterManager.FreeDataAllCharacter();
        // Starts looping sound 54 on channel 16 only if it is not already the one playing there,
        // so a running track is not restarted.
        if (Sound.getCurPlayingIndex(16) != 54) {
            Sound.play(54, 0, true, 16);
        }
        ClbUtil.SystemGC();
        return true;
    }

    public static boolean LoadCharacter() {
        CharacterManager.LoadHeroResource();
        CharacterManager.LoadEnemyResourceByCurStage();
        return true;
    }

    /**
     * Loads resources only when param1 is true. It always reports success.
     */
    public static boolean PrepareGamePlay(boolean param1, int param2) {
        if (param1) {
            LoadResource(param2);
        }

        return true;
    }

    public static void StartGamePlay() {
    }

    public static void EndGamePlay() {
    }

    public static void GameTimerPause() {
    }

    public static void GameTimerResume() {
    }

    public static void GameTimerStart() {
    }

    public static void GameTimerStop() {
    }

    public static boolean GameTouchEnable() {
        return true;
    }

    /**
     * ChangeGameState and SetPayoutTable both call this, so anything put in imgTemp or aniTemp
     * lasts only until the next state change or payout table open.
     */
    public static void TempImageDeleteAll() {
        for (int i = 0; i < 5; ++i) {
            cons.SAFE_DELETE_IMAGE(imgTemp[i]);
            imgTemp[i] = null;
        }
        cons.SAFE_DELETE_ANICONTAINER(aniTemp);
        aniTemp = null;
    }

    public static void TempImageDelete(int param) {
        cons.SAFE_DELETE_IMAGE(imgTemp[param]);
        imgTemp[param] = null;
    }

    /**
     * The checks run in a fixed order and the first match wins: no key, a transition in progress,
     * a state without input, the result popup, the pause key in RUN, the pause popup, the all-in
     * popup, and finally the game's own input. A true result means the key was consumed here.
     */
    public static boolean InputKey(int param1) {
        if (Applet.keyInput == 0) {
            return false;
        }
        if (runState == 2 || runState == 1) {
            return false;
        }
        // Keys pressed during these states are thrown away, so a press is not left over for the
        // next state.
        if (gameState == GAME_STATE_READY || gameState == GAME_STATE_END || gameState == GAME_STATE_CLEAR) {
            Applet.KeyPressReset();
            return false;
        }
        if (gameState == GAME_STATE_PLAYRESULT) {
            // The 15-frame guard matches the popup slide-in. Key 17 sets stepLevel 1 and restarts
            // the tick, so UpdateGameState and Paint then run the closing phase.
            if (gameState_tick > 15 && Applet.KeyPressCheck(17)) {
                Sound.SetEf(2);
                stepLevel = 1;
                gameState_tick = 0;
            }
            Applet.KeyPressReset();
            return true;
        }
        // Key 17 during RUN opens the pause screen only while the game's process state is below 5.
        // File kind 12 is saved before leaving.
        if (Applet.KeyPressCheck(17) && gameState == GAME_STATE_RUN && curGame.GetProcState() < 5) {
            Applet.ChangeMoveTick(-5, 17, 0, false);
            Applet.changeNextScreenPush(5, 1, 0, 0, false);
            Sound.SetEf(1);
            Applet.SaveFile(12, 0, 0);
            GameTimerPause();
            Applet.KeyPressReset();
            return true;
        }
        // Also reached in the normal state, since PAUSE equals NORMAL. Key 17 returns to RUN and
        // key 16 goes to END, both through PushGameState so the popup slides out first.
        if (gameState == GAME_STATE_PAUSE) {
            if (Applet.KeyPressCheck(17)) {
                Applet.ChangeMoveTick(-5, 17);
                PushGameState(GAME_STATE_RUN);
            } else if (Applet.KeyPressCheck(16)) {
                Applet.ChangeMoveTick(-5, 16);
                PushGameState(GAME_STATE_END);
            }
            Applet.KeyPressReset();
            return true;
        }
        // Keys are swallowed during the all-in animation. Once gameStateSub is 1, any key pushes
        // END.
        if (gameState == GAME_STATE_ALLIN) {
            if (gameStateSub > 0) {
                Applet.ChangeMoveTick(-5, 16);
                PushGameState(GAME_STATE_END);
            }
            Applet.KeyPressReset();
            return true;
        }
        return curGame.InputProcess(Applet.keyInput);
    }

    public static boolean TouchDrag(int param1, int param2) {
        return curGame.TouchDrag(param1, param2);
    }

    public static boolean TouchClick(int param1, int param2) {
        return curGame.TouchClick(param1, param2);
    }

    public static boolean TouchRelease(int param1, int param2) {
        return curGame.TouchRelease(param1, param2);
    }

    /**
     * Takes amount from the hero (side 0) or the enemy (any other side) without saving, then hands
     * it to the money manager's stack pile for the moving-chip animation. Because the amount is
     * negated, the gain sound in AddCoinHero or AddCoinEnemy plays only when amount is negative.
     */
    public static void AddStackChip(long amount, int side) {
        if (side == 0) {
            AddCoinHero(-amount, false, 1);
        } else {
            AddCoinEnemy(-amount, false, 1);
        }
        gameVpoker.moneyManager.AddStackMoveMoney(amount, 2, side == 0 ? 0 : 1);
    }

    /**
     * Same flow as AddStackChip, but the chips go to the money manager's exp pile.
     */
    public static void AddExpChip(long amount, int side) {
        if (side == 0) {
            AddCoinHero(-amount, false, 1);
        } else {
            AddCoinEnemy(-amount, false, 1);
        }
        gameVpoker.moneyManager.AddExpMoveMoney(amount, 2, side == 0 ? 0 : 1);
    }

    /**
     * Merges the moving stack money into the pile and switches the pile to state 2, aimed at the
     * hero when param is 0 and at the enemy otherwise.
     */
    public static void GainChipStackExp(int param) {
        gameVpoker.moneyManager.IncludeStackMoveMoney();
        gameVpoker.moneyManager.stackMoney.ChangeState(2, param == 0 ? 0 : 1);
    }

    public static void DisappearChipAll() {
        gameVpoker.moneyManager.DisappearAll();
    }

    /**
     * Raises both the game's current chips and its chip count by the same amount.
     */
    public static void AddChip(long amount) {
        curGame.AddCurChip_Game(amount);
        curGame.AddChipCount_Game(amount);
    }

    public static void AddChip_Enemy(long amount) {
        gameVpoker.AddCurChip_Enemy(amount);
        gameVpoker.AddChipCount_Enemy(amount);
    }

    /**
     * The enemy pays enemyAmount and the hero gains amount, and both are saved at once. chipAniCnt
     * 3 runs a three-frame chip animation that Update counts down.
     */
    public static void ApplyAddChipCountDirect(long amount, long enemyAmount) {
        AddCoinEnemy(-enemyAmount, true);
        AddCoinHero(amount, true, 0);
        chipAniCnt = 3;
    }

    /**
     * Counts one result and adds to the totals. When the count reaches a multiple of
     * RESULT_RILL_CNT, the result popup opens. With a count of 100, the 100th and 200th calls open
     * it, and so on. The per-batch total is cleared when the popup closes, but the stacked total
     * keeps growing.
     */
    public static void ResultPlusMinusChip(long gain, long stackGain) {
        AddResRillRotCnt(1);
        AddResGainChip(gain);
        AddResStackGainChip(gain);
        if (GetResRillRotCnt() % RESULT_RILL_CNT == 0) {
            ChangeGameState(GAME_STATE_PLAYRESULT);
        }

    }

    /**
     * The balance is clamped at zero. If save is true it is saved to the files for the current
     * play mode. soundKind picks sound 31 or 32 when the amount goes up.
     */
    public static void AddCoinHero(long amount, boolean save, int soundKind) {
        // Clamp example: a balance of 300 with amount -500 gives 0, not -200.
        long money = Math.max(GetHeroMoney() + amount, 0L);
        SetHeroMoney(money);
        if (amount > 0) {
            // Only gains are checked against the best-money record.
            CharacterManager.defaultHeroData.CheckSlotBestMoney(amount);
        }

        // The files saved depend on the play mode: mode 0 writes files 3 and 4 (the latter for the
        // current enemy), mode 1 writes file 11, and any other mode writes file 3.
        if (save) {
            if (Applet.playMode == 0) {
                Applet.SaveFile(3, 0, 0);
                Applet.SaveFile(4, CharacterManager.curEnemyIndex, 0);
            } else if (Applet.playMode == 1) {
                Applet.SaveFile(11, 0, 0);
            } else {
                Applet.SaveFile(3, 0, 0);
            }
        }

        // Starts the 15-frame change highlight and clears the hero chip gap, so the visible change
        // comes from the aniMoney roll set on the next line.
        myChipChange_tick = 15;
        myChipInc = 0L;
        myChipGap = 0L;
        SetMoneyTargetHero(money);
        if (amount > 0) {
            Sound.SetEf(soundKind == 0 ? 31 : 32);
            // The board flash and the sound are both tied to a positive amount. Losses change the
            // figure silently.
            gameVpoker.heroMoneyBoardTick = 10;
        }

    }

    /**
     * Sets the per-frame step for the rolling display. Gaps of 100 or more take about 20 frames: 0
     * to 1000 moves 50 per frame. Smaller gaps move a fifth per frame, at least 5 in size: a gap
     * of 12 gives 2, raised to 5, so the figure shows 0, 5 and 10, and Update then clamps it to
     * 12. The gap is measured from aniMoneyCur, so a new target set mid-roll starts from the value
     * on screen.
     */
    public static void SetMoneyTargetHero(long param1) {
        aniMoneyTarget = param1;
        aniMoneyGap = aniMoneyTarget - aniMoneyCur;

        if (cons.ABS(aniMoneyGap) >= 100L) {
            aniMoneyGap /= 20L;
        } else {
            aniMoneyGap /= 5L;
            if (aniMoneyGap > 0L) {
                if (aniMoneyGap < 5L) {
                    aniMoneyGap = 5L;
                }
            } else if (aniMoneyGap < 0L && aniMoneyGap > -5L) {
                aniMoneyGap = -5L;
            }
        }

    }

    /**
     * Chooses and plays the gain sound here, because the two-argument overload plays none. Returns
     * that overload's result.
     */
    public static long AddCoinEnemy(long amount, boolean save, int soundKind) {
        if (amount > 0L) {
            Sound.SetEf(soundKind == 0 ? 31 : 32);
        }

        return AddCoinEnemy(amount, save);
    }

    // returns the amount actually taken from the enemy
    public static long AddCoinEnemy(long add, boolean save) {
        // Returns the amount actually removed. With a balance of 300 and add -100, the balance
        // becomes 200 and 100 is returned. With add -500, the balance clamps to 0 and 300 is
        // returned. With add +50, -50 is returned.
        long taken = GetEnemyMoney();
        long money = add + taken;
        if (money < 0L) {
            money = 0L;
        } else {
            taken = -add;
        }

        SetEnemyMoney(money);
        if (save) {
            if (Applet.playMode == 0) {
                Applet.SaveFile(4, CharacterManager.curEnemyIndex, 0);
                Applet.SaveFile(3, 0, 0);
            } else if (Applet.playMode == 1) {
                Applet.SaveFile(11, 0, 0);
            } else {
                Applet.SaveFile(3, 0, 0);
            }
        }
        comChipInc = 0L;
        comChipGap = 0L;
        // A change of 100 or more starts the enemy chip counter. For add -500, comChipGap is -500
        // and comChipInc is 50; Update adds the step every second frame and reaches 0 after 10
        // steps. Smaller changes leave both values at 0.
        if (cons.ABS(add) >= 100L) {
            comChipInc = -(comChipGap = add) / 10;
        }

        SetMoneyTargetEnemy(money);
        return taken;
    }

    /**
     * Same step rules as SetMoneyTargetHero: a twentieth of gaps of 100 or more, otherwise a fifth
     * with a size of at least 5.
     */
    public static void SetMoneyTargetEnemy(long param1) {
        aniMoneyEneTarget = param1;
        aniMoneyEneGap = aniMoneyEneTarget - aniMoneyEneCur;
        if (cons.ABS(aniMoneyEneGap) >= 100L) {
            aniMoneyEneGap /= 20L;
        } else {
            aniMoneyEneGap /= 5L;
            if (aniMoneyEneGap <= 0L) {
                if (aniMoneyEneGap < 0L && aniMoneyEneGap > -5L) {
                    aniMoneyEneGap = -5L;
                }
            } else if (aniMoneyEneGap < 5L) {
                aniMoneyEneGap = 5L;
            }
        }

    }

    /**
     * Delays a state change. Setting runState 2 lets the current popup slide out until
     * runState_tick passes 5, and then Update calls ChangeGameState(pushGameState).
     */
    public static void PushGameState(int state) {
        pushGameState = state;
        ChangeRunState(2);
    }

    public static void ChangeRunState(int state) {
        runState = state;
        runState_tick = 0;
    }

    /**
     * Every change resets the tick and the sub-step, enters runState 1 and frees all temp images.
     * The switch then loads what the new state draws, and the touch buttons are rebuilt last to
     * match it.
     */
    public static void ChangeGameState(int state) {
        int index;
        gameState = state;
        gameState_tick = 0;
        gameStateSub = 0;
        ChangeRunState(1);
        TempImageDeleteAll();
        switch (state) {
            case GAME_STATE_READY: {
                Sound.SetEf(10);
                SetVoiceSound(CharacterManager.character[CharacterManager.curEnemyIndex].m_style, 6, 0, 0, 0);
                break;
            }
            // Also runs for the normal state, which has the same value. Image 3400+index goes into
            // imgTemp[0], with index forced to 0 outside 0 to 49. warnString[1] is wrapped into
            // text slot 1, and the slot is set back to 0 afterwards.
            case GAME_STATE_PAUSE: {
                if (Applet.playMode == 1) {
                    index = Applet.inviteData.curInviteData.GetCharIndex();
                } else {
                    index = CharacterManager.defaultHeroData.GetCurStageStory();
                }
                if (index < 0 || index >= 50) {
                    index = 0;
                }
                GameMain.imgTemp[0] = ClbLoader.CreateImage(3400 + index);
                ClbTextData.SetTextIndex(1);
                Applet.tempString = Game_Popup.warnString[1];
                ClbTextData.WordWrapingPage(Applet.tempString, 300, 200, cons.TEXT_GAP_NORMAL, 1);
                ClbTextData.SetTextIndex(0);
                break;
            }
            case GAME_STATE_END: {
                SetVoiceSound(CharacterManager.character[CharacterManager.curEnemyIndex].m_style, 7, 0, 0, 0);
                break;
            }
            case GAME_STATE_CLEAR: {
                aniTemp = ClbLoader.CreateAniContainer(10406);
                // aniTemp.tick is reset only when the animation loaded. Paint skips the overlay
                // while aniTemp is null.
                if (aniTemp == null) break;
                aniTemp.tick = 0;
                break;
            }
            // Same image and text setup as the pause popup, but with warnString[11] and animation
            // 10407. Paint shows the text only once gameStateSub reaches 1.
            case GAME_STATE_ALLIN: {
                if (Applet.playMode == 1) {
                    index = Applet.inviteData.curInviteData.GetCharIndex();
                } else {
                    index = CharacterManager.defaultHeroData.GetCurStageStory();
                }

                if (index < 0 || index >= 50) {
                    index = 0;
                }

                GameMain.imgTemp[0] = ClbLoader.CreateImage(3400 + index);
                aniTemp = ClbLoader.CreateAniContainer(10407);
                if (GameMain.aniTemp != null) {
                    GameMain.aniTemp.tick = 0;
                }

                ClbTextData.SetTextIndex(1);
                Applet.tempString = Game_Popup.warnString[11];
                ClbTextData.WordWrapingPage(Applet.tempString, 300, 200, cons.TEXT_GAP_NORMAL, 1);
                ClbTextData.SetTextIndex(0);
                break;
            }

            case GAME_STATE_PLAYRESULT: {
                // stepLevel 0 is the opening phase of the result popup. InputKey moves it to 1 to
                // close.
                stepLevel = 0;
                break;
            }

        }

        SetTouch(0, 0);
    }

    /**
     * Advances both ticks first. While a push is pending (runState 2), no state logic runs. Only
     * END returns 2, after its 5-frame fade; every other path returns 0, and Update passes the
     * result to its caller.
     */
    public static int UpdateGameState() {
        ++gameState_tick;
        ++runState_tick;
        if (runState == 2) {
            return 0;
        }

        switch (gameState) {
            case GAME_STATE_READY: {
                // Slides the board up 20 pixels per frame. From 50 it goes to 30, then 10, then
                // clamps to 0, and the next frame enters RUN.
                if (board_draw_y > 0) {
                    board_draw_y -= 20;

                    if (board_draw_y <= 0) {
                        board_draw_y = 0;
                    }
                } else {
                    ChangeGameState(GAME_STATE_RUN);
                }
                break;
            }
            case GAME_STATE_PAUSE: {
                // The pause sound plays only on the first frame of the state.
                if (gameState_tick != 1) break;
                Sound.SetEf(2, 0);
                break;
            }
            case GAME_STATE_END: {
                // Waits 5 frames so that the black fade in Paint (alpha tick*50) reaches 250
                // before 2 is returned.
                if (gameState_tick < 5) break;
                Applet.netManager.adControl.HideBannerAd();
                return 2;
            }
            case GAME_STATE_CLEAR: {
                // Timeline: the clear results apply on frame 20, and after frame 120, END is
                // pushed.
                if (gameState_tick == 20) {
                    StageClearApply();
                } else if (gameState_tick > 120) {
                    PushGameState(GAME_STATE_END);
                }
                break;
            }
            case GAME_STATE_ALLIN: {
                // Timeline: the failure applies on frame 20. After frame 60, the sub-step becomes
                // 1 and the tick restarts. runState 1 then blocks input for 5 frames while the
                // popup slides in, and the sound plays on the next frame, when the tick is 1.
                if (gameStateSub == 0) {
                    if (gameState_tick > 60) {
                        ++gameStateSub;
                        gameState_tick = 0;
                        ChangeRunState(1);
                    } else if (gameState_tick == 20) {
                        StageFailApply();
                    }
                } else if (gameState_tick == 1) {
                    Sound.SetEf(2, 0);
                }
                break;
            }
            case GAME_STATE_PLAYRESULT: {
                // While opening, the ads show on frame 15, at the same point the popup finishes
                // sliding in and InputKey starts to accept key 17.
                if (stepLevel == 0) {
                    if (gameState_tick == 15) {
                        Applet.netManager.adControl.ShowBannerAll();
                        Applet.netManager.adControl.ShowFullAd(1, 0, 0);
                    }
                } else if (gameState_tick == 5) {
                    Applet.netManager.adControl.HideBannerAd();
                } else if (gameState_tick > 15) {
                    // Only the per-batch gain is cleared. The stacked total is kept for the next
                    // popup.
                    SetResGainChip(0L);
                    Applet.netManager.adControl.HideBannerAd();
                    ChangeGameState(GAME_STATE_RUN);
                }
            }
        }

        return 0;
    }

    /**
     * Per-frame order: a running script takes the whole frame; otherwise come the characters, the
     * runState transitions, the countdowns and counter steps, the game update, and last
     * UpdateGameState, whose result is returned.
     */
    public static int Update() {
        if (UpdateScript()) {
            return 0;
        }
        CharacterManager.charControlEne.CharControl(CharacterManager.curEnemyIndex);
        CharacterManager.charControlHero.CharControl(CharacterManager.defaultHeroIndex);
        switch (runState) {
            case 1: {
                if (runState_tick > 5) {
                    runState = 0;
                    break;
                }
                break;
            }
            case 2: {
                if (runState_tick <= 5) break;
                // A pushed state is entered here, once runState 2 has lasted 6 frames.
                ChangeGameState(pushGameState);
            }
        }

        if (myChipChange_tick > 0) {
            --myChipChange_tick;
        }

        if (comChipChange_tick > 0) {
            --comChipChange_tick;
        }

        // The chip gap counters step only on even Applet.tick values, which halves their speed. A
        // step that crosses 0 snaps the gap to 0 and clears its step size.
        if (myChipGap != 0L && Applet.tick % 2 == 0) {
            if (myChipGap > 0L) {
                myChipGap += myChipInc;
                if (myChipGap <= 0L) {
                    myChipGap = 0L;
                    myChipInc = 0L;
                }
            } else {
                myChipGap += myChipInc;
                if (myChipGap >= 0L) {
                    myChipGap = 0L;
                    myChipInc = 0L;
                }
            }
        }

        if (comChipGap != 0L && Applet.tick % 2 == 0) {
            if (comChipGap > 0L) {
                comChipGap += comChipInc;
                if (comChipGap <= 0L) {
                    comChipGap = 0L;
                    comChipInc = 0L;
                }
            } else {
                comChipGap += comChipInc;
                if (comChipGap >= 0L) {
                    comChipGap = 0L;
                    comChipInc = 0L;
                }
            }
        }

        // The rolling display snaps to its target when a step would pass it, so a large step never
        // overshoots.
        if (aniMoneyCur != aniMoneyTarget) {
            aniMoneyCur += aniMoneyGap;
            if (aniMoneyGap < 0L) {
                if (aniMoneyCur <= aniMoneyTarget) {
                    aniMoneyCur = aniMoneyTarget;
                }
            } else if (aniMoneyCur >= aniMoneyTarget) {
                aniMoneyCur = aniMoneyTarget;
            }
        }

        if (aniMoneyEneCur != aniMoneyEneTarget) {
            aniMoneyEneCur += aniMoneyEneGap;
            if (aniMoneyEneGap < 0L) {
                if (aniMoneyEneCur <= aniMoneyEneTarget) {
                    aniMoneyEneCur = aniMoneyEneTarget;
                }
            } else if (aniMoneyEneCur >= aniMoneyEneTarget) {
                aniMoneyEneCur = aniMoneyEneTarget;
            }
        }

        if (press_tick > 0) {
            --press_tick;
        }

        if (chipAniCnt > 0) {
            --chipAniCnt;
        }

        if (missionGageChangeTick > 0) {
            --missionGageChangeTick;
        }

        // The board offsets keep growing once they are non-zero. Nothing in this class sets them
        // non-zero, and initialize resets them to 0.
        if (scoreBoardY != 0) {
            ++scoreBoardY;
        }

        if (countBoardY != 0) {
            ++countBoardY;
        }

        if (tick_errorLineView != 0) {
            --tick_errorLineView;
        }

        // Scripted events run only while the event count is positive. Their touch changes come
        // through EVE_Control.
        if (gameEvent.eventCnt > 0) {
            EVE_Control();
        }

        curGame.Update();
        moveApplyEffect.UpdateMoveApplyEffect();
        return UpdateGameState();
    }

    /**
     * Draws in layers: the saved frame buffer, the characters, the game and its effects, the
     * result counter, the error line, then the overlay for the state, and last the move-apply
     * effects on top.
     */
    public static void Paint() {
        Graph.CopyImageFrameBuffer(Graph.lcd_cw, Graph.lcd_ch, 1, 1, 0);
        DrawCharacter();
        curGame.Paint();
        curGame.DrawEffect();
        // The counter of results in the current run appears at 20,95 once at least one result has
        // been counted.
        if (GetResRillRotCnt() > 0) {
            Graph.DrawNum(Applet.imgNumber_chip_small, 20, 95, 0, GetResRillRotCnt(), 0, 1, -2, true);
        }

        if (tick_errorLineView > 0) {
            DrawErrorLine(Graph.lcd_cw, Graph.lcd_h + -270 + 120);
        }

        switch (gameState) {
            case GAME_STATE_END: {
                // The black overlay darkens by 50 alpha per frame during END.
                PixelOp.set(Applet.gPixelOp, 1, gameState_tick * 50, -16777216L);
                Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
                break;
            }

            case GAME_STATE_CLEAR: {
                if (aniTemp == null) break;
                AniContainer.Update(aniTemp);
                KeyAniManager.Paint_OP_Container_Ani(aniTemp, aniTemp.tick, Graph.lcd_cw - 20, Graph.lcd_h + -470 + 120, 0, 100, 100, 0, 0, 0, 0, -16777216L);
                break;
            }
            case GAME_STATE_PAUSE: {
                int x = Graph.lcd_cw;
                int y = Graph.lcd_ch;
                // The popup slides in with mode 1 and, while a push is pending (runState 2),
                // slides out with mode 2.
                x += runState == 2 ? Applet.PopupMoveTick(75, 15, runState_tick, 2) : Applet.PopupMoveTick(75, 15, runState_tick, 1);
                ClbTextData.SetTextIndex(1);
                Applet.DrawPopupWarn(x, y, 600, 260, 1, 1, 10, 8, 220, "");
                Graph.DrawImage(imgTemp[0], x - 180, y + 139, 0, 0, 0, 1, 2, 0, null);
                Applet.DrawOutlineString(x + 120, y - 170, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_EXIT_REALY], 2, 4);
                Graph.SetColor(-12770294);
                ClbTextData.DrawCurPageText(x + 160, y - 50, 1, 1, cons.TEXT_GAP_NORMAL, -1);
                ClbTextData.SetTextIndex(0);
                break;
            }
            case GAME_STATE_ALLIN: {
                if (aniTemp != null) {
                    AniContainer.Update(aniTemp);
                    KeyAniManager.Paint_OP_Container_Ani(aniTemp, aniTemp.tick, Graph.lcd_cw - 20, Graph.lcd_h + -470 + 120, 0, 100, 100, 0, 0, 0, 0, -16777216L);
                }

                // The popup text is drawn only after the all-in animation phase, once gameStateSub
                // is 1.
                if (gameStateSub <= 0) break;
                int posX = Graph.lcd_cw;
                int posY = Graph.lcd_ch + 50;
                int anchor = runState == 2 ? posX + Applet.PopupMoveTick(75, 15, runState_tick, 2) : posX + Applet.PopupMoveTick(75, 15, runState_tick, 1);
                ClbTextData.SetTextIndex(1);
                Applet.DrawPopupWarn(anchor, posY, 600, 260, 1, 1, 0, 8, 220, null);
                Graph.DrawImage(imgTemp[0], anchor - 180, posY + 139, 0, 0, 0, 1, 2, 0, null);
                Graph.SetColor(-12770294);
                ClbTextData.DrawCurPageText(anchor + 160, posY - 50, 1, 1, cons.TEXT_GAP_NORMAL, -1);
                ClbTextData.SetTextIndex(0);
                break;
            }

            case GAME_STATE_PLAYRESULT: {
                int x = Graph.lcd_cw;
                int y = Graph.lcd_h - 120 - 100;
                // The popup slides in during the first 15 frames of stepLevel 0 and slides out
                // during stepLevel 1. Otherwise it stays centred.
                if (stepLevel == 0 && gameState_tick < 15) {
                    x += Applet.PopupMoveTick(75, 15, gameState_tick, 1);
                } else if (stepLevel == 1) {
                    x += Applet.PopupMoveTick(75, 15, gameState_tick, 2);
                }
                Applet.DrawTitleWindow(x, y, 680, 380, 1, 2, 0, 0, 2, null, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_GAIN_CHIP]);
                PixelOp.set(Applet.gPixelOp, 1, 100, -16777216L);
                Graph.FillRect_Ex(x, y - 225, 666, 80, 1, 1, 0, Applet.gPixelOp);
                // The heading joins the batch size and a word, such as 100 followed by that word.
                // Below it are the batch gain and then the running total.
                Applet.DrawOutlineString(x - 190, y - 240, 0, 1, -17142L, -16777216L, GameMain.RESULT_RILL_CNT + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_TH], 3, 4);
                Applet.DrawMoneyAndUnit(GameMain.GetResGainChip(), x + 140, y - 210, 2, 1, 65535, -4, Applet.imgNumber_Aura, 14, 15, 100, 100, null, true);
                PixelOp.set(Applet.gPixelOp, 1, 160, -16777216L);
                Graph.FillRect_Ex(x, y - 145, 666, 80, 1, 1, 0, Applet.gPixelOp);
                Applet.DrawOutlineString(x - 150, y - 160, 1, 1, -17142L, -16777216L, "Total", 2, 4);
                Applet.DrawMoneyAndUnit(GameMain.GetResStackGainChip(), x + 150, y - 130, 2, 1, 65535, -4, Applet.imgNumber_Aura, 14, 15, 100, 100, null, true);
            }
        }

        moveApplyEffect.DrawMoveApplyEffect();
    }

    public static void DrawCharacter() {
    }

    public static void DrawGameBack() {
    }

    /**
     * Draws nothing when errorStr is null or shorter than 2 characters. The shape depends on the
     * countdown: below 5 it grows in, so tick 3 gives alpha 150 and height 60; from 5 to 65 it
     * stays at full height 100; above 65 it uses 70-tick, so tick 68 gives alpha 100 and height
     * 40.
     */
    public static void DrawErrorLine(int param1, int param2) {
        if (errorStr == null || errorStr.length() < 2) {
            return;
        }

        int height;
        Applet.gPixelOp.kind = 0;
        if (tick_errorLineView < 5) {
            PixelOp.set(Applet.gPixelOp, 1, tick_errorLineView * 50, -16777216L);
            height = tick_errorLineView * 20;
        } else if (tick_errorLineView <= 65) {
            height = 100;
        } else {
            PixelOp.set(Applet.gPixelOp, 1, (70 - tick_errorLineView) * 50, -16777216L);
            height = (70 - tick_errorLineView) * 20;
        }

        Graph.DrawImageScale(Applet.img_display_line, param1, param2, 0, 0, 0, 100, height, 1, 1, 0, 0, Applet.gPixelOp);

        // The text is drawn only while gPixelOp.kind is still 0 after the branches above.
        if (Applet.gPixelOp.kind == 0) {
            Applet.DrawShadowString(param1, param2, 1, 1, -256L, 0L, errorStr);
        }
    }

    /**
     * Shows the line for 80 frames, counted down in Update.
     */
    public static void SetErrorLineString(String str) {
        errorStr = str;
        tick_errorLineView = 80;
    }

    public static void SetErrorLineString(String str, int tick) {
        errorStr = str;
        tick_errorLineView = tick;
    }

    /**
     * Styles 0, 1 and 2 shift the sound id by 200 per style, and any other style uses offset 0.
     * For example, style 1 with kind 2 plays 1000, 1001 or 1002 at random. Kinds 4, 5 and any kind
     * above 10 play nothing.
     */
    public static void SetVoiceSound(int style, int kind, int param3, long param4, int param6) {
        int voiceOffset = 0;
        if (style == 0 || style == 1 || style == 2) {
            voiceOffset = style * 200;

        }

        switch (kind) {
            case 0: {
                Sound.SetEf(805 + ClbUtil.Rand(100) % 2 + voiceOffset, 10);
                break;
            }

            case 1: {
                Sound.SetEf(803 + ClbUtil.Rand(100) % 2 + voiceOffset, 10);
                break;
            }

            case 2: {
                Sound.SetEf(800 + ClbUtil.Rand(100) % 3 + voiceOffset, 10);
                break;
            }

            case 3: {
                Sound.SetEf(807 + voiceOffset, 10);
                break;
            }

            case 6: {
                Sound.SetEf(809 + voiceOffset, 10);
                break;
            }

            case 7: {
                Sound.SetEf(810 + voiceOffset, 10);
                break;
            }

            case 8: {
                Sound.SetEf(808 + voiceOffset, 10);
                break;
            }

            case 9: {
                Sound.SetEf(811 + voiceOffset, 10);
                break;
            }

            case 10: {
                Sound.SetEf(812 + voiceOffset, 10);
            }
        }

    }

    public static void StageClear() {
        StageClearNext();
    }

    /**
     * Applies a won stage. The stage and the data index are both clamped to 0 through 49 before
     * they are used as array indexes. Mode 0 moves the battle money into the hero's money, mode 1
     * clears the event stage, and mode 2 updates the solo records.
     */
    public static void StageClearApply() {
        int stage = CharacterManager.defaultHeroData.GetCurStageStory();
        int cIndex = Applet.GetCDataIndex(0);
        if (stage < 0) {
            stage = 0;
        } else if (stage >= 50) {
            stage = 49;
        }

        if (cIndex < 0) {
            cIndex = 0;
        } else if (cIndex >= 50) {
            cIndex = 49;
        }

        if (Applet.playMode == 0) {
            // Five stages form one page. If stage 7 is cleared while the stored index is also 7,
            // both fall on page 1. Once all 5 enemies on page 1 are cleared, index 10 opens page
            // 2. The curPage below 9 check keeps the new index below 50.
            int oldPage = stage / 5;
            int curPage = cIndex / 5;
            long money = CharacterManager.defaultHeroData.GetBattleMoney();

            CharacterManager.defaultHeroData.AddMoney(money);
            CharacterManager.defaultHeroData.SetBattleMoney(0L);
            CharacterManager.defaultHeroData.SetChallengeStageindex((short) -1);
            // The first clear of a stage, when its all-in count is still 0, records compensation
            // kind 1 for that stage.
            if (CharacterManager.character[stage].charInfo.GetAllinCnt() == 0) {
                CharacterManager.defaultHeroData.SetCompensationKind((short) 1);
                CharacterManager.defaultHeroData.SetCompensationValue(stage);
            }

            CharacterManager.character[stage].charInfo.AddAllinCnt(1);
            CharacterManager.character[stage].charInfo.SetMoneyCount(0L);
            if (oldPage == curPage && curPage < 9 && CharacterManager.CheckClearEnemyBattlePage(oldPage) == 5) {
                Applet.SetCDataIndex(0, (byte) ((1 + oldPage) * 5));
            }

            Applet.SetCDataIndex(5, 0);
            Applet.SetCDataIndex(10, 0);
            // The hero level goes up by one on every clear in mode 0 and mode 2.
            CharacterManager.defaultHeroData.m_Level++;
            Applet.SaveFile(2, 0, 0);
            Applet.SaveFile(4, stage, 0);
            Applet.SaveFile(3, 0, 0);
            Applet.SaveFile(12, 0, 0);
        } else if (Applet.playMode == 1) {
            CharacterManager.defaultHeroData.SetLastEventStage((short) -1);
            Applet.SaveFile(3, 0, 0);
        } else if (Applet.playMode == 2) {
            if (CharacterManager.defaultHeroData.GetSoloAllinCnt(stage) == 0) {
                CharacterManager.defaultHeroData.SetCompensationKind((short) 2);
                CharacterManager.defaultHeroData.SetCompensationValue(stage);
            }

            // Clearing the highest solo stage raises the solo maximum by one.
            if (stage == CharacterManager.GetMaxSoloStage()) {
                CharacterManager.defaultHeroData.SetSoloMaxStage((byte) (stage + 1));
            }

            CharacterManager.defaultHeroData.AddSoloMoney(stage, 0L);
            CharacterManager.defaultHeroData.AddSoloAllinCnt(stage, (byte) 1);
            CharacterManager.defaultHeroData.m_Level++;
            Applet.SaveFile(3, 0, 0);
        }

    }

    public static void StageClearNext() {
        ChangeGameState(GAME_STATE_CLEAR);
    }

    public static void StageFail() {
        StageFailNext();
    }

    /**
     * Applies a lost stage. Mode 0 refills the enemy to its charging money and drops the battle
     * money. Mode 1 marks the invite as failed. Other modes change nothing here.
     */
    public static void StageFailApply() {
        int stage = CharacterManager.defaultHeroData.GetCurStageStory();
        Applet.GetCDataIndex(0);
        if (stage < 0) {
            stage = 0;
        } else if (stage >= 50) {
            stage = 49;
        }
        if (Applet.playMode == 0) {
            CharacterManager.defaultHeroData.SetBattleMoney(0L);
            CharacterManager.character[stage].charInfo.SetMoneyCount(CharacterManager.chargingMoney[stage]);
            CharacterManager.defaultHeroData.SetChallengeStageindex((short) -1);
            Applet.SetCDataIndex(5, 0);
            Applet.SetCDataIndex(10, 0);
            Applet.SaveFile(2, 0, 0);
            Applet.SaveFile(3, 0, 0);
            Applet.SaveFile(4, stage, 0);
        } else if (Applet.playMode == 1) {
            Applet.inviteData.curInviteData.SetSuccss((short) -1);
            CharacterManager.defaultHeroData.SetLastEventStage((short) -1);
            Applet.SaveFile(11, 0, 0);
            Applet.SaveFile(3, 0, 0);
        }

    }

    public static void StageFailNext() {
        ChangeGameState(GAME_STATE_ALLIN);
    }

    /**
     * Each money accessor chooses its store by playMode: 0 is the battle store, 1 is the current
     * invite, and any other mode uses the hero's own money.
     */
    public static long GetHeroMoney() {
        if (Applet.playMode == 0) {
            return CharacterManager.defaultHeroData.GetBattleMoney();
        }

        if (Applet.playMode == 1) {
            return Applet.inviteData.curInviteData.GetHeroMoney();
        }

        return CharacterManager.defaultHeroData.GetMoneyCount();
    }

    public static void SetHeroMoney(long param) {
        if (Applet.playMode == 0) {
            CharacterManager.defaultHeroData.SetBattleMoney(param);
        } else if (Applet.playMode == 1) {
            // The invite store takes an int, so the cast keeps only the low 32 bits of the long.
            Applet.inviteData.curInviteData.SetHeroMoney((int) param);
        } else {
            CharacterManager.defaultHeroData.SetMoneyCount(param);
        }

    }

    public static void AddHeroMoney(long param) {
        if (Applet.playMode == 0) {
            CharacterManager.defaultHeroData.AddBattleMoney(param);
        } else if (Applet.playMode == 1) {
            Applet.inviteData.curInviteData.AddHeroMoney(((int) param));
        } else {
            CharacterManager.defaultHeroData.AddMoney(param);
        }

    }

    /**
     * The enemy in solo mode is the solo balance of the current stage, clamped to 0 through 49.
     */
    public static long GetEnemyMoney() {
        if (Applet.playMode == 0) {
            return CharacterManager.enemyData.GetMoneyCount();
        }

        if (Applet.playMode == 1) {
            return Applet.inviteData.curInviteData.GetEnemyMoney();
        }

        int stage = CharacterManager.defaultHeroData.GetCurStageStory();
        if (stage < 0) {
            stage = 0;
        } else if (stage >= 50) {
            stage = 49;
        }

        return CharacterManager.defaultHeroData.GetSoloMoney(stage);
    }

    public static void SetEnemyMoney(long param) {
        if (Applet.playMode == 0) {
            CharacterManager.enemyData.SetMoneyCount(param);
        } else if (Applet.playMode == 1) {
            Applet.inviteData.curInviteData.SetEnemyMoney((int) param);
        } else {
            int stage = CharacterManager.defaultHeroData.GetCurStageStory();
            if (stage < 0) {
                stage = 0;
            } else if (stage >= 50) {
                stage = 49;
            }

            CharacterManager.defaultHeroData.SetSoloMoney(stage, param);
        }

    }

    public static void AddEnemyMoney(long param) {
        if (Applet.playMode == 0) {
            CharacterManager.enemyData.AddMoney(param);
        } else if (Applet.playMode == 1) {
            Applet.inviteData.curInviteData.AddEnemyMoney((int) param);
        } else {
            int stage = CharacterManager.defaultHeroData.GetCurStageStory();
            if (stage < 0) {
                stage = 0;
            } else if (stage >= 50) {
                stage = 49;
            }

            CharacterManager.defaultHeroData.AddSoloMoney(stage, param);
        }

    }

    /**
     * Starting bankroll of the current opponent: mode 0 reads chargingMoney, mode 1 the invite's
     * start money, and any other mode chargingSoloMoney. A negative stage is raised to 0.
     */
    public static long GetEnemyInitMoney() {
        int stage = CharacterManager.defaultHeroData.GetCurStageStory();
        if (stage < 0) {
            stage = 0;
        }

        if (Applet.playMode == 0) {
            return CharacterManager.chargingMoney[stage];
        }

        if (Applet.playMode == 1) {
            return Applet.inviteData.curInviteData.GetEnemyStartMoney();
        }

        return CharacterManager.chargingSoloMoney[stage];
    }

    /**
     * When the event reports true from Run, the touch buttons are rebuilt for the current state.
     */
    public static boolean EVE_Control() {
        if (gameEvent.Run()) {
            SetTouch(0, 0);
        }
        return true;
    }

    /**
     * A param2 of -1 forces any running event to end instead of starting one.
     */
    public static void SetEvent(int param2, int param3, int param4, int param5, int param6, int param7, int param8, int param9) {
        if (param2 != -1) {
            gameEvent.Set(0, param2, param3, param4, param5, param6, param7, param8, param9);

        } else {
            gameEvent.ForceExit();
        }

    }

    public static void EVE_Draw() {
        if (gameEvent.eventCnt <= 0) {
            return;
        }

        gameEvent.Draw();
    }

    /**
     * Also starts a 5-frame flash that DrawMissionGage shows and Update counts down.
     */
    public static void AddMissionGage(int param1) {
        curGame.AddMissionGageCnt_Game(param1);
        missionGageChangeTick = 5;
        SoundEff(7, 0, 0, 0);

    }

    /**
     * A negative key clears the press without a sound. press_tick counts down in Update.
     */
    public static void SetPressKey(int param1, int param2) {
        press_key = param1;
        press_tick = param2;

        if (param1 >= 0) {
            SoundEff(1, 1, 0, 0);
        }

    }

    public static int GetMissionGagePosX() {
        return Graph.lcd_cw + 257;
    }

    public static int GetMissionGagePosY() {
        return Graph.lcd_h + -ui_draw_y + board_draw_y;
    }

    /**
     * True only once the game's step state is positive and the gauge count has reached its
     * maximum.
     */
    public static boolean CheckSuccessMission() {
        return curGame.GetStepState() > 0 && curGame.GetMissionGageCnt_Game() >= curGame.GetMissionGageMaxCnt_Game();

    }

    public static void SoundEff(int param1, int param2, int iParam4, int param5) {
        if (param1 >= 0) {
            Sound.SetEf(param1, param2);
        }

    }

    /**
     * The number shows how many steps are left, max minus count: a maximum of 10 and a count of 3
     * show 7. For 5 frames after a change, the icon flashes with alpha 200, 160 and so on down to
     * 40.
     */
    public static void DrawMissionGage(myImage param1, int iParam3) {
        int gageCnt = curGame.GetMissionGageCnt_Game();
        int gageMaxCnt = curGame.GetMissionGageMaxCnt_Game();
        int y = Graph.lcd_h + -ui_draw_y + board_draw_y;
        Applet.gPixelOp.kind = 0;
        if (missionGageChangeTick > 0) {
            PixelOp.set(Applet.gPixelOp, 4, missionGageChangeTick * 40, -1L);
        }

        Graph.DrawImage(param1, Graph.lcd_cw + 257, y, 0, iParam3, 0, 1, 1, 0, Applet.gPixelOp);
        Graph.DrawNum(Applet.imgNumber_chip_middle, Graph.lcd_cw + 318, y, 0, gageMaxCnt - gageCnt - 1 + 1, 1, 1, -4, false);
    }

    public static void SetGameEffect(int iParam1, long iParam2, long iParam3) {
    }

    public static void FaceChange(int param1, int param2, boolean param3) {
        CharacterManager.ChangeCharFaceControl(CharacterManager.curEnemyIndex, param1, param2, param3, 1);
    }

    public static void FaceChange(int param1, int param2) {
        CharacterManager.ChangeCharFaceControl(CharacterManager.curEnemyIndex, param1, param2, true, 1);
    }

    public static void FaceChangeHero(int param1, int param2) {
        CharacterManager.ChangeCharFaceControl(CharacterManager.defaultHeroIndex, param1, param2, false, 0);
    }

    public static void DrawScoreBoard(int param1, int param2, long param3) {
        DrawScoreBoard(param1, param2, param3, null);
    }

    /**
     * Draws the board, then image frame 10 at the start position, then the digits from right to
     * left. The loop runs at least once, so 0 shows one digit. For 1234567, it draws 7, 6, 5, a
     * separator, 4, 3, 2, a separator, then 1. Each digit moves 17 pixels left and each separator
     * 7 more.
     */
    public static void DrawScoreBoard(int x, int param3, long value, PixelOp param6) {
        Graph.DrawImage(img_scoreBoard, x, param3 + 1, 0, 0, 0, 1, 1, 0, param6);

        long value2 = value;
        Graph.DrawImage(img_num_digit, x + 96, param3, 10, 0, 0, 0, 1, 0, param6);
        int digitX = x + 96;

        // digits are drawn right to left with a separator every three digits
        for (int item = 0; value2 != 0L || item == 0; ++item) {
            if (item > 0 && item % 3 == 0) {
                Graph.DrawImage(img_num_digit, digitX - 1, param3, 11, 0, 0, 2, 1, 0, param6);
                digitX -= 7;
            }
            Graph.DrawImage(img_num_digit, digitX, param3, (int) (value2 % 10), 0, 0, 2, 1, 0, param6);
            digitX -= 17;
            value2 /= 10;
        }

    }

    /**
     * The do-while draws at least one digit, so 0 shows as 0. Digits run right to left, 19 pixels
     * apart.
     */
    public static void DrawCountBoard(int param1, int param2, int param3) {
        Graph.DrawImage(img_countBoard, param1, param2, 0, 0, 0, 1, 1, 0, null);
        int digitX = param1 + 59;

        int count = param3;
        do {
            Graph.DrawImage(Applet.imgNumber_Aura, digitX, param2 + 1, count % 10, 0, 0, 2, 1, 0, null);
            digitX -= 19;
            count /= 10;
        } while (count != 0);

    }

    /**
     * Needs the pool that LoadResource builds. When all 30 slots are live, the effect is dropped
     * without notice.
     */
    public static void AddEffectList(int kind, int x, int y, int param, int effTime, int effDepth) {
        if (effectListCount >= 30) {
            return;
        }

        EffectList list = effectList[effectListCount];
        list.x = x;
        list.y = y;
        list.kind = ((byte) kind);
        list.depth = effDepth;
        list.param = param;
        list.tick = effTime;
        effectListCount++;
    }

    /**
     * An expired entry is replaced by the last live entry and i steps back, so the moved entry is
     * checked in the same pass. Order is not kept: with 3 live entries, if entry 0 expires, entry
     * 2 moves into slot 0.
     */
    public static void UpdateEffectList() {
        for (int i = 0; i < effectListCount; ++i) {
            effectList[i].tick--;

            if (effectList[i].tick <= 0) {
                --effectListCount;
                effectList[i].Copy(effectList[effectListCount]);
                --i;
            }
        }

    }

    public static void DrawEffectList() {
        for (int depth = 0; depth <= 2; ++depth) {
            for (int i = 0; i < effectListCount; ++i) {
                EffectList list = effectList[i];
                if (list.depth == depth) {
                    switch (list.kind) {
                    }
                }
            }
        }

    }

    public static void init() {
    }

    /**
     * The two images sit at the same places as buttons 10 and 17 from SetBaseTouch and scale with
     * those buttons' move ticks.
     */
    public static void DrawPayoutAndClr() {
        Applet.DrawImageScaleByMoveTick(imgPayout, 38, 42, 0, 0, 0, 1, 1, 0, null, 10, 0, 0, 0);
        Applet.DrawImageScaleByMoveTick(imgBtnClr, Graph.lcd_w - 40, 42, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
    }

    /**
     * While a script is active, it runs instead of the whole match update.
     */
    public static boolean UpdateScript() {
        if (Applet.gameScript.scriptMode > 0) {
            Applet.gameScript.Run();
            return true;
        }

        return false;
    }

    /**
     * Drag area 0 scrolls the payout image. Its lower limit is 900 minus the image height, or -100
     * for images under 1000 pixels: a 1500-pixel image gives -600. With no image loaded, the
     * height is taken as 2000, which gives -1100.
     */
    public static void SetTouchPayout() {
        TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(0, Graph.lcd_cw, Graph.lcd_ch + -508, 680, 965, 1, 0, 0, 0);
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, Graph.lcd_ch + 485, 200, 60, 1, 1, 0, 0);
        TouchScreen.dragTime = 50;
        int imageHeight = 2000;
        if (GameMain.imgTemp[1] != null) {
            imageHeight = myImage.getHeight_Image(GameMain.imgTemp[1], 0);
        }

        TouchScreen.mTouchArea[0].minmax_height.x = -(imageHeight >= 1000 ? imageHeight - 900 : 100);
        TouchScreen.mTouchArea[0].minmax_height.y = 0;
    }

    /**
     * Mode 1 opens the table: it frees the temp images first and loads the solo or battle table
     * into imgTemp[1]. Mode 2 only plays the closing sound.
     */
    public static void SetPayoutTable(int param1) {
        if (param1 == 1) {
            TempImageDeleteAll();
            Sound.SetEf(4, 0);
            if (Applet.playMode == 2) {
                GameMain.imgTemp[1] = ClbLoader.CreateImage(1403, 0, 0);
            } else {
                GameMain.imgTemp[1] = ClbLoader.CreateImage(1406, 0, 0);
            }
        } else if (param1 == 2) {
            Sound.SetEf(2, 0);
        }

    }

    /**
     * param3 picks the slide direction, 2 for out and anything else for in, with param4 as the
     * slide tick. The image moves with drag area 0's current y and is clipped to the table frame,
     * and the clip is reset before the window border is drawn.
     */
    public static void DrawPayoutTable(int param1, int param2, int param3, int param4) {
        param1 += param3 == 2 ? Applet.PopupMoveTick(75, 15, param4, 2) : Applet.PopupMoveTick(75, 15, param4, 1);
        param2 += -670;
        Graph.SetColor(-16183021);
        Graph.FillRect(param1, param2, 680, 980, 1, 1);
        Graph.SetClip(param1, param2 + -478, 700, 965, 1, 0);
        Graph.DrawImage(GameMain.imgTemp[1], param1, param2 + -460 + TouchScreen.mTouchArea[0].curDrag.y, 0, 0, 0, 1, 0, 0, null);
        TouchScreen.mTouchArea[0].DrawScrollBar(0, 0, 1, true, true);
        Graph.ResetClip();
        Applet.DrawTitleWindow(param1 + 0, param2, 690, 1100, 1, 1, 0, 0, -1, GameMain.imgTemp[0], null);
    }
}
