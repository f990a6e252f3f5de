/*
 * Drives the rate screen under Robolectric: a star row followed by Submit either sends an
 * ACTION_VIEW intent to the store listing and finishes the screen, or goes the feedback way, a
 * chooser wrapping an e-mail send. The feedback button also goes the feedback way but leaves the
 * screen open. Both tests rely on the preferences context set before each one. The feedback test
 * first launches and destroys Dashboard, which is what leaves the version name in AppState that
 * the e-mail subject is built from.
 */
package com.welritia.ginrummyoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welritia.durak.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import utils.AppState;
import utils.PreferenceManager;

/**
 * Rate us as Dashboard opens it: the stars decide between the store page and a feedback e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityRateUsTest {

	@Before
	public void setUp() {
		// PreferenceManager holds a static context, so every test points it at the test
		// application before any activity reads or writes preferences.
		PreferenceManager.setContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void fiveStarsSubmitOpenTheStorePage() {
		ActivityRateUs rate = Robolectric.buildActivity(ActivityRateUs.class).setup().get();
		rate.findViewById(R.id.lnr_five_star).performClick();
		// Confirms the tap on the five-star row registered, shown by the fifth star of that row
		// being visible, before Submit is pressed.
		assertEquals(View.VISIBLE, rate.findViewById(R.id.iv_star_five_five).getVisibility());
		rate.findViewById(R.id.btn_submit).performClick();

		Intent store = shadowOf(rate).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.welritia.durak", store.getDataString());
		assertTrue(rate.isFinishing());
	}

	@Test
	public void lowStarsAndFeedbackOpenAnEmailChooserNamingTheVersion() {
		ActivityController<Dashboard> dashboard = Robolectric.buildActivity(Dashboard.class).setup();
		dashboard.destroy();
		ActivityRateUs rate = Robolectric.buildActivity(ActivityRateUs.class).setup().get();
		try {
			rate.findViewById(R.id.btn_submit).performClick();
			// Submit with no star chosen starts nothing and keeps the screen open, so a rating
			// must be picked before Submit acts.
			assertNull(shadowOf(rate).getNextStartedActivity());
			assertFalse(rate.isFinishing());

			rate.findViewById(R.id.btn_feedback).performClick();
			assertFeedbackChooser(shadowOf(rate).getNextStartedActivity());
			assertFalse(rate.isFinishing());

			// Two stars counts as a low rating: Submit now opens the same feedback chooser and,
			// unlike the feedback button, also finishes the screen.
			rate.findViewById(R.id.lnr_two_star).performClick();
			rate.findViewById(R.id.btn_submit).performClick();
			assertFeedbackChooser(shadowOf(rate).getNextStartedActivity());
			assertTrue(rate.isFinishing());
		} finally {
			// AppState is a singleton shared by every test in the run, so the version name is
			// cleared here even when an assertion above fails.
			AppState.getInstance().versionName = null;
		}
	}

	/**
	 * The outer intent must be a chooser whose EXTRA_INTENT is an ACTION_SEND of type
	 * message/rfc822, with a subject that embeds the version name.
	 */
	private static void assertFeedbackChooser(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertEquals("Durak Feedback(Android V1.0)", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
