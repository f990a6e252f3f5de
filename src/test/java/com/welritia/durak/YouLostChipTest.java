/*
 * Checks the screen that reports the chips won or lost since the round began. Dashboard's message
 * opens it, and the shown difference and header must follow the stored balances. Its ad buttons
 * must answer with dialogs and its store button must hand over to the store. Most tests write the
 * round start and the balance through open before building the screen.
 */
package com.welritia.durak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.welritia.ginrummyoffline.Dashboard;
import com.welritia.ginrummyoffline.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class YouLostChipTest {

	@After
	public void dropHandler() {
		// Building a Dashboard sets the static handler, so it is cleared to keep it from reaching
		// the next test.
		Dashboard.handler = null;
	}

	static YouLostChip open(long roundStart, long chips) {
		// The context must be set before these writes, and the writes must come before the screen
		// reads them in onCreate.
		PreferenceManager.setContext(RuntimeEnvironment.getApplication());
		PreferenceManager.setRoundStartChips(roundStart);
		PreferenceManager.setChips(chips);
		return Robolectric.buildActivity(YouLostChip.class,
				new Intent(RuntimeEnvironment.getApplication(), YouLostChip.class)).setup().get();
	}

	static String shown(YouLostChip screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int header(YouLostChip screen) {
		// Returns the drawable resource id the header's background was made from, which tells the
		// won art from the lost art.
		return shadowOf(screen.findViewById(R.id.tittles_chips).getBackground()).getCreatedFromResId();
	}

	/** Leaving a game: Dashboard's message 4171 opens the screen with the chips lost since the round began. */
	@Test
	public void dashboardOpensItWithTheChipsLost() {
		// setup runs Dashboard.onCreate, which sets PreferenceManager's context and the static
		// handler used below.
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		PreferenceManager.setRoundStartChips(5000);
		PreferenceManager.setChips(4500);
		// The message is only queued on the main looper, and idle then runs it, which starts the
		// screen.
		Dashboard.handler.sendEmptyMessage(4171);
		shadowOf(Looper.getMainLooper()).idle();

		Intent intent = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(YouLostChip.class.getName(), intent.getComponent().getClassName());
		YouLostChip screen = Robolectric.buildActivity(YouLostChip.class, intent).setup().get();
		// 4500 - 5000 = -500, shown with its sign under the lost header.
		assertEquals("-500", shown(screen, R.id.tv_chips));
		assertEquals(R.drawable.header_lost, header(screen));
	}

	/** A gain shows under the won header, and so does no change. */
	@Test
	public void wonAndUnchangedShowTheWonHeader() {
		YouLostChip won = open(500, 650);
		// 650 - 500 = 150.
		assertEquals("150", shown(won, R.id.tv_chips));
		assertEquals(R.drawable.won_header, header(won));

		YouLostChip same = open(500, 500);
		assertEquals("0", shown(same, R.id.tv_chips));
		// 500 - 500 = 0, and a difference of zero still gets the won header.
		assertEquals(R.drawable.won_header, header(same));
	}

	/** Video and offer wall: the ad stand-in has none; without a connection the screen asks for one. */
	@Test
	public void videoAndOfferWallAnsweredByTheAdStandIn() {
		YouLostChip screen = open(500, 400);
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));

		// The screen is connected here, so each button gets past the connection check and shows
		// its own message.
		screen.findViewById(R.id.tv_watch).performClick();
		assertEquals("Currently no Videos, check back later. ", message());
		screen.findViewById(R.id.iv_offerwall).performClick();
		assertEquals("Currently no Offer Wall, check back later. ", message());

		shadowOf(manager).setActiveNetworkInfo(null);
		// iv_watch is a second video button, and with no network it shows the connection message.
		screen.findViewById(R.id.iv_watch).performClick();
		assertEquals("Please check your Internet Connection.", message());
	}

	/** The store button opens the store in this screen's place. */
	@Test
	public void storeButtonStartsTheStore() {
		YouLostChip screen = open(500, 400);
		screen.findViewById(R.id.tv_purchase).performClick();

		assertEquals(Store.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The screen finishes as it starts the store, so the store takes its place.
		assertTrue(screen.isFinishing());
	}

	static String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
	}
}
