package com.caltara.game.vpokerbattle;

import android.graphics.Bitmap;
import com.caltara.game.vpokerbattle.lib.Graph;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

// Runs the game as its host does and writes the screen as PNGs under target/ (see README):
// -Dmode=0|1|2 -Dplay="30,tap:650:1200,k16,60,shot" (frames, taps at x:y, keys, screenshots).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunGame extends GameTest {
	@Test
	public void run() throws Exception {
		start(Integer.parseInt(System.getProperty("mode", "2")));
		int shots = 0;
		for (String s : System.getProperty("play", "60,shot").split(",")) {
			if (s.startsWith("tap:")) tapAt(Integer.parseInt(s.split(":")[1]), Integer.parseInt(s.split(":")[2]));
			else if (s.startsWith("k")) {
				Applet.keyInput = Integer.parseInt(s.substring(1));
				frames(3);
			} else if (s.equals("shot")) {
				try (FileOutputStream out = new FileOutputStream("target/shot-" + ++shots + ".png")) {
					Graph.backBuffer.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			} else frames(Integer.parseInt(s));
			System.out.println(s + ": screen " + Applet.TopScreen().getClass().getSimpleName() + ", step " + game().step + ", chips " + hero().GetMoneyCount());
		}
	}
}
