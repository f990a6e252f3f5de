package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritia.durak.R;

import java.util.ArrayList;
import java.util.List;

import utils.AnimationHelper;
import utils.AppState;
import utils.CircularImageView;
import utils.CommonMethods;
import utils.PreferenceManager;

public class PlayScreen extends Activity implements View.OnClickListener, View.OnTouchListener
{
	public static Handler delayHandler = new Handler();

	FrameLayout bottomLayout, attackSlot0, attackSlot1, attackSlot2,
			meldFrameSix, discardFrameOne, discardFrameThree,
			meldHolderThree, meldHolderFour;
	ImageView discardImage, bottomGlow, bottomImage, topCardView, sideCardView;
	Button passButton, takeButton, doneButton;
	FrameLayout bottomFrame, bottomHandLayout;
	TextView firstSeatLabel, leftAvatarText, cardCountText, leftMessageText,
	rightMessageText, topMessageText, bottomMessageText, centerMessageText,
	discardCountText, deckCountLabel;
	CircularImageView bottomAvatar, leftAvatar, topAvatar, rightAvatar;
	boolean isActive = true;
	boolean isBusy = false;
	ImageView[] bottomCardViews = new ImageView[52];
	ImageView[] cardBackImages = new ImageView[52];
	AppState gameSettings = AppState.getInstance();
	/**
	 * Steps of 28, so index 3 gives 84. It holds six entries, indices 0 to 5.
	 */
	int[] cardOffsets = new int[] { 0, 28, 28 * 2, 28 * 3, 28 * 4, 28 * 5 };
	/**
	 * This initializer calls scaleHeight, which reads gameSettings, so gameSettings must stay
	 * declared above this field; otherwise it is still null when this runs.
	 */
	int[] scaledOffsets = new int[] { scaleHeight(0),
	scaleHeight(90), scaleHeight(90 * 2),
	scaleHeight(90 * 3), scaleHeight(90 * 4),
	scaleHeight(90 * 5) };
	AnimationHelper cardHelper;
	ArrayList<String> deck;
	String trumpSuit;
	public static Handler mainHandler;

	boolean rightSeatHidden = false;
	boolean extraSeatOpened = false;

	boolean bonusReady;

	FrameLayout overlayFrame;

	TextView bonusTimerText;

	LinearLayout bottomRow;

	FrameLayout[] bonusSlots = new FrameLayout[6];
	TextView[] timerTexts = new TextView[6];
	TextView[] chipTexts = new TextView[6];
	ImageView[] dividers = new ImageView[5];
	ImageView[] redGlowImages = new ImageView[6];
	ImageView[] greenImages = new ImageView[6];
	/**
	 * Paired by index with bonusDurations: slot i pays bonusChips[i] after bonusDurations[i]
	 * milliseconds. For example, slot 0 pays 100 chips after 300000 ms, which is 5 minutes, and
	 * slot 5 pays 5000 after 7200000 ms, which is 2 hours.
	 */
	long[] bonusChips = new long[] {100, 250, 500, 1000, 2500, 5000};
	long[] bonusDurations = new long[] {300000, 600000, 1200000, 2700000, 5400000, 7200000};

	private int nextPlayer = 2;

	private int currentPlayer2 = 1;

	private ArrayList<String> discardPile = new ArrayList<String>();

	private ArrayList<String> fight2Cards = new ArrayList<String>();
	private ArrayList<String> fight3Cards = new ArrayList<String>();

	private int playerCount = 0;

	private boolean isDealing = false;

	private boolean backgroundPaused = false;
	private boolean isFinished = false;

	Handler hideTimeListHandler;

	/**
	 * Seats are 1 bottom, 2 left, 3 top and 4 right. Each card moves by the delta from its own
	 * screen position to that seat's avatar. TranslateAnimation works in offsets from the view's
	 * current place, not in absolute coordinates.
	 */
	private void animateToSeat(final int seat) {
		final TranslateAnimation[] animations = new TranslateAnimation[fightImages
				.size()];
		for (int i = 0; i <= fightImages.size() - 1; i++) {
			int currentX = 0, currentY = 0;
			int destX = 0, destY = 0;
			int[] location = new int[2];

			fightImages.get(i).getLocationOnScreen(location);
			currentX = location[0];
			currentY = location[1];

			boolean[] calculate = new boolean[1];
			calculate[0] = true;

			if (seat == 1) {
				location = new int[2];
				bottomAvatar.getLocationOnScreen(location);
				destX = location[0];
				destY = location[1];
			} else if (seat == 2) {
				location = new int[2];
				leftAvatar.getLocationOnScreen(location);
				destX = location[0];
				destY = location[1];
			} else if (seat == 4) {
				location = new int[2];
				rightAvatar.getLocationOnScreen(location);
				destX = location[0];
				destY = location[1];
			} else if (seat == 3) {
				location = new int[2];
				topAvatar.getLocationOnScreen(location);
				destX = location[0];
				destY = location[1];
			} else {
				// Unknown seat: the cards stay where they are
				destX = currentX;
				destY = currentY;
			}

			animations[i] = new TranslateAnimation(0, (destX - currentX), 0,
					(destY - currentY));
			animations[i].setDuration(500);
			// The views snap back when the animation ends. setAllUserCards then redraws the hands
			// for the seat.
			animations[i].setFillAfter(false);


            // Hidden cards are never started, so their listener never fires. Only visible cards
            // trigger setAllUserCards.
            if (fightImages.get(i).getVisibility() == View.VISIBLE)
                fightImages.get(i).startAnimation(animations[i]);


			final int j = i;
			animations[i].setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					AppState.handleCardAnimationStart();
					Log.e("animation error", " >>>>>>>>> Itake Start >>> seat >>> "
							+ seat);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					Log.e("animation error", " >>>>>>>>> Itake End >>> seat >>> "
							+ seat);

					setAllUserCards(seat);

					animations[j].cancel();
				}
			});
		}

		// At 550 ms this runs just after the 500 ms animations finish. The round check therefore
		// sees the state left by setAllUserCards, and any animation still attached is then
		// cleared.
		delayHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				checkRoundOver(false);
				for (int i = 0; i <= fightImages.size() - 1; i++) {
					if (fightImages.get(i).getAnimation() != null)
						fightImages.get(i).clearAnimation();
				}
			}
		}, 550);
	}

	ArrayList<ImageView> fightImages = new ArrayList<ImageView>();

	/**
	 * Returns the drawable resource ID for a card name of the form "suit-rank".
	 *
	 * @param cardName card name
	 * @return Drawable resource ID
	 */
	private int getDrawableId(String cardName) {
		// A name like "Spades-1" looks up the drawable "spades1". getIdentifier returns 0 when no
		// such drawable exists.
		String[] parts = cardName.split("-");
		String imageName;
		int id;

		if (trumpSuit == "") {
			imageName = parts[0].toLowerCase() + (parts[1]);
			id = getResources().getIdentifier(imageName, "drawable",
					getPackageName());
		} else {
			if (trumpSuit.contentEquals(parts[0].toLowerCase())) {
				imageName = parts[0].toLowerCase() + (parts[1]);
			} else {
				imageName = parts[0].toLowerCase() + (parts[1]);
			}
			id = getResources().getIdentifier(imageName, "drawable",
					getPackageName());
		}

		return id;
	}

	// Extract the lower-cased suit part of a card name
	private String getCardPrefix(String cardName) {
		String[] parts = cardName.split("-");
		return parts[0].toLowerCase();
	}

	// Extract the rank number of a card name
	private Integer getCardNumber(String cardName) {
		String[] parts = cardName.split("-");
		return Integer.parseInt(parts[1]);
	}

	private ArrayList<Integer> emptySeats = new ArrayList<Integer>();

	private void enablePass() {
		// Pass is offered only when seat 1 (the bottom seat) is current, but disablePass hides it
		// for everyone.
		CommonMethods.logDurak("EnablePass <<<<<<<<");
		if (1 == currentPlayer2) {
			passButton.setVisibility(View.VISIBLE);
			passButton.setClickable(true);
		}
	}

	private void disablePass() {
		CommonMethods.logDurak("DisablePass <<<<<<<<");
		passButton.setVisibility(View.GONE);
		passButton.setClickable(false);
	}

	private void enableTake() {
		CommonMethods.logDurak("EnableTake <<<<<<<<");
		takeButton.setVisibility(View.VISIBLE);
		takeButton.setClickable(true);
	}

	private void disableTake() {
		CommonMethods.logDurak("DisableTake <<<<<<<<");
		takeButton.setVisibility(View.GONE);
		takeButton.setClickable(false);
	}

	private void enableDone() {
		CommonMethods.logDurak("EnableDone <<<<<<<<");
		doneButton.setTextColor(Color.parseColor("#FFFFFF"));
		doneButton.setVisibility(View.VISIBLE);
		doneButton.setClickable(true);
	}

	private void disableDone() {
		CommonMethods.logDurak("DisableDone <<<<<<<<");
		doneButton.setTextColor(Color.parseColor("#FFFFFF"));
		doneButton.setVisibility(View.GONE);
		doneButton.setClickable(false);
	}

	private void showSeatMessage(String message, int seat) {
		// Seat 0 uses the centre text. Each message clears itself after 2000 ms.
		switch (seat) {
			case 0:
				centerMessageText.setVisibility(View.VISIBLE);
				centerMessageText.setText("" + message);
				meldFrameSix.setVisibility(View.VISIBLE);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						centerMessageText.setVisibility(View.GONE);
						centerMessageText.setText("");
						meldFrameSix.setVisibility(View.GONE);
					}
				}, 2000);
				break;

			case 1:
				bottomMessageText.setVisibility(View.VISIBLE);
				bottomMessageText.setText(message);
				meldFrameSix.setVisibility(View.VISIBLE);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						bottomMessageText.setText("");
						bottomMessageText.setVisibility(View.GONE);
					}
				}, 2000);
				break;

			case 2:
				leftMessageText.setVisibility(View.VISIBLE);
				leftMessageText.setText(message);
				meldFrameSix.setVisibility(View.VISIBLE);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						leftMessageText.setText("");
						leftMessageText.setVisibility(View.GONE);
					}
				}, 2000);
				break;

			case 3:
				topMessageText.setVisibility(View.VISIBLE);
				topMessageText.setText(message);
				meldFrameSix.setVisibility(View.VISIBLE);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						topMessageText.setText("");
						topMessageText.setVisibility(View.GONE);
					}
				}, 2000);
				break;

			case 4:
				rightMessageText.setVisibility(View.VISIBLE);
				rightMessageText.setText(message);
				meldFrameSix.setVisibility(View.VISIBLE);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						rightMessageText.setText("");
						rightMessageText.setVisibility(View.GONE);
						meldFrameSix.setVisibility(View.GONE);
					}
				}, 2000);
				break;
		}
	}

	private int scaleWidth(int defaultWidth)
	{
		return gameSettings.getScaledWidth(defaultWidth);
	}

	private int scaleHeight(int defaultHeight)
	{
		return gameSettings.getScaledHeight(defaultHeight);
	}

	@Override
	public void onBackPressed() {
		overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		showConfirmDialog("Exit", "Are You Sure want to exit ? ");
	}

	/**
	 * Compares the top activity of the first running task with this package. As a side effect it
	 * sets isDealing when the app is not in front, and onResume reads that flag.
	 */
	private boolean isAppInForeground() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
		ComponentName componentInfo = taskInfo.get(0).topActivity;
		if (componentInfo.getPackageName().equalsIgnoreCase(getPackageName()))
			return true;
		else
		{
			isDealing = true;
			return false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		Handler handler = new Handler();
		// The foreground check runs as a later message rather than inside onPause itself. The
		// bonus timer is stopped only when the app has really gone to the background.
		handler.post(new Runnable() {
			@Override
			public void run() {
				CommonMethods.logGinRummy(">>>>>> Bonus >>>> onPause Called >>>>> ");
				if (!isAppInForeground())
				{
					CommonMethods.logGinRummy(">>>>>> Bonus >>>> onPause Called >>>>> BackGraound");
					backgroundPaused = true;
					stopBonusTimer();
				}
			}
		});
		isFinished = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (backgroundPaused) {
			backgroundPaused = false;
			resumeBonusTimer();
		}

		// isDealing is reset only when the activity paused while in the background. isFinished is
		// cleared on every resume.
		if (isFinished) {
			if (isDealing) {
				isFinished = false;
				isDealing = false;
			}
		}

		isFinished = false;

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Seats outside 1 to 4 log nothing.
	 */
	private void logSeat(String action, int seat)
	{
		switch (seat)
		{
			case 1:
				CommonMethods.logTurnManaging(action + " = Bottom Seat");
				break;

			case 2:
				CommonMethods.logTurnManaging(action + " = Left Seat");
				break;

			case 3:
				CommonMethods.logTurnManaging(action + " = Top Seat");
				break;

			case 4:
				CommonMethods.logTurnManaging(action + " = Right Seat");
				break;
		}
	}

	/**
	 * A null list shows as "0" instead of throwing.
	 */
	private void updateCounts() {
		if (fight2Cards != null) {
			firstSeatLabel.setText("" + fight2Cards.size());
		} else {
			firstSeatLabel.setText("0");
		}

		if (discardPile != null) {
			discardCountText.setText("" + discardPile.size());
		} else {
			discardCountText.setText("0");
		}

		if (fight3Cards != null) {
			leftAvatarText.setText("" + fight3Cards.size());
		} else {
			leftAvatarText.setText("0");
		}

	}

	private void updateSeatLayout() {
		// For 2 players, seats 2 and 4 are empty and play starts at the top seat 3. For 3 players,
		// seat 4 is empty and play starts at seat 2. Any other count leaves the layout and
		// nextPlayer unchanged.
		switch (playerCount) {
			case 2:
				discardFrameOne.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				extraSeatOpened = true;
				rightSeatHidden = true;

				discardFrameThree.setVisibility(View.VISIBLE);

				emptySeats.add(0, Integer.valueOf(2));
				emptySeats.add(1, Integer.valueOf(4));
				nextPlayer = 3;

				break;

			case 3:
				rightSeatHidden = true;

				discardFrameOne.setVisibility(View.VISIBLE);

				bottomLayout.setVisibility(View.GONE);

				discardFrameThree.setVisibility(View.VISIBLE);

				emptySeats.add(0, Integer.valueOf(4));
				nextPlayer = 2;
				break;

			case 4:
				discardFrameOne.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				discardFrameThree.setVisibility(View.VISIBLE);
				nextPlayer = 2;
				break;
		}
	}

	private void initBonusViews()
	{
		// This replaces the static handler. Runnables already posted on the old one still run, and
		// they cannot be removed through the new handler.
		delayHandler = new Handler();
		overlayFrame = (FrameLayout) findViewById(R.id.frm_timer);
		overlayFrame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored index is read before it is advanced, so the labels, the chips
				// credited and the dialog all refer to the slot just collected.
				if(bonusReady){
					chipTexts[PreferenceManager.getBonusIndex()].setText("Collected");
					timerTexts[PreferenceManager.getBonusIndex()].setText("" + formatTime(bonusDurations[PreferenceManager.getBonusIndex()]));
					gameSettings.recordBonus(bonusChips[PreferenceManager.getBonusIndex()] + " (" + formatTime(bonusDurations[PreferenceManager.getBonusIndex()]) + ")");
					greenImages[PreferenceManager.getBonusIndex()].setVisibility(View.INVISIBLE);
					bonusSlots[PreferenceManager.getBonusIndex()].setBackgroundResource(R.drawable.bgtimer);
					redGlowImages[PreferenceManager.getBonusIndex()].setVisibility(View.INVISIBLE);
					long receivedChips = bonusChips[PreferenceManager.getBonusIndex()];
					PreferenceManager.setChips(PreferenceManager.getChips() + receivedChips);
					
					showDialog(receivedChips +" Chips Added Successfully...", false, "Success");

					// The index cycles 0 to 5. After slot 5 it wraps to 0 and every label shows
					// its chip amount again. The next timer always uses the duration of the new
					// index.
					if (PreferenceManager.getBonusIndex() < 5) {
						CommonMethods.logGinRummy(">>>>>>> BONUS COUNT BRFORE 222 >>> "+PreferenceManager.getBonusIndex());
						PreferenceManager.setBonusIndex(PreferenceManager.getBonusIndex() + 1);
						CommonMethods.logGinRummy(">>>>>>> BONUS COUNT AFTER 222 >>> "+PreferenceManager.getBonusIndex());
					} else {
						PreferenceManager.setBonusIndex(0);

						for (int i = 0; i < chipTexts.length; i++) {
							chipTexts[i].setText(bonusChips[i] + " Chips");
						}
					}
					startBonusTimer(bonusDurations[PreferenceManager.getBonusIndex()]);
				}
				else
				{
					if (bottomRow.getVisibility() != View.VISIBLE ) {
						Animation scaleAnimation = AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.scale_line_straight);
						bottomRow.setVisibility(View.VISIBLE);

						if (bottomRow.getAnimation() != null) {
							bottomRow.clearAnimation();
						}
						bottomRow.startAnimation(scaleAnimation);

						scheduleHideTimeList();
					} else {
						// The pending auto-hide is cancelled so it cannot fire a second reverse
						// animation after this manual close.
						if (hideTimeListHandler != null) {
							hideTimeListHandler.removeCallbacksAndMessages(null);
							hideTimeListHandler = null;
						}
						Animation scaleAnimation = AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.scale_line_reverse);
						if (bottomRow.getAnimation() != null) {
							bottomRow.clearAnimation();
						}
						bottomRow.startAnimation(scaleAnimation);
						// Set after starting, so the reverse animation still plays, because a
						// parent draws a child that has a running animation even while that child
						// is invisible.
						bottomRow.setVisibility(View.INVISIBLE);
					}
				}
			}
		});

		bonusTimerText = (TextView) findViewById(R.id.tv_bonus_timer);
		bonusTimerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				gameSettings.getScaledTextSize(26));
		bonusTimerText.setTypeface(gameSettings.typeface, Typeface.BOLD);

		bottomRow = (LinearLayout) findViewById(R.id.frm_time_list);
		bottomRow.setPadding(0, scaleWidth(20), 0, 0);
		bottomRow.setVisibility(View.INVISIBLE);

		// Views are looked up by name, "frm_time_0" to "frm_time_5" and so on. A missing id gives
		// a null view and fails at the first setter.
		for(int i=0; i<bonusSlots.length; i++){
			bonusSlots[i] = (FrameLayout) findViewById(getResources().getIdentifier("frm_time_" + i, "id", getPackageName()));

			timerTexts[i] = (TextView) findViewById(getResources().getIdentifier("tv_timer_" + i, "id", getPackageName()));
			chipTexts[i] = (TextView) findViewById(getResources().getIdentifier("tv_chips_" + i, "id", getPackageName()));
			redGlowImages[i] = (ImageView) findViewById(getResources().getIdentifier("iv_red_glow_" + i, "id", getPackageName()));
			greenImages[i] = (ImageView) findViewById(getResources().getIdentifier("iv_green_" + i, "id", getPackageName()));

			timerTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.getScaledTextSize(20));
			timerTexts[i].setTypeface(gameSettings.typeface, Typeface.BOLD);
			chipTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.getScaledTextSize(20));
			chipTexts[i].setTypeface(gameSettings.typeface, Typeface.BOLD);

			chipTexts[i].setText(bonusChips[i] + " Chips");
			timerTexts[i].setText("" + formatTime(bonusDurations[i]));

			greenImages[i].setVisibility(View.INVISIBLE);
			bonusSlots[i].setBackgroundResource(R.drawable.bgtimer);
			redGlowImages[i].setVisibility(View.INVISIBLE);
		}

		// Slots below the stored index were collected in this cycle and keep that label across
		// restarts.
		for (int i = 0; i < PreferenceManager.getBonusIndex(); i++) {
			chipTexts[i].setText("Collected");
		}

		// Five dividers, one between each pair of the six slots.
		for(int i=0; i<dividers.length; i++)
		{
			dividers[i] = (ImageView) findViewById(getResources().getIdentifier("iv_line_"+i, "id", getPackageName()));
		}
		resizeViews();
	}

	private void scheduleHideTimeList() {
		// Only one hide can be pending, so each call restarts the 5000 ms countdown.
		if (hideTimeListHandler != null) {
			hideTimeListHandler.removeCallbacksAndMessages(null);
			hideTimeListHandler = null;
		}

		hideTimeListHandler = new Handler();
		hideTimeListHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (bottomRow.getVisibility() == View.VISIBLE) {
					Animation scaleAnimation = AnimationUtils.loadAnimation(
							getApplicationContext(),
							R.anim.scale_line_reverse);
					if (bottomRow.getAnimation() != null) {
						bottomRow.clearAnimation();
					}
					bottomRow.startAnimation(scaleAnimation);
					bottomRow.setVisibility(View.INVISIBLE);
				}
			}

		}, 5000);
	}
}
