// Stand-in for the Facebook SDK (no Facebook app or account can be had here): there is nothing
// to set up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

	/**
	 * Does nothing here; the SDK initializes itself on this call.
	 */
	public static void sdkInitialize(Context context) {
	}
}
