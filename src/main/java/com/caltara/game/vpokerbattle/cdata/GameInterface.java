/*
 * The contract a game fulfils: setup, resources and save slots with boolean results, two chip
 * counters each with set, get and add, per-frame update and paint, touch and key handling, process
 * and step states, betting steps and a mission gauge with its count and maximum.
 */
package com.caltara.game.vpokerbattle.cdata;

// The game that GameMain runs (GameMain.curGame); Game_VPoker is the one implementation.
public interface GameInterface {
	boolean Initialize(int data);
	boolean InitSetting(int data);
	boolean LoadResource(int data);
	boolean FreeResource(int param);
	boolean LoadFile(int slot, int data1, int data2);
	boolean SaveFile(int slot, int data1, int data2);
	boolean DeleteFile(int slot, int data1, int data2);

	void SetCurChip_Game(long data);
	long GetCurChip_Game();
	void AddCurChip_Game(long data);
	void SetChipCount_Game(long data);
	long GetChipCount_Game();
	void AddChipCount_Game(long data);

	void Update();
	void Paint();
	void DrawEffect();
	void SetTouch(int kind);
	int CheckButton(int x, int y);
	boolean TouchDrag(int x, int y);
	boolean TouchClick(int x, int y);
	boolean TouchRelease(int x, int y);
	boolean InputProcess(int key);

	int GetProcState();
	int GetStepState();
	void SetStepState(int state, int nRunState, int sub);
	void ApplyAddChipCount();
	void ApplyBettingUp();

	void AddMissionGageCnt_Game(int cnt);
	int GetMissionGageCnt_Game();
	int GetMissionGageMaxCnt_Game();
}
