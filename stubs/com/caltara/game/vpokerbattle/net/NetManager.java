// Stand-in for the ad network: no ads are shown; full-screen ad requests are only counted.
package com.caltara.game.vpokerbattle.net;

import com.caltara.game.vpokerbattle.lib.PixelOp;

public class NetManager {
	public AdControl adControl = new AdControl();

	public static class AdControl {
		public int fullAdRequests;

		public void ShowFullAd(int kind, int a, int b) {
			fullAdRequests++;
		}

		public void ShowBannerAll() {
		}

		public void HideBannerAd() {
		}

		public boolean CheckBannerVisible() {
			return false;
		}

		// no rewarded ad is ever available
		public boolean CheckAvailRvBtn(int kind, int a, int b) {
			return false;
		}

		public void DrawRvBtn(int x, int y, int key, int a, int b, PixelOp op) {
		}
	}
}
