/*
 * Checks the settings screen under Robolectric. Its three toggles must be stored, drawn and
 * redrawn on reopen. Its link buttons must start the right screens or intents, and restore must
 * answer based on connectivity and purchase state. Each test opens a fresh screen through open and
 * reads what it did through the shadows' started intents and latest dialog.
 */
package com.welritia.durak;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import com.welritia.ginrummyoffline.HowToPlay;
import com.welritia.ginrummyoffline.SoundManager;
import com.welritia.ginrummyoffline.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Before
	public void setUp() {
		// The context must be set before any screen is built or any preference is read.
		PreferenceManager.setContext(RuntimeEnvironment.getApplication());
	}

	@After
	public void resetSound() {
		// SoundManager.soundOff is static, so it would carry over into later tests run in the same
		// process.
		SoundManager.soundOff = false;
	}

	static Setting open() {
		// setup drives the activity through create, start and resume, so its views are wired
		// before the test clicks anything.
		return Robolectric.buildActivity(Setting.class,
				new Intent(RuntimeEnvironment.getApplication(), Setting.class)).setup().get();
	}

	static int art(Setting setting, int id) {
		// Returns the drawable resource id the view's background was made from, which shows
		// whether a toggle is drawn as on or off.
		return shadowOf(setting.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Each toggle is stored, shown at once, and shown again when the screen reopens. */
	@Test
	public void togglesAreStoredAndShown() {
		Setting setting = open();
		// One click on each toggle flips it from its default. Sound goes from on to off, vibrate
		// and notifications from on to off.
		setting.findViewById(R.id.tx_sound1).performClick();
		setting.findViewById(R.id.tx_vibrate1).performClick();
		setting.findViewById(R.id.tx_notification1).performClick();

		assertEquals(true, PreferenceManager.isSoundOff());
		assertEquals(true, SoundManager.soundOff);
		assertEquals(false, PreferenceManager.isVibrateOn());
		assertEquals(false, PreferenceManager.isNotificationOn());
		// The check runs on the screen that was clicked and on a newly opened one, so the art is
		// shown to follow the stored values.
		for (Setting shown : new Setting[] { setting, open() }) {
			assertEquals(R.drawable.sound_off, art(shown, R.id.tx_sound1));
			assertEquals(R.drawable.vibrate_off, art(shown, R.id.tx_vibrate1));
			assertEquals(R.drawable.notification_off, art(shown, R.id.tx_notification1));
		}

		// A second click flips sound back, both in storage and in the art.
		setting.findViewById(R.id.tx_sound1).performClick();
		assertEquals(false, PreferenceManager.isSoundOff());
		assertEquals(R.drawable.sound_on, art(setting, R.id.tx_sound1));
	}

	/** Remove ads, how to play, feedback, terms and privacy each start their screen or intent. */
	@Test
	public void linksStartTheirScreens() {
		Setting setting = open();
		assertEquals(Store.class.getName(), started(setting, R.id.remove_ads1).getComponent().getClassName());
		assertEquals(HowToPlay.class.getName(), started(setting, R.id.tx_htplay).getComponent().getClassName());

		Intent chooser = started(setting, R.id.tx_feedback);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual mail intent in EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("info@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// Terms and privacy both open view intents, each with its own page address.
		Intent terms = started(setting, R.id.tx_tearmsandcondition);
		assertEquals(Intent.ACTION_VIEW, terms.getAction());
		assertEquals(Uri.parse("http://www.company.example/home/GetConfiguration/2"), terms.getData());
		assertEquals(Uri.parse("http://www.company.example/home/GetConfiguration/3"),
				started(setting, R.id.tx_privacy).getData());
	}

	static Intent started(Setting setting, int id) {
		setting.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees only the one
		// started by this click.
		return shadowOf(setting).getNextStartedActivity();
	}

	/** Restore with a connection and nothing bought says so; without a connection it asks for one. */
	@Test
	public void restoreNeedsAConnectionAndAPurchase() {
		Setting setting = open();
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network, so restore gets past the connection check to the purchase
		// check.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		setting.findViewById(R.id.tx_restore).performClick();
		// Nothing has ever written the purchase flag, so hasPurchase is false here.
		assertEquals("You have not purchased any Pack", message());

		// With no active network, isConnected reports false.
		shadowOf(manager).setActiveNetworkInfo(null);
		setting.findViewById(R.id.tx_restore).performClick();
		assertEquals("Please check your Internet Connection.", message());
	}

	static String message() {
		// Reads the text of the most recently shown dialog.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
	}
}
