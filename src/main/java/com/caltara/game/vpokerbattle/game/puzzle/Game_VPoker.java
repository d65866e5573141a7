package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.cdata.GameInterface;
import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.lib.ClbLoader;
import com.caltara.game.vpokerbattle.lib.ClbRms;
import com.caltara.game.vpokerbattle.lib.ClbUtil;
import com.caltara.game.vpokerbattle.lib.myImage;

/**
 * Video poker state for one user and one computer player: bet step, chips, jackpot, mission, step
 * state and images. Most counters are stored packed through ClbUtil's value cipher.
 */
public class Game_VPoker implements GameInterface {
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

	public static final int PLAYER_USER = 0;
	public static final int PLAYER_COM = 1;
	public static final int PLAYER_MAXNUM = 2;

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
	 * Step values are not contiguous. A new step needs a value distinct from every one listed
	 * here.
	 */
	public static final int SLOT_MAC_STEP_STAGE_CLEAR = 22;
	public static final int SLOT_MAC_STEP_STAGE_BATTLE_FAIL = 23;
	public static final int SLOT_MAC_STEP_VIEW_RULE = 20;
	public static final int SLOT_MAC_STEP_JACKPOT = 30;
	public static final int SLOT_MAC_STEP_SKILL_WON = 31;
	public static final int SLOT_MAC_STEP_BONUS_PRE = 32;
	public static final int SLOT_MAC_STEP_BONUS = 33;
	public static final int SLOT_MAC_STEP_BONUS_EXIT = 34;

	public byte pushStep;

	public int menuSelect;
	public int menuTap;

	public int runCount;
	public int runStartTick;

	public int viewtick_bat;
	public int viewPayout;
	public int payBoard_tick;
	/**
	 * Both tables are indexed by JOCBO_KIND_*, with one entry per kind up to JOCBO_KIND_MAXNUM.
	 * For example, FLUSH (5) is 6 here and 30 in payoutMoney_battle.
	 */
	public static int[] payoutMoney = { 1, 1, 2, 3, 4, 6, 9, 25, 50, 250 };
	public static int[] payoutMoney_battle = { 1, 2, 5, 10, 20, 30, 50, 150, 500, 2500 };
	
	/**
	 * Twelve steps, matching BATTING_CNT_MAX, so a bet index runs 0..11.
	 */
	public static int[] defaultBettingCnt = { 10, 20, 30, 50, 100, 200, 300, 500, 1000, 2000, 5000, 10000 };

	public static int[] bonusSlotCnt = { 0, 1, 1, 2, 4, 5, 7, 7, 7, 7, 7 };

	public int mission_run_tick;

	public BoardEffectControl effectControl = new BoardEffectControl();

	/**
	 * Starts at ONE PAIR, so a kind's name sits at kind - 1 and JOCBO_KIND_NONE has no name.
	 */
	public static String[] cardJockboName = { "ONE PAIR", "TWO PAIR", "3 OF A CARD", "STRAIGHT", "FLUSH", "FULL HOUSE", "4 OF A CARD", "STRAIGHT FLUSH", "ROYAL FLUSH" };
	/**
	 * In this and the next array, ranks TWO..ACE sit at 0..12. The extra word at index 13 is not a
	 * rank.
	 */
	public static String[] cardPairNumberName = { "TWOS", "THREES", "FOURS", "FIVES", "SIXS", "SEVENS", "EIGHTS", "NINES", "TENS", "JACKS", "QUEENS", "KINGS", "ACES", "PAIR OF" };
	public static String[] cardNumberName = { "TWO", "THREE", "FOUR", "FIVE", "SIX", "SEVEN", "EIGHT", "NINE", "TEN", "JACK", "QUEEN", "KING", "ACE", "HIGH" };

	public MoneyManager moneyManager = new MoneyManager();
	public JackpotManager jackpotManager = new JackpotManager();

	public PockerManager pockerManager = new PockerManager();// 전체 카드를 가짐...

	public int heroMoneyBoardTick;// 상금 판때기

	public PockerPlayer[] players = new PockerPlayer[PLAYER_MAXNUM];

	public PockCard tempCard = new PockCard();

	public int[] cardLineY = new int[PLAYER_MAXNUM];

	public int mission_tick;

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

	private byte batIndexBattle;
	private byte batIndexSolo;

	private byte batIndex;// 현재 선택된 배팅 단계
	private int batCnt;
	private int bonusCnt;
	public int resultBoard_tick;
	public int resultBoardHero_tick;
	private int heroSkillMulty;
	public int resultDelay_tick;

	public byte runState;

	public int heroResultEff;
	public int enemyResultEff;
	public int runType;

	public int runningResult_tick;

	public int luckCnt;

	public byte step;
	public byte stepSub;
	public int stepLevel;
	public int stepBefore;

	public long adFullNextTime;
	public int AD_FULL_NEXT_TIME = 15 * 60 * 1000;

	private byte mission_kind;

	public byte mission_before_kind;
	public short mission_cycle_count;
	public int mission_success_tick;

	public int tick;

	public int bottom_offset_normal;// 처음 위치조절
	public int bottom_offset_bat;// 바닥 위치...

	private long chipCount;
	private long chipCount_enemy;

	private short curWinner;

	public long stageStackChip;

	private long curChipGain;
	private long curChipGain_enemy;

	public int goldGainCnt;

	private long jackpotCnt;

	private int battleBatDelayTick;
	public int battleChipTick_hero;
	public int battleChipTick_enemy;
	public int chkResultViewIndex_enemy;
	public int chkResultViewTick_enemy;
	public static final int BATTLE_CHIP_VIEW_TICK = 100000;
	public static final int BATTING_CNT_MAX = 12;

	public int off_info = 0;
	public int off_guideLine = -170;
	public int off_resultHero = -240;
	public int off_resultEnemy = -130;

	public Game_VPoker() {
		int x;
		int b, i;

		for (i = 0; i < PLAYER_MAXNUM; i++) {
			players[i] = new PockerPlayer();
			for (b = 0; b < 5; b++) {
				// Spreads the five cards 141 apart around x = 0: -282, -141, 0, 141, 282.
				x = (b - 2) * 141;
				players[i].cardPos[b].x = x;
				players[i].cardPos[b].y = 0;
			}
		}

	}

	@Override
	public boolean Initialize(int data) {
		SetBatIndexBattle((byte) 0);
		SetBatIndexSolo((byte) 0);
		SetBatIndex((byte) 0);

		// Starting jackpot. LoadFile overwrites the field with the saved packed value when it
		// runs.
		SetJackpotCnt(125385L);
		return true;
	}

	@Override
	public boolean InitSetting(int data) {

		SetCurChip_Game(0);
		SetChipCount_Game(0);

		SetCurChip_Enemy(0);
		SetChipCount_Enemy(0);

		SetBattleBatDelayTick(0);

		SetBonusCnt(0);
		// The reset comes before ApplyHeroSkill below, so nothing later in this method overwrites
		// what that call applies.
		SetHeroSkillMulty(1);
		// -1 matches neither PLAYER_USER nor PLAYER_COM, so no winner is set yet.
		SetCurWinner((short) -1);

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

		// playMode 0 restores the saved battle bet step and 2 the saved solo step. Any other mode
		// starts at step 0.
		if (Applet.playMode == 0) {
			SetBatIndex(GetBatIndexBattle());
		} else if (Applet.playMode == 2) {
			SetBatIndex(GetBatIndexSolo());
		} else {
			SetBatIndex((byte) 0);
		}
		// A positive result moves the step to the highest allowed and a negative one to the
		// lowest. This runs before ApplyBettingUp and SlotBattingChange so they work from the
		// adjusted step.
		int flag = CheckBatIndexEnable();

		if (flag > 0) {
			SetMaxBatting();
		} else if (flag < 0) {
			SetMinBatting();
		}

		ApplyBettingUp();

		SlotBattingChange();
		SlotInitNormal();

		pushStep = 0;
		SetStepState(SLOT_MAC_STEP_READY, (byte) 1, 0);

		moneyManager.Init();
		jackpotManager.Init();

		// The deck must be rebuilt before the deal below takes cards from it.
		pockerManager.initCard();

		// 각 플레이어에게 덱 순서대로 5장씩 나눠준다.
		for (int b = 0; b < PLAYER_MAXNUM; b++) {
			players[b].initCard();
			players[b].ChangeCardStateAll(0);
			for (byte i = 0; i < 5; i++) {
				// Only the card index is copied from the deck. curCardOrder advances once per
				// card, 10 in all, so player 0 takes the first five in deck order and player 1 the
				// next five.
				players[b].card[i].index = pockerManager.card[pockerManager.curCardOrder++].index;
			}
		}

		// Ads are shown unless the hero's ad flag is exactly 1.
		SetAdViewShow(((CharacterManager.defaultHeroData.GetAdView() != 1)));
		// AD_FULL_NEXT_TIME is 15 minutes, 900000 ms from now.
		adFullNextTime = ClbUtil.CurrentTimeMs() + AD_FULL_NEXT_TIME;

		return true;
	}

	@Override
	public boolean LoadResource(int data) {

		// img_machine doubles as the loaded flag. Once it is set, later calls skip the whole
		// block, so both branches below must assign it.
		if (img_machine == null) {

			int charId;

			// playMode 1 uses the invited opponent's character. Other modes use the hero's current
			// stage story.
			if (Applet.playMode == 1) {
				charId = Applet.inviteData.curInviteData.GetCharIndex();
			} else {
				charId = CharacterManager.defaultHeroData.GetCurStageStory();
			}

			// Ids outside 0..49 fall back to 0, keeping the image id within 3400..3449.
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

			// Language 2 gets its own payout button image, and its own result image below.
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
			
			// playMode 2 loads a separate machine, pay board and result sign set.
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

	@Override
	public boolean LoadFile(int SLOT, int data1, int data2) {

		// Reads must follow SaveFile's order: two bytes, then a long. The fields receive the
		// stored packed bytes as they are, so they unpack correctly only under the same
		// Applet.testValue used when saving.
		batIndexBattle = (byte) ClbRms.readByte();
		batIndexSolo = (byte) ClbRms.readByte();

		jackpotCnt = ClbRms.readLong();

		return true;
	}

	@Override
	public boolean SaveFile(int SLOT, int data1, int data2) {

		// Writes the packed forms as they are, not the plain values.
		ClbRms.writeByte(batIndexBattle);
		ClbRms.writeByte(batIndexSolo);

		ClbRms.writeLong(jackpotCnt);

		return true;
	}

	@Override
	public boolean DeleteFile(int SLOT, int data1, int data2) {
		// SLOT indexes cons.saveFileName, so it must be a valid index into that array.
		return ClbRms.Delete(cons.saveFileName[SLOT]);
	}

	/**
	 * Each field set through PackValueCipher holds the packed form, not the plain value. Read it
	 * only through the matching getter, and pack and unpack with the same Applet.testValue.
	 */
	public void SetBatIndexBattle(byte _data) {
		batIndexBattle = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	public byte GetBatIndexBattle() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, batIndexBattle);
	}

	/**
	 * The sum is narrowed to byte, so callers must keep the result within -128..127. The same
	 * holds for AddBatIndexSolo and AddBatIndex.
	 */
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

	public void SetBatCnt(int _data) {
		batCnt = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	public int GetBatCnt() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, batCnt);
	}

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

	public void SetCurWinner(short _data) {
		curWinner = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}

	public short GetCurWinner() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curWinner);
	}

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
}
