/*
 * Opens the winner screen with the extras PlayScreen sends: seats in the order they went out, seat
 * count, bet and mode. On creation the screen adjusts chips and the record win from the player's
 * place, shows each place's share and hides the rows for places a smaller table lacks. Continue
 * starts PlayScreen in the same mode only when the balance covers that mode's stored stake, and
 * otherwise shows an out-of-chip dialog. Exit finishes the screen and leaves the loss screen to
 * Dashboard. Chips are reset to 5000 before each test because payment already happens when the
 * screen is created.
 */
package com.welritia.ginrummyoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritia.durak.R;
import com.welritia.durak.YouLostChip;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import utils.PreferenceManager;

/**
 * The winner screen as PlayScreen opens it: places shown, payout by place, the record win, and
 * Continue / Exit.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity_GameWinnerTest {

	@Before
	public void setUp() {
		PreferenceManager.setContext(RuntimeEnvironment.getApplication());
		PreferenceManager.setChips(5000);
	}

	/**
	 * The order always lists all four seat numbers, even at smaller tables. Seat 1 is the player,
	 * whose place decides the payout.
	 */
	private static Activity_GameWinner open(int seats, int bet, String mode, Integer... order) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_GameWinner.class)
				.putIntegerArrayListExtra("WinnerArrayList", new ArrayList<Integer>(Arrays.asList(order)))
				.putExtra("NumberOfPlayer", seats).putExtra("BetAmount", bet).putExtra("GameMode", mode);
		return Robolectric.buildActivity(Activity_GameWinner.class, intent).setup().get();
	}

	private static String text(Activity_GameWinner winner, int id) {
		return ((TextView) winner.findViewById(id)).getText().toString();
	}

	private static int avatar(Activity_GameWinner winner, int id) {
		// Reads back which drawable resource the ImageView was built from, so avatars can be
		// compared with the resource ids PreferenceManager returns.
		return shadowOf(((ImageView) winner.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void winnerScreenPaysTheFirstPlaceAndContinuesToANewGame() {
		PreferenceManager.setThrowingBet(1000);
		// Four seats at 1000 with the player out first: places 1 to 3 are shown as 500, 300 and
		// 200 and the last as -1000, so the balance becomes 5000 + 500 = 5500.
		Activity_GameWinner winner = open(4, 1000, "Throwin", 1, 3, 2, 4);
		assertEquals(5500, PreferenceManager.getChips());
		// The record win takes this game's gain of 500.
		assertEquals(500, PreferenceManager.getRecordChips());
		assertEquals("500", text(winner, R.id.tv_1stwin));
		assertEquals("300", text(winner, R.id.tv_2stwin));
		assertEquals("200", text(winner, R.id.tv_3stwin));
		assertEquals("-1000", text(winner, R.id.tv_4stwin));
		assertEquals(PreferenceManager.getUserAvatar(), avatar(winner, R.id.winner1st));
		assertEquals(PreferenceManager.getPlayerThreeAvatar(), avatar(winner, R.id.winner2st));
		assertEquals(PreferenceManager.getPlayerFourAvatar(), avatar(winner, R.id.winner4st));

		winner.findViewById(R.id.iv_continue).performClick();
		Intent next = shadowOf(winner).getNextStartedActivity();
		assertEquals(PlayScreen.class.getName(), next.getComponent().getClassName());
		assertEquals("Throwin", next.getStringExtra("GameMode"));
		// Continue saves the current balance, here 5500, as the previous chips before the next
		// game starts.
		assertEquals(5500, PreferenceManager.getPreviousChips());
		assertTrue(winner.isFinishing());
	}

	@Test
	public void payoutByPlaceFor2To4Seats() {
		// seats, the seats in the order they went out, chips won (or lost), first place's share shown
		Object[][] cases = {
				{ 2, new Integer[] { 2, 4, 1, 3 }, 1000, "1000" },
				{ 2, new Integer[] { 2, 4, 3, 1 }, -1000, "1000" },
				{ 3, new Integer[] { 4, 1, 2, 3 }, 600, "600" },
				{ 3, new Integer[] { 4, 2, 1, 3 }, 400, "600" },
				{ 3, new Integer[] { 4, 2, 3, 1 }, -1000, "600" },
				{ 4, new Integer[] { 2, 1, 3, 4 }, 300, "500" },
				{ 4, new Integer[] { 2, 3, 1, 4 }, 200, "500" },
				{ 4, new Integer[] { 2, 3, 4, 1 }, -1000, "500" } };
		// Each row resets balance and record so it sees only its own game. Seats not at the table
		// lead the order and do not count as places. At 3 seats, order 4,2,1,3 puts the player
		// second of three, paid 400 of a 1000 split 600/400. At 2 seats the winner gets all 1000,
		// and last place always loses the full bet.
		for (Object[] c : cases) {
			PreferenceManager.setChips(5000);
			PreferenceManager.setRecordChips(0);
			Integer[] order = (Integer[]) c[1];
			Activity_GameWinner winner = open((Integer) c[0], 1000, "Throwin", order);
			String name = c[0] + " seats " + Arrays.toString(order);
			int won = (Integer) c[2];
			assertEquals(name, 5000 + won, PreferenceManager.getChips());
			// A loss leaves the record at 0, so the record only ever follows a positive gain.
			assertEquals(name, Math.max(won, 0), PreferenceManager.getRecordChips());
			assertEquals(name, c[3], text(winner, R.id.tv_1stwin));
			assertEquals(name, "-1000", text(winner, R.id.tv_4stwin));
			// The third-place frame shows only at four seats and the second-place frame is hidden
			// at two, while the loser's -1000 row is checked at every size.
			assertEquals(name, (Integer) c[0] == 4 ? View.VISIBLE : View.GONE,
					winner.findViewById(R.id.fl_3st).getVisibility());
			assertEquals(name, (Integer) c[0] == 2 ? View.GONE : View.VISIBLE,
					winner.findViewById(R.id.fl_2st).getVisibility());
		}
	}

	@Test
	public void continueChecksTheModesOwnStakeAndRefusesWithoutChips() {
		// A passing table is not refused because of a larger throw-in stake.
		PreferenceManager.setPassingBet(1000);
		// The throw-in stake is set far above the balance, so a refusal here would show that
		// Continue read the wrong mode's stake.
		PreferenceManager.setThrowingBet(100000);
		Activity_GameWinner passing = open(3, 1000, "Passing", 4, 1, 2, 3);
		passing.findViewById(R.id.iv_continue).performClick();
		Intent next = shadowOf(passing).getNextStartedActivity();
		assertNotNull("passing table refused for the throw-in stake", next);
		assertEquals("Passing", next.getStringExtra("GameMode"));

		PreferenceManager.setChips(500);
		// With 500 chips, last place at a 1000 table takes the full loss and leaves -500. The
		// balance is not held at zero.
		Activity_GameWinner broke = open(3, 1000, "Passing", 4, 2, 3, 1);
		assertEquals(-500, PreferenceManager.getChips());
		broke.findViewById(R.id.iv_continue).performClick();
		// Refused: nothing is started, the Out Of Chip dialog is showing and the screen stays
		// open.
		assertNull(shadowOf(broke).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Out Of Chip", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
		assertFalse(broke.isFinishing());
	}

	@Test
	public void exitClosesTheScreenAndTheDashboardShowsTheLoss() {
		Handler playing = PlayScreen.mainHandler;
		// PlayScreen.mainHandler is a static shared across tests. It is cleared while this screen
		// exits and put back in finally, so later tests find it as it was.
		PlayScreen.mainHandler = null;
		ActivityController<Dashboard> dashboard = Robolectric.buildActivity(Dashboard.class).setup();
		try {
			Activity_GameWinner winner = open(2, 500, "Throwin", 2, 4, 3, 1);
			winner.findViewById(R.id.iv_exit).performClick();
			assertTrue(winner.isFinishing());
			assertNull(shadowOf(winner).getNextStartedActivity());
			// The loss screen is started by Dashboard, not by the winner screen. It appears only
			// once the main looper has run the work queued by Exit.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(YouLostChip.class.getName(),
					shadowOf(dashboard.get()).getNextStartedActivity().getComponent().getClassName());
		} finally {
			dashboard.destroy();
			PlayScreen.mainHandler = playing;
		}
	}
}
