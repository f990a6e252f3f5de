/*
 * Opens the table picker with the mode in the message extra, as Dashboard does. The tests check
 * that seat and deck choices are saved per mode, and that which stake tables show depends on the
 * balance. A balance below the cheapest table brings up an out-of-chips dialog leading to the
 * store. Tapping a stake stores it and starts PlayScreen with the matching GameMode. All settings
 * live in PreferenceManager, so each test sets only the values its checks depend on.
 */
package com.welritia.ginrummyoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritia.durak.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import utils.AppState;
import utils.PreferenceManager;

/**
 * The table screen as Dashboard opens it: seats and deck saved per mode, tables by balance, the
 * out-of-chips dialog and a stake starting the game.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity_TablesTest {

	@Before
	public void setUp() {
		PreferenceManager.setContext(RuntimeEnvironment.getApplication());
	}

	private static Activity_Tables open(String mode) {
		// The screen takes the mode in lower case ("passing" or "throwing"), while PlayScreen
		// receives "Passing" or "Throwin".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Tables.class).putExtra("message", mode);
		return Robolectric.buildActivity(Activity_Tables.class, intent).setup().get();
	}

	private static int shownRes(Activity_Tables tables, int id) {
		return shadowOf(((ImageView) tables.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void passingTableSavesSeatsAndDeckAndStakeStartsTheGame() {
		PreferenceManager.setChips(5000);
		PreferenceManager.setRoundStartChips(123);
		Activity_Tables tables = open("passing");
		// Opening the screen records the current balance, 5000, as the previous chips; the
		// round-start value set above does not leak into it.
		assertEquals(5000, PreferenceManager.getPreviousChips());
		// The passing screen hides the two-seat choice, which the throw-in screen shows.
		assertEquals(View.GONE, tables.findViewById(R.id.ll_play2).getVisibility());

		tables.findViewById(R.id.ll_play3).performClick();
		tables.findViewById(R.id.ll_52).performClick();
		assertEquals(3, PreferenceManager.getPassingSeat());
		// Choosing 3 seats for passing leaves the throw-in seat count at 4, so each mode keeps its
		// own value.
		assertEquals(4, PreferenceManager.getThrowingSeat());
		assertEquals(52, PreferenceManager.getDeckSize());
		// The chosen option shows the checked drawable and the others the empty checkbox, which is
		// how the selection is read back.
		assertEquals(R.drawable.checked, shownRes(tables, R.id.player33));
		assertEquals(R.drawable.checkbox, shownRes(tables, R.id.player44));
		assertEquals(R.drawable.checked, shownRes(tables, R.id.deck52c));

		tables.findViewById(R.id.iv1000).performClick();
		Intent game = shadowOf(tables).getNextStartedActivity();
		assertEquals(PlayScreen.class.getName(), game.getComponent().getClassName());
		assertEquals("Passing", game.getStringExtra("GameMode"));
		// The tapped stake is stored for the passing mode before the screen finishes.
		assertEquals(1000, PreferenceManager.getPassingBetAmount());
		assertTrue(tables.isFinishing());
	}

	@Test
	@Config(qualifiers = "+xhdpi")
	public void throwingTableShowsItsOwnSeatsAndStoresTheThrowInStake() {
		PreferenceManager.setPassingSeat(3);
		PreferenceManager.setThrowingSeat(2);
		Activity_Tables tables = open("throwing");
		// The stake labels take the scaled size in pixels, not scaled again by the density.
		assertEquals(AppState.getInstance().getScaledWidth(22), ((TextView) tables.findViewById(R.id.tv500)).getTextSize(), 0f);
		assertEquals(View.VISIBLE, tables.findViewById(R.id.ll_play2).getVisibility());
		// The throw-in screen marks its own saved count of 2, not the passing count of 3.
		assertEquals(R.drawable.checked, shownRes(tables, R.id.player22));
		assertEquals(R.drawable.checkbox, shownRes(tables, R.id.player33));

		tables.findViewById(R.id.ll_play4).performClick();
		assertEquals(4, PreferenceManager.getThrowingSeat());
		assertEquals(3, PreferenceManager.getPassingSeat());

		tables.findViewById(R.id.iv500).performClick();
		assertEquals("Throwin", shadowOf(tables).getNextStartedActivity().getStringExtra("GameMode"));
		// The 500 stake reads back both as the throw-in bet and through the passing bet getter.
		assertEquals(500, PreferenceManager.getThrowInBet());
		assertEquals(500, PreferenceManager.getPassingBetAmount());
	}

	/**
	 * Stake tables from cheapest to dearest; a balance always shows a run of them starting from
	 * the first.
	 */
	private static final int[] tableIds = { R.id.ll500, R.id.ll1000, R.id.ll2000, R.id.ll4000, R.id.ll12000,
			R.id.ll25000, R.id.ll50000, R.id.ll100000, R.id.ll200000, R.id.ll400000 };

	@Test
	public void tablesShownByBalance() {
		// Each pair is a balance and how many tables show. The cases fit a table appearing once
		// the balance reaches five times its stake: 9999 is just under 5 × 2000, so only 500 and
		// 1000 show, and 2000000 equals 5 × 400000, so all ten show.
		long[][] cases = { { 2500, 1 }, { 9999, 2 }, { 60000, 5 }, { 999999, 8 }, { 2000000, 10 } };
		for (long[] c : cases) {
			PreferenceManager.setChips(c[0]);
			Activity_Tables tables = open("throwing");
			for (int i = 0; i < tableIds.length; i++) {
				assertEquals("chips " + c[0] + " table " + i, i < c[1] ? View.VISIBLE : View.GONE,
						tables.findViewById(tableIds[i]).getVisibility());
			}
			// None of these balances brings up the out-of-chips dialog.
			assertNull(ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void outOfChipsDialogShowsNoStakeAndOpensTheStore() {
		// 1200 is below every balance that shows a table, so the dialog opens as the screen is
		// created.
		PreferenceManager.setChips(1200);
		Activity_Tables tables = open("passing");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		for (int id : tableIds) {
			assertEquals(View.GONE, tables.findViewById(id).getVisibility());
		}
		assertEquals("You don't have enough chips to play on table!",
				((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());

		// The dialog's first button opens the store and dismisses the dialog; the table screen
		// itself stays.
		dialog.findViewById(R.id.button1).performClick();
		assertEquals(Store.class.getName(), shadowOf(tables).getNextStartedActivity().getComponent().getClassName());
		assertFalse(dialog.isShowing());
	}
}
