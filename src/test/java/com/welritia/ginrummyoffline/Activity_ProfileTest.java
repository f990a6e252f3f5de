/*
 * Writes a name and avatar straight into the durak_prefs file under their StorageKeys, and chips,
 * games won and record win through PreferenceManager. It then opens the profile with the extras
 * PlayScreen passes when the player's avatar is tapped. The test checks that each stored value
 * lands in its labelled text or image, and that the close button finishes the screen.
 */
package com.welritia.ginrummyoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritia.durak.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.PreferenceManager;
import utils.StorageKeys;

/**
 * The profile as PlayScreen opens it from the player's avatar: the stored profile, and close.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity_ProfileTest {

	@Before
	public void setUp() {
		PreferenceManager.setContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void profileShowsTheStoredPlayerAndCloses() {
		// apply() updates the in-memory preferences at once, so the activity built below already
		// sees the name and avatar even before the disk write completes.
		RuntimeEnvironment.getApplication().getSharedPreferences("durak_prefs", Context.MODE_PRIVATE).edit()
				.putString(StorageKeys.nameKey, "Ann").putInt(StorageKeys.profilePictureKey, R.drawable.avatar4).apply();
		PreferenceManager.setChips(12345);
		PreferenceManager.setGamesWon(9);
		PreferenceManager.setRecordChips(600);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Profile.class)
				.putExtra("uid", PreferenceManager.getUserId()).putExtra("isFromPlaying", true);
		Activity_Profile profile = Robolectric.buildActivity(Activity_Profile.class, intent).setup().get();
		assertEquals(R.drawable.avatar4,
				shadowOf(((ImageView) profile.findViewById(R.id.iv_profile_avatar)).getDrawable()).getCreatedFromResId());
		assertEquals("Ann", text(profile, R.id.tv_profile_name));
		// Each number is shown behind a fixed label, e.g. 12345 chips becomes "Chips: 12345".
		assertEquals("Chips: 12345", text(profile, R.id.tv_profile_chips));
		assertEquals("Games won: 9", text(profile, R.id.tv_profile_won));
		assertEquals("Biggest win: 600", text(profile, R.id.tv_profile_bigwin));

		profile.findViewById(R.id.btn_profile_close).performClick();
		assertTrue(profile.isFinishing());
	}

	/**
	 * Returns a TextView's text as a plain String, so it can be compared with expected text.
	 */
	private static String text(Activity_Profile profile, int id) {
		return ((TextView) profile.findViewById(id)).getText().toString();
	}
}
