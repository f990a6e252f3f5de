/*
 * Checks how the share screen rewards sharing. Each test builds a fresh Activity_Share through a
 * kept controller. A share is recognised either from a RESULT_OK coming back from the started app,
 * or, for apps picked from the chooser, on resume from how long the user stayed away, read from
 * AppState.shareSeconds. That counter lives on the static AppState, so it is zeroed after every
 * test. Apps able to take a text share exist only once installSendApp registers them with
 * Robolectric's package manager.
 */
package com.welritia.ginrummyoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.welritia.durak.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import utils.AppState;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class Activity_ShareTest {

	/**
	 * The controller is kept so tests can pause and resume the same activity, which is when the
	 * screen checks for a share made in another app.
	 */
	ActivityController<Activity_Share> controller;
	Activity_Share share;

	@Before
	public void openShare() {
		PreferenceManager.setContext(RuntimeEnvironment.getApplication());
		controller = Robolectric.buildActivity(Activity_Share.class,
				new Intent(RuntimeEnvironment.getApplication(), Activity_Share.class)).setup();
		share = controller.get();
	}

	@After
	public void resetShareTimer() {
		// Zeroes the static stay counter so a value set by one test cannot count as a share in the
		// next.
		AppState.getInstance().shareSeconds = 0;
	}

	/** Adds an app that takes ACTION_SEND text/plain, under this label. */
	static void installSendApp(String label, String packageName) {
		// The resolver answers queries for a text/plain ACTION_SEND with this entry. The label
		// goes on both the ResolveInfo and its ActivityInfo, and the package on the ActivityInfo
		// and its ApplicationInfo, so whichever the screen reads gives the same app.
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		ResolveInfo info = new ResolveInfo();
		info.nonLocalizedLabel = label;
		info.activityInfo = new ActivityInfo();
		info.activityInfo.nonLocalizedLabel = label;
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Send";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
	}

	static String message() {
		// Reads the message field of the most recent dialog, which the share screen opens after
		// each share action.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
	}

	/** WhatsApp missing: the share screen says so and starts nothing. */
	@Test
	public void whatsAppMissingSaysSo() {
		share.findViewById(R.id.iv_btn_wa).performClick();

		// With no matching app registered, only the message dialog appears and no intent is
		// started.
		assertEquals("Please Install WhatsApp First!!!", message());
		assertNull(shadowOf(share).getNextStartedActivity());
	}

	/** A WhatsApp share that returns done pays 500 chips once; the next one only counts. */
	@Test
	public void whatsAppShareGrants500ChipsOnce() {
		installSendApp("WhatsApp", "com.whatsapp");
		long chips = PreferenceManager.getChips();
		for (int i = 0; i < 2; i++) {
			// The same share runs twice. The first RESULT_OK pays 500 chips and the second only
			// raises the share count, so the balance ends 500 higher and the count at 2.
			share.findViewById(R.id.iv_btn_wa).performClick();
			ShadowActivity.IntentForResult sent = shadowOf(share).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
			assertEquals("com.whatsapp", sent.intent.getPackage());
			// Hands the started intent back as if the other app returned RESULT_OK, which is what
			// triggers the reward check.
			shadowOf(share).receiveResult(sent.intent, Activity.RESULT_OK, null);
			assertEquals(i == 0 ? "500 Chip Added" : "Share Successfully...", message());
		}
		assertEquals(chips + 500, PreferenceManager.getChips());
		assertEquals(2, PreferenceManager.getShareCount());
		// After a pause and resume, the button's label reads the share-success string.
		controller.pause().resume();
		assertEquals(share.getString(R.string.share_success),
				((TextView) share.findViewById(R.id.tv_Text_wa)).getText().toString());
	}

	/** Other apps: only the known share apps are offered; a share there counts but pays nothing. */
	@Test
	public void otherAppsAreOfferedAndPayNothing() {
		installSendApp("Gmail", "com.google.android.gm");
		installSendApp("Unknown Editor", "org.example.editor");
		long chips = PreferenceManager.getChips();

		share.findViewById(R.id.iv_btn_shr).performClick();
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		// Of the two registered packages, only com.google.android.gm is on the screen's list of
		// share apps, so the chooser offers one row.
		assertEquals(1, chooser.getListView().getAdapter().getCount());
		shadowOf(chooser).clickOnItem(0);
		// Picking the row starts a plain ACTION_SEND aimed at that package, not one started for a
		// result.
		Intent sent = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.google.android.gm", sent.getPackage());

		AppState.getInstance().shareSeconds = 7; // a stay of 7 seconds in the app counts as a share
		// The resume, with the stay counter at 7, is what counts this share: one more share and no
		// chips.
		controller.pause().resume();
		assertEquals(1, PreferenceManager.getShareCount());
		assertEquals(chips, PreferenceManager.getChips());
	}

	/** Facebook: its stand-in cannot show the dialog, so the button does nothing and grants nothing. */
	@Test
	public void facebookWithoutItsAppGrantsNothing() {
		long chips = PreferenceManager.getChips();
		share.findViewById(R.id.iv_btn_fb).performClick();
		// Runs everything the button queued on the main thread, so the checks below see its final
		// effect.
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(shadowOf(share).getNextStartedActivity());
		assertEquals(chips, PreferenceManager.getChips());
		// The reward flag stays unset, so a later working share could still pay.
		assertFalse(PreferenceManager.isFacebookRewardGiven());
	}
}
