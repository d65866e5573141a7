package com.caltara.game.vpokerbattle;

import com.caltara.game.vpokerbattle.canvas.Canvas_Base;
import com.caltara.game.vpokerbattle.canvas.Canvas_Game;
import com.caltara.game.vpokerbattle.canvas.Canvas_Popup;
import com.caltara.game.vpokerbattle.cdata.GameNet;
import com.caltara.game.vpokerbattle.cdata.GameRank;
import com.caltara.game.vpokerbattle.cdata.InviteDataManager;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.game.puzzle.GameMain;
import com.caltara.game.vpokerbattle.lib.AniContainer;
import com.caltara.game.vpokerbattle.lib.ClbLoader;
import com.caltara.game.vpokerbattle.lib.ClbRms;
import com.caltara.game.vpokerbattle.lib.ClbUtil;
import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.lib.PixelOp;
import com.caltara.game.vpokerbattle.lib.myImage;
import com.caltara.game.vpokerbattle.net.GameScript;
import com.caltara.game.vpokerbattle.net.NetManager;
import com.caltara.game.vpokerbattle.net.SavedGame;
import com.caltara.game.vpokerbattle.net.Works;
import java.util.ArrayList;
import java.util.Locale;

// The game's shared state: keys, the screen stack, save files, progress bytes and drawing helpers.
public class Applet {
	public static final int testValue = 0x2B5E9A17; // the key of ClbUtil's value cipher, fixed so saves stay readable
	public static MainApp mainApp;
	public static int tick, playMode = 2, language, bSpeechVsPrepare;
	public static int[] gameData = new int[32];
	static byte[] cData = new byte[32];
	public static boolean bPlaying;
	public static String tempString, infoString, largyString;

	public static int keyInput, move_tick, moveValue, moveParam;
	public static ArrayList<Canvas_Base> screens = new ArrayList<>();

	public static PixelOp gPixelOp = new PixelOp(), gPixelOp_2 = new PixelOp();
	static PixelOp op = new PixelOp();
	public static long color_titleBand_txt = 0xFFFFF0C0L, color_titleBand_outline = 0xFF4A2A08L;
	public static myImage img_display_line, imgNumber_Aura, imgNumber_chip_small, imgNumber_chip_middle, imgSkillIcon, imgStarIcon, imgItemPlayClr;
	public static AniContainer aniWinLight, aniLoseDrop;

	public static NetManager netManager = new NetManager();
	public static SavedGame savedGame = new SavedGame();
	public static InviteDataManager inviteData = new InviteDataManager();
	public static Works works = new Works();
	public static GameScript gameScript = new GameScript();
	public static GameRank gameRank = new GameRank();
	public static GameNet gameNet = new GameNet();

	// Fresh progress and the shared art; MainApp calls it once ClbLoader can read the assets.
	public static void Init() {
		gameData = new int[32];
		ClbUtil.PackCipherArrayMemset(testValue, cData, 0, 0, cData.length);
		screens.clear();
		keyInput = move_tick = 0;
		img_display_line = ClbLoader.CreateImage(9001);
		imgNumber_Aura = ClbLoader.CreateImage(9002);
		imgNumber_chip_small = ClbLoader.CreateImage(9003);
		imgNumber_chip_middle = ClbLoader.CreateImage(9004);
		imgSkillIcon = ClbLoader.CreateImage(9005);
		imgStarIcon = ClbLoader.CreateImage(9006);
		imgItemPlayClr = ClbLoader.CreateImage(9007);
		aniWinLight = ClbLoader.CreateAniContainer(9008);
		aniLoseDrop = ClbLoader.CreateAniContainer(9009);
	}

	// keys
	public static boolean KeyPressCheck(int key) {
		return keyInput == key;
	}

	public static boolean KeyPressCheck_Ctrl(int key) {
		return keyInput == key;
	}

	public static void KeyPressReset() {
		keyInput = 0;
	}

	// the press animation: a button drawn for key moveValue shows pressed while move_tick < 0
	public static void ChangeMoveTick(int t, int key) {
		ChangeMoveTick(t, key, moveParam, false);
	}

	public static void ChangeMoveTick(int t, int key, boolean b) {
		ChangeMoveTick(t, key, moveParam, b);
	}

	public static void ChangeMoveTick(int t, int key, int param, boolean b) {
		move_tick = t;
		moveValue = key;
		moveParam = param;
	}

	static boolean Pressed(int key, int param, int checkParam) {
		return move_tick < 0 && moveValue == key && (checkParam == 0 || moveParam == param);
	}

	// screens: 40 popup (param: its kind), 50 the game (param: game kind), 5 GameMain's pause prompt; others open nothing
	public static void changeNextScreenDirect(int id, int a, int b, int param) {
		if (id == 5) GameMain.ChangeGameState(GameMain.GAME_STATE_PAUSE);
		else if (id == 40) screens.add(new Canvas_Popup(param));
		else if (id == 50) screens.add(new Canvas_Game(param));
	}

	public static void changeNextScreenDirect(int id, int a, int b, int param, boolean f) {
		changeNextScreenDirect(id, a, b, param);
	}

	public static void changeNextScreenPush(int id, int a, int b, int param, boolean f) {
		changeNextScreenDirect(id, a, b, param);
	}

	public static Canvas_Base TopScreen() {
		return screens.get(screens.size() - 1);
	}

	public static void CloseScreen(Canvas_Base s) {
		screens.remove(s);
		if (!screens.isEmpty()) TopScreen().Resume();
	}

	// a kind's record name; kind 4 of the hero's slot (GameGiftBox saves so) is the hero's record
	static String RecordName(int kind, int idx) {
		if (kind == 4 && idx == CharacterManager.defaultHeroIndex) kind = 3;
		return cons.saveFileName[kind] + (kind == 4 ? "" + idx : "");
	}

	// save files: 1 gameData, 2 progress bytes, 3 the hero, 4 character slot idx, 11 invite data, 12 the game
	public static boolean SaveFile(int kind, int idx, int param) {
		ClbRms.Open(RecordName(kind, idx), true);
		if (kind == 1) for (int v : gameData) ClbRms.writeInt(v);
		else if (kind == 2) ClbRms.writeByteArray(cData, 0, cData.length);
		else if (kind == 3) CharacterManager.SaveData(CharacterManager.defaultHeroIndex);
		else if (kind == 4) CharacterManager.SaveData(idx);
		else if (kind == 11) inviteData.SaveData();
		else if (kind == 12) GameMain.SaveFile(kind, idx, param);
		ClbRms.Close();
		return true;
	}

	// false when the record is absent
	public static boolean LoadFile(int kind, int idx, int param) {
		if (!ClbRms.Open(RecordName(kind, idx), false)) return false;
		if (kind == 1) for (int i = 0; i < gameData.length; i++) gameData[i] = ClbRms.readInt();
		else if (kind == 2) ClbRms.readByteArray(cData, 0, cData.length);
		else if (kind == 3) CharacterManager.LoadData(CharacterManager.defaultHeroIndex);
		else if (kind == 4) CharacterManager.LoadData(idx);
		else if (kind == 11) inviteData.LoadData();
		else if (kind == 12) GameMain.LoadFile(kind, idx, param);
		ClbRms.Close();
		return true;
	}

	public static void SaveFileAll() {
		for (int k : new int[] { 1, 2, 3, 11, 12 }) SaveFile(k, 0, 0);
		for (int i = 0; i < CharacterManager.WOMAN_MAXNUM; i++) SaveFile(4, i, 0);
	}

	public static void LoadFileAll() {
		for (int k : new int[] { 1, 2, 3, 11, 12 }) LoadFile(k, 0, 0);
		for (int i = 0; i < CharacterManager.WOMAN_MAXNUM; i++) LoadFile(4, i, 0);
	}

	// progress bytes (0 furthest story stage, 5, 10 + playMode play counters), held packed
	public static byte GetCDataIndex(int i) {
		return ClbUtil.GetUnpackCipherByArrayIndex(testValue, cData, i);
	}

	public static void SetCDataIndex(int i, int v) {
		ClbUtil.SetPackCipherByArrayIndex(testValue, cData, i, (byte) v);
	}

	public static void AddCDataIndex(int i, byte v) {
		SetCDataIndex(i, GetCDataIndex(i) + v);
	}

	// text
	public static String ConvertNumberDotString(long v) {
		return String.format(Locale.US, "%,d", v);
	}

	public static String ConvertMoneyString(long v) {
		return ConvertNumberDotString(v);
	}

	public static String ConvertMoneyString(long v, int k) {
		return ConvertNumberDotString(v);
	}

	// x offset of a popup sliding in from the right (mode 1) or out to the left (mode 2)
	public static int PopupMoveTick(int dist, int ticks, int t, int mode) {
		t = Math.min(t, ticks);
		return mode == 1 ? (ticks - t) * (ticks - t) * dist / ticks : -t * t * dist / ticks;
	}

	// drawing
	static void Frame(int x, int y, int w, int h, int c) {
		Graph.SetColor(c);
		Graph.FillRect(x, y, w, 4, 0, 0);
		Graph.FillRect(x, y + h - 4, w, 4, 0, 0);
		Graph.FillRect(x, y, 4, h, 0, 0);
		Graph.FillRect(x + w - 4, y, 4, h, 0, 0);
	}

	// a panel at top left x, y: fill at alpha, then a border
	static void Panel(int x, int y, int w, int h, int alpha, long fill, int border) {
		PixelOp.set(op, 1, alpha, fill);
		Graph.FillRect_Ex(x, y, w, h, 0, 0, 0, op);
		Frame(x, y, w, h, border);
	}

	// value from a digit strip: frames 0-9, frame sep between thousands; signed shows + (frame 10) and - (11)
	public static void DrawMoneyAndUnit(long v, int x, int y, int ax, int ay, int color, int gap, myImage img, int a, int sep, int sx, int sy, PixelOp p) {
		DrawMoneyAndUnit(v, x, y, ax, ay, color, gap, img, a, sep, sx, sy, p, false);
	}

	public static void DrawMoneyAndUnit(long v, int x, int y, int ax, int ay, int color, int gap, myImage img, int a, int sep, int sx, int sy, PixelOp p, boolean signed) {
		String s = (signed && v > 0 ? "+" : "") + ConvertNumberDotString(v);
		int cw = myImage.getWidth_Image(img, 0) * sx / 100 + gap;
		x -= ax * (s.length() * cw - gap) / 2;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int f = c == ',' ? sep : c == '+' ? 10 : c == '-' ? 11 : c - '0';
			Graph.DrawImageScale(img, x + i * cw, y, f, 0, 0, sx, sy, 0, ay, 0, 0, p);
		}
	}

	public static void DrawShadowString(int x, int y, int ax, int ay, long color, long shadow, String s) {
		Graph.DrawString(s, x + 2, y + 2, ax, ay, (int) shadow);
		Graph.DrawString(s, x, y, ax, ay, (int) color);
	}

	public static void DrawOutlineString(int x, int y, int ax, int ay, long color, long outline, String s, int w, int a) {
		int[] d = { -w, 0, w, 0, 0, -w, 0, w };
		for (int i = 0; i < 8; i += 2) Graph.DrawString(s, x + d[i], y + d[i + 1], ax, ay, (int) outline);
		Graph.DrawString(s, x, y, ax, ay, (int) color);
	}

	// a popup panel; kind 10 adds Yes (key 16, param 0) and No (key 16, param 1) buttons 70 below it
	public static void DrawPopupWarn(int x, int y, int w, int h, int ax, int ay, int kind, int titleKind, int alpha, String title) {
		int l = x - ax * w / 2, t = y - ay * h / 2;
		Panel(l, t, w, h, alpha, 0xFFF4E8C8L, 0xFF7A4A1A);
		if (kind != 10) return;
		DrawBtnCommString(l + w / 2 - 150, t + h + 70, 0, 0, 16, 0, 1);
		DrawBtnCommString(l + w / 2 + 150, t + h + 70, 0, 1, 16, 1, 1);
	}

	// a window with a title band; bg < 0 draws the frame only (over what is drawn inside)
	public static void DrawTitleWindow(int x, int y, int w, int h, int ax, int ay, int a, int b, int bg, myImage img, String title) {
		int l = x - ax * w / 2, t = y - ay * h / 2;
		if (bg >= 0) Panel(l, t, w, h, 230, 0xFF1C2B44L, 0xFFE0B040);
		else Frame(l, t, w, h, 0xFFE0B040);
		if (title != null) {
			Graph.SetColor(0xFF7A4A1A);
			Graph.FillRect(l + 4, t + 4, w - 8, 56, 0, 0);
			DrawOutlineString(l + w / 2, t + 32, 1, 1, color_titleBand_txt, color_titleBand_outline, title, 2, 4);
		}
		Graph.DrawImage(img, l + w / 2, t, 0, 0, 0, 1, 1, 0, null);
	}

	static final String[] BTN_WORD = { "YES", "NO", "X", "OK" };

	// a common button: kind 0 280 x 120, 3 200 x 70, others 80 x 80; shows pressed for key (and param when checkParam)
	public static void DrawBtnCommString(int x, int y, int kind, int word, int key, int param, int checkParam) {
		int w = kind == 0 ? 280 : kind == 3 ? 200 : 80, h = kind == 0 ? 120 : kind == 3 ? 70 : 80;
		int d = Pressed(key, param, checkParam) ? 4 : 0;
		Panel(x - w / 2, y - h / 2 + d, w, h, 255, d > 0 ? 0xFF8A5A1AL : 0xFFD89A3AL, 0xFF3D220A);
		Graph.DrawString(BTN_WORD[word], x, y + d, 1, 1, 0xFFFFFFFF);
	}

	// a button image, drawn at 90 % while pressed
	public static void DrawImageScaleByMoveTick(myImage img, int x, int y, int fx, int fy, int f, int ax, int ay, int flip, PixelOp p, int key, int param, int checkParam, int a) {
		int s = Pressed(key, param, checkParam) ? 90 : 100;
		Graph.DrawImageScale(img, x, y, fx, fy, f, s, s, ax, ay, flip, 0, p);
	}

	// a count badge
	public static void DrawItemCheckNum(int x, int y, int n) {
		Panel(x - 20, y - 20, 40, 40, 255, 0xFFD02020L, 0xFFFFFFFF);
		Graph.DrawString("" + n, x, y, 1, 1, 0xFFFFFFFF);
	}

	public static void DrawMoneyRectHorz(int x, int y, int w, int ax, int ay) {
		Panel(x - ax * w / 2, y - ay * 25, w, 50, 200, 0xFF101820L, 0xFFE0B040);
	}

	// max stars in a row, the first cur filled (frame 1), the rest empty (frame 0)
	public static void DrawIconStars2(int x, int y, int ax, int ay, int scale, int gap, int max, int cur, int a, int b, myImage img) {
		int sw = myImage.getWidth_Image(img, 0) * scale / 100 + gap;
		x -= ax * max * sw / 2;
		for (int i = 0; i < max; i++) Graph.DrawImageScale(img, x + i * sw, y, i < cur ? 1 : 0, 0, 0, scale, scale, 0, ay, 0, 0, null);
	}

	// the background that Graph.CopyImageFrameBuffer draws (kind 1: the game table)
	public static void MakeBackImage(int kind, int index, int param) {
		myImage img = ClbLoader.CreateImage(9010);
		Graph.backImage = img == null ? null : img.bmp;
	}

	public static void AddEffectList(int kind, int x, int y, int param, int effTime, int effDepth) {
		GameMain.AddEffectList(kind, x, y, param, effTime, effDepth);
	}
}
