/*
 * Plays bouts on PlayScreen under Robolectric's paused main looper. idle advances the clock, and
 * the robot seats act on messages posted to that looper. The player's cards move by dispatching
 * touch events from a card view to a table slot. Hands, piles, slot indexes, turn fields and trump
 * are private PlayScreen fields, read and overwritten by reflection, so a test can stage a
 * position mid-game and then call setAllUserCards or newTurnPlay to redraw it or restart the turn.
 * Seat 1 is the player with bottomHand, seat 2 holds leftHand, seat 3 topHand and seat 4
 * rightHand. Cards are suit-rank strings.
 */
package com.welritia.ginrummyoffline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritia.durak.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.PreferenceManager;

/**
 * Plays PlayScreen as the player does: robots move as the main looper advances, the player's cards
 * are dragged with MotionEvents onto the attack slots, and the buttons are clicked. The game state
 * the rules act on is read (and, to set up a hand, written) through the screen's own fields.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private PlayScreen ps;
	private org.robolectric.android.controller.ActivityController<PlayScreen> controller;

	@Before
	public void setUp() {
		PreferenceManager.setContext(app);
		// The activity manager reports one running task with PlayScreen on top, for code that asks
		// which screen is in front.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, PlayScreen.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	@Test
	public void aGameStartedFromTheTableScreenPlaysToTheWinnerScreen() throws Exception {
		Activity_Tables tables = Robolectric.buildActivity(Activity_Tables.class,
				new Intent(app, Activity_Tables.class).putExtra("message", "throwing")).setup().get();
		// Two seats, the 24-card deck and the 500 stake are chosen on the real table screen.
		// PlayScreen is then built from the intent that screen started, so the game gets the
		// extras a user's taps would give.
		tables.findViewById(R.id.ll_play2).performClick();
		tables.findViewById(R.id.ll_24).performClick();
		tables.findViewById(R.id.iv500).performClick();
		ps = Robolectric.buildActivity(PlayScreen.class, shadowOf(tables).getNextStartedActivity()).setup().get();

		// The countdown to the deal counts down one a second and never shows a number below 0.
		List<Integer> countdown = new ArrayList<>();
		// Samples the message label every 100 ms for 8 s and records each new countdown number
		// once while it is shown. The pattern keeps a minus sign, so a negative number would
		// appear in the list.
		for (int ms = 0; ms < 8000; ms += 100) {
			idle(100);
			String shown = text(R.id.tx_error);
			if (shown.startsWith("New Game Starts in") && ps.findViewById(R.id.tx_error).isShown()) {
				int n = Integer.parseInt(shown.replaceAll("[^-0-9]", ""));
				if (countdown.isEmpty() || countdown.get(countdown.size() - 1) != n) {
					countdown.add(n);
				}
			}
		}
		assertEquals(Arrays.asList(5, 4, 3, 2, 1, 0), countdown);
		waitForPlayerTurn();
		// 24 cards less six for each of the two seats leaves 12 in the deck.
		assertEquals("12", text(R.id.deck_counter));
		assertEquals(6, hand("bottomHand").size());
		// Up to 1000 steps of 500 ms: the player moves whenever canAttack is set, and the robots
		// play in between, until the game finishes the screen.
		for (int step = 0; step < 1000 && !ps.isFinishing(); step++) {
			if ((boolean) get("canAttack")) {
				playerMove();
			}
			idle(500);
		}
		Intent winner = shadowOf(ps).getNextStartedActivity();
		assertEquals(Activity_GameWinner.class.getName(), winner.getComponent().getClassName());
		List<Integer> order = winner.getIntegerArrayListExtra("WinnerArrayList");
		// All four seat numbers appear in the order, including the two that never sat at this
		// table.
		assertEquals(Arrays.asList(1, 2, 3, 4), sorted(order));
		assertEquals(2, winner.getIntExtra("NumberOfPlayer", 0));
		assertEquals(500, winner.getIntExtra("BetAmount", 0));
	}

	@Test
	public void coverNeedsAHigherCardOfTheSuitOrATrump() throws Exception {
		startAtFirstTurn("Throwin", 2);
		// Against f-9 with trump k, f-8 is the right suit but lower, so it is refused and the hand
		// stays unchanged. The hand then reads f-8, f-10, l-14, k-2, so index 1 is f-10, which
		// covers.
		defendAgainst("f-9", "f-8", "l-14", "f-10", "k-2");
		drag(0, slot(0));
		assertEquals("You can't throw in this card", text(R.id.tx_error));
		assertTrue(hand("defenceCards").isEmpty());
		assertEquals(cards("f-8", "f-10", "l-14", "k-2"), hand("bottomHand"));
		drag(1, slot(0));
		assertEquals(cards("f-10"), hand("defenceCards"));

		// Nothing of its suit beats c-14, but k-2 is a trump against a non-trump and covers it.
		defendAgainst("c-14", "k-2");
		drag(0, slot(0));
		assertEquals(cards("k-2"), hand("defenceCards"));
	}

	@Test
	public void throwInTakesOnlyARankOnTheTableAndRobotsCoverOrTake() throws Exception {
		startAtFirstTurn("Throwin", 2);
		set("deck", cards());
		set("bottomHand", cards("f-9", "k-9", "c-12"));
		set("topHand", cards("f-10", "l-10", "c-14"));
		// setAllUserCards redraws the hands from the staged lists: with 0 here for a player who
		// attacks, and with 1 in defendAgainst for a player who defends.
		call("setAllUserCards", 0);
		drag(0, slot(0));
		ps.findViewById(R.id.pass).performClick();
		// The player leads f-9 and passes, and within 3 s the robot covers it with f-10.
		idle(3000);
		assertEquals(cards("f-10"), hand("defenceCards"));

		// The hand now holds c-12 and k-9. A twelve is refused because only nines and tens are on
		// the table, and the trump nine at index 1 is thrown in.
		drag(0, slot(1));
		assertEquals("You can't throw in this card", text(R.id.tx_error));
		drag(1, slot(1));
		assertEquals(cards("f-9", "k-9"), hand("attackCards"));
		// Seat 3 cannot beat the trump nine, so it takes the table.
		ps.findViewById(R.id.pass).performClick();
		// The deck is empty, so after the take the player is not refilled and keeps only c-12.
		idle(6000);
		assertEquals(cards("c-14", "f-10", "f-9", "k-9", "l-10"), sorted(hand("topHand")));
		assertEquals(cards("c-12"), hand("bottomHand"));
	}

	@Test
	public void takeMovesTheTableToTheDefenderAndEveryoneDrawsBackToSixInTurnOrder() throws Exception {
		startAtFirstTurn("Throwin", 3);
		set("deck", cards("c-2", "c-3", "c-4", "c-5", "c-6", "c-7", "c-8"));
		set("leftHand", cards("l-2", "l-3", "l-4"));
		set("topHand", cards("f-2", "f-3"));
		defendAgainst("k-14", "f-14");
		set("currentPlayer2", 2);
		// Take moves both table cards into the player's hand at once, before any drawing.
		ps.findViewById(R.id.take).performClick();
		assertEquals(cards("f-14", "k-14"), sorted(hand("bottomHand")));
		// Seven cards are in the deck. Seat 2 draws c-2 to c-4 to reach six and seat 3 draws c-5
		// to c-8, so the deck is empty by the player's turn and the player keeps two cards.
		idle(1000);
		// The attacker (seat 2) draws first, then seat 3; the taker draws from what is left.
		assertEquals(cards("c-2", "c-3", "c-4", "l-2", "l-3", "l-4"), sorted(hand("leftHand")));
		assertEquals(cards("c-5", "c-6", "c-7", "c-8", "f-2", "f-3"), sorted(hand("topHand")));
		assertEquals(cards("f-14", "k-14"), sorted(hand("bottomHand")));
	}

	@Test
	public void passingModeTransfersTheAttackWithACardOfTheSameRank() throws Exception {
		startAtFirstTurn("Passing", 3);
		set("bottomHand", cards("f-9", "c-9", "k-5"));
		set("leftHand", cards("l-9", "c-2"));
		call("setAllUserCards", 0);
		drag(0, slot(0));
		// The player leads f-9, then adds c-9 of the same rank on the second slot.
		drag(0, slot(1));
		ps.findViewById(R.id.pass).performClick();
		idle(2000);
		// One rank is on the table, so seat 2 passes the attack on with its nine; seat 3 now
		// defends three nines.
		assertEquals(cards("f-9", "c-9", "l-9"), hand("attackCards"));
		// currentPlayer2 is the attacking seat and nextPlayer the defending one.
		assertEquals(2, get("currentPlayer2"));
		assertEquals(3, get("nextPlayer"));

		defendAgainst("c-9", "k-9", "k-5");
		// A card of another rank is refused and goes back to its place in the hand row.
		int[] before = new int[2], after = new int[2];
		// Lets layout settle so the starting position is read after the redraw from defendAgainst.
		idle(50);
		((View[]) get("bottomCardViews"))[0].getLocationOnScreen(before);
		// The hand holds k-5 then k-9, and a card dropped on the next slot passes the attack only
		// if it matches the rank. The five is refused and its view must come back to exactly where
		// it was.
		drag(0, slot(1));
		idle(50);
		((View[]) get("bottomCardViews"))[0].getLocationOnScreen(after);
		assertEquals("You can't throw in this card", text(R.id.tx_error));
		assertEquals(cards("c-9"), hand("attackCards"));
		assertArrayEquals(before, after);
		// k-9 matches, so it joins the attack and the attack moves on: the player becomes the
		// attacker and is no longer defending.
		drag(1, slot(1));
		assertEquals(cards("c-9", "k-9"), hand("attackCards"));
		assertEquals(1, get("currentPlayer2"));
		assertFalse((boolean) get("isDefenceTurn"));
	}

	@Test
	public void aSeatWithNoCardsGoesOutAndThePlayerOutFirstIsOfferedANewRound() throws Exception {
		startAtFirstTurn("Throwin", 3);
		set("deck", new ArrayList<String>());
		set("bottomHand", cards("f-9"));
		set("leftHand", cards("l-2", "l-3"));
		set("topHand", cards("k-2"));
		call("setAllUserCards", 0);
		// The player leads the only card and passes, with no deck to draw from.
		drag(0, slot(0));
		ps.findViewById(R.id.pass).performClick();
		idle(8000);
		// Seat 2 took the nine; seat 1 went out first and seat 3 is still in.
		assertEquals(Arrays.asList(4, 1), ps.winnerOrder);
		android.app.Dialog youWin = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("You Win", ((TextView) youWin.findViewById(R.id.tvTitle)).getText().toString());
		// Yes on You Win ends the game: the remaining seats 2 and 3 fill out the order and the
		// winner screen starts.
		youWin.findViewById(R.id.button1).performClick();
		Intent winner = shadowOf(ps).getNextStartedActivity();
		assertEquals(Arrays.asList(4, 1, 2, 3), winner.getIntegerArrayListExtra("WinnerArrayList"));
	}

	@Test
	public void aFullyCoveredTableEndsTheBoutWhenThePlayerDefends() throws Exception {
		startAtFirstTurn("Throwin", 3);
		set("deck", cards("c-2", "c-3", "c-4", "c-5", "c-6", "c-7"));
		set("leftHand", cards("l-2", "l-3", "l-4", "l-5", "l-6", "l-7"));
		set("topHand", cards("c-8", "c-10", "c-11", "c-13", "c-14"));
		defendAgainst("f-9", "f-12", "l-14", "k-2", "f-2", "f-3", "f-4");
		// The card is found by value rather than index, because the redraw may reorder the hand.
		// Covering the only attack card completes the defence.
		drag(hand("bottomHand").indexOf("f-12"), slot(0));
		idle(8000);
		// Seat 3 and seat 2 add nothing: the covered cards are gone, the player draws back to six
		// and, as the defender who beat the table, attacks next.
		assertTrue(hand("attackCards").isEmpty());
		assertEquals(View.GONE, ps.findViewById(R.id.take).getVisibility());
		// The player held six cards, played f-12 and drew one from the deck back to six.
		assertEquals(6, hand("bottomHand").size());
		assertFalse(hand("bottomHand").contains("f-12"));
		assertEquals(1, get("currentPlayer2"));
		assertEquals(2, get("nextPlayer"));
	}

	@Test
	public void theDefenderIsNeverASeatThatIsOut() throws Exception {
		startAtFirstTurn("Passing", 3);
		set("deck", new ArrayList<String>());
		set("leftHand", cards("l-2", "l-3"));
		set("topHand", cards("k-2", "k-3"));
		defendAgainst("f-9", "f-10");
		// The player covers f-9 with f-10 and so empties the hand while the deck is empty.
		drag(0, slot(0));
		idle(8000);
		assertEquals(Arrays.asList(4, 1), ps.winnerOrder);
		// "No" on "You Win": seat 2, after the player who went out, attacks seat 3.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		assertEquals(2, get("currentPlayer2"));
		assertEquals(3, get("nextPlayer"));
	}

	@Test
	public void nothingIsPlayedWhileYouWinIsOpenAndNoPlaysTheGameOn() throws Exception {
		startAtFirstTurn("Passing", 4);
		set("deck", new ArrayList<String>());
		set("bottomHand", cards("f-9"));
		set("leftHand", cards("f-10", "c-11", "l-12"));
		set("topHand", cards("c-13"));
		set("rightHand", cards("f-14", "l-14"));
		// newTurnPlay starts a turn with the given seat attacking, here the player.
		call("newTurnPlay", 1);
		idle(2000);
		drag(0, slot(0));
		click(R.id.pass);
		// The player leads the last card and passes; seat 2 covers it and the player is out, which
		// opens You Win.
		idle(4000);
		android.app.Dialog youWin = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(youWin.isShowing());
		idle(4000);
		// Seat 2 beat the nine and the player went out: the table stays empty under the dialog.
		assertTrue(hand("attackCards").isEmpty());
		assertEquals(cards("c-11", "l-12"), hand("leftHand"));
		youWin.findViewById(R.id.button2).performClick();
		idle(2000);
		// "No": seat 2 leads against seat 3, and no card has left the game.
		assertEquals(cards("c-11"), hand("attackCards"));
		assertEquals(3, get("nextPlayer"));
		// The robots started with six cards. f-10 left with the covered nine and c-11 is on the
		// table, so four remain across the three hands.
		assertEquals(4, hand("leftHand").size() + hand("topHand").size() + hand("rightHand").size());
		// While the robots play on to the end, Take never appears for the player, who is out.
		for (int step = 0; step < 100 && !ps.isFinishing(); step++) {
			assertEquals(View.GONE, ps.findViewById(R.id.take).getVisibility());
			idle(500);
		}
		// The robots played on to the winner screen: the player first, then seat 3.
		List<Integer> places = shadowOf(ps).getNextStartedActivity().getIntegerArrayListExtra("WinnerArrayList");
		assertEquals(Arrays.asList(1, 3), places.subList(0, 2));
	}

	@Test
	public void seatFoursAttackIsAnsweredByTheSeatAfterIt() throws Exception {
		startAtFirstTurn("Passing", 4);
		set("deck", new ArrayList<String>());
		// The player is staged as already out, with an empty hand and listed in winnerOrder,
		// before seat 4 leads.
		ps.winnerOrder.add(1);
		set("bottomWon", true);
		set("bottomHand", new ArrayList<String>());
		set("rightHand", cards("f-6", "l-14"));
		set("leftHand", cards("f-10", "c-11", "l-12"));
		set("topHand", cards("c-13", "c-5"));
		// Seat 4 leads; the defender must be seat 2, the next seat still in, because seat 1 has
		// gone out.
		call("newTurnPlay", 4);
		idle(4500);
		// Seat 2 covers the six with its ten; the player, who is out, is offered nothing.
		assertEquals(cards("f-6"), hand("attackCards"));
		assertEquals(cards("f-10"), hand("defenceCards"));
		assertEquals(View.GONE, ps.findViewById(R.id.take).getVisibility());
		assertEquals(View.GONE, ps.findViewById(R.id.done).getVisibility());
	}

	@Test
	public void continueAfterAPassingGameStartsAPassingGame() throws Exception {
		PreferenceManager.setPassingBet(2000);
		// The stored passing bet of 2000 covers the balance check when Continue is pressed.
		Intent winner = playToTheEnd("Passing");
		assertEquals("Passing", winner.getStringExtra("GameMode"));
		Activity_GameWinner results = Robolectric.buildActivity(Activity_GameWinner.class, winner).setup().get();
		results.findViewById(R.id.iv_continue).performClick();
		Intent next = shadowOf(results).getNextStartedActivity();
		assertEquals("Passing", next.getStringExtra("GameMode"));
	}

	@Test
	public void continueStartsOneNewRoundOnTheNewTableOnly() throws Exception {
		// The process-wide handler is saved so the check after destroy can show that PlayScreen
		// leaves it exactly as it found it.
		Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
		Intent winner = playToTheEnd("Throwin");
		// The finished game's screen is fully torn down first, so only the new table can count a
		// round.
		controller.pause().stop().destroy();
		assertSame(crashHandler, Thread.getDefaultUncaughtExceptionHandler());
		int rounds = PreferenceManager.getRoundCount();
		Activity_GameWinner results = Robolectric.buildActivity(Activity_GameWinner.class, winner).setup().get();
		results.findViewById(R.id.iv_continue).performClick();
		// On a 1080-high screen the player's dealt cards land where the hand row then puts them.
		utils.AppState.getInstance().screenHeight = 1080;
		// The height is set before the screen is built, so its layout uses 1080.
		ps = Robolectric.buildActivity(PlayScreen.class, shadowOf(results).getNextStartedActivity()).setup().get();
		View[] dealtCards = {ps.findViewById(R.id.b1), ps.findViewById(R.id.b2), ps.findViewById(R.id.b3),
				ps.findViewById(R.id.b4), ps.findViewById(R.id.b5), ps.findViewById(R.id.b6)};
		idle(8000);
		assertEquals(rounds + 1, PreferenceManager.getRoundCount());
		// Waits until dealtCardCount passes cardsToDeal, or for at most 20 s, so the dealt views
		// have reached their final places.
		for (int i = 0; i < 40 && (int) get("dealtCardCount") <= (int) get("cardsToDeal"); i++) {
			idle(500);
		}
		idle(200);
		List<Integer> dealt = new ArrayList<>(), row = new ArrayList<>();
		for (int i = 0; i < 6; i++) {
			dealt.add(((FrameLayout.LayoutParams) dealtCards[i].getLayoutParams()).leftMargin);
			row.add(((FrameLayout.LayoutParams) ((View[]) get("bottomCardViews"))[i].getLayoutParams()).leftMargin);
		}
		// Put back to 720 before the assertions, so even a failing check leaves the shared
		// singleton as other tests expect.
		utils.AppState.getInstance().screenHeight = 720;
		// At this height the hand row places cards 135 px apart, starting from 0.
		assertEquals(Arrays.asList(0, 135, 270, 405, 540, 675), row);
		// Each dealt card view must have landed at the same left margin as the row view for its
		// slot.
		assertEquals(row, dealt);
	}

	@Test
	public void sideMenuTogglesSettingsShowsTheTableAndExitCostsTheBet() throws Exception {
		PreferenceManager.setThrowingBet(500);
		PreferenceManager.setSoundOff(false);
		PreferenceManager.setVibrateOn(false);
		long chips = PreferenceManager.getChips();
		start("Throwin", 3);
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		// The exit dialog pauses the countdown to the deal, and No resumes it with the time left.
		int rounds = PreferenceManager.getRoundCount();
		idle(3500);
		ps.onBackPressed();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		idle(3100);
		assertEquals(rounds + 1, PreferenceManager.getRoundCount());
		ps.findViewById(R.id.back_button).performClick();
		assertEquals(View.VISIBLE, ps.findViewById(R.id.setting_popup).getVisibility());
		ps.findViewById(R.id.backmenu_sound).performClick();
		ps.findViewById(R.id.backmenu_vibrate).performClick();
		// From sound on and vibration off, one tap on each turns sound off and vibration on; the
		// second tap on sound is not checked.
		assertTrue(PreferenceManager.isSoundOff());
		assertTrue(PreferenceManager.isVibrateOn());
		ps.findViewById(R.id.backmenu_sound).performClick();
		ps.findViewById(R.id.backmenu_tableinfo).performClick();
		assertEquals(View.VISIBLE, ps.findViewById(R.id.fl_popups).getVisibility());
		// Table info shows the mode as "Throw In" and the stake stored for throw-in.
		assertEquals("Throw In", text(R.id.tvMode3));
		assertEquals("500", text(R.id.tvBet3));

		// Leaving while seat 2 attacks seat 3 stops the robots' bout with the screen.
		waitForPlayerTurn();
		call("newTurnPlay", 2);
		// Seat 2 attacks seat 3 and 1.6 s pass, so the robots' bout is under way when the player
		// leaves.
		idle(1600);
		ps.findViewById(R.id.backmenu_exit).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		idle(100);
		assertTrue(ps.isFinishing());
		// Confirming the exit charges the stored bet of 500.
		assertEquals(chips - 500, PreferenceManager.getChips());
		assertEquals(com.welritia.durak.YouLostChip.class.getName(),
				shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().destroy();
		// The table is snapshotted after destroy. Ten more seconds of looper time must leave it
		// unchanged, so no robot move still runs against the closed screen.
		String table = hand("attackCards") + " " + hand("defenceCards") + " " + hand("topHand");
		idle(10000);
		assertEquals(table, hand("attackCards") + " " + hand("defenceCards") + " " + hand("topHand"));
	}

	@Test
	public void theFreeChipsBonusIsCollectedWhenItsTimerEnds() throws Exception {
		// The bonus time kept on the shared AppState is cleared before the screen reads it.
		utils.AppState.getInstance().bonusRemainingMillis = 0L;
		long chips = PreferenceManager.getChips();
		start("Throwin", 2);
		ps.findViewById(R.id.frm_timer).performClick();
		assertEquals(View.VISIBLE, ps.findViewById(R.id.frm_time_list).getVisibility());
		// The first tap only opens the bonus list and pays nothing.
		assertEquals(chips, PreferenceManager.getChips());
		// After five minutes of looper time the label reads Collect. A tap then pays 100 chips,
		// moves the bonus index to 1 and marks the first entry Collected.
		idle(300000);
		assertEquals("Collect", text(R.id.tv_bonus_timer));
		ps.findViewById(R.id.frm_timer).performClick();
		assertEquals(chips + 100, PreferenceManager.getChips());
		assertEquals(1, PreferenceManager.getBonusIndex());
		assertEquals("Collected", text(R.id.tv_chips_0));
	}

	@Test
	public void tappingThePlayersAvatarOpensTheProfile() throws Exception {
		start("Throwin", 2);
		ps.findViewById(R.id.bottomuser).performClick();
		Intent profile = shadowOf(ps).getNextStartedActivity();
		assertEquals(Activity_Profile.class.getName(), profile.getComponent().getClassName());
		assertTrue(profile.getBooleanExtra("isFromPlaying", false));
	}

	// ---- the player's moves

	/** Leads, covers, throws in a rank on the table, or ends with Take, Pass or Done. */
	private void playerMove() throws Exception {
		List<String> hand = hand("bottomHand"), attack = hand("attackCards"), defence = hand("defenceCards");
		String trump = (String) get("trumpSuit");
		// With an empty hand the player can only end the bout, trying Take, then Pass, then Done.
		if (hand.isEmpty()) {
			if (!click(R.id.take) && !click(R.id.pass)) {
				click(R.id.done);
			}
		} else if ((boolean) get("isDefenceTurn")) {
			// coverSlotIndex is the next attack card waiting to be covered.
			int slot = (int) get("coverSlotIndex");
			if (slot >= attack.size()) {
				// Nothing left to cover: a card dropped on the next slot (or any touch on a full
				// table) ends the bout.
				drag(0, slot(Math.min(slot, 5)));
				return;
			}
			String a = attack.get(slot);
			for (int i = 0; i < hand.size(); i++) {
				String c = hand.get(i);
				// && binds tighter than ||. A card covers when it is the same suit and higher, or
				// a trump against a non-trump: against f-9 with trump k, f-10 and k-2 qualify but
				// l-14 does not.
				if (suit(c).equals(suit(a)) && rank(c) > rank(a) || suit(c).equals(trump) && !suit(a).equals(trump)) {
					drag(i, slot(slot));
					return;
				}
			}
			// No card can cover, so the player takes.
			click(R.id.take);
		} else if (attack.isEmpty() && !hand.isEmpty()) {
			// The table is empty, so the player leads the first card in the hand.
			drag(0, slot(0));
		} else if (!click(R.id.pass)) {
			int next = (int) get("attackSlotIndex");
			// Throws in only while every attack card is covered (equal pile sizes) and a slot
			// below 6 is free, using a card whose rank is already on the table.
			for (int i = 0; i < hand.size() && next < 6 && attack.size() == defence.size(); i++) {
				if (hand("attackRanks").contains(rank(hand.get(i)))) {
					drag(i, slot(next));
					return;
				}
			}
			click(R.id.done);
		}
	}

	private boolean click(int id) {
		View button = ps.findViewById(id);
		// Returns false without clicking a hidden button, which lets playerMove fall through to
		// its next choice.
		return button.getVisibility() == View.VISIBLE && button.performClick();
	}

	/** Drags the hand's card at index onto a table slot with a down, a move and an up. */
	private void drag(int index, View target) throws Exception {
		// Lets pending layout and moves settle before positions are read.
		idle(50);
		View card = ((View[]) get("bottomCardViews"))[index];
		int[] from = new int[2], to = new int[2];
		card.getLocationOnScreen(from);
		target.getLocationOnScreen(to);
		// The drop point is the centre of the target slot on screen.
		float x = to[0] + target.getWidth() / 2f, y = to[1] + target.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// The down lands 5 px inside the card's top-left corner, then a move and an up follow at
		// the slot centre 10 and 20 ms later, a full gesture within one card view.
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0] + 5, from[1] + 5, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
	}

	private View slot(int i) throws Exception {
		// Slots are the fields attackSlot0 to attackSlot5.
		return (View) get("attackSlot" + i);
	}

	// ---- setting up a table

	/** Seats 2 and 3 go out together at a 3-seat table; returns the winner screen's intent. */
	private Intent playToTheEnd(String mode) throws Exception {
		startAtFirstTurn(mode, 3);
		set("deck", new ArrayList<String>());
		set("bottomHand", cards("f-9", "c-5"));
		set("leftHand", cards("f-10"));
		set("topHand", new ArrayList<String>());
		call("setAllUserCards", 0);
		// The same move loop as the full game, capped at 100 steps of 500 ms.
		for (int step = 0; step < 100 && !ps.isFinishing(); step++) {
			if ((boolean) get("canAttack")) {
				playerMove();
			}
			idle(500);
		}
		// The returned intent is the winner screen's, or null when the game never finished within
		// the steps.
		return shadowOf(ps).getNextStartedActivity();
	}

	/**
	 * Saves the seat count for the given mode and a 36-card deck, then builds the screen with only
	 * the GameMode extra.
	 */
	private void start(String mode, int seats) {
		if (mode.equals("Passing")) {
			PreferenceManager.setPassingSeat(seats);
		} else {
			PreferenceManager.setThrowingSeat(seats);
		}
		PreferenceManager.setDeckSize(36);
		controller = Robolectric.buildActivity(PlayScreen.class,
				new Intent(app, PlayScreen.class).putExtra("GameMode", mode)).setup();
		ps = controller.get();
	}

	private void startAtFirstTurn(String mode, int seats) throws Exception {
		start(mode, seats);
		// Waits for the deal and the player's first turn, after which trump is fixed to k so every
		// staged hand is judged against a known trump.
		waitForPlayerTurn();
		set("trumpSuit", "k");
	}

	private void waitForPlayerTurn() throws Exception {
		// Polls canAttack every 500 ms for up to 50 s and fails if it never turns true. It then
		// lets 1.6 s more pass before the test acts.
		for (int i = 0; i < 100 && !(boolean) get("canAttack"); i++) {
			idle(500);
		}
		assertTrue((boolean) get("canAttack"));
		idle(1600);
	}

	/** A robot (seat 3) has attacked with one card; the player defends with the given hand. */
	private void defendAgainst(String attack, String... hand) throws Exception {
		set("attackCards", cards(attack));
		set("defenceCards", cards());
		set("attackRanks", new ArrayList<>(Collections.singletonList(rank(attack))));
		set("bottomHand", cards(hand));
		set("coverSlotIndex", 0);
		set("attackSlotIndex", 1);
		set("currentPlayer2", 3);
		set("nextPlayer", 1);
		set("isDefenceTurn", true);
		set("canAttack", true);
		// Each pile, slot index and turn field has been replaced: one attack card, cover slot 0,
		// next attack slot 1, seat 3 attacking the player. The redraw then shows that position.
		call("setAllUserCards", 1);
	}

	private void idle(long millis) {
		// idleFor advances the paused looper's clock and runs every message that falls due within
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private String text(int id) {
		return ((TextView) ps.findViewById(id)).getText().toString();
	}

	private static ArrayList<String> cards(String... c) {
		return new ArrayList<>(Arrays.asList(c));
	}

	private static <T extends Comparable<T>> List<T> sorted(List<T> list) {
		// Sorts a copy, so a list that is itself a PlayScreen field keeps its order.
		List<T> copy = new ArrayList<>(list);
		Collections.sort(copy);
		return copy;
	}

	private static String suit(String card) {
		return card.split("-")[0];
	}

	private static int rank(String card) {
		// Cards are suit-rank; a card without a numeric part after the dash makes this throw.
		return Integer.parseInt(card.split("-")[1]);
	}

	@SuppressWarnings("unchecked")
	private ArrayList<String> hand(String field) throws Exception {
		return (ArrayList<String>) get(field);
	}

	private Object get(String name) throws Exception {
		// getDeclaredField finds only fields declared on PlayScreen itself, and setAccessible
		// opens the private ones.
		Field f = PlayScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(ps);
	}

	private void set(String name, Object value) throws Exception {
		Field f = PlayScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(ps, value);
	}

	private void call(String name, int arg) throws Exception {
		// Only methods taking a single int parameter can be called this way; any exception they
		// throw arrives wrapped by invoke.
		Method m = PlayScreen.class.getDeclaredMethod(name, int.class);
		m.setAccessible(true);
		m.invoke(ps, arg);
	}
}
