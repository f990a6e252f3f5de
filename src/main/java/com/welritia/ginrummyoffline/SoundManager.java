/*
 * Plays short system tones: a 40 ms beep for clicks and a 60 ms tone for cards. Both are skipped
 * while either the static flag or the stored setting says sound is off.
 */
package com.welritia.ginrummyoffline;

import android.media.AudioManager;
import android.media.ToneGenerator;

import utils.PreferenceManager;

/**
 * The game's sounds: a short tone for a click and another for a moving card, both silent while
 * sound is off.
 */
public class SoundManager {

	/**
	 * Set together with the stored setting by the sound toggles, so a change applies at once.
	 */
	public static boolean soundOff = false;

	/**
	 * Created on the first tone that is actually played, and reused after that.
	 */
	private static ToneGenerator toneGenerator;

	public static void playClick() {
		playTone(ToneGenerator.TONE_PROP_BEEP, 40);
	}

	public static void playCard() {
		playTone(ToneGenerator.TONE_PROP_ACK, 60);
	}

	private static void playTone(int tone, int durationMs) {
		// Either flag alone silences the tone, so sound plays only when both say it is on.
		if (soundOff || PreferenceManager.isSoundOff()) {
			return;
		}
		if (toneGenerator == null) {
			// The tone plays on the music stream at volume 60 on ToneGenerator's 0 to 100 scale.
			toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 60);
		}
		toneGenerator.startTone(tone, durationMs);
	}
}
