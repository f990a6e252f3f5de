/*
 * Checks under Robolectric that the preference switches control the game's feedback. Each test
 * counts the tones recorded by ShadowToneGenerator and reads the shadow vibrator, so results come
 * from what the app asked Android to play or vibrate. setUp points PreferenceManager at the test
 * application and clears the static SoundManager.soundOff flag, and tearDown clears it again. That
 * flag is static state shared across tests, so a leftover true would silence later ones.
 */
package com.welritia.ginrummyoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToneGenerator;

import utils.AppState;
import utils.PreferenceManager;

/**
 * Issue 4's rules for the sound and card effects (SoundManager, CardEffects): sound off silences
 * the click and the card sounds, vibration off stops the vibration on card placement.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	@Before
	public void setUp() {
		PreferenceManager.setContext(RuntimeEnvironment.getApplication());
		SoundManager.soundOff = false;
	}

	@After
	public void tearDown() {
		SoundManager.soundOff = false;
	}

	private static int tones() {
		return ShadowToneGenerator.getPlayedTones().size();
	}

	@Test
	public void soundOffSilencesTheClickAndTheCardSounds() {
		int before = tones();
		SoundManager.playClick();
		CardEffects.onCardPlaced();
		AppState.handleCardAnimationStart();
		assertEquals(before + 3, tones());

		PreferenceManager.setSoundOff(true);
		SoundManager.playClick();
		CardEffects.onCardPlaced();
		AppState.handleCardAnimationStart();
		// Still three above the start: with the sound preference off, neither the click nor the
		// card calls add a tone.
		assertEquals(before + 3, tones());

		// With the preference back on, only the static flag is left to silence playClick and
		// playCard.
		PreferenceManager.setSoundOff(false);
		SoundManager.soundOff = true;
		SoundManager.playClick();
		SoundManager.playCard();
		assertEquals(before + 3, tones());
	}

	@Test
	public void vibrationOffStopsTheVibrationOnCardPlacement() {
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		PreferenceManager.setVibrateOn(false);
		CardEffects.onCardPlaced();
		assertFalse(shadowOf(vibrator).isVibrating());

		PreferenceManager.setVibrateOn(true);
		CardEffects.onCardPlaced();
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
	}
}
