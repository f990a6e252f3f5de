/*
 * Plays the card sound, and also vibrates for 50 ms while the stored vibrate setting is on.
 */
package com.welritia.ginrummyoffline;

import android.content.Context;
import android.os.Vibrator;

import utils.PreferenceManager;

/**
 * What the player feels when a card of the hand lands on the table: the card sound, and a short
 * vibration while vibration is on.
 */
public class CardEffects {

	public static void onCardPlaced() {
		SoundManager.playCard();
		if (PreferenceManager.isVibrateOn()) {
			// The context comes from PreferenceManager, which throws IllegalStateException if
			// setContext has not run yet.
			Vibrator vibrator = (Vibrator) PreferenceManager.getContext().getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(50);
		}
	}
}
