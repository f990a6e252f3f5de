// Stand-in for the ironSource ad SDK (an ad service, which can't be had here): it never has a
// rewarded video or an offer wall to show.
package com.ironsource.b;

public class g_2 {

	/** Whether a rewarded video is ready. */
	public static boolean b() {
		return false;
	}

	/** Whether the offer wall is ready. */
	public static boolean c() {
		return false;
	}
}
