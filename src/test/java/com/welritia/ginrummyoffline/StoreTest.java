/*
 * Drives the Store activity through Robolectric: it is built and set up with an explicit intent,
 * its buy button is clicked, and the newest dialog recorded by ShadowDialog is read back.
 * PreferenceManager gets the application context first, so the chip balance can be read before the
 * activity exists and compared after the purchase attempt.
 */
package com.welritia.ginrummyoffline;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.welritia.durak.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	/** Buying a pack: the billing stand-in answers unpaid, the store says so and adds no chips. */
	@Test
	public void buyingAPackUnpaidShowsTheProblemAlert() {
		PreferenceManager.setContext(RuntimeEnvironment.getApplication());
		long chips = PreferenceManager.getChips();
		Store store = Robolectric.buildActivity(Store.class,
				new Intent(RuntimeEnvironment.getApplication(), Store.class)).setup().get();

		store.findViewById(R.id.buy_btn).performClick();

		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals(true, alert.isShowing());
		assertEquals(store.getString(R.string.There_is_some_problem_purchasing_this_pack),
				((TextView) alert.findViewById(R.id.tvMessage)).getText().toString());
		assertEquals(chips, PreferenceManager.getChips());
	}
}
