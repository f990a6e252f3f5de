// Stand-in for the Facebook SDK's callback manager (no Facebook app or account can be had here).
// No Facebook screen is ever started, so no activity result is ever its.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	/**
	 * Always false, unlike the SDK, which returns true when a registered callback handles it.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
