package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.welritia.durak.R;

import utils.AnimationHelper;
import utils.AppState;
import utils.CircularImageView;
import utils.PreferenceManager;

/**
 * The Class PlayScreen.
 */

public class PlayScreen extends Activity implements View.OnClickListener,
		View.OnTouchListener {
	FrameLayout bottomHandLayout;
	ImageView bottomImage;
	ImageView discardImage;

	/**
	 * A no-argument Handler binds to the Looper of the thread that initialises this class, and it
	 * is shared by every instance.
	 */
	public static Handler delayHandler = new Handler();
	public static Handler mainHandler;
	AppState gameSettings = AppState.getInstance();
	FrameLayout leftCardFrame;
	FrameLayout meldFrameTwo;
	FrameLayout centerFrame;
	FrameLayout deckFrame;

	FrameLayout meldFrameFive, meldFrameSix, tooltipsFrame;

	FrameLayout discardFrameOne, bottomLayout, discardFrameThree,
			meldHolderThree, meldHolderFour;
	Button exitButton2, passButton, takeButton, doneButton;
	LinearLayout fightingLayout;
	TextView leftMessageText, rightMessageText, topMessageText,
			bottomMessageText;
	ImageView drawPileImage, rightChip, bottomChip;
	CircularImageView bottomAvatar, leftAvatar, topAvatar, rightAvatar;
	ImageView leftAnimIcon, topAnimIcon, rightAnimIcon, bottomTurnIcon;
	ImageView greenGlowImage;
	ImageView attackCardImage0, attackCardImage1, attackCardImage2,
			attackCardImage3, attackCardImage4, attackCardImage5;
	ImageView defenceCardImage0, defenceCardImage1, defenceCardImage2,
			defenceCardImage3, defenceCardImage4, defenceCardImage5;
	ImageView hukamImage, avatarImage, cardImageOne, meldPileImage;
	TextView cardCountText, betAmountText, centerMessageText, firstSeatLabel,
			discardCountText, leftAvatarText, backButton, backMenuClose;
	LinearLayout helpButton, exitButton, playerRowTwo, playerRowThree;
	TextView modeText1, modeText2, modeText3, deckText1, deckText2, deckText3,
			playerNameThree, playerNameFour, betText1, betText2, betText3,
			deckCountLabel, playerScoreOne;
	FrameLayout helpPanel, betChipFrame;
	AnimationHelper cardHelper;
	boolean canAddToTable = false;

	FrameLayout attackSlot0, attackSlot1, attackSlot2, attackSlot3,
			attackSlot4, attackSlot5;

	ArrayList<ImageView> fightImages = new ArrayList<ImageView>();
	ArrayList<ImageView> cardImages = new ArrayList<ImageView>();
	String trumpSuit;

	/**
	 * Six offsets at 90-unit steps (0, 90, … 450), each passed through scaleHeight once when the
	 * instance is constructed, so they keep whatever scaleHeight returned at that moment.
	 */
	int scaledOffsets[] = { scaleHeight(0), scaleHeight(90), scaleHeight(180),
			scaleHeight(270), scaleHeight(360), scaleHeight(450) };
	/**
	 * Scratch buffer shared by every containsPoint call and overwritten each time; read it only
	 * right after getLocationOnScreen.
	 */
	int[] screenLocation = new int[2];
	/**
	 * Adds the card image.
	 * 
	 * @param fromZone
	 *            the from zone
	 * @param value
	 *            the value
	 * @return the image view
	 */
	private ImageView addCardImage(int fromZone, String value) {
		// The view is attached only for zones 1, 2, 3, 4, 11 and 4171. Any other zone returns a
		// detached view that is not tracked in cardImages.
		ImageView cardView = new ImageView(PlayScreen.this);
		switch (fromZone) {
		case 2:
			// addView must run before getLayoutParams, because the frame assigns the default
			// FrameLayout params during addView. Without it the cast below would get null.
			leftCardFrame.addView(cardView);
			cardView.setImageResource(getDrawableId(value));
			// The params are edited in place after addView in the same call, so the new size is
			// used when the pending layout pass runs.
			FrameLayout.LayoutParams layParam7 = (FrameLayout.LayoutParams) cardView
					.getLayoutParams();
			layParam7.height = scaleWidth(130);
			layParam7.width = scaleHeight(100);
			cardImages.add(cardView);
			break;

		case 11:
			deckFrame.addView(cardView);
			// The deck zone always shows the card back and ignores value.
			cardView.setImageResource(R.drawable.card);
			FrameLayout.LayoutParams layParam = (FrameLayout.LayoutParams) cardView
					.getLayoutParams();
			layParam.height = scaleWidth(130);
			layParam.width = scaleHeight(100);
			cardImages.add(cardView);
			break;

		case 3:
			meldFrameTwo.addView(cardView);
			cardView.setImageResource(getDrawableId(value));
			FrameLayout.LayoutParams layParam2 = (FrameLayout.LayoutParams) cardView
					.getLayoutParams();
			layParam2.height = scaleWidth(130);
			layParam2.width = scaleHeight(100);
			cardImages.add(cardView);
			break;

		case 1:
			bottomHandLayout.addView(cardView);
			cardView.setImageResource(getDrawableId(value));
			FrameLayout.LayoutParams layParam1 = (FrameLayout.LayoutParams) cardView
					.getLayoutParams();
			layParam1.height = scaleWidth(130);
			layParam1.width = scaleHeight(100);
			cardImages.add(cardView);
			break;

		case 4:
			meldHolderFour.addView(cardView);
			cardView.setImageResource(getDrawableId(value));
			FrameLayout.LayoutParams layParam5 = (FrameLayout.LayoutParams) cardView
					.getLayoutParams();
			layParam5.height = scaleWidth(130);
			layParam5.width = scaleHeight(100);
			cardImages.add(cardView);
			break;

		case 4171:
			// The chip gets its params up front and is attached with them, so it does not rely on
			// params assigned by addView.
			FrameLayout.LayoutParams layParam8 = new FrameLayout.LayoutParams(
					scaleHeight(35), scaleWidth(35));
			cardView.setImageResource(R.drawable.small_chips);
			betChipFrame.addView(cardView, layParam8);
			cardImages.add(cardView);
			break;

		default:
			break;
		}

		return cardView;
	}

	/**
	 * Hit test in screen coordinates, so x and y must be raw screen positions, not view-local
	 * ones. For example, a 100x130 view whose top-left is on screen at (200, 500) matches
	 * (200..300, 500..630).
	 */
	private boolean containsPoint(View view, int x, int y) {
		Rect touchRect = new Rect();
		// The drawing rect is in the view's own coordinates, so shifting it by the on-screen
		// location puts it in the same space as x and y.
		view.getDrawingRect(touchRect);
		view.getLocationOnScreen(screenLocation);
		touchRect.offset(screenLocation[0], screenLocation[1]);
		return touchRect.contains(x, y);
	}

	// The trump suit sorts after all other suits.
	public int suitIndex(String suit) {

		// Trump is tested first, so it gets 4 even when it is one of f, c, k or l. Any other
		// unknown suit gets -1 and sorts ahead of everything. trumpSuit must be set before this is
		// called, because contentEquals(null) throws NullPointerException.
		return (suit.contentEquals(trumpSuit) ? 4 : (suit.contentEquals("f") ? 0
				: (suit.contentEquals("c") ? 1 : (suit.contentEquals("k") ? 2
						: (suit.contentEquals("l") ? 3 : -1)))));
	}

	/**
	 * Sorts the given list in place and returns that same list. Each card must look like
	 * "suit-rank" with an integer rank, otherwise split or parseInt throws.
	 */
	private ArrayList<String> sortCards(ArrayList<String> cards) {
		Collections.sort(cards, new Comparator<String>() {

			@Override
			public int compare(String lhs, String rhs) {
				int firstNumber = suitIndex(lhs.split("-")[0]);
				int secondNumber = suitIndex(rhs.split("-")[0]);
				int comparedVal = Integer.compare(firstNumber, secondNumber);

				// Ranks are compared as numbers, not text, so "f-2" comes before "f-10". With
				// trump "k", [k-3, f-10, c-2, f-2] becomes [f-2, f-10, c-2, k-3].
				if (comparedVal == 0)
					comparedVal = Integer.compare(
							Integer.parseInt(lhs.split("-")[1]),
							Integer.parseInt(rhs.split("-")[1]));

				return comparedVal;
			}
		});
		return cards;
	}

	/**
	 * Binds the all buttons and textviews.
	 */
	private void bindViews() {
		initBonusViews();
		bottomAvatar = (CircularImageView) findViewById(R.id.bottomuser);
		bottomAvatar.setOnClickListener(this);
		bottomTurnIcon = (ImageView) findViewById(R.id.bottom_Turn);
		leftAvatar = (CircularImageView) findViewById(R.id.leftuser);
		leftAnimIcon = (ImageView) findViewById(R.id.ani_left);
		topAvatar = (CircularImageView) findViewById(R.id.topuser);
		topAnimIcon = (ImageView) findViewById(R.id.ani_top);
		rightAvatar = (CircularImageView) findViewById(R.id.rightuser);
		rightAnimIcon = (ImageView) findViewById(R.id.ani_right);

		deckCountLabel = (TextView) findViewById(R.id.iv_deck);

		avatarImage = (ImageView) findViewById(R.id.iv_Demo);
		avatarImage.setVisibility(View.GONE);
		// attackSlot0 and leftCardFrame are the same fl_leftuser view. Likewise meldHolderThree
		// and meldFrameTwo are both fl_topuser, so cards added through either field land in the
		// same frame.
		attackSlot0 = (FrameLayout) findViewById(R.id.fl_leftuser);
		bottomHandLayout = (FrameLayout) findViewById(R.id.fl_bottomuser);
		meldHolderThree = (FrameLayout) findViewById(R.id.fl_topuser);
		meldHolderFour = (FrameLayout) findViewById(R.id.fl_rightuser);

		leftCardFrame = (FrameLayout) findViewById(R.id.fl_leftuser);
		meldFrameTwo = (FrameLayout) findViewById(R.id.fl_topuser);
		centerFrame = (FrameLayout) findViewById(R.id.fl_recycle);
		deckFrame = (FrameLayout) findViewById(R.id.fl_deck);
		meldFrameFive = (FrameLayout) findViewById(R.id.setting_popup);
		meldFrameFive.setVisibility(View.GONE);
		discardFrameOne = (FrameLayout) findViewById(R.id.fl_left);
		bottomLayout = (FrameLayout) findViewById(R.id.fl_right);
		discardFrameThree = (FrameLayout) findViewById(R.id.fl_top);

		exitButton2 = (Button) findViewById(R.id.info_close);
		exitButton2.setOnClickListener(this);

		attackSlot1 = (FrameLayout) findViewById(R.id.fl_fight1);
		attackSlot2 = (FrameLayout) findViewById(R.id.fl_fight2);
		attackSlot3 = (FrameLayout) findViewById(R.id.fl_fight3);
		attackSlot4 = (FrameLayout) findViewById(R.id.fl_fight4);
		attackSlot5 = (FrameLayout) findViewById(R.id.fl_fight5);
		meldFrameSix = (FrameLayout) findViewById(R.id.fl_fight6);

		attackCardImage0 = (ImageView) findViewById(R.id.fight1);
		attackCardImage1 = (ImageView) findViewById(R.id.fight2);
		attackCardImage2 = (ImageView) findViewById(R.id.fight3);
		attackCardImage3 = (ImageView) findViewById(R.id.fight4);
		attackCardImage4 = (ImageView) findViewById(R.id.fight5);
		attackCardImage5 = (ImageView) findViewById(R.id.fight6);

		defenceCardImage0 = (ImageView) findViewById(R.id.fight11);
		defenceCardImage1 = (ImageView) findViewById(R.id.fight22);
		defenceCardImage2 = (ImageView) findViewById(R.id.fight33);
		defenceCardImage3 = (ImageView) findViewById(R.id.fight44);
		defenceCardImage4 = (ImageView) findViewById(R.id.fight55);
		defenceCardImage5 = (ImageView) findViewById(R.id.fight66);

		centerMessageText = (TextView) findViewById(R.id.tx_error);

		centerMessageText.setTypeface(gameSettings.font);

		greenGlowImage = (ImageView) findViewById(R.id.left_animation_card);
		meldPileImage = (ImageView) findViewById(R.id.right_animation_card);
		cardImageOne = (ImageView) findViewById(R.id.top_animation_card);

		backButton = (TextView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		// Order matters: indices 0–5 hold the fight1–fight6 images and 6–11 hold fight11–fight66,
		// so entry i + 6 matches entry i.
		fightImages.add(attackCardImage0);
		fightImages.add(attackCardImage1);
		fightImages.add(attackCardImage2);
		fightImages.add(attackCardImage3);
		fightImages.add(attackCardImage4);
		fightImages.add(attackCardImage5);
		fightImages.add(defenceCardImage0);
		fightImages.add(defenceCardImage1);
		fightImages.add(defenceCardImage2);
		fightImages.add(defenceCardImage3);
		fightImages.add(defenceCardImage4);
		fightImages.add(defenceCardImage5);
		hukamImage = (ImageView) findViewById(R.id.iv_Hukam);

		leftMessageText = (TextView) findViewById(R.id.left_text);
		leftMessageText.setVisibility(View.GONE);
		rightMessageText = (TextView) findViewById(R.id.right_text);
		rightMessageText.setVisibility(View.GONE);
		topMessageText = (TextView) findViewById(R.id.top_text);
		topMessageText.setVisibility(View.GONE);
		bottomMessageText = (TextView) findViewById(R.id.bottom_text);
		bottomMessageText.setVisibility(View.GONE);
		tooltipsFrame = (FrameLayout) findViewById(R.id.fl_tooltips);
		tooltipsFrame.setVisibility(View.GONE);

		cardCountText = (TextView) findViewById(R.id.deck_counter);
		// This plain setTextSize is in scaled pixels. The COMPLEX_UNIT_PX sizes below are raw
		// pixels from scaleHeight, so the user's font scale does not affect them.
		cardCountText.setTextSize(13);
		betAmountText = (TextView) findViewById(R.id.bet_amount_text);
		betAmountText.setPadding(scaleHeight(80), scaleWidth(17), 0, 0);
		betAmountText.setTextSize(14);
		betAmountText.setText("0");
		fightingLayout = (LinearLayout) findViewById(R.id.ll_fighting);

		passButton = (Button) findViewById(R.id.pass);
		passButton.setTextColor(Color.parseColor("#FFFFFF"));
		passButton.setTextSize(20);
		passButton.setClickable(false);
		passButton.setOnClickListener(this);
		passButton.setPadding(0, 0, 0, scaleWidth(10));
		passButton.setVisibility(View.GONE);

		takeButton = (Button) findViewById(R.id.take);
		takeButton.setTextColor(Color.parseColor("#FFFFFF"));
		takeButton.setTextSize(20);
		takeButton.setClickable(false);
		takeButton.setOnClickListener(this);
		takeButton.setPadding(0, 0, 0, scaleWidth(10));
		takeButton.setVisibility(View.GONE);

		doneButton = (Button) findViewById(R.id.done);
		doneButton.setTextColor(Color.parseColor("#FFFFFF"));
		doneButton.setTextSize(20);
		doneButton.setClickable(false);
		doneButton.setOnClickListener(this);
		doneButton.setPadding(0, 0, 0, scaleWidth(10));
		doneButton.setVisibility(View.GONE);

		backMenuClose = (TextView) findViewById(R.id.back_menu_close);
		backMenuClose.setOnClickListener(this);

		playerRowThree = (LinearLayout) findViewById(R.id.backmenu_vibrate);
		// Backgrounds show the stored vibrate and sound settings as they are when the views are
		// bound.
		if (PreferenceManager.isVibrateOn())
			playerRowThree.setBackgroundResource(R.drawable.vibrate_buttonon);
		else
			playerRowThree.setBackgroundResource(R.drawable.vibrate_button);
		playerRowThree.setOnClickListener(this);

		playerRowTwo = (LinearLayout) findViewById(R.id.backmenu_sound);
		if (PreferenceManager.isSoundMuted())
			playerRowTwo.setBackgroundResource(R.drawable.sound_offs);
		else
			playerRowTwo.setBackgroundResource(R.drawable.sound_button);
		playerRowTwo.setOnClickListener(this);

		helpButton = (LinearLayout) findViewById(R.id.backmenu_tableinfo);
		helpButton.setOnClickListener(this);

		exitButton = (LinearLayout) findViewById(R.id.backmenu_exit);
		exitButton.setOnClickListener(this);

		firstSeatLabel = (TextView) findViewById(R.id.Left_counter);
		discardCountText = (TextView) findViewById(R.id.top_counter);
		leftAvatarText = (TextView) findViewById(R.id.Right_counter);

		// This has to stay after the three counter labels are looked up; moved earlier, it would
		// run while those fields are still null.
		updateCounts();

		drawPileImage = (ImageView) findViewById(R.id.left_chip);
		drawPileImage.setVisibility(View.INVISIBLE);
		rightChip = (ImageView) findViewById(R.id.right_chip);
		rightChip.setVisibility(View.INVISIBLE);
		bottomChip = (ImageView) findViewById(R.id.top_chip);
		bottomChip.setVisibility(View.INVISIBLE);
		discardImage = (ImageView) findViewById(R.id.bottom_chip);
		discardImage.setVisibility(View.INVISIBLE);
		bottomImage = (ImageView) findViewById(R.id.center_chip);
		bottomImage.setVisibility(View.INVISIBLE);

		betChipFrame = (FrameLayout) findViewById(R.id.fl_betchip);

		modeText1 = (TextView) findViewById(R.id.tvMode1);
		modeText2 = (TextView) findViewById(R.id.tvMode2);
		modeText3 = (TextView) findViewById(R.id.tvMode3);

		deckText1 = (TextView) findViewById(R.id.tvDeck1);
		deckText2 = (TextView) findViewById(R.id.tvDeck2);
		deckText3 = (TextView) findViewById(R.id.tvDeck3);

		playerNameThree = (TextView) findViewById(R.id.tvPlayer1);
		playerNameFour = (TextView) findViewById(R.id.tvPlayer2);
		playerScoreOne = (TextView) findViewById(R.id.tvPlayer3);

		betText1 = (TextView) findViewById(R.id.tvBet1);
		betText2 = (TextView) findViewById(R.id.tvBet2);
		betText3 = (TextView) findViewById(R.id.tvBet3);

		modeText1.setTypeface(gameSettings.font);
		modeText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
		modeText2.setTypeface(gameSettings.font);
		modeText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
		modeText3.setTypeface(gameSettings.font);
		modeText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));

		deckText1.setTypeface(gameSettings.font);
		deckText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
		deckText2.setTypeface(gameSettings.font);
		deckText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
		deckText3.setTypeface(gameSettings.font);
		deckText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));

		playerNameThree.setTypeface(gameSettings.font);
		playerNameThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
		playerNameFour.setTypeface(gameSettings.font);
		playerNameFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
		playerScoreOne.setTypeface(gameSettings.font);
		playerScoreOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));

		betText1.setTypeface(gameSettings.font);
		betText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
		betText2.setTypeface(gameSettings.font);
		betText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
		betText3.setTypeface(gameSettings.font);
		betText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));

		helpPanel = (FrameLayout) findViewById(R.id.fl_popups);
		helpPanel.setVisibility(View.GONE);
		// This must run after the mode, bet, player and deck text views are bound, since it writes
		// into them directly.
		updateTexts();
	}

	/**
	 * canAddToTable picks the Passing or the Throw In settings for the table-info texts. Deck size
	 * comes from the same setting in both modes, and playerScoreOne shows the player count.
	 */
	private void updateTexts() {
		if (canAddToTable) {
			modeText3.setText("Passing");
			betText3.setText("" + PreferenceManager.getPassingBet());
			playerScoreOne.setText("" + PreferenceManager.getPassingPlayers());
			deckText3.setText("" + PreferenceManager.getDeckSize());
		} else {
			modeText3.setText("Throw In");
			betText3.setText("" + PreferenceManager.getThrowInBet());
			playerScoreOne.setText("" + PreferenceManager.getThrowInPlayers());
			deckText3.setText("" + PreferenceManager.getDeckSize());
		}
	}

}
