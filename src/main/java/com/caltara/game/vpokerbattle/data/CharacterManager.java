/*
 * Keeps one GameChar slot per character index, along with static price and bet tables indexed by
 * stage, and exposes per-character operations as static wrappers, most of them range-checked. init
 * builds every slot and caches the hero, and it must run first because every other method reads
 * the shared character array. SetHero and SetEnemy cache the active slots in defaultHeroData,
 * enemyData, pChar_hero and pChar_enemy, which the money, stage and resource methods then use.
 * SetBattleStage charges the hero for a stage, Prepare refills an opponent's bankroll from
 * chargingMoney, and ClearStoryMode records a win once the current opponent's money is gone. Each
 * of these saves progress through Applet.SaveFile.
 */
package com.caltara.game.vpokerbattle.data;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.game.LanguageGlobal;
import com.caltara.game.vpokerbattle.game.puzzle.GameMain;
import com.caltara.game.vpokerbattle.game.puzzle.Game_VPoker;
import com.caltara.game.vpokerbattle.lib.ClbUtil;
import com.caltara.game.vpokerbattle.lib.StandingChara;

public class CharacterManager {

	public static final int CHAR_DRAW_SCREEN_SIDE_GAP = 180;
	public static final int CHAR_OUT_SCREEN_SIZE_GAP = 300;
	public static final int CHAR_SCREEN_SIZE_MOVE_GAP = 80;

	/**
	 * Also the mode value that makes GetChargingMoney read chargingMoney; GetGameCharacterStyle
	 * returns it only for HERO_INDEX.
	 */
	public static final short GAME_CHARACTER_KIND_HERO = 0;
	public static final short GAME_CHARACTER_KIND_WOMAN = 1;

	public static final int NOCHAR_KIND_MAXNUMBER = 3;
	public static final int VOICE_STYLE_CUTE = 0;
	public static final int VOICE_STYLE_SEXY = 1;
	public static final int VOICE_STYLE_CSMA = 2;

	/**
	 * Slots 0..49 are opponents, 50 is the hero and 51 and 52 are extra slots, giving 53 slots in
	 * character; each stage table below has 51 entries, so stage indexes 0..50 exist.
	 */
	public static final short WOMAN_MAXNUM = 50;
	public static final short HERO_MAXNUM = 7;
	public static final short HERO_INDEX = 50;
	public static final short MATCH_CHAR_INDEX = 51;
	public static final short CHALLENGE_INDEX = 52;
	public static final short CHARACTER_KIND_MAXNUM = 53;
	/**
	 * Upper clamp for the all-in count in Prepare, so an opponent's refill is at most six times
	 * the stage fee.
	 */
	public static final short TICKET_BASE_MAXNUM = 5;

	/**
	 * Opponents are grouped in pages of five: page p covers slots 5p..5p+4, so ten pages span the
	 * 50 opponents.
	 */
	public static final short PAGE_PER_CHAR = 5;
	public static final short PAGE_MAXNUM = 10;
	public static final short STORYBACK_KIND_MAXNUMBER = 3;

	public static final short COMP_KIND_BATTLE = 1;
	/**
	 * GetChargingMoney reads the solo fee table when given this mode.
	 */
	public static final short COMP_KIND_SOLO = 2;

	public static final short FACE_KIND_NORMAL = 0;
	public static final short FACE_KIND_SMILE = 1;
	public static final short FACE_KIND_ANGRY = 2;
	public static final short FACE_KIND_CRY = 2;
	public static final short FACE_KIND_SHAME = 3;
	public static final short FACE_KIND_EXCITE = 4;
	public static final short FACE_KIND_AROUSE = 5;
	public static final short FACE_KIND_MAXNUM = 6;

	public static final short FACE_H_KIND_NORMAL = 0;
	public static final short FACE_H_KIND_SMILE = 1;
	public static final short FACE_H_KIND_ANGRY = 2;
	public static final short FACE_H_KIND_MAXNUM = 3;

	/**
	 * Codes 4 to 6 combine two of the single skills 1 to 3; GetCharSkillString and
	 * CheckJocboSuccess both split each combination into its two parts.
	 */
	public static final int HERO_SKILL_NONE = 0;
	public static final int HERO_SKILL_STRAIGHT = 1;
	public static final int HERO_SKILL_FLUSH = 2;
	public static final int HERO_SKILL_FULL_HOUSE = 3;
	public static final int HERO_SKILL_STRAIGHT_FLUSH = 4;
	public static final int HERO_SKILL_FLUSH_FULLHOUSE = 5;
	public static final int HERO_SKILL_STRAIGHT_FULLHOUSE = 6;

	public static final short SEX_WOMAN = 0;
	public static final short SEX_MAN = 1;

	public static final int HERO_SKILL_MAXNUM = 7;

	/**
	 * Zero-based indexes into charSkillKindName, each one less than its skill code: STRAIGHT 0,
	 * FLUSH 1, FULL_HOUSE 2.
	 */
	public static final int HERO_SKILL_KIND_STRAIGHT = HERO_SKILL_STRAIGHT - 1;
	public static final int HERO_SKILL_KIND_FLUSH = HERO_SKILL_FLUSH - 1;
	public static final int HERO_SKILL_KIND_FULLHOUSE = HERO_SKILL_FULL_HOUSE - 1;
	public static final int HERO_SKILL_KIND_MAXNUM = 3;
	public static final int HERO_FREE_CHARING_START = 10000;
	/**
	 * Free-charging amount per page, indexed by GetAllinChargingMoney; its ten entries match
	 * PAGE_MAXNUM.
	 */
	public static int[] charingHeroMoney = new int[]{ 10000, 15000, 20000, 30000, 40000, 50000, 50000, 50000, 50000, 50000 };
	/**
	 * Entry fee per battle stage, rising each page of five. SetBattleStage debits it from the
	 * hero, Prepare funds the opponent with it, and GetHeroCashCharingMoneyByMulty scales it.
	 */
	public static long[] chargingMoney = new long[] {
    	5000,	6000,  7000,   8000, 10000,
    	20000,	22000, 24000, 28000, 32000,
    	48000, 56000, 64000, 72000, 80000,
    	160000, 175000, 190000, 210000, 230000,
    	280000, 330000, 380000, 430000, 480000,
    	640000,720000,800000,880000,960000,
    	1800000,2000000,2200000,2400000,2600000,
    	5000000,5400000,5800000, 6200000, 6600000,
    	16000000, 18000000, 20000000, 22000000, 24000000,
    	48000000, 56000000, 64000000, 80000000, 120000000,
    	120000000
    };
	/**
	 * Indexed by stage like chargingMoney: 51 entries, constant within each page of five.
	 */
	public static int[] battingMaxBattle = new int [] { 
		20, 20, 20, 20, 20, 
		50, 50, 50, 50, 50, 
		100,100, 100, 100, 100,
		200,200,200,200,200, 
		300,300,300,300,300 ,
		500,500,500,500,500 ,
		1000,1000,1000,1000,1000 ,
		2000,2000,2000,2000,2000,
		5000,5000,5000,5000,5000,
		10000,10000,10000,10000,10000,
		10000
	};
	
	/**
	 * Same stage layout as battingMaxBattle, never above it at any index.
	 */
	public static int[] battingMinBattle = new int [] { 
		20,20,20,20,20, 
		20,20,20,20,20,
		30,30,30,30,30,
		50,50,50,50,50,
		100,100,100, 100,100,
		200,200,200, 200,200,
		300,300,300, 300,300,
		500,500,500,500,500,
		1000,1000,1000,1000,1000,
		2000,2000,2000,2000,2000,
		2000
	};

	/**
	 * Solo-mode counterpart of chargingMoney, read by GetChargingMoney for COMP_KIND_SOLO, on the
	 * same 51-entry stage index.
	 */
	public static long[] chargingSoloMoney = new long [] {
		2500,	3000, 3500, 4000, 5000,
		10000,  11000,12500,14000,15500,
		38000,	42000,45000,48000,52000,
		100000, 110000,120000,125000, 140000,
		280000, 300000,330000,360000, 400000,
		620000,670000,720000,760000,800000,
		1400000,1480000,1550000,1600000,1700000,
		3500000,3600000,3800000, 4000000,4200000,
		8400000, 9000000, 9800000, 11000000, 12000000,
		32000000, 35000000, 40000000, 50000000, 60000000,
		60000000
	};

	/**
	 * Solo counterpart of battingMaxBattle, with the same 51-entry stage layout.
	 */
	public static int[] battingMaxSolo = new int [] { 
		10, 10, 10, 10,10,
		20, 20, 20, 20, 20,
		50,	50, 50, 50, 50,
		100, 100, 100, 100, 100,
		200, 200, 200, 200, 200,
		300, 300, 300, 300, 300,
		500, 500, 500, 500, 500,
		1000, 1000, 1000, 1000, 1000,
		2000, 2000, 2000, 2000, 2000,
		5000, 5000, 5000, 5000, 5000,
		5000,
	};
	
	public static int[] battingMinSolo = new int [] { 
		10, 10, 10, 10,10,
		10, 10, 10, 10, 10,
		20,	20, 20, 20, 20,
		20, 20, 20, 20, 20,
		50, 50, 50, 50, 50,
		100, 100, 100, 100, 100,
		200, 200, 200, 200, 200,
		300, 300, 300, 300, 300,
		500, 500, 500, 500, 500,
		1000, 1000, 1000, 1000, 1000,
		1000,
	};
	
	public static byte oppCharSkin;
	public static final String[] chaName_noFace = { "", "", "" };


	/**
	 * Set by SetHero, which init calls; most money and stage methods here dereference it without a
	 * null check.
	 */
	public static GameCharInfo_Hero defaultHeroData;
	/**
	 * Set by SetEnemy. The cast requires that slot's charInfo to be a GameCharInfo_Woman.
	 */
	public static GameCharInfo_Woman enemyData;
	public static GameChar[] character;
	/**
	 * matchHeroIndex starts equal to defaultHeroIndex, but LoadHeroResource overwrites it with the
	 * saved current hero number.
	 */
	public static int defaultHeroIndex;
	public static int matchHeroIndex;
	/**
	 * Slot of the current opponent; LoadEnemyResource acts on it, so SetEnemy must run before that
	 * call.
	 */
	public static int curEnemyIndex;
	public static int matchCharacterIndex;

	public static GameChar pChar_hero;
	public static GameChar pChar_enemy;
	
	/**
	 * Voice style (CUTE 0, SEXY 1, CSMA 2) for each of the 50 opponent slots, read by
	 * GetCharacterStyle.
	 */
	public static byte[] voiceStyle_woman = {0,0,1,0,1,
			0,2,0,1,1,
			0,1,0,2,0,
			1,2,1,0,0,
			1,0,2,1,1,
			0,1,2,0,1,
			1,0,2,1,0,
			0,2,1,1,1,
			0,1,2,0,1,
			1,0,1,0,1};
 
	/**
	 * Separate face controllers for opponent and hero; ChangeCharFaceControl picks one by
	 * character kind.
	 */
	public static CharacterControl charControlEne = new CharacterControl();
	public static CharacterControl charControlHero = new CharacterControl();
	
	public static short[] HERO_PICTURE_OFFSET = {-3,0,-3,10,-13,18,10,5,5,10,8,12,8,12,0,0};
	
	public static short[] ENEMY_PICTURE_OFFSET = {0,0,5,10,0,5,15,0,10,0,15,0,-5,5,-10,10,-5,5,5,0,10,5,-15,10,0,10,0,5,10,5,5,0,0,5,5,0,10,
		5,5,0,-5,0,-15,5,5,0,0,0,-5,15,-15,5,5,5,0,10,-10,5,5,10,5,0,2,15,5,25,-5,10,5,3,
		-5,5,-5,0,-5,0,-5,5,3,10,-2,5,5,0,5,5,-5,0,-5,12,-5,8,10,3,5,0,-5,0,5,0,0,0};
	
	/**
	 * Stage cap in Prepare: any stage above 49 is clamped to 49 before indexing chargingMoney.
	 */
	public static byte modeEntryMaxnum = 50;
	
	/**
	 * A combined code joins two names with " + ", so code 5 gives charSkillKindName[1] + " + " +
	 * charSkillKindName[2]; NONE or any unknown code yields the localized word at STR_WORD_NOTING.
	 * charSkillKindName has no initializer here and must be assigned before this runs.
	 */
	public static String GetCharSkillString(int modeSkill) {
		String strMode = "";
		switch(modeSkill) {
		case CharacterManager.HERO_SKILL_STRAIGHT:
			strMode = charSkillKindName[HERO_SKILL_KIND_STRAIGHT];
			break;
		case CharacterManager.HERO_SKILL_FLUSH:
			strMode = charSkillKindName[HERO_SKILL_KIND_FLUSH];
			break;
		case CharacterManager.HERO_SKILL_FULL_HOUSE:
			strMode = charSkillKindName[HERO_SKILL_KIND_FULLHOUSE];
			break;
		case CharacterManager.HERO_SKILL_STRAIGHT_FLUSH:
			strMode = charSkillKindName[HERO_SKILL_KIND_STRAIGHT] + " + " + charSkillKindName[HERO_SKILL_KIND_FLUSH];
			break;
		case CharacterManager.HERO_SKILL_FLUSH_FULLHOUSE:
			strMode = charSkillKindName[HERO_SKILL_KIND_FLUSH] + " + " + charSkillKindName[HERO_SKILL_KIND_FULLHOUSE];
			break;
		case CharacterManager.HERO_SKILL_STRAIGHT_FULLHOUSE:
			strMode = charSkillKindName[HERO_SKILL_KIND_STRAIGHT] + " + " + charSkillKindName[HERO_SKILL_KIND_FULLHOUSE];
			break;
		default:
			strMode = LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_NOTING];
			break;
		}
		return strMode;
	}

	/**
	 * Instances hold no state of their own; constructing one just rebuilds the shared static slots
	 * through init.
	 */
	public CharacterManager() {
		init();
	}

	/**
	 * Replaces the whole slot table with fresh GameChar objects 0..52 and points the hero caches
	 * at HERO_INDEX. References cached earlier by SetEnemy still point at the old objects until
	 * SetEnemy runs again.
	 */
	public static void init() {
		character = new GameChar[CHARACTER_KIND_MAXNUM];
		for (int i = 0; i < CHARACTER_KIND_MAXNUM; i++) {
			CharacterManager.character[i] = new GameChar(i);
		}
		SetHero(CharacterManager.HERO_INDEX);
	}
	
	public static void Initialize(int resourceIndex) { 
		character[resourceIndex].init();
	}
	
	/**
	 * The slot must be in 0..52; these slot-level helpers index the array without a range check.
	 */
	public static int SaveData(int slot) {
		return character[slot].charInfo.SaveData();
	}
	
	public static int LoadData(int slot) {
		return character[slot].charInfo.LoadData();
	}
	
	public static void InitData(int slot) {
		character[slot].init();
	}
	
	public static void FreeData(int slot) {
		character[slot].Free();
	}
	
	/**
	 * Frees every slot but keeps the array, so the slots stay indexable afterwards.
	 */
	public static void FreeDataAllCharacter() {
		for (int i = 0; i < CHARACTER_KIND_MAXNUM; i++) {
			character[i].Free();
		}
	}
	
	/**
	 * Indexes outside 0..52 are silently ignored. The cast requires the slot's charInfo to be a
	 * GameCharInfo_Hero, which holds for HERO_INDEX, the slot init passes.
	 */
	public static void SetHero(int charIndex) {
		if (charIndex < 0 || charIndex >= CHARACTER_KIND_MAXNUM) {
			return;
		}
		defaultHeroIndex = charIndex;
		matchHeroIndex = charIndex;
		defaultHeroData = (GameCharInfo_Hero) character[CharacterManager.defaultHeroIndex].charInfo;
		pChar_hero = character[CharacterManager.defaultHeroIndex];
	}

	public static void LoadHeroResource() {
		LoadHeroResource(defaultHeroData.GetCurHero());
	}

	/**
	 * Switches the hero slot to motion `hero` and resets its draw state. matchHeroIndex takes the
	 * saved current hero rather than the argument. GetCharacterStyle returns VOICE_STYLE_CUTE for
	 * HERO_INDEX (50 is not below 50), so the hero's style is always CUTE.
	 */
	public static void LoadHeroResource(int hero) {
		ChangeMotion(defaultHeroIndex, 0, hero);
		GetGameCharByIndex(defaultHeroIndex).draw_state = 0;
		matchHeroIndex = defaultHeroData.GetCurHero();
		character[defaultHeroIndex].m_style = (byte) GetCharacterStyle(HERO_INDEX, hero);
	}
	
	/**
	 * Slots 0..49 take their style from voiceStyle_woman; slots 50..52 get VOICE_STYLE_CUTE.
	 */
	public static void SetEnemy(int charIndex) {
		if (charIndex < 0 || charIndex >= CHARACTER_KIND_MAXNUM) {
			return;
		}
		curEnemyIndex = charIndex;
		enemyData = (GameCharInfo_Woman) character[charIndex].charInfo;
		pChar_enemy = character[charIndex];
		character[curEnemyIndex].m_style = (byte) GetCharacterStyle(curEnemyIndex, matchCharacterIndex);
	}
	
	/**
	 * Clamps the story stage to 0..49 before loading: 60 becomes 49 and -1 becomes 0.
	 */
	public static void LoadEnemyResourceByCurStage() {
		int curStage = defaultHeroData.GetCurStageStory();
		if (curStage < 0) {
			curStage = 0;
		} else if (curStage >= WOMAN_MAXNUM - 1) {
			curStage = WOMAN_MAXNUM - 1;
		}
		LoadEnemyResource(curStage);
	}

	/**
	 * Acts on curEnemyIndex, switching that slot to motion 0 and resetting its draw state.
	 */
	public static void LoadEnemyResource(int stage) {
		ChangeMotion(curEnemyIndex, 0, 0);
		GetGameCharByIndex(curEnemyIndex).draw_state = 0;
	}
	
	/**
	 * Null data and out-of-range slots are ignored, leaving the slot's previous charData in place.
	 */
	public static void SetSC(int resourceIndex, StandingChara data) {
		if (data == null) {
			return;
		}
		if (resourceIndex < 0 || resourceIndex >= CHARACTER_KIND_MAXNUM) {
			return;
		}
		character[resourceIndex].charData = data;
	}
	
	/**
	 * Returns -1 for a bad slot, otherwise the id as stored after the short cast, so ids above
	 * 32767 come back wrapped.
	 */
	public static int SetResourceId(int resourceIndex, int resId) {
		if (resourceIndex < 0 || resourceIndex >= CHARACTER_KIND_MAXNUM) {
			return -1;
		}
		return character[resourceIndex].char_res_id = (short) resId;
	}

	/**
	 * The slot receives (counter, c, id), so its own index travels along as the middle argument.
	 */
	public static int ChangeMotion(int c, int counter, int id) {
		if (c < 0 || c >= CHARACTER_KIND_MAXNUM) {
			return -1;
		}
		return character[c].ChangeMotion(counter, c, id);
	}
	
	/**
	 * Like each Change* wrapper, returns -1 for a slot outside 0..52 and otherwise the slot
	 * method's result.
	 */
	public static int ChangeFace(int c, int id) {
		if (c < 0 || c >= CHARACTER_KIND_MAXNUM) {
			return -1;
		}
		return character[c].ChangeFace(id);
	}
	
	public static int ChangeCloth(int c, int id) {
		if (c < 0 || c >= CHARACTER_KIND_MAXNUM) {
			return -1;
		}
		return character[c].ChangeCloth(id);
	}
	
	public static int ChangeAccesory(int c, int id) {
		if (c < 0 || c >= CHARACTER_KIND_MAXNUM) {
			return -1;
		}
		return character[c].ChangeAccesory(id);
	}
	
	public static int ChangeEffect(int c, int id) {
		if (c < 0 || c >= CHARACTER_KIND_MAXNUM) {
			return -1;
		}
		return character[c].ChangeEffect(id);
	}
	
	public static int ChangeLayerBase(int c, int id) {
		if (c < 0 || c >= CHARACTER_KIND_MAXNUM) {
			return -1;
		}
		return character[c].ChangeLayerBase(id);
	}
	
	public static int ChangeLayerBetween(int c, int id) {
		if (c < 0 || c >= CHARACTER_KIND_MAXNUM) {
			return -1;
		}
		return character[c].ChangeLayerBetween(id);
	}
	
	public static int ChangeLayerAfterFace(int c, int id) {
		if (c < 0 || c >= CHARACTER_KIND_MAXNUM) {
			return -1;
		}
		return character[c].ChangeLayerAfterFace(id);
	}
	
	public static int ChangeFlip(int c, int id) {
		if (c < 0 || c >= CHARACTER_KIND_MAXNUM) {
			return -1;
		}
		return character[c].ChangeFlip(id);
	}
	
	/**
	 * Get* wrappers return 0 for a bad slot, which callers cannot tell apart from a real value of
	 * 0.
	 */
	public static int GetCurMotion(int c) {
		if (c < 0 || c >= CHARACTER_KIND_MAXNUM) {
			return 0;
		}
		return character[c].GetCurMotion();
	}
	
	public static int GetCurFace(int c) {
		if (c < 0 || c >= CHARACTER_KIND_MAXNUM) {
			return 0;
		}
		return character[c].GetCurFace();
	}
	
	public static int GetCurCloth(int c) {
		if (c < 0 || c >= CHARACTER_KIND_MAXNUM) {
			return 0;
		}
		return character[c].GetCurCloth();
	}
	
	public static int GetCurAccesory(int c) {
		if (c < 0 || c >= CHARACTER_KIND_MAXNUM) {
			return 0;
		}
		return character[c].GetCurAccesory();
	}
	
	public static int GetCurEffect(int c) {
		if (c < 0 || c >= CHARACTER_KIND_MAXNUM) {
			return 0;
		}
		return character[c].GetCurEffect();
	}
	
	public static int GetCurFlip(int c) {
		if (c < 0 || c >= CHARACTER_KIND_MAXNUM) {
			return 0;
		}
		return character[c].GetCurFlip();
	}
	
	/**
	 * Returns null for a bad index; LoadHeroResource and LoadEnemyResource dereference the result
	 * directly, so their indexes must be valid.
	 */
	public static GameChar GetGameCharByIndex(int charIndex) {
		if (charIndex < 0 || charIndex >= CHARACTER_KIND_MAXNUM) {
			return null;
		}
		return character[charIndex];
	}
	
	/**
	 * Draw wrappers index the array without a range check; the caller must pass a slot in 0..52.
	 */
	public static void Draw(int c) {
		character[c].Draw();
	}
	
	public static void Draw_xy(int c, int x, int y) {
		character[c].Draw_xy(x, y);
	}
	
	public static void Draw_xy(int c, int x, int y, int time, int offx, long align) {
		character[c].Draw_xy(x, y, time, offx, align);
	}
	
	public static void DrawFace_xy(int c, int x, int y) {
	}
	
	public static void DrawFace_xy_pixel(int c, int x, int y, int time, int offx, long align) {
	}
	
	public static void Draw_direct(int c, int x, int y) {
		character[c].Draw_direct(x, y);
	}
	
	public static void Draw_direct(int c, int x, int y, int time, int offx, long align) {
		character[c].Draw_direct(x, y, time, offx, align);
	}
	
	public static void Draw_direct_scale(int c, int x, int y, int time, int offx) {
		character[c].Draw_direct_scale(x, y, time, offx);
	}
	
	public static void Draw_direct_scale(int c, int x, int y, int time, int offx, int sx, int sy, long align) {
		character[c].Draw_direct_scale(x, y, time, offx, sx, sy, align);
	}
	
	/**
	 * Applies only to non-hero slots and only when difficult is below 1. The slot is loaded with
	 * Applet.LoadFile, and if its money is at or below zero it is refilled with
	 * chargingMoney[stage] times (1 + all-in count). A positive refill goes to Init and
	 * SetRefillMoneyCount, and the slot is then saved.
	 */
	public static void Prepare(int c, int difficult, int stage, int mode) {
		if ((c != defaultHeroIndex) && (c < CHARACTER_KIND_MAXNUM)) {
			long prepareMoney = 0;
			GameCharInfo charInfo = character[c].charInfo;
			
			if (difficult < 1) {
				Applet.LoadFile(4, c, difficult);
				if (charInfo.GetMoneyCount() <= 0) {
					if (stage > modeEntryMaxnum - 1) {
						stage = modeEntryMaxnum - 1;
					}
					// Clamps the all-in count to 0..5, bounding the multiplier at 6.
					short allinCnt = charInfo.GetAllinCnt();
					if (allinCnt < 0) {
						allinCnt = 0;
					} else if (allinCnt > TICKET_BASE_MAXNUM) {
						allinCnt = TICKET_BASE_MAXNUM;
					}
					// Example: stage 3 with an all-in count of 2 gives 8000 + 8000 * 2 = 24000.
					prepareMoney = CharacterManager.chargingMoney[stage] + CharacterManager.chargingMoney[stage] * allinCnt;
				}
			}
			
			if (prepareMoney > 0) { 
				charInfo.Init(prepareMoney, true);
				charInfo.SetRefillMoneyCount(prepareMoney);
				Applet.SaveFile(4, c, difficult);
			}
		}
		return;
	}

	public static void Copy(GameChar dst, GameChar src) {
	}

	/**
	 * Looks up voiceStyle_woman for opponent slots 0..49 and returns VOICE_STYLE_CUTE for the hero
	 * and extra slots.
	 */
	public static int GetCharacterStyle(int charIndex, int style) {
		if (charIndex >= 0 && charIndex < WOMAN_MAXNUM) {
			return CharacterManager.voiceStyle_woman[charIndex];
		}
		
		return VOICE_STYLE_CUTE;
	}

	/**
	 * Sums all-in counts over the 50 opponent slots only; slots 50..52 are excluded.
	 */
	public static int GetEnemyAllinCntAll() {
		int ret = 0;
		for (int i = 0; i < CharacterManager.WOMAN_MAXNUM; i++) {
			ret += CharacterManager.character[i].charInfo.GetAllinCnt();
		}
		return ret;
	}

	/**
	 * Counts heroes 1..6 whose open check is positive; hero 0 is never counted, so the result is
	 * 0..6.
	 */
	public static int GetHeroOpenCntAll() {
		int ret = 0;

		for (int i = 1; i < HERO_MAXNUM; i++) {
			if (defaultHeroData.GetHeroOpenCheck(i) > 0) {
				ret++;
			}
		}
		return ret;
	}
	
	public static void ChangeCharFaceControl(int resourceId, int f, int to, boolean allFade) {
		ChangeCharFaceControl(resourceId, f, to, allFade, GAME_CHARACTER_KIND_WOMAN);
	}

	/**
	 * Any cType other than GAME_CHARACTER_KIND_HERO goes to charControlEne.
	 */
	public static void ChangeCharFaceControl(int resourceId, int f, int to,
			boolean allFade, int cType) {
		if (cType == GAME_CHARACTER_KIND_HERO) {
			charControlHero.ChangeCharFace(resourceId, f, to, allFade);
		} else {
			charControlEne.ChangeCharFace(resourceId, f, to, allFade);
		}
	}

	/**
	 * An opponent counts as cleared once its all-in count is nonzero; indexes outside 0..49 return
	 * false.
	 */
	public static boolean CheckClearEnemyBattle(int enemyIndex) {
		if (enemyIndex < 0 || enemyIndex >= WOMAN_MAXNUM) {
			return false;
		}
		if (CharacterManager.character[enemyIndex].charInfo.GetAllinCnt() == 0) {
			return false;
		}

		return true;
	}

	/**
	 * Page 2 checks slots 10..14, counting those with a positive all-in count; pages outside 0..9
	 * return 0.
	 */
	public static int CheckClearEnemyBattlePage(int page) {
		int ret = 0;
		if (page < 0 || page >= CharacterManager.PAGE_MAXNUM) return ret;
		int checkMax = page * PAGE_PER_CHAR + PAGE_PER_CHAR;
		for (int i = page * PAGE_PER_CHAR; i < checkMax; i++) {
			if (CharacterManager.character[i].charInfo.GetAllinCnt() > 0) {
				ret++;
			}
		}
		return ret;
	}

	/**
	 * Rounds the progress byte at CData index 0 up to the end of its page, capped at 50. Progress
	 * 7 gives (7 / 5 + 1) * 5 = 10, and 0 gives 5.
	 */
	public static int GetMaxBattleStage() {
		int ret = Applet.GetCDataIndex(0) / PAGE_PER_CHAR + 1;
		ret *= PAGE_PER_CHAR;
		if (ret >= WOMAN_MAXNUM) {
			ret = WOMAN_MAXNUM;
		}
		return ret;
	}

	/**
	 * Progress 12 gives page 2; the result is capped at 10.
	 */
	public static int GetMaxBattlePage() {
		int ret = Applet.GetCDataIndex(0) / PAGE_PER_CHAR;

		if (ret >= PAGE_MAXNUM) {
			ret = PAGE_MAXNUM;
		}
		return ret;
	}

	public static int GetMaxSoloStage() {
		int ret = defaultHeroData.GetSoloMaxStage();
		if (ret >= WOMAN_MAXNUM) {
			ret = WOMAN_MAXNUM;
		}
		return ret;
	}

	/**
	 * Mode 0 reads chargingMoney and COMP_KIND_SOLO reads chargingSoloMoney, both with the stage
	 * clamped to 0..49; any other mode returns 10000. Stage 55 in solo mode reads
	 * chargingSoloMoney[49] = 60000000.
	 */
	public static long GetChargingMoney(int mode, int stage) {
		long ret = 10000;
		if (mode == GAME_CHARACTER_KIND_HERO) {
			if (stage < 0) {
				stage = 0;
			} else if (stage >= WOMAN_MAXNUM) {
				stage = WOMAN_MAXNUM - 1;
			}
			ret = chargingMoney[stage];
		} else if (mode == COMP_KIND_SOLO) {
			if (stage < 0) {
				stage = 0;
			} else if (stage >= WOMAN_MAXNUM) {
				stage = WOMAN_MAXNUM - 1;
			}
			ret = chargingSoloMoney[stage];
		}
		return ret;
	}
	
	/**
	 * Fails with no changes if the stage is outside 0..49 or the hero cannot pay. Otherwise it
	 * moves the fee from the hero to the opponent slot with the same index, records it as battle
	 * money and challenge stage, then saves hero and opponent. Stage 5 costs 20000.
	 */
	public static boolean SetBattleStage(int stage) {
		if (stage >= 0 && stage < WOMAN_MAXNUM) {
			long cost = GetChargingMoney(GAME_CHARACTER_KIND_HERO, stage);
			if (defaultHeroData.GetMoneyCount() < cost) {
				return false;
			}
			defaultHeroData.AddMoney(-cost);
			defaultHeroData.SetBattleMoney(cost);
			character[stage].charInfo.SetMoneyCount(cost);
			defaultHeroData.SetChallengeStageindex((short) stage);
			Applet.SaveFile(3, 0, 0);
			Applet.SaveFile(4, stage, 0);
		} else {
			return false;
		}
		return true;
	}
	
	/**
	 * The further of battle progress and solo stage picks the page, capped at 9. Progress 23 gives
	 * page 4, so 40000 per count; the multiply is int arithmetic, widened to long afterwards.
	 */
	public static long GetAllinChargingMoney(int count) {
		int maxBattle = Applet.GetCDataIndex(0);
		int maxSolo = defaultHeroData.GetSoloMaxStage();
		int maxTotal;
		if (maxBattle > maxSolo) {
			maxTotal = maxBattle;
		} else {
			maxTotal = maxSolo;
		}
		int page = maxTotal / PAGE_PER_CHAR;
		if (page >= PAGE_MAXNUM) {
			page = PAGE_MAXNUM - 1;
		}
		
		return charingHeroMoney[page] * count;
	}
	
	/**
	 * Spends exactly one ticket whatever the count, updates the on-screen money target only while
	 * a poker game exists, shows the granted amount, saves the hero and returns true.
	 */
	public static boolean UseFreeCharging(int count) {
		int maxBattle = Applet.GetCDataIndex(0);
		int maxSolo = defaultHeroData.GetSoloMaxStage();
		long moneyAdd = GetAllinChargingMoney(count);
		defaultHeroData.AddMoney(moneyAdd);
		defaultHeroData.AddTicketCnt(-1);
		if (GameMain.gameVpoker != null) {
			GameMain.SetMoneyTargetHero(defaultHeroData.GetMoneyCount());
		}
		Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_FREE_CHARGING_FINISH], new Object[] {(moneyAdd)});
		GameMain.SetErrorLineString(Applet.tempString);
		Applet.SaveFile(3, 0, 0);
		return true;
	}
	
	/**
	 * Returns 0 for steps outside 0..49. Otherwise it adds a tenth (integer division) to fee times
	 * multy before ClbUtil.ZeroNumberFillTail: step 0 with multy 2 gives 10000 + 1000 = 11000.
	 */
	public static long GetHeroCashCharingMoneyByMulty(int step, int multy) {
		if (step < 0 || step >= WOMAN_MAXNUM) {
			return 0;
		}
		long moneyCharging = chargingMoney[step] * multy;
		return ClbUtil.ZeroNumberFillTail(moneyCharging + moneyCharging/10, 0, 3);
	}
	
	/**
	 * Increments the play counter stored at CData index 10 + playMode and saves it before
	 * switching screens.
	 */
	public static boolean StartGamePlay() {
		Applet.bSpeechVsPrepare = 0;
		byte gameplaycnt = Applet.GetCDataIndex(10 + Applet.playMode);
		Applet.SetCDataIndex(10 + Applet.playMode, gameplaycnt + 1);
		Applet.SaveFile(2, 0, 0);
		Applet.changeNextScreenDirect(50, 0, 1, GameMain.gameKind);
		Applet.AddEffectList(0, 0, 0, 1, 0xff000000, 0);
		return true;
	}

	/**
	 * Play mode 0 runs the story clear step, mode 1 the event step, and any other mode nothing.
	 */
	public static boolean EndSceneGamePlay() {
		if (Applet.playMode == 0) {
			ClearStoryMode();
		} else if (Applet.playMode == 1) {
			ClearEventMode();
		}
		return true;
	}

	/**
	 * Acts only when the current opponent's money is at or below zero: it bumps that opponent's
	 * all-in count, reports result 0, and advances progress when this was the furthest stage. It
	 * then resets CData entries 5 and 10, raises the hero level and saves. The stage is used as a
	 * slot index without clamping, so it must be 0..52.
	 */
	public static boolean ClearStoryMode() {
		int curStage = defaultHeroData.GetCurStageStory();
		byte maxStage = Applet.GetCDataIndex(0);
		GameCharInfo charInfo = character[curStage].charInfo;
		if (charInfo.GetMoneyCount() <= 0) {
			charInfo.AddAllinCnt(1);
			Applet.works.UpdateResult(0);
			if (curStage == maxStage) {
				Applet.AddCDataIndex(0, (byte) 1);
			}
			Applet.SetCDataIndex(5, 0);
			Applet.SetCDataIndex(10, 0);
			defaultHeroData.m_Level++;
			
			Applet.SaveFile(2, 0, 0);
			Applet.SaveFile(4, curStage, 0);
			Applet.SaveFile(3, 0, 0);
		}
		return true;
	}

	/**
	 * Strips a 20000 offset, then maps any id of 200 (HERO_INDEX * 4) or more to HERO_INDEX: 20007
	 * gives 7, and 20250 gives 250 and then 50.
	 */
	public static int CharacterIndexByResourceId(int resId) {
		if (resId >= 20000) {
			resId -= 20000;
		}
		if (resId >= HERO_INDEX * 4) {
			resId = HERO_INDEX;
		}
		return resId;
	}
	
	/**
	 * Single skills need exactly their hand kind, and combined skills accept either of their two
	 * kinds; HERO_SKILL_NONE and unknown codes give false.
	 */
	public static boolean CheckJocboSuccess(int jocbo, int modeSkill) {
		boolean isCheckedJocbo = false;
		
		switch (modeSkill) {
		case CharacterManager.HERO_SKILL_STRAIGHT:
			if (jocbo == Game_VPoker.JOCBO_KIND_STRAIGHT) {
				isCheckedJocbo = true;
			}
			break;
		case CharacterManager.HERO_SKILL_FLUSH:
			if (jocbo == Game_VPoker.JOCBO_KIND_FLUSH) {
				isCheckedJocbo = true;
			}
			break;
		case CharacterManager.HERO_SKILL_FULL_HOUSE:
			if (jocbo == Game_VPoker.JOCBO_KIND_FULL_HOUSE) {
				isCheckedJocbo = true;
			}
			break;
		case CharacterManager.HERO_SKILL_STRAIGHT_FLUSH:
			if (jocbo == Game_VPoker.JOCBO_KIND_STRAIGHT || 
					jocbo == Game_VPoker.JOCBO_KIND_FLUSH) {
				isCheckedJocbo = true;
			}
			break;
		case CharacterManager.HERO_SKILL_FLUSH_FULLHOUSE:
			if (jocbo == Game_VPoker.JOCBO_KIND_FLUSH || 
					jocbo == Game_VPoker.JOCBO_KIND_FULL_HOUSE) {
				isCheckedJocbo = true;
			}
			break;
		case CharacterManager.HERO_SKILL_STRAIGHT_FULLHOUSE:
			if (jocbo == Game_VPoker.JOCBO_KIND_STRAIGHT ||
					jocbo == Game_VPoker.JOCBO_KIND_FULL_HOUSE) {
				isCheckedJocbo = true;
			}
			break;
		}
		return isCheckedJocbo;
	}
	/**
	 * Only HERO_INDEX reports as hero; MATCH_CHAR_INDEX and CHALLENGE_INDEX report as woman.
	 */
	public static int GetGameCharacterStyle(int charIndex) {
		if (charIndex == CharacterManager.HERO_INDEX) {
			return CharacterManager.GAME_CHARACTER_KIND_HERO;
		}
		return CharacterManager.GAME_CHARACTER_KIND_WOMAN;
	}

	/**
	 * Returns a valid slot id unchanged and -1 otherwise.
	 */
	public static int GetBaseCharIndex(int charId) {
		if (charId >= 0 && charId < CharacterManager.CHARACTER_KIND_MAXNUM) {
			return charId;
		} else {
			return -1;
		}
	}
	
	/**
	 * For hero or match ids, shifts base into the range from 200 up, which
	 * CharacterIndexByResourceId folds back to HERO_INDEX; other ids pass through.
	 */
	public static int CheckMotionChangeResource(int c, int id, int base) {
		if (id == CharacterManager.HERO_INDEX || id ==  CharacterManager.MATCH_CHAR_INDEX) {
			return base + HERO_INDEX * 4;
		}
		return id;
	}

	public static int Motion_WorldToLocal(int c, int id) {
		return id;
	}

	public static boolean ClearEventMode() {
		return true;
	}

	/**
	 * These localized tables have no initializer here; GetCharSkillString indexes
	 * charSkillKindName up to 2, so it needs at least three entries.
	 */
	public static String[] charSkillKindName;
	public static String[] charSkillKindExplain;
	public static String[] chara_name;
	public static String[] chara_job;

}
