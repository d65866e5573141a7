/*
 * Turns numeric image ids into myImage objects: the PNG is decoded from the assets, and its frame
 * grid comes from a table that is read once and then cached. assets must be set before the first
 * call.
 */
package com.caltara.game.vpokerbattle.lib;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

// Loads img/<id>.png from the assets; its frame grid is the line "id cols rows" of img/frames.txt.
public class ClbLoader {
	public static AssetManager assets;
	static HashMap<Integer, int[]> frames;

	static int[] Grid(int id) {
		// Parsed on first use only; a read failure leaves a partial or empty table, and any id
		// missing from it gets a 1 x 1 grid, so the whole bitmap is one frame.
		if (frames == null) {
			frames = new HashMap<>();
			try (BufferedReader r = new BufferedReader(new InputStreamReader(assets.open("img/frames.txt")))) {
				for (String l; (l = r.readLine()) != null;) {
					String[] p = l.trim().split("\\s+");
					// Lines with fewer than three fields are skipped; a non-numeric field throws,
					// which ends the parse there.
					if (p.length >= 3)
						frames.put(Integer.parseInt(p[0]), new int[] { Integer.parseInt(p[1]), Integer.parseInt(p[2]) });
				}
			} catch (Exception e) {
			}
		}
		int[] g = frames.get(id);
		return g == null ? new int[] { 1, 1 } : g;
	}

	public static myImage CreateImage(int id) {
		Bitmap b;
		try (InputStream in = assets.open("img/" + id + ".png")) {
			b = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			// A missing or unreadable file gives null rather than an exception, as does a bitmap
			// that fails to decode.
			return null;
		}
		if (b == null) return null;
		int[] g = Grid(id);
		return new myImage(b, g[0], g[1]);
	}

	// frameMask picks frames to load; every frame is always loaded.
	public static myImage CreateImage(int id, int frameMask, int a) {
		return CreateImage(id);
	}

	public static AniContainer CreateAniContainer(int id) {
		myImage img = CreateImage(id);
		return img == null ? null : new AniContainer(img);
	}
}
