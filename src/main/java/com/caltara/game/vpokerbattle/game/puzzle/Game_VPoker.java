/*
 * Runs one video-poker table, either solo (Applet.playMode 2) or a battle against a
 * computer-controlled hand, as a GameInterface driven once per frame through Update and Paint. A
 * byte step plus runState form the state machine. SetStepState enters a step at once and runs its
 * entry actions, PushStep fades the current step out and UpdateGame enters the pushed step five
 * ticks later, and PlayControl advances the timed card animations of whichever step is current.
 * Touch buttons built in SetTouch and keys read in PressInput change the step or the bet, and the
 * scoring methods pay chips through GameMain using the payout tables, the jackpot counter and the
 * mission bonus. Most counters are held packed and must go through their Get/Set/Add accessors.
 */
package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.TouchScreen;
import com.caltara.game.vpokerbattle.cdata.GameInterface;
import com.caltara.game.vpokerbattle.cdata.Sound;
import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.game.LanguageGlobal;
import com.caltara.game.vpokerbattle.lib.ClbLoader;
import com.caltara.game.vpokerbattle.lib.ClbRms;
import com.caltara.game.vpokerbattle.lib.ClbThreadSystem;
import com.caltara.game.vpokerbattle.lib.ClbUtil;
import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.lib.KeyAniManager;
import com.caltara.game.vpokerbattle.lib.PixelOp;
import com.caltara.game.vpokerbattle.lib.myImage;

/**
 * Nested classes reach this instance through GameMain.gameVpoker, for example
 * BoardEffectControl.Paint for the arrow image and JackpotManager.Update for the jackpot counter.
 */
public class Game_VPoker implements GameInterface {
	/**
	 * Ranks are ordered by strength, and the code compares them numerically (for example rank >=
	 * JOCBO_KIND_STRAIGHT), so the values must stay ascending. They also index the payout and
	 * bonus tables, and rank - 1 selects the frame in img_jocbo_txt because NONE has no frame
	 * there.
	 */
	public static final int JOCBO_KIND_NONE = 0;
	public static final int JOCBO_KIND_ONEPAIR = 1;
	public static final int JOCBO_KIND_TWOPAIR = 2;
	public static final int JOCBO_KIND_3CARD = 3;
	public static final int JOCBO_KIND_STRAIGHT = 4;
	public static final int JOCBO_KIND_FLUSH = 5;
	public static final int JOCBO_KIND_FULL_HOUSE = 6;
	public static final int JOCBO_KIND_4CARD = 7;
	public static final int JOCBO_KIND_STRAIGHT_FLUSH = 8;
	public static final int JOCBO_KIND_ROYAL_FLUSH = 9;
	public static final int JOCBO_KIND_MAXNUM = 10;

	/**
	 * Indexes into players, cardLineY and the stored winner; the user is always players[0] and the
	 * computer players[1].
	 */
	public static final int PLAYER_USER = 0;
	public static final int PLAYER_COM = 1;
	public static final int PLAYER_MAXNUM = 2;

	/**
	 * Step values only need to be distinct because they are stored in a byte and compared, never
	 * combined arithmetically. Steps 5, 6 and 7 are the three outcomes PlayControl picks after a
	 * draw: user paid, enemy paid, and no payout.
	 */
	public static final int SLOT_MAC_STEP_INPUT_START = 0;
	public static final int SLOT_MAC_STEP_INPUT_HOLD = 1;
	public static final int SLOT_MAC_STEP_RUN_START = 2;
	public static final int SLOT_MAC_STEP_RUN_HOLD_SOLO = 3;
	public static final int SLOT_MAC_STEP_RUN_HOLD_BATTLE = 4;
	public static final int SLOT_MAC_STEP_RESULT = 5;
	public static final int SLOT_MAC_STEP_RESULT_ENEMY = 6;
	public static final int SLOT_MAC_STEP_RESULT_DRAW = 7;
	public static final int SLOT_MAC_STEP_BATTING = 8;
	public static final int SLOT_MAC_STEP_BATTING_RESULT = 9;
	public static final int SLOT_MAC_STEP_PLAY_CLR = 10;
	public static final int SLOT_MAC_STEP_READY = 11;

	/**
	 * These values are not in numeric order with their names and leave gaps; nothing orders steps
	 * by value, so only their identity matters.
	 */
	public static final int SLOT_MAC_STEP_STAGE_CLEAR = 22;
	public static final int SLOT_MAC_STEP_STAGE_BATTLE_FAIL = 23;
	public static final int SLOT_MAC_STEP_VIEW_RULE = 20;
	public static final int SLOT_MAC_STEP_JACKPOT = 30;
	public static final int SLOT_MAC_STEP_SKILL_WON = 31;
	public static final int SLOT_MAC_STEP_BONUS_PRE = 32;
	public static final int SLOT_MAC_STEP_BONUS = 33;
	public static final int SLOT_MAC_STEP_BONUS_EXIT = 34;

	/**
	 * Target step for PushStep. While runState is 2 UpdateGame enters it after five ticks, except
	 * in the result steps and PLAY_CLR, where PlayControl reads it and decides the exit itself.
	 */
	public byte pushStep;

	public int menuSelect;
	public int menuTap;

	/**
	 * runCount grows by one per deal. runStartTick is the frame counter for the dealing, drawing
	 * and hold animations: PlayControl advances it only while it is positive, and steps set it to
	 * -1 when an animation finishes so it stops.
	 */
	public int runCount;
	public int runStartTick;

	/**
	 * viewtick_bat is set to 10 on each bet change and counts down to 0. viewPayout toggles
	 * between 1 and 0 on key 6 outside solo, and DrawPayBoard draws the battle payout board only
	 * while it is above 0. payBoard_tick counts up while nonzero and below 10, so a negated value
	 * climbs back to 0 and stops there.
	 */
	public int viewtick_bat;
	public int viewPayout;
	public int payBoard_tick;
	/**
	 * Both tables are indexed by JOCBO_KIND_*, with one entry per kind up to JOCBO_KIND_MAXNUM.
	 * For example, FLUSH (5) is 6 here and 30 in payoutMoney_battle.
	 * Payout multiplier per hand rank. Indexes 0 to 9 cover every rank that
	 * CheckSlotMachineScore_Solo accepts; only 1 to 9 are ever read.
	 * payoutMoney_battle is applied to the current bet count; e.g. rank 2
	 * at a bet of 100 pays 500 chips.
	 */
	public static int[] payoutMoney = { 1, 1, 2, 3, 4, 6, 9, 25, 50, 250 };
	/**
	 * Same layout as payoutMoney; CheckSlotMachineScore_Battle multiplies these entries by the
	 * current bet for whichever side wins, rank 0 included.
	 */
	public static int[] payoutMoney_battle = { 1, 2, 5, 10, 20, 30, 50, 150, 500, 2500 };
	
	/**
	 * Bet steps selected by batIndex, for example index 4 gives 100. The values must stay
	 * ascending because BatMaxIndex scans down for the first value at or below a limit and
	 * BatMinIndex scans up for the first at or above one.
	 */
	public static int[] defaultBettingCnt = { 10, 20, 30, 50, 100, 200, 300, 500, 1000, 2000, 5000, 10000 };

	/**
	 * Bonus slot count per hand rank. It is read only for ranks 1 to 9, and only when the rank
	 * matches the mission kind.
	 * Bonus slot count per hand rank; only awarded when the winning rank equals the mission kind.
	 */
	public static int[] bonusSlotCnt = { 0, 1, 1, 2, 4, 5, 7, 7, 7, 7, 7 };

	/**
	 * Counts rounds since the last mission change; the mission is rerolled on the round where the
	 * pre-incremented value exceeds 10. Setting it to 20 on bonus entry makes the next round
	 * reroll at once, since 21 > 10.
	 */
	public int mission_run_tick;

	/**
	 * Moving light arrows over the board; it is only active in solo, where SetAdViewShow passes
	 * bActive true.
	 */
	public BoardEffectControl effectControl = new BoardEffectControl();

	public static String[] cardJockboName = { "ONE PAIR", "TWO PAIR", "3 OF A CARD", "STRAIGHT", "FLUSH", "FULL HOUSE", "4 OF A CARD", "STRAIGHT FLUSH", "ROYAL FLUSH" };
	public static String[] cardPairNumberName = { "TWOS", "THREES", "FOURS", "FIVES", "SIXS", "SEVENS", "EIGHTS", "NINES", "TENS", "JACKS", "QUEENS", "KINGS", "ACES", "PAIR OF" };
	public static String[] cardNumberName = { "TWO", "THREE", "FOUR", "FIVE", "SIX", "SEVEN", "EIGHT", "NINE", "TEN", "JACK", "QUEEN", "KING", "ACE", "HIGH" };

	/**
	 * Holds the stacked chips of the current hand; the ApplyAddChipCount methods read its totals
	 * to settle a hand and PaintStackMoney draws its piles.
	 */
	public MoneyManager moneyManager = new MoneyManager();
	public JackpotManager jackpotManager = new JackpotManager();

	public PockerManager pockerManager = new PockerManager();// 전체 카드를 가짐...

	public int heroMoneyBoardTick;// 상금 판때기

	/**
	 * Filled by the constructor with one player per side; cards are reinitialised per round, the
	 * array itself never changes.
	 */
	public PockerPlayer[] players = new PockerPlayer[PLAYER_MAXNUM];

	public PockCard tempCard = new PockCard();

	/**
	 * Distance of each hand row above the board bottom, set by SetAdViewShow: 295 for the user and
	 * 1040 for the computer in battle, 330 for the single solo row. SetTouch subtracts the same
	 * value so card buttons line up with the drawn cards.
	 */
	public int[] cardLineY = new int[PLAYER_MAXNUM];

	/**
	 * Frames since the mission last changed. DrawBonusSlotJocbo slides the mission name in while
	 * it is below 10; InitSetting starts it at 10 so the first mission appears without the slide.
	 */
	public int mission_tick;

	// ---------------------------------------------
	// common PIC
	// ---------------------------------------------

	public myImage img_machine;
	public myImage img_jocbo_txt;
	public myImage img_scatter_char;
	public myImage img_IconBonusSlot;
	public myImage img_btnBatCenter;
	public myImage img_btnBatLeft;
	public myImage img_btnBatRight;
	public myImage img_btnDeal;
	public myImage img_btnBuyChip;
	public myImage img_treasurebox;

	public myImage img_lightArrowRight;// 화살표

	public myImage img_txtEff_bonusWon;
	public myImage img_txtEff_skillWon;
	public myImage img_txtEff_jackpotWon;

	public myImage img_missionFrame;

	public myImage img_payBoard;// 상금판
	public myImage img_resultRectSign;

	public myImage img_betChip;
	public myImage img_btnPayout;
	public myImage img_jockpot_txt;
	public myImage img_cardSelect;
	public myImage img_cardLight;
	public myImage img_txt_hold;
	public myImage img_txt_result;
	public myImage img_jocboNameSm;
	public myImage img_jocboNameBonusSlot;
	public myImage img_btnRanking;
	public myImage img_pair_of;
	public myImage img_high;
	public myImage img_cardName;
	public myImage img_cardNames;
	public myImage img_numJocbo;
	public myImage img_numBetting;
	public myImage img_numChip;
	public myImage img_numBigLight;

	public myImage img_pop_chipgain;// 팝업창.
	public myImage img_txt_win;
	public myImage img_btn_hero_change;
	public myImage img_heroRect;

	/**
	 * Per-mode bet indexes that SaveFile and LoadFile persist. They, and every other counter below
	 * that has accessors, hold the value packed by ClbUtil.PackValueCipher with Applet.testValue,
	 * so read and write them only through the Get/Set/Add methods.
	 */
	private byte batIndexBattle;
	private byte batIndexSolo;

	/**
	 * Working bet index stepped by the bet buttons; ApplyBettingUp copies it into the mode's own
	 * index and derives batCnt from it.
	 */
	private byte batIndex;// 현재 선택된 배팅 단계
	/**
	 * Chips bet per deal, always defaultBettingCnt[batIndex] as set by ApplyBettingUp.
	 */
	private int batCnt;
	/**
	 * Bonus slots won by hitting the mission rank; a positive value at the start of the next round
	 * diverts to BONUS_PRE, and entering BONUS zeroes it.
	 */
	private int bonusCnt;
	/**
	 * Both result board counters rise while nonzero and below 20; they are negated to start their
	 * way back to 0.
	 */
	public int resultBoard_tick;
	public int resultBoardHero_tick;
	/**
	 * 1 normally; solo scoring sets it to 3 when the hero's skill matches the hand, and the next
	 * round start drops it back to 1.
	 */
	private int heroSkillMulty;
	public int resultDelay_tick;

	// ---------------------------------------------
	// status
	// ---------------------------------------------
	public byte runState;

	/**
	 * Win and lose effect counters for the two portraits: 100000 starts the win effect and -100
	 * the lose effect, and UpdateGame moves each one step toward 0 per frame. See DrawPicture for
	 * the ranges.
	 */
	public int heroResultEff;
	public int enemyResultEff;
	public int runType;

	/**
	 * Once nonzero it advances each frame and plays effect 49 on reaching 9; ResetApplyChipCount
	 * zeroes it.
	 */
	public int runningResult_tick;

	/**
	 * Set to 1 after a win and lowered by one on each solo hand that pays nothing; its sign
	 * chooses the closing sound effect and its value the occasional enemy face change.
	 */
	public int luckCnt;

	/**
	 * stepLevel is the sub-phase within the RUN_* steps and restarts at 0 on their entry.
	 * stepBefore keeps the step that SetStepState left, used to return from the rules view and to
	 * keep drawing the result panel while it slides away.
	 */
	public byte step;
	public byte stepSub;
	public int stepLevel;
	public int stepBefore;

	/**
	 * Earliest time for the next full-screen ad; AD_FULL_NEXT_TIME is 15 minutes in milliseconds.
	 */
	public long adFullNextTime;
	public int AD_FULL_NEXT_TIME = 15 * 60 * 1000;

	/**
	 * Hand rank that earns bonus slots; it is drawn with ClbUtil.Rand_2(3, 7) and compared to the
	 * winning rank.
	 */
	private byte mission_kind;

	public byte mission_before_kind;
	public short mission_cycle_count;
	public int mission_success_tick;

	public int tick;

	/**
	 * Slide offsets of the two bottom panels, 0 meaning fully shown and 150 fully hidden;
	 * UpdateGame animates them and each finished slide starts the other panel from -100.
	 */
	public int bottom_offset_normal;// 처음 위치조절 //normal bottom offset
	public int bottom_offset_bat;// 바닥 위치... //bottom bet panel offset

	/**
	 * chipCount and curChipGain belong to the user, the _enemy pair to the computer. curChipGain
	 * holds what the current hand paid and is compared across sides to pick the battle winner; the
	 * settlement methods zero all four.
	 */
	private long chipCount;
	private long chipCount_enemy;

	/**
	 * -1 while a hand is open, PLAYER_USER or PLAYER_COM once scoring picks a winner;
	 * ApplyAddChipCount only shows a full ad after a user win.
	 */
	private short curWinner;

	/**
	 * Running sum of every amount passed to AddCoinHero and AddCoinEnemy, so bets taken from the
	 * hero lower it.
	 */
	public long stageStackChip;

	private long curChipGain;
	private long curChipGain_enemy;

	public int goldGainCnt;

	/**
	 * Jackpot shown at the top of the screen; Initialize starts it at 125385, JackpotManager grows
	 * it and pays rewards out of it, and SaveFile stores it.
	 */
	private long jackpotCnt;

	/**
	 * Set to 1 on a deal; when UpdateGame counts it down to 0 on the next frame the bet is taken:
	 * both sides stack batCnt outside solo, and the hero pays it in solo.
	 */
	private int battleBatDelayTick;
	public int battleChipTick_hero;
	public int battleChipTick_enemy;
	public int chkResultViewIndex_enemy;
	public int chkResultViewTick_enemy;
	public static final int BATTLE_CHIP_VIEW_TICK = 100000;
	public static final int BATTING_CNT_MAX = 12;

	/**
	 * Layout offsets added to the info area, guide text and result text positions; SetAdViewShow
	 * resets them to these values.
	 */
	public int off_info = 0;
	public int off_guideLine = -170;
	public int off_resultHero = -240;
	public int off_resultEnemy = -130;

	/**
	 * Lays out the five card slots of each player centred on the board: x = (b - 2) * 141 gives
	 * -282, -141, 0, 141 and 282.
	 */
	public Game_VPoker() {
		int x;
		int b, i;

		for (i = 0; i < PLAYER_MAXNUM; i++) {
			players[i] = new PockerPlayer();
			for (b = 0; b < 5; b++) {
				x = (b - 2) * 141;
				players[i].cardPos[b].x = x;
				players[i].cardPos[b].y = 0;
			}
		}

	}

	/**
	 * Sets the defaults of the three values that LoadFile and SaveFile persist, plus the working
	 * bet index.
	 */
	@Override
	public boolean Initialize(int data) {
		SetBatIndexBattle((byte) 0);
		SetBatIndexSolo((byte) 0);
		SetBatIndex((byte) 0);

		SetJackpotCnt(125385L);
		return true;
	}

	/**
	 * Resets every per-stage counter and opens a stage. The bet index comes from the mode's saved
	 * index, is pushed into range by SetMaxBatting or SetMinBatting, and ApplyBettingUp then fixes
	 * batCnt; after that the table enters READY and both hands receive their first cards.
	 */
	@Override
	public boolean InitSetting(int data) {

		SetCurChip_Game(0);
		SetChipCount_Game(0);

		SetCurChip_Enemy(0);
		SetChipCount_Enemy(0);

		SetBattleBatDelayTick(0);

		SetBonusCnt(0);
		SetHeroSkillMulty(1);
		SetCurWinner((short) -1);

		// Rolls the first mission; rounds reroll it later in SetStepState.
		SetMissionKind((byte) ClbUtil.Rand_2(3, 7));
		tick = 0;
		runCount = 0;
		luckCnt = 1;

		mission_cycle_count = 0;
		mission_run_tick = 0;
		mission_tick = 10;
		mission_before_kind = 0;

		mission_success_tick = 0;

		viewtick_bat = 0;

		bottom_offset_normal = 0;
		bottom_offset_bat = 150;

		stageStackChip = 0;
		goldGainCnt = 0;

		battleChipTick_enemy = 0;
		battleChipTick_hero = 0;
		enemyResultEff = 0;
		heroResultEff = 0;

		heroMoneyBoardTick = 0;
		viewPayout = 1;
		payBoard_tick = 0;

		resultBoard_tick = 0;
		resultBoardHero_tick = 0;
		resultDelay_tick = 0;
		runningResult_tick = 0;

		CharacterManager.defaultHeroData.ApplyHeroSkill();

		// Mode 0 starts from the saved battle index and mode 2 from the saved solo index; any
		// other mode starts at 0 and relies on the clamp below.
		if (Applet.playMode == 0) {
			SetBatIndex(GetBatIndexBattle());
		} else if (Applet.playMode == 2) {
			SetBatIndex(GetBatIndexSolo());
		} else {
			SetBatIndex((byte) 0);
		}
		// CheckBatIndexEnable returns 1 when the current bet is above the allowed maximum and -1
		// when below the minimum; 0 keeps the index.
		int flag = CheckBatIndexEnable();

		if (flag > 0) {
			SetMaxBatting();
		} else if (flag < 0) {
			SetMinBatting();
		}

		// SetMaxBatting and SetMinBatting only change indexes, so this call is what sets batCnt to
		// match.
		ApplyBettingUp();

		SlotBattingChange();
		SlotInitNormal();

		pushStep = 0;
		// Entering READY with runState 1 sets runStartTick to 1, which starts the dealing
		// animation in PlayControl.
		SetStepState(SLOT_MAC_STEP_READY, 1, 0);

		moneyManager.Init();
		jackpotManager.Init();

		// The user takes the first five cards of the deck order and the computer the next five, so
		// curCardOrder ends ten past where initCard left it.
		pockerManager.initCard();

		// 각 플레이어에게 덱 순서대로 5장씩 나눠준다.
		for (int b = 0; b < PLAYER_MAXNUM; b++) {
			players[b].initCard();
			players[b].ChangeCardStateAll(PockCard.CARD_STATE_NONE);
			for (byte i = 0; i < 5; i++) {
				players[b].card[i].index = pockerManager.card[pockerManager.curCardOrder++].index;
			}
		}

		// Lays out effect board and card rows for the current mode.
		SetAdViewShow(((CharacterManager.defaultHeroData.GetAdView() != 1)));
		// The first full-screen ad can show no sooner than AD_FULL_NEXT_TIME after the stage
		// opens.
		adFullNextTime = ClbUtil.CurrentTimeMs() + AD_FULL_NEXT_TIME;

		return true;
	}

	/**
	 * Loads the table images once: the null test on img_machine skips the whole block until
	 * FreeResource clears it. The portrait id is 3400 plus a character index taken from the invite
	 * data in mode 1 and from the current story stage otherwise.
	 */
	@Override
	public boolean LoadResource(int data) {

		if (img_machine == null) {

			int charId;

			if (Applet.playMode == 1) {
				charId = Applet.inviteData.curInviteData.GetCharIndex();
			} else {
				charId = CharacterManager.defaultHeroData.GetCurStageStory();
			}

			// Out-of-range indexes fall back to 0 so the portrait id stays within 3400 to 3449.
			if (charId < 0 || charId >= 50) {
				charId = 0;
			}

			img_scatter_char = ClbLoader.CreateImage(3400 + charId);

			img_btnBatLeft = ClbLoader.CreateImage(4604, 15, 0);
			img_btnBatRight = ClbLoader.CreateImage(4605, 15, 0);
			img_btnBatCenter = ClbLoader.CreateImage(4606);
			img_btnDeal = ClbLoader.CreateImage(4627, 65535, 0);
			img_btnBuyChip = ClbLoader.CreateImage(4613);
			img_treasurebox = ClbLoader.CreateImage(4607);
			
			img_jocbo_txt = ClbLoader.CreateImage(4636, 65535, 0);
			
			img_lightArrowRight = ClbLoader.CreateImage(4617, 255, 0);

			img_txtEff_bonusWon = ClbLoader.CreateImage(4632);
			img_txtEff_skillWon = ClbLoader.CreateImage(4631);
			img_txtEff_jackpotWon = ClbLoader.CreateImage(4630);

			img_missionFrame = ClbLoader.CreateImage(4619);
			img_betChip = ClbLoader.CreateImage(4618, 65535, 0);
			img_IconBonusSlot = ClbLoader.CreateImage(4633);

			// Language 2 uses its own images for the payout button and the result label.
			if (Applet.language == 2) {
				img_btnPayout = ClbLoader.CreateImage(4654, 15, 0);
			} else {
				img_btnPayout = ClbLoader.CreateImage(4634, 15, 0);
			}
						
			img_jockpot_txt = ClbLoader.CreateImage(4635, 15, 0);
			img_cardSelect = ClbLoader.CreateImage(4637);
			img_cardLight = ClbLoader.CreateImage(4638, 15, 0);
			img_txt_hold = ClbLoader.CreateImage(4639, 15, 0);

			if (Applet.language == 2) {
				img_txt_result = ClbLoader.CreateImage(4655, 15, 0);
			} else {
				img_txt_result = ClbLoader.CreateImage(4640, 15, 0);
			}

			img_jocboNameSm = ClbLoader.CreateImage(4643, 0, 0);
			img_jocboNameBonusSlot = ClbLoader.CreateImage(4652, 0, 0);
			img_btnRanking = ClbLoader.CreateImage(4653);

			img_pair_of = ClbLoader.CreateImage(4642, 0, 0);
			img_high = ClbLoader.CreateImage(4641, 0, 0);
			img_cardName = ClbLoader.CreateImage(4644, 0, 0);
			img_cardNames = ClbLoader.CreateImage(4645, 0, 0);
			img_numJocbo = ClbLoader.CreateImage(4216);

			img_numBetting = ClbLoader.CreateImage(4204);
			img_numChip = ClbLoader.CreateImage(4205);
			img_numBigLight = ClbLoader.CreateImage(4217);

			img_pop_chipgain = ClbLoader.CreateImage(4620);

			img_txt_win = ClbLoader.CreateImage(4621);

			img_btn_hero_change = ClbLoader.CreateImage(4622);

			img_heroRect = ClbLoader.CreateImage(4623, 15, 0);
			
			// Solo uses a different machine, pay board and result sign; ChangeAdViewShow must
			// reload the same machine id for the mode.
			if (Applet.playMode != 2) {
				img_machine = ClbLoader.CreateImage(4602);
				img_payBoard = ClbLoader.CreateImage(4625);
				img_resultRectSign = ClbLoader.CreateImage(4629, 15, 0);
			} else {
				img_machine = ClbLoader.CreateImage(4603);
				img_payBoard = ClbLoader.CreateImage(4626);
				img_resultRectSign = ClbLoader.CreateImage(4628);
			}

			GameMain.highLowBatting.Load();

		}
		return true;
	}

	/**
	 * Reads two bytes then a long, the same order SaveFile writes them. The raw values go straight
	 * into the packed fields, so the file holds the packed form and must be saved and loaded with
	 * the same Applet.testValue.
	 */
	@Override
	public boolean LoadFile(int SLOT, int data1, int data2) {

		batIndexBattle = (byte) ClbRms.readByte();
		batIndexSolo = (byte) ClbRms.readByte();

		jackpotCnt = ClbRms.readLong();

		return true;
	}

	/**
	 * Writes the packed field values as stored, in the order LoadFile reads them.
	 */
	@Override
	public boolean SaveFile(int SLOT, int data1, int data2) {

		ClbRms.writeByte(batIndexBattle);
		ClbRms.writeByte(batIndexSolo);

		ClbRms.writeLong(jackpotCnt);

		return true;
	}

	/**
	 * Deletes the save under the file name kept for this slot in cons.saveFileName.
	 */
	@Override
	public boolean DeleteFile(int SLOT, int data1, int data2) {
		return ClbRms.Delete(cons.saveFileName[SLOT]);
	}

	/**
	 * Each Set/Get pair from here on packs the value with Applet.testValue on write and unpacks on
	 * read; the Add methods unpack, add and repack, so byte fields wrap on a cast above 127.
	 */
	public void SetBatIndexBattle(byte _data) {
		batIndexBattle = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	public byte GetBatIndexBattle() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, batIndexBattle);
	}

	public void AddBatIndexBattle(int _data) {
		this.SetBatIndexBattle((byte) (this.GetBatIndexBattle() + _data));
	}

	public void SetBatIndexSolo(byte _data) {
		batIndexSolo = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	public byte GetBatIndexSolo() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, batIndexSolo);
	}

	public void AddBatIndexSolo(int _data) {
		this.SetBatIndexSolo((byte) (this.GetBatIndexSolo() + _data));
	}

	public void SetBatIndex(byte _data) {
		batIndex = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	public byte GetBatIndex() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, batIndex);
	}

	public void AddBatIndex(int _data) {
		this.SetBatIndex((byte) (this.GetBatIndex() + _data));
	}

	/**
	 * batCnt is only written by ApplyBettingUp; every payout and bet deduction reads it here.
	 */
	public void SetBatCnt(int _data) {
		batCnt = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	public int GetBatCnt() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, batCnt);
	}

	/**
	 * AddJackpotCnt is called every frame while JackpotManager feeds up money and with negative
	 * amounts while it pays a reward.
	 */
	public void SetJackpotCnt(long _data) {
		jackpotCnt = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	public long GetJackpotCnt() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, jackpotCnt);
	}

	public void AddJackpotCnt(long _data) {
		SetJackpotCnt(GetJackpotCnt() + _data);
	}

	public void SetMissionKind(byte _data) {
		mission_kind = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	public byte GetMissionKind() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, mission_kind);
	}

	public void SetBonusCnt(int _data) {
		bonusCnt = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	public int GetBonusCnt() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, bonusCnt);
	}

	public void SetHeroSkillMulty(int _data) {
		heroSkillMulty = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	public int GetHeroSkillMulty() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, heroSkillMulty);
	}

	/**
	 * Stored as a short so -1 can mark "no winner yet".
	 */
	public void SetCurWinner(short _data) {
		curWinner = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	public short GetCurWinner() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curWinner);
	}

	/**
	 * The _Game chip methods are part of GameInterface; the _Enemy ones below mirror them for the
	 * computer side.
	 */
	@Override
	public void SetCurChip_Game(long _data) {
		curChipGain = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	@Override
	public long GetCurChip_Game() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curChipGain);
	}

	@Override
	public void AddCurChip_Game(long _data) {
		SetCurChip_Game(GetCurChip_Game() + _data);
	}

	@Override
	public void SetChipCount_Game(long _data) {
		chipCount = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	@Override
	public long GetChipCount_Game() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, chipCount);
	}

	@Override
	public void AddChipCount_Game(long _data) {
		this.SetChipCount_Game(GetChipCount_Game() + _data);
	}

	public void SetCurChip_Enemy(long _data) {
		curChipGain_enemy = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	public long GetCurChip_Enemy() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curChipGain_enemy);
	}

	public void AddCurChip_Enemy(long _data) {
		SetCurChip_Enemy(GetCurChip_Enemy() + _data);
	}

	public void SetChipCount_Enemy(long _data) {
		chipCount_enemy = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	public long GetChipCount_Enemy() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, chipCount_enemy);
	}

	public void AddChipCount_Enemy(long _data) {
		this.SetChipCount_Enemy(GetChipCount_Enemy() + _data);
	}

	public void SetBattleBatDelayTick(int _data) {
		battleBatDelayTick = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	public int GetBattleBatDelayTick() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, battleBatDelayTick);
	}

	public void AddBattleBatDelayTick(int _data) {
		SetBattleBatDelayTick(GetBattleBatDelayTick() + _data);
	}
	
	/**
	 * Deletes each image and nulls its field, so a later LoadResource sees img_machine null and
	 * loads everything again; it also frees the high-low resources that LoadResource loaded.
	 */
	@Override
	public boolean FreeResource(int param)
	{
		cons.SAFE_DELETE_IMAGE(img_scatter_char);
		img_scatter_char = null;

		cons.SAFE_DELETE_IMAGE(img_btnBatLeft);
		img_btnBatLeft = null;

		cons.SAFE_DELETE_IMAGE(img_btnBatRight);
		img_btnBatRight = null;

		cons.SAFE_DELETE_IMAGE(img_btnBatCenter);
		img_btnBatCenter = null;

		cons.SAFE_DELETE_IMAGE(img_btnDeal);
		img_btnDeal = null;
		
		cons.SAFE_DELETE_IMAGE(img_btnBuyChip);
		img_btnBuyChip = null;

		cons.SAFE_DELETE_IMAGE(img_treasurebox);
		img_treasurebox = null;
		
		cons.SAFE_DELETE_IMAGE(img_jocbo_txt);
		img_jocbo_txt = null;
		cons.SAFE_DELETE_IMAGE(img_lightArrowRight);
		img_lightArrowRight = null;
		cons.SAFE_DELETE_IMAGE(img_txtEff_bonusWon);
		img_txtEff_bonusWon = null;
		cons.SAFE_DELETE_IMAGE(img_txtEff_skillWon);
		img_txtEff_skillWon = null;
		cons.SAFE_DELETE_IMAGE(img_txtEff_jackpotWon);
		img_txtEff_jackpotWon = null;

		cons.SAFE_DELETE_IMAGE(img_missionFrame);
		img_missionFrame = null;

		cons.SAFE_DELETE_IMAGE(img_betChip);
		img_betChip = null;
		
		cons.SAFE_DELETE_IMAGE(img_IconBonusSlot);
		img_IconBonusSlot = null;
		cons.SAFE_DELETE_IMAGE(img_btnPayout);
		img_btnPayout = null;

		cons.SAFE_DELETE_IMAGE(img_jockpot_txt);
		img_jockpot_txt = null;
		cons.SAFE_DELETE_IMAGE(img_cardSelect);
		img_cardSelect = null;
		cons.SAFE_DELETE_IMAGE(img_cardLight);
		img_cardLight = null;

		cons.SAFE_DELETE_IMAGE(img_txt_hold);
		img_txt_hold = null;

		cons.SAFE_DELETE_IMAGE(img_txt_result);
		img_txt_result = null;
		cons.SAFE_DELETE_IMAGE(img_pair_of);
		img_pair_of = null;

		cons.SAFE_DELETE_IMAGE(img_high);
		img_high = null;

		cons.SAFE_DELETE_IMAGE(img_cardName);
		img_cardName = null;

		cons.SAFE_DELETE_IMAGE(img_cardNames);
		img_cardNames = null;

		cons.SAFE_DELETE_IMAGE(img_jocboNameSm);
		img_jocboNameSm = null;

		cons.SAFE_DELETE_IMAGE(img_jocboNameBonusSlot);
		img_jocboNameBonusSlot = null;

		cons.SAFE_DELETE_IMAGE(img_btnRanking);
		img_btnRanking = null;

		cons.SAFE_DELETE_IMAGE(img_numJocbo);
		img_numJocbo = null;

		cons.SAFE_DELETE_IMAGE(img_numBetting);
		img_numBetting = null;

		cons.SAFE_DELETE_IMAGE(img_numChip);
		img_numChip = null;

		cons.SAFE_DELETE_IMAGE(img_numBigLight);
		img_numBigLight = null;

		cons.SAFE_DELETE_IMAGE(img_pop_chipgain);
		img_pop_chipgain = null;

		cons.SAFE_DELETE_IMAGE(img_txt_win);
		img_txt_win = null;
		
		cons.SAFE_DELETE_IMAGE(img_btn_hero_change);
		img_btn_hero_change = null;

		cons.SAFE_DELETE_IMAGE(img_heroRect);
		img_heroRect = null;
		
		cons.SAFE_DELETE_IMAGE(img_machine);
		img_machine = null;
		
		cons.SAFE_DELETE_IMAGE(img_payBoard);
		img_payBoard = null;

		cons.SAFE_DELETE_IMAGE(img_resultRectSign);
		img_resultRectSign = null;
		
		GameMain.highLowBatting.Free();
		return true;
	}

	/**
	 * All per-frame logic lives in UpdateGame, whose return value is dropped here.
	 */
	@Override
	public void Update()
	{
		UpdateGame();
	}

	@Override
	public void Paint()
	{
		PaintGame();
	}

	/**
	 * Rebuilds the touch buttons for the current step from an empty list; SetStepState calls
	 * GameMain.SetTouch at its end, so buttons follow each step change. Button ids match the codes
	 * PressInput checks: 16 deals, 14 and 15 step the bet down and up, 1 taps a card, 3 and 17 are
	 * the two result choices.
	 */
	@Override
	public void SetTouch(int kind)
	{
		TouchScreen.initTouch();

		if(step == SLOT_MAC_STEP_INPUT_START || step == SLOT_MAC_STEP_INPUT_HOLD || 
			step == SLOT_MAC_STEP_BATTING_RESULT || step == SLOT_MAC_STEP_RESULT_DRAW)
			GameMain.SetBaseTouch();

		if (step == SLOT_MAC_STEP_INPUT_START || step == SLOT_MAC_STEP_RESULT_DRAW) 
		{
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw+290, Graph.lcd_h, 120, 130, 1, 2, 0, 10);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, Graph.lcd_cw-128, Graph.lcd_h, 100, 110, 2, 2, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, Graph.lcd_cw+128, Graph.lcd_h, 100, 110, 0, 2, 0, 0);
		}
		else if (step == SLOT_MAC_STEP_INPUT_HOLD)
		{
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw+290, Graph.lcd_h, 120, 130, 1, 2, 0, 10);
			// one button per card of the hero's hand
			for (int i = 0; i < 5; i++)
			{					
				// One button per card at the card's drawn position, 136 by 200 pixels; the last
				// argument carries the card index 0 to 4.
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(1, Graph.lcd_cw+players[0].cardPos[i].x, 
																Graph.lcd_h+players[0].cardPos[i].y-cardLineY[0], 
																34*4, 50*4, 
																1, 1, 0, i);
			}
		}
		else if(step == SLOT_MAC_STEP_VIEW_RULE)
			GameMain.SetTouchPayout();
		else if(step == SLOT_MAC_STEP_RESULT)
		{
			// With enemy money left the result offers two buttons, 3 to take the high-low bet and
			// 17 to decline; otherwise the whole screen acts as 17.
			if(GameMain.GetEnemyMoney() > 0)
			{
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(3, Graph.lcd_cw+150, Graph.lcd_h-40-40-150, 200, 70, 1, 1, 0, 0);
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw-150, Graph.lcd_h-40-40-150, 200, 70, 1, 1, 0, 1);
			}
			else
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 1);
		}
		else if(step == SLOT_MAC_STEP_BATTING)
		{
			GameMain.highLowBatting.SetTouch(GameMain.highLowBatting.step);
		}
		else if(step == SLOT_MAC_STEP_BATTING_RESULT)
		{
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16,
					Graph.lcd_cw+290, 
					Graph.lcd_h, 
					120, 130, 1, 2, 0, 0);
		}
		else if(step == SLOT_MAC_STEP_BONUS)
		{
			GameMain.bonusGame.TouchSetting(kind, 0);
		}
		else if (step == SLOT_MAC_STEP_RESULT_ENEMY)
		{
			// After a loss: 3 sits on the play-clear item, 4 on the rewarded-ad button drawn at x
			// 70, and a full-screen 17 continues.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(3, 
				Graph.lcd_cw+270,
				Graph.lcd_h-40-40-150, 
				90, 90, 1, 1, 0, 0);

			TouchScreen.mButton[TouchScreen.button_count++].SetButton(4,
														70,
														Graph.lcd_h-40-40-150,
														70, 70,
														1, 1, 0, 0);					

			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 1);
		}
		else
		{
			// Every step not listed above gets one full-screen 16, the same code that deals.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, Graph.lcd_ch, Graph.lcd_w, Graph.lcd_h, 1, 1, 0, 0);
		}
	}

	/**
	 * Releasing a touch clears the pressed key, so a held button does not repeat.
	 */
	@Override
	public boolean TouchRelease(int x, int y)
	{
		GameMain.SetPressKey(-1, 0);
		return true;
	}

	@Override
	public boolean InputProcess(int key)
	{
		return InputKey(key);
	}

	@Override
	public int GetProcState()
	{
		return step;
	}

	/**
	 * Settles the chips of the finished hand and clears its effects, then, only when step is
	 * already INPUT_START, checks whether the stage has ended. SetStepState calls it after step is
	 * set, so entering INPUT_START runs the check, while the calls from RUN_START and PLAY_CLR
	 * skip it.
	 */
	@Override
	public void ApplyAddChipCount()
	{
		if(Applet.playMode == 2)
			ApplyAddChipCount_Solo();
		else
			ApplyAddChipCount_Battle();

		ResetApplyChipCount();

		if(step == SLOT_MAC_STEP_INPUT_START)
		{
			if(GameMain.GetEnemyMoney() <= 0)
			{
				// Stage clear waits while stacked exp money remains and the stack pile is in state
				// 2 with a nonzero stateParam; the return still skips the ad check below.
				if(!(moneyManager.GetAllStackExpMoney() > 0 
					&& moneyManager.stackMoney.state == 2 
					&& moneyManager.stackMoney.stateParam > 0))
					SetStepState(SLOT_MAC_STEP_STAGE_CLEAR, 1, 0);
				return;
			}
			// The hero can only lose the stage outside solo, and the same kind of wait applies
			// with stateParam 0.
			if(GameMain.GetHeroMoney() <= 0 && Applet.playMode != 2)
			{
				if(!(moneyManager.GetAllStackExpMoney() > 0 
					&& moneyManager.stackMoney.state == 2 
					&& moneyManager.stackMoney.stateParam == 0)) 
				{
					SetStepState(SLOT_MAC_STEP_STAGE_BATTLE_FAIL, 1, 0);
				}
				return;
			}
		}

		// A full-screen ad only follows a user win, when the hero's ad flag is not 1 and the
		// scheduled time has passed; each shown ad pushes the next one 15 minutes out.
		if(CharacterManager.defaultHeroData.GetAdView() != 1 
			&& GetCurWinner() == 0 && ClbUtil.CurrentTimeMs() > adFullNextTime)
		{
			adFullNextTime = ClbUtil.CurrentTimeMs() + AD_FULL_NEXT_TIME;
			Applet.netManager.adControl.ShowFullAd(1, 0, 0);
		}
	}

	/**
	 * Cuts running effect timers to at most 5 frames so they end quickly, turns positive result
	 * board counters negative so they fade back to 0, and hides score boards that are showing.
	 */
	public void ResetApplyChipCount()
	{
		if(GameMain.scoreBoardY > 0)
			GameMain.scoreBoardY = -10;

		if(GameMain.countBoardY > 0)
			GameMain.countBoardY = -10;
		
		mission_success_tick = 0;		
		goldGainCnt = 0;
		
		if(battleChipTick_hero > 5)
			battleChipTick_hero = 5;
		else if(battleChipTick_hero < 0)
			battleChipTick_hero = 0;

		if(battleChipTick_enemy > 5)
			battleChipTick_enemy = 5;
		else if(battleChipTick_enemy < 0)
			battleChipTick_enemy = 0;
		
		if(heroResultEff > 5)
			heroResultEff = 5;

		if(enemyResultEff > 5)
			enemyResultEff = 5;

		if(resultBoard_tick > 0)
			resultBoard_tick = -resultBoard_tick;

		if(resultBoardHero_tick > 0)
			resultBoardHero_tick = -resultBoardHero_tick;

		runningResult_tick = 0;
		resultDelay_tick = 0;
	}

	/**
	 * get_chip is the stacked amount without the part GetAllStackExpMoney_ExcludeOut leaves out. A
	 * positive amount is collected with happy faces, and the second argument to
	 * ResultPlusMinusChip is never negative.
	 */
	public void ApplyAddChipCount_Solo()
	{
		long get_chip = moneyManager.GetAllStackExpMoney_ExcludeOut();
		if(get_chip > 0)
		{
			GameMain.GainChipStackExp(0);
			GameMain.FaceChangeHero(1, ClbUtil.Rand_2(40, 70));
			GameMain.FaceChange(2, ClbUtil.Rand_2(50, 80));
			GetBatCnt();
		}
		GameMain.ResultPlusMinusChip(get_chip, get_chip > 0 ? get_chip : 0);
		
		SetChipCount_Game(0);
		SetCurChip_Game(0);
	}

	/**
	 * Settles toward the side with the larger hand gain; with equal gains nothing is collected,
	 * but all four chip counters are still zeroed.
	 */
	public void ApplyAddChipCount_Battle()
	{	
		if(moneyManager.GetAllStackExpMoney_ExcludeOut() > 0)
		{
			if(GetCurChip_Game() > GetCurChip_Enemy())
			{
				GameMain.GainChipStackExp(0);
				GameMain.FaceChangeHero(1, ClbUtil.Rand_2(40, 70));
				GameMain.FaceChange(2, ClbUtil.Rand_2(50, 80));
				GameMain.ResultPlusMinusChip(moneyManager.GetAllStackExpMoney(), moneyManager.GetAllStackExpMoney());
			}
			else if(GetCurChip_Game() < GetCurChip_Enemy())
			{
				GameMain.GainChipStackExp(1);
				GameMain.FaceChangeHero(2, ClbUtil.Rand_2(40, 70));
				GameMain.FaceChange(1, ClbUtil.Rand_2(50, 80));
				GameMain.ResultPlusMinusChip(-moneyManager.GetAllStackExpMoney(), 0);
			}
		}
		
		SetChipCount_Game(0);
		SetCurChip_Game(0);

		SetChipCount_Enemy(0);
		SetCurChip_Enemy(0);
	}
	
	/**
	 * Starts looping track 53 on channel 16 unless it is already playing, so calling it again does
	 * not restart the music.
	 */
	public void SlotInitNormal()
	{
		if(Sound.getCurPlayingIndex(16) != 53)
			Sound.play(53, 0, true, 16); 
	}

	@Override
	public int GetStepState()
	{
		return step;
	}	 
	
	/**
	 * Starts the fade-out; UpdateGame enters pushStep once tick reaches 5, unless the current step
	 * handles its own exit.
	 */
	public void PushStep(int _step)
	{
		pushStep = (byte) _step;
		runState = 2;
		tick = 0;
	}
	
	/**
	 * Records the left step, resets per-step counters, frees the temporary images on a fresh entry
	 * and shows or hides the banner, then runs the entry actions of the new state and finally
	 * rebuilds the touch buttons. The BATTING and BONUS entries return before GameMain.SetTouch;
	 * BONUS_PRE is reached by a nested call that does reach it.
	 */
	@Override
	public void SetStepState(int state, int nRunState, int sub) {
		stepBefore = step;
		
        step = (byte)state;
        runState = (byte)nRunState;
        stepSub = 0;
        tick = 0;
        
        if (nRunState == 1) {
    		for(int i = 0; i < 5; i++)
    		{
    			cons.SAFE_DELETE_IMAGE(GameMain.imgTemp[i]);
    			GameMain.imgTemp[i] = null;
    		}
    	}
    	
    	// Banners stay up only while a result step is entered with runState 0 or 1; every other
    	// call, including the fade-out SetStepState(step, 2, 0) from a result, hides a visible
    	// banner.
    	if (state == SLOT_MAC_STEP_RESULT && (nRunState == 1 || nRunState == 0)) {
    		Applet.netManager.adControl.ShowBannerAll();
        }
    	else if (state == SLOT_MAC_STEP_RESULT_ENEMY && (nRunState == 1 || nRunState == 0)) {
    		Applet.netManager.adControl.ShowBannerAll();
        }
    	else {    		  		
        	if (Applet.netManager.adControl.CheckBannerVisible()) {
            	Applet.netManager.adControl.HideBannerAd();        		
        	}
    	}
    	    	       
        if (state == SLOT_MAC_STEP_READY && nRunState == 1) {
        	runStartTick = 1;
        }
        else if (state == SLOT_MAC_STEP_INPUT_START && nRunState == 1) {
        	//포커 새로 시작..
        	ApplyAddChipCount(); 
        	
        	// A new hand has just settled the last one through ApplyAddChipCount, which may
        	// already have switched to a stage end. The code below resets both hands and the deck,
        	// slides the bottom panels, clears the winner, then handles a pending bonus, the
        	// mission reroll, the skill reset and the music choice.
        	runStartTick = 0;
        	
        	for(int i = 0; i < 2; i++) {
        		players[i].initCard();
        	}
        	        	
        	pockerManager.initCard();
        	
        	
        	GameMain.SoundEff(11, 0, 0, 0);
        	
        	// Whenever the bet panel is showing (0) or the normal panel is mid-slide, this
        	// restarts the swap: bat 10 climbs by 20 per frame through 30, 50, 70, 90 to 110, is
        	// snapped to 150, and normal then rises from -100 back to 0.
        	if (bottom_offset_bat == 0) { 
        		bottom_offset_bat = 10; 
        		bottom_offset_normal = 150;
        	}
        	else if (bottom_offset_normal != 0) { 
        		bottom_offset_bat = 10; 
        		bottom_offset_normal = 150;
        	}
        	      	
        	SetCurWinner((short)-1);
        	
        	// A pending bonus replaces this round; the return skips the mission and music updates,
        	// which run when BONUS_EXIT later enters INPUT_START again.
        	if (GetBonusCnt() > 0) {        		
        		SetStepState(SLOT_MAC_STEP_BONUS_PRE, 1, 0);
        		return;
        	}
        	
            // The mission changes on the 11th round entry, and mission_tick 0 restarts the
            // slide-in of the new name.
            if (++mission_run_tick > 10) {
            	mission_run_tick = 0;
            	mission_tick = 0;
            	mission_before_kind = GetMissionKind();
            	SetMissionKind((byte)ClbUtil.Rand_2(3, 7));
            	
                Sound.SetEf(8);
            }
            
            if (GetHeroSkillMulty() > 1) {
        		SetHeroSkillMulty(1);
        	}
            
            // The tense track 52 plays once the enemy is down to a twentieth of its starting
            // money, for example 1000 of 20000 or less.
            if (GameMain.GetEnemyMoney() > GameMain.GetEnemyInitMoney() / 20) {
            	if(Sound.getCurPlayingIndex(16) != 53) {
	            	Sound.play(53, 0, true, 16);
            	}
            }
            else {
            	if(Sound.getCurPlayingIndex(16) != 52) {
	            	Sound.play(52, 0, true, 16);
            	}
            }
        }
        else if (state == SLOT_MAC_STEP_INPUT_HOLD && nRunState == 1) {
       		// Outside solo the computer picks its holds as soon as the hold step opens;
       		// PlayControl then steps its Ai_Control each frame.
       		for(int i = 0; i < 2; i++) {
        		players[i].initCard();
        	}
        	
        	if(Applet.playMode != 2)
        		players[1].Ai_Calc();
     	}
        else if (state == SLOT_MAC_STEP_RUN_START && nRunState == 1) {
			// A fresh deck (curCardOrder 0) shows that step 0 has just run the new-round setup. A
			// DEAL from step 7 or 10 comes here without it, so only then are the chips applied, the
			// deck shuffled, the bonus checked and the mission rolled here.
			boolean newRound = pockerManager.curCardOrder != 0;
			// This branch runs with step already RUN_START, so ApplyAddChipCount settles chips
			// without its stage-end check.
			if (newRound) {
				ApplyAddChipCount();
				pockerManager.initCard();
			}

			runStartTick = 1;
			stepLevel = 0;

			// When every user card is already face down the closing phase is skipped and stepLevel
			// 1 opens cards directly; a freshly shuffled deck is dealt here, user first, and the
			// computer only if its own cards are all face down.
			if (players[0].GetSameState(PockCard.CARD_STATE_CLOSE) >= 5) {
				stepLevel = 1;
				if (pockerManager.curCardOrder == 0) {
					for (int i = 0; i < 5; i++) {
						players[0].card[i].index = pockerManager.card[pockerManager.curCardOrder++].index;
					}

					if (players[1].GetSameState(PockCard.CARD_STATE_CLOSE) >= 5) {
						for (int i = 0; i < 5; i++) {
							players[1].card[i].index = pockerManager.card[pockerManager.curCardOrder++].index;
						}
					}
				}
			}

			GameMain.SoundEff(11, 0, 0, 0);

			if (bottom_offset_bat == 0) {
				bottom_offset_bat = 10;
				bottom_offset_normal = 150;
			} else if (bottom_offset_normal != 0) {
				bottom_offset_bat = 10;
				bottom_offset_normal = 150;
			}

			SetCurWinner((short) -1);

			// Only a new round can divert to the bonus or count toward the mission; a deal
			// straight after INPUT_START has already done both.
			if (newRound && GetBonusCnt() > 0) {
				SetStepState(SLOT_MAC_STEP_BONUS_PRE, 1, 0);
				return;
			}

			if (newRound && ++mission_run_tick > 10) {
				mission_run_tick = 0;
				mission_tick = 0;
				mission_before_kind = GetMissionKind();
				SetMissionKind((byte) ClbUtil.Rand_2(3, 7));

				Sound.SetEf(8);
			}

			if (GetHeroSkillMulty() > 1) {
				SetHeroSkillMulty(1);
			}

			if (GameMain.GetEnemyMoney() > GameMain.GetEnemyInitMoney() / 20) {
				if (Sound.getCurPlayingIndex(16) != 53) {
					Sound.play(53, 0, true,
							16);
				}
			} else {
				if (Sound.getCurPlayingIndex(16) != 52) {
					Sound.play(52, 0, true,
							16);
				}
			}
        }        
        else if (state == SLOT_MAC_STEP_RUN_HOLD_SOLO && nRunState == 1) {
        	// When all five cards are held there is nothing to discard, so stepLevel 1 skips
        	// straight to opening.
        	runStartTick = 1;
			stepLevel = 0;

			if (players[0].GetCheckHoldCnt() >= 5) {
				stepLevel = 1;
				if (pockerManager.curCardOrder == 0) {
					for (int i = 0; i < 5; i++) {
						players[0].card[i].index = pockerManager.card[pockerManager.curCardOrder++].index;
					}
				}
			}
        }
        else if (state == SLOT_MAC_STEP_RUN_HOLD_BATTLE && nRunState == 1) {
            // Battle draws always start at stepLevel 0, where the computer's hand is revealed
            // first.
            runStartTick = 1;
            stepLevel = 0;
        }
        else if (state == SLOT_MAC_STEP_VIEW_RULE) {
        	
        	// The payout table receives runState so it can fade in or out, and a positive
        	// payBoard_tick is negated so it climbs back to 0.
        	GameMain.SetPayoutTable(nRunState);
        	        	        
        	if (payBoard_tick > 0) {
        		payBoard_tick = -payBoard_tick; 
        	}
        }
        else if (state == SLOT_MAC_STEP_BATTING && nRunState == 1) {
        	// The high-low game runs its own steps from here; this branch returns before touch
        	// buttons are rebuilt.
        	GameMain.highLowBatting.SetStepState(HighLowBatting.SLOT_MAC_STEP_START, 1);
        	return;
        }
        else if (state == SLOT_MAC_STEP_RESULT && (nRunState == 1 || nRunState == 0)) {            
        	// Slides the result panel in: normal 10 climbs to 110, snaps to 150, and bat restarts
        	// from -100 and reaches 0 five frames later.
        	if (bottom_offset_bat != 0) { 
        		bottom_offset_normal = 10; 
        		bottom_offset_bat = 150;
        	}        	
        }	        
        else if (state == SLOT_MAC_STEP_RESULT_ENEMY && (nRunState == 1 || nRunState == 0)) {            
        	if (bottom_offset_bat != 0) { 
        		bottom_offset_normal = 10; 
        		bottom_offset_bat = 150;
        	}        	
        }    
        else if (state == SLOT_MAC_STEP_BONUS && nRunState == 1) {
        	//미션 보너스 단계.. 출력..
        	        	
        	GameMain.bonusGame.Init(GetBatCnt(), GetBonusCnt(), 0);
        	
        	// Clearing the count stops the next round from entering the bonus again, and
        	// mission_run_tick 20 forces a new mission on that round.
        	SetBonusCnt(0);
        	mission_run_tick = 20;
        	return;
        }
        else if (state == SLOT_MAC_STEP_STAGE_CLEAR && (nRunState == 1 || nRunState == 0)) {
        	// StageClear and StageFail run on entry with runState 0 or 1, and each plays its own
        	// effect.
        	GameMain.StageClear();
        	Sound.SetEf(27);
        }
        else if (state == SLOT_MAC_STEP_STAGE_BATTLE_FAIL && (nRunState == 1 || nRunState == 0)) {
        	GameMain.StageFail();
        	Sound.SetEf(23);
        }
        
        GameMain.SetTouch(0, 0);    	
    }
	
	public void SlotRunInit() {
		runStartTick = 1;
	}

	/**
	 * Order matters: no key returns at once, a running game event consumes the key first, and
	 * nothing is handled during a fade-out. PressInput returns -1 on every path, so for its steps
	 * control always reaches KeyPressReset and false.
	 */
	public boolean InputKey(int keyStatus) {		
		if (Applet.keyInput == 0) return false;
		
		if (GameMain.gameEvent.eventCnt > 0 && GameMain.gameEvent.InputKey(Applet.keyInput)) {			
    		Applet.KeyPressReset();    		
			return true;
		}        
        
        if (runState == 2) return false;
        
        if (step == SLOT_MAC_STEP_INPUT_START || step == SLOT_MAC_STEP_INPUT_HOLD        		
        		|| step == SLOT_MAC_STEP_RESULT || step == SLOT_MAC_STEP_RESULT_ENEMY
        		|| step == SLOT_MAC_STEP_RESULT_DRAW || step == SLOT_MAC_STEP_BATTING_RESULT) {
        	if (PressInput() > 0) return true;                
        }
        else if (step == SLOT_MAC_STEP_VIEW_RULE) {
			// Key 17 leaves the rules view by fading back to the step that opened it.
			if (Applet.KeyPressCheck(17)) {
				PushStep(stepBefore);                
            }        	
        }
        else if (step == SLOT_MAC_STEP_BATTING) {
        	GameMain.highLowBatting.InputKey(keyStatus);
        	
        }
        else if (step == SLOT_MAC_STEP_BONUS) {
        	GameMain.bonusGame.InputKey(keyStatus);
        }
        
        Applet.KeyPressReset();
        return false;
	}
	
	/**
	 * One frame: advances counters and runState, slides the bottom panels, counts down effects,
	 * takes a deferred bet, updates the money, jackpot and player objects, and finally runs
	 * PlayControl for the current step.
	 */
	public int UpdateGame() {
		tick++;
		
		mission_tick++;
		
		if (viewtick_bat > 0) {
			viewtick_bat--;
		}
		
		// The fade-in lasts five frames; painting uses tick * 50 as alpha, so 0 to 250.
		if (runState == 1) {
			if (tick == 5) {
				runState = 0;
			}
		}
		else if (runState == 2) 
		{
			// Result steps and PLAY_CLR are left out because PlayControl leaves them itself.
			// Entering pushStep sets runState 1, so this fires only once.
			if (tick >= 5) 
			{
				if (!(step == SLOT_MAC_STEP_RESULT || step == SLOT_MAC_STEP_RESULT_ENEMY || step == SLOT_MAC_STEP_PLAY_CLR)) {
					SetStepState(pushStep, 1, 0);
				}
			}
		}		
		
		// Each panel moves 20 per frame. Leaving 0 upward ends at 150 and starts the other panel
		// at -100, and a negative offset climbs to 0; see the trace in SetStepState.
		if (bottom_offset_normal != 0) { 
    		if (bottom_offset_normal > 0 && bottom_offset_normal < 150) {
    			bottom_offset_normal += 20;
    			if (bottom_offset_normal > 100) {
    				bottom_offset_normal = 150;
    				bottom_offset_bat = -100;
    			}
    		}
    		else if (bottom_offset_normal < 0) {
    			bottom_offset_normal += 20;
    			if (bottom_offset_normal > 0) {
    				bottom_offset_normal = 0;
    			}
    		}
    	}
    	
    	if (bottom_offset_bat != 0) {
    		if (bottom_offset_bat > 0 && bottom_offset_bat < 150) {
    			bottom_offset_bat += 20;
    			
    			if (bottom_offset_bat > 100) {
    				bottom_offset_bat = 150;
    				bottom_offset_normal = -100;
    			}
    		}
    		else if (bottom_offset_bat < 0){
    			bottom_offset_bat += 20;
    			if (bottom_offset_bat > 0) {
    				bottom_offset_bat = 0;
    			}
    		}
    	}
    	
		if (battleChipTick_hero > 0) {
			battleChipTick_hero--;
		}

		if (battleChipTick_enemy > 0) {
			battleChipTick_enemy--;
		}
		
		if (heroResultEff != 0) {
			if (heroResultEff > 0) {
				heroResultEff--;				
			}
			else if (heroResultEff < 0) {
				heroResultEff++;				
			}
		}
		
		if (enemyResultEff != 0) {
			if (enemyResultEff > 0) {
				enemyResultEff--;				
			}
			else if (enemyResultEff < 0) {
				enemyResultEff++;				
			}
		}
		
		if (heroMoneyBoardTick > 0) {
			heroMoneyBoardTick--;
		}
		
		// Positive counters run up to their limit; negated ones climb back to 0 and stay there.
		if (payBoard_tick != 0 && payBoard_tick < 10) {
			payBoard_tick++;
		}
		
		if (resultBoard_tick != 0 && resultBoard_tick < 20) {
			resultBoard_tick++;
		}		
		
		if (resultBoardHero_tick != 0 && resultBoardHero_tick < 20) {
			resultBoardHero_tick++;
		}
		
		if (runningResult_tick != 0) {
			runningResult_tick++;
			if (runningResult_tick == 9) {
				Sound.SetEf(49);
			}
		}	
		
        if (resultDelay_tick > 0) {
        	resultDelay_tick--;
        }
        
        // While a board pattern runs in INPUT_START or RUN_START, it is reset to PATTERN_NONE once
        // Rand(200) falls below tick, which grows more likely the longer the step lasts.
        if (effectControl.pattern != 0) {
			if (step == SLOT_MAC_STEP_INPUT_START || step == SLOT_MAC_STEP_RUN_START) {
				if (ClbUtil.Rand(200) < tick) {
					effectControl.SetPattern(effectControl.winPlayer,
							0, -1, 0, 0, 0);
				}
			}
		}
        
        effectControl.Update();        
        
        // The bet leaves the hero one frame after the deal so the stacks appear once the deal has
        // started.
        if (GetBattleBatDelayTick() > 0) {
        	AddBattleBatDelayTick(-1);
        	
        	if (GetBattleBatDelayTick() == 0) {
        		if(Applet.playMode != 2) {
        			long batingAmount = GetBatCnt();
        			GameMain.AddStackChip(batingAmount, 0);
        			GameMain.AddStackChip(batingAmount, 1);
        		}
        		else {
        			AddCoinHero(-GetBatCnt());        		
        		}
        	}
        }
		
		moneyManager.Update();
	    jackpotManager.Update();
		
		for(int i = 0; i < 2; i++) {
			players[i].Update();
		}    	
		
		// PlayControl returns 0 on every path.
		return PlayControl();
	}

	/**
	 * Draws the board with its hands, then events, then a bonus or high-low overlay, with the
	 * rules table last so it covers the rest.
	 */
	public void PaintGame() {
		int xx = Graph.lcd_cw;
		int yy = Graph.lcd_h + GameMain.board_draw_y;	
		
		DrawSlotBoard(xx, yy);
		
		GameMain.EVE_Draw();
		
		if (step == SLOT_MAC_STEP_BONUS) {
        	GameMain.bonusGame.PaintGame();
        }
        else if (step == SLOT_MAC_STEP_BATTING) {
        	GameMain.highLowBatting.Paint();
        }
        
		if (step == SLOT_MAC_STEP_VIEW_RULE) {
			GameMain.DrawPayoutTable(xx, yy, runState, tick);
		}    	
	}
		
	/**
	 * Deals only while the game is running. With enough chips it schedules the bet for the next
	 * frame and fades into RUN_START. With fewer but some chips it bets everything at once and
	 * enters RUN_START without a fade, for example 60 chips against a bet of 100. With no chips,
	 * solo leaves for screen 40.
	 */
	public boolean SpinSlot() {
	    if (GameMain.gameState != GameMain.GAME_STATE_RUN) return true;
	    
        Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, false);
	    	    	    
        Sound.SetEf(16);
                        
        if (GameMain.GetHeroMoney() >= GetBatCnt()) {
        	viewtick_bat = 0;
    		runCount++;
    		runType = ClbUtil.Rand(2);
    		
    		if(Applet.playMode != 2) {
    			SetBattleBatDelayTick(1);
    		}
    		else {
    			SetBattleBatDelayTick(1);
    		}    		
    		
    		PushStep(SLOT_MAC_STEP_RUN_START);
    		return true;
    	}

    	if (GameMain.GetHeroMoney() > 0) {
    		viewtick_bat = 0;
    		runCount++;
    		runType = ClbUtil.Rand(2);
    		AddCoinHero(-GameMain.GetHeroMoney());
    		SetStepState(SLOT_MAC_STEP_RUN_START, 1, 0);    		
    		return true;
    	}
    	
    	if(Applet.playMode == 2) {
	    	Applet.changeNextScreenDirect(40, 1, 0, 4);
	    	return false;
        }
    	    	
    	return false;
	}
	
	/**
	 * Input is ignored in the first 10 ticks of a step. Keys 11, 10, 5 and 6 work in every listed
	 * step; the rest depend on the step.
	 */
	public int PressInput() {			
		if (tick < 10) return -1;
		
		//스크린으로 이동..
		if (Applet.KeyPressCheck(11)) {
	    	Applet.ChangeMoveTick(-5, 11);
	    	Applet.changeNextScreenDirect(6, 1, 0, 1, false);
	    }
		else if (Applet.KeyPressCheck(10)) {
			// The step is kept in GameMain.stepStore while the rules are shown.
			GameMain.stepStore = step;
			Applet.ChangeMoveTick(-5, 10);
			SetStepState(SLOT_MAC_STEP_VIEW_RULE, 1, 0);		    	
	    }
		else if (Applet.KeyPressCheck(5)) {
			Applet.ChangeMoveTick(-5, 5);
	    	Applet.changeNextScreenDirect(16, 1, 0, 0, false);
		}
		else if (Applet.KeyPressCheck(6)) {
			
			if(Applet.playMode != 2) {
				Applet.ChangeMoveTick(-5, 6);
				// Alternates viewPayout between 1 and 0; solo has no battle payout board to
				// toggle.
				viewPayout = (viewPayout + 1) % 2;
			}
		}
		
		if (step == SLOT_MAC_STEP_INPUT_HOLD) {
			if (Applet.KeyPressCheck(16)) {
				Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, true);
				if(Applet.playMode == 2) {
					SetStepState(SLOT_MAC_STEP_RUN_HOLD_SOLO, 1, 0);
				}
				else {
					//플레이어 2까지 액션이 끝났으면
					if (players[1].bControlEnd) {
						SetStepState(SLOT_MAC_STEP_RUN_HOLD_BATTLE, 1, 0);
					}
					else {
						GameMain.SetErrorLineString("상대방이 아직 홀드 선택중입니다");
					}
				}			
			}
			else if (Applet.KeyPressCheck(1)) {
				// ClickHold receives the card index carried by the tapped button and plays a sound
				// only when it returns true.
				if(players[0].ClickHold(TouchScreen.paramStore))
					GameMain.SoundEff(1, 0, 0, 0);				
			}
		}
		else if (step == SLOT_MAC_STEP_BATTING_RESULT) {
        	if (Applet.KeyPressCheck(16)) {
        		Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, true);
        		// From the high-low result, deal fades back to a new hand and sends the result
        		// boards fading out.
        		PushStep(SLOT_MAC_STEP_INPUT_START);
        		
        		if (resultBoard_tick > 0) {
	        		resultBoard_tick = -resultBoard_tick;
	        	}
	        	
	        	if (resultBoardHero_tick > 0) {
	        		resultBoardHero_tick = -resultBoardHero_tick;
	        	}
        	}    	
        }    
		else if (step == SLOT_MAC_STEP_RESULT) {
			// Waits 20 ticks so a result cannot be dismissed by the tap that ended the draw; key 3
			// starts high-low only while the enemy has money.
			if (tick > 20) {
	        	if (Applet.KeyPressCheck(3)) {
	        		if (GameMain.GetEnemyMoney() > 0) {
	        			Applet.ChangeMoveTick(-5, 3);
	        			SetStepState(SLOT_MAC_STEP_BATTING, 1, 0);
	        		}	        		
	        	}
	        	else if (Applet.KeyPressCheck(17)) {
		    		Applet.ChangeMoveTick(-5, 17, 1, true);
		    		// Fading out the same step lets PlayControl choose the exit after five ticks.
		    		SetStepState(step, 2, 0);				        		
	        		
	        		if (resultBoard_tick > 0) {
		        		resultBoard_tick = -resultBoard_tick;
		        	}
		        	
		        	if (resultBoardHero_tick > 0) {
		        		resultBoardHero_tick = -resultBoardHero_tick;
		        	}
		    	}
	        }    				
		}	
		else if (step == SLOT_MAC_STEP_RESULT_ENEMY) {
			if (tick > 20 && (runState != 2)) {
	        	if (Applet.KeyPressCheck(17)) {
	        		Applet.ChangeMoveTick(-5, 17, 1, true);
		    		SetStepState(step, 2, 0);				        		
	        		
	        		if (resultBoard_tick > 0) {
		        		resultBoard_tick = -resultBoard_tick;
		        	}
		        	
		        	if (resultBoardHero_tick > 0) {
		        		resultBoardHero_tick = -resultBoardHero_tick;
		        	}
		    	}
	        	else if (Applet.KeyPressCheck(3)) {
	        		Applet.ChangeMoveTick(-5, 3);
	        		
	        		// Key 3 here opens screen 40 with 18 when play-clear items remain, otherwise
	        		// screen 6 with 3.
	        		if(CharacterManager.defaultHeroData.GetPlayClrCnt() > 0) {
	        			Applet.changeNextScreenDirect(40, 1, 0, 18);
	        		}
	        		else {
	        			Applet.changeNextScreenDirect(6, 1, 0, 3);
	        		}
	        	}
	        	else if (Applet.KeyPressCheck(4)) {
	        		// Key 4 only acts while adControl reports the rewarded button as available.
	        		if (Applet.netManager.adControl.CheckAvailRvBtn(3, 0, 0)) {
			        	Applet.ChangeMoveTick(-5, 4);
			        	
			        	Applet.changeNextScreenDirect(18, 1, 0, 0);
			        }
		    	}
	        }    				
		}
		else {
    		// INPUT_START, RESULT_DRAW and other steps: 16 deals, 14 and 15 step the bet and show
    		// the bet count for 10 frames.
    		if (Applet.KeyPressCheck(16)) {    			
    			SpinSlot();
    			return -1;
    		}
    		else if (Applet.KeyPressCheck(14)) {            	
            	Applet.ChangeMoveTick(-5, 14, false);
            	Sound.SetEf(50);
            	
            	viewtick_bat = 10;
            	
            	BattingDown();
            }
            else if (Applet.KeyPressCheck(15)) {
            	Applet.ChangeMoveTick(-5, 15, false);
            	Sound.SetEf(50);
            	
            	viewtick_bat = 10;
            	
            	BattingUp();
            }
		}               
    	
    	return -1;
	}
        
    /**
     * Per-step timed logic. The card steps share a pattern: runStartTick advances each frame, a
     * card changes state every fifth tick, and stepLevel moves on once every card has reached the
     * expected state.
     */
    public int PlayControl() {

        switch (step) {
            case SLOT_MAC_STEP_BONUS_PRE:
                // The bonus announcement stays for 60 ticks before fading into BONUS.
                if (runState != 2) {
                    if (tick > 60) {
                        PushStep(SLOT_MAC_STEP_BONUS);
                    }
                }
                break;
            case SLOT_MAC_STEP_BONUS:
                if(GameMain.bonusGame.UpdateGame()>0)SetStepState(SLOT_MAC_STEP_BONUS_EXIT,1,0);
                break;
            case SLOT_MAC_STEP_BONUS_EXIT:
                // Ten ticks after the bonus the stage ends if the enemy is out of money; otherwise
                // a new hand starts.
                if(tick>10){
                    if(GameMain.GetEnemyMoney()<=0){
                        SetStepState(SLOT_MAC_STEP_STAGE_CLEAR,1,0);
                        break;
                    }else{
                        SetStepState(SLOT_MAC_STEP_INPUT_START,1,0);
                    }
                }break;
                
            case SLOT_MAC_STEP_READY:
                // Dealing waits until the board has reached board_draw_y 0. Cards arrive when
                // runStartTick % 5 == 4, that is at 4, 9, 14, 19 and 24, giving card indexes 0 to
                // 4 from runStartTick / 5.
                if (GameMain.board_draw_y == 0) {
                    if (Applet.playMode != 2) {
                        if (runStartTick > 0) {
                            runStartTick++;
                            if (runStartTick % 5 == 4) {
                                int idx = runStartTick / 5;
                                if (idx < 5) {
                                    players[0].card[idx].ChangeState(PockCard.CARD_STATE_RECEICE);
                                    players[1].card[idx].ChangeState(PockCard.CARD_STATE_RECEICE);
                                }
                            }
                            // After the fifth card is requested, INPUT_START starts once every
                            // card counted (both hands outside solo) has reached CARD_STATE_CLOSE,
                            // and runStartTick -1 stops this branch.
                            if (runStartTick > 10) {
                                int cnt = players[0].GetSameState(PockCard.CARD_STATE_CLOSE);
                                int cnt2 = players[1].GetSameState(PockCard.CARD_STATE_CLOSE);
                                if (cnt >= 5 && cnt2 >= 5) {
                                    SetStepState(SLOT_MAC_STEP_INPUT_START, 1, 0);
                                    runStartTick = -1;
                                }
                            }
                        }
                    } else {
                        if (runStartTick > 0) {
                            runStartTick++;
                            if (runStartTick % 5 == 4) {
                                int idx = runStartTick / 5;
                                if (idx < 5) {
                                    players[0].card[idx].ChangeState(PockCard.CARD_STATE_RECEICE);
                                }
                            }
                            if (runStartTick > 10) {
                                if (players[0].GetSameState(PockCard.CARD_STATE_CLOSE) >= 5) {
                                    SetStepState(SLOT_MAC_STEP_INPUT_START, 1, 0);
                                    runStartTick = -1;
                                }
                            }
                        }
                    }
                }
                break;
            case SLOT_MAC_STEP_PLAY_CLR:
                // Play-clear sequence: at tick 20 one item is spent, the larger gain is moved to
                // the game side and settled; after tick 50 the step fades out and INPUT_START
                // follows without a fade-in.
                if (runState == 2) {
                    if (tick > 5) {
                        SetStepState(SLOT_MAC_STEP_INPUT_START, 0, 0);
                    }
                } else {
                    if (tick > 50) {
                        SetStepState(step, 2, 0);
                        if (bottom_offset_bat == 0) {
                            bottom_offset_bat = 10;
                            bottom_offset_normal = 150;
                        } else if (bottom_offset_normal != 0) {
                            bottom_offset_bat = 10;
                            bottom_offset_normal = 150;
                        }
                    }else if(tick==20){
                        CharacterManager.defaultHeroData. AddPlayClrCnt(-1);
                            // the larger chip count always goes to the game side
                            if (GetCurChip_Enemy() > GetCurChip_Game()) {
                                long enemyChip = GetCurChip_Enemy();
                                SetCurChip_Enemy(GetCurChip_Game());
                                SetCurChip_Game(enemyChip);
                            }
                        // step is PLAY_CLR here, so the settlement skips the stage-end check.
                        ApplyAddChipCount();
                        Sound.SetEf(42);
                    }
                }
                break;
            case SLOT_MAC_STEP_INPUT_HOLD:
                // enemy AI turn
                if (Applet.playMode != 2) {
                    players[1].Ai_Control(++runStartTick);
                }
                break;
            case SLOT_MAC_STEP_RUN_START:
                // stepLevel 0 closes the old cards at tick 4 and, once all are face down, takes
                // five new cards per hand from the deck, user first. stepLevel 1 opens only the
                // user's cards, one per five ticks, and ends in INPUT_HOLD.
                if (runStartTick > 0) {
                    runStartTick++;
                    if (stepLevel == 0) {
                        if (runStartTick == 4) {
                            for (int i = 0; i < 5; i++) {
                                if (players[0].card[i].state != PockCard.CARD_STATE_CLOSE) {
                                    players[0].card[i].ChangeState(PockCard.CARD_STATE_CLOSING);
                                }
                                if (Applet.playMode != 2 && players[1].card[i].state != PockCard.CARD_STATE_CLOSE) {
                                    players[1].card[i].ChangeState(PockCard.CARD_STATE_CLOSING);
                                }
                            }
                        }
                        if (runStartTick > 5) {
                            if (Applet.playMode != 2) {
                                if (players[0].GetSameState(PockCard.CARD_STATE_CLOSE) >= 5 && players[1].GetSameState(PockCard.CARD_STATE_CLOSE) >= 5) {
                                    runStartTick = 1;
                                    stepLevel = 1;
                                    for (int j = 0; j < 2; j++) {
                                        for (int i = 0; i < 5; i++) {
                                            players[j].card[i].index = pockerManager.card[pockerManager.curCardOrder++].index;
                                        }
                                    }
                                }
                            } else {
                                if (players[0].GetSameState(PockCard.CARD_STATE_CLOSE) >= 5) {
                                    runStartTick = 1;
                                    stepLevel = 1;
                                    for (int i = 0; i < 5; i++) {
                                        players[0].card[i].index = pockerManager.card[pockerManager.curCardOrder++].index;
                                    }
                                }
                            }
                        }
                    } else if (stepLevel == 1) {
                        if (runStartTick % 5 == 4) {
                            int idx = runStartTick / 5;
                            if (idx < 5) {
                                players[0].card[idx].ChangeState(PockCard.CARD_STATE_OPENNING);
                            }
                        }
                        if (runStartTick > 10 && players[0].GetSameState(PockCard.CARD_STATE_OPEN) >= 5) {
                            SetStepState(SLOT_MAC_STEP_INPUT_HOLD, 1, 0);
                            runStartTick = -1;
                        }
                    }
                }
                break;

            // stepLevel 0 closes each unheld card at tick 4 and waits for 5 minus the held count
            // to be face down; each unheld slot then takes the next deck card, so two holds draw
            // three. stepLevel 1 opens the leftmost closed card every five ticks.
            case SLOT_MAC_STEP_RUN_HOLD_SOLO:
                if (runStartTick > 0) {
                    runStartTick++;
                    if (stepLevel == 0) {
                        // discard the cards that are not held
                        if (runStartTick == 4) {
                            for (int i = 0; i < 5; i++) {
                                if (players[0].CheckHold(i) == false) {
                                    players[0].card[i].ChangeState(PockCard.CARD_STATE_CLOSING);
                                }
                            }
                        }
                        if (runStartTick > 5) {
                            if (players[0].GetSameState(PockCard.CARD_STATE_CLOSE) >= 5 - players[0].GetCheckHoldCnt()) {
                                runStartTick = 1;
                                stepLevel = 1;
                                for (int i = 0; i < 5; i++) {
                                    if (players[0].CheckHold(i) == false) {
                                        players[0].card[i].index = pockerManager.card[pockerManager.curCardOrder].index;
                                        pockerManager.curCardOrder++;
                                    }
                                }
                            }
                        }
                    } else if (stepLevel == 1) {
                        if (runStartTick % 5 == 4) {
                            for (int i = 0; i < 5; i++) {
                                if (players[0].card[i].state == PockCard.CARD_STATE_CLOSE) {
                                    players[0].card[i].ChangeState(PockCard.CARD_STATE_OPENNING);
                                    break;
                                }
                            }
                        }
                        if (runStartTick > 10 && players[0].GetSameState(PockCard.CARD_STATE_OPEN) >= 5) {
                            // Scoring fills curChipGain; a positive value is a win, zero goes to
                            // RESULT_DRAW.
                            CheckSlotMachineScore_Solo();
                            if (GetCurChip_Game() > 0) {
                                heroResultEff = 100000;
                                enemyResultEff = -100;
                                GameMain.AddStackChip(GetCurChip_Game(), 1);

                                GameMain.FaceChangeHero(1, ClbUtil.Rand_2(40, 70));

                                // Reactions come in three tiers: straight or better, two pair or
                                // better, and one pair.
                                int winRank = players[0].checkResult.jockbo;
                                if (winRank >= JOCBO_KIND_STRAIGHT) {
                                    GameMain.FaceChange(5, ClbUtil.Rand_2(40, 70), false);
                                    Sound.SetSound(45, 0, false, 17);
                                } else if (winRank >= JOCBO_KIND_TWOPAIR) {
                                    GameMain.FaceChange(4, ClbUtil.Rand_2(40, 70), false);
                                } else {
                                    GameMain.FaceChange(3, ClbUtil.Rand_2(40, 70), false);
                                }
                                Sound.SetEf(winRank >= JOCBO_KIND_TWOPAIR ? 42 : 41);

                                // The board pattern is the rank capped at 5: one pair runs
                                // PATTERN_RIGHT, two pair LEFT, three of a kind EXPAND, straight
                                // SHRINK, flush and above BLINK_LEFT.
                                effectControl.SetPattern(0, ((winRank < 6) ? winRank : 5), -1, 0, 0, 0);
                                SetStepState(SLOT_MAC_STEP_RESULT, 1, 0);
                                luckCnt = 1;
                            } else {

                                SetStepState(SLOT_MAC_STEP_RESULT_DRAW, 1, 0);
                                // Java remainders keep the dividend's sign, so after a win luckCnt
                                // goes 0, -1, -2, -3, -4; at -4 the face changes with 40, and next
                                // at -7 with 70.
                                luckCnt--;
                                if (luckCnt < -3 && luckCnt % 3 == -1) {
                                    GameMain.FaceChange(2,-(luckCnt*10), true);
                                }
                                Sound.SetEf(47);
                            }
                            if (luckCnt > 0) {
                                GameMain.SoundEff(18, 0, 0, 0);
                            } else {
                                GameMain.SoundEff(17, 1, 0, 0);
                            }
                        }
                    }
                }
                break;

            case SLOT_MAC_STEP_RUN_HOLD_BATTLE:
                // Battle draw in nine sub-phases: 0 reveals the computer's first hand, 1 pauses, 2
                // discards its unheld cards, 3 reveals its new cards, 4 rates its hand, 5 and 6 do
                // the user's discard and reveal, 7 rates the user's hand, 8 scores. The jockboTick
                // counters advance once a rating has started them.
                if (runStartTick > 0) {
                    if (players[0].checkResult.jockboTick > 0) {
                        players[0].checkResult.jockboTick++;
                    }
                    if (players[1].checkResult.jockboTick > 0) {
                        players[1].checkResult.jockboTick++;
                    }
                    runStartTick++;
                    if (stepLevel == 0) {
                        // reveal the enemy cards one by one
                        if (runStartTick % 5 == 4) {
                            for (int i = 0; i < 5; i++) {
                                if (players[1].card[i].state == PockCard.CARD_STATE_CLOSE) {
                                    players[1].card[i].ChangeState(PockCard.CARD_STATE_OPENNING);
                                    break;
                                }
                            }
                        }
                        if (runStartTick > 10) {
                            if (players[1].GetSameState(PockCard.CARD_STATE_OPEN) >= 5) {
                                stepLevel = 1;
                                runStartTick = 1;
                            }
                        }
                    } else if (stepLevel == 1) {
                        if (runStartTick > 10) {
                            stepLevel = 2;
                            runStartTick = 1;
                        }
                    } else if (stepLevel == 2) {
                        if (runStartTick == 4) {
                            for (int i = 0; i < 5; i++) {
                                if (players[1].CheckHold(i) == false) {
                                    players[1].card[i].ChangeState(PockCard.CARD_STATE_CLOSING);
                                }
                            }
                        }
                        if (runStartTick > 5) {
                            if (players[1].GetSameState(PockCard.CARD_STATE_CLOSE) >= 5 - players[1].GetCheckHoldCnt()) {
                                stepLevel = 3;
                                runStartTick = 1;
                                for (int i = 0; i < 5; i++) {
                                    if (players[1].CheckHold(i) == false) {
                                        players[1].card[i].index = pockerManager.card[pockerManager.curCardOrder].index;
                                        pockerManager.curCardOrder++;
                                    }
                                }
                            }
                        }
                    } else if (stepLevel == 3) {
                        if (runStartTick % 5 == 4) {
                            for (int i = 0; i < 5; i++) {
                                if (players[1].card[i].state == PockCard.CARD_STATE_CLOSE) {
                                    players[1].card[i].ChangeState(PockCard.CARD_STATE_OPENNING);
                                    break;
                                }
                            }
                        }
                        if (runStartTick > 10) {
                            if (players[1].GetSameState(PockCard.CARD_STATE_OPEN) >= 5) {
                                stepLevel = 4;
                                runStartTick = 1;
                            }
                        }
                    } else if (stepLevel == 4) {
                        // The computer's hand is rated at tick 10 and a second effect plays at 25;
                        // the phase ends after 70 ticks.
                        if (runStartTick > 70) {
                            stepLevel = 5;
                            runStartTick = 1;
                        } else if (runStartTick == 25) {
                            Sound.SetEf(24);
                        } else if (runStartTick == 10) {
                            players[1].CheckJockbo(Applet.playMode);
                            Sound.SetEf(37);

                        }

                    } else if (stepLevel == 5) {
                        if (runStartTick == 4) {
                            for (int i = 0; i < 5; i++) {
                                if (players[0].CheckHold(i) == false) {
                                    players[0].card[i].ChangeState(PockCard.CARD_STATE_CLOSING);
                                }
                            }
                        }
                        if (runStartTick > 5) {
                            if (players[0].GetSameState(PockCard.CARD_STATE_CLOSE) >= 5 - players[0].GetCheckHoldCnt()) {
                                stepLevel = 6;
                                runStartTick = 1;
                                for (int i = 0; i < 5; i++) {
                                    if (players[0].CheckHold(i) == false) {
                                        players[0].card[i].index = pockerManager.card[pockerManager.curCardOrder].index;
                                        pockerManager.curCardOrder++;
                                    }
                                }
                            }
                        }
                    } else if (stepLevel == 6) {
                        if (runStartTick % 5 == 4) {
                            for (int i = 0; i < 5; i++) {
                                if (players[0].card[i].state == PockCard.CARD_STATE_CLOSE) {
                                    players[0].card[i].ChangeState(PockCard.CARD_STATE_OPENNING);
                                    break;
                                }
                            }
                        }
                        if (runStartTick > 10) {
                            if (players[0].GetSameState(PockCard.CARD_STATE_OPEN) >= 5) {
                                stepLevel = 7;
                                runStartTick = 1;
                            }
                        }
                    } else if (stepLevel == 7) {
                        // The check for > 10 comes first, so the rating at exactly 10 runs once
                        // and the next tick moves on.
                        if (runStartTick > 10) {
                            stepLevel = 8;
                            runStartTick = 1;
                        } else if (runStartTick == 10) {
                            players[0].CheckJockbo(Applet.playMode);
                            Sound.SetEf(37);

                        }

                    } else if (stepLevel == 8) {
                        if (runStartTick > 10) {
                            // Both gains 0 is a draw; the user wins only with a strictly larger
                            // gain, and every other case, equal positive gains included, goes to
                            // the computer.
                            CheckSlotMachineScore_Battle();
                            if (GetCurChip_Game() <= 0 && GetCurChip_Enemy() <= 0) {

                                heroResultEff = -100;
                                enemyResultEff = -100;

                                GameMain.FaceChangeHero(2,ClbUtil.Rand_2(40,70));
                                GameMain.FaceChange(3, ClbUtil.Rand_2(50, 80), false);
                                Sound.SetEf(46);
                                SetStepState(SLOT_MAC_STEP_RESULT_DRAW, 1, 0);
                            } else if (GetCurChip_Game() > GetCurChip_Enemy()) {
                                heroResultEff = 100000;
                                enemyResultEff = -100;
                                GameMain.AddStackChip(GetCurChip_Game(), 1);
                                GameMain.FaceChangeHero(1,ClbUtil.Rand_2(40,70));

                                int winRank = players[0].checkResult.jockbo;
                                if (winRank >= JOCBO_KIND_STRAIGHT) {
                                    GameMain.FaceChange(5,ClbUtil.Rand_2(40,70), false);
                                    Sound.SetSound(45, 0, false, 17);
                                } else if (winRank >= JOCBO_KIND_TWOPAIR) {
                                    GameMain.FaceChange(4,ClbUtil.Rand_2(40,70), false);
                                } else {
                                    GameMain.FaceChange(3,ClbUtil.Rand_2(40,70), false);
                                }

                                // Battle plays the stronger sound from three of a kind upward,
                                // while solo does so from two pair.
                                Sound.SetEf(winRank >= JOCBO_KIND_3CARD ? 42 : 41);
                                effectControl.SetPattern(0, winRank < 6 ? winRank : 5, -1, 0, 0, 0);
                                SetStepState(SLOT_MAC_STEP_RESULT, 1, 0);
                                luckCnt = 1;
                            } else {
                                heroResultEff = -100;
                                enemyResultEff = 100000;
                                GameMain.AddStackChip(GetCurChip_Enemy(), 0);
                                GameMain.FaceChangeHero(2,ClbUtil.Rand_2(40,70));
                                GameMain.FaceChange(1, ClbUtil.Rand_2(50, 80), false);
                                Sound.SetEf(47);
                                SetStepState(SLOT_MAC_STEP_RESULT_ENEMY, 1, 0);
                            }
                            if (luckCnt > 0) {
                                GameMain.SoundEff(18, 0, 0, 0);
                            } else {
                                GameMain.SoundEff(17, 1, 0, 0);
                            }
                        }
                    }
                }
                break;
            case SLOT_MAC_STEP_RESULT:
            case SLOT_MAC_STEP_RESULT_ENEMY:
            case SLOT_MAC_STEP_RESULT_DRAW:
                // Result steps keep the hand-name animations running. After the fade-out PLAY_CLR
                // starts if it was pushed, with a full win presentation; otherwise a new hand
                // begins.
                players[0].checkResult.jockboTick++;
                players[1].checkResult.jockboTick++;
                if (runState == 2) {
                    if (tick > 5) {
                        if (step == SLOT_MAC_STEP_RESULT_ENEMY && pushStep == SLOT_MAC_STEP_PLAY_CLR) {

                            SetStepState(SLOT_MAC_STEP_PLAY_CLR, 1, 0);
                            pushStep = 0;
                            effectControl.SetPattern(0, 5, 40, 10000, 0, 0);
                            GameMain.FaceChangeHero(1,200);
                            GameMain.FaceChange(2, 200);
                            heroResultEff = 100000;
                            enemyResultEff = -100;
                            Sound.SetSound(45, 0, false, 17);
                            break;
                        }
                        SetStepState(SLOT_MAC_STEP_INPUT_START, 1, 0);
                    }
                }
                break;

            case SLOT_MAC_STEP_BATTING:
                // When high-low finishes, a failed run returns to a new hand. A success shows the
                // result settled, runState 0 and tick 10, so PressInput accepts deal on the first
                // frame.
                if (GameMain.highLowBatting.Update() > 0 && runState != 2) {
                    if (GameMain.highLowBatting.failOpenCardCnt > 0) {
                        PushStep(SLOT_MAC_STEP_INPUT_START);
                    } else {
                        SetStepState(SLOT_MAC_STEP_BATTING_RESULT, 1, 0);
                        runState = 0;
                        this.tick = 10;
                    }
                }
                break;

        }

        return 0;
    }

    /**
     * Rates the user's hand and always marks the user as winner; only ranks 1 to 9 pay. Four of a
     * kind pays a tenth of the jackpot, a straight flush a fiftieth and a royal flush all of it;
     * for example 125385 gives 12538 for four of a kind. The payout is payoutMoney[rank] * bet *
     * multiplier, so a flush with bet 100 and an active skill pays 6 * 100 * 3 = 1800.
     */
    public void CheckSlotMachineScore_Solo() {
        PockerPlayer pocker = players[PLAYER_USER];
        pocker.CheckJockbo(Applet.playMode);
        SetCurWinner((short) PLAYER_USER);

        int my_rank = pocker.checkResult.jockbo;
        // A high-card hand leaves curChipGain at 0, which sends PlayControl to RESULT_DRAW.
        if (my_rank > JOCBO_KIND_NONE && my_rank < JOCBO_KIND_MAXNUM) {
            for (int k = 0; k < pocker.checkResult.jocboCardCnt; k++) {
                pocker.card[pocker.checkResult.jocboCardIndexs[k]].ChangeEff(PockCard.CARD_EFF_BOMB);
            }
            if (my_rank >= JOCBO_KIND_4CARD) {
                long jackpot = GetJackpotCnt();
                if (my_rank == JOCBO_KIND_4CARD) {
                    jackpot /= 10;
                } else if (my_rank == JOCBO_KIND_STRAIGHT_FLUSH) {
                    jackpot /= 50;
                }
                GameMain.SetEvent(4, 1, (int) jackpot, 0, 0, 0, 0, 0);

                // Larger jackpot shares pay out in smaller steps: above 100000 is level 2 and
                // above 20000 level 1; 12538 stays level 0.
                int jackpotLv = 0;
                if (jackpot > 100000) {
                    jackpotLv = 2;
                } else if (jackpot > 20000) {
                    jackpotLv = 1;
                }
                jackpotManager.SetJackpotMoney(jackpot, jackpotLv);
            }
            
            // The multiplier is set before AddChip below, so it applies to this hand.
            if (CharacterManager.CheckJocboSuccess(my_rank, CharacterManager.defaultHeroData.GetCurHero())) {
                SetHeroSkillMulty(3);
                GameMain.SetEvent(5, 1, 2, 0, 0, 0, 0, 0);
            }
            if (my_rank == GetMissionKind()) {
                SetBonusCnt(bonusSlotCnt[my_rank]);
                GameMain.SetEvent(3, 1, bonusSlotCnt[my_rank] * 2, 0, 0, 0, 0, 0);
            }

            if (my_rank >= JOCBO_KIND_STRAIGHT) {
                GameMain.SetEvent(6, 1, my_rank - JOCBO_KIND_STRAIGHT, 0, 0, 0, 0, 0);
            }
            GameMain.AddChip(payoutMoney[my_rank]*GetBatCnt()*GetHeroSkillMulty());
        }

    }
	
	/**
	 * Pays the winning side of a battle. CheckJockboWinner returns the winner's index plus one,
	 * and a value of 0 or less leaves both gains untouched. Any rank, high card included, pays
	 * payoutMoney_battle[rank] times the bet, so a winning high card at bet 50 pays 50.
	 */
	public void CheckSlotMachineScore_Battle()
	{
		int win = pockerManager.CheckJockboWinner(players[PLAYER_USER].checkResult, players[PLAYER_COM].checkResult);
		int aliveIndex = win - 1;
		
		if(aliveIndex < 0)
			return;
		
		int rank = players[aliveIndex].checkResult.jockbo;

		if(rank >= JOCBO_KIND_NONE && rank < JOCBO_KIND_MAXNUM)
		{
			SetCurWinner((short) aliveIndex);
			for(int i =0; i < players[aliveIndex].checkResult.jocboCardCnt; i++ )
			{
				players[aliveIndex].card[players[aliveIndex].checkResult.jocboCardIndexs[i]].ChangeEff( PockCard.CARD_EFF_BOMB );
			}																																			

			if(aliveIndex == PLAYER_USER)//내가 이겼어......
			{
				if(rank >= JOCBO_KIND_4CARD)
				{
					long jackpot = GetJackpotCnt();
					if( rank == JOCBO_KIND_4CARD)
					{
						jackpot = jackpot/ 10;
					}
					else if (rank == JOCBO_KIND_STRAIGHT_FLUSH)
					{
						jackpot = jackpot/ 50;
					}
					
					
					GameMain.SetEvent(4,1, (int) jackpot , 0,0,0,0,0);
					
					// Battle jackpots always use payout level 0, whatever their size.
					jackpotManager.SetJackpotMoney(jackpot, 0);
				}

				if(rank == GetMissionKind())
				{
					SetBonusCnt(bonusSlotCnt[rank]);
					// Battle announces the bonus count itself, where solo announces twice the
					// count.
					GameMain.SetEvent(3, 1, bonusSlotCnt[rank], 0, 0, 0, 0, 0);
				}

				if(rank >= JOCBO_KIND_STRAIGHT)
					GameMain.SetEvent(6,1, rank-JOCBO_KIND_STRAIGHT , 0,0,0,0,0);
				
				GameMain.AddChip(payoutMoney_battle[rank] * GetBatCnt());
			}
			else
			{
				GameMain.AddChip_Enemy(payoutMoney_battle[rank] * GetBatCnt());
			}
		}
	}
	
	/**
	 * Maps a chip amount to its bet step only on an exact match, for example 300 to 6; unmatched
	 * amounts such as 250 map to 0.
	 */
	private int GetBatIndexByMoney ( int money )
	{
		for(int i =0; i < defaultBettingCnt.length; i++)
		{
			if(defaultBettingCnt[i] == money)
				return i;
		}
		
		return 0;
	}
	
	/**
	 * Lowers the bet one step unless the next step is below the stage minimum of the mode. In
	 * invite mode with invite data any change is refused with a message. Returns true only when
	 * the index moved.
	 */
	private boolean BattingDown()
	{
		if(GetBatIndex() > 0)
		{
			if( Applet.playMode == 0 )
			{
				int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
				int minBet = CharacterManager.battingMinBattle[stageNo];
				
				if(defaultBettingCnt[GetBatIndex() - 1] < minBet)
				{
					Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2 [ LanguageGlobal.STR_ETC_CUR_STAGE_BAT_MIN] , minBet);
					GameMain.SetErrorLineString( Applet.tempString);
					return false;
				}
			}
			else if ( Applet.playMode == 2 )
			{
				int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
				int minBet = CharacterManager.battingMinSolo[stageNo];
				
				if(defaultBettingCnt[GetBatIndex() - 1] < minBet)
				{
					Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2 [ LanguageGlobal.STR_ETC_CUR_STAGE_BAT_MIN] , minBet);
					GameMain.SetErrorLineString( Applet.tempString);
					return false;
				}
			}
			else
			{
				if(Applet.inviteData.curInviteData != null )
				{
					short batCnt = Applet.inviteData.curInviteData.GetBatCnt();
					
					Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2 [ LanguageGlobal.STR_ETC_CUR_STAGE_BAT_MIN] , (int) batCnt);
					GameMain.SetErrorLineString( Applet.tempString);
					
					return false;
				}
			}
			
			AddBatIndex(-1);

			ApplyBettingUp();
			
			SlotBattingChange();
			
			return true;
		}

		return false;
	}
	
	/**
	 * Raises the bet one step within the stage maximum, with the same invite-mode refusal; at the
	 * last step it plays effect 3 and shows the maximum message.
	 */
	private boolean BattingUp()
	{
		if(GetBatIndex() < defaultBettingCnt.length - 1)
		{

			if( Applet.playMode == 0 )
			{
				int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
				int maxBet = CharacterManager.battingMaxBattle[stageNo];
				
				if(defaultBettingCnt[GetBatIndex() + 1] > maxBet)
				{
					Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2 [ LanguageGlobal.STR_ETC_CUR_STAGE_BAT_MAX] , maxBet);
					GameMain.SetErrorLineString( Applet.tempString);
					return false;
				}
			}
			else if ( Applet.playMode == 2 )
			{
				int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
				int maxBet = CharacterManager.battingMaxSolo[stageNo];
				
				if(defaultBettingCnt[GetBatIndex() + 1] > maxBet)
				{
					Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2 [ LanguageGlobal.STR_ETC_CUR_STAGE_BAT_MAX] , maxBet);
					GameMain.SetErrorLineString( Applet.tempString);
					return false;
				}
			}
			else
			{
				if(Applet.inviteData.curInviteData != null )
				{
					short batCnt = Applet.inviteData.curInviteData.GetBatCnt();
					Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2 [ LanguageGlobal.STR_ETC_CUR_STAGE_BAT_MAX] , (int) batCnt );
					GameMain.SetErrorLineString( Applet.tempString);
					return false;
				}
			}
			
			AddBatIndex(1);
			ApplyBettingUp();
			
			SlotBattingChange();
			return true;
		}
		
		Sound.SetEf(3);
		GameMain.SetErrorLineString( LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_BAT_MAX] );
		return false;
	}
	
	
	/**
	 * Highest step whose value is within the stage maximum, scanning down from 11 and stopping at
	 * 0; a maximum of 250 gives index 5 (200). In invite mode it is the invite bet's step, or 0
	 * without invite data.
	 */
	private int BatMaxIndex()
	{
		int maxBat = 11 ;
		int cMax;
		
		if( Applet.playMode == 0 || Applet.playMode == 2 )
		{
			int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
			
			
			if( Applet.playMode == 0 )
			{
				cMax = CharacterManager.battingMaxBattle[stageNo];
			}
			else // 솔로
			{
				cMax = CharacterManager.battingMaxSolo[stageNo];
			}
			
			while(maxBat > 0 )
			{
				if(defaultBettingCnt[maxBat] <= cMax)
					break;
				
				--maxBat;
			}
		}
		else
		{
			if(Applet.inviteData.curInviteData != null )
			{
				short batCnt = Applet.inviteData.curInviteData.GetBatCnt(); 
				batCnt = (short) GetBatIndexByMoney(batCnt);
				maxBat = batCnt;
			}
			else
			{
				maxBat = 0;
			}
		}
		
		return maxBat;
	}
	
	/**
	 * Lowest step whose value reaches the stage minimum, scanning up and stopping at 10; a minimum
	 * of 40 gives index 3 (50). In invite mode it is the invite bet's step.
	 */
	private int BatMinIndex()
	{
		int minBat = 0 ;
		int cMin;
		
		if( Applet.playMode == 0 )
		{
			int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
			
			cMin = CharacterManager.battingMinBattle[stageNo];
			
			while(minBat < 10 )
			{
				if(defaultBettingCnt[minBat] >= cMin)
					break;
				
				++minBat;
			}
		}
		else if ( Applet.playMode == 2 )
		{
			int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
			
			cMin = CharacterManager.battingMinSolo[stageNo];
			
			while(minBat < 10 )
			{
				if(defaultBettingCnt[minBat] >= cMin)
					break;
				
				++minBat;
			}
		}
		else
		{
			//온라인
			if(Applet.inviteData.curInviteData != null )
			{
				short batCnt = Applet.inviteData.curInviteData.GetBatCnt(); 
				batCnt = (short) GetBatIndexByMoney(batCnt);
				minBat = batCnt;
			}
		}
		
		return minBat;
	}
	
	/**
	 * Battle and solo also update their saved index, so the next stage starts from the corrected
	 * value.
	 */
	private void SetMaxBatting()
	{ 
		int maxBat = BatMaxIndex();
		
		if( Applet.playMode == 0  )
		{
			SetBatIndexBattle((byte) maxBat);
			SetBatIndex((byte) maxBat);
		}
		else if( Applet.playMode == 2  )
		{
			SetBatIndexSolo((byte) maxBat);
			SetBatIndex((byte) maxBat);
		}
		else
		{		
			SetBatIndex( (byte)  maxBat);
			
		}
	}
	
	private void SetMinBatting()
	{
		int minBat = BatMinIndex();
		
		if( Applet.playMode == 0  )
		{
			SetBatIndexBattle((byte) minBat);
			SetBatIndex((byte) minBat);
		}
		else if( Applet.playMode == 2  )
		{
			SetBatIndexSolo((byte) minBat);
			SetBatIndex((byte) minBat);
		}
		else
		{
			SetBatIndex((byte) minBat );
		}
	}
	
	/**
	 * Checks the saved index of battle or solo, or the working index in invite mode.
	 */
	private int CheckBatIndexEnable()
	{
		int checkRet;
		
		if( Applet.playMode == 0  )
		{
			checkRet = CheckBatIndexEnable( GetBatIndexBattle());
		}
		else if( Applet.playMode == 2  )
		{
			checkRet = CheckBatIndexEnable( GetBatIndexSolo() );
		}
		else
		{
			checkRet = CheckBatIndexEnable( GetBatIndex() );
		}
		
		
		return checkRet;
	}
	
	// 1: above the allowed maximum, -1: below the allowed minimum, 0: allowed
	private int CheckBatIndexEnable(int index)
	{
		// The index is clamped to the table first, so out-of-range values are judged as the
		// nearest step. Invite mode needs an exact match with the invite bet, and without invite
		// data every index is allowed.
		int cMax, cMin;
		int checkRet = 0;
 
		if(index < 0)
			index = 0;
		else if(index >= defaultBettingCnt.length)
			index = defaultBettingCnt.length -1;
		
		
		if( Applet.playMode == 0 )
		{
			int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
			
			cMax = CharacterManager.battingMaxBattle[stageNo];
			cMin = CharacterManager.battingMinBattle[stageNo];
			
			if(defaultBettingCnt[index] > cMax ) 
				checkRet = 1;
			else if (defaultBettingCnt[index] < cMin)
				checkRet = -1;
		}
		else if( Applet.playMode == 2 )
		{
			int stageNo = CharacterManager.defaultHeroData.GetCurStageStory();
			
			cMax = CharacterManager.battingMaxSolo[stageNo];
			cMin = CharacterManager.battingMinSolo[stageNo];
			
			if(defaultBettingCnt[index] > cMax ) 
				checkRet = 1;
			else if (defaultBettingCnt[index] < cMin)
				checkRet = -1;
		}
		else
		{
			if( Applet.inviteData.curInviteData != null)
			{
				short batCnt = Applet.inviteData.curInviteData.GetBatCnt();
				
				if(defaultBettingCnt[index] > batCnt )
					checkRet = 1;
				else if (defaultBettingCnt[index] < batCnt )
					checkRet = -1;
			}
		}
		
		return checkRet;
	}
	
	/**
	 * Brings the mode's index into range, then writes the final index back to batIndex and batCnt,
	 * so both stay in step after every bet change. In invite mode b starts at 0, and the clamp
	 * below moves it to the step GetBatIndexByMoney gives for the invite bet.
	 */
	@Override
	public void ApplyBettingUp()
	{
		byte b = 0;

		// BattingUp/Down step the shared index; the mode's own index (saved in file 12) follows it.
		if( Applet.playMode == 0  )
		{
			SetBatIndexBattle(GetBatIndex());
			b = GetBatIndexBattle();
		}
		else if( Applet.playMode == 2 )
		{
			SetBatIndexSolo(GetBatIndex());
			b = GetBatIndexSolo() ;
		}
		
		if(b < 0)
			b = 0;
		else if(b >= defaultBettingCnt.length)
			b = (byte) (defaultBettingCnt.length -1);


		int change = CheckBatIndexEnable(b);
		
		if( change > 0)
		{
			b = (byte) BatMaxIndex();
			
			if( Applet.playMode == 0  )
			{
				SetBatIndexBattle(b);
			}
			else if( Applet.playMode == 2 )
			{
				SetBatIndexSolo(b);
			}
		}
		else if(change < 0)
		{
			b = (byte) BatMinIndex();
			
			if( Applet.playMode == 0  )
			{
				SetBatIndexBattle(b);
			}
			else if( Applet.playMode == 2  )
			{
				SetBatIndexSolo(b);
			}
		}

		SetBatIndex(b);

		// batCnt is set only here, so each bet change must pass through this method.
		SetBatCnt( defaultBettingCnt[b] );
	}

	
	/**
	 * Forwards the amount to GameMain and adds it to stageStackChip; bets are passed as negative
	 * amounts.
	 */
	public void AddCoinHero(long amount)
	{
		GameMain.AddCoinHero(amount, true, 0);
		stageStackChip += amount;
	}
	
	public void AddCoinEnemy(long amount)
	{
		GameMain.AddCoinEnemy(amount, true, 0);
		stageStackChip += amount;
	}

	public int GetPosX_HeroMoneyBoard()
	{
		return Graph.lcd_cw - 270;
	}
	
	/**
	 * The money board sits 20 pixels higher in solo; JackpotManager aims its reward effect just
	 * above this y.
	 */
	public int GetPosY_HeroMoneyBoard()
	{
		return (Applet.playMode != 2 ? Graph.lcd_h - 670 : Graph.lcd_h - 690); 
	}	
	
	/**
	 * Resets the layout offsets and sets up board lights and card rows for the mode. The effect
	 * board is only activated in solo, so in battle its Update and Paint return at once.
	 */
	public void SetAdViewShow(boolean bAtOnce)
	{
		off_info = 0;
		off_guideLine = -170;
		off_resultHero = -240;
		off_resultEnemy =  -130;
		
		if( Applet.playMode != 2 )
		{
			effectControl.init(0,false);
			
			cardLineY[0] = 295;
			cardLineY[1] = 1040;
		}
		else
		{
			effectControl.SetPosition(Graph.lcd_cw, Graph.lcd_h - 904, 710, 20);
			
			effectControl.init(0,true);
			
			cardLineY[0] = 330;
		}
		
	}
	
	/**
	 * Reloads the machine image with the mode's id, as LoadResource does, then redoes the layout.
	 */
	public void ChangeAdViewShow(boolean bAtOnce)
	{
		cons.SAFE_DELETE_IMAGE( img_machine );
		
		if( Applet.playMode != 2 )
			img_machine = ClbLoader.CreateImage(4602, 0,0);
		else
			img_machine = ClbLoader.CreateImage(4603, 0,0);
		
		SetAdViewShow(false);
	}

	/**
	 * Draws nothing until img_machine is loaded. Every element is placed relative to the board's
	 * bottom centre (x, y), with a two-row layout in battle and one row in solo, then the bottom
	 * buttons, the jackpot and a guide text for the current step.
	 */
	public void DrawSlotBoard(int x, int y) {
		if (img_machine != null) {
			Graph.DrawImage(img_machine, x, y, 0, 0, 0, 1, 2, 0, null);
			effectControl.Paint(x, y);

			if (Applet.playMode != 2) {
				DrawPayBoard(x, y - 790 + off_info);
				DrawBonusSlotJocbo(x, y - 662 + off_info);
				// 유저 카드
				DrawCard(x, y - cardLineY[0]);
				// 적 카드
				DrawCardEnemy(x, y - cardLineY[1]);

				DrawResultViewJockbo_Battle(x, y - cardLineY[0] + off_resultHero, x, y - cardLineY[1] + off_resultEnemy, false);

				// 영웅 캐릭터
				DrawPicture(x - 268, y - 770 + off_info, CharacterManager.defaultHeroIndex, CharacterManager.charControlHero.charX + CharacterManager.charControlHero.offsetX, CharacterManager.charControlHero.charY + CharacterManager.charControlHero.offsetY, 0, heroResultEff, 0, GameMain.aniMoneyCur);
				// 몬스터 캐릭터
				DrawPicture(x + 268, y - 770 + off_info, CharacterManager.curEnemyIndex, CharacterManager.charControlEne.charX + CharacterManager.charControlEne.offsetX, CharacterManager.charControlEne.charY + CharacterManager.charControlEne.offsetY, 0, enemyResultEff, 1, GameMain.aniMoneyEneCur);

				PaintStackMoney(x, y - 720 + off_info);
				Applet.DrawImageScaleByMoveTick(img_btnBuyChip, x - 330, y - 618 + off_info, 0, 0, 0, 1, 1, 0, null, 11, 0, 0, 0);

				Applet.DrawImageScaleByMoveTick(img_btn_hero_change, x - 190, y - 860 + off_info, 0, 0, 0, 1, 1, 0, null, 5, 0, 0, 0);
				Applet.DrawImageScaleByMoveTick(img_btnPayout, x + 298, y - 622 + off_info, 0, viewPayout == 0 ? 0 : 1, 0, 1, 1, 0, null, 6, 0, 0, 0);

			} else {
				DrawPayBoard(x, y - 1055 + off_info);
				DrawBonusSlotJocbo(x, y - 682 + off_info);
				// 유저 카드
				DrawCard(x, y - cardLineY[0]);
				DrawResultViewJockbo_Solo(x, y - cardLineY[0] + off_resultHero);

				// 영웅 캐릭터
				DrawPicture(x - 268, y - 790 + off_info, CharacterManager.defaultHeroIndex, CharacterManager.charControlHero.charX + CharacterManager.charControlHero.offsetX, CharacterManager.charControlHero.charY + CharacterManager.charControlHero.offsetY, 0, heroResultEff, 0, GameMain.aniMoneyCur);
				// 적캐릭터
				DrawPicture(x + 268, y - 790 + off_info, CharacterManager.curEnemyIndex, CharacterManager.charControlEne.charX + CharacterManager.charControlEne.offsetX, CharacterManager.charControlEne.charY + CharacterManager.charControlEne.offsetY, 0, enemyResultEff, 1, GameMain.aniMoneyEneCur);

				PaintStackMoney(x, y - 740 + off_info);
				Applet.DrawImageScaleByMoveTick(img_btnBuyChip, x - 330, y - 638 + off_info, 0, 0, 0, 1, 1, 0, null, 11, 0, 0, 0);
				Applet.DrawImageScaleByMoveTick(img_btn_hero_change, x - 190, y - 860 + off_info, 0, 0, 0, 1, 1, 0, null, 5, 0, 0, 0);
			}
			DrawBoardBottomBtns(x, y + 3);
			DrawJackpot(x, y - Graph.lcd_h + 35);

			// The guide line fades in with alpha tick * 50 while runState is 1 and out with (5 -
			// tick) * 50 while it is 2. Its text shows after tick 3, or during the first three
			// ticks of a fade-out.
			if (step == SLOT_MAC_STEP_INPUT_START || step == SLOT_MAC_STEP_RESULT_DRAW) {
				Applet.gPixelOp.kind = 0;
				if (runState == 1)
					PixelOp.set(Applet.gPixelOp, 1, tick * 50, 0xFF000000);
				else if (runState == 2)
					PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, 0xFF000000);
				Graph.DrawImage(Applet.img_display_line, x, y - cardLineY[0] + off_guideLine, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				if (runState != 2 && tick > 3 || runState == 2 && tick < 3) {
					Applet.tempString = LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_PRESS_DEAL_NEW_HAND];
					Applet.DrawShadowString(Graph.lcd_cw, y - cardLineY[0] + off_guideLine, 1, 1, 0xffffffff, 0xff000000, Applet.tempString);
				}
			} else if (step == SLOT_MAC_STEP_INPUT_HOLD) {
				Applet.gPixelOp.kind = 0;
				if (runState == 1)
					PixelOp.set(Applet.gPixelOp, 1, tick * 50, 0xFF000000);
				else if (runState == 2)
					PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, 0xFF000000);
				Graph.DrawImage(Applet.img_display_line, x, y - cardLineY[0] + off_guideLine, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				// The two empty branches keep the hold hint hidden early in the fade-in and late
				// in the fade-out.
				if (runState != 2 && tick <= 3) {
				} else if (runState == 2 && tick >= 3) {
				} else {
					Applet.tempString = LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_SELECT_CARD_HOLD_TAP_DEAL];
					Applet.DrawShadowString(Graph.lcd_cw, y - cardLineY[0] + off_guideLine, 1, 1, 0xffffffff, 0xff000000, Applet.tempString);
				}
			} else if (step == SLOT_MAC_STEP_RESULT || step == SLOT_MAC_STEP_RESULT_ENEMY || (step == SLOT_MAC_STEP_BATTING && GameMain.highLowBatting.step != HighLowBatting.SLOT_MAC_STEP_EXIT)) {
				Applet.gPixelOp.kind = 0;
				if (runState == 1 && step != SLOT_MAC_STEP_BATTING)
					PixelOp.set(Applet.gPixelOp, 1, tick * 50, 0xFF000000);
				else if (runState == 2)
					PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, 0xFF000000);
				Graph.DrawImage(Applet.img_display_line, x, y - cardLineY[0] + off_guideLine, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				if (runState != 2 && (tick > 3 || step == SLOT_MAC_STEP_BATTING) || runState == 2 && tick < 3) {
					// The double-up prompt shows after a user win, including while high-low runs
					// from that result; any other listed case shows the enemy-win text. Both
					// insert the stacked total.
					if (step == SLOT_MAC_STEP_RESULT || (step == SLOT_MAC_STEP_BATTING && stepBefore == SLOT_MAC_STEP_RESULT)) {
						Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_CHALLENGE_DOUBLE_BET], moneyManager.GetAllStackExpMoney());
					} else
						Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ENEMY_WIN_CHIP], moneyManager.GetAllStackExpMoney());
					Applet.DrawShadowString(Graph.lcd_cw, y - cardLineY[0] + off_guideLine, 1, 1, 0xffffffff, 0xff000000, Applet.tempString);
				}
			} else if (step == SLOT_MAC_STEP_BATTING_RESULT || (step == SLOT_MAC_STEP_BATTING && GameMain.highLowBatting.step == HighLowBatting.SLOT_MAC_STEP_EXIT && GameMain.highLowBatting.failOpenCardCnt < 0)) {
				Applet.gPixelOp.kind = 0;
				if (runState == 1)
					PixelOp.set(Applet.gPixelOp, 1, tick * 50, 0xFF000000);
				else if (runState == 2)
					PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, 0xFF000000);
				Graph.DrawImage(Applet.img_display_line, x, y - cardLineY[0] + off_guideLine, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				if (runState != 2 && tick > 3 || runState == 2 && tick < 3) {
					Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_DOUBLE_SUCCESS_RESULT], GameMain.highLowBatting.multyBatCnt - 1, moneyManager.GetAllStackExpMoney());
					Applet.DrawShadowString(Graph.lcd_cw, y - cardLineY[0] + off_guideLine, 1, 1, 0xffffffff, 0xff000000, Applet.tempString);
				}
			}
			GameMain.DrawPayoutAndClr();
		}
	}

	// heroResultEff: 0 < eff < 100000 plays the win effect (above 99990 with an extra flash), -100 < eff < 0 plays the lose effect
	public void DrawPicture(int x, int y, int heroIndex, int offX, int offY, int ctype, int heroResultEff, int side, long money) {
		// Indexes below 50 position the portrait with ENEMY_PICTURE_OFFSET, others with
		// HERO_PICTURE_OFFSET at matchHeroIndex, and the money board goes on the portrait's outer
		// side. The frame glows in its final ten win values.
		Applet.gPixelOp.kind = 0;
		if (heroResultEff > 99990)
			PixelOp.set(Applet.gPixelOp, 4, (heroResultEff - 99990) * 20, 0xFFFFFF00);
		Graph.DrawImage(img_heroRect, x, y + 1, 0, side == 0 ? 0 : 1, 0, 1, 1, 0, Applet.gPixelOp);
		Graph.SetClip(x, y, 158, 158, 1, 1);

		if (heroResultEff > 0 && heroResultEff < 100000)
			KeyAniManager.Paint_OP_Container_Ani(Applet.aniWinLight, 100000 - heroResultEff, x, y, 0, 100, 100, 0, 0, 0, 0, 0L);
		if (heroIndex < 50) {
			CharacterManager.Draw_direct(heroIndex, x + offX + CharacterManager.ENEMY_PICTURE_OFFSET[heroIndex << 1], y + 80 + offY + CharacterManager.ENEMY_PICTURE_OFFSET[(heroIndex << 1) + 1]);
		} else
			CharacterManager.Draw_direct(heroIndex, x + offX + CharacterManager.HERO_PICTURE_OFFSET[CharacterManager.matchHeroIndex << 1], y + 80 + offY + CharacterManager.HERO_PICTURE_OFFSET[(CharacterManager.matchHeroIndex << 1) + 1]);
		Graph.ResetClip();
		if (heroIndex < 50) {
			GameMain.DrawScoreBoard(x - 42, y + 108, money);
		} else {
			// A positive heroMoneyBoardTick flashes the hero's money board white, fading 20 alpha
			// per tick as it counts down.
			if (heroMoneyBoardTick == 0) {
				GameMain.DrawScoreBoard(x + 42, y + 108, money);
			} else {
				PixelOp.set(Applet.gPixelOp, 4, heroMoneyBoardTick * 20, 0xFFFFFFFF);
				GameMain.DrawScoreBoard(x + 42, y + 108, money, Applet.gPixelOp);
			}
		}

		if (heroResultEff > 0 && heroResultEff < 100000) {
			int tx = x - 32;
			int ty = y - 60;
			// Outside solo the win label moves 40 pixels higher and to the outer side of each
			// portrait.
			if (Applet.playMode != 2) {
				tx += x < Graph.lcd_cw ? -10 : 70;
				ty -= 40;
			}

			if (heroResultEff < 5)
				PixelOp.set(Applet.gPixelOp, 1, heroResultEff * 50, 0xFF000000);
			else
				PixelOp.set(Applet.gPixelOp, 4, cons.ABS(20 - (tick % 40)) * 4, 0xFFFFFF00);
			Graph.DrawImage(img_txt_win, tx, ty, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
			if (heroResultEff > 99990) {
				// sc counts 0 to 9 through the first win frames, so the echo grows from 100 to 235
				// percent while fading out; at 99995 it is 175 percent with alpha 125.
				int sc = 100000 - heroResultEff;
				PixelOp.set(Applet.gPixelOp, 1, (10 - sc) * (255 / 10), 0xFF000000);
				Graph.DrawImageScale(img_txt_win, tx, ty, 0, 0, 0, 100 + sc * 15, 100 + sc * 15, 1, 1, 0, 0, Applet.gPixelOp);

			}
		}

		// The lose animation frame is the value plus 100, counting up from 1 as the effect rises
		// toward 0.
		if (heroResultEff > -100 && heroResultEff < 0)
			KeyAniManager.Paint_OP_Container_Ani(Applet.aniLoseDrop, heroResultEff + 100, x - 50, y, 0, 100, 100, 0, 0, 0, 0, 0L);
	}

	/**
	 * In battle the sign marks the winning rank on the board in two columns, x + 78 - 156 * (rank
	 * % 2) and y + 39 - 19 * (rank / 2); a flush (5) lands at x - 78, y - 38. The frame shows the
	 * user on RESULT and the computer on the other result steps.
	 */
	public void DrawPayBoard(int x, int y) {
		if (Applet.playMode != 2) {
			if (viewPayout > 0) {
				Graph.DrawImage(img_payBoard, x, y, 0, 0, 0, 1, 1, 0, null);
				// 배당판 결과
				if (step == SLOT_MAC_STEP_RESULT || step == SLOT_MAC_STEP_RESULT_ENEMY || step == SLOT_MAC_STEP_RESULT_DRAW) {
					int tSide;
					if (step == SLOT_MAC_STEP_RESULT)
						tSide = PLAYER_USER;
					else
						tSide = PLAYER_COM;
					int jockbo = players[tSide].checkResult.jockbo;
					if (jockbo >= 0) {
						if (runState != 2 && tick < 5)
							PixelOp.set(Applet.gPixelOp, 1, tick * 50, 0xFF000000);
						else if (runState == 2)
							PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, 0xFF000000);
						Graph.DrawImage(img_resultRectSign, x + 78 - jockbo % 2 * 156, y + 39 - jockbo / 2 * 19, 0, tSide, 0, 1, 1, 0, Applet.gPixelOp);
					}
				}
			}
		} else {
			// In solo the rank sign slides in 35 pixels per jockboTick over 10 ticks, from the
			// right for even ranks and from the left for odd ones, then flashes between ticks 10
			// and 19 with its peak at 15.
			byte curHero = CharacterManager.defaultHeroData.GetCurHero();
			// 족보 결과
			int jockbo = players[0].checkResult.jockbo;
			if (jockbo > JOCBO_KIND_NONE) {
				Graph.SetClip(x - 2, y - 2, 631, 200, 1, 1);
				Applet.gPixelOp.kind = 0;
				// 시간차 적용: 좌우에서 밀려 들어온 뒤 잠시 밝게 빛난다
				int jockboTick = players[0].checkResult.jockboTick;
				int slide;
				if (jockboTick < 10) {
					slide = jockbo % 2 == 0 ? (10 - jockboTick) * 35 : -(10 - jockboTick) * 35;
				} else {
					if (jockboTick < 20)
						PixelOp.set(Applet.gPixelOp, 4, (5 - cons.ABS(15 - jockboTick)) * 45, 0xFFFFFFFF);
					slide = 0;
				}
				Graph.DrawImage(img_resultRectSign, x + 150 - jockbo % 2 * 302 + slide, y + 70 - jockbo / 2 * 35, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				Graph.ResetClip();
			}

			Graph.DrawImage(img_payBoard, x, y, 0, 0, 0, 1, 1, 0, null);

			// 스킬 적용 그리기
			if (curHero > 0) {
				// Skill icons sit on the ranks from straight to full house that the current hero's
				// skill covers; they pulse only while the skill multiplier is active.
				for (int i = JOCBO_KIND_STRAIGHT; i <= JOCBO_KIND_FULL_HOUSE; i++) {
					if (CharacterManager.CheckJocboSuccess(i, curHero)) {
						Graph.DrawImage(Applet.imgSkillIcon, x + 12 - (i % 2) * 302, y + 70 - (i / 2) * 35, 0, 0, 0, 1, 1, 0, null);
						if (GetHeroSkillMulty() > 1) { // 스킬썼을때만..
							int t = tick % 10;
							if (t < 5) {
								PixelOp.set(Applet.gPixelOp_2, 4, t * 50, 0xFFFFFFFF);
								Graph.DrawImageScale(Applet.imgSkillIcon, x + 12 - (i % 2) * 302, y + 70 - (i / 2) * 35, 0, 0, 0, 100 + t * 10, 100 + t * 10, 1, 1, 0, 0, Applet.gPixelOp_2);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The bonus icon blinks five frames out of ten while bonus slots are pending. Right after a
	 * mission change the name drops in 3 pixels per tick under a fading white overlay; at
	 * mission_tick 0 it starts 30 pixels up with overlay alpha 100.
	 */
	public void DrawBonusSlotJocbo(int x, int y) {
		Graph.DrawImage(img_IconBonusSlot, x - 1, y, 0, 0, 0, 1, 1, 0, null);
		if (GetBonusCnt() > 0) {
			int t = tick % 10;
			if (t < 5) {
				PixelOp.set(Applet.gPixelOp_2, 4, t * 40, 0xFFFFFFFF);
				Graph.DrawImage(img_IconBonusSlot, x - 1, y, 0, 0, 0, 1, 1, 0, Applet.gPixelOp_2);
			}
		}
		if (mission_tick >= 10) {
			Graph.DrawImage(img_jocboNameBonusSlot, x + 27, y, GetMissionKind(), 0, 0, 1, 1, 0, null);
		} else {
			Graph.SetClip(x - 90, y - 17, 178, 33);
			Graph.DrawImage(img_jocboNameBonusSlot, x + 27, y - (10 - mission_tick) * 3, GetMissionKind(), 0, 0, 1, 1, 0, null);

			PixelOp.set(Applet.gPixelOp, 4, (10 - mission_tick) * 10, 0xFFFFFFFF);
			Graph.FillRect_Ex(x - 90, y - 17, 178, 33, 0, 0, 0, Applet.gPixelOp);

			Graph.ResetClip();
		}
	}
	
	/**
	 * Shows the user's rank name in solo. During the first five jockboTicks it pops in wide and
	 * flat, scale 200 by 0 at tick 0 becoming 100 by 100 at tick 5, then it fades or shimmers by
	 * runState.
	 */
	public void DrawResultViewJockbo_Solo(int cardX, int cardY) {
		switch (step) {
		case SLOT_MAC_STEP_RESULT:
		case SLOT_MAC_STEP_RESULT_ENEMY:
		case SLOT_MAC_STEP_BATTING:
		case SLOT_MAC_STEP_BATTING_RESULT:
			if (players[0].checkResult.jockbo > JOCBO_KIND_NONE) {
				int scaleX = 100;
				int scaleY;
				if (players[0].checkResult.jockboTick < 5) {
					scaleX = (100 + (5 - players[0].checkResult.jockboTick) * 20);
					scaleY = (100 - (5 - players[0].checkResult.jockboTick) * 20);
					PixelOp.set(Applet.gPixelOp, 4, ((5 - players[0].checkResult.jockboTick) * 30), -1L);
				} else {
					if (runState == 1 && step != SLOT_MAC_STEP_BATTING) {
						PixelOp.set(Applet.gPixelOp, 4, ((5 - tick) * 30), -1L);
						scaleY = (100 - (5 - tick) * 20);
						scaleX = (100 + (5 - tick) * 20);
					} else {
						if (runState == 2) {
							PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, -16777216L);
						} else {
							PixelOp.set(Applet.gPixelOp, 4, cons.ABS(30 - tick % 60) * 2, -1L);
						}
						scaleY = 100;
					}
				}

				// winner's hand name pulses briefly
				if (GetCurWinner() == PLAYER_USER && runState != 2 && tick > 10 && tick < 20 && step != SLOT_MAC_STEP_BATTING && players[0].checkResult.jockbo < JOCBO_KIND_STRAIGHT) {
					scaleX += (5 - cons.ABS(15 - tick)) * 8;
					scaleY += (5 - cons.ABS(15 - tick)) * 16;
				}
				Graph.DrawImageScale(img_jocbo_txt, cardX, cardY, 0, players[0].checkResult.jockbo - 1, 0, scaleX, scaleY, 1, 1, 0, 0, Applet.gPixelOp);
			}
			break;
		case SLOT_MAC_STEP_RESULT_DRAW:
			Applet.gPixelOp.kind = 0;
			if (runState == 1) {
				PixelOp.set(Applet.gPixelOp, 1, tick * 50, -16777216L);
			} else if (runState == 2) {
				PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, -16777216L);
			}
			int x, y;
			x = cardX;
			y = cardY;
			// Composite captions are centred as a pair with a 15-pixel gap: the first image is
			// right-anchored and the second left-anchored. A value of 1 selects the pair-of
			// caption, anything else the high-card one.
			if (players[0].checkResult.value == 1) {
				int allWidth;
				allWidth = myImage.getWidth_Image(img_pair_of, 0) + myImage.getWidth_Image(img_cardNames, players[0].checkResult.value_2) + 15;
				Graph.DrawImage(img_pair_of, x - (allWidth >> 1) + myImage.getWidth_Image(img_pair_of, 0), y, 0, 0, 0, 2, 1, 0, Applet.gPixelOp);
				Graph.DrawImage(img_cardNames, x + (allWidth >> 1) - myImage.getWidth_Image(img_cardNames, players[0].checkResult.value_2), y, players[0].checkResult.value_2, 0, 0, 0, 1, 0, Applet.gPixelOp);
			} else {
				int allWidth;

				allWidth = myImage.getWidth_Image(img_cardName, players[0].checkResult.value_2) + myImage.getWidth_Image(img_high, 0) + 15;
				Graph.DrawImage(img_cardName, x - (allWidth >> 1) + myImage.getWidth_Image(img_cardName, players[0].checkResult.value_2), y, players[0].checkResult.value_2, 0, 0, 2, 1, 0, Applet.gPixelOp);
				Graph.DrawImage(img_high, x + (allWidth >> 1) - myImage.getWidth_Image(img_high, 0), y, 0, 0, 0, 0, 1, 0, Applet.gPixelOp);

			}
			break;
		}
	}

	/**
	 * Shows both hands' names in battle once their jockboTick has started, with the same pop-in as
	 * solo. Rank 0 is drawn as card name plus "high", rank 1 as pair name plus rank text, higher
	 * ranks as the rank text alone.
	 */
	public void DrawResultViewJockbo_Battle(int cardX0, int cardY0, int cardX1, int cardY1, boolean drawJockboGuageBox) {
		switch (step) {
		case SLOT_MAC_STEP_RUN_HOLD_BATTLE:
		case SLOT_MAC_STEP_RESULT:
		case SLOT_MAC_STEP_RESULT_ENEMY:
		case SLOT_MAC_STEP_BATTING:
		case SLOT_MAC_STEP_BATTING_RESULT:
			if (players[0].checkResult.jockboTick > 0) {
				int scaleX, scaleY;
				
				if (players[0].checkResult.jockboTick < 5) {
					scaleX = (100 + (5 - players[0].checkResult.jockboTick) * 20);
					scaleY = (100 - (5 - players[0].checkResult.jockboTick) * 20);
					PixelOp.set(Applet.gPixelOp, 4, ((5 - players[0].checkResult.jockboTick) * 30), -1L);
				} else {

					// After a computer win on RESULT the user's text is drawn with effect 6
					// instead of the usual fade or shimmer.
					if (runState == 2) {
						if (step == SLOT_MAC_STEP_RESULT && GetCurWinner() != PLAYER_USER) {
							PixelOp.set(Applet.gPixelOp, 6, (5 - tick) * 50, -16777216L);
						} else {
							PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, -16777216L);
						}
					} else {
						if (step == SLOT_MAC_STEP_RESULT && GetCurWinner() != PLAYER_USER) {
							PixelOp.set(Applet.gPixelOp, 6, Graph.ALPHA_MAX, -16777216L);
						} else {
							PixelOp.set(Applet.gPixelOp, 4, cons.ABS(30 - tick % 60) * 2, -1L);
						}
					}
					scaleX = 100;
					scaleY = 100;
				}
				
				
				if (step == SLOT_MAC_STEP_RESULT || step == SLOT_MAC_STEP_BATTING || step == SLOT_MAC_STEP_BATTING_RESULT) {
					int x;
					{
						// The result tab slides in from the left by 20 pixels per tick, from -105
						// at tick 0 to -5, and out the same way; it shows frame 0 after a user win
						// and 1 otherwise.
						if (runState == 2) {
							x = -5 - tick * 20;
						} else if (runState != 1 || step == SLOT_MAC_STEP_BATTING) {
							x = -5;
						} else {
							x = -5 - (5 - tick) * 20;
						}
					}
					
					int y = cardY0;
					
					if (GetCurWinner() == PLAYER_USER && runState != 2 && tick < 10 && step != SLOT_MAC_STEP_BATTING && players[0].checkResult.jockbo < JOCBO_KIND_STRAIGHT) {
						scaleX += (5 - cons.ABS(5 - tick)) * 8;
						scaleY += (5 - cons.ABS(5 - tick)) * 16;
						y += -(5 - cons.ABS(5 - tick)) * 3;
					}
					Graph.DrawImage(img_txt_result, x, cardY0, 0, GetCurWinner() == PLAYER_USER ? 0 : 1, 0, 0, 1, 0, null);
					// The bounce lifts only the hand text; at tick 5 it is 15 pixels up with scale
					// +40 by +80, and the tab above is already drawn.
					cardY0 = y;
				}
				if (players[0].checkResult.jockbo == JOCBO_KIND_NONE) {
					int allWidth;
					allWidth = myImage.getWidth_Image(img_cardName, players[0].checkResult.value_2) + myImage.getWidth_Image(img_high, 0) + 15;
					Graph.DrawImageScale(img_cardName, cardX0 - (allWidth >> 1) + myImage.getWidth_Image(img_cardName, players[0].checkResult.value_2), cardY0, players[0].checkResult.value_2, 0, 0, scaleX, scaleY, 2, 1, 0, 0, Applet.gPixelOp);
					Graph.DrawImageScale(img_high, cardX0 + (allWidth >> 1) - myImage.getWidth_Image(img_high, 0), cardY0, 0, 0, 0, scaleX, scaleY, 0, 1, 0, 0, Applet.gPixelOp);
				} else if (players[0].checkResult.jockbo == JOCBO_KIND_ONEPAIR) {
					int allWidth;
					allWidth = myImage.getWidth_Image(img_cardNames, players[0].checkResult.value_2) + myImage.getWidth_Image(img_jocbo_txt, players[0].checkResult.jockbo - 1) + 15;

					Graph.DrawImageScale(img_cardNames, cardX0 - (allWidth >> 1) + myImage.getWidth_Image(img_cardNames, players[0].checkResult.value_2), cardY0, players[0].checkResult.value_2, 0, 0, scaleX, scaleY, 2, 1, 0, 0, Applet.gPixelOp);
					Graph.DrawImageScale(img_jocbo_txt, cardX0 + (allWidth >> 1) - myImage.getWidth_Image(img_jocbo_txt, players[0].checkResult.jockbo - 1), cardY0, 0, players[0].checkResult.jockbo - 1, 0, scaleX,
							scaleY, 0, 1, 0, 0, Applet.gPixelOp);
				} else if (players[0].checkResult.jockbo > JOCBO_KIND_ONEPAIR) {
					Graph.DrawImageScale(img_jocbo_txt, cardX0, cardY0, 0, players[0].checkResult.jockbo - 1, 0, scaleX, scaleY, 1, 1, 0, 0, Applet.gPixelOp);
				}
			}
			// The computer's text uses its own alpha ramp; a gauge box is drawn behind it only
			// when the caller asks for one.
			if (players[1].checkResult.jockboTick > 0) {
				PixelOp.set(Applet.gPixelOp_2, 1, 0, -16777216L);
				int scaleX = 100;
				int scaleY;
				int boxHeight;
				if (players[1].checkResult.jockboTick < 5) {
					scaleX = (100 + (5 - players[1].checkResult.jockboTick) * 20);
					scaleY = (100 - (5 - players[1].checkResult.jockboTick) * 20);
					PixelOp.set(Applet.gPixelOp, 4, ((5 - players[1].checkResult.jockboTick) * 30), -1L);
					if (drawJockboGuageBox) {
						boxHeight = players[1].checkResult.jockboTick * 10;
						PixelOp.set(Applet.gPixelOp_2, 1, players[1].checkResult.jockboTick * 40, -16777216L);
					} else {
						boxHeight = 0;
					}
				} else {
					if (runState == 2) {
						PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, -16777216L);
						if (drawJockboGuageBox) {
							boxHeight = (5 - tick) * 10;
							PixelOp.set(Applet.gPixelOp_2, 1, (5 - tick) * 40, -16777216L);
						} else {
							boxHeight = 0;
						}
					} else {
						PixelOp.set(Applet.gPixelOp, 4, cons.ABS(30 - tick % 60) * 2, -1L);
						if (drawJockboGuageBox) {
							PixelOp.set(Applet.gPixelOp_2, 1, 200, -16777216L);
							boxHeight = 55;
						} else {
							boxHeight = 0;
						}
					}
					scaleY = 100;
				}
				if (drawJockboGuageBox) {
					Graph.FillRect_Ex(Graph.lcd_cw, cardY1, Graph.lcd_w - 10, boxHeight, 1, 1, 0, Applet.gPixelOp_2);
				}
				if (players[1].checkResult.jockbo == JOCBO_KIND_NONE) {
					int allWidth;
					allWidth = myImage.getWidth_Image(img_cardName, players[1].checkResult.value_2) + myImage.getWidth_Image(img_high, 0) + 15;
					Graph.DrawImageScale(img_cardName, cardX1 - (allWidth >> 1) + myImage.getWidth_Image(img_cardName, players[1].checkResult.value_2), cardY1, players[1].checkResult.value_2, 0, 0, scaleX, scaleY, 2, 1, 0, 0, Applet.gPixelOp);
					Graph.DrawImageScale(img_high, cardX1 + (allWidth >> 1) - myImage.getWidth_Image(img_high, 0), cardY1, 0, 0, 0, scaleX, scaleY, 0, 1, 0, 0, Applet.gPixelOp);
				} else if (players[1].checkResult.jockbo == JOCBO_KIND_ONEPAIR) {
					int allWidth;
					allWidth = myImage.getWidth_Image(img_cardNames, players[1].checkResult.value_2) + myImage.getWidth_Image(img_jocbo_txt, players[1].checkResult.jockbo - 1) + 15;

					Graph.DrawImageScale(img_cardNames, cardX1 - (allWidth >> 1) + myImage.getWidth_Image(img_cardNames, players[1].checkResult.value_2), cardY1, players[1].checkResult.value_2, 0, 0, scaleX, scaleY, 2, 1, 0, 0, Applet.gPixelOp);
					Graph.DrawImageScale(img_jocbo_txt, cardX1 + (allWidth >> 1) - myImage.getWidth_Image(img_jocbo_txt, players[1].checkResult.jockbo - 1), cardY1, 0, players[1].checkResult.jockbo - 1, 0, scaleX, scaleY, 0, 1,
					        0, 0, Applet.gPixelOp);
				} else if (players[1].checkResult.jockbo > JOCBO_KIND_ONEPAIR) {

					Graph.DrawImageScale(img_jocbo_txt, cardX1, cardY1, 0, players[1].checkResult.jockbo - 1, 0, scaleX, scaleY, 1, 1, 0, 0, Applet.gPixelOp);
				}
			}
			

			break;
		
		// A no-payout hand shows tab frame 2 and both hands' names without scaling, faded only by
		// runState.
		case SLOT_MAC_STEP_RESULT_DRAW:
			Applet.gPixelOp.kind = 0;
			{
				int resultX;
				if (runState == 1) {
					resultX = -5 - (5 - tick) * 20;
				} else if (runState == 2) {
					resultX = -5 - (tick) * 20;
					PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, -16777216L);
				} else {
					resultX = -5;
				}
				Graph.DrawImage(img_txt_result, resultX, cardY0, 0, 2, 0, 0, 1, 0, null);
				int x, y;
				x = cardX0;
				y = cardY0;
				if (players[0].checkResult.jockbo == JOCBO_KIND_NONE) {
					int allWidth;
					allWidth = myImage.getWidth_Image(img_cardName, players[0].checkResult.value_2) + myImage.getWidth_Image(img_high, 0) + 15;
					Graph.DrawImage(img_cardName, x - (allWidth >> 1) + myImage.getWidth_Image(img_cardName, players[0].checkResult.value_2), y, players[0].checkResult.value_2, 0, 0, 2, 1, 0, Applet.gPixelOp);
					Graph.DrawImage(img_high, x + (allWidth >> 1) - myImage.getWidth_Image(img_high, 0), y, 0, 0, 0, 0, 1, 0, Applet.gPixelOp);
				} else if (players[0].checkResult.jockbo == JOCBO_KIND_ONEPAIR) {
					int allWidth;
					allWidth = myImage.getWidth_Image(img_cardNames, players[0].checkResult.value_2) + myImage.getWidth_Image(img_jocbo_txt, players[0].checkResult.jockbo - 1) + 15;
					Graph.DrawImage(img_cardNames, x - (allWidth >> 1) + myImage.getWidth_Image(img_cardNames, players[0].checkResult.value_2), y, players[0].checkResult.value_2, 0, 0, 2, 1, 0, Applet.gPixelOp);
					Graph.DrawImage(img_jocbo_txt, x + (allWidth >> 1) - myImage.getWidth_Image(img_jocbo_txt, players[0].checkResult.jockbo - 1), y, 0, players[0].checkResult.jockbo - 1, 0, 0, 1, 0, Applet.gPixelOp);
				} else if (players[0].checkResult.jockbo > JOCBO_KIND_ONEPAIR) {
					Graph.DrawImage(img_jocbo_txt, cardX0, cardY0, 0, players[0].checkResult.jockbo - 1, 0, 1, 1, 0, Applet.gPixelOp);

				}
				x = cardX1;
				y = cardY1;
				if (players[1].checkResult.jockbo == JOCBO_KIND_NONE) {
					int allWidth;
					allWidth = myImage.getWidth_Image(img_cardName, players[1].checkResult.value_2) + myImage.getWidth_Image(img_high, 0) + 15;
					Graph.DrawImage(img_cardName, x - (allWidth >> 1) + myImage.getWidth_Image(img_cardName, players[1].checkResult.value_2), y, players[1].checkResult.value_2, 0, 0, 2, 1, 0, Applet.gPixelOp);
					Graph.DrawImage(img_high, x + (allWidth >> 1) - myImage.getWidth_Image(img_high, 0), y, 0, 0, 0, 0, 1, 0, Applet.gPixelOp);
				} else if (players[1].checkResult.jockbo == JOCBO_KIND_ONEPAIR) {
					int allWidth;
					allWidth = myImage.getWidth_Image(img_cardNames, players[1].checkResult.value_2) + myImage.getWidth_Image(img_jocbo_txt, players[1].checkResult.jockbo - 1) + 15;
					Graph.DrawImage(img_cardNames, x - (allWidth >> 1) + myImage.getWidth_Image(img_cardNames, players[1].checkResult.value_2), y, players[1].checkResult.value_2, 0, 0, 2, 1, 0, Applet.gPixelOp);
					Graph.DrawImage(img_jocbo_txt, x + (allWidth >> 1) - myImage.getWidth_Image(img_jocbo_txt, players[1].checkResult.jockbo - 1), y, 0, players[1].checkResult.jockbo - 1, 0, 0, 1, 0, Applet.gPixelOp);
				} else if (players[1].checkResult.jockbo > JOCBO_KIND_ONEPAIR) {
					Graph.DrawImage(img_jocbo_txt, cardX1, cardY1, 0, players[1].checkResult.jockbo - 1, 0, 1, 1, 0, Applet.gPixelOp);

				}
			}
			break;
		}
	}

	/**
	 * The jackpot line slides down from 100 pixels above on a fade-in and up on a fade-out,
	 * clipped to a 68-pixel band. It shows the number in the normal and reward states and a
	 * caption frame otherwise; aniTick gives the number a short bounce after each reward step.
	 */
	public void DrawJackpot(int cardX, int cardY) {
		int dy;
		if (jackpotManager.runState == 1) {
			dy = -10 * (10 - jackpotManager.tick);
		} else if (jackpotManager.runState == 2) {
			dy = -10 * jackpotManager.tick;
		} else {
			dy = 0;
		}
		Graph.SetClip(0, cardY - 34, Graph.lcd_w, 68);

		if (jackpotManager.state == JackpotManager.STATE_NORMAL || jackpotManager.state == JackpotManager.STATE_REWARD) {
			Applet.DrawMoneyAndUnit(GetJackpotCnt(), cardX, cardY + dy + jackpotManager.aniTick, 1, 1, 0xffffff, 0, img_numJocbo, 11, 10, 100, 100, null);

		} else {
			if (jackpotManager.state == JackpotManager.STATE_CONDITION_VIEW) {
				Graph.DrawImage(img_jockpot_txt, cardX, cardY + dy, 0, 1, 0, 1, 1, 0, null);
			} else if (jackpotManager.state == JackpotManager.STATE_TITLE_VIEW) {
				Graph.DrawImage(img_jockpot_txt, cardX, cardY + dy, 0, 0, 0, 1, 1, 0, null);
			}
		}
		Graph.ResetClip();
	}

	public void DrawCard(int cardX, int cardY) {
		players[PLAYER_USER].Paint(cardX, cardY, 0);

	}

	public void DrawCardEnemy(int cardX, int cardY) {
		players[PLAYER_COM].Paint(cardX, cardY, 1);

	}


	public void GameStart()
	{
		
	}
	private void SlotBattingChange()
	{
		
	}

	public void ChangeProcState(int newState)
	{
		
	}
	public void UpdateProcState()
	{
		
	}

	public void SetMissionGageCnt_Game(short cnt)
	{
		
	}

	public void AddMissionGageCnt_Game(int cnt)
	{
		
	}

	public int GetMissionGageCnt_Game()
	{
		return 0;
	}
	public int GetMissionGageMaxCnt_Game()
	{
		return 0;
	}

	public void DrawEffect()
	{
		
	}

	public boolean TouchClick(int x, int y)
	{
		return true;
	}

	public boolean TouchDrag(int x, int y)
	{
		return true;
	}

	public void DrawScoreBoard(int x, int y, long value)
	{
		
	}

	public int CheckButton(int touch_x, int touch_y)
	{
		return touch_y;
	}

	public void DrawTutorial(int tutorialType, int tutorialState, int moveTick)
	{
		
	}

	/**
	 * The arrow buttons show their pressed frame while a key press animation (negative move_tick)
	 * is running on their code. The deal caption uses frame 5 on the high-low result and 1
	 * otherwise, and drops 6 pixels while the deal button whose parameter is 10 is pressed.
	 */
	public void DrawBoardBottomBtns(int offset_x, int offset_y)
	{
		//bet buttons
		Graph.DrawImage(img_btnBatCenter, offset_x, offset_y, 0, 0, 0, 1, 2, 0, null);
		Graph.DrawImage(img_btnBatLeft, offset_x-128, offset_y, 0, (Applet.move_tick < 0 && Applet.moveValue == 14)?1:0, 0, 2, 2, 0, null);
		Graph.DrawImage(img_btnBatRight, offset_x+128, offset_y, 0, (Applet.move_tick < 0 && Applet.moveValue == 15)?1:0, 0, 0, 2, 0, null);
		
		//bet count
		Applet.DrawMoneyAndUnit(GetBatCnt(), offset_x + 105, offset_y - 55, 2, 2, 0xffffff, 0, img_numBetting, 11, 10, 100, 100, null);
		
		//deal button
		int dealImgIdx;
		if(step == SLOT_MAC_STEP_BATTING_RESULT)
		{
			dealImgIdx = 5;
		}
		else
		{
			dealImgIdx = 1;
		}
		Graph.DrawImage(img_btnDeal, offset_x + 290, offset_y -32+((Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == 10)?6:0), 0, dealImgIdx, 0, 1, 2, 0, null);

		Graph.DrawImage(img_btnDeal, offset_x + 290, offset_y, 0, 0, 0, 1, 2, 0, null);


		// The result panel is drawn while bottom_offset_bat is below 150, lowered by 3/2 of its
		// absolute value: 150 pixels at -100, none at 0.
		if(bottom_offset_bat < 150)
		{
			int startBottomOffset;
			if(bottom_offset_normal > 0)
			{
				startBottomOffset = cons.ABS(bottom_offset_bat)*3/2;
			}
			else
			{
				startBottomOffset = cons.ABS(bottom_offset_bat)*3/2;
			}
			
	    	int curStep;
			// Once a result step has been left, stepBefore keeps the panel drawing while it slides
			// away.
			if(step == SLOT_MAC_STEP_RESULT || step == SLOT_MAC_STEP_RESULT_ENEMY)
			{
				curStep = step;
			}
			else
			{
				curStep = stepBefore;
			}

			if(curStep == SLOT_MAC_STEP_RESULT)
			{
				PixelOp.set(Applet.gPixelOp, 1, 200, 0xff000000L);
				Graph.FillRect_Ex(Graph.lcd_cw, Graph.lcd_h-90-40-150+startBottomOffset, Graph.lcd_w, 250, 1, 0, 0, Applet.gPixelOp);
				Graph.SetColor(0xff000000);
				Graph.FillRect(Graph.lcd_cw, Graph.lcd_h+50-40-150+startBottomOffset, Graph.lcd_w, 150, 1, 0);
				// With the enemy out of money only a plain continue button is drawn; otherwise the
				// double and no-thanks buttons sit where SetTouch placed buttons 3 and 17.
				if(GameMain.GetEnemyMoney() <=0)
				{
					Applet.DrawBtnCommString(Graph.lcd_cw, Graph.lcd_h-40-40-150+startBottomOffset, 3, 3, 3, 0, 0);
				}
				else
				{
					Applet.DrawImageScaleByMoveTick(GameMain.highLowBatting.img_btnDouble, Graph.lcd_cw+150, Graph.lcd_h-40-40-150+startBottomOffset, 0, 0, 0, 1, 1, 0, null, 3, 0, 0, 0);
					Applet.DrawImageScaleByMoveTick(GameMain.highLowBatting.img_btnNoThanks, Graph.lcd_cw-150, Graph.lcd_h-40-40-150+startBottomOffset, 0, 0, 0, 1, 1, 0, null, 17, Applet.moveParam, 1, 0);
				}
			}
			else if(curStep == SLOT_MAC_STEP_RESULT_ENEMY || curStep == SLOT_MAC_STEP_PLAY_CLR)
			{
				PixelOp.set(Applet.gPixelOp, 1, 200, 0xff000000L);
				Graph.FillRect_Ex(Graph.lcd_cw, Graph.lcd_h-90-40-150+startBottomOffset, Graph.lcd_w, 250, 1, 0, 0, Applet.gPixelOp);
				Graph.SetColor(0xff000000);
				Graph.FillRect(Graph.lcd_cw, Graph.lcd_h+50-40-150+startBottomOffset, Graph.lcd_w, 150, 1, 0);
				Applet.DrawBtnCommString(Graph.lcd_cw, Graph.lcd_h-40-40-150+startBottomOffset, 3, 3, 17, Applet.moveParam, 1);
				//play clear item button
				Applet.DrawImageScaleByMoveTick(Applet.imgItemPlayClr, Graph.lcd_cw+270, Graph.lcd_h-40-40-150+startBottomOffset, 0, 0, 0, 1, 1, 0, null, 3, 0, 0, 0);
				Applet.DrawItemCheckNum(Graph.lcd_cw+310, Graph.lcd_h-65-40-150+startBottomOffset, CharacterManager.defaultHeroData.GetPlayClrCnt());
				
				if(Applet.netManager.adControl.CheckAvailRvBtn(3,0,0))
				{					
					Applet.netManager.adControl.DrawRvBtn(70, Graph.lcd_h-40-40-150+startBottomOffset, 4, 0, 0, null);					
				}
			}
		}
	}

	/**
	 * Draws the hand's total chips (stacked plus exp) as a score board and chip piles, then each
	 * pile that is still moving. State 2 piles slide 5 pixels per tick in the direction set by
	 * stateParam and fade after tick 20, and states 3 and 4 fade out at 25 alpha per tick.
	 */
	public void PaintStackMoney(int xAnchor, int yAnchor)
	{
		long money = moneyManager.stackMoney.GetTotalMoney();
		long moneyTotal = moneyManager.expMoney.GetTotalMoney() + money;
		int yOffset;
		if(Applet.playMode != 2)
		{
			yOffset = -155;
		}
		else
		{
			yOffset = -110;
		}
		
		if(moneyTotal > 0)
		{
			Applet.gPixelOp.kind = 0;
			int splusOffset = 0;
			if(moneyManager.stackMoney.state == 2)
			{
				splusOffset = (moneyManager.stackMoney.stateParam == 0)?(-moneyManager.stackMoney.tick*5):(moneyManager.stackMoney.tick*5);
				PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX-((moneyManager.stackMoney.tick<20)?0:(moneyManager.stackMoney.tick-20)*25), 0xff000000L);
			}
			else if(moneyManager.stackMoney.state == 3)
			{
				PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX-(moneyManager.stackMoney.tick)*25, 0xff000000L);
			}
			
			GameMain.DrawScoreBoard(xAnchor, yAnchor+yOffset, moneyTotal, Applet.gPixelOp);
			
			DrawStackMoney(moneyTotal, xAnchor+splusOffset, yAnchor, Applet.gPixelOp);
			
		}
		
		int getMoves = moneyManager.GetStackMoveMoneyCnt();
		for(int i = 0; i<getMoves;i++)
		{
			if(moneyManager.stackMoveMoney[i].state == 2)
			{
				int splusOffset;
				// A moving pile in state 2 comes in from 100 pixels to one side: stateParam 0
				// starts at -100 and reaches 0 at tick 20, the other side starts at +100.
				splusOffset = (moneyManager.stackMoveMoney[i].stateParam==0)?(moneyManager.stackMoveMoney[i].tick-20):(20-moneyManager.stackMoveMoney[i].tick);    
				splusOffset*=5;
				   
				PixelOp.set(Applet.gPixelOp, 1, moneyManager.stackMoveMoney[i].tick*10+50, 0xff000000L);
				DrawStackMoney(moneyManager.stackMoveMoney[i].GetMoney(), xAnchor+splusOffset, yAnchor, Applet.gPixelOp);
			}
			else if(moneyManager.stackMoveMoney[i].state == 3)
			{
				int splusOffset;
				 
				splusOffset = (moneyManager.stackMoveMoney[i].stateParam==0)?(-moneyManager.stackMoveMoney[i].tick-5):(moneyManager.stackMoveMoney[i].tick+5);                            
				splusOffset*=5;
				   
				PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX-((moneyManager.stackMoveMoney[i].tick<10)?0:(moneyManager.stackMoveMoney[i].tick-10)*25), 0xff000000L);
				DrawStackMoney(moneyManager.stackMoveMoney[i].GetMoney(), xAnchor+splusOffset, yAnchor, Applet.gPixelOp);
			}
			else if(moneyManager.stackMoveMoney[i].state == 4)
			{
				 PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX-moneyManager.stackMoveMoney[i].tick*25, 0xff000000L);
				 DrawStackMoney(moneyManager.stackMoveMoney[i].GetMoney(), xAnchor, yAnchor, Applet.gPixelOp);
			}
		}
		
		int moves = moneyManager.GetExpMoveMoneyCnt();
		for(int i = 0; i<moves;i++)
		{
			if(moneyManager.expMoveMoney[i].state == 2)
			{
				int splusOffset;
				splusOffset = (moneyManager.expMoveMoney[i].stateParam==0)?(moneyManager.expMoveMoney[i].tick-20):(20-moneyManager.expMoveMoney[i].tick);
				splusOffset*=5;
				
				PixelOp.set(Applet.gPixelOp, 1, moneyManager.expMoveMoney[i].tick*10+50, 0xff000000L);
				DrawStackMoney(moneyManager.expMoveMoney[i].GetMoney(), xAnchor+splusOffset, yAnchor, Applet.gPixelOp);
			}
			else if(moneyManager.expMoveMoney[i].state == 3)
			{
				int splusOffset;
				     
				splusOffset = (moneyManager.expMoveMoney[i].stateParam==0)?(-moneyManager.expMoveMoney[i].tick-5):(moneyManager.expMoveMoney[i].tick+5);                            
				splusOffset*=5;
				                                     
				PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX-((moneyManager.expMoveMoney[i].tick<10)?0:(moneyManager.expMoveMoney[i].tick-10)*25), 0xff000000L);  
				DrawStackMoney(moneyManager.expMoveMoney[i].GetMoney(), xAnchor+splusOffset, yAnchor, Applet.gPixelOp);

			}
			else if(moneyManager.expMoveMoney[i].state == 4)
			{
				PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX-moneyManager.expMoveMoney[i].tick*25, 0xff000000L);
				DrawStackMoney(moneyManager.expMoveMoney[i].GetMoney(), xAnchor, yAnchor, Applet.gPixelOp);
			}
		}

	}
	
	/**
	 * Draws chips in columns, one per denomination of GameMain.moneyBetSplit, largest first, using
	 * its absolute value and nothing for 0. Each chip raises the column 8 pixels and columns are
	 * 70 pixels apart; the first pass counts columns so the group is centred, three columns
	 * shifting the start 70 pixels left.
	 */
	public void DrawStackMoney(long money, int xAnchor, int yAnchor, PixelOp pixelOp)
	{
		if(money == 0)
		{
			return;
		}
		if(money<0)
		{
			money=-money;
		}
		//count chip columns to center the stacks
		int cntSection = 0;
		long moneyTmp = money;
		int idx = GameMain.moneyBetSplit.length-1;
		
		while(moneyTmp >= GameMain.moneyBetSplit[0])
		{
			if(moneyTmp >= GameMain.moneyBetSplit[idx])
			{
				while(moneyTmp>=GameMain.moneyBetSplit[idx])
				{
					moneyTmp-=GameMain.moneyBetSplit[idx];
				}
				cntSection++;
			}
			idx--;
		}
		
		if(cntSection > 1)
		{
			xAnchor -= (cntSection-1)*70/2;
		}
		int yLevel = 0;
		int pos = 0;
		idx = GameMain.moneyBetSplit.length-1;
		while(money >= GameMain.moneyBetSplit[0])
		{
			if(money >= GameMain.moneyBetSplit[idx])
			{
				yLevel = 0;
				while(money >= GameMain.moneyBetSplit[idx])
				{
					Graph.DrawImage(img_betChip, xAnchor+pos, yAnchor-yLevel, 0, idx, 0, 1, 1, 0, pixelOp);
					yLevel+=8;
					money-=GameMain.moneyBetSplit[idx];
				}
				if(money >= GameMain.moneyBetSplit[0])
				{
					pos+=70;
				}
			}
			idx--;
		}
		// An amount below the smallest denomination still shows one chip of frame 0 at the last
		// column.
		if(money > 0)
		{
			Graph.DrawImage(img_betChip, xAnchor+pos, yAnchor-yLevel, 0, 0, 0, 1, 1, 0, pixelOp);
		}
	}

	/**
	 * Animates arrow lights over one board area. Effects are added and moved by Update_AddEffect
	 * and Update_Effect, and Paint draws them. A pattern change holds runState 1 for five ticks;
	 * PushPatternState sets runState 2, which switches to patternNext after five ticks.
	 */
	public class BoardEffectControl {
		public static final int SIZE_LARGY = 0;
		public static final int SIZE_MIDDLE = 1;
		public static final int SIZE_SMALL = 2;
		public static final int EFFECT_MAXNUM = 50;
		public static final int BOARD_TOP = 0;
		public static final int MOVE_LEFT = 1;
		public static final int MOVE_RIGHT = 0;
		public int[] size_left = { 100, 70, 50 };
		public int[] size_top = { 130, 100, 70 };

		public static final int PATTERN_NONE = 0;
		public static final int PATTERN_RIGHT = 1;
		public static final int PATTERN_LEFT = 2;
		public static final int PATTERN_EXPAND = 3;
		public static final int PATTERN_SHRINK = 4;
		public static final int PATTERN_BLINK_LEFT = 5;
		public static final int PATTERN_MAXNUM = 6;

		public static final int PATTERN_SMALL_MAXNUM = 1;
		public static final int BOARD_MAXNUM = 1;
		public int winPlayer;
		public int runState;
		public int runState_tick;
		public int pattern;
		public int param;
		public int param2;
		public int param3;
		public int patternNext;
		public int tick;
		public int step;
		public int step_tick;
		public int strength;
		public int speed;
		public int maxTick;
		public int gapTick;
		public int size;
		public int boardMax;
		public boolean bActive;
		public BoardEffGroup[] board;

		public BoardEffectControl() {
			board = new BoardEffGroup[BOARD_MAXNUM];
			for (int i = 0; i < BOARD_MAXNUM; i++) {
				board[i] = new BoardEffGroup(i);
			}
		}

		public void SetPosition(int pos_x, int pos_y, int range_x, int range_y) {
			board[BOARD_TOP].SetPosition(pos_x, pos_y, range_x, range_y);
			boardMax = BOARD_MAXNUM;
		}

		/**
		 * Clears all effects and sets PATTERN_NONE; bActive decides whether Update and Paint do
		 * anything at all.
		 */
		public void init(int lightKind, boolean bActive) {
			for (int i = 0; i < BOARD_MAXNUM; i++) {
				board[i].init(lightKind);
			}
			SetPattern(0, PATTERN_NONE, -1, 0, 0, 0);
			this.bActive = bActive;
		}

		/** sfxCtrl : sound effect to play, a negative value plays none */
		public void SetPattern(int player, int pattern, int sfxCtrl, int param, int param2, int param3) {
			// The winner index matters only to the blink pattern, which chooses the board to flash
			// from it.
			if (0 <= sfxCtrl) {
				Sound.SetEf(sfxCtrl);
			}
			winPlayer = player;
			ChangePattern(pattern, param, param2, param3);
		}

		public void ChangeEffRunStateAll(int runState) {
			for (int i = 0; i < BOARD_MAXNUM; i++) {
				board[i].ChangeStateAll(runState);
			}
		}

		public void ChangeRunState(int runState) {
			this.runState = runState;
			runState_tick = 0;
		}

		/**
		 * Restarts the pattern timers and picks a size: middle unless Rand(100) < 50, then large
		 * or small. Arrow patterns get speed 10 + rnd and a spawn gap that shrinks as rnd grows,
		 * for example middle with rnd 6 gives speed 16 and gap 6. The board is then run ahead 60
		 * ticks so arrows already cover it.
		 */
		public void ChangePattern(int pattern, int param, int param2, int param3) {
			ChangeRunState(1);
			this.pattern = pattern;
			this.param = param;
			this.param2 = param2;
			this.param3 = param3;
			maxTick = 120;
			tick = 0;
			step = 0;
			step_tick = 0;
			size = SIZE_MIDDLE;
			if (ClbUtil.Rand(100) < 50) {
				if (ClbUtil.Rand(100) < 60) {
					size = SIZE_LARGY;
				} else {
					size = SIZE_SMALL;
				}
			}
			switch (pattern) {
				case PATTERN_LEFT:
				case PATTERN_RIGHT:
				case PATTERN_EXPAND:
				case PATTERN_SHRINK:
					int rnd = ClbUtil.Rand(8);
					if (size == SIZE_MIDDLE) {
						speed = rnd + 10;
						gapTick = 9 - (rnd >> 1);
					} else if (size == SIZE_LARGY) {
						speed = rnd + 10;
						gapTick = 12 - (rnd >> 1);
					} else {
						speed = rnd + 10;
						gapTick = 6 - (rnd >> 1);
					}
					int i;
					for (i = 0; i < 60; i++) {
						Update_AddEffect(this.pattern, i, gapTick);
						Update_Effect();
					}
					break;
				case PATTERN_BLINK_LEFT:
					// The blink period is a multiple of 3 from 9 upward, so gapTick / 3 is a
					// whole, nonzero step for Update_AddEffect and Paint.
					gapTick = 3 * 3 + ClbUtil.Rand(3 + 1) * 3;
					break;
				default:
					// PATTERN_NONE and other values fade out the live effects instead of adding
					// new ones.
					ChangeEffRunStateAll(2);
					break;
			}
		}

		public void PushPatternState(int nextPattern) {
			patternNext = nextPattern;
			ChangeRunState(2);
		}

		/**
		 * An arrow spawns each time tick % gapTick == gapTick - 1. RIGHT starts just past the left
		 * edge, LEFT just past the right edge, EXPAND sends two outward from the centre and SHRINK
		 * two inward from both edges. BLINK only stores its phase, 0 to 2, in param3.
		 */
		public void Update_AddEffect(int pattern, int tick, int gapTick) {
			switch (pattern) {
				case PATTERN_RIGHT:
					if (tick % gapTick == gapTick - 1) {
						board[BOARD_TOP].AddEffect(
								(-(board[BOARD_TOP].range_x >> 1)) - size_top[size], BOARD_TOP, size, MOVE_RIGHT, speed,
								strength, pattern, 0, 0);
					}
					break;
				case PATTERN_LEFT:
					if (tick % gapTick == gapTick - 1) {
						board[BOARD_TOP].AddEffect(
								(board[BOARD_TOP].range_x >> 1) + size_top[size], BOARD_TOP, size,
								MOVE_LEFT, speed, strength, pattern, 0, 0);
					}
					break;
				case PATTERN_EXPAND:
					if (tick % gapTick == gapTick - 1) {
						board[BOARD_TOP].AddEffect(size_top[size] >> 2, BOARD_TOP, size, MOVE_RIGHT, speed, strength,
								pattern, 0, 0);
						board[BOARD_TOP].AddEffect(-(size_top[size] >> 2), BOARD_TOP, size, MOVE_LEFT, speed, strength,
								pattern, 0, 0);
					}
					break;
				case PATTERN_SHRINK:
					if (tick % gapTick == gapTick - 1) {
						board[BOARD_TOP].AddEffect(
								(-(board[BOARD_TOP].range_x >> 1)) - size_top[size], BOARD_TOP, size, MOVE_RIGHT, speed,
								strength, pattern, 0, 0);
						board[BOARD_TOP].AddEffect(
								(board[BOARD_TOP].range_x >> 1) + size_top[size], BOARD_TOP, size,
								MOVE_LEFT, speed, strength, pattern, 0, 0);
					}
					break;
				case PATTERN_BLINK_LEFT:
					param3 = (tick % gapTick) / (gapTick / 3);
					break;
			}
		}

		/**
		 * Runs each effect's life: state 1 fades in for five ticks and becomes 0, state 2 fades
		 * out for five ticks and is removed, state 3 is removed at once. Arrows move by their
		 * speed; SHRINK arrows start fading once they cross the centre, others are removed when
		 * fully past the far edge. DeleteEffect moves the last effect into slot i, so i-- checks
		 * that slot again.
		 */
		public void Update_Effect() {
			int i, j;
			for (j = 0; j < boardMax; j++) {
				board[j].Update();
				for (i = 0; i < board[j].effectCnt; i++) {
					BoardEffect eff = board[j].effect[i];
					if (eff.state == 1) {
						if (5 < eff.tick) {
							eff.state = 0;
						}
					} else if (eff.state == 3) {
						board[j].DeleteEffect(i);
						i--;
						continue;
					} else if (eff.state == 2) {
						if (5 < eff.tick) {
							board[j].DeleteEffect(i);
							i--;
							continue;
						}
					}
					if (eff.dir == MOVE_LEFT) {
						eff.pos_x -= eff.speed;
					} else if (eff.dir == MOVE_RIGHT) {
						eff.pos_x += eff.speed;
					}
					if (j == BOARD_TOP) {
						if (eff.dir == MOVE_LEFT) {
							if (eff.pattern == PATTERN_SHRINK) {
								if ((size_top[eff.kind] >> 1) > eff.pos_x) {
									if (eff.state < 2) {
										eff.ChangeState(2);
									}
								}
							} else if (eff.pos_x < (-(board[j].range_x >> 1)) - size_top[eff.kind]) {
								board[j].DeleteEffect(i);
								i--;
								continue;
							}
						} else if (eff.dir == MOVE_RIGHT) {
							if (eff.pattern == PATTERN_SHRINK) {
								if (-(size_top[eff.kind] >> 1) < eff.pos_x) {
									if (eff.state < 2) {
										eff.ChangeState(2);
									}
								}
							} else {
								if (eff.pos_x > (board[j].range_x >> 1) + size_top[eff.kind]) {
									board[j].DeleteEffect(i);
									i--;
									continue;
								}
							}
						}
					}
				}
			}
		}

		/**
		 * Does nothing while inactive; returns 0 on every path.
		 */
		public int Update() {
			if (bActive == false) {
				return 0;
			}
			Update_AddEffect(pattern, tick, gapTick);
			Update_Effect();
			tick++;
			step_tick++;
			runState_tick++;
			if (runState == 1) {
				if (5 < runState_tick) {
					runState = 0;
				}
			} else if (runState == 2) {
				if (5 < runState_tick) {
					ChangePattern(patternNext, param, param2, param3);
				}
			}
			return 0;
		}

		/**
		 * Fills each board with a pulsing cyan tint, then either flashes the blink strip or draws
		 * the arrows clipped to the board.
		 */
		public void Paint(int origin_x, int origin_y) {
			if (bActive == false) {
				return;
			}
			int i, j;
			for (j = 0; j < BOARD_MAXNUM; j++) {
				PixelOp.set(Applet.gPixelOp, 4, cons.ABS(30 - Applet.tick % 60), 0xff00ffff);
				Graph.FillRect_Ex(board[j].pos_x, board[j].pos_y, board[j].range_x, board[j].range_y, 1, 1, 0, Applet.gPixelOp);
			}
			if (pattern == PATTERN_BLINK_LEFT) {
				int scr_height = 18;
				// A triangle wave over each third of the blink period; with gapTick 12 the factors
				// for tick % 4 = 0, 1, 2, 3 are 0, 1, 2, 1 times ALPHA_MAX / 4.
				int alpha = ((gapTick / 6) - cons.ABS((gapTick / 6) - (tick % (gapTick / 3))))
						* (Graph.ALPHA_MAX / (gapTick / 3));
				int playerIndex;
				if (0 == winPlayer) {
					playerIndex = 0;
				} else {
					// The last board: with a single board both players blink on it.
					playerIndex = BOARD_MAXNUM - 1;
				}
				PixelOp.set(Applet.gPixelOp, 4, alpha,
						0xff00ffff);
				Graph.FillRect_Ex(board[playerIndex].pos_x,
						board[playerIndex].pos_y, board[playerIndex].range_x, scr_height, 1, 1, 0, Applet.gPixelOp);
				return;
			}
			for (j = 0; j < BOARD_MAXNUM; j++) {
				Graph.SetClip(board[j].pos_x, board[j].pos_y, board[j].range_x, board[j].range_y, 1, 1);
				for (i = 0; i < board[j].effectCnt; i++) {
					BoardEffect eff = board[j].effect[i];
					if (eff.dir == MOVE_LEFT || eff.dir == MOVE_RIGHT) {
						Applet.gPixelOp.kind = 0;
						if (eff.state == 1) {
							PixelOp.set(Applet.gPixelOp, 4, eff.tick * 10, 0xff00ffff);
						} else if (eff.state == 2) {
							PixelOp.set(Applet.gPixelOp, 1, (5 - eff.tick) * 10, 0xff000000);
						} else {
							PixelOp.set(Applet.gPixelOp, 4, 50, 0xff00ffff);
						}
						Graph.DrawImage(GameMain.gameVpoker.img_lightArrowRight,
								board[j].pos_x + eff.pos_x, board[j].pos_y + eff.pos_y, 0, eff.kind, 0, 1, 1,
								((eff.dir == MOVE_RIGHT) ? 0 : 1), Applet.gPixelOp);
					} else {
						if (eff.state == 1) {
							PixelOp.set(Applet.gPixelOp, 4, eff.tick * 20, 0xff00ffff);
						} else if (eff.state == 2) {
							PixelOp.set(Applet.gPixelOp, 1, (5 - eff.tick) * 20, 0xff000000);
						} else {
							PixelOp.set(Applet.gPixelOp, 4, 100, 0xff00ffff);
						}
						Graph.FillRect_Ex(board[j].pos_x + eff.pos_x, board[j].pos_y + eff.pos_y, board[j].range_x,
								size_left[eff.kind] / 2, 1, 1, 0, Applet.gPixelOp);
					}
				}
				Graph.ResetClip();
			}
		}
	}

	/**
	 * A fixed pool of 20 effects where only the first effectCnt are live; nothing is allocated
	 * after construction.
	 */
	public class BoardEffGroup {
		public static final int EFFECT_MAXNUM = 20;
		public int pos_x;
		public int pos_y;
		public int range_x;
		public int range_y;
		public int boardKind;
		public int effectCnt;
		public int param;
		public int param2;
		public int lightKind;
		public BoardEffect[] effect;

		public BoardEffGroup(int boardKind) {
			this.boardKind = boardKind;
			effect = new BoardEffect[EFFECT_MAXNUM];
			for (int i = 0; i < EFFECT_MAXNUM; i++) {
				effect[i] = new BoardEffect();
			}
		}

		public void init(int lightKind) {
			this.lightKind = lightKind;
			effectCnt = 0;
			param = 0;
		}

		public void SetPosition(int pos_x, int pos_y, int range_x, int range_y) {
			this.pos_x = pos_x;
			this.pos_y = pos_y;
			this.range_x = range_x;
			this.range_y = range_y;
		}

		public void ChangeStateAll(int state) {
			for (int i = 0; i < effectCnt; i++) {
				if (effect[i].state == 1 || effect[i].state == 0) {
					effect[i].ChangeState(state);
				}
			}
		}

		/**
		 * A full pool drops the new effect without notice.
		 */
		public void AddEffect(int pos_x, int pos_y, int kind, int dir, int speed, int strength, int pattern, int param,
				int param2) {
			if (EFFECT_MAXNUM <= effectCnt) {
				return;
			}
			effect[effectCnt++].Set(pos_x, pos_y, kind, dir, speed, strength, pattern, param, param2);
		}

		/**
		 * Removes by copying the last live effect into the gap, so order is not kept; indexes
		 * outside the live range are ignored.
		 */
		public void DeleteEffect(int id) {
			if (id < 0 || effectCnt <= id) {
				return;
			}
			effectCnt--;
			effect[id].Copy(effect[effectCnt]);
		}

		public void Update() {
			for (int i = 0; i < effectCnt; i++) {
				effect[i].tick++;
			}
		}
	}

	/**
	 * One arrow or bar; state 1 fades in, 0 is steady, 2 fades out and 3 is removed on the next
	 * update.
	 */
	public class BoardEffect {
		public int pos_x;
		public int pos_y;
		public int kind;
		public int dir;
		public int speed;
		public int strength;
		public int state;
		public int tick;
		public int pattern;
		public int param;
		public int param2;

		public void init() {
			pos_x = -100;
			pos_y = -100;
		}

		public void Set(int pos_x, int pos_y, int kind, int dir, int speed, int strength, int pattern, int param,
				int param2) {
			this.pos_x = pos_x;
			this.pos_y = pos_y;
			this.kind = kind;
			this.dir = dir;
			this.speed = speed;
			this.strength = strength;
			this.pattern = pattern;
			this.param = param;
			this.param2 = param2;
			ChangeState(1);
		}

		public void ChangeState(int state) {
			this.state = state;
			tick = 0;
		}

		public void Copy(BoardEffect eff) {
			pos_x = eff.pos_x;
			pos_y = eff.pos_y;
			kind = eff.kind;
			dir = eff.dir;
			speed = eff.speed;
			strength = eff.strength;
			state = eff.state;
			tick = eff.tick;
			pattern = eff.pattern;
			param = eff.param;
			param2 = eff.param2;
		}
	}

	/**
	 * Cycles the jackpot display from the title through the condition view to the number, each
	 * shown for 100 ticks with 10-tick fades. It also grows the jackpot a little at a time and
	 * pays won jackpots out in steps.
	 */
	public class JackpotManager {
		public static final int STATE_NORMAL = 0;
		public static final int STATE_TITLE_VIEW = 2;
		public static final int STATE_CONDITION_VIEW = 3;
		public static final int STATE_REWARD = 4;
		public static final float INC_TIME_GAP_NOT = 0.5f;
		public static final float INC_TIME_GAP_AD = 0.1f;

		/** Jackpot amount still to be paid out as reward */
		private long rewardCnt;
		/**
		 * rewardInc is the amount paid per reward step. stackMoney collects small growth until it
		 * is released into upMoney, which then flows into the jackpot one chip per frame.
		 */
		private long rewardInc;
		private long stackMoney; // 점차 쌓여가는 금액
		private long upMoney; // 실제 적용되는 금액
		public int tick;
		public int aniTick;
		public int state;
		public int runState;
		public int time_tick;

		public int pushState;

		public void SetRewardCnt(long value) {
			rewardCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
		}

		public long GetRewardCnt() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, rewardCnt);
		}

		public void AddRewardCnt(long value) {
			SetRewardCnt(GetRewardCnt() + value);
		}

		public void SetRewardInc(long value) {
			rewardInc = ClbUtil.PackValueCipher(Applet.testValue, value);
		}

		public long GetRewardInc() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, rewardInc);
		}

		public void AddRewardInc(long value) {
			SetRewardInc(GetRewardInc() + value);
		}

		public void SetStackMoney(long value) {
			stackMoney = ClbUtil.PackValueCipher(Applet.testValue, value);
		}

		public long GetStackMoney() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, stackMoney);
		}

		public void AddStackMoney(long value) {
			SetStackMoney(GetStackMoney() + value);
		}

		public void SetUpMoney(long value) {
			upMoney = ClbUtil.PackValueCipher(Applet.testValue, value);
		}

		public long GetUpMoney() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, upMoney);
		}

		public void AddUpMoney(long value) {
			SetUpMoney(GetUpMoney() + value);
		}

		public void Init() {
			SetRewardCnt(0);
			SetRewardInc(0);
			SetStackMoney(0);
			SetUpMoney(0);
			ChangeState(STATE_TITLE_VIEW, 1);
			aniTick = 0;
		}

		public void PushState(int state) {
			pushState = state;
			runState = 2;
			tick = 0;
		}

		public void ChangeState(int state, int runState) {
			this.state = state;
			this.runState = runState;
			tick = 0;
		}

		/**
		 * Starts paying money out of the jackpot: money / 30 per step at level 0, / 50 at level 1,
		 * / 80 above, never below 5. For 12538 at level 0 that is 417 per step, 31 steps with the
		 * last paying 28, one step every 5 ticks.
		 */
		public void SetJackpotMoney(long money, int cnt) {
			SetRewardCnt(money);
			long inc = money / 30;
			if (cnt > 1) {
				inc = money / 80;
			} else if (cnt == 1) {
				inc = money / 50;
			}
			if (inc < 5) {
				inc = 5;
			}
			SetRewardInc(inc);
			ChangeState(STATE_REWARD, 1);
			Sound.SetEf(40);
		}

		public void Update() {
			tick++;
			if (aniTick != 0) {
				aniTick++;
			}
			if (runState == 1) {
				if (10 < tick) {
					runState = 0;
				}
			} else if (runState == 2) {
				if (10 < tick) {
					ChangeState(pushState, 1);
				}
			}
			// Every time_gap ticks, a tenth of TICK_PER_SECOND, the stack grows by 2; once above
			// 10 it is released into upMoney when Rand(100) < 3.
			time_tick++;
			int time_gap;
			time_gap = (int) (ClbThreadSystem.TICK_PER_SECOND * INC_TIME_GAP_AD);
			if (time_tick % time_gap == time_gap - 1) {
				AddStackMoney(2);
				if (10 < GetStackMoney()) {
					if (ClbUtil.Rand(100) < 3) {
						AddUpMoney(GetStackMoney());
						SetStackMoney(0);
					}
				}
			}
			if (0 < GetUpMoney()) {
				AddUpMoney(-1);
				GameMain.gameVpoker.AddJackpotCnt(1);
			}
			switch (state) {
				case STATE_TITLE_VIEW:
					if (runState != 2 && 100 < tick) {
						PushState(STATE_CONDITION_VIEW);
					}
					break;
				case STATE_CONDITION_VIEW:
					if (runState != 2 && 100 < tick) {
						PushState(STATE_NORMAL);
					}
					break;
				case STATE_REWARD:
					// Each step pays the smaller of the step size and what remains, lowers the
					// jackpot and sends a chip effect toward the hero's money board. aniTick -5
					// makes the number bounce back over five frames, and an empty reward returns
					// to the normal state.
					if (tick % 5 == 5 - 1) {
						long addCnt = GetRewardInc();
						if (0 < GetRewardCnt()) {
							if (0 < GetRewardCnt()) {
								if (GetRewardCnt() < GetRewardInc()) {
									addCnt = GetRewardCnt();
								}
								GameMain.gameVpoker.AddJackpotCnt(-addCnt);
								AddRewardCnt(-addCnt);
								GameMain.moveApplyEffect.AddMoveApplyEffect(Graph.lcd_cw + ClbUtil.Rand(50) - 25, 70,
										160, GameMain.gameVpoker.GetPosY_HeroMoneyBoard() - 20, 2, 0,
										(int) addCnt, 0, 0, 0);
								// The jackpot never goes below 0; hitting 0 also ends the reward.
								if (GameMain.gameVpoker.GetJackpotCnt() <= 0) {
									GameMain.gameVpoker.SetJackpotCnt(0);
									SetRewardCnt(0);
								}
							}
							aniTick = -5;
						} else {
							ChangeState(STATE_NORMAL, 0);
						}
					}
					break;
			}
		}
	}
}
