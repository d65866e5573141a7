// Stand-in for cloud saved games (no account: the cloud load does nothing); the local copy in the app's SharedPreferences is real.
package com.caltara.game.vpokerbattle.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.game.puzzle.GameMain;
import com.caltara.game.vpokerbattle.lib.ClbRms;
import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;

public class SavedGame {
	SharedPreferences Prefs() {
		return Applet.mainApp.getSharedPreferences("savedgame", Context.MODE_PRIVATE);
	}

	// every save file, with the time and a description
	public void SaveSavedGameAll() {
		Applet.SaveFileAll();
		SharedPreferences.Editor e = Prefs().edit().clear();
		try {
			for (File f : ClbRms.dir.listFiles()) e.putString("f" + f.getName(), Base64.encodeToString(Files.readAllBytes(f.toPath()), Base64.NO_WRAP));
		} catch (Exception x) {
			return;
		}
		e.putString("time", DateFormat.getDateTimeInstance().format(new Date())).putString("desc", CurSavedGameDescription()).commit();
	}

	public void LoadSavedGameByCloud() {
	}

	// writes the saved files back and loads them all
	public void LoadSavedGameByPreference() {
		for (String k : Prefs().getAll().keySet()) {
			if (!k.startsWith("f")) continue;
			try {
				Files.write(new File(ClbRms.dir, k.substring(1)).toPath(), Base64.decode(Prefs().getString(k, ""), Base64.NO_WRAP));
			} catch (Exception x) {
				return;
			}
		}
		Applet.LoadFileAll();
		GameMain.SetMoneyTargetHero(GameMain.GetHeroMoney());
	}

	public String GetSavedTimeByShared() {
		return Prefs().getString("time", "");
	}

	public String GetSavedScriptionByShared() {
		return Prefs().getString("desc", "");
	}

	public String CurSavedGameDescription() {
		return "Chips " + Applet.ConvertNumberDotString(CharacterManager.defaultHeroData.GetMoneyCount()) + ", stage " + (Applet.GetCDataIndex(0) + 1);
	}
}
