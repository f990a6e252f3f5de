package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import utils.AnimationHelper;
import utils.AppState;
import utils.CircularImageView;
import utils.DebugLog;

public class PlayScreen extends Activity implements View.OnClickListener,
        View.OnTouchListener {

	TextView leftAvatarText;
	TextView cardCountText;
	TextView betAmountText;
	TextView discardCountText;
	TextView backButton;
	/**
	 * Static, so every PlayScreen instance shares one Handler, and it lives on after the activity
	 * is gone. The no-argument constructor binds it to the Looper of the thread that first
	 * initializes this class.
	 */
	public static Handler delayHandler = new Handler();

	// Card Animation
	int[] cardOffsets = { 0, 28, 56, 84, 112, 140 };
	/**
	 * Evaluated once, while the activity object is constructed and before onCreate runs. Later
	 * changes to whatever scaleHeight reads are not picked up. There are six slots, index 0 to 5,
	 * 90 design units apart, for example scaledOffsets[5] = scaleHeight(450).
	 */
	int[] scaledOffsets = { scaleHeight(0), scaleHeight(90), scaleHeight(180),
			scaleHeight(270), scaleHeight(360), scaleHeight(450) };

	AppState gameSettings = AppState.getInstance();

	CircularImageView leftAvatar;

	public static Handler mainHandler;

	TextView firstSeatLabel;
	ImageView drawPileImage;
	private ArrayList<String> discardPile = new ArrayList<String>();
	ImageView bottomTurnIcon;
	FrameLayout bottomHandLayout;
	ImageView bottomChip;
	ImageView rightChip;
	private ArrayList<String> fight2Cards = new ArrayList<String>();
	ImageView rightAnimIcon;
	private ArrayList<String> fight3Cards = new ArrayList<String>();
	private ArrayList<String> bottomHand = new ArrayList<String>();
	AnimationHelper cardHelper;
	private ArrayList<String> attackCards = new ArrayList<String>();
	private ArrayList<String> defenceCards = new ArrayList<String>();

	/**
	 * Sizes the table views from fixed design numbers. Widths go through scaleHeight and heights
	 * through scaleWidth throughout, so keep that pairing for new views. It must run after
	 * setContentView and after the view fields are assigned. A missing id makes findViewById
	 * return null, and the chained call then throws NullPointerException. Each cast throws if a
	 * view's parent changes to another layout type. Most params are edited in place without
	 * requestLayout, so the new values show up only on a later layout pass, such as the first one
	 * after onCreate.
	 */
	private void applyLayoutParams() {
		FrameLayout.LayoutParams bottomTurnParams = (FrameLayout.LayoutParams) bottomTurnIcon.getLayoutParams();
		bottomTurnParams.width = scaleHeight(35);
		bottomTurnParams.height = scaleWidth(35);

		FrameLayout.LayoutParams drawPileParams = (FrameLayout.LayoutParams) drawPileImage.getLayoutParams();
		drawPileParams.width = scaleHeight(35);
		drawPileParams.height = scaleWidth(35);

		FrameLayout.LayoutParams rightChipParams = (FrameLayout.LayoutParams) rightChip.getLayoutParams();
		rightChipParams.width = scaleHeight(35);
		rightChipParams.height = scaleWidth(35);

		FrameLayout.LayoutParams rightAnimParams = (FrameLayout.LayoutParams) rightAnimIcon.getLayoutParams();
		rightAnimParams.width = scaleHeight(35);
		rightAnimParams.height = scaleWidth(35);

		FrameLayout.LayoutParams bottomChipParams = (FrameLayout.LayoutParams) bottomChip.getLayoutParams();
		bottomChipParams.width = scaleHeight(35);
		bottomChipParams.height = scaleWidth(35);
		bottomChipParams.bottomMargin = scaleWidth(30);
		bottomChipParams.leftMargin = scaleHeight(100);

		FrameLayout.LayoutParams leftUserParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.leftuser).getLayoutParams();
		leftUserParams.height = scaleWidth(115);
		leftUserParams.width = scaleHeight(115);
		leftUserParams.rightMargin = scaleHeight(3);
		leftUserParams.topMargin = scaleWidth(10);

		FrameLayout.LayoutParams aniLeftParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.ani_left).getLayoutParams();
		aniLeftParams.height = scaleWidth(115);
		aniLeftParams.width = scaleHeight(115);
		aniLeftParams.rightMargin = scaleHeight(3);
		aniLeftParams.topMargin = scaleWidth(10);

		FrameLayout.LayoutParams topUserParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.topuser).getLayoutParams();
		topUserParams.height = scaleWidth(115);
		topUserParams.width = scaleHeight(115);
		topUserParams.topMargin = scaleWidth(10);
		topUserParams.rightMargin = scaleHeight(3);

		FrameLayout.LayoutParams aniTopParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.ani_top).getLayoutParams();
		aniTopParams.height = scaleWidth(115);
		aniTopParams.width = scaleHeight(115);
		aniTopParams.topMargin = scaleWidth(10);
		aniTopParams.rightMargin = scaleHeight(3);

		FrameLayout.LayoutParams bottomUserParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.bottomuser).getLayoutParams();
		// Both sides use scaleHeight, so this view stays square whatever the screen's aspect
		// ratio. The mixed scaleWidth/scaleHeight pairs elsewhere stretch with each axis
		// separately.
		bottomUserParams.height = scaleHeight(170);
		bottomUserParams.width = scaleHeight(170);
		bottomUserParams.topMargin = scaleWidth(30);
		bottomUserParams.leftMargin = scaleHeight(33);

		FrameLayout.LayoutParams bottomTurnFrameParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.bottom_Turn).getLayoutParams();
		bottomTurnFrameParams.height = scaleWidth(140);
		bottomTurnFrameParams.width = scaleHeight(140);
		bottomTurnFrameParams.topMargin = scaleWidth(45);
		bottomTurnFrameParams.leftMargin = scaleHeight(48);

		FrameLayout.LayoutParams rightUserParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.rightuser).getLayoutParams();
		rightUserParams.height = scaleWidth(115);
		rightUserParams.width = scaleHeight(115);
		rightUserParams.topMargin = scaleWidth(10);
		rightUserParams.rightMargin = scaleHeight(3);

		FrameLayout.LayoutParams aniRightParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.ani_right).getLayoutParams();
		aniRightParams.height = scaleWidth(115);
		aniRightParams.width = scaleHeight(115);
		aniRightParams.topMargin = scaleWidth(10);
		aniRightParams.rightMargin = scaleHeight(3);

		FrameLayout.LayoutParams ivDeckParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.iv_deck).getLayoutParams();
		ivDeckParams.height = scaleWidth(110);
		ivDeckParams.width = scaleHeight(170);

		FrameLayout.LayoutParams ivDemoParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.iv_Demo).getLayoutParams();
		ivDemoParams.height = scaleWidth(130);
		ivDemoParams.width = scaleHeight(100);

		FrameLayout.LayoutParams llFightingParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.ll_fighting).getLayoutParams();
		llFightingParams.height = scaleWidth(400);
		llFightingParams.width = scaleHeight(700);

		FrameLayout.LayoutParams flBottomUserCardParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fl_bottomusercard).getLayoutParams();
		// Only the height is scaled here; the width keeps whatever value the view already had.
		flBottomUserCardParams.height = scaleWidth(290);

		FrameLayout.LayoutParams flBottomUserParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fl_bottomuser).getLayoutParams();
		flBottomUserParams.height = scaleWidth(145);
		flBottomUserParams.leftMargin = scaleHeight(280);
		flBottomUserParams.rightMargin = scaleHeight(45);

		FrameLayout.LayoutParams flBottomButtonsParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fl_bottom_buttons).getLayoutParams();
		flBottomButtonsParams.height = scaleWidth(90);
		flBottomButtonsParams.width = scaleHeight(200);
		flBottomButtonsParams.leftMargin = scaleHeight(19);

		FrameLayout.LayoutParams bottomTextParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.bottom_text).getLayoutParams();
		bottomTextParams.width = scaleHeight(150);
		bottomTextParams.height = scaleHeight(80);
		bottomTextParams.leftMargin = scaleHeight(45);
		bottomTextParams.bottomMargin = scaleWidth(260);

		FrameLayout.LayoutParams leftTextParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.left_text).getLayoutParams();
		leftTextParams.leftMargin = scaleHeight(120);
		leftTextParams.width = scaleHeight(150);
		leftTextParams.height = scaleHeight(80);
		leftTextParams.bottomMargin = scaleWidth(200);

		FrameLayout.LayoutParams rightTextParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.right_text).getLayoutParams();
		rightTextParams.width = scaleHeight(150);
		rightTextParams.height = scaleHeight(80);
		rightTextParams.rightMargin = scaleHeight(150);
		rightTextParams.bottomMargin = scaleWidth(340);

		FrameLayout.LayoutParams topTextParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.top_text).getLayoutParams();
		topTextParams.width = scaleHeight(150);
		topTextParams.height = scaleHeight(80);
		topTextParams.rightMargin = scaleHeight(150);
		topTextParams.bottomMargin = scaleWidth(570);

		FrameLayout.LayoutParams flLeftParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fl_left).getLayoutParams();
		flLeftParams.height = scaleWidth(207);
		flLeftParams.width = scaleHeight(200);
		flLeftParams.leftMargin = scaleHeight(20);
		flLeftParams.bottomMargin = scaleWidth(80);

		FrameLayout.LayoutParams flTopParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fl_top).getLayoutParams();
		flTopParams.height = scaleWidth(207);
		flTopParams.width = scaleHeight(200);
		flTopParams.rightMargin = scaleHeight(20);
		flTopParams.bottomMargin = scaleWidth(410);

		FrameLayout.LayoutParams flRightParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fl_right).getLayoutParams();
		flRightParams.height = scaleWidth(207);
		flRightParams.width = scaleHeight(200);
		flRightParams.rightMargin = scaleHeight(20);
		flRightParams.bottomMargin = scaleWidth(180);

		FrameLayout.LayoutParams flTopUserParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fl_topuser).getLayoutParams();
		flTopUserParams.height = scaleWidth(65);
		flTopUserParams.width = scaleHeight(175);
		flTopUserParams.bottomMargin = scaleHeight(13);

		FrameLayout.LayoutParams flLeftUserParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fl_leftuser).getLayoutParams();
		flLeftUserParams.height = scaleWidth(65);
		flLeftUserParams.width = scaleHeight(175);
		flLeftUserParams.bottomMargin = scaleHeight(13);

		FrameLayout.LayoutParams flRightUserParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fl_rightuser).getLayoutParams();
		flRightUserParams.height = scaleWidth(65);
		flRightUserParams.width = scaleHeight(175);
		flRightUserParams.bottomMargin = scaleHeight(13);

		FrameLayout.LayoutParams flDeckParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fl_deck).getLayoutParams();
		flDeckParams.rightMargin = scaleHeight(100);

		FrameLayout.LayoutParams ivHukamParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.iv_Hukam).getLayoutParams();
		ivHukamParams.height = scaleWidth(130);
		ivHukamParams.width = scaleHeight(100);
		// A negative top margin pulls this view above the position its gravity would give it.
		ivHukamParams.topMargin = scaleWidth(-25);
		ivHukamParams.leftMargin = scaleHeight(125);

		FrameLayout.LayoutParams flRecycleParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fl_recycle).getLayoutParams();
		flRecycleParams.topMargin = scaleWidth(-50);
		flRecycleParams.leftMargin = scaleHeight(120);

		FrameLayout.LayoutParams backButtonParams = (FrameLayout.LayoutParams) backButton.getLayoutParams();
		// Square for the same reason: both dimensions go through scaleHeight.
		backButtonParams.height = scaleHeight(90);
		backButtonParams.width = scaleHeight(90);
		backButtonParams.topMargin = scaleHeight(10);
		backButtonParams.leftMargin = scaleHeight(10);

		FrameLayout.LayoutParams fightTopExtParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fight1).getLayoutParams();
		fightTopExtParams.height = scaleWidth(130);
		fightTopExtParams.width = scaleHeight(100);
		fightTopExtParams.rightMargin = scaleHeight(20);
		fightTopExtParams.bottomMargin = scaleWidth(10);
		// fight2 to fight6 get the very same LayoutParams object as fight1, not copies. Any later
		// edit to the params of one of these six views moves and resizes all of them together.
		findViewById(com.welritia.durak.R.id.fight2).setLayoutParams(fightTopExtParams);
		findViewById(com.welritia.durak.R.id.fight3).setLayoutParams(fightTopExtParams);
		findViewById(com.welritia.durak.R.id.fight4).setLayoutParams(fightTopExtParams);
		findViewById(com.welritia.durak.R.id.fight5).setLayoutParams(fightTopExtParams);
		findViewById(com.welritia.durak.R.id.fight6).setLayoutParams(fightTopExtParams);

		FrameLayout.LayoutParams fightRightTopExtParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fight11).getLayoutParams();
		fightRightTopExtParams.height = scaleWidth(130);
		fightRightTopExtParams.width = scaleHeight(100);
		fightRightTopExtParams.leftMargin = scaleHeight(20);
		fightRightTopExtParams.topMargin = scaleWidth(10);
		// Same sharing as above: fight22 to fight66 hold the fight11 params instance, so those six
		// views always have identical size and margins.
		findViewById(com.welritia.durak.R.id.fight22).setLayoutParams(fightRightTopExtParams);
		findViewById(com.welritia.durak.R.id.fight33).setLayoutParams(fightRightTopExtParams);
		findViewById(com.welritia.durak.R.id.fight44).setLayoutParams(fightRightTopExtParams);
		findViewById(com.welritia.durak.R.id.fight55).setLayoutParams(fightRightTopExtParams);
		findViewById(com.welritia.durak.R.id.fight66).setLayoutParams(fightRightTopExtParams);

		LinearLayout.LayoutParams flFightParams = (LinearLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fl_fight1).getLayoutParams();
		flFightParams.height = scaleWidth(170);
		flFightParams.width = scaleHeight(100);
		// fl_fight1 to fl_fight6 share one LinearLayout.LayoutParams instance. Their parent must
		// stay a LinearLayout, or the cast above throws ClassCastException.
		findViewById(com.welritia.durak.R.id.fl_fight2).setLayoutParams(flFightParams);
		findViewById(com.welritia.durak.R.id.fl_fight3).setLayoutParams(flFightParams);
		findViewById(com.welritia.durak.R.id.fl_fight4).setLayoutParams(flFightParams);
		findViewById(com.welritia.durak.R.id.fl_fight5).setLayoutParams(flFightParams);
		findViewById(com.welritia.durak.R.id.fl_fight6).setLayoutParams(flFightParams);

		FrameLayout.LayoutParams cardCountParams = (FrameLayout.LayoutParams) cardCountText.getLayoutParams();
		cardCountParams.leftMargin = scaleHeight(9);
		cardCountParams.bottomMargin = scaleHeight(3);

		FrameLayout.LayoutParams betAmountParams = (FrameLayout.LayoutParams) betAmountText.getLayoutParams();
		betAmountParams.height = scaleWidth(90);
		betAmountParams.width = scaleHeight(205);
		betAmountParams.leftMargin = scaleHeight(110);
		betAmountParams.topMargin = scaleWidth(10);

		FrameLayout.LayoutParams settingBgParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.frmSettingBg).getLayoutParams();
		settingBgParams.width = scaleHeight(300);

		FrameLayout.LayoutParams backMenuCloseParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.back_menu_close).getLayoutParams();
		backMenuCloseParams.width = scaleHeight(120);
		backMenuCloseParams.height = scaleHeight(120);
		backMenuCloseParams.rightMargin = scaleHeight(5);
		backMenuCloseParams.topMargin = scaleWidth(-25);

		FrameLayout.LayoutParams backMenuExitParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.backmenu_exit).getLayoutParams();
		backMenuExitParams.width = scaleHeight(97);
		backMenuExitParams.height = scaleHeight(113);
		backMenuExitParams.leftMargin = scaleHeight(65);
		backMenuExitParams.bottomMargin = scaleWidth(220);

		FrameLayout.LayoutParams backMenuVibrateParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.backmenu_vibrate).getLayoutParams();
		backMenuVibrateParams.width = scaleHeight(97);
		backMenuVibrateParams.height = scaleHeight(113);
		backMenuVibrateParams.leftMargin = scaleHeight(65);
		backMenuVibrateParams.bottomMargin = scaleWidth(70);

		FrameLayout.LayoutParams backMenuSoundParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.backmenu_sound).getLayoutParams();
		backMenuSoundParams.width = scaleHeight(97);
		backMenuSoundParams.height = scaleHeight(113);
		backMenuSoundParams.leftMargin = scaleHeight(65);
		backMenuSoundParams.topMargin = scaleWidth(90);

		FrameLayout.LayoutParams backMenuTableInfoParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.backmenu_tableinfo).getLayoutParams();
		backMenuTableInfoParams.width = scaleHeight(120);
		backMenuTableInfoParams.height = scaleHeight(113);
		backMenuTableInfoParams.leftMargin = scaleHeight(53);
		backMenuTableInfoParams.topMargin = scaleWidth(250);

		FrameLayout.LayoutParams firstSeatParams = (FrameLayout.LayoutParams) firstSeatLabel.getLayoutParams();
		firstSeatParams.width = scaleHeight(150);
		firstSeatParams.height = scaleHeight(150);
		firstSeatParams.leftMargin = scaleHeight(130);
		firstSeatParams.topMargin = scaleWidth(130);

		FrameLayout.LayoutParams discardCountParams = (FrameLayout.LayoutParams) discardCountText.getLayoutParams();
		discardCountParams.width = scaleHeight(150);
		discardCountParams.height = scaleHeight(150);
		// A negative left margin shifts this label past its left anchor edge, partly outside the
		// box gravity places it in.
		discardCountParams.leftMargin = scaleHeight(-90);
		discardCountParams.topMargin = scaleWidth(40);

		FrameLayout.LayoutParams leftAvatarParams = (FrameLayout.LayoutParams) leftAvatarText.getLayoutParams();
		leftAvatarParams.width = scaleHeight(150);
		leftAvatarParams.height = scaleHeight(150);
		leftAvatarParams.leftMargin = scaleHeight(-90);
		leftAvatarParams.topMargin = scaleWidth(120);

		FrameLayout.LayoutParams flPopupParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fl_popups).getLayoutParams();
		flPopupParams.width = scaleHeight(950);
		flPopupParams.height = scaleWidth(590);

		FrameLayout.LayoutParams titlePopupParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.title_pop).getLayoutParams();
		titlePopupParams.topMargin = scaleWidth(60);

		FrameLayout.LayoutParams llPopMainParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.ll_pop_main).getLayoutParams();
		llPopMainParams.leftMargin = scaleHeight(100);
		llPopMainParams.rightMargin = scaleHeight(100);

		LinearLayout.LayoutParams tvMode1Params = (LinearLayout.LayoutParams) findViewById(com.welritia.durak.R.id.tvMode1).getLayoutParams();
		tvMode1Params.topMargin = scaleWidth(20);

		LinearLayout.LayoutParams tvMode2Params = (LinearLayout.LayoutParams) findViewById(com.welritia.durak.R.id.tvMode2).getLayoutParams();
		tvMode2Params.topMargin = scaleWidth(20);

		LinearLayout.LayoutParams tvMode3Params = (LinearLayout.LayoutParams) findViewById(com.welritia.durak.R.id.tvMode3).getLayoutParams();
		tvMode3Params.topMargin = scaleWidth(20);

		LinearLayout.LayoutParams tvDeck1Params = (LinearLayout.LayoutParams) findViewById(com.welritia.durak.R.id.tvDeck1).getLayoutParams();
		tvDeck1Params.topMargin = scaleWidth(20);

		LinearLayout.LayoutParams tvDeck2Params = (LinearLayout.LayoutParams) findViewById(com.welritia.durak.R.id.tvDeck2).getLayoutParams();
		tvDeck2Params.topMargin = scaleWidth(20);

		LinearLayout.LayoutParams tvDeck3Params = (LinearLayout.LayoutParams) findViewById(com.welritia.durak.R.id.tvDeck3).getLayoutParams();
		tvDeck3Params.topMargin = scaleWidth(20);

		LinearLayout.LayoutParams tvPlayer1Params = (LinearLayout.LayoutParams) findViewById(com.welritia.durak.R.id.tvPlayer1).getLayoutParams();
		tvPlayer1Params.topMargin = scaleWidth(20);

		LinearLayout.LayoutParams tvPlayer2Params = (LinearLayout.LayoutParams) findViewById(com.welritia.durak.R.id.tvPlayer2).getLayoutParams();
		tvPlayer2Params.topMargin = scaleWidth(20);

		LinearLayout.LayoutParams tvPlayer3Params = (LinearLayout.LayoutParams) findViewById(com.welritia.durak.R.id.tvPlayer3).getLayoutParams();
		tvPlayer3Params.topMargin = scaleWidth(20);

		LinearLayout.LayoutParams tvBet1Params = (LinearLayout.LayoutParams) findViewById(com.welritia.durak.R.id.tvBet1).getLayoutParams();
		tvBet1Params.topMargin = scaleWidth(20);

		LinearLayout.LayoutParams tvBet2Params = (LinearLayout.LayoutParams) findViewById(com.welritia.durak.R.id.tvBet2).getLayoutParams();
		tvBet2Params.topMargin = scaleWidth(20);

		LinearLayout.LayoutParams tvBet3Params = (LinearLayout.LayoutParams) findViewById(com.welritia.durak.R.id.tvBet3).getLayoutParams();
		tvBet3Params.topMargin = scaleWidth(20);

		FrameLayout.LayoutParams infoCloseParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.info_close).getLayoutParams();
		infoCloseParams.width = scaleHeight(130);
		infoCloseParams.height = scaleHeight(130);
		infoCloseParams.rightMargin = scaleHeight(20);
		infoCloseParams.topMargin = scaleWidth(30);
	}

	// Moves the attack and defence cards on the table into the hand of the given seat.
	private void takeCards(int index) {
		// The log line and the on-screen message come before the switch. They still appear for an
		// index outside 1 to 4, which then moves no cards.
		DebugLog.log("iTakeButtonCalled <<<<<<<<");
		logSeat("iTakeButtonCalled", index);
		showSeatMessage("I Take", index);

		// Seat 1 receives into bottomHand, seats 2 and 3 into fight2Cards and fight3Cards, and 4
		// into discardPile. In every case the attack cards are appended before the defence cards,
		// so the target list ends with attacks followed by defences. attackCards and defenceCards
		// are only read here and are left unchanged by this method.
		switch (index) {
		case 1:
			// For an empty list, size() - 1 is -1, so the loop body never runs. animateToSeat is
			// still called afterwards with nothing added.
			for (int i = 0; i <= attackCards.size() - 1; i++) {
				bottomHand.add(attackCards.get(i));
			}
			for (int i = 0; i <= defenceCards.size() - 1; i++) {
				bottomHand.add(defenceCards.get(i));
			}
			// This branch never calls updateCounts, unlike seats 2 to 4.
			animateToSeat(1);

			break;
		case 2:
			for (int i = 0; i <= attackCards.size() - 1; i++) {
				fight2Cards.add(attackCards.get(i));
				// updateCounts runs once per moved card rather than once per call, so moving ten
				// cards triggers ten refreshes.
				updateCounts();
			}
			for (int i = 0; i <= defenceCards.size() - 1; i++) {
				fight2Cards.add(defenceCards.get(i));
				updateCounts();
			}
			animateToSeat(2);

			break;
		case 3:
			for (int i = 0; i <= attackCards.size() - 1; i++) {
				fight3Cards.add(attackCards.get(i));
				updateCounts();
			}
			for (int i = 0; i <= defenceCards.size() - 1; i++) {
				fight3Cards.add(defenceCards.get(i));
				updateCounts();
			}
			animateToSeat(3);

			break;
		case 4:
			for (int i = 0; i <= attackCards.size() - 1; i++) {
				discardPile.add(attackCards.get(i));
				updateCounts();
			}
			for (int i = 0; i <= defenceCards.size() - 1; i++) {
				discardPile.add(defenceCards.get(i));
				updateCounts();
			}
			animateToSeat(4);

			break;
		default:
			break;
		}
	}

}
