// Stand-in for the ironSource ad SDK (an ad service, which can't be had here): it never has a
// rewarded video or an offer wall to show.
package com.ironsource.mediationsdk;

public class IronSource {

	/** Whether a rewarded video is ready. */
	public static boolean isRewardedVideoAvailable() {
		// Always false; the SDK turns true once a video loads.
		return false;
	}

	/**
	 * Whether the offer wall is ready. The SDK versions that can be had have no offer wall, so
	 * this keeps the name its caller uses.
	 */
	public static boolean c() {
		return false;
	}
}
