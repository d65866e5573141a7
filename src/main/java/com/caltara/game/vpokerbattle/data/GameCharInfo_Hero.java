/*
 * Extends the shared character data with the player's whole account state: gems, tickets, play
 * counts, settings flags, per-stage solo money and all-in counts, unlocked heroes, stage progress,
 * compensation data and slot records. Most values are stored packed and are reached through
 * one-line getters and setters. The Add helpers read a value, adjust it, clamp it and write it
 * back. SaveData and LoadData stream the raw packed fields through ClbRms in one fixed order, and
 * copy duplicates them raw. Update counts down the animation ticks that the Add helpers start.
 */
package com.caltara.game.vpokerbattle.data;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.cdata.Sound;
import com.caltara.game.vpokerbattle.lib.ClbRms;
import com.caltara.game.vpokerbattle.lib.ClbUtil;

public class GameCharInfo_Hero extends GameCharInfo
{
	/**
	 * AddTicketCnt sets this to 15 for a negative change and to -15 otherwise. Update then steps
	 * it toward 0 from either sign.
	 */
	public int ticket_change_tick;		// 티켓 애니 카운트
	/**
	 * AddGoldCnt sets this to 15. When Update counts it down to 0, it sets resourceUpdate_tick to
	 * 5.
	 */
	public int gold_change_tick;			// gold 애니 카운트
	public int chip_change_tick;			// chip 애니 카운트
	/**
	 * Update sets this to 5 when a gold or chip tick expires. Nothing in this class counts it
	 * down.
	 */
	public int resourceUpdate_tick; // 결과에서 업데이트가 필요하면 카운트
	private int goldCnt;							// 보석
	private int ticketCnt;						// 작전권
	private int playClrCnt;						// 잃은 횟수 [ALLIN파산제외]
	private short adView;							// 광고 표시할지 영구삭제할지
	private byte msgRecieve;				// 상대방 메세지 수신할지
	private byte pushRecieve;				// 푸시 수신할지
	private long battleMoney;						// allin 화면에서 배팅한돈
	private byte serverResource;		// 리소스 확장자
	private byte serverStageInfo;		// 스테이지 파일 정보
	private byte serverUserData;		// 유저 데이터 업데이트 필요
	private byte serverSocialReg;		// 친구 등록 필요

	// 로컬 공개용
	private byte[] heroOpenCheck = new byte[CharacterManager.HERO_MAXNUM];				//영웅 해금 여부
	/**
	 * These arrays hold packed elements, so use the index getters and setters. Their lengths fix
	 * how many elements SaveData writes and LoadData reads.
	 */
	private long[] soloMoney = new long[CharacterManager.WOMAN_MAXNUM];					//스토리 배팅한 돈
	private byte[] soloAllinCnt = new byte[CharacterManager.WOMAN_MAXNUM];					//스토리 allin카운트
	private byte soloMaxStage;			// solo 최대 스테이지(경험 포함)
	private byte curHero;				// 현재 대장
	private short challengeStageIndex;		// 챌린지 스테이지 인덱스
	private short lastSoloStage;		// 마지막 플레이 스테이지
	private short lastEventStage;		// 마지막 이벤트 스테이지, solo가 끝나기전에 들어갔으면 그리로 플레이 시킨다.
	/**
	 * heroSkill has three entries. It is not saved, loaded or copied, and ApplyHeroSkill clears
	 * it.
	 */
	private byte[] heroSkill = new byte[3];	// 영웅 전체 계정 스킬 효과
	
	// 보상
	private short compensationKind;	// 보상 종류
	private int compensationValue;		// 표시될 다이아 보석 양
	private int compensationParam;		// 충전량 or 시작될 스테이지

	private int curStageStory;			// 스테이지 진행중 프롤로그, 에필로그 스토리
	/**
	 * Although these four fields are public, they hold packed values, so read them through
	 * GetBigToday and the matching getters.
	 */
	public long big_today;				// 오늘 잭팟의 최고 금액
	public long big_best;				// 지금까지의 잭팟 최고 금액
	public long money_total;				// 지금까지 넣은 총금액
	public int mission_total;				// 현재까지의 달성 미션 수

	public void Initialize()
	{
		SetGoldCnt( 0 );		// 보석
		SetTicketCnt( 5 );		// 작전용 티켓
		SetPlayClrCnt( 3 );		// 플레이 횟수 리셋
		SetAdView( (short) 1 );		// 광고 화면
		SetMoneyCount( 0L );
		SetRefillMoneyCount( 0L );
		SetAllinCnt( (short) 0 );

		SetMsgRecieve((byte) 1);				// 상대방 메세지 수신할지
		SetPushRecieve((byte) 1);				// 상대방 푸시 수신할지
		SetBattleMoney(0L);					// allin 화면에서 배팅한돈
		SetServerResource((byte) 0);		// 리소스 확장자
		SetServerStageInfo((byte) 0);	// 스테이지 파일 정보
		SetServerUserData((byte) 0);		// 유저 데이터 업데이트 필요
		SetServerSocialReg((byte) 0);	// 친구 등록 필요

		// 로컬 공개용
		SetCurHero((byte) 0);				// 현재 대장
		// The whole array is cleared before index 0 is marked open; swapping these two lines would
		// leave every hero locked.
		ClbUtil.PackCipherArrayMemset(Applet.testValue, heroOpenCheck, 0, 0, heroOpenCheck.length);
		// This call also runs Applet.works.UpdateResult(3).
		SetHeroOpenCheck(0, (byte) 1);
		ClbUtil.PackCipherLongArrayMemset(Applet.testValue, soloMoney, 0, 0, soloMoney.length);
		ClbUtil.PackCipherArrayMemset(Applet.testValue, soloAllinCnt, 0, 0, soloAllinCnt.length);

		SetSoloMaxStage((byte) 1);	// 스테이지 최대 수
		SetChallengeStageindex((short) -1);		// 챌린지 스테이지 인덱스
		SetLastSoloStage((short) -1);	// 마지막 플레이 스테이지
		SetLastEventStage((short) -1);	// 마지막 이벤트 스테이지

		// Passes false, so resetting the compensation fields here does not write a save file.
		ResetCompensation( false );

		SetCurStageStory( 0 );		// 스테이지 진행중 프롤로그, 에필로그 스토리
		
		// The win/loss counts, level and m_AddMoney are plain fields, not packed. The tick
		// counters and heroSkill are left untouched by Initialize.
		m_win = 0;											// 승패
		m_loss = 0;
		m_Level = 1;
		m_AddMoney = 0;									//result에서 증가된 돈
		SetBigToday(0);
		SetBigBest(0);
		SetMoneyTotal(0);
		SetMissionTotal( 0 );		// 지금까지 다 깬 미션 수
	}
	
	/**
	 * Replaces the balance with asset outright, without clamping. Win and loss counts are cleared
	 * only when bTotal is true.
	 */
	public void Init( long asset, boolean bTotal )
	{
		if( bTotal )
		{
			m_win = 0;									// 승패
			m_loss = 0;
		}

		SetMoneyCount(asset);
	}

	public void Set(int reason, int level, int win, long addMoney)
	{
		// Only reason 1 counts as a win; any other reason counts as a loss. For example, reason 0
		// with addMoney 500 adds one loss and stores -500 in m_AddMoney.
		if( reason == 1 )		// 승리
		{
			m_win++;
			m_AddMoney = addMoney;
		}
		else			// 패배
		{
			m_loss++;
			m_AddMoney = -addMoney;
		}
	}

	//////////////////////////////////////////////////////
	// SaveData
	//////////////////////////////////////////////////////
	public int SaveData()
	{
		// Writes the raw packed fields, not decoded values. LoadData must read them in exactly
		// this order, because moving or inserting a field in only one of the two methods shifts
		// every later read. curStageStory, heroSkill and the tick counters are not written, and
		// the method always returns 1.
		ClbRms.writeInt( goldCnt );
		ClbRms.writeInt( ticketCnt );
		ClbRms.writeInt( playClrCnt );
		ClbRms.writeShort( adView );
		ClbRms.writeLong(m_money);
		ClbRms.writeLong(m_refillMoney);
		ClbRms.writeShort(m_AllInCnt);

		ClbRms.writeByte( msgRecieve );
		ClbRms.writeByte( pushRecieve );
		ClbRms.writeLong(battleMoney);
		ClbRms.writeByte( serverResource );
		ClbRms.writeByte( serverStageInfo );
		ClbRms.writeByte( serverUserData );
		ClbRms.writeByte( serverSocialReg );

		ClbRms.writeByte( curHero );
		ClbRms.writeByteArray(heroOpenCheck, 0, heroOpenCheck.length);
		ClbRms.writeLongArray(soloMoney, 0, soloMoney.length);
		ClbRms.writeByteArray(soloAllinCnt, 0, soloAllinCnt.length);
		ClbRms.writeByte( soloMaxStage );

		ClbRms.writeShort( challengeStageIndex );
		ClbRms.writeShort( lastSoloStage );
		ClbRms.writeShort( lastEventStage );

		ClbRms.writeShort( compensationKind );
		ClbRms.writeInt( compensationValue );
		ClbRms.writeInt( compensationParam );

		ClbRms.writeInt( m_win );							// 승패
		ClbRms.writeInt( m_loss );

		ClbRms.writeShort( m_Level );
		ClbRms.writeLong( m_AddMoney ); //result에서 증가된 돈

		ClbRms.writeLong( big_today );
		ClbRms.writeLong( big_best );
		ClbRms.writeLong( money_total );
		ClbRms.writeInt( mission_total );
		
		return 1;
	}

	//////////////////////////////////////////////////////
	// LoadData
	//////////////////////////////////////////////////////
	public int LoadData()
	{
		// Reads the fields back in SaveData's order and keeps them packed, so the getters decode
		// them as before. Fields outside the record keep their current in-memory values.
		goldCnt  = ClbRms.readInt();
		ticketCnt  = ClbRms.readInt();
		playClrCnt  = ClbRms.readInt();
		adView = (short) ClbRms.readShort();
		m_money  = ClbRms.readLong();
		m_refillMoney  = ClbRms.readLong();
		m_AllInCnt = (short) ClbRms.readShort();

		msgRecieve = (byte) ClbRms.readByte();
		pushRecieve = (byte) ClbRms.readByte();
		battleMoney  = ClbRms.readLong();
		serverResource = (byte) ClbRms.readByte();
		serverStageInfo = (byte) ClbRms.readByte();
		serverUserData = (byte) ClbRms.readByte();
		serverSocialReg = (byte) ClbRms.readByte();

		curHero = (byte) ClbRms.readByte();
		ClbRms.readByteArray(heroOpenCheck, 0, heroOpenCheck.length);
		ClbRms.readLongArray(soloMoney, 0, soloMoney.length);
		ClbRms.readByteArray(soloAllinCnt, 0, soloAllinCnt.length);
		soloMaxStage = (byte) ClbRms.readByte();

		challengeStageIndex = (short) ClbRms.readShort();
		lastSoloStage = (short) ClbRms.readShort();
		lastEventStage = (short) ClbRms.readShort();

		compensationKind = (short) ClbRms.readShort();
		compensationValue  = ClbRms.readInt();
		compensationParam  = ClbRms.readInt();

		m_win = ClbRms.readInt();							// 승패
		m_loss = ClbRms.readInt();
		m_Level = (short) ClbRms.readShort();
		m_AddMoney = ClbRms.readLong(); //result에서 증가된 돈

		big_today = ClbRms.readLong();
		big_best = ClbRms.readLong();
		money_total  = ClbRms.readLong();
		mission_total  = ClbRms.readInt();

		// A stored balance that decodes negative is reset to 0. The check is skipped when the raw
		// stored value is 0.
		if( m_money != 0 && GetMoneyCount() < 0 )
			SetMoneyCount( 0L );

		return 1;
	}

	///////////////////////////////////////////////////////////
	// copy
	///////////////////////////////////////////////////////////
	public void copy(GameCharInfo p)
	{
		// Throws ClassCastException unless p is a GameCharInfo_Hero. Fields are copied raw and
		// still packed, and heroSkill and the tick counters are not copied.
		GameCharInfo_Hero g = (GameCharInfo_Hero)p;
		m_money = g.m_money;
		m_refillMoney = g.m_refillMoney;
		m_AllInCnt = g.m_AllInCnt;
		
		goldCnt = g.goldCnt;
		ticketCnt = g.ticketCnt;
		playClrCnt = g.playClrCnt;
		adView = g.adView;

		msgRecieve = g.msgRecieve;
		pushRecieve = g.pushRecieve;
		battleMoney = g.battleMoney;
		serverResource = g.serverResource;
		serverStageInfo = g.serverStageInfo;
		serverUserData = g.serverUserData;
		serverSocialReg = g.serverSocialReg;

		curHero = g.curHero;							// 현재 대장
		// This object's arrays are never reassigned, so the two objects do not share array
		// storage. The lengths used come from this object's arrays.
		ClbUtil.memcpy(g.heroOpenCheck, 0, heroOpenCheck, 0, heroOpenCheck.length);				//영웅 해금 여부
		ClbUtil.memcpy(g.soloMoney, 0, soloMoney, 0, soloMoney.length);					//스토리 배팅한 돈
		ClbUtil.memcpy(g.soloAllinCnt, 0, soloAllinCnt, 0, soloAllinCnt.length);					//스토리 allin카운트
		soloMaxStage = g.soloMaxStage;		// solo 최대 스테이지(경험 포함)

		challengeStageIndex = g.challengeStageIndex;		// 챌린지 스테이지 인덱스
		lastSoloStage = g.lastSoloStage;	// 마지막 플레이 스테이지
		lastEventStage = g.lastEventStage;	// 마지막 이벤트 스테이지

		compensationKind = g.compensationKind;
		compensationValue = g.compensationValue;
		compensationParam = g.compensationParam;
		curStageStory = g.curStageStory;
		
		m_win = g.m_win;									// 승패
		m_loss = g.m_loss;
		m_Level = g.m_Level;
		m_AddMoney = g.m_AddMoney;							// update result추가된 비용

		big_today = g.big_today;
		big_best = g.big_best;
		money_total = g.money_total;
		mission_total = g.mission_total;
	}

	public void InitToday()
	{
		// Clears only today's maximum; the best jackpot and the running total are kept.
		SetBigToday( 0L );
	}
	
	public void CheckSlotBestMoney(long newMoney)
	{
		// For example, with today at 300 and best at 1000, a new amount of 500 raises today to 500
		// and leaves best at 1000. It then adds 500 to the money total.
		if (newMoney > GetBigToday())
			SetBigToday( newMoney );

		if (newMoney > GetBigBest())
			SetBigBest( newMoney );

		AddMoneyTotal( newMoney );
	}
	
	public void AddSlotMission(int newMission)
	{
		AddMissionTotal( newMission );
	}
	
	public int CountHeroOpenAll()
	{
		int rval = 0;
		// Counts only flags that decode to exactly 1; any other value counts as locked.
		for( int ii = 0; ii < CharacterManager.HERO_MAXNUM; ++ii )
		{
			if( GetHeroOpenCheck( ii ) == 1 )
				++rval;
		}
		return rval;
	}
	
	public int GetGoldCnt()					{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, goldCnt);	}
	public void SetGoldCnt(int val)			{	goldCnt = ClbUtil.PackValueCipher(Applet.testValue, val);	}
	/**
	 * A sum below 0 is stored as 0, so 3 gems plus -5 stores 0. Every call also restarts the gold
	 * tick at 15 and calls Sound.SetEf, even when val is 0.
	 */
	public void AddGoldCnt(int val)			{	SetGoldCnt( GetGoldCnt() + val < 0 ? 0 : GetGoldCnt() + val );	gold_change_tick = 15; Sound.SetEf( 31 );	}
	public int GetTicketCnt()					{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, ticketCnt);	}
	public void SetTicketCnt(int val)			{	ticketCnt = ClbUtil.PackValueCipher(Applet.testValue, val);	}
	/**
	 * The count clamps at 0 like AddGoldCnt, and the sign of val decides which way the ticket tick
	 * runs.
	 */
	public void AddTicketCnt(int val)			{	SetTicketCnt( GetTicketCnt() + val < 0 ? 0 : GetTicketCnt() + val );	ticket_change_tick = val < 0 ? 15 : -15;	}
	public int GetPlayClrCnt()				{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, playClrCnt);	}
	public void SetPlayClrCnt(int val)		{	playClrCnt = ClbUtil.PackValueCipher(Applet.testValue, val);	}
	public void AddPlayClrCnt(int val)		{	SetPlayClrCnt( GetPlayClrCnt() + val < 0 ? 0 : GetPlayClrCnt() + val );	}
	public short GetAdView()					{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, adView);	}
	public void SetAdView(short val)			{	adView = ClbUtil.PackValueCipher(Applet.testValue, val);	}

	/**
	 * Applies AddMoney's clamping between 0 and its cap and restarts the chip tick. AddMoney's
	 * return value is dropped.
	 */
	public void AddMoneyCnt(long val)		{	AddMoney(val);	chip_change_tick = 15;	}

	public byte GetMsgRecieve()					{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, msgRecieve);	}
	public void SetMsgRecieve(byte val)			{	msgRecieve = ClbUtil.PackValueCipher(Applet.testValue, val);	}
	public byte GetPushRecieve()					{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, pushRecieve);	}
	public void SetPushRecieve(byte val)			{	pushRecieve = ClbUtil.PackValueCipher(Applet.testValue, val);	}
	public long GetBattleMoney()				{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, battleMoney);	}
	public void SetBattleMoney(long val)		{	battleMoney = ClbUtil.PackValueCipher(Applet.testValue, val);	}
	/**
	 * Like the other Add helpers here, a sum below 0 is stored as 0.
	 */
	public void AddBattleMoney(long val)		{	SetBattleMoney( GetBattleMoney() + val < 0 ? 0 : GetBattleMoney() + val );	}
	public byte GetServerResource()				{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, serverResource);	}
	public void SetServerResource(byte val)		{	serverResource = ClbUtil.PackValueCipher(Applet.testValue, val);	}
	public byte GetServerStageInfo()				{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, serverStageInfo);	}
	public void SetServerStageInfo(byte val)		{	serverStageInfo = ClbUtil.PackValueCipher(Applet.testValue, val);	}
	public byte GetServerUserData()				{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, serverUserData);	}
	public void SetServerUserData(byte val)		{	serverUserData = ClbUtil.PackValueCipher(Applet.testValue, val);	}
	public byte GetServerSocialReg()				{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, serverSocialReg);	}
	public void SetServerSocialReg(byte val)		{	serverSocialReg = ClbUtil.PackValueCipher(Applet.testValue, val);	}

	public byte GetHeroOpenCheck(int index)			{	return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, heroOpenCheck, index);		}
	/**
	 * Each call also runs Applet.works.UpdateResult(3).
	 */
	public void SetHeroOpenCheck(int index, byte heroOpenCheck)	{	ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, this.heroOpenCheck, index, heroOpenCheck); Applet.works.UpdateResult(3);	}
	public byte GetCurHero()							{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, curHero);	}
	public void SetCurHero(byte curHero)				{	this.curHero = ClbUtil.PackValueCipher(Applet.testValue, curHero);	}
	public short GetChallengeStageindex()					{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, challengeStageIndex);	}
	public void SetChallengeStageindex(short challengeStageIndex)	{	this.challengeStageIndex = ClbUtil.PackValueCipher(Applet.testValue, challengeStageIndex);	}
	public byte GetSoloMaxStage()					{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, soloMaxStage);	}
	public void SetSoloMaxStage(byte soloMaxStage)		{	this.soloMaxStage = ClbUtil.PackValueCipher(Applet.testValue, soloMaxStage);	}
	public short GetLastSoloStage()					{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, lastSoloStage);	}
	public void SetLastSoloStage(short lastSoloStage)		{	this.lastSoloStage = ClbUtil.PackValueCipher(Applet.testValue, lastSoloStage);	}
	public short GetLastEventStage()					{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, lastEventStage);	}
	public void SetLastEventStage(short lastEventStage)		{	this.lastEventStage = ClbUtil.PackValueCipher(Applet.testValue, lastEventStage);	}
	public int GetCurStageStory()						{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, curStageStory);	}
	public void SetCurStageStory(int curStageStory)			{	this.curStageStory = ClbUtil.PackValueCipher(Applet.testValue, curStageStory);	}

	public short GetCompensationKind()				{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, compensationKind);	}
	public void SetCompensationKind(short compensationKind)	{	this.compensationKind = ClbUtil.PackValueCipher(Applet.testValue, compensationKind);	}
	public int GetCompensationValue()					{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, compensationValue);	}
	public void SetCompensationValue(int compensationValue)	{	this.compensationValue = ClbUtil.PackValueCipher(Applet.testValue, compensationValue);	}
	public int GetCompensationParam()					{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, compensationParam);	}
	public void SetCompensationParam(int compensationParam)	{	this.compensationParam = ClbUtil.PackValueCipher(Applet.testValue, compensationParam);	}

	public long GetBigToday()					{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, big_today);	}
	public void SetBigToday(long val)				{	big_today = ClbUtil.PackValueCipher(Applet.testValue, val);	}
	/**
	 * A negative sum is stored as 0. A sum that passes Long.MAX_VALUE wraps negative and is
	 * therefore also stored as 0.
	 */
	public void AddBigToday(long val)				{	SetBigToday(GetBigToday() + val < 0 ? 0 : GetBigToday() + val);	}
	public long GetBigBest()					{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, big_best);	}
	public void SetBigBest(long val)				{	big_best = ClbUtil.PackValueCipher(Applet.testValue, val);	}
	public void AddBigBest(long val)				{	SetBigBest(GetBigBest() + val < 0 ? 0 : GetBigBest() + val);	}
	public long GetMoneyTotal()					{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, money_total);	}
	public void SetMoneyTotal(long val)				{	money_total = ClbUtil.PackValueCipher(Applet.testValue, val);	}
	public void AddMoneyTotal(long val)				{	SetMoneyTotal(GetMoneyTotal() + val < 0 ? 0 : GetMoneyTotal() + val);	}
	public int GetMissionTotal()					{	return ClbUtil.GetUnpackValueCipher(Applet.testValue, mission_total);	}
	public void SetMissionTotal(int val)				{	mission_total = ClbUtil.PackValueCipher(Applet.testValue, val);	}
	/**
	 * The same zero clamp applies to the int sum.
	 */
	public void AddMissionTotal(int val)				{	SetMissionTotal(GetMissionTotal() + val < 0 ? 0 : GetMissionTotal() + val);	}

	public byte GetSoloAllinCnt(int index)			{	return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, soloAllinCnt, index);	}
	public void SetSoloAllinCnt(int index, byte soloAllinCnt)	{	 ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, this.soloAllinCnt, index, soloAllinCnt);	}
	/**
	 * The sum is narrowed to byte, so it wraps once it passes 127.
	 */
	public void AddSoloAllinCnt(int index, byte count)	{   SetSoloAllinCnt(index, (byte) (GetSoloAllinCnt(index) + count) );	}

	public long GetSoloMoney(int index)	{	return ClbUtil.GetUnpackCipherByLongArrayIndex(Applet.testValue, soloMoney, index);	}
	public void SetSoloMoney(int index, long soloMoney)	{	 ClbUtil.SetPackCipherByLongArrayIndex(Applet.testValue, this.soloMoney, index, soloMoney); }
	/**
	 * Same rules as AddMoney with a cap of 100000000. A non-negative amount that wraps returns true
	 * without storing. Totals at or below 0 store 0. Returns whether the stage total is positive.
	 */
	public boolean AddSoloMoney(int index, long amount)
	{
		long total = GetSoloMoney( index ) + amount;

		do
		{
			// 더하는 값이 양수인데 합이 음수면 오버플로
			if(total < 0 && amount >= 0)
				return true;
			
			// For example, stage money of 99,999,000 plus 5,000 gives 100,004,000, which is stored
			// as 100000000 and returns true.
			if( total > 100000000l )		
			{
				total = 100000000l;
				break;
			}
			
			// For example, 300 minus 500 gives -200, which stores 0 and returns false.
			if( total <= 0 )
			{
				total = 0;
				break;
			}
		} while(false);

		SetSoloMoney(index, total);
		
		return total > 0;
	}

	public byte GetHeroSkill(int index) {		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, heroSkill, index);	}
	/**
	 * Valid indices are 0 to 2, the length of heroSkill.
	 */
	public void SetHeroSkill(int index, byte heroSkill) {	 ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, this.heroSkill, index, heroSkill);	}
	
	public void ResetCompensation( boolean bSave )
	{
		SetCompensationKind( (short) -1 );
		SetCompensationValue( -1 );
		SetCompensationParam( -1 );

		// The save happens only after all three fields are reset, so the file holds the cleared
		// values.
		if( bSave )
			Applet.SaveFile( 3, 0, 0 );
	}
	
	public void Update()
	{
		// Ticks count down only while positive. A tick of 15 sets resourceUpdate_tick to 5 on the
		// 15th call.
		if( gold_change_tick > 0 && --gold_change_tick == 0 )	resourceUpdate_tick = 5;
		if( chip_change_tick > 0 && --chip_change_tick == 0 )	resourceUpdate_tick = 5;
		// The ticket tick moves one step toward 0 from either sign and stops at 0.
		if( ticket_change_tick != 0 )
		{
			if( ticket_change_tick > 0 )	--ticket_change_tick;
			else							++ticket_change_tick;
		}
	}

	public boolean ApplyHeroSkill()
	{
		// Uses the decoded current hero index.
		return ApplyHeroSkill( GetCurHero() );
	}
	
	public boolean ApplyHeroSkill(int curHero)
	{
		// Every skill is cleared before the range check. A hero out of range therefore leaves all
		// skills at 0 and returns false.
		ClbUtil.PackCipherArrayMemset(Applet.testValue, heroSkill, 0, 0, heroSkill.length);

		// Hero 0 counts as out of range, so only 1 to HERO_MAXNUM-1 return true.
		if( curHero < 1 || curHero >= CharacterManager.HERO_MAXNUM )
			return false;

		return true;
	}
}
