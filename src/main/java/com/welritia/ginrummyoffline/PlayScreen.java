/*
 * Runs one table of a trump-based attack-and-defence card game: seat 1 (bottom) is the player and
 * seats 2 (left), 3 (top) and 4 (right) are robots. onCreate binds and sizes the views and posts
 * message 111, whose countdown ends in startNewGame, which shuffles and deals. Each bout is a
 * chain of delayed runnables on the static delayHandler: newTurnPlay picks attacker and defender,
 * the robot methods and the touch and click handlers play, and finishPlayerPress or takeCards
 * close the bout before checkRoundOver starts the next. Hands, table lists, slot indices and seat
 * flags are shared fields, read when a runnable fires rather than when it is posted. A bonus
 * countdown pays chips separately.
 */
package com.welritia.ginrummyoffline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritia.durak.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import utils.AnimationHelper;
import utils.AppState;
import utils.CircularImageView;
import utils.DebugLog;
import utils.ImageLoader;
import utils.PreferenceManager;

/**
 * Registers itself as the click listener for the buttons, menu rows and bottom avatar in
 * bindViews, and as the touch listener for each bottom-hand card view in setAllUserCards. onClick
 * therefore compares the view against fields, and onTouch looks the view up in bottomCardViews.
 */
public class PlayScreen extends Activity implements View.OnClickListener, View.OnTouchListener 
{
    /**
     * Static, so another screen can post to it. initMessageHandler sets it before onCreate's final
     * check, so every onCreate posts message 111 to it. startNewGame also posts the first deal
     * step on it, and onDestroy sets it to null.
     */
    public static Handler mainHandler;
    /**
     * Carries every delayed game step, the seat-message hides and the help-panel hide. Being
     * static, it outlives the screen. removeCallbacksAndMessages(null) drops all of these at once,
     * which the winner paths, onPlayerOut and onDestroy rely on. initBonusViews replaces it once
     * more during onCreate.
     */
    public static Handler delayHandler = new Handler();
    /**
     * Read from the intent extra GameMode. The value Passing turns on canAddToTable and selects
     * the passing seat count; anything else is the throw-in mode. It is passed on to
     * Activity_GameWinner with the result.
     */
    private static String gameMode = "";
    /**
     * Table columns fl_fight2 to fl_fight6; fl_fight1 is attackSlot0 below. A column is shown when
     * its attack card, or the card back that marks the next free slot, appears. onTouch tests
     * drops against their screen rectangles.
     */
    FrameLayout attackSlot1,attackSlot2,attackSlot3,attackSlot4,attackSlot5;
    FrameLayout defenceSlot0,defenceSlot1,defenceSlot2,defenceSlot3,defenceSlot4,defenceSlot5;
    /**
     * Take, Pass and Done start hidden and unclickable. enableTake, enablePass and enableDone,
     * with their disable partners, switch visibility and clickability together.
     */
    Button takeButton,passButton,doneButton;
    LinearLayout buttonLayout;
    TextView infoText0,infoText1,infoText2,infoText3,cardCountText,infoText4,infoText5,infoText6;
    TextView leftCountText,topCountText,rightCountText;
    String trumpSuit,trumpCardName;
    TextView messageText0,messageText1;
    LinearLayout rowLayout0,rowLayout1,rowLayout2,rowLayout3;
    FrameLayout overlayFrame0,overlayFrame1,overlayFrame2;
    ImageView overlayImage,tableImage0,tableImage1;
    ImageView attackCardImage0,attackCardImage1,attackCardImage2,attackCardImage3,attackCardImage4,attackCardImage5;
    ImageView defenceCardImage0,defenceCardImage1,defenceCardImage2,defenceCardImage3,defenceCardImage4,defenceCardImage5;
    ImageView avatarImage,tableImage2,tableImage3,tableImage4;
    TextView seatText0,seatText1,seatText2,seatText3,seatText4,seatText5,seatText6,seatText7;
    FrameLayout sideFrame;
    CountDownTimer countdownTimer;
    Button extraButton;
    ImageView iconImage0,iconImage1,iconImage2,iconImage3;
    FrameLayout popupFrame;
    TextView popupText;
    LinearLayout popupLayout;
    boolean bonusReady;
    Handler hideTimeListHandler;
    CountDownTimer bonusTimer;
    FrameLayout infoPanel;
    TextView panelText0,panelText1,panelText2,panelText3;
    private Dialog exitDialog,multiDialog;
    /**
     * Cards not yet drawn, front first. startNewGame fills and shuffles it, and dealCards and
     * dealCardsToSeats remove cards from index 0. The trump card stays last, so it is drawn last.
     */
    ArrayList<String> deck;
    AnimationHelper cardHelper;
    CircularImageView bottomAvatar,leftAvatar,topAvatar,rightAvatar;
    ImageView chipImage0,chipImage1,chipImage2,chipImage3;
    FrameLayout playerFrame0,playerFrame1,playerFrame2,playerFrame3;
    /**
     * First table column, fl_fight1. Unlike the others, it is shown at the start of each bout with
     * a card back, as the drop target for the opening attack.
     */
    FrameLayout attackSlot0;
    
	/**
	 * Each card code is a suit letter, a hyphen and a rank number; getCardPrefix and getCardNumber
	 * split on the hyphen. This list holds four suits with ranks 2 to 14, which makes 52 codes.
	 */
	private final String[] fullDeckCodes = { "c-14", "c-2", "c-3", "c-4", "c-5", "c-6", "c-7", "c-8", "c-9", "c-10",
			"c-11", "c-12", "c-13", "l-14", "l-2", "l-3", "l-4", "l-5", "l-6", "l-7", "l-8", "l-9", "l-10", "l-11",
			"l-12", "l-13", "k-14", "k-2", "k-3", "k-4", "k-5", "k-6", "k-7", "k-8", "k-9", "k-10", "k-11", "k-12",
			"k-13", "f-14", "f-2", "f-3", "f-4", "f-5", "f-6", "f-7", "f-8", "f-9", "f-10", "f-11", "f-12", "f-13" };
    
	/**
	 * The 24-card deck: the same four suit letters with ranks 9 to 14.
	 */
	private final String[] deckCodes24 = { "c-14", "c-9", "c-10", "c-11", "c-12", "c-13",
			"l-14", "l-9", "l-10", "l-11", "l-12", "l-13", "k-14", "k-9", "k-10", "k-11", "k-12", "k-13",
			"f-14", "f-9", "f-10", "f-11", "f-12", "f-13" };
    
	/**
	 * The 36-card deck: ranks 6 to 14 in each of the four suits.
	 */
	private final String[] deckCodes36 = {  "c-14", "c-6", "c-7", "c-8", "c-9", "c-10", "c-11", "c-12", "c-13",
			"l-14", "l-6", "l-7", "l-8", "l-9", "l-10", "l-11", "l-12", "l-13", "k-14", "k-6", "k-7", "k-8",
			"k-9", "k-10", "k-11", "k-12", "k-13", "f-14", "f-6", "f-7", "f-8", "f-9", "f-10", "f-11", "f-12", "f-13" };
	
	private final int[] cardDrawables = { R.drawable.c14, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5,
			R.drawable.c6, R.drawable.c7, R.drawable.c8, R.drawable.c9, R.drawable.c10, R.drawable.c11, R.drawable.c12,
			R.drawable.c13, R.drawable.l14, R.drawable.l2, R.drawable.l3, R.drawable.l4, R.drawable.l5, R.drawable.l6,
			R.drawable.l7, R.drawable.l8, R.drawable.l9, R.drawable.l10, R.drawable.l11, R.drawable.l12,
			R.drawable.l13, R.drawable.k14, R.drawable.k2, R.drawable.k3, R.drawable.k4, R.drawable.k5, R.drawable.k6,
			R.drawable.k7, R.drawable.k8, R.drawable.k9, R.drawable.k10, R.drawable.k11, R.drawable.k12, R.drawable.k13,
			R.drawable.f14, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7,
			R.drawable.f8, R.drawable.f9, R.drawable.f10, R.drawable.f11, R.drawable.f12, R.drawable.f13 };
	
    /**
     * canPlay is true while the new-game countdown runs, so showConfirmDialog knows to pause it
     * and the No button knows to restart it. canAddToTable is true in Passing mode. It lets a
     * defender drop a card of the single rank on the table onto the next slot instead of covering,
     * which makes that seat the attacker.
     */
    boolean canPlay = false, canAddToTable = false;
    /**
     * After setAllUserCards(1), entry i is the view of bottomHand[i], both in sorted order.
     * onTouch and the play methods find the dragged card's index by view identity here. bottomHand
     * must therefore not change without a redraw, or the indices stop matching.
     */
    ImageView[] bottomCardViews = new ImageView[52];
    ImageView[] bottomCardViews2 = new ImageView[52];
    ImageView[] cardImages2 = new ImageView[52];
    ImageView[] cardBackImages = new ImageView[52];
    /**
     * Shared AppState singleton holding the typeface, the sound settings, screen scaling and the
     * bonus timer state. It is declared before scaledOffsets because field initialisers run top to
     * bottom and scaleHeight reads it.
     */
    AppState gameSettings = AppState.getInstance();
    /**
     * Unscaled left margins for the first six robot-seat cards in the opening deal. They are
     * indexed by dealIndex - 1 and passed through scaleHeight; for example, the third card sits at
     * 56.
     */
    int[] cardOffsets = {0, 28, 56, 84, 112, 140};
    /**
     * Bottom-hand margins for the opening deal, already scaled. Cards are 90 units apart, so card
     * k sits at scaleHeight(90 × (k - 1)).
     */
    int[] scaledOffsets = {scaleHeight(0), scaleHeight(90), scaleHeight(180), scaleHeight(270), scaleHeight(360), scaleHeight(450)};
    /**
     * dealtCardCount counts the steps of the opening deal and is compared with cardsToDeal (6 per
     * seat) to end it. dealIndex counts deal rounds and names the card views that are revealed.
     * resetRound sets both back to 0.
     */
    int dealtCardCount = 0, cardsToDeal = 0, dealIndex = 0;
    /**
     * canAttack gates onTouch completely: when it is false, drags are ignored. When it is true,
     * isDefenceTurn chooses between the defence branch and the attack branch of the drop. The four
     * won flags mark seats that are out or absent; nextSeat, dealCardsToSeats and the robot
     * methods read them.
     */
    boolean canAttack = false, isDefenceTurn = false, flagThree = false, flagFour = false, flagFive = false, gameOver = false, bottomWon = false, rightWon = false, leftWon = false, topWon = false;
    /**
     * Scratch array that containsPoint reuses for getLocationOnScreen.
     */
    int[] screenLocation = new int[2];
    
	/**
	 * All twelve table images, six attack images then six defence images, bound in bindViews.
	 * animateToSeat flies the visible ones to a seat that takes.
	 */
	ArrayList<ImageView> fightImages = new ArrayList<ImageView>();
	/**
	 * The same twelve table images, appended in startNewGame. At the end of a bout,
	 * finishPlayerPress sweeps each one to centerFrame and clears it.
	 */
	ArrayList<ImageView> handViewsTwo = new ArrayList<ImageView>();
	
	/**
	 * Difference between the card view's position and the finger's raw position on ACTION_DOWN. It
	 * is added back on each move, so the card keeps the point where it was grabbed.
	 */
	float dragOffsetX = 0, dragOffsetY = 0;
	int selectedIndex = 0;
	/**
	 * One flag per throw-in seat that finishAttack asks after the attacker says Done. Index 0 is
	 * for the first of two asked seats; index 1 is for a single seat or the second one. A seat
	 * that adds nothing sets its flag, and the bout ends when both are true. A robot that throws
	 * in clears its own flag, and a player's attack drag clears index 1.
	 */
	boolean[] cardPlaced = new boolean[2];
	// Set while "You Win" waits for its answer; no turn starts until then.
	boolean winDialogOpen = false;
	/**
	 * Temporary card views that addCardImage makes for flying animations; removeDealtViews
	 * detaches them from their frames.
	 */
	ArrayList<ImageView> cardImages = new ArrayList<ImageView>();
    /**
     * Seats in the order they went out. updateSeatLayout lists absent seats in advance, so a size
     * of 3 means the game is over. newTurnPlay and onPlayerOut check that size, and the winner
     * screen receives the list.
     */
    ArrayList<Integer> winnerOrder = new ArrayList<Integer>();
    
    /**
     * The six bonus slots in the time list, bound by id suffix 0 to 5 in initBonusViews. Slot i
     * pairs with bonusChips[i] and bonusDurations[i].
     */
    FrameLayout[] bonusSlots = new FrameLayout[6];
    TextView[] timerTexts = new TextView[6];
    TextView[] chipTexts = new TextView[6];
    ImageView[] dividers = new ImageView[5];
    ImageView[] redGlowImages = new ImageView[6];
    ImageView[] greenImages = new ImageView[6];
    
    /**
     * Chips paid when slot i's countdown is collected. For example, collecting at bonus index 2
     * adds 500 chips, after which index 3 starts a 45-minute countdown.
     */
    long[] bonusChips = {100, 250, 500, 1000, 2500, 5000};
    /**
     * Picked by PreferenceManager.getBonusIndex(), so that index must stay within 0 to 5. Read
     * as milliseconds, these are 5, 10, 20, 45, 90 and 120 minutes.
     */
    long[] bonusDurations = {300000,600000,1200000,2700000,5400000,7200000};
    int roundCounter = 0;
    Handler uiHandler = new Handler();
    String[] suitCodes = { "l", "k", "c", "f" };
    /**
     * Set by showConfirmDialog while the exit dialog is up and cleared by each of its buttons.
     * While it is set, the Yes button charges the mode's bet and the countdown's onFinish starts
     * no game.
     */
    boolean betPending = false;
    /**
     * Whole seconds left in the new-game countdown, rounded up by onTick. The exit dialog's No
     * button restarts the countdown from this value.
     */
    int countdownSeconds = 0;
    /**
     * The crash handler that was in place before onCreate replaced it. The replacement forwards to
     * it, and onDestroy reinstalls it.
     */
    Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * activePlayer and currentPlayer2 hold the attacking seat, and nextPlayer holds the defending
     * seat; seats are numbered 1 bottom, 2 left, 3 top and 4 right. newTurnPlay sets all three.
     * Passing moves and the Pass button change currentPlayer2 and nextPlayer during a bout.
     */
    private int activePlayer = 0;
    private int nextPlayer = 2;
    private int currentPlayer2 = 1;
    /**
     * Card codes held by seats 4, 2 and 3 and by the player. The robot methods and takeCards
     * change them directly, and setAllUserCards sorts them and rebuilds their views. An empty list
     * is how checkRoundOver sees that a seat has gone out.
     */
    private ArrayList<String> rightHand = new ArrayList<String>();
    private ArrayList<String> leftHand = new ArrayList<String>();
    private ArrayList<String> topHand = new ArrayList<String>();
    private ArrayList<String> bottomHand = new ArrayList<String>();
    /**
     * Distinct ranks already on the table, taken from attack and defence cards alike; a throw-in
     * card must match one of them. An empty list means no card has been played in this bout, which
     * is how the robots know they must lead.
     */
    private ArrayList<Integer> attackRanks = new ArrayList<Integer>();
    /**
     * Attack cards in slot order, followed below by the defence cards in the order the slots were
     * covered. So defenceCards[i] covers attackCards[i], and defenceCards.size() is the first
     * uncovered slot. Equal sizes mean the table is fully covered.
     */
    private ArrayList<String> attackCards = new ArrayList<String>();
    private ArrayList<String> defenceCards = new ArrayList<String>();
    private int gameNumber = 1;
    private int moveCount = 0;
    /**
     * Number of seats at the table, 2 to 4, read from the preference for the chosen mode. It
     * drives the deal, updateSeatLayout and which seats the robots ask to throw in.
     */
    private int playerCount = 0;
    private ImageView[] cardViews = new ImageView[20];
    /**
     * backgroundPaused is set when onPause finds another app in front and has stopped the bonus
     * timer; onResume then resumes the timer. isDealing and isFinished are only toggled by the
     * lifecycle methods and isAppInForeground.
     */
    private boolean backgroundPaused = false, isDealing = false, isFinished = false;

    /**
     * The deck label, which is the start point of refill animations. It is hidden together with
     * cardCountText when the deck runs out.
     */
    TextView deckCountLabel;
    /**
     * deckCardImage flies during the opening deal and is hidden once the first bout starts. The
     * Turn images are the rings that highlightPlayer pulses behind each seat's avatar.
     */
    ImageView deckCardImage, leftTurn, rightTurn, topTurn, bottomTurn;
    ImageView cardImageTwo;
    /**
     * Frames holding each seat's hand views: bottomFrame holds the left seat, bottomHandLayout the
     * player, meldHolderThree the top seat and meldHolderFour the right seat.
     */
    FrameLayout bottomFrame, bottomHandLayout, meldHolderThree, meldHolderFour;
    /**
     * Filled by setAllUserCards: bottomCardViews holds the bottom hand, rightCardViews the right
     * seat, cardImages2 the top seat and cardBackImages the left seat.
     */
    ImageView[] rightCardViews = new ImageView[52];
    /**
     * Next free attack slot and next defence slot, from 0 to 6. The play methods advance them by
     * one per card, and resetFightStage and finishPlayerPress set both to 0.
     */
    private int attackSlotIndex = 0;
    private int coverSlotIndex = 0;
    /**
     * meldFrameFive is the slide-in settings menu that backButton opens; tooltipFrame is the
     * backing for the centre and seat messages.
     */
    FrameLayout meldFrameFive,tooltipFrame;
    TextView backButton,betAmountText,backMenuClose,centerMessageText;
    /**
     * Menu rows: exit, the sound toggle (playerRowTwo), the vibrate toggle (playerRowThree) and
     * table info (helpButton).
     */
    LinearLayout exitButton,playerRowTwo,playerRowThree,helpButton;
    /**
     * Where robot cards start: leftAnimationCard for seat 2, topAnimationCard for seat 3 and
     * rightAnimationCard for seat 4.
     */
    ImageView leftAnimationCard, topAnimationCard, rightAnimationCard;
    FrameLayout helpPanel;
    Button exitButton2;
    ImageLoader imageLoader;
    /**
     * The spot that finishPlayerPress flies the table cards to when a bout ends.
     */
    FrameLayout centerFrame;
    FrameLayout leftCardFrame;
    FrameLayout meldFrameTwo;
    /**
     * Holds the face-down cards that distributeCardAnimation flies from the deck to a seat.
     */
    FrameLayout deckFrame;
    /**
     * Seat areas for the left (fl_left), right (fl_right) and top (fl_top) robots;
     * updateSeatLayout hides the ones whose seats are not playing.
     */
    FrameLayout discardFrameOne, bottomLayout, discardFrameThree;
    LinearLayout fightingLayout;
    /**
     * Per-seat speech labels, set by showSeatMessage and hidden again after 2 s.
     */
    TextView leftMessageText, rightMessageText, topMessageText,
            bottomMessageText;
    ImageView drawPileImage, rightChip, bottomChip, bottomChipImage, centerChipImage;
    TextView modeText1, modeText2, modeText3, deckText1, deckText2, deckText3,
            playerNameThree, playerNameFour, betText1, betText2, betText3,
            playerScoreOne;
    FrameLayout betChipFrame;
    /**
     * Bonus button: it collects the bonus once the countdown has finished, and otherwise opens or
     * closes the time list.
     */
    FrameLayout overlayFrame;
    TextView bonusTimerText;
    /**
     * The list of six bonus slots shown under the bonus button.
     */
    LinearLayout bottomRow;
    private Dialog errorDialog;


    
    /**
     * Sets up the screen in a fixed order. Mode and seat count come first, because bindViews,
     * updateTexts and updateSeatLayout read them. Views, layout, seats and avatars follow, then
     * the bonus timer, which needs its views bound. Message 111 comes last, and its countdown
     * starts the first game.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_playscreen);

        //Get the Game Mode
        gameMode = getIntent().getExtras().getString("GameMode");
        // Only the exact string Passing selects passing mode with its own seat-count preference;
        // any other value falls to the throw-in preference.
        if (gameMode.contentEquals("Passing")) {
            canAddToTable = true;
            playerCount = PreferenceManager.getPassingSeat();
        } else {
            canAddToTable = false;
            playerCount = PreferenceManager.getThrowingSeat();
        }
    	// delayHandler is static and outlives this activity, so each onCreate drops what an
    	// earlier screen left on it and leaves it holding a fresh Handler on either branch.
    	if(delayHandler != null){
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
            delayHandler = new Handler();
    	}
    	else{ delayHandler = new Handler(); }

    	// Copies the sound and vibration preferences into AppState before anything can play.
    	gameSettings.soundSetting = PreferenceManager.isSoundOff();
    	gameSettings.vibrationSetting = PreferenceManager.isVibrateOn();
        // Loaded before bindViews, which applies this typeface to many texts.
        gameSettings.typeface = Typeface.createFromAsset(getAssets(), "font/PoetsenOne-Regular.ttf");
        cardHelper = new AnimationHelper(this.getApplicationContext());
        // Must run before the end of onCreate, where message 111 is posted to the handler created
        // here.
        initMessageHandler();
        // Binds every view field used later: applyLayoutParams, updateSeatLayout and
        // randomizeTableImages all read fields set here. It also binds the bonus views that
        // startBonusTimer needs.
        bindViews();
        applyLayoutParams();
        // Hides absent seats and marks them as out; startNewGame repeats this after clearing
        // winnerOrder.
        updateSeatLayout();
        randomizeTableImages();
        isFinished = false;
        
        // A remaining time of zero in AppState means no bonus countdown is in progress, so a new
        // one starts for the current bonus index. Otherwise resumeBonusTimer continues from the
        // stored remainder, if AppState says the timer is running.
        if(gameSettings.bonusRemainingMillis == 0L)
        { startBonusTimer(bonusDurations[PreferenceManager.getBonusIndex()]); }
        else{ resumeBonusTimer(); }
          
        // The previous default handler is captured before it is replaced, so a crash still reaches
        // it after the bonus timer is stopped and the screen is finished. onDestroy puts it back.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Replaces the process-wide handler, so a crash on any thread while this screen exists
        // first stops the bonus timer and finishes the screen.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable throwable)
            {
				DebugLog.logError("<><><><><><><><><><><><><><><><><>PlaYING SCREEN<><><><><><><><><><><><><><><><><><><><><><>");
				// Skips the stop and the finish when the screen is already finishing.
				if(!isFinishing()){
	                stopBonusTimer();
	                finish();
				}
                defaultHandler.uncaughtException(thread, throwable);
            }
        });

        // Hidden button that jumps straight to the winner screen
        Button resetButton = (Button) findViewById(R.id.reset);
        resetButton.setVisibility(View.GONE);
        // The button starts as GONE. Its listener appends seats 1 and 3 to winnerOrder and opens
        // the winner screen with the mode's bet. It also sends message 147852 to Dashboard.handler
        // when that handler exists. It does not finish this screen.
        resetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				winnerOrder.add(1);
				winnerOrder.add(3);
				Log.e("data1245", "" + winnerOrder.size());
				Intent intent = new Intent(PlayScreen.this, Activity_GameWinner.class);
				intent.putIntegerArrayListExtra("WinnerArrayList", winnerOrder);
				intent.putExtra("NumberOfPlayer", playerCount);
				if (canAddToTable) {
					intent.putExtra("BetAmount", PreferenceManager.getPassingBetAmount());
				} else {
					intent.putExtra("BetAmount", PreferenceManager.getThrowInBet());
				}
				startActivity(intent);
				overridePendingTransition(R.anim.from_righttoleft2, R.anim.none);
				if (Dashboard.handler != null) {
					Message message = new Message();
					message.what = 147852;
					Dashboard.handler.sendMessage(message);
				}
			}
		});
        // initMessageHandler has already set mainHandler above, so this always posts message 111,
        // which starts the six-second countdown to the first game.
        if (PlayScreen.mainHandler != null) {
            Message message = new Message();
            message.what = 111;
            PlayScreen.mainHandler.sendMessage(message);
            DebugLog.logDebug("Handler New Round Stars <<<<<<<<");
        }
    }

    
    /**
     * The three picks are independent, so two or all three opponents can get the same avatar.
     */
    private void randomizeTableImages() {
        int leftCard = gameSettings.avatarImages[new Random().nextInt(gameSettings.avatarImages.length)];
        int rightCard = gameSettings.avatarImages[new Random().nextInt(gameSettings.avatarImages.length)];
        int topCard = gameSettings.avatarImages[new Random().nextInt(gameSettings.avatarImages.length)];
        
        leftAvatar.setImageResource(leftCard);
        topAvatar.setImageResource(topCard);
        rightAvatar.setImageResource(rightCard);
        bottomAvatar.setImageResource(PreferenceManager.getUserAvatar());
        // Stores the three robot picks in preferences after showing them.
        PreferenceManager.setLeftAvatar(leftCard);
        PreferenceManager.setRightAvatar(rightCard);
        PreferenceManager.setTopAvatar(topCard);
	}

    /**
     * Resets the table, hands, win flags and winnerOrder, then builds and shuffles the deck for
     * the preferred size. It fills each active hand with six cards, and 100 ms later it starts the
     * animated deal at seat 1. The dealt cards stay in deck until the deal steps remove them from
     * the front, one per step.
     */
    private void startNewGame() {
        DebugLog.logDebug("StartNewGameDealing <<<<<<<<");
    	// Cleared so that getDrawableId and suitIndex see no trump until the deal ends and
    	// animateDealing sets it from the trump card.
    	trumpSuit = "";
    	trumpCardName = "";
        
        // Hides all attack slots and clears all table images; resetFightStage in newTurnPlay shows
        // slot 0 again.
        attackSlot0.setVisibility(View.GONE);
        attackSlot1.setVisibility(View.GONE);
		attackSlot2.setVisibility(View.GONE);
		attackSlot3.setVisibility(View.GONE);
		attackSlot4.setVisibility(View.GONE);
		attackSlot5.setVisibility(View.GONE);
		
		attackCardImage0.setImageResource(0);
		attackCardImage1.setImageResource(0);
		attackCardImage2.setImageResource(0);
		attackCardImage3.setImageResource(0);
		attackCardImage4.setImageResource(0);
		attackCardImage5.setImageResource(0);

		defenceCardImage0.setImageResource(0);
		defenceCardImage1.setImageResource(0);
		defenceCardImage2.setImageResource(0);
		defenceCardImage3.setImageResource(0);
		defenceCardImage4.setImageResource(0);
		defenceCardImage5.setImageResource(0);
		
		// Appends the twelve table images for finishPlayerPress to sweep.
		handViewsTwo.add(attackCardImage0);
		handViewsTwo.add(attackCardImage1);
		handViewsTwo.add(attackCardImage2);
		handViewsTwo.add(attackCardImage3);
		handViewsTwo.add(attackCardImage4);
		handViewsTwo.add(attackCardImage5);
		handViewsTwo.add(defenceCardImage0);
		handViewsTwo.add(defenceCardImage1);
		handViewsTwo.add(defenceCardImage2);
		handViewsTwo.add(defenceCardImage3);
		handViewsTwo.add(defenceCardImage4);
		handViewsTwo.add(defenceCardImage5);

		passButton.setVisibility(View.GONE);
		doneButton.setVisibility(View.GONE);
		takeButton.setVisibility(View.GONE);
		
		// Clears the table lists and all four hands before dealing.
		attackRanks.clear();
    	attackCards.clear();
    	defenceCards.clear();
    	rightHand.clear();
    	leftHand.clear();
    	topHand.clear();
    	bottomHand.clear();
    	
    	// The win flags are cleared here, and then updateSeatLayout sets the flags of absent seats
    	// again and lists them in the new winnerOrder.
    	bottomWon = false;
    	rightWon = false;
    	leftWon = false;
    	topWon = false;
    	// A new list, so the list sent to an earlier winner screen is not changed.
    	winnerOrder = new ArrayList<Integer>();
    	updateSeatLayout();
    	
        // Only sizes 24, 36 and 52 are handled. Each copies the matching code array and shuffles
        // it with a time-based seed.
        switch (PreferenceManager.getDeckSize()) {
        case 24:
            deck = new ArrayList<String>(Arrays.asList(deckCodes24));
            long seed24 = System.nanoTime();
            Collections.shuffle(deck, new Random(seed24));
            // The last card after the shuffle is the trump card. It stays at the end of deck, so
            // refills draw it last.
            trumpCardName = deck.get(deck.size() - 1);
            // Shows the full deck size; each deal step then shows what is left.
            cardCountText.setText("24");
            break;
        case 36:
            deck = new ArrayList<String>(Arrays.asList(deckCodes36));
            long seed36 = System.nanoTime();
            Collections.shuffle(deck, new Random(seed36));
            trumpCardName = deck.get(deck.size() - 1);
            cardCountText.setText("36");
            break;
        case 52:
            deck = new ArrayList<String>(Arrays.asList(fullDeckCodes));
            long seed52 = System.nanoTime();
            Collections.shuffle(deck, new Random(seed52));
            trumpCardName = deck.get(deck.size() - 1);
            cardCountText.setText("52");
            break;
        }

        // Hand k receives deck[i + 6k] for i from 0 to 5, and cardsToDeal becomes 6 × players.
        // With 4 players, rightHand receives indices 6 to 11 and topHand receives 18 to 23.
        // A count outside 2 to 4 deals nothing and leaves cardsToDeal unchanged.
        switch (playerCount)
		{
			// Two players use the bottom and top seats, three add the left seat, and four fill all
			// four seats.
			case 2:
		        // Deal the cards to players
	            for (int i = 0; i < 6; i++) {
	            	bottomHand.add(deck.get(i));
	            	topHand.add(deck.get(i + 6));
	            	// Set to the same value, 6 × players, on every pass of the loop.
	            	cardsToDeal = 12;
	            }
		     break;
			case 3:
		        // Deal the cards to players
	            for (int i = 0; i < 6; i++) {
	            	bottomHand.add(deck.get(i));
	            	topHand.add(deck.get(i + 6));
	            	leftHand.add(deck.get(i + 12));
	            	cardsToDeal = 18;
	            }
		    break;
			case 4:
		        // Deal the cards to players
	            for (int i = 0; i < 6; i++) {
	            	bottomHand.add(deck.get(i));
	            	rightHand.add(deck.get(i + 6));
	            	leftHand.add(deck.get(i + 12));
	            	topHand.add(deck.get(i + 18));
	            	cardsToDeal = 24;
	            }
		    break;
		}
        
        // Posted on mainHandler rather than delayHandler, so a purge of delayHandler does not
        // cancel the first deal step.
        mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				animateDealing(1);
			}
		}, 100);
    }

	
    /**
     * One step of the opening deal. While steps remain, dealCards flies a card to cardIndex's
     * seat, and its animation-end listener calls back here with the next seat, so the deal is a
     * chain of callbacks. The seat order is 1, 3, 1 … for two players, 1, 2, 3 … for three and 1,
     * 2, 3, 4 … for four. After the last step it reveals the trump and starts the first bout.
     */
    private void animateDealing(final int cardIndex) {
        DebugLog.logDebug("startDealingAnimation <<<<<<<<");
        dealtCardCount++;
        // dealtCardCount is incremented first, so with cardsToDeal at 12, calls 1 to 12 deal cards
        // and call 13 finishes the deal.
        if (dealtCardCount > cardsToDeal) {
        	delayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
	                dealIndex = 0;
	                // avatarImage becomes the face-up trump card, and trumpSuit is set from its
	                // suit letter. Everything before this compared suits against the empty
	                // trumpSuit.
	                avatarImage.setImageResource(getDrawableId(trumpCardName));
	                trumpSuit = getCardPrefix(trumpCardName);
	                avatarImage.setVisibility(View.VISIBLE);
	                
	                // Seat 0 lays out all four hands from the lists dealt in startNewGame.
	                setAllUserCards(0);

	        		delayHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// One second later the first bout starts with currentPlayer2 as
							// attacker, and the robot card counts appear.
							newTurnPlay(currentPlayer2);
			                updateCounts();
			                leftCountText.setVisibility(View.VISIBLE);
							topCountText.setVisibility(View.VISIBLE);
							rightCountText.setVisibility(View.VISIBLE);
						}
					}, 1000);
				}
			}, 100);
        } else { 	dealCards(cardIndex); }
    }


	/**
	 * Flies deckCardImage from its spot to the seat's avatar in 200 ms and removes one card from
	 * the front of deck, the same card startNewGame already put in a hand. On animation end, the
	 * listener shows the seat's next card view and calls animateDealing for the next seat. That
	 * view is found by the id name b, l, t or r plus dealIndex.
	 */
	private void dealCards(final int player) {

		DebugLog.logTrace("dealCards <<<<<<<<");

		int location[] = new int[2];
		deckCardImage.setVisibility(View.VISIBLE);
		deckCardImage.getLocationOnScreen(location);

		int startX = location[0];
		int endY = location[1];

		// remove(Object) drops the first equal code. Codes are unique within a deck, so this
		// removes index 0.
		deck.remove(deck.get(0));

		if (player==1) {

			int positions[] = new int[2];
			bottomAvatar.getLocationOnScreen(positions);
			int sx = positions[0];
			int sy = positions[1];

			// Both points are screen coordinates, so the translation is the avatar position minus
			// the deck-card position. FillAfter is false, so the card springs back to the deck
			// when the animation ends.
			TranslateAnimation translateAnimation = new TranslateAnimation(0,
					sx - startX, 0, sy - endY);

			translateAnimation.setDuration(200);
			translateAnimation.setFillAfter(false);

			deckCardImage.setVisibility(View.VISIBLE);
			deckCardImage.startAnimation(translateAnimation);

			translateAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
					
					AppState.handleCardAnimationStart();

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					// dealIndex only rises on the player's card, so the robot seats dealt after it
					// in the same round use the same number. In round 3 the player gets b3 and the
					// robots get l3, t3 and r3.
					dealIndex++;

					switch (playerCount) {

					case 2:

						animateDealing(3);

						break;

					case 3:

						animateDealing(2);

						break;

					case 4:

						animateDealing(2);

						break;

					default:

						break;
					}

					// Looks up the card view by its resource name at run time, for example b4 in
					// round 4.
					int bottomCardId = getResources().getIdentifier("b"
							+ dealIndex, "id", getPackageName());

					ImageView bottomCardView = (ImageView) findViewById(bottomCardId);

					bottomCardView.setVisibility(View.VISIBLE);

					// Shows bottomHand[dealIndex - 1], which startNewGame has already dealt.
					int faceId = getDrawableId(bottomHand.get(dealIndex-1));

					bottomCardView.setImageResource(faceId);

					FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) bottomCardView
							.getLayoutParams();
					parms.height = scaleWidth(145);
					parms.width = scaleHeight(100);

					parms.leftMargin = scaledOffsets[dealIndex-1];

					deckCardImage.setVisibility(View.GONE);

					// deck.get(0) throws once the deck is empty; the catch keeps the log line from
					// breaking the listener.
					try {
						DebugLog.logCardDetails("card :- " + deck.get(0)
								+ "  == Bottom ==  Last Pos = "
										+ deck.size());
					} catch (Exception e) {
						e.getStackTrace();
					}

					cardCountText.setText("" + deck.size());

					// When the deck is empty, the counter and the deck label are hidden.
					if (deck.size() == 0) {

						cardCountText.setVisibility(View.GONE);
						deckCountLabel.setVisibility(View.GONE);

					}

					cardCountText.bringToFront();

				}
			});

		}

		if (player==2) {

			int positions[] = new int[2];
			leftAvatar.getLocationOnScreen(positions);
			int sx = positions[0];
			int sy = positions[1];

			TranslateAnimation translateAnimation = new TranslateAnimation(0,
					sx - startX, 0, sy - endY);

			translateAnimation.setDuration(200);
			translateAnimation.setFillAfter(false);

			deckCardImage.setVisibility(View.VISIBLE);
			deckCardImage.startAnimation(translateAnimation);

			translateAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

					AppState.handleCardAnimationStart();

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					int leftCardId = getResources().getIdentifier("l"
							+ dealIndex, "id", getPackageName());

					ImageView leftCardView = (ImageView) findViewById(leftCardId);

					leftCardView.setVisibility(View.VISIBLE);

					FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) leftCardView
							.getLayoutParams();
					parms.height = scaleWidth(60);
					parms.width = scaleWidth(46);

					// Margin for the robot's card in this round; for example, round 2 uses
					// cardOffsets[1], which is 28 before scaling.
					parms.leftMargin = scaleHeight(cardOffsets[dealIndex-1]);

					deckCardImage.setVisibility(View.GONE);

					try {
						DebugLog.logCardDetails("card :- " + deck.get(0)
								+ "  == Left ==  Last Pos = "
										+ deck.size());
					} catch (Exception e) {
						e.getStackTrace();
					}

					cardCountText.setText("" + deck.size());

					if (deck.size() == 0) {

						cardCountText.setVisibility(View.GONE);
						deckCountLabel.setVisibility(View.GONE);

					}

					cardCountText.bringToFront();

					// Seat 2 is always followed by seat 3, for any player count.
					switch (playerCount) {

					case 2:

						animateDealing(3);

						break;

					case 3:

						animateDealing(3);

						break;

					case 4:

						animateDealing(3);

						break;

					default:

						break;
					}

				}
			});

		}

		if (player==3) {

			int positions[] = new int[2];
			topAvatar.getLocationOnScreen(positions);
			int sx = positions[0];
			int sy = positions[1];

			TranslateAnimation translateAnimation = new TranslateAnimation(0,
					sx - startX, 0, sy - endY);

			translateAnimation.setDuration(200);
			translateAnimation.setFillAfter(false);

			deckCardImage.setVisibility(View.VISIBLE);
			deckCardImage.startAnimation(translateAnimation);

			translateAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

					AppState.handleCardAnimationStart();

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					// Seat 3 goes back to seat 1 with two or three players, and on to seat 4 with
					// four.
					switch (playerCount) {

					case 2:

						animateDealing(1);

						break;

					case 3:

						animateDealing(1);

						break;

					case 4:

						animateDealing(4);

						break;

					default:

						break;
					}

					int topCardId = getResources().getIdentifier("t" + dealIndex,
							"id", getPackageName());

					ImageView topCardView = (ImageView) findViewById(topCardId);

					topCardView.setVisibility(View.VISIBLE);

					FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) topCardView
							.getLayoutParams();
					parms.height = scaleWidth(60);
					parms.width = scaleWidth(46);

					parms.leftMargin = scaleHeight(cardOffsets[dealIndex-1]);

					deckCardImage.setVisibility(View.GONE);

					try {
						DebugLog.logCardDetails("card :- " + deck.get(0)
								+ "  == Top ==  Last Pos = "
										+ deck.size());
					} catch (Exception e) {
						e.getStackTrace();
					}

					cardCountText.setText("" + deck.size());
					if (deck.size() == 0) {

						cardCountText.setVisibility(View.GONE);
						deckCountLabel.setVisibility(View.GONE);

					}
					cardCountText.bringToFront();

				}
			});

		}

		if (player==4) {

			int positions[] = new int[2];
			rightAvatar.getLocationOnScreen(positions);
			int sx = positions[0];
			int sy = positions[1];

			TranslateAnimation translateAnimation = new TranslateAnimation(0,
					sx - startX, 0, sy - endY);
			translateAnimation.setDuration(200);
			translateAnimation.setFillAfter(false);
			deckCardImage.setVisibility(View.VISIBLE);
			deckCardImage.startAnimation(translateAnimation);

			translateAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

					AppState.handleCardAnimationStart();

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					// Seat 4 is the last seat of a four-player round, so the deal returns to seat
					// 1.
					switch (playerCount) {

					case 2:

						animateDealing(1);

						break;

					case 3:

						animateDealing(1);

						break;

					case 4:

						animateDealing(1);

						break;

					default:

						break;
					}

					int rightCardId = getResources().getIdentifier("r"
							+ dealIndex, "id", getPackageName());

					ImageView rightCardView = (ImageView) findViewById(rightCardId);

					rightCardView.setVisibility(View.VISIBLE);

					FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) rightCardView
							.getLayoutParams();
					parms.height = scaleWidth(60);
					parms.width = scaleWidth(46);

					parms.leftMargin = scaleHeight(cardOffsets[dealIndex-1]);

					deckCardImage.setVisibility(View.GONE);

					try {
						DebugLog.logCardDetails("card :- " + deck.get(0)
								+ "  == Right ==  Last Pos = "
										+ deck.size());
					} catch (Exception e) {
						e.getStackTrace();
					}

					cardCountText.setText("" + deck.size());

					if (deck.size() == 0) {

						cardCountText.setVisibility(View.GONE);
						deckCountLabel.setVisibility(View.GONE);

					}

					cardCountText.bringToFront();

				}
			});

		}

	}


	/**
	 * Starts a bout with player as the intended attacker. It removes flying card views and clears
	 * the table. It then sets currentPlayer2 (attacker) and nextPlayer (defender) so that neither
	 * is a seat in winnerOrder. Unless the game is over, it refills hands from the deck and, after
	 * 1500 ms, opens the attack for the player or hands it to attackerRobotTurn.
	 */
	private void newTurnPlay(int player) {

		DebugLog.logDurakDebug("NewTurnPlay <<<<<<<< - " + player);

		removeDealtViews();
		// Empties the table lists and slot indices before the seats are chosen.
		resetFightStage();
		setAttackDefenceStage();

		deckCardImage.setVisibility(View.GONE);

		// Pick attacker and defender, skipping seats that have already won
		switch (winnerOrder.size()) {

		// Nobody is out: the given seat attacks the next seat clockwise; for example, player 4
		// attacks seat 1.
		case 0:

			activePlayer = player;
			currentPlayer2 = player;

			if (player == 4)
				nextPlayer = 1;

			else
				nextPlayer = player + 1;

			break;

		// One seat is listed. In a three-player game seat 4 is listed from the start, so every
		// bout goes through inner case 4 here until someone goes out.
		case 1:

			switch (winnerOrder.get(0)) {

			// Seat 1 is out. If seat 1 was due to attack, seat 2 attacks seat 3; otherwise the
			// given seat attacks clockwise, with seat 4 passing to seat 2.
			case 1:

				if (player == 1) {

					activePlayer = 2;
					currentPlayer2 = 2;
					nextPlayer = 3;

				}

				else {

					activePlayer = player;
					currentPlayer2 = player;

					if (player == 4)
						nextPlayer = 2;

					else
						nextPlayer = player + 1;

				}

				break;

			case 2:

				if (player == 2) {

					activePlayer = 3;
					currentPlayer2 = 3;
					nextPlayer = 4;

				}

				else {

					activePlayer = player;
					currentPlayer2 = player;

					if (player == 4)
						nextPlayer = 1;

					else if ((player + 1) == 2)
						nextPlayer = 3;

					else
						nextPlayer = player + 1;

				}

				break;

			case 3:

				if (player == 3) {

					activePlayer = 4;
					currentPlayer2 = 4;
					nextPlayer = 1;

				}

				else {

					activePlayer = player;
					currentPlayer2 = player;

					if (player == 4)
						nextPlayer = 1;

					else if ((player + 1) == 3)
						nextPlayer = 4;

					else
						nextPlayer = player + 1;

				}

				break;

			// Seat 4 is out. In a three-player game, player 3 attacks and, because the seat after
			// 3 is 4, seat 1 defends; player 4 is replaced by seat 1 attacking seat 2.
			case 4:

				if (player == 4) {

					activePlayer = 1;
					currentPlayer2 = 1;
					nextPlayer = 2;

				}

				else {

					activePlayer = player;
					currentPlayer2 = player;

					if (player == 4)
						nextPlayer = 1;

					else if ((player + 1) == 4)
						nextPlayer = 1;

					else
						nextPlayer = player + 1;

				}

				break;
			}

			break;

		// Two seats are listed, and a two-player game starts here with 2 and 4 listed. For
		// example, player 3 is free and attacks. The second walk skips 3, skips the listed 4 and
		// wraps to 1, so seat 1 defends.
		case 2:

			if (winnerOrder.contains(player)) {

				// With two winners, two seats are always free, so this clockwise walk ends within
				// four steps. Resetting to 0 and then incrementing wraps seat 4 back to 1. The
				// first free seat attacks, and the defender is found after it below.
				while (player <= 4) {

					if (!winnerOrder.contains(player)) {
						currentPlayer2 = player;
						break;
					}

					if (player == 4)
						player = 0;

					player++;
				}
			}

			{

				// player now holds the first free seat, either from the walk above or as given.
				activePlayer = player;
				currentPlayer2 = player;

				// Walks clockwise from the attacker to the first free seat that is not the
				// attacker; that seat defends.
				while (player <= 4) {

					if (!winnerOrder.contains(player)
							&& currentPlayer2 != player) {

						nextPlayer = player;
						break;
					}

					if (player == 4)
						player = 0;

					player++;

				}

			}

			break;

		// Three winners end the game. gameOver stops both the deal and the delayed attacker turn
		// below.
		case 3:

			gameOver = true;

			break;

		default:

			break;

		}

		// Sets the player's flags. Attacking allows drags in attack mode, defending allows drags
		// in defence mode, and being neither blocks drags.
		if (1 == currentPlayer2) {

			canAttack = true;
			isDefenceTurn = false;

		}

		if (1 == nextPlayer) {

			canAttack = true;
			isDefenceTurn = true;

		}

		if (1 != currentPlayer2 && 1 != nextPlayer) {

			canAttack = false;
			isDefenceTurn = false;

		}

		logSeat("NewTurnPlay1 Attack ", currentPlayer2);
		logSeat("NewTurnPlay2 Defend ", nextPlayer);

		if (!gameOver) {

			// Hands are topped up to six before the attack, starting with the attacker.
			dealCardsToSeats();

			delayHandler.postDelayed(new Runnable() {

				@Override
				public void run() {

					// currentPlayer2 is read when the runnable fires, 1500 ms later. For the
					// player, it shows slot 0 with a card back as the drop target and starts the
					// pulse. For a robot, it clears the player's ring, pulses the robot and plays
					// its attack.
					if (currentPlayer2 == 1) {
						
						canAttack = true;
						isDefenceTurn = false;

						attackSlot0.setVisibility(View.VISIBLE);
						attackCardImage0.setVisibility(View.VISIBLE);
						attackCardImage0
								.setImageResource(com.welritia.durak.R.drawable.card);

						highlightPlayer(1);

					}

					else if (currentPlayer2 == 2) {

						canAttack = false;
						isDefenceTurn = false;

						bottomTurn.clearAnimation();

						highlightPlayer(2);

						attackerRobotTurn(2);

						attackSlot0.setVisibility(View.VISIBLE);

						attackCardImage0
								.setImageResource(com.welritia.durak.R.drawable.card);

					}

					else if (currentPlayer2 == 3) {

						canAttack = false;
						isDefenceTurn = false;

						bottomTurn.clearAnimation();

						highlightPlayer(3);

						attackerRobotTurn(3);

						attackSlot0.setVisibility(View.VISIBLE);

						attackCardImage0
								.setImageResource(com.welritia.durak.R.drawable.card);

					}

					else if (currentPlayer2 == 4) {

						canAttack = false;
						isDefenceTurn = false;

						bottomTurn.clearAnimation();

						highlightPlayer(4);

						attackerRobotTurn(4);

						attackSlot0.setVisibility(View.VISIBLE);

						attackCardImage0
								.setImageResource(com.welritia.durak.R.drawable.card);

					}

				}
			}, 1500);

		}

	}


	/**
	 * Pulses one seat's turn ring, scaling it from 1 to 1.8 about its centre every 700 ms,
	 * reversed and repeated forever, and clears the other rings. For seat 1 it also turns drags on
	 * (canAttack true). When the player attacks and every attack card is covered, it also shows
	 * Done.
	 */
	private void highlightPlayer(int PlayerID) {

		ScaleAnimation scaleAnimation = new ScaleAnimation(1, (float) 1.8, 1,
				(float) 1.8, ScaleAnimation.RELATIVE_TO_SELF, (float) 0.5,
				ScaleAnimation.RELATIVE_TO_SELF, (float) 0.5);

		scaleAnimation.setDuration(700);
		scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
		scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);

		switch (PlayerID) {

		case 1:

			canAttack = true;

			// Clears isDefenceTurn only when the player is the attacker; otherwise it is left as
			// it is.
			if (1 == currentPlayer2)
				isDefenceTurn = false;

			bottomTurn.startAnimation(scaleAnimation);

			if (leftTurn.getAnimation() != null)
				leftTurn.clearAnimation();

			if (rightTurn.getAnimation() != null)
				rightTurn.clearAnimation();

			if (topTurn.getAnimation() != null)
				topTurn.clearAnimation();

			if (currentPlayer2 == 1 && attackCards.size() == defenceCards.size() && attackCards.isEmpty()==false)
				enableDone();

			// An attacking bottom seat with no cards left has finished, so its finish runs, once
			// for the bout on the table, and all action buttons are disabled.
			if (canAttack && !isDefenceTurn && bottomHand.isEmpty() && !attackCards.isEmpty()) {

				finishPlayerPress();
				disableDone();
				disablePass();
				disableTake();

			}

			break;

		case 2:

			scaleAnimation.cancel();

			// A seat that is out is not pulsed.
			if (!leftWon)
				leftTurn.startAnimation(scaleAnimation);

			if (bottomTurn.getAnimation() != null)
				bottomTurn.clearAnimation();

			if (rightTurn.getAnimation() != null)
				rightTurn.clearAnimation();

			if (topTurn.getAnimation() != null)
				topTurn.clearAnimation();

			break;

		case 3:

			scaleAnimation.cancel();

			if (!topWon)
				topTurn.startAnimation(scaleAnimation);

			if (leftTurn.getAnimation() != null)
				leftTurn.clearAnimation();

			if (rightTurn.getAnimation() != null)
				rightTurn.clearAnimation();

			if (bottomTurn.getAnimation() != null)
				bottomTurn.clearAnimation();

			break;

		case 4:

			scaleAnimation.cancel();

			if (!rightWon)
				rightTurn.startAnimation(scaleAnimation);

			if (leftTurn.getAnimation() != null)
				leftTurn.clearAnimation();

			if (bottomTurn.getAnimation() != null)
				bottomTurn.clearAnimation();

			if (topTurn.getAnimation() != null)
				topTurn.clearAnimation();

			break;

		default:

			break;

		}

	}


	/**
	 * Detaches every view in cardImages from its parent; a view that is already detached has no
	 * parent and is skipped. The parent cast holds because addCardImage only adds views to
	 * FrameLayouts.
	 */
	private void removeDealtViews() {
		
		// FLUSH OUT THE OLD VIEWS OF LAST DEALT

		for (int i = 0; i < cardImages.size(); i++) {

			if (((FrameLayout) cardImages.get(i).getParent()) != null) {

				FrameLayout parent = ((FrameLayout) cardImages.get(i)
						.getParent());

				parent.removeView(cardImages.get(i));

			}

		}

	}


    /**
     * Plays a robot attacker for seat 2, 3 or 4. On an empty table it leads one card; otherwise it
     * gathers cards whose rank is on the table, no more than the defender holds. With cards,
     * setAttackStageForRobot puts them on the table and, after delays, nextPlayer is asked to
     * defend. With none, it says Done and either hands the throw-in chance to other seats through
     * finishAttack or ends the bout, depending on player count and who is out.
     */
    private void attackerRobotTurn(int seat) {
        DebugLog.logDurakDebug("AttackerRobotTurn <<<<<<<<");
        logSeat("AttackerRobotTurn", seat);
        ArrayList candidates = new ArrayList();
        candidates.clear();
        switch (seat) {
            case 1:
            default:
                break;
            case 2:
                // An empty attackRanks means this is the opening card of a fight. Seat 2 leads
                // with leftHand[0], so its hand must not be empty here.
                if (attackRanks.isEmpty()) {
                    // Seat 2 leads the first card of its sorted hand.
                    candidates.add(leftHand.get(0));
                } else {
                    for (int i = 0; i < leftHand.size(); i++) {
                        if (attackRanks.contains(getCardNumber(leftHand.get(i)))) {
                            // A defender with no cards left ends the bout at once.
                            if (getQueueSize(nextPlayer) == 0) {
                                finishPlayerPress();
                                return;
                            }
                            // Keeps adding while fewer cards are chosen than the defender holds.
                            // For example, a defender with 2 cards facing three matching cards
                            // gets only the first two.
                            if (getQueueSize(nextPlayer) > candidates.size()) {
                                candidates.add(leftHand.get(i));
                            }
                        }
                    }
                }
                if (candidates.isEmpty()) {
                    cardPlaced[1] = false;
                    cardPlaced[0] = false;
                    // With two players there is nobody else to throw in, so the bout ends.
                    if (playerCount == 2) {
                        finishPlayerPress();
                        break;
                    } else if (playerCount == 3) {
                        // With three players and only the pre-listed seat 4 out, the seat that is
                        // neither attacker nor defender may throw in. That is seat 1 when seat 3
                        // defends, and seat 3 otherwise.
                        if (winnerOrder.size() == 1) {
                            if (3 == nextPlayer) {
                                finishAttack(1, 0);
                                break;
                            } else {
                                finishAttack(3, 0);
                                break;
                            }
                        } else if (winnerOrder.size() == 2) {
                            finishPlayerPress();
                            break;
                        } else {
                            break;
                        }
                    } else if (bottomWon && rightWon) {
                        finishPlayerPress();
                        break;
                    } else if (bottomWon && !rightWon) {
                        showSeatMessage("Done", 2);
                        finishAttack(4, 0);
                        break;
                    } else if (!bottomWon && rightWon) {
                        showSeatMessage("Done", 2);
                        finishAttack(1, 0);
                        break;
                    } else if (!bottomWon && !rightWon) {
                        showSeatMessage("Done", 2);
                        finishAttack(4, 1);
                        break;
                    }
                } else {

                    // Moves the chosen cards from leftHand to the table with an animation.
                    setAttackStageForRobot(candidates, 2);
                    // One second later a seat is pulsed, and 1500 ms after that defendAsRobot runs
                    // for nextPlayer as it stands at that moment.
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            highlightPlayer(3);
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    defendAsRobot(attackCards, defenceCards, nextPlayer);

                                }
                            }, 1500);
                        }
                    }, 1000);

                    return;
                }
                break;
            case 3:
                // Seat 3 leads the first card of its sorted hand, the same rule as seat 2.
                if (attackRanks.isEmpty()) {
                    candidates.add(topHand.get(0));
                } else {
                    for (int i = 0; i < topHand.size(); i++) {
                        if (attackRanks.contains(getCardNumber(topHand.get(i)))) {
                            if (attackRanks.contains(getCardNumber(topHand.get(i)))) {
                                if (getQueueSize(nextPlayer) == 0) {
                                    finishPlayerPress();
                                    return;
                                }
                                if (getQueueSize(nextPlayer) > candidates.size()) {
                                    candidates.add(topHand.get(i));
                                }
                            }
                        }
                    }
                }
                if (candidates.isEmpty()) {
                    cardPlaced[1] = false;
                    cardPlaced[0] = false;
                    if (playerCount == 2) {
                        finishPlayerPress();
                        break;
                    } else if (playerCount == 3) {
                        if (winnerOrder.size() == 1) {
                            if (2 == nextPlayer) {
                                finishAttack(1, 0);
                                break;
                            } else {
                                finishAttack(2, 0);
                                break;
                            }
                        } else if (winnerOrder.size() == 2) {
                            finishPlayerPress();
                            break;
                        } else {
                            break;
                        }
                    } else if (playerCount == 4) {
                        // Seat 3 checks seat 2 (leftWon) and seat 1 (bottomWon) before
                        // choosing who finishAttack gets.
                        if (leftWon && bottomWon) {
                            finishPlayerPress();
                            break;
                        } else if (!leftWon && bottomWon) {
                            showSeatMessage("Done", 3);
                            finishAttack(2, 0);
                            break;
                        } else if (leftWon && !bottomWon) {
                            showSeatMessage("Done", 3);
                            finishAttack(1, 0);
                            break;
                        } else if (!leftWon && !bottomWon) {
                            showSeatMessage("Done", 3);
                            finishAttack(2, 1);
                            break;
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                } else {
                    setAttackStageForRobot(candidates, 3);
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            highlightPlayer(4);
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    defendAsRobot(attackCards, defenceCards, nextPlayer);
                                }
                            }, 1500);
                        }
                    }, 1000);

                    // Every path of case 3 ends in break or return, so control never falls through
                    // into case 4. Any new path added here needs its own break.
                    return;
                }
            case 4:
                // Seat 4 leads the first card in its sorted hand whose rank also appears in the
                // player's hand, or its first card if none does. For example, if right holds c-9
                // and k-12 and the player holds l-12, then k-12 leads.
                if (attackRanks.isEmpty()) {
                    for (int i = 0; i <= rightHand.size() - 1; i++) {
                        for (int j = 0; j <= bottomHand.size() - 1; j++) {
                            if (getCardNumber(bottomHand.get(j)) == getCardNumber(rightHand.get(i))) {
                                candidates.add(rightHand.get(i));
                                break;
                            }
                        }
                        if (!candidates.isEmpty()) {
                            break;
                        }
                    }
                    if (candidates.isEmpty()) {
                        candidates.add(rightHand.get(0));
                    }
                } else {
                    for (int i = 0; i < rightHand.size(); i++) {
                        if (attackRanks.contains(getCardNumber(rightHand.get(i)))) {
                            if (attackRanks.contains(getCardNumber(rightHand.get(i)))) {
                                if (getQueueSize(nextPlayer) == 0) {
                                    finishPlayerPress();
                                    return;
                                }
                                if (getQueueSize(nextPlayer) > candidates.size()) {
                                    candidates.add(rightHand.get(i));
                                }
                            }
                        }
                    }
                }
                if (candidates.isEmpty()) {
                    cardPlaced[1] = false;
                    cardPlaced[0] = false;
                    if (playerCount == 2) {
                        finishPlayerPress();
                        break;
                    } else if (playerCount != 3) {
                        if (playerCount == 4) {
                            // Seat 4 checks seat 2 (leftWon) and seat 3 (topWon) before
                            // choosing who finishAttack gets.
                            if (leftWon && topWon) {
                                finishPlayerPress();
                                break;
                            } else if (!leftWon && topWon) {
                                showSeatMessage("Done", 4);
                                finishAttack(2, 0);
                                break;
                            } else if (leftWon && !topWon) {
                                showSeatMessage("Done", 4);
                                finishAttack(3, 0);
                                break;
                            } else if (!leftWon && !topWon) {
                                showSeatMessage("Done", 4);
                                finishAttack(2, 3);
                                break;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                } else {
                    // Seat 4's attack goes to nextPlayer after 2.5 s; for seat 1 that is the
                    // take option and the highlight.
                    setAttackStageForRobot(candidates, 4);
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            defendAsRobot(attackCards, defenceCards, nextPlayer);
                        }
                    }, 2500);
                    return;
                }
        }
    }


    /**
     * Tops up each active hand to six cards from the front of deck, visiting seats clockwise once
     * starting from the attacker. The attacker therefore draws first when the deck runs short.
     * Each drawn card is removed from deck and flown from the deck label to that seat.
     */
    private void dealCardsToSeats() {
        DebugLog.logDurakTrace("GiveSixCardsToBelowSixCardUses <<<<<<<<");
        int limit = 4;
        int cnt = 0;
        int wrappedAround = 0;
        // Walk the seats from the current player, wrapping after seat 4 back to seat 1.
        for (int i = currentPlayer2; i <= limit; i++) {
            ++cnt;
            // wrappedAround is set after seat 4, and returning to the start seat then stops the
            // walk. For example, attacker 3 visits 3, 4, 1 and 2 and stops at 3.
            if ((wrappedAround != 0) && (i == currentPlayer2)) {
                break;
            }
            switch (i) {

                case 1:
                    // Seats that have gone out get no cards. That is bottomWon here, and
                    // leftWon, topWon and rightWon for seats 2 to 4.
                    if (bottomHand.size() < 6 && !bottomWon) {
                        Log.e("isBottomwin = ", "" + bottomWon);
                        if (deck != null) {
                            Log.e(">>>>>>>>>>> Card Size <<<<<<<<<<<<", "Seat- " + i + " size = " + deck.size());
                            int sz = 0;

                            // Counts the values a from 1 to 6 that exceed the hand size, which is
                            // 6 minus the size: a hand of 4 gives 2 draws.
                            for (int a = 1; a <= 6; a++) {
                                sz = a > bottomHand.size() ? sz + 1 : sz;
                            }

                            for (int k = 1; k <= sz; k++) {
                                // Stops drawing for this seat once the deck is empty; later seats
                                // then also get nothing.
                                if (!deck.isEmpty()) {
                                    bottomHand.add(deck.get(0));
                                    try {
                                        DebugLog.logCardDetails("card :- " + deck.get(0) + "  == Bottom ==  Last Pos = " + deck.size());
                                    } catch (Exception ignored) {
                                        ignored.getStackTrace();
                                    }
                                    deck.remove(deck.get(0));
                                    // k staggers the animations: this seat's k-th card starts k ×
                                    // 100 ms later.
                                    distributeCardAnimation(1, k);
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    break;

                case 2:
                    if (leftHand.size() < 6 && !leftWon) {
                        if (deck != null) {
                            Log.e(">>>>>>>>>>> Card Size <<<<<<<<<<<<", "Seat- " + i + " size = " + deck.size());
                            int sz = 0;

                            for (int a = 1; a <= 6; a++) {
                                sz = a > leftHand.size() ? sz + 1 : sz;
                            }

                            for (int k = 1; k <= sz; k++) {
                                if (!deck.isEmpty()) {
                                    leftHand.add(deck.get(0));
                                    try {
                                        DebugLog.logCardDetails("card :- " + deck.get(0) + "  == Left ==  Last Pos = " + deck.size());
                                    } catch (Exception ignored) {
                                        ignored.getStackTrace();
                                    }
                                    updateCounts();

                                    deck.remove(deck.get(0));
                                    distributeCardAnimation(2, k);
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    break;

                case 3:
                    if (topHand.size() < 6 && !topWon) {
                        if (deck != null) {
                            Log.e(">>>>>>>>>>> Card Size <<<<<<<<<<<<", "Seat- " + i + " size = " + deck.size());
                            int sz = 0;
                            for (int a = 1; a <= 6; a++) {
                                sz = a > topHand.size() ? sz + 1 : sz;
                            }
                            for (int k = 1; k <= sz; k++) {
                                if (!deck.isEmpty()) {
                                    topHand.add(deck.get(0));
                                    try {
                                        DebugLog.logCardDetails("card :- " + deck.get(0) + "  == Top ==  Last Pos = " + deck.size());
                                    } catch (Exception ignored) {
                                        ignored.getStackTrace();
                                    }
                                    updateCounts();
                                    deck.remove(deck.get(0));
                                    distributeCardAnimation(3, k);
                                } else {
                                    break;
                                }
                            }

                        }
                    }
                    break;

                case 4:
                    Log.e("Is Right Win = ", "" + rightWon);
                    if (rightHand.size() < 6 && !rightWon) {
                        if (deck != null) {
                            Log.e(">>>>>>>>>>> Card Size <<<<<<<<<<<<", "Seat- " + i + " size = " + deck.size());
                            int sz = 0;
                            for (int a = 1; a <= 6; a++) {
                                sz = a > rightHand.size() ? sz + 1 : sz;
                            }

                            for (int k = 1; k <= sz; k++) {
                                if (!deck.isEmpty()) {
                                    rightHand.add(deck.get(0));
                                    try {
                                        DebugLog.logCardDetails("card :- " + deck.get(0) + "  == Right ==  Last Pos = " + deck.size());
                                    } catch (Exception ignored) {
                                        ignored.getStackTrace();
                                    }
                                    updateCounts();
                                    deck.remove(deck.get(0));
                                    distributeCardAnimation(4, k);
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    break;
            }

            // Setting i to 0 makes the loop's i++ continue at seat 1.
            if (i == 4) {
                i = 0;
                wrappedAround = 1;
            }
        }
    }


    /**
     * Flies a face-down card from the deck label to the seat's avatar in 500 ms, after a wait of
     * delay × 100 ms. On end it removes the temporary card views and redraws that seat's hand and
     * the deck counter. The trailing setAllUserCards(0) redraws every hand at once from the lists,
     * which already hold the new cards.
     */
    private void distributeCardAnimation(int seat, int delay) {
        DebugLog.logDurakTrace("DistributeSixCardsToSeatAnimation <<<<<<<<");
        int[] location = new int[2];
        deckCountLabel.getLocationOnScreen(location);
        int startLeft = location[0];
        int startTop = location[1];
        ImageView image = new ImageView(this);
        switch (seat) {
            case 1:
                location = new int[2];
                bottomAvatar.getLocationOnScreen(location);
                int endLeft = location[0];
                int endTop = location[1];
                // Screen-coordinate deltas from the deck label to the avatar.
                TranslateAnimation translateAnimation = new TranslateAnimation(0, endLeft - startLeft, 0, endTop - startTop);
                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(false);
                translateAnimation.setStartOffset(delay * 100);
                // Zone 11 always shows a card back in deckFrame, so the code k-1 is not used for
                // the image.
                ImageView imageView = addCardImage(11, "k-1");
                imageView.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        AppState.handleCardAnimationStart();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        removeDealtViews();
                        setAllUserCards(1);
                        cardCountText.setText("" + deck.size());
                        if (deck.size() == 0) {
                            cardCountText.setVisibility(View.GONE);
                            deckCountLabel.setVisibility(View.GONE);
                        }
                        cardCountText.bringToFront();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;
            case 2:
                location = new int[2];
                leftAvatar.getLocationOnScreen(location);
                endLeft = location[0];
                endTop = location[1];

                translateAnimation = new TranslateAnimation(0, endLeft - startLeft, 0, endTop - startTop);
                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(false);
                translateAnimation.setStartOffset(delay * 100);

                imageView = addCardImage(11, "k-1");
                imageView.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        AppState.handleCardAnimationStart();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        removeDealtViews();
                        setAllUserCards(2);
                        cardCountText.setText("" + deck.size());
                        if (deck.size() == 0) {
                            cardCountText.setVisibility(View.GONE);
                            deckCountLabel.setVisibility(View.GONE);
                        }
                        cardCountText.bringToFront();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;
            case 3:
                location = new int[2];
                topAvatar.getLocationOnScreen(location);
                endLeft = location[0];
                endTop = location[1];

                translateAnimation = new TranslateAnimation(0, endLeft - startLeft, 0, endTop - startTop);
                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(false);
                translateAnimation.setStartOffset(delay * 100);

                imageView = addCardImage(11, "k-1");
                imageView.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                          AppState.handleCardAnimationStart();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        removeDealtViews();
                        setAllUserCards(3);
                        cardCountText.setText("" + deck.size());
                        if (deck.size() == 0) {
                            cardCountText.setVisibility(View.GONE);
                            deckCountLabel.setVisibility(View.GONE);
                        }
                        cardCountText.bringToFront();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;
            case 4:
                location = new int[2];
                rightAvatar.getLocationOnScreen(location);
                endLeft = location[0];
                endTop = location[1];

                translateAnimation = new TranslateAnimation(0, endLeft - startLeft, 0, endTop - startTop);
                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(false);
                translateAnimation.setStartOffset(delay * 100);
                imageView = addCardImage(11, "k-1");
                imageView.startAnimation(translateAnimation);

                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        AppState.handleCardAnimationStart();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        removeDealtViews();
                        setAllUserCards(4);
                        cardCountText.setText("" + deck.size());
                        if (deck.size() == 0) {
                            cardCountText.setVisibility(View.GONE);
                            deckCountLabel.setVisibility(View.GONE);
                        }
                        cardCountText.bringToFront();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;
        }
        setAllUserCards(0);
    }


    /**
     * Clears the table for a new bout. Slot indices go to 0, slot 0 is shown with a card back as
     * the drop target, and the other table images are cleared. Buttons are hidden and the throw-in
     * flags are cleared.
     */
    private void resetFightStage() {
        DebugLog.logDurakDebug("ResetFightStage <<<<<<<<");
        attackSlotIndex = 0;
        coverSlotIndex = 0;
        attackSlot0.setVisibility(View.VISIBLE);
        attackSlot1.setVisibility(View.GONE);
        attackSlot2.setVisibility(View.GONE);
        attackSlot3.setVisibility(View.GONE);
        attackSlot4.setVisibility(View.GONE);
        attackSlot5.setVisibility(View.GONE);

        attackCardImage0.setVisibility(View.VISIBLE);
        attackCardImage0.setImageResource(R.drawable.card);
        attackCardImage1.setImageResource(0);
        attackCardImage2.setImageResource(0);
        attackCardImage3.setImageResource(0);
        attackCardImage4.setImageResource(0);
        attackCardImage5.setImageResource(0);

        defenceCardImage0.setImageResource(0);
        defenceCardImage1.setImageResource(0);
        defenceCardImage2.setImageResource(0);
        defenceCardImage3.setImageResource(0);
        defenceCardImage4.setImageResource(0);
        defenceCardImage5.setImageResource(0);

        takeButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        passButton.setVisibility(View.GONE);
        // The fields get new list objects. Runnables posted earlier with the old lists as
        // arguments, such as pending defendAsRobot calls, keep reading the old ones.
        attackRanks = new ArrayList<>();
        attackRanks.clear();
        attackCards = new ArrayList<>();
        attackCards.clear();
        defenceCards = new ArrayList<>();
        defenceCards.clear();
        cardPlaced[1] = false;
        cardPlaced[0] = false;
    }


    /**
     * Rebuilds hand views from the hand lists. Seat 1 is drawn face up in bottomHandLayout with
     * this screen as touch listener, and seats 2 to 4 as card backs; seat 0 rebuilds all four.
     * Each list is sorted in place first, so list order and view order match.
     */
    private void setAllUserCards(int seat) {
        DebugLog.logDurakTrace("SetAllUserCards <<<<<<<<");
        int maxWidth = scaleHeight(180);

        int scaledWidth = scaleHeight(46);
        int scaledHeight = scaleHeight(65);

        FrameLayout.LayoutParams layoutParams;
        if (seat == 1 || seat == 0) {
            bottomHand = sortCards(bottomHand);
            bottomHandLayout.removeAllViews();

            int maxWidth1 = scaleHeight(952);
            // Spacing is the scaled 952 split into size + 1 parts, capped at a scaled 90. If
            // scaleHeight returned its input, 6 cards would give 952 / 7 = 136, capped to 90, and
            // 12 cards would give 73, so larger hands overlap more.
            int i_size = maxWidth1 / (bottomHand.size() + 1);

            i_size = i_size < scaleHeight(90) ? i_size : scaleHeight(90);
            // A fresh array, so views from the previous layout no longer match in onTouch.
            bottomCardViews = new ImageView[52];
            for (int i = 0; i <= bottomHand.size() - 1; i++) {
                cardImageTwo = new ImageView(this);

                layoutParams = new FrameLayout.LayoutParams(scaleHeight(100), scaleWidth(145), Gravity.BOTTOM);
                layoutParams.leftMargin = i_size * i;
                cardImageTwo.setLayoutParams(layoutParams);
                // The id is the seat digit followed by the index, parsed as an int: the player's
                // fourth card (i = 3) gets 13, and the left seat's first card gets 20.
                cardImageTwo.setId(Integer.parseInt("1" + i));
                bottomHandLayout.addView(cardImageTwo);
                bottomCardViews[i] = cardImageTwo;

                cardImageTwo.setImageResource(getDrawableId(bottomHand.get(i)));
                cardImageTwo.setOnTouchListener(PlayScreen.this);

            }
        }
        if (seat == 2 || seat == 0) {
            //Set left hand cards.
            bottomFrame.removeAllViews();
            leftHand = sortCards(leftHand);
            // Robot cards share a scaled width of 180; six cards are 180 / 7 = 25 apart if scaling
            // leaves the number as it is.
            int overlap = maxWidth / (leftHand.size() + 1);
            cardBackImages = new ImageView[52];
            for (int i = 0; i <= leftHand.size() - 1; i++) {
                cardImageTwo = new ImageView(this);
                layoutParams = new FrameLayout.LayoutParams(scaledWidth, scaledHeight);
                layoutParams.leftMargin = overlap * i;
                layoutParams.bottomMargin = scaleWidth(8);
                cardImageTwo.setLayoutParams(layoutParams);
                cardImageTwo.setId(Integer.parseInt("2" + i));
                bottomFrame.addView(cardImageTwo);
                cardBackImages[i] = cardImageTwo;
                cardImageTwo.setImageResource(R.drawable.card);
            }
        }
        if (seat == 3 || seat == 0) {
            //Set top hand cards.
            meldHolderThree.removeAllViews();
            topHand = sortCards(topHand);
            cardImages2 = new ImageView[52];
            int overlap = maxWidth / (topHand.size() + 1);
            for (int i = 0; i <= topHand.size() - 1; i++) {
                cardImageTwo = new ImageView(this);
                layoutParams = new FrameLayout.LayoutParams(scaledWidth, scaledHeight);
                layoutParams.leftMargin = overlap * i;
                layoutParams.bottomMargin = scaleWidth(8);
                cardImageTwo.setLayoutParams(layoutParams);
                cardImageTwo.setId(Integer.parseInt("3" + i));
                meldHolderThree.addView(cardImageTwo);
                cardImages2[i] = cardImageTwo;
                cardImageTwo.setImageResource(R.drawable.card);
            }
        }

        if (seat == 4 || seat == 0) {
            //Set right hand cards.
            meldHolderFour.removeAllViews();
            rightHand = sortCards(rightHand);
            rightCardViews = new ImageView[52];

            int overlap = maxWidth / (rightHand.size() + 1);
            for (int i = 0; i <= rightHand.size() - 1; i++) {
                cardImageTwo = new ImageView(this);
                layoutParams = new FrameLayout.LayoutParams(scaledWidth, scaledHeight);
                layoutParams.leftMargin = overlap * i;
                layoutParams.bottomMargin = scaleWidth(8);
                cardImageTwo.setLayoutParams(layoutParams);
                cardImageTwo.setId(Integer.parseInt("4" + i));
                meldHolderFour.addView(cardImageTwo);
                rightCardViews[i] = cardImageTwo;
                cardImageTwo.setImageResource(R.drawable.card);
            }
        }
    }


	/**
	 * Handles the pass, take and done buttons, the side menu, the sound and vibrate
	 * toggles, the help panel and the player's avatar.
	 */
	@Override
	public void onClick(View v) {
		DebugLog.log("OnClick <<<<<<<<");
		SoundManager.playClick();
		// Pass is only shown while the player attacks, because enablePass checks that
		// currentPlayer2 is 1. The defence goes to nextSeat of the attacker, which is asked to
		// answer after 1500 ms, and drags stop.
		if(v == passButton){//Pass Button
			DebugLog.log("Pass Click <<<<<<<<");
			disablePass();
			
			showSeatMessage("Pass", 1);
			nextPlayer = nextSeat(currentPlayer2);
			highlightPlayer(nextPlayer);
			delayHandler.postDelayed(new Runnable() {												
				@Override
				public void run() {
					defendAsRobot(attackCards, defenceCards, nextPlayer);
				}
			}, 1500);
			canAttack = false;
			isDefenceTurn = false;
			bottomTurn.clearAnimation();
		}else if(v == takeButton){//Take Button
			// The table goes into bottomHand; animateToSeat then calls checkRoundOver(false), so
			// the same attacker leads the next bout.
			showSeatMessage("I Take", 1);
			DebugLog.log("I Take Click <<<<<<<<");
			takeCards(1);
			disableTake();
			canAttack = false;
			isDefenceTurn = false;
		}else if(v == doneButton){//Done Button
			// Done from the attacker either ends the bout or offers throw-ins. Done from a
			// throw-in seat either passes back to the defender or ends the bout.
			DebugLog.log("Done Click <<<<<<<<");
			showSeatMessage("Done", 1);
			if(1 == currentPlayer2){
				if(!isDefenceTurn){
					// Two players: no one else can throw in, so the bout ends.
					if(playerCount == 2){
						finishPlayerPress();
					}
					else if(playerCount == 3){
						// Three players: a full table ends the bout; otherwise the seat that is
						// neither the player nor the defender is asked to throw in.
						if(2 == nextPlayer){
							if(attackCards.size() == 6 && defenceCards.size() == 6){
								finishPlayerPress();
							}else{
								finishAttack(3, 0);
							}
						}else if(3 == nextPlayer){
							if(attackCards.size() == 6 && defenceCards.size() == 6){
								finishPlayerPress();
							}else{
								finishAttack(2, 0);
							}
						}
					}
					else{
						// Four players: a full table ends the bout; otherwise seat 3 and then seat
						// 4 are asked to throw in.
						if(attackCards.size() == 6 && defenceCards.size() == 6){
							finishPlayerPress();
						}else{
							finishAttack(3, 4);
						}
					}
				}
			}else{
				// The player was a throw-in seat. If both throw-in flags are set, the bout ends;
				// otherwise the defender is asked again after 1500 ms.
				if(!isDefenceTurn){
					if(cardPlaced[0] && cardPlaced[1]){
						finishPlayerPress();
					}else{
						highlightPlayer(nextPlayer);
						delayHandler.postDelayed(new Runnable() {												
							@Override
							public void run() {
								defendAsRobot(attackCards, defenceCards, nextPlayer);
							}
						}, 1500);
					}
				}	
			}
			// Drags stop and Done hides, whichever branch ran.
			canAttack = false;
			isDefenceTurn = false;
			disableDone();
		}else if(v == backButton){
			// Slides the settings menu in or out, depending on whether it is showing.
			if(meldFrameFive.getVisibility() == View.VISIBLE){
				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), com.welritia.durak.R.anim.slide_in_left1);
				meldFrameFive.startAnimation(animation);
				meldFrameFive.setVisibility(View.GONE);
			}else{
				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), com.welritia.durak.R.anim.slide_in_right1);
				meldFrameFive.startAnimation(animation);
				meldFrameFive.setVisibility(View.VISIBLE);
				meldFrameFive.bringToFront();
			}
		}else if(v == backMenuClose){
			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), com.welritia.durak.R.anim.slide_in_left1);
			meldFrameFive.startAnimation(animation);
			meldFrameFive.setVisibility(View.GONE);
		}else if(v == exitButton){
			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), com.welritia.durak.R.anim.slide_in_left1);
			meldFrameFive.startAnimation(animation);
			meldFrameFive.setVisibility(View.GONE);
			showConfirmDialog("Exit", "Are You Sure want to exit ? ");
		}else if(v == playerRowTwo){//Sound
			// Flips the stored sound preference and SoundManager.soundOff together, and swaps the
			// icon to match the new state.
			if(PreferenceManager.isSoundOff()){
				playerRowTwo.setBackgroundResource(com.welritia.durak.R.drawable.sound_button);
				SoundManager.soundOff = false;
				PreferenceManager.setSoundOff(false);	
			}else{
				playerRowTwo.setBackgroundResource(com.welritia.durak.R.drawable.sound_offs);
				SoundManager.soundOff = true;
				PreferenceManager.setSoundOff(true);
			}
		}else if(v == playerRowThree){//Vibrate
			if(PreferenceManager.isVibrateOn()){
				PreferenceManager.setVibrateOn(false);
				playerRowThree.setBackgroundResource(com.welritia.durak.R.drawable.vibrate_button);
			}else{
				PreferenceManager.setVibrateOn(true);
				playerRowThree.setBackgroundResource(com.welritia.durak.R.drawable.vibrate_buttonon);
			}
		}else if(v == helpButton){
			// Closes the menu and shows the table info for 4 s. The hide is posted on
			// delayHandler, so a purge of that handler leaves the panel up until exitButton2 is
			// pressed.
			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), com.welritia.durak.R.anim.slide_in_left1);
			meldFrameFive.startAnimation(animation);
			meldFrameFive.setVisibility(View.GONE);
			helpPanel.setVisibility(View.VISIBLE);
			delayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					helpPanel.setVisibility(View.GONE);
				}
			}, 4000);
		}else if(v == exitButton2){
			helpPanel.setVisibility(View.GONE);
		}else if(v == bottomAvatar){
			// Opens the player's profile, marking that it was opened from a game.
			Intent userProfile = new Intent(getApplication(),Activity_Profile.class);
			userProfile.putExtra("uid", PreferenceManager.getUserId());
			userProfile.putExtra("isFromPlaying", true);
			startActivity(userProfile);
			overridePendingTransition(com.welritia.durak.R.anim.from_righttoleft2, com.welritia.durak.R.anim.none);
		}
	}


	/**
	 * Shows the Yes/No exit dialog, pausing the new-game countdown if it is running. Yes charges
	 * the mode's bet while betPending is set, counts the exit, stops the bonus timer, finishes the
	 * screen and notifies Dashboard.handler. No or close restart the countdown from the seconds
	 * left and refresh the bet label.
	 */
	private void showConfirmDialog(String title ,String msg) {		
		betPending = true;
		// The countdown only runs while canPlay is set; countdownSeconds keeps the time left for
		// the No button.
		if(canPlay && countdownTimer != null && countdownSeconds > 0){
			countdownTimer.cancel();
		}
		
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), com.welritia.durak.R.anim.slide_in_left1);
		meldFrameFive.startAnimation(animation);
		meldFrameFive.setVisibility(View.GONE);
		
		// Dismisses and drops any earlier dialog held in exitDialog, so only one is up. The
		// condition reduces to exitDialog != null.
		if(exitDialog != null || (exitDialog !=null && exitDialog.isShowing()))
		{				
			if(exitDialog.isShowing()){
				exitDialog.dismiss();
			}
			exitDialog = null;
		}
		
		exitDialog = new Dialog(this, com.welritia.durak.R.style.Theme_Transparent);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.getWindow().getAttributes().windowAnimations =com.welritia.durak.R.style.DialogAnimation;
		exitDialog.setContentView(com.welritia.durak.R.layout.dialog);
		
		TextView tvtitle = (TextView) exitDialog.findViewById(com.welritia.durak.R.id.tvTitle);
		// Size unit 0 is TypedValue.COMPLEX_UNIT_PX, so text sizes here are raw pixels from
		// scaleHeight.
		tvtitle.setTextSize(0, scaleHeight(36));
		tvtitle.setTypeface(gameSettings.typeface);
		tvtitle.setText(title);
		
		FrameLayout.LayoutParams mainpopup_Params = (FrameLayout.LayoutParams) exitDialog.findViewById(com.welritia.durak.R.id.mainpopup).getLayoutParams();
		mainpopup_Params.height = scaleWidth(550);
		mainpopup_Params.width = scaleHeight(900);
		
		TextView tvMessage = (TextView) exitDialog.findViewById(com.welritia.durak.R.id.tvMessage);
		tvMessage.setTypeface(gameSettings.typeface);
		tvMessage.setTextSize(0, scaleHeight(32));
		
		
		Button button1 = (Button) exitDialog.findViewById(com.welritia.durak.R.id.button1);
		button1.setBackgroundResource(com.welritia.durak.R.drawable.yes_button);
		button1.setVisibility(View.VISIBLE);
		
		Button button2 =  (Button) exitDialog.findViewById(com.welritia.durak.R.id.button2);
		button2.setBackgroundResource(com.welritia.durak.R.drawable.no_button);
		button2.setVisibility(View.VISIBLE);
		
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) exitDialog.findViewById(com.welritia.durak.R.id.button1).getLayoutParams();
		params1.height = scaleWidth(70);
		params1.width = scaleHeight(200);
		
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) exitDialog.findViewById(com.welritia.durak.R.id.button2).getLayoutParams();
		params2.height = scaleWidth(70);
		params2.width = scaleHeight(200);
		
		Button btnCancel = (Button) exitDialog.findViewById(com.welritia.durak.R.id.closebtn);
		// The close button is hidden in this dialog, which leaves only Yes and No.
		btnCancel.setVisibility(View.GONE);
		
		FrameLayout.LayoutParams close_Params = (FrameLayout.LayoutParams) exitDialog.findViewById(com.welritia.durak.R.id.closebtn).getLayoutParams();
		close_Params.height = scaleWidth(100);
		close_Params.width = scaleHeight(100);
		close_Params.topMargin = scaleWidth(35);
		close_Params.rightMargin = scaleHeight(10);
		
		FrameLayout.LayoutParams msgParams = (FrameLayout.LayoutParams) exitDialog.findViewById(com.welritia.durak.R.id.tvMessage).getLayoutParams();
		msgParams.topMargin = scaleWidth(30);
		msgParams.width = scaleHeight(710);
		
		FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) exitDialog.findViewById(com.welritia.durak.R.id.llButtons).getLayoutParams();
		buttonParams.bottomMargin = scaleWidth(25);
		
		tvMessage.setText(msg);
		button1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
				// Leaving while a bet is pending costs the bet
				if(betPending){
					if(canAddToTable){
						PreferenceManager.setChips(PreferenceManager.getChips()-PreferenceManager.getPassingBetAmount());
					}else{
						PreferenceManager.setChips(PreferenceManager.getChips()-PreferenceManager.getThrowInBet());
					}
				}
				betPending = false;
				SoundManager.playClick();
	    		exitDialog.dismiss();
				// Every fifth exit also notifies the dashboard
				if(PreferenceManager.getExitCount()%5 == 0){
					// The exit count is read before it is incremented. Counts 0, 5, 10 … send
					// message 1818, and every exit adds one.
					Message message = new Message();
					message.what = 1818;
					Dashboard.handler.sendMessage(message);
					PreferenceManager.setExitCount(PreferenceManager.getExitCount()+1);
				}else{
					PreferenceManager.setExitCount(PreferenceManager.getExitCount()+1);
				}
				// Stops the bonus timer so it does not keep ticking after the screen finishes; its
				// remaining time stays in AppState.
				stopBonusTimer();
				finish();
				overridePendingTransition(com.welritia.durak.R.anim.none, com.welritia.durak.R.anim.to_lefttoright);
				if(Dashboard.handler!=null){
					Message message = new Message();
					message.what = 4171;
					Dashboard.handler.sendMessage(message);
				}
				if(Dashboard.handler!=null){
					Message message = new Message();
					message.what = 147852;
					Dashboard.handler.sendMessage(message);
				}				
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			SoundManager.playClick();
			if(betPending){
				// Restarts the countdown from the seconds left; for example, 3 stored seconds give
				// a new 3-second timer.
				if(canPlay){			
					startCountdown(countdownSeconds);
				}
				if(canAddToTable){
					betAmountText.setText(""+PreferenceManager.getPassingBetAmount());
				}else{
					betAmountText.setText(""+PreferenceManager.getThrowInBet());
				}
			}
			betPending = false;
			exitDialog.dismiss();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			SoundManager.playClick();
			
			if(betPending){
				if(canPlay){
					startCountdown(countdownSeconds);
				}
				if(canAddToTable){
					betAmountText.setText(""+PreferenceManager.getPassingBetAmount());
				}else{
					betAmountText.setText(""+PreferenceManager.getThrowInBet());
				}
			}
			betPending = false;
			exitDialog.dismiss();
			}
		});	 
			
	    if(!isFinishing())
	    	exitDialog.show();
	}
	

	/**
	 * Shown when the player goes out while fewer than three seats are out. Yes ranks the remaining
	 * seats and opens the winner screen. No or close clear winDialogOpen and start the next bout
	 * with nextPlayer attacking.
	 */
	private void showWinnerDialog(String title, String msg) {	
	    // Stops all turn-ring pulses while the dialog is up.
	    bottomTurn.clearAnimation();
	    leftTurn.clearAnimation();
	     topTurn.clearAnimation(); 
	     rightTurn.clearAnimation();
					
			if(exitDialog != null || (exitDialog !=null && exitDialog.isShowing()))
			{				
				if(exitDialog.isShowing()){
					exitDialog.dismiss();
				}
				exitDialog = null;
			}
			exitDialog = new Dialog(this, com.welritia.durak.R.style.Theme_Transparent);
			exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			exitDialog.getWindow().getAttributes().windowAnimations =com.welritia.durak.R.style.DialogAnimation;
			exitDialog.setContentView(com.welritia.durak.R.layout.dialog);
			
			TextView tvtitle = (TextView) exitDialog.findViewById(com.welritia.durak.R.id.tvTitle);
			tvtitle.setTextSize(0, scaleHeight(36));
			tvtitle.setTypeface(gameSettings.typeface);
			tvtitle.setText(title);
			
			FrameLayout.LayoutParams mainpopup_Params = (FrameLayout.LayoutParams) exitDialog.findViewById(com.welritia.durak.R.id.mainpopup).getLayoutParams();
			mainpopup_Params.height = scaleWidth(550);
			mainpopup_Params.width = scaleHeight(900);
			
			TextView tvMessage = (TextView) exitDialog.findViewById(com.welritia.durak.R.id.tvMessage);
			tvMessage.setTypeface(gameSettings.typeface);
			tvMessage.setTextSize(0, scaleHeight(32));
			
			
			Button button1 = (Button) exitDialog.findViewById(com.welritia.durak.R.id.button1);
			button1.setBackgroundResource(com.welritia.durak.R.drawable.yes_button);
			button1.setVisibility(View.VISIBLE);
			
			Button button2 =  (Button) exitDialog.findViewById(com.welritia.durak.R.id.button2);
			button2.setBackgroundResource(com.welritia.durak.R.drawable.no_button);
			button2.setVisibility(View.VISIBLE);
			
			LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) exitDialog.findViewById(com.welritia.durak.R.id.button1).getLayoutParams();
			params1.height = scaleWidth(70);
			params1.width = scaleHeight(200);
			
			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) exitDialog.findViewById(com.welritia.durak.R.id.button2).getLayoutParams();
			params2.height = scaleWidth(70);
			params2.width = scaleHeight(200);
			
			Button btnCancel = (Button) exitDialog.findViewById(com.welritia.durak.R.id.closebtn);
			// In this dialog the close button is shown and acts like No.
			btnCancel.setVisibility(View.VISIBLE);
			
			FrameLayout.LayoutParams close_Params = (FrameLayout.LayoutParams) exitDialog.findViewById(com.welritia.durak.R.id.closebtn).getLayoutParams();
			close_Params.height = scaleWidth(100);
			close_Params.width = scaleHeight(100);
			close_Params.topMargin = scaleWidth(35);
			close_Params.rightMargin = scaleHeight(10);
			
			FrameLayout.LayoutParams msgParams = (FrameLayout.LayoutParams) exitDialog.findViewById(com.welritia.durak.R.id.tvMessage).getLayoutParams();
			msgParams.topMargin = scaleWidth(30);
			msgParams.width = scaleHeight(710);
			
			FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) exitDialog.findViewById(com.welritia.durak.R.id.llButtons).getLayoutParams();
			buttonParams.bottomMargin = scaleWidth(25);
			
			tvMessage.setText(msg);
			button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					SoundManager.playClick();
		    
	    		exitDialog.dismiss();
	    		// Fill the remaining places with the seats not yet ranked
	    		if(!winnerOrder.contains(1)){
	    			// Seats are added in the order 1, 2, 4, 3, up to four entries. Example with
	    			// three players and winnerOrder [4, 1]: 2 is added, 4 is already present, and
	    			// 3 is added, giving [4, 1, 2, 3].
	    			if(winnerOrder.size() < 4){
	    				winnerOrder.add(1);
	    			}
	    		}
	    		if(!winnerOrder.contains(2)){
	    			if(winnerOrder.size() < 4){
	    				winnerOrder.add(2);
	    			}
	    		}
	    		if(!winnerOrder.contains(4)){
	    			if(winnerOrder.size() < 4){
	    				winnerOrder.add(4);
	    			}
	    		}
	    		if(!winnerOrder.contains(3)){
	    			if(winnerOrder.size() < 4){
	    				winnerOrder.add(3);
	    			}
	    		}
	    		Intent intenGameWinner = new Intent(PlayScreen.this, Activity_GameWinner.class);
	    		intenGameWinner.putIntegerArrayListExtra("WinnerArrayList", winnerOrder);
	    		intenGameWinner.putExtra("NumberOfPlayer",playerCount );
	    		if(canAddToTable){
					intenGameWinner.putExtra("BetAmount",PreferenceManager.getPassingBetAmount());
				}else{
					intenGameWinner.putExtra("BetAmount",PreferenceManager.getThrowInBet());
				}
	    		// The game mode is passed on as well, unlike from the reset button.
	    		intenGameWinner.putExtra("GameMode", gameMode);
	    		startActivity(intenGameWinner);
	    		overridePendingTransition(com.welritia.durak.R.anim.from_righttoleft2, com.welritia.durak.R.anim.none);
	    		// Drops every pending game step before finishing.
	    		delayHandler.removeCallbacksAndMessages(null);
	    		finish();
	    		if(Dashboard.handler!=null){
					Message message = new Message();
					message.what = 147852;
					Dashboard.handler.sendMessage(message);
				}
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			SoundManager.playClick();
			exitDialog.dismiss();
			winDialogOpen = false;
			// Starts the next bout with nextPlayer, then clears the table lists and redraws the
			// table.
			newTurnPlay(nextPlayer);
			attackCards.clear();
			defenceCards.clear();
			setAttackDefenceStage();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			SoundManager.playClick();
			exitDialog.dismiss();
			winDialogOpen = false;
			newTurnPlay(nextPlayer);
			attackCards.clear();
			defenceCards.clear();
			setAttackDefenceStage();
			}
		});	 
			
	    if(!isFinishing())
	    	exitDialog.show();
		
	}

	
	
	/**
	 * Counts down with one-second ticks, showing the seconds in the centre message. canPlay marks
	 * it as running so the exit dialog can pause it. On finish it starts a new game, unless the
	 * exit dialog is still pending.
	 */
	private void startCountdown(final int seconds) {
		canPlay = true;
		countdownTimer = new CountDownTimer(seconds*1000, 1000) {   
            public void onTick(long millisUntilFinished) {
            	Log.e("DATA 4411550 ", (millisUntilFinished/1000)+" Sec.");
            	// This stores the time left, rounded up to whole seconds, so resuming from the exit
            	// dialog runs only what was left. For example, 2500 ms left stores 3.
            	countdownSeconds = (int) (millisUntilFinished/1000) + 1;
            	tooltipFrame.setVisibility(View.VISIBLE);
            	centerMessageText.setVisibility(View.VISIBLE);
            	// The shown number is the whole seconds left. For example, 4500 ms remaining
            	// shows "4", and the last tick, under a second before the deal, shows "0".
            	centerMessageText.setText("New Game Starts in "+(millisUntilFinished/1000)+" Seconds");
            }

            public void onFinish() {
            	// Cleared at the end, so the exit dialog no longer treats the countdown as
            	// running.
            	canPlay = false;
            	tooltipFrame.setVisibility(View.GONE);
            	centerMessageText.setVisibility(View.GONE);
            	// While the exit dialog is up, no game starts; its No button restarts the
            	// countdown from countdownSeconds.
            	if(!betPending){
            		resetRound();
            		if(canAddToTable){
    					betAmountText.setText(""+PreferenceManager.getPassingBetAmount());
    				}else{
    					betAmountText.setText(""+PreferenceManager.getThrowInBet());
    				}
            	}
            }      
	     }.start();
	}

	
	/**
	 * Creates the main handler: message 111 starts the next-game countdown,
	 * message 3480 closes the screen.
	 */
	private void initMessageHandler() {
		DebugLog.log("initHandler <<<<<<<<");
		mainHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				int msgCode = msg.what;
				// Message 111 gives six seconds before the new game starts.
				if(msgCode == 111){
					startCountdown(6);
				}else if(msgCode == 3480){
					stopBonusTimer();
					finish();
					overridePendingTransition(com.welritia.durak.R.anim.none, com.welritia.durak.R.anim.to_lefttoright);
				}
				// Returning false leaves the message unhandled, so the Handler's own handleMessage
				// also runs; on a plain Handler that does nothing.
				return false;
			}
		});
	}


	/**
	 * Counts the round, hides the seat labels and starts a new game.
	 */
	private void resetRound() {
		PreferenceManager.setRoundCount(PreferenceManager.getRoundCount() + 1);
		// The deal restarts from index 0 and its card count from 0 before startNewGame runs.
		dealIndex = 0;
		// dealtCardCount must be 0 for animateDealing to deal all cardsToDeal steps again.
		dealtCardCount = 0;
		leftCountText.setVisibility(View.GONE);
		topCountText.setVisibility(View.GONE);
		rightCountText.setVisibility(View.GONE);
		// The robot counters stay hidden until the deal ends and animateDealing shows them.
		startNewGame();
	}


	// Drags the bottom player's cards and drops them on the attack or defence slots
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    boolean isCurrentPlayer = true;
	    int X = (int) event.getRawX();
	    int Y = (int) event.getRawY();
	    // Checked on every touch event before canAttack, so any touch on a hand card while the
	    // table is full ends the bout.
	    if (defenceCards.size() == 6 && attackCards.size() == 6) {
	        // Table is full: stop input and finish the turn
	        canAttack = false;
	        isDefenceTurn = false;
	        bottomTurn.clearAnimation();
	        isDefenceTurn = false;
	        finishPlayerPress();
	        return true;
	    } else {
	        // Without canAttack the event is refused and the card stays where it is.
	        if (canAttack) {
	            switch (event.getActionMasked()) {
	                case MotionEvent.ACTION_DOWN:
	                    // Remembers the grab offset and places the card under the finger.
	                    dragOffsetX = v.getX() - event.getRawX();
	                    dragOffsetY = v.getY() - event.getRawY();
	                    selectedIndex = 0;
	                    v.setY((event.getRawY() + dragOffsetY));
	                    v.setX((event.getRawX() + dragOffsetX));
	                    selectedIndex = 2;
	                    break;

	                // On release, the drop point decides the move. Any refused drop redraws the
	                // hand with setAllUserCards, which puts the card back in its place.
	                case MotionEvent.ACTION_UP:
	                    selectedIndex = 1;
	                    if (isDefenceTurn) {
	                        // Player is DEFENDING
	                        if (coverSlotIndex < 6) {
	                            // coverSlotIndex is the attack card to cover next, and the drop
	                            // must land on that column. In Passing mode, a drop on the next
	                            // column instead adds a card of the table's rank.
	                            switch (coverSlotIndex) {

	                                // Defend slot 0 (first attack card)
	                                case 0:
	                                    if (containsPoint(attackSlot0, (int) event.getRawX(), (int) event.getRawY())) {
	                                        // Finds the dragged card's index in bottomHand through
	                                        // its view.
	                                        for (int i = 0; i <= bottomCardViews.length - 1; i++) {
	                                            if (bottomCardViews[i] == v) {
	                                                try {
	                                                    // Same suit but higher rank — valid defence
	                                                    if (getCardPrefix(attackCards.get(0)).contentEquals(getCardPrefix(bottomHand.get(i)))
	                                                            && getCardNumber(attackCards.get(0)) < getCardNumber(bottomHand.get(i))) {
	                                                        playDefenceCard(v);
	                                                    // Trump card covers non-trump attack
	                                                    } else if (getCardPrefix(bottomHand.get(i)).contentEquals(trumpSuit)
	                                                            && !getCardPrefix(attackCards.get(0)).contentEquals(trumpSuit)) {
	                                                        playDefenceCard(v);
	                                                    } else {
	                                                        setAllUserCards(1);
	                                                        showSeatMessage("You can't throw in this card", 0);
	                                                    }
	                                                } catch (Exception e) {
	                                                    e.getStackTrace();
	                                                    // attackCards.get(n) throws when slot n holds no
	                                                    // attack card; the bout then ends and the player
	                                                    // says Done.
	                                                    finishPlayerPress();
	                                                    showSeatMessage("Done", 1);
	                                                }
	                                            }
	                                        }
	                                    // Player adds a card of the rank on the table to the next slot
	                                    } else if (containsPoint(attackSlot1, (int) event.getRawX(), (int) event.getRawY()) && canAddToTable) {
	                                        ArrayList<String> bottomAttackCards = new ArrayList<String>();
	                                        // Passing is only allowed while one rank is on the
	                                        // table; a defence card of another rank adds a second
	                                        // rank and stops it. Example: seat 2 leads c-9 and the
	                                        // player drops l-9 on slot 1, so the player becomes
	                                        // attacker and the seat after seat 1 defends.
	                                        if (attackRanks.size() == 1) {
	                                            for (int i = 0; i <= bottomCardViews.length - 1; i++) {
	                                                if (bottomCardViews[i] == v) {
	                                                    if (attackRanks.get(0) == getCardNumber(bottomHand.get(i))) {
	                                                        currentPlayer2 = 1;
	                                                        isDefenceTurn = false;
	                                                        bottomAttackCards.add(bottomHand.get(i));
	                                                        // nextSeat(1) skips seats that are out.
	                                                        nextPlayer = nextSeat(1);
	                                                        playAttackCard(v);
	                                                        // The player is now the attacker, so Pass shows
	                                                        // while Done and Take hide.
	                                                        enablePass();
	                                                        disableDone();
	                                                        disableTake();
	                                                    } else {
	                                                        showSeatMessage("You can't throw in this card", 0);
	                                                        setAllUserCards(1);
	                                                    }
	                                                }
	                                            }
	                                        } else {
	                                            setAllUserCards(1);
	                                        }
	                                    } else {
	                                        setAllUserCards(1);
	                                    }
	                                    break;

	                                // Defend slot 1
	                                case 1:
	                                    if (containsPoint(attackSlot1, (int) event.getRawX(), (int) event.getRawY())) {
	                                        for (int i = 0; i <= bottomCardViews.length - 1; i++) {
	                                            if (bottomCardViews[i] == v) {
	                                                try {
	                                                    if (getCardPrefix(attackCards.get(1)).contentEquals(getCardPrefix(bottomHand.get(i)))
	                                                            && getCardNumber(attackCards.get(1)) < getCardNumber(bottomHand.get(i))) {
	                                                        playDefenceCard(v);
	                                                    } else if (getCardPrefix(bottomHand.get(i)).contentEquals(trumpSuit)
	                                                            && !getCardPrefix(attackCards.get(1)).contentEquals(trumpSuit)) {
	                                                        playDefenceCard(v);
	                                                    } else {
	                                                        showSeatMessage("You can't throw in this card", 0);
	                                                        setAllUserCards(1);
	                                                    }
	                                                } catch (Exception e) {
	                                                    e.getStackTrace();
	                                                    finishPlayerPress();
	                                                    showSeatMessage("Done", 1);
	                                                }
	                                            }
	                                        }
	                                    } else if (containsPoint(attackSlot2, (int) event.getRawX(), (int) event.getRawY()) && canAddToTable) {
	                                        ArrayList<String> bottomAttackCards = new ArrayList<String>();
	                                        if (attackRanks.size() == 1) {
	                                            for (int i = 0; i <= bottomCardViews.length - 1; i++) {
	                                                if (bottomCardViews[i] == v) {
	                                                    if (attackRanks.get(0) == getCardNumber(bottomHand.get(i))) {
	                                                        currentPlayer2 = 1;
	                                                        nextPlayer = nextSeat(1);
	                                                        isDefenceTurn = false;
	                                                        bottomAttackCards.add(bottomHand.get(i));
	                                                        playAttackCard(v);
	                                                        disableTake();
	                                                    } else {
	                                                        showSeatMessage("You can't throw in this card", 0);
	                                                        setAllUserCards(1);
	                                                    }
	                                                }
	                                            }
	                                        } else {
	                                            setAllUserCards(1);
	                                        }
	                                    } else {
	                                        setAllUserCards(1);
	                                    }
	                                    break;

	                                // Defend slot 2
	                                case 2:
	                                    if (containsPoint(attackSlot2, (int) event.getRawX(), (int) event.getRawY())) {
	                                        for (int i = 0; i <= bottomCardViews.length - 1; i++) {
	                                            if (bottomCardViews[i] == v) {
	                                                try {
	                                                    if (getCardPrefix(attackCards.get(2)).contentEquals(getCardPrefix(bottomHand.get(i)))
	                                                            && getCardNumber(attackCards.get(2)) < getCardNumber(bottomHand.get(i))) {
	                                                        playDefenceCard(v);
	                                                    } else if (getCardPrefix(bottomHand.get(i)).contentEquals(trumpSuit)
	                                                            && !getCardPrefix(attackCards.get(2)).contentEquals(trumpSuit)) {
	                                                        playDefenceCard(v);
	                                                    } else {
	                                                        showSeatMessage("You can't throw in this card", 0);
	                                                        setAllUserCards(1);
	                                                    }
	                                                } catch (Exception e) {
	                                                    e.getStackTrace();
	                                                    finishPlayerPress();
	                                                    showSeatMessage("Done", 1);
	                                                }
	                                            }
	                                        }

	                                    } else if (containsPoint(attackSlot3, (int) event.getRawX(), (int) event.getRawY()) && canAddToTable) {

	                                        ArrayList<String> bottomAttackCards = new ArrayList<String>();
	                                        if (attackRanks.size() == 1) {
	                                            for (int i = 0; i <= bottomCardViews.length - 1; i++) {

	                                                if (bottomCardViews[i] == v) {
	                                                    if (attackRanks.get(0) == getCardNumber(bottomHand.get(i))) {
	                                                        currentPlayer2 = 1;
	                                                        isDefenceTurn = false;
	                                                        nextPlayer = nextSeat(1);
	                                                        bottomAttackCards.add(bottomHand.get(i));
	                                                        playAttackCard(v);
	                                                        disableTake();
	                                                    } else {
	                                                        showSeatMessage("You can't throw in this card", 0);
	                                                        setAllUserCards(1);
	                                                    }
	                                                }
	                                            }

	                                        } else {
	                                            setAllUserCards(1);
	                                        }
	                                    } else {
	                                        setAllUserCards(1);

	                                    }
	                                    break;

	                                case 3:
	                                    if (containsPoint(attackSlot3, (int) event.getRawX(), (int) event.getRawY())) {
	                                        for (int i = 0; i <= bottomCardViews.length - 1; i++) {
	                                            if (bottomCardViews[i] == v) {
	                                                try {
	                                                    if (getCardPrefix(attackCards.get(3)).contentEquals(getCardPrefix(bottomHand.get(i)))
	                                                            && getCardNumber(attackCards.get(3)) < getCardNumber(bottomHand.get(i))) {
	                                                        playDefenceCard(v);
	                                                    } else if (getCardPrefix(bottomHand.get(i)).contentEquals(trumpSuit)
	                                                            && !getCardPrefix(attackCards.get(3)).contentEquals(trumpSuit)) {
	                                                        playDefenceCard(v);
	                                                    } else {
	                                                        showSeatMessage("You can't throw in this card", 0);
	                                                        setAllUserCards(1);
	                                                    }
	                                                } catch (Exception e) {
	                                                    e.getStackTrace();
	                                                    finishPlayerPress();
	                                                    showSeatMessage("Done", 1);
	                                                }

	                                            }
	                                        }

	                                    } else {
	                                        setAllUserCards(1);

	                                    }
	                                    break;
	                                case 4:
	                                    if (containsPoint(attackSlot4, (int) event.getRawX(), (int) event.getRawY())) {
	                                        for (int i = 0; i <= bottomCardViews.length - 1; i++) {
	                                            if (bottomCardViews[i] == v) {
	                                                try {
	                                                    if (getCardPrefix(attackCards.get(4)).contentEquals(getCardPrefix(bottomHand.get(i)))
	                                                            && getCardNumber(attackCards.get(4)) < getCardNumber(bottomHand.get(i))) {
	                                                        playDefenceCard(v);
	                                                    } else if (getCardPrefix(bottomHand.get(i)).contentEquals(trumpSuit)
	                                                            && !getCardPrefix(attackCards.get(4)).contentEquals(trumpSuit)) {
	                                                        playDefenceCard(v);
	                                                    } else {
	                                                        showSeatMessage("You can't throw in this card", 0);
	                                                        setAllUserCards(1);
	                                                    }
	                                                } catch (Exception e) {
	                                                    e.getStackTrace();
	                                                    finishPlayerPress();
	                                                    showSeatMessage("Done", 1);

	                                                }

	                                            }
	                                        }

	                                    } else {
	                                        setAllUserCards(1);

	                                    }
	                                    break;
	                                case 5:
	                                    if (containsPoint(attackSlot5, (int) event.getRawX(), (int) event.getRawY())) {
	                                        for (int i = 0; i <= bottomCardViews.length - 1; i++) {
	                                            if (bottomCardViews[i] == v) {

	                                                try {
	                                                    if (getCardPrefix(attackCards.get(5)).contentEquals(getCardPrefix(bottomHand.get(i)))
	                                                            && getCardNumber(attackCards.get(5)) < getCardNumber(bottomHand.get(i))) {
	                                                        playDefenceCard(v);
	                                                    } else if (getCardPrefix(bottomHand.get(i)).contentEquals(trumpSuit)
	                                                            && !getCardPrefix(attackCards.get(5)).contentEquals(trumpSuit)) {
	                                                        playDefenceCard(v);
	                                                    } else {
	                                                        showSeatMessage("You can't throw in this card", 0);
	                                                        setAllUserCards(1);

	                                                    }
	                                                } catch (Exception e) {
	                                                    e.getStackTrace();
	                                                    finishPlayerPress();
	                                                    showSeatMessage("Done", 1);
	                                                }

	                                            }
	                                        }

	                                    } else {
	                                        setAllUserCards(1);
	                                    }

	                                    break;

	                                // All six slots are covered, so only a redraw happens.
	                                case 6:
	                                    setAllUserCards(0);
	                                    break;

	                                default:
	                                    break;
	                            }
	                        }

	                    } else {
	                        // Player is ATTACKING
	                        if (attackSlotIndex < 6) {
	                            // attackSlotIndex is the next attack slot. The first card may be
	                            // of any rank; later cards must match a rank on the table.
	                            switch (attackSlotIndex) {
	                                case 0:
	                                    if (containsPoint(attackSlot0, (int) event.getRawX(), (int) event.getRawY())) {
	                                        playAttackCard(v);
	                                        // The main attacker gets Pass to hand the table to the
	                                        // defender; a throw-in seat gets Done.
	                                        if (1 == currentPlayer2 ) {
	                                            enablePass();
	                                            disableDone();
	                                        } else {
	                                            enableDone();
	                                            disablePass();
	                                        }
	                                        // A card was played, so this throw-in round is not
	                                        // finished.
	                                        cardPlaced[1] = false;
	                                    } else {
	                                        setAllUserCards(1);
	                                    }
	                                    break;

	                                case 1:
	                                    for (int i = 0; i <= bottomCardViews.length - 1; i++) {
	                                        if (bottomCardViews[i] == v) {
	                                            // The rank check comes before the drop check, so a
	                                            // card of the wrong rank is refused with a message
	                                            // wherever it lands.
	                                            if (attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
	                                                if (containsPoint(attackSlot1, (int) event.getRawX(), (int) event.getRawY())) {
	                                                    playAttackCard(v);
	                                                    if (1 == currentPlayer2 ) {
	                                                        enablePass();
	                                                        disableDone();
	                                                    } else {
	                                                        enableDone();
	                                                        disablePass();
	                                                    }
	                                                    cardPlaced[1] = false;
	                                                } else {
	                                                    setAllUserCards(1);
	                                                }

	                                            } else {
	                                                showSeatMessage("You can't throw in this card", 0);
	                                                setAllUserCards(1);
	                                            }
	                                        }
	                                    }
	                                    break;

	                                case 2:
	                                    for (int i = 0; i <= bottomCardViews.length - 1; i++) {
	                                        if (bottomCardViews[i] == v) {
	                                            if (attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
	                                                if (containsPoint(attackSlot2, (int) event.getRawX(), (int) event.getRawY())) {
	                                                    playAttackCard(v);
	                                                    if (1 == currentPlayer2 ) {
	                                                        enablePass();
	                                                        disableDone();
	                                                    } else {
	                                                        enableDone();
	                                                        disablePass();
	                                                    }
	                                                    cardPlaced[1] = false;
	                                                } else {
	                                                    setAllUserCards(1);
	                                                }

	                                            } else {
	                                                showSeatMessage("You can't throw in this card", 0);
	                                                setAllUserCards(1);
	                                            }
	                                        }
	                                    }
	                                    break;

	                                case 3:
	                                    for (int i = 0; i <= bottomCardViews.length - 1; i++) {
	                                        if (bottomCardViews[i] == v) {
	                                            if (attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
	                                                if (containsPoint(attackSlot3, (int) event.getRawX(), (int) event.getRawY())) {
	                                                    playAttackCard(v);
	                                                    if (1 == currentPlayer2 ) {
	                                                        enablePass();
	                                                        disableDone();
	                                                    } else {
	                                                        enableDone();
	                                                        disablePass();
	                                                    }
	                                                    cardPlaced[1] = false;
	                                                } else {
	                                                    setAllUserCards(1);
	                                                }

	                                            } else {
	                                                showSeatMessage("You can't throw in this card", 0);
	                                                setAllUserCards(1);
	                                            }
	                                        }
	                                    }
	                                    break;

	                                case 4:
	                                    for (int i = 0; i <= bottomCardViews.length - 1; i++) {
	                                        if (bottomCardViews[i] == v) {
	                                            if (attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
	                                                if (containsPoint(attackSlot4, (int) event.getRawX(), (int) event.getRawY())) {
	                                                    playAttackCard(v);
	                                                    if (1 == currentPlayer2 ) {
	                                                        enablePass();
	                                                        disableDone();
	                                                    } else {
	                                                        enableDone();
	                                                        disablePass();
	                                                    }
	                                                    cardPlaced[1] = false;
	                                                } else {
	                                                    setAllUserCards(1);
	                                                }

	                                            } else {
	                                                showSeatMessage("You can't throw in this card", 0);
	                                                setAllUserCards(1);

	                                            }
	                                        }
	                                    }
	                                    break;

	                                case 5:
	                                    for (int i = 0; i <= bottomCardViews.length - 1; i++) {
	                                        if (bottomCardViews[i] == v) {
	                                            if (attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
	                                                if (containsPoint(attackSlot5, (int) event.getRawX(), (int) event.getRawY())) {
	                                                    playAttackCard(v);
	                                                    if (1 == currentPlayer2 ) {
	                                                        enablePass();
	                                                        disableDone();
	                                                    } else {
	                                                        enableDone();
	                                                        disablePass();
	                                                    }
	                                                    cardPlaced[1] = false;
	                                                } else {
	                                                    setAllUserCards(1);
	                                                }

	                                            } else {
	                                                showSeatMessage("You can't throw in this card", 0);
	                                                setAllUserCards(1);

	                                            }
	                                        }
	                                    }
	                                    break;

	                                case 6:
	                                    setAllUserCards(0);
	                                    break;

	                                default:
	                                    break;
	                            }

	                        } else {
	                            // attackSlotIndex is 6 or more, meaning the table is full, so the
	                            // hand is only redrawn.
	                            setAllUserCards(0);
	                        }

	                    }

	                    break;
	                // Keeps the card under the finger at its grab offset.
	                case MotionEvent.ACTION_MOVE:
	                    v.setY((event.getRawY() + dragOffsetY));
	                    v.setX((event.getRawX() + dragOffsetX));
	                    selectedIndex = 2;
	                    break;
	                default:
	                    isCurrentPlayer = true;
	            }
	            return isCurrentPlayer;
	        } else {
	            return false;
	        }
	    }
	}


	/**
	 * Moves the dragged card into attack slot attackSlotIndex. That image turns face up, the next
	 * slot opens with a card back, the rank joins attackRanks, and the card moves from bottomHand
	 * into attackCards at that index. add(index) needs attackCards to hold index cards already,
	 * which holds while the slot index and the list size advance together.
	 */
	private void playAttackCard(View v) {

		DebugLog.logDurakDebug("SetattackStageForBottom <<<<<<<<");
		for (int i = 0; i <= bottomCardViews.length - 1; i++) {

			// Matches by view identity; the index is the card's place in bottomHand.
			if (bottomCardViews[i] == v) {

				CardEffects.onCardPlaced();
				switch (attackSlotIndex) {

				case 0:
					attackCardImage0.setImageResource(getDrawableId(bottomHand
							.get(i)));
					attackSlot1.setVisibility(View.VISIBLE);
					attackCardImage1.setVisibility(View.VISIBLE);
					attackCardImage1.setImageResource(com.welritia.durak.R.drawable.card);
					attackSlotIndex++;

					if (!attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
						attackRanks.add(getCardNumber(bottomHand.get(i)));
					}
					// Inserted at the slot index, so attackCards stays in slot order.
					attackCards.add(0, bottomHand.get(i));
					bottomHand.remove(i);
					enablePass();
					break;

				case 1:
					if (!attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
						attackRanks.add(getCardNumber(bottomHand.get(i)));
					}
					attackCardImage1.setImageResource(getDrawableId(bottomHand
							.get(i)));
					attackSlotIndex++;

					attackSlot2.setVisibility(View.VISIBLE);
					attackCardImage2.setVisibility(View.VISIBLE);
					attackCardImage2.setImageResource(com.welritia.durak.R.drawable.card);
					attackCards.add(1, bottomHand.get(i));
					bottomHand.remove(i);
					enablePass();
					break;

				case 2:
					if (!attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
						attackRanks.add(getCardNumber(bottomHand.get(i)));
					}
					attackCardImage2.setImageResource(getDrawableId(bottomHand
							.get(i)));
					attackSlotIndex++;
					attackSlot3.setVisibility(View.VISIBLE);

					attackCardImage3.setVisibility(View.VISIBLE);
					attackCardImage3.setImageResource(com.welritia.durak.R.drawable.card);
					attackCards.add(2, bottomHand.get(i));
					bottomHand.remove(i);
					enablePass();

					break;

				case 3:
					if (!attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
						attackRanks.add(getCardNumber(bottomHand.get(i)));
					}
					attackCardImage3.setImageResource(getDrawableId(bottomHand
							.get(i)));
					attackSlotIndex++;
					attackSlot4.setVisibility(View.VISIBLE);
					attackCardImage4.setVisibility(View.VISIBLE);
					attackCardImage4.setImageResource(com.welritia.durak.R.drawable.card);
					attackCards.add(3, bottomHand.get(i));
					bottomHand.remove(i);
					enablePass();
					break;

				case 4:
					if (!attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
						attackRanks.add(getCardNumber(bottomHand.get(i)));
					}
					attackCardImage4.setImageResource(getDrawableId(bottomHand
							.get(i)));
					attackSlotIndex++;

					attackSlot5.setVisibility(View.VISIBLE);
					attackCardImage5.setVisibility(View.VISIBLE);
					attackCardImage5.setImageResource(com.welritia.durak.R.drawable.card);
					attackCards.add(4, bottomHand.get(i));
					bottomHand.remove(i);
					enablePass();
					break;

				case 5:
					if (!attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
						attackRanks.add(getCardNumber(bottomHand.get(i)));
					}
					attackSlot5.setVisibility(View.VISIBLE);
					attackCardImage5.setImageResource(getDrawableId(bottomHand
							.get(i)));
					attackSlotIndex++;
					attackCards.add(5, bottomHand.get(i));
					bottomHand.remove(i);
					enablePass();
					break;

				default:
					setAllUserCards(1);
					break;
				}

			}
		}
		// Redraws the hand after the card has left it, which also refreshes bottomCardViews.
		setAllUserCards(1);
	}


	/**
	 * Puts the dragged card on the defence image at coverSlotIndex, opens the next column and
	 * moves the card from bottomHand to defenceCards. When every attack card is covered, the turn
	 * returns to the attacker.
	 */
	private void playDefenceCard(View v) {
		DebugLog.logDurakDebug("SetDefenceStageForBottom <<<<<<<<");
		for (int i = 0; i <= bottomCardViews.length - 1; i++) {

			if (bottomCardViews[i] == v) {

				CardEffects.onCardPlaced();
				// Each case shows the covered column, the face-up defence card and a card back on
				// the next defence image, and advances coverSlotIndex by one.
				switch (coverSlotIndex) {

				case 0:
					attackSlot0.setVisibility(View.VISIBLE);
					defenceCardImage0.setImageResource(getDrawableId(bottomHand
							.get(i)));
					attackSlot1.setVisibility(View.VISIBLE);
					coverSlotIndex++;
					defenceCardImage1.setImageResource(com.welritia.durak.R.drawable.card);

					// Defence ranks also join attackRanks, so cards of those ranks can be thrown
					// in later.
					if (!attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
						attackRanks.add(getCardNumber(bottomHand.get(i)));
					}
					// defenceCards is appended rather than indexed, so its order is the order in
					// which slots were covered, which follows coverSlotIndex.
					defenceCards.add(bottomHand.get(i));
					bottomHand.remove(i);

					break;

				case 1:
					attackSlot1.setVisibility(View.VISIBLE);
					defenceCardImage1.setImageResource(getDrawableId(bottomHand
							.get(i)));
					coverSlotIndex++;
					attackSlot2.setVisibility(View.VISIBLE);
					defenceCardImage2.setImageResource(com.welritia.durak.R.drawable.card);
					if (!attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
						attackRanks.add(getCardNumber(bottomHand.get(i)));
					}
					defenceCards.add(bottomHand.get(i));
					bottomHand.remove(i);

					break;

				case 2:
					attackSlot2.setVisibility(View.VISIBLE);
					defenceCardImage2.setImageResource(getDrawableId(bottomHand
							.get(i)));
					coverSlotIndex++;
					attackSlot3.setVisibility(View.VISIBLE);
					defenceCardImage3.setImageResource(com.welritia.durak.R.drawable.card);
					if (!attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
						attackRanks.add(getCardNumber(bottomHand.get(i)));
					}
					defenceCards.add(bottomHand.get(i));
					bottomHand.remove(i);
					break;

				case 3:
					attackSlot3.setVisibility(View.VISIBLE);
					defenceCardImage3.setImageResource(getDrawableId(bottomHand
							.get(i)));
					coverSlotIndex++;
					attackSlot4.setVisibility(View.VISIBLE);
					defenceCardImage4.setImageResource(com.welritia.durak.R.drawable.card);
					if (!attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
						attackRanks.add(getCardNumber(bottomHand.get(i)));
					}
					defenceCards.add(bottomHand.get(i));
					bottomHand.remove(i);
					break;

				case 4:
					attackSlot4.setVisibility(View.VISIBLE);
					defenceCardImage4.setImageResource(getDrawableId(bottomHand
							.get(i)));
					coverSlotIndex++;
					attackSlot5.setVisibility(View.VISIBLE);
					defenceCardImage5.setImageResource(com.welritia.durak.R.drawable.card);
					if (!attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
						attackRanks.add(getCardNumber(bottomHand.get(i)));
					}
					defenceCards.add(bottomHand.get(i));
					bottomHand.remove(i);
					break;

				case 5:
					attackSlot5.setVisibility(View.VISIBLE);
					defenceCardImage5.setImageResource(getDrawableId(bottomHand
							.get(i)));
					coverSlotIndex++;
					defenceCards.add(bottomHand.get(i));
					if (!attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
						attackRanks.add(getCardNumber(bottomHand.get(i)));
					}
					bottomHand.remove(i);
					break;

				default:
					setAllUserCards(1);
					break;
				}

			}
		}

		if (isDefenceTurn) {
			// Every attack card is covered: hand the turn back to the attacker
			if (attackCards.size() == defenceCards.size()) {
				highlightPlayer(currentPlayer2);
				isDefenceTurn = false;
				// Take hides once everything is covered.
				disableTake();
				// The runnable reads currentPlayer2 when it runs 1500 ms later, not when it is
				// posted, so a change in the meantime picks a different attacker. A bout that has
				// ended in the meantime (a touch on the full table) gets no further attack.
				delayHandler.postDelayed(new Runnable() {

					@Override
					public void run() {

						if (!attackCards.isEmpty())
							attackerRobotTurn(currentPlayer2);

					}
				}, 1500L);

			}

		} else {
			disableDone();
		}

		// Redraws the hand so that bottomCardViews matches bottomHand again.
		setAllUserCards(1);
	}






	/**
	 * Responds to the cards on the table for one seat. Seat 1 is the human and is only given the
	 * Take option. Seats 2, 3 and 4 use leftHand, topHand and rightHand as their hands.
	 * The parameters shadow the fields of the same name and are passed on unchanged to the next
	 * seat. Each step waits 1500 ms.
	 */
	private void defendAsRobot(final ArrayList<String> attackCards,final ArrayList<String> defenceCards,final int player){
		DebugLog.logDurakDebug("RobotDefenceCard <<<<<<<< Seat = " + player);
		logSeat("RobotDefenceCard", player);
		// The covers the robot chooses, in the order of the uncovered attack cards.
		ArrayList<String> tempDefenceCards = new ArrayList<>();
		boolean foundCard = false;

        switch (player) {
            case 1:
                // A fully covered table ends the bout, as it does for the robot seats; an empty
                // one has ended already.
                if (attackCards.size() == defenceCards.size()) {
                    if (!attackCards.isEmpty())
                        finishPlayerPress();
                    break;
                }
                // The player defends: the table is redrawn, drags switch to defence mode, seat 1
                // pulses and Take appears.
                setAttackDefenceStage();
                isDefenceTurn=true;
                canAttack=true;
                highlightPlayer(1);
                enableTake();
                break;
            case 2:
                // Passing check: in Passing mode, with nothing covered and one rank on the table,
                // a robot holding that rank adds it and becomes the attacker, and the next free
                // seat defends. Example: seat 1 leads k-10 and seat 2 holds c-10, so c-10 is
                // added, currentPlayer2 becomes 2 and nextPlayer becomes nextSeat(2).
                if (canAddToTable && defenceCards.size() == 0 && attackRanks.size() == 1) {

                    for (int k = 0; k < leftHand.size(); k++) {
                        if (attackRanks.get(0) == getCardNumber(leftHand.get(k))) {
                            tempDefenceCards.add(leftHand.get(k));
                            foundCard = true;
                            currentPlayer2 = 2;
                            nextPlayer = nextSeat(2);
                            setAttackStageForRobot(tempDefenceCards,2);
                            break;
                        }
                    }
                }
                // After a pass, unless the player has become the attacker, the new defender is
                // pulsed after 1500 ms and asked to defend 1500 ms later.
                if (foundCard) {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        	if(currentPlayer2!=1) {
                                highlightPlayer(nextPlayer);
                                delayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    	defendAsRobot(attackCards, defenceCards, nextPlayer);
                                    }
                                }, 1500);
                            }
                        }
                    }, 1500);
                } else {
                    // Starts at the first uncovered attack card; when the sizes are equal the loop
                    // does not run and nothing is chosen.
                    int defenceCardSize = defenceCards.isEmpty() ? 0 : defenceCards.size();
                    for (int j = defenceCardSize; j <= attackCards.size() - 1; j++) {
                        boolean isBeaten = false;
                        String attackSuit = getCardPrefix(attackCards.get(j));
                        int attackCardNum = getCardNumber(attackCards.get(j));
                        // Only the first higher card of the same suit is considered.
                        for (int k = 0; k <= leftHand.size() - 1; k++) {
                            String defenceSuit = getCardPrefix(leftHand.get(k));
                            int defenceCardNum = getCardNumber(leftHand.get(k));

                            if (attackSuit.equalsIgnoreCase(defenceSuit) && attackCardNum < defenceCardNum) {
                                DebugLog.logDurak(">>>>>>>>>>>>> Working Fine >>>>>>>>>>>> " + leftHand.get(k));
                                // A card already picked for an earlier attack card is not picked
                                // again. The same-suit search still stops at that card, so the
                                // trump search runs next.
                                if (!tempDefenceCards.contains(leftHand.get(k))) {
                                    tempDefenceCards.add(leftHand.get(k));
                                    isBeaten = true;
                                }
                                break;
                            }
                        }
                        // Trump fallback: against a non-trump attack, the first trump in hand that
                        // has not already been picked is used.
                        if (!isBeaten && !attackSuit.contentEquals(trumpSuit)) {
                            for (int l = 0; l <= leftHand.size() - 1; l++) {
                                if (trumpSuit.contentEquals(getCardPrefix(leftHand.get(l)))) {
                                    if (!tempDefenceCards.contains(leftHand.get(l))) {
                                        if (trumpSuit != attackSuit) {
                                            tempDefenceCards.add(leftHand.get(l));
                                            break;
                                        } else {
                                            if (attackCardNum < getCardNumber(leftHand.get(l))) {
                                                tempDefenceCards.add(leftHand.get(l));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                    DebugLog.logDurak(">>>>>>>>>>>>> defence Cards >>>>>>>>>>>> " + defenceCards.size() + ">>>>>>>>>>>> Attack Card >>>>>>>> " + attackCards.size());
                    // Nothing to cover with. When the delay ends, a fully covered table ends the
                    // bout; otherwise the robot takes.
                    if (tempDefenceCards.isEmpty()) {
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (attackCards.size() == defenceCards.size()) {
                                    finishPlayerPress();
                                } else {
                                    takeCards(2);
                                }
                            }
                        }, 1500);

                    } else {
                        // Covers are played only when every uncovered attack card has one. A
                        // partial set is not played, and the robot takes after 1500 ms; for
                        // example, two uncovered cards with one cover found means a take.
                        if (attackCards.size() == (defenceCards.size() + tempDefenceCards.size())) {
                            setDefenceStageForRobot(tempDefenceCards, 2);
                            // The turn goes back to the attacker. A robot attacker throws in more
                            // after 1500 ms through attackerRobotTurn; the player gets drags in
                            // attack mode.
                            highlightPlayer(currentPlayer2);
                            if(currentPlayer2!=1){
                                delayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        attackerRobotTurn(currentPlayer2);
                                    }
                                }, 1500);
                            }else {
                            isDefenceTurn = false;
                            canAttack = true;
                            highlightPlayer(1);
                        }
                        } else {
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    takeCards(2);
                                }
                            }, 1500);

                        }

                    }
                }
                break;

			case 3:
				if (canAddToTable && defenceCards.size() == 0 && attackRanks.size() == 1) {
					for (int k = 0; k < topHand.size(); k++) {
						if (attackRanks.get(0) == getCardNumber(topHand.get(k))) {
                            tempDefenceCards.add(topHand.get(k));
							foundCard = true;
							currentPlayer2 = 3;
                            nextPlayer = nextSeat(3);
                            setAttackStageForRobot(tempDefenceCards,3);
							break;
						}
					}
				}
				// Unlike seat 2, seat 3 pulses the new defender at once and asks it after a single
				// 1500 ms wait.
				if (foundCard) {
					highlightPlayer(nextPlayer);
                    if(currentPlayer2!=1){
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                defendAsRobot(attackCards, defenceCards, nextPlayer);
                            }
                        }, 1500);
                    }
				} else {
					int defenceCardSize = defenceCards.isEmpty() ? 0 : defenceCards.size();
					for (int j = defenceCardSize; j <= attackCards.size() - 1; j++) {
						boolean isBeaten = false;
						String attackSuit = getCardPrefix(attackCards.get(j));
						int attackCardNum = getCardNumber(attackCards.get(j));
						// Only the first higher card of the same suit is considered.
						for (int k = 0; k <= topHand.size() - 1; k++) {
							String defenceSuit = getCardPrefix(topHand.get(k));
							int defenceCardNum = getCardNumber(topHand.get(k));

							if (attackSuit.equalsIgnoreCase(defenceSuit) && attackCardNum < defenceCardNum) {
								DebugLog.logDurak(">>>>>>>>>>>>> Working Fine >>>>>>>>>>>> " + topHand.get(k));
								if(!tempDefenceCards.contains(topHand.get(k))) {
                                    tempDefenceCards.add(topHand.get(k));
                                    isBeaten = true;
                                }
								break;
							}
						}
						if (!isBeaten && !attackSuit.contentEquals(trumpSuit)) {
							for (int l = 0; l <= topHand.size() - 1; l++) {
								if (trumpSuit.contentEquals(getCardPrefix(topHand.get(l)))) {
                                    if(!tempDefenceCards.contains(topHand.get(l))) {
                                        if (trumpSuit != attackSuit) {
                                            tempDefenceCards.add(topHand.get(l));
                                            break;
                                        } else {
                                            if (attackCardNum < getCardNumber(topHand.get(l))) {
                                                tempDefenceCards.add(topHand.get(l));
                                                break;
                                            }
                                        }
                                    }
								}
							}
						}

					}
					DebugLog.logDurak(">>>>>>>>>>>>> defenceCards >>>>>>>>>>>> " + defenceCards.size() + ">>>>>>>>>>>> Attack Card >>>>>>>> " + attackCards.size());
					if (tempDefenceCards.isEmpty()) {
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (attackCards.size() == defenceCards.size()) {
                                    finishPlayerPress();
                                } else {
                                    takeCards(3);
                                }
                            }
                        }, 1500);

					} else {
						if (attackCards.size() == (defenceCards.size() + tempDefenceCards.size())) {
							setDefenceStageForRobot(tempDefenceCards, 3);
                            if(currentPlayer2!=1){
                                highlightPlayer(currentPlayer2);
                                delayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        attackerRobotTurn(currentPlayer2);
                                    }
                                }, 1500);
                            }
                            else {
                                isDefenceTurn = false;
                                canAttack = true;
                                highlightPlayer(1);
                            }
						} else {
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    takeCards(3);
                                }
                            }, 1500);

						}

					}
				}
				break;
			case 4:
				if (canAddToTable && defenceCards.size() == 0 && attackRanks.size() == 1) {
					for (int k = 0; k < rightHand.size(); k++) {
						if (attackRanks.get(0) == getCardNumber(rightHand.get(k))) {
                            tempDefenceCards.add(rightHand.get(k));
							foundCard = true;
							currentPlayer2 = 4;
                            nextPlayer = nextSeat(4);
                            setAttackStageForRobot(tempDefenceCards,4);
							break;
						}
					}
				}
				// Seat 4 follows seat 3's timing, but once its covers are played it adds an extra
				// 1500 ms wait before the turn returns to the attacker.
				if (foundCard) {
					if(currentPlayer2!=1){
						highlightPlayer(nextPlayer);
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                defendAsRobot(attackCards, defenceCards, nextPlayer);
                            }
                        }, 1500);
                    }
				} else {
					int defenceCardSize = defenceCards.isEmpty() ? 0 : defenceCards.size();
					for (int j = defenceCardSize; j <= attackCards.size() - 1; j++) {
						boolean isBeaten = false;
						String attackSuit = getCardPrefix(attackCards.get(j));
						int attackCardNum = getCardNumber(attackCards.get(j));
						// Only the first higher card of the same suit is considered.
						for (int k = 0; k <= rightHand.size() - 1; k++) {
							String defenceSuit = getCardPrefix(rightHand.get(k));
							int defenceCardNum = getCardNumber(rightHand.get(k));

							if (attackSuit.equalsIgnoreCase(defenceSuit) && attackCardNum < defenceCardNum) {
								DebugLog.logDurak(">>>>>>>>>>>>> Working Fine >>>>>>>>>>>> " + rightHand.get(k));
								if(!tempDefenceCards.contains(rightHand.get(k))) {
                                    tempDefenceCards.add(rightHand.get(k));
                                    isBeaten = true;
                                }
								break;
							}
						}
						if (!isBeaten && !attackSuit.contentEquals(trumpSuit)) {
							for (int l = 0; l <= rightHand.size() - 1; l++) {
								if (trumpSuit.contentEquals(getCardPrefix(rightHand.get(l)))) {
                                    if(!tempDefenceCards.contains(rightHand.get(l))) {
                                        if (trumpSuit != attackSuit) {
                                            tempDefenceCards.add(rightHand.get(l));
                                            break;
                                        } else {
                                            if (attackCardNum < getCardNumber(rightHand.get(l))) {
                                                tempDefenceCards.add(rightHand.get(l));
                                                break;
                                            }
                                        }
                                    }
								}
							}
						}

					}
					DebugLog.logDurak(">>>>>>>>>>>>> defenceCards >>>>>>>>>>>> " + defenceCards.size() + ">>>>>>>>>>>> Attack Card >>>>>>>> " + attackCards.size());
					if (tempDefenceCards.isEmpty()) {
						delayHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (attackCards.size() == defenceCards.size()) {
									finishPlayerPress();
								} else {
									takeCards(4);
								}
							}
						}, 1500);
					} else {
						if (attackCards.size() == (defenceCards.size() + tempDefenceCards.size())) {
							setDefenceStageForRobot(tempDefenceCards, 4);
							delayHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if(currentPlayer2!=1){
										highlightPlayer(currentPlayer2);
										delayHandler.postDelayed(new Runnable() {
											@Override
											public void run() {
												attackerRobotTurn(currentPlayer2);
											}
										}, 1500);
									}
                                    else {
                                        isDefenceTurn = false;
                                        canAttack = true;
                                        highlightPlayer(1);
                                    }
                                }
                            }, 1500);
                        } else {
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    takeCards(4);
                                }
                            }, 1500);

                        }

                    }
                }
                break;
            default:
                break;
        }


    }


	// Seat that plays after currentSeat; 1 where the flags leave no other seat.
	private int nextSeat (int currentSeat) {
		// Only the two seats after currentSeat are checked. If both are out, the third is returned
		// without checking its flag; for example, seat 1 with leftWon and topWon set gives 4.
		int nextSeat = 1;
		int defaultSeat = currentSeat == 4 ? 1 : currentSeat + 1;
		switch (currentSeat) {
			// Each nested ternary reads as outer ? (inner ? a : b) : c. With every flag false the
			// order is 1, 2, 3, 4, 1. With only topWon set, seat 2 passes to 4 and skips 3.
			case 1: nextSeat = leftWon ? topWon ? 4 : 3 : 2; break;
			case 2: nextSeat = topWon ? rightWon ? 1 : 4 : 3; break;
			case 3: nextSeat = rightWon ? bottomWon ? 2 : 1 : 4; break;
			case 4: nextSeat = bottomWon ? leftWon ? 3 : 2 : 1; break;
			// Reached only for seats outside 1 to 4, which get plain clockwise order.
			default: nextSeat = defaultSeat; break;
		}
		return nextSeat;
	}


	/**
	 * Asks seat player to throw in after the attacker's Done; callingR, if not 0, is asked next. A
	 * robot adds every card of a table rank, up to 6 minus the number of attack cards; for
	 * example, 4 attacks allow 2 more. The player gets Done and attack drags. When both throw-in
	 * flags are set the bout ends; otherwise the defender answers.
	 */
	private void finishAttack(final int player, final int callingR){
		// Redraws the table first.
		setAttackDefenceStage();
		DebugLog.logDurakDebug("DoneToAnotherPlayerAttack <<<<<<<<");
		logSeat("DoneToAnotherPlayerAttack 1st", player);
		final int bkpCallingFlag = callingR;
		int atkCardSize = attackCards.size();
		final ArrayList<String> tempCurrentAtkCards = new ArrayList<>();
		ArrayList<String> tempFightCards= new ArrayList<>();
		// If both seats are already out, the bout ends. callingR 0 is never in winnerOrder, so
		// this check applies only to two-seat calls.
		if(winnerOrder.contains(player) && winnerOrder.contains(callingR)){
			finishPlayerPress();
		} else {
			switch (player) {
				case 1:
					enableDone();
					canAttack = true;
					isDefenceTurn = false;
					highlightPlayer(1);
					break;
				case 2:
					highlightPlayer(2);
					if (atkCardSize < 6) {
						int possibleCards = 6 - atkCardSize;
						for (int m = 0; m < leftHand.size(); m++) {
							if (attackRanks.contains(getCardNumber(leftHand.get(m)))) {
								if (possibleCards <= tempCurrentAtkCards.size()) {
									break;
								} else {
									tempCurrentAtkCards.add(leftHand.get(m));
								}
							}
						}
					}
					// The chosen cards leave the hand here, so setAttackStageForRobot's own
					// removeAll later finds nothing more to remove.
					leftHand.removeAll(tempCurrentAtkCards);
					updateCounts();
					break;
				case 3:
					highlightPlayer(3);
					if (atkCardSize < 6) {
						int possibleCards = 6 - atkCardSize;
						for (int m = 0; m < topHand.size(); m++) {
							if (attackRanks.contains(getCardNumber(topHand.get(m)))) {
								if (possibleCards <= tempCurrentAtkCards.size()) {
									break;
								} else {
									tempCurrentAtkCards.add(topHand.get(m));
								}
							}
						}
					}
					topHand.removeAll(tempCurrentAtkCards);
					updateCounts();
					break;
				case 4:
					highlightPlayer(4);
					if (atkCardSize < 6) {
						int possibleCards = 6 - atkCardSize;
						for (int m = 0; m < rightHand.size(); m++) {
							if (attackRanks.contains(getCardNumber(rightHand.get(m)))) {
								if (possibleCards <= tempCurrentAtkCards.size()) {
									break;
								} else {
									tempCurrentAtkCards.add(rightHand.get(m));
								}
							}
						}
					}
					rightHand.removeAll(tempCurrentAtkCards);
					updateCounts();
					break;
				default:
					break;
			}

			if (player != 1) {
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {

						// Runs 1500 ms later. A seat with nothing to add says Done and sets its
						// flag: cardPlaced[1] for a single or second seat, cardPlaced[0] for the
						// first of two. A seat that adds cards clears its flag and plays them.
						if(tempCurrentAtkCards.isEmpty()){
							showSeatMessage("Done",player);
							if (bkpCallingFlag == 0) {
								cardPlaced[1] = true;
							} else {
								cardPlaced[0] = true;
							}
						} else {
							if (bkpCallingFlag == 0) {
								cardPlaced[1] = false;
							} else {
								cardPlaced[0] = false;
							}
							setAttackStageForRobot(tempCurrentAtkCards, player);
						}
						// With a second seat, that seat is asked 1500 ms later with callingR 0, so
						// it sets cardPlaced[1]. Example: finishAttack(3, 4) with nothing from
						// either seat sets [0] and then [1], and the bout ends.
						if (bkpCallingFlag != 0) {
							delayHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									finishAttack(bkpCallingFlag, 0);
								}
							}, 1500);
						} else {
							if (cardPlaced[0] && cardPlaced[1]) {
								delayHandler.postDelayed(new Runnable() {
									@Override
									public void run() {

										finishPlayerPress();
									}
								}, 1500);
							} else {
								// Not both seats are done, so the defender is pulsed and answers
								// after 1500 ms.
								highlightPlayer(nextPlayer);
								delayHandler.postDelayed(new Runnable() {
									@Override
									public void run() {

										defendAsRobot(attackCards, defenceCards, nextPlayer);
									}
								}, 1500);
							}

						}
					}
				}, 1500);
			} else {
				// The player throws in by dragging, or presses Done, which onClick's throw-in
				// branch handles.
				isDefenceTurn = false;
				canAttack = true;
				highlightPlayer(1);
				enableDone();
			}
		}
	}


    /**
     * Moves the cards from seat toPlayer's hand to the next attack slots and flies each from that
     * seat's animation card to its slot in 500 ms. Seat 1 gets no start point and no hand removal
     * here. Each card takes slot attackSlotIndex and advances it by one; for example, two cards on
     * a table with one attack fill slots 1 and 2.
     */
    private void setAttackStageForRobot(ArrayList<String> cards, int toPlayer) {
        DebugLog.logDurak("SetAttackStageForRobot <<<<<<<<");

        showSeatMessage("Attack", toPlayer);

        float hOff = 0, vOff = 0;
        float xOff = 0, yOff = 0;

        Log.e("data break >>>>>> ", "" + cards.size());
        switch (toPlayer) {
            case 1: {
                break;
            }

            case 2: {
                int[] coord = new int[2];
                leftAnimationCard.setVisibility(View.VISIBLE);
                leftAnimationCard.getLocationOnScreen(coord);
                hOff = coord[0];
                vOff = coord[1];

                leftHand.removeAll(cards);
                updateCounts();
                // When seat 2 attacks while the player is the attacker, the player is offered
                // Done.
                if (currentPlayer2 == 1) {
                    enableDone();
                }

                break;
            }
            case 3: {
                int[] coord = new int[2];
                topAnimationCard.setVisibility(View.VISIBLE);
                topAnimationCard.getLocationOnScreen(coord);
                hOff = coord[0];
                vOff = coord[1];
                topHand.removeAll(cards);
                updateCounts();

                break;
            }

            case 4: {
                int[] coord = new int[2];
                rightAnimationCard.setVisibility(View.VISIBLE);
                rightAnimationCard.getLocationOnScreen(coord);
                hOff = coord[0];
                vOff = coord[1];
                rightHand.removeAll(cards);
                updateCounts();

                break;
            }
        }

        int[] coord3;
        for (int g = 0; g <= cards.size() - 1; g++) {
            switch (attackSlotIndex) {
                case 0: {
                    coord3 = new int[2];
                    attackSlot0.setVisibility(View.VISIBLE);
                    attackSlot1.setVisibility(View.VISIBLE);
                    attackCardImage0.setVisibility(View.VISIBLE);
                    attackCardImage1.setVisibility(View.VISIBLE);
                    attackCardImage1.setImageResource(R.drawable.card);
                    attackCardImage0.getLocationOnScreen(coord3);
                    xOff = coord3[0];
                    yOff = coord3[1];
                    // attackCards grows in step with attackSlotIndex, which keeps slot order.
                    attackCards.add(cards.get(g));
                    if (!attackRanks.contains(getCardNumber(cards.get(g)))) {
                        attackRanks.add(getCardNumber(cards.get(g)));
                    }
                    attackSlotIndex = 1;
                    break;
                }

                case 1: {
                    coord3 = new int[2];
                    attackSlot1.setVisibility(View.VISIBLE);
                    attackSlot2.setVisibility(View.VISIBLE);
                    attackCardImage1.setVisibility(View.VISIBLE);
                    attackCardImage2.setVisibility(View.VISIBLE);
                    attackCardImage2.setImageResource(R.drawable.card);
                    attackCardImage1.getLocationOnScreen(coord3);
                    xOff = coord3[0];
                    yOff = coord3[1];
                    attackCards.add(cards.get(g));
                    int att = getCardNumber(cards.get(g));
                    if (!attackRanks.contains(att)) {
                        attackRanks.add(getCardNumber(cards.get(g)));
                    }
                    attackSlotIndex = 2;
                    break;
                }

                case 2: {
                    coord3 = new int[2];
                    attackSlot2.setVisibility(View.VISIBLE);
                    attackSlot3.setVisibility(View.VISIBLE);
                    attackCardImage2.setVisibility(View.VISIBLE);
                    attackCardImage3.setVisibility(View.VISIBLE);
                    attackCardImage3.setImageResource(R.drawable.card);
                    attackCardImage2.getLocationOnScreen(coord3);
                    xOff = coord3[0];
                    yOff = coord3[1];
                    attackCards.add(cards.get(g));
                    if (!attackRanks.contains(getCardNumber(cards.get(g)))) {
                        attackRanks.add(getCardNumber(cards.get(g)));
                    }
                    attackSlotIndex = 3;
                    break;
                }

                case 3: {
                    coord3 = new int[2];
                    attackSlot3.setVisibility(View.VISIBLE);
                    attackSlot4.setVisibility(View.VISIBLE);
                    attackCardImage3.setVisibility(View.VISIBLE);
                    attackCardImage4.setVisibility(View.VISIBLE);
                    attackCardImage4.setImageResource(R.drawable.card);
                    attackCardImage3.getLocationOnScreen(coord3);
                    xOff = coord3[0];
                    yOff = coord3[1];
                    attackCards.add(cards.get(g));
                    if (!attackRanks.contains(getCardNumber(cards.get(g)))) {
                        attackRanks.add(getCardNumber(cards.get(g)));
                    }
                    attackSlotIndex = 4;
                    break;
                }

                case 4: {
                    coord3 = new int[2];
                    attackSlot4.setVisibility(View.VISIBLE);
                    attackSlot5.setVisibility(View.VISIBLE);
                    attackCardImage4.setVisibility(View.VISIBLE);
                    attackCardImage5.setVisibility(View.VISIBLE);
                    attackCardImage5.setImageResource(R.drawable.card);
                    attackCardImage4.getLocationOnScreen(coord3);
                    xOff = coord3[0];
                    yOff = coord3[1];
                    attackCards.add(cards.get(g));
                    if (!attackRanks.contains(getCardNumber(cards.get(g)))) {
                        attackRanks.add(getCardNumber(cards.get(g)));
                    }
                    attackSlotIndex = 5;
                    break;
                }
                case 5: {
                    coord3 = new int[2];
                    attackCardImage5.setImageResource(R.drawable.card);
                    attackCardImage5.getLocationOnScreen(coord3);
                    xOff = coord3[0];
                    yOff = coord3[1];
                    attackCards.add(cards.get(g));
                    if (!attackRanks.contains(getCardNumber(cards.get(g)))) {
                        attackRanks.add(getCardNumber(cards.get(g)));
                    }
                    attackSlotIndex = 6;
                    break;
                }
            }

            TranslateAnimation anim = new TranslateAnimation(0, xOff - hOff, 0,
                    yOff - vOff);
            anim.setDuration(500);
            anim.setFillAfter(false);
            ImageView discardCard = new ImageView(PlayScreen.this);
            // The flying card is a face-up copy in the seat's frame, recorded for
            // removeDealtViews; the real table image is drawn when the animation ends.
            discardCard = addCardImage(toPlayer, cards.get(g));
            discardCard.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                    AppState.handleCardAnimationStart();

                }

                public void onAnimationRepeat(Animation animation) {

                }

                // When the animation ends, the table and all hands are redrawn from the lists.
                public void onAnimationEnd(Animation animation) {
                    setAttackDefenceStage();
                    setAllUserCards(0);
                }
            });
        }
    }


    /**
     * Moves covers from seat toPlayer's hand onto the defence images, starting at coverSlotIndex,
     * and flies each from the seat's animation card in 500 ms, staggered 50 ms per card. Callers
     * pass the covers in the order of the uncovered attack cards, so cover g lands on its attack
     * card.
     */
    private void setDefenceStageForRobot(ArrayList<String> cards, int toPlayer) {

        DebugLog.logDurak("SetDefenceStageForRobot <<<<<<<<");
        showSeatMessage("Defence", toPlayer);
        float hOff = 0, vOff = 0;
        float xOff = 0, yOff = 0;
        switch (toPlayer) {
            case 1: {
                break;
            }

            case 2: {
                int[] defenceCoord = new int[2];
                leftAnimationCard.setVisibility(View.VISIBLE);
                leftAnimationCard.getLocationOnScreen(defenceCoord);
                hOff = defenceCoord[0];
                vOff = defenceCoord[1];
                leftHand.removeAll(cards);
                updateCounts();
                // Seat 2 enables Done after defending, unless the player is out.
                if (!bottomWon)
                    enableDone();
                break;
            }
            case 3: {
                int[] defenceCoord = new int[2];
                topAnimationCard.setVisibility(View.VISIBLE);
                topAnimationCard.getLocationOnScreen(defenceCoord);
                hOff = defenceCoord[0];
                vOff = defenceCoord[1];
                topHand.removeAll(cards);
                updateCounts();

                break;
            }

            case 4: {
                int[] defenceCoord = new int[2];
                rightAnimationCard.setVisibility(View.VISIBLE);
                rightAnimationCard.getLocationOnScreen(defenceCoord);
                hOff = defenceCoord[0];
                vOff = defenceCoord[1];
                rightHand.removeAll(cards);
                updateCounts();

                break;
            }
        }

        int[] defenceCoord3;
        for (int g = 0; g <= cards.size() - 1; g++) {
            // coverSlotIndex is the next defence slot. Slots 0 to 4 clear the defence image and
            // reveal the next attack slot with a card back; slot 5 opens nothing further. From 6
            // on, the bout ends through finishPlayerPress, which resets both slot indices to 0.
            switch (coverSlotIndex) {
                case 0: {
                    defenceCoord3 = new int[2];
                    defenceCardImage0.setVisibility(View.VISIBLE);
                    defenceCardImage0.setImageResource(0);
                    defenceCardImage0.getLocationOnScreen(defenceCoord3);

                    attackSlot1.setVisibility(View.VISIBLE);
                    attackCardImage1.setVisibility(View.VISIBLE);
                    attackCardImage1.setImageResource(R.drawable.card);
                    xOff = defenceCoord3[0];
                    yOff = defenceCoord3[1];
                    defenceCards.add(cards.get(g));
                    if (!attackRanks.contains(getCardNumber(cards.get(g)))) {
                        attackRanks.add(getCardNumber(cards.get(g)));
                    }
                    coverSlotIndex = 1;
                    break;
                }

                case 1: {
                    defenceCoord3 = new int[2];
                    defenceCardImage1.setVisibility(View.VISIBLE);
                    defenceCardImage1.setImageResource(0);
                    defenceCardImage1.getLocationOnScreen(defenceCoord3);

                    attackSlot2.setVisibility(View.VISIBLE);
                    attackCardImage2.setVisibility(View.VISIBLE);
                    attackCardImage2.setImageResource(R.drawable.card);
                    xOff = defenceCoord3[0];
                    yOff = defenceCoord3[1];
                    defenceCards.add(cards.get(g));
                    if (!attackRanks.contains(getCardNumber(cards.get(g)))) {
                        attackRanks.add(getCardNumber(cards.get(g)));
                    }
                    coverSlotIndex = 2;
                    break;
                }

                case 2: {
                    defenceCoord3 = new int[2];
                    defenceCardImage2.setVisibility(View.VISIBLE);
                    defenceCardImage2.setImageResource(0);
                    defenceCardImage2.getLocationOnScreen(defenceCoord3);

                    attackSlot3.setVisibility(View.VISIBLE);
                    attackCardImage3.setVisibility(View.VISIBLE);
                    attackCardImage3.setImageResource(R.drawable.card);
                    xOff = defenceCoord3[0];
                    yOff = defenceCoord3[1];
                    defenceCards.add(cards.get(g));
                    if (!attackRanks.contains(getCardNumber(cards.get(g)))) {
                        attackRanks.add(getCardNumber(cards.get(g)));
                    }
                    coverSlotIndex = 3;
                    break;
                }

                case 3: {
                    defenceCoord3 = new int[2];
                    defenceCardImage3.setVisibility(View.VISIBLE);
                    defenceCardImage3.setImageResource(0);
                    defenceCardImage3.getLocationOnScreen(defenceCoord3);

                    attackSlot4.setVisibility(View.VISIBLE);
                    attackCardImage4.setVisibility(View.VISIBLE);
                    attackCardImage4.setImageResource(R.drawable.card);
                    xOff = defenceCoord3[0];
                    yOff = defenceCoord3[1];
                    defenceCards.add(cards.get(g));
                    if (!attackRanks.contains(getCardNumber(cards.get(g)))) {
                        attackRanks.add(getCardNumber(cards.get(g)));
                    }
                    coverSlotIndex = 4;
                    break;
                }

                case 4: {
                    defenceCoord3 = new int[2];
                    defenceCardImage4.setVisibility(View.VISIBLE);
                    defenceCardImage4.setImageResource(0);
                    defenceCardImage4.getLocationOnScreen(defenceCoord3);

                    attackSlot5.setVisibility(View.VISIBLE);
                    attackCardImage5.setVisibility(View.VISIBLE);
                    attackCardImage5.setImageResource(R.drawable.card);
                    xOff = defenceCoord3[0];
                    yOff = defenceCoord3[1];
                    defenceCards.add(cards.get(g));
                    if (!attackRanks.contains(getCardNumber(cards.get(g)))) {
                        attackRanks.add(getCardNumber(cards.get(g)));
                    }
                    coverSlotIndex = 5;
                    break;
                }

                case 5: {
                    defenceCoord3 = new int[2];
                    defenceCardImage5.getLocationOnScreen(defenceCoord3);
                    xOff = defenceCoord3[0];
                    yOff = defenceCoord3[1];
                    defenceCards.add(cards.get(g));
                    if (!attackRanks.contains(getCardNumber(cards.get(g)))) {
                        attackRanks.add(getCardNumber(cards.get(g)));
                    }
                    coverSlotIndex = 6;
                    break;
                }
                default: {
                    // A cover beyond the sixth slot ends the bout instead.
                    finishPlayerPress();
                    break;
                }
            }

            TranslateAnimation anim = new TranslateAnimation(0, xOff - hOff, 0,
                    yOff - vOff);
            anim.setDuration(500);
            anim.setFillAfter(false);
            anim.setStartOffset(50 * g);
            ImageView discardCard = new ImageView(PlayScreen.this);
            // Face-up copy flown from the seat's frame; the table image is drawn from the lists
            // when it lands.
            discardCard = addCardImage(toPlayer, cards.get(g));
            discardCard.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                    AppState.handleCardAnimationStart();

                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {

                    setAttackDefenceStage();
                    setAllUserCards(0);

                }
            });
        }
    }


    // after defencee done by all player cards will animate to wast place
    private void finishPlayerPress() {
        DebugLog.logDurakDebug("DoneAllPlayerPress <<<<<<<<");
        // State is cleared before any animation, so runnables that fire later see an empty table
        // and slot indices at 0.
        cardPlaced[1] = false;
        cardPlaced[0] = false;
        attackCards.clear();
        defenceCards.clear();
        attackSlotIndex = 0;
        coverSlotIndex = 0;
        int[] coord = new int[2];
        centerFrame.getLocationOnScreen(coord);
        float hOff = coord[0];
        float vOff = coord[1];
        // Sweeps each table image to centerFrame, 20 ms apart, then clears its image.
        for (int i = 0; i < handViewsTwo.size(); i++) {
            int[] handCoord = new int[2];
            handViewsTwo.get(i).getLocationOnScreen(handCoord);
            float hPos = handCoord[0];
            float vPos = handCoord[1];

            TranslateAnimation anim = new TranslateAnimation(0, hOff - hPos, 0,
                    vOff - vPos);
            anim.setDuration(500);
            anim.setFillAfter(false);
            anim.setStartOffset(20 * i);
            handViewsTwo.get(i).startAnimation(anim);
            final int handid = i;
            anim.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                    AppState.handleCardAnimationStart();

                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {
                    handViewsTwo.get(handid).setImageResource(0);
                    handViewsTwo.get(handid).clearAnimation();
                    centerFrame.setVisibility(View.VISIBLE);
                }
            });

        }

        // After 2 s, checkRoundOver(true) runs; if nobody went out, the defender of this bout
        // attacks next.
        delayHandler.postDelayed(new Runnable() {

            public void run() {

                checkRoundOver(true);

            }
        }, 2000);

    }


    /**
     * Checks each seat for an empty hand, in seat order 1 to 4. The one-shot flags bottomWon,
     * leftWon, topWon and rightWon (seats 1 to 4) keep a seat from entering winnerOrder
     * twice. Several seats can go out in one call, and each gets its own onPlayerOut.
     */
    private void checkRoundOver(boolean isNextPlayerTurn) {

        boolean flag = false;
        if (!bottomWon && bottomHand.size() == 0) {
            winnerOrder.add(1);
            bottomWon = true;
            onPlayerOut(1);
            flag = true;

        }

        if (!leftWon && leftHand.size() == 0) {
            winnerOrder.add(2);
            leftWon = true;
            onPlayerOut(2);
            flag = true;
        }

        if (!topWon && topHand.size() == 0) {
            winnerOrder.add(3);
            topWon = true;
            onPlayerOut(3);
            flag = true;
        }

        if (!rightWon && rightHand.size() == 0) {
            winnerOrder.add(4);
            rightWon = true;
            onPlayerOut(4);
            flag = true;
        }

        // No one went out. true starts the next bout with the defender as attacker, after a bout
        // that was beaten off; false keeps the same attacker, after a take. If someone went out,
        // onPlayerOut's own runnable or dialog moves the game on instead.
        if (!flag) {
            if (isNextPlayerTurn)
                newTurnPlay(nextPlayer);
            else
                newTurnPlay(currentPlayer2);
            attackCards.clear();
            defenceCards.clear();
            setAttackDefenceStage();
        }

    }


    private void onPlayerOut(int playerID) {

        Boolean isPlayerTwoOut = false;
        // Only seat 1 counts a game won; robot seats just hide their card counters.
        switch (playerID) {

            case 1: {
                PreferenceManager
                        .setGamesWon(PreferenceManager.getGamesWon() + 1);
                isPlayerTwoOut = true;
                break;
            }
            case 2: {
                leftCountText.setVisibility(View.GONE);
                break;
            }
            case 3: {
                topCountText.setVisibility(View.GONE);
                break;
            }
            case 4: {
                rightCountText.setVisibility(View.GONE);
                break;
            }
        }

        // The player going out while fewer than three seats are out opens the You Win dialog; with
        // three or more out, the else path ends the game.
        if (isPlayerTwoOut && winnerOrder.size() < 3) {
            disablePass();
            disableTake();
            disableDone();
            // Nothing is played while "You Win" is open: the moves still pending for the bout
            // that has ended are dropped with the seat messages they would have cleared, and no
            // turn starts until it is answered.
            delayHandler.removeCallbacksAndMessages(null);
            for (TextView message : new TextView[] {leftMessageText, topMessageText, rightMessageText, bottomMessageText, centerMessageText})
                message.setVisibility(View.GONE);
            winDialogOpen = true;
            showWinnerDialog("You Win",
                    "Do you Want to skip Game And Start new Round");
            Boolean.valueOf(false);

        } else {
            // After 1500 ms, three or four finished seats end the game, once: seats that went
            // out together each post this. Otherwise the turn passes to nextPlayer and the table
            // is cleared, unless "You Win" is open: its answer starts the turn.
            delayHandler.postDelayed(new Runnable() {

                public void run() {
                    if (winnerOrder.size() >= 3) {
                        if (!isFinishing())
                            showWinnerScreen();

                    } else if (!winDialogOpen) {
                        newTurnPlay(nextPlayer);
                        attackCards.clear();
                        defenceCards.clear();
                        setAttackDefenceStage();
                    }

                }
            }, 1500);
            Boolean.valueOf(false);
        }

    }


    /**
     * Appends the one seat that has not gone out, checking seats 1 to 4 in order, then opens
     * Activity_GameWinner. If all four flags are set, nothing is appended, and the screen opens
     * only when all four seats already stand in winnerOrder.
     */
    private void showWinnerScreen() {
        boolean flag = true;
        if (!bottomWon) {
            winnerOrder.add(1);

        } else if (!leftWon) {
            winnerOrder.add(2);
        } else if (!topWon) {
            winnerOrder.add(3);
        } else if (!rightWon) {
            winnerOrder.add(4);
        } else {
            flag = winnerOrder.size() == 4;
        }

        // flag is false only when all four won flags are set but winnerOrder does not hold four
        // seats.
        if (flag) {
            Intent intent = new Intent(PlayScreen.this,
                    Activity_GameWinner.class);

            intent.putIntegerArrayListExtra("WinnerArrayList", winnerOrder);
            intent.putExtra("NumberOfPlayer", playerCount);
            intent.putExtra("GameMode", gameMode);
            if (canAddToTable) {
                intent.putExtra("BetAmount", PreferenceManager
                        .getPassingBetAmount());
            } else {
                intent.putExtra("BetAmount", PreferenceManager
                        .getThrowInBet());
            }
            startActivity(intent);
            overridePendingTransition(R.anim.from_righttoleft2,
                    R.anim.none);
            // The game is over: moves still pending for it are dropped.
            delayHandler.removeCallbacksAndMessages(null);
            // Finishes after starting the winner screen, so Back does not return to this table.
            finish();
            if (Dashboard.handler != null) {
                Message msg = new Message();
                msg.what = 147852;
                Dashboard.handler.sendMessage(msg);
            }
        }
    }


    /**
     * Redraws the table from attackCards and defenceCards. Attack card j goes face up on image j
     * with a card back on image j + 1 for the next throw, and defence card j goes on defence image
     * j. An empty table shows only slot 0 with a card back; images beyond the lists are left as
     * they are.
     */
    private void setAttackDefenceStage() {
        DebugLog.logDurak("SetAttackDefenceStage <<<<<<<<");
        if (attackCards.size() == 0) {
            attackSlot0.setVisibility(View.VISIBLE);
            attackCardImage0.setVisibility(View.VISIBLE);
            attackCardImage0.setImageResource(R.drawable.card);
        } else {
            for (int j = 0; j <= attackCards.size() - 1; j++) {

                switch (j) {
                    case 0: {
                        attackSlot0.setVisibility(View.VISIBLE);
                        attackCardImage0.setImageResource(getDrawableId(attackCards
                                .get(j)));
                        attackCardImage1.setImageResource(R.drawable.card);

                        attackSlot1.setVisibility(View.VISIBLE);
                        attackCardImage1.setImageResource(R.drawable.card);
                        break;
                    }
                    case 1: {
                        attackSlot1.setVisibility(View.VISIBLE);
                        attackCardImage1.setImageResource(getDrawableId(attackCards
                                .get(j)));
                        attackCardImage2.setImageResource(R.drawable.card);
                        attackSlot2.setVisibility(View.VISIBLE);
                        attackCardImage2.setImageResource(R.drawable.card);
                        break;
                    }
                    case 2: {
                        attackSlot2.setVisibility(View.VISIBLE);
                        attackCardImage3.setImageResource(R.drawable.card);
                        attackCardImage2.setImageResource(getDrawableId(attackCards
                                .get(j)));
                        attackSlot3.setVisibility(View.VISIBLE);
                        attackCardImage3.setImageResource(R.drawable.card);
                        break;
                    }
                    case 3: {
                        attackSlot3.setVisibility(View.VISIBLE);
                        attackCardImage4.setImageResource(R.drawable.card);
                        attackCardImage3.setImageResource(getDrawableId(attackCards
                                .get(j)));
                        attackSlot4.setVisibility(View.VISIBLE);
                        attackCardImage4.setImageResource(R.drawable.card);
                        break;
                    }
                    case 4: {
                        attackSlot4.setVisibility(View.VISIBLE);
                        attackCardImage5.setImageResource(R.drawable.card);
                        attackCardImage4.setImageResource(getDrawableId(attackCards
                                .get(j)));
                        attackSlot5.setVisibility(View.VISIBLE);
                        attackCardImage5.setImageResource(R.drawable.card);
                        break;
                    }
                    case 5: {

                        attackSlot5.setVisibility(View.VISIBLE);
                        attackCardImage5.setImageResource(getDrawableId(attackCards
                                .get(j)));

                        break;
                    }
                }
            }

            // Defence cards
            for (int j = 0; j <= defenceCards.size() - 1; j++) {
                switch (j) {
                    case 0: {

                        defenceCardImage0.setImageResource(getDrawableId(defenceCards
                                .get(j)));
                        attackSlot1.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 1: {
                        defenceCardImage1.setImageResource(getDrawableId(defenceCards
                                .get(j)));
                        attackSlot2.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 2: {
                        defenceCardImage2.setImageResource(getDrawableId(defenceCards
                                .get(j)));
                        attackSlot3.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 3: {
                        defenceCardImage3.setImageResource(getDrawableId(defenceCards
                                .get(j)));
                        attackSlot4.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 4: {
                        defenceCardImage4.setImageResource(getDrawableId(defenceCards
                                .get(j)));
                        attackSlot5.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 5: {
                        defenceCardImage5.setImageResource(getDrawableId(defenceCards
                                .get(j)));
                        break;
                    }
                }
            }
        }
    }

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
		ImageView cardView = new ImageView(PlayScreen.this);
		// The zone picks the parent frame: 1 the player hand, 2 the left frame, 3 the top frame, 4
		// the right frame, 11 the deck (always a card back) and 4171 a small chip in the bet
		// frame. Each attached view is recorded in cardImages so removeDealtViews can remove it.
		// Any other zone returns a view with no parent.
		switch (fromZone) {
		case 2:
			leftCardFrame.addView(cardView);
			cardView.setImageResource(getDrawableId(value));
			// addView gives the view FrameLayout params from its parent, so the cast and the size
			// changes only work after it.
			FrameLayout.LayoutParams layParam7 = (FrameLayout.LayoutParams) cardView
					.getLayoutParams();
			layParam7.height = scaleWidth(130);
			layParam7.width = scaleHeight(100);
			cardImages.add(cardView);
			break;

		case 11:
			deckFrame.addView(cardView);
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


	private boolean containsPoint(View view, int x, int y) {
		// Takes the drawing rect in the view's own coordinates and moves it by the view's screen
		// position, so it can be compared with the raw screen coordinates that onTouch passes.
		Rect touchRect = new Rect();
		view.getDrawingRect(touchRect);
		view.getLocationOnScreen(screenLocation);
		touchRect.offset(screenLocation[0], screenLocation[1]);
		return touchRect.contains(x, y);
	}


	// The trump suit sorts after all other suits.
	public int suitIndex(String suit) {

		// Non-trump order is f 0, c 1, k 2 and l 3, with -1 for an unknown letter. With trump k, a
		// hand sorts f, c, l and then k. With trumpSuit empty, no suit matches it, so no suit
		// sorts last.
		return (suit.contentEquals(trumpSuit) ? 4 : (suit.contentEquals("f") ? 0
				: (suit.contentEquals("c") ? 1 : (suit.contentEquals("k") ? 2
						: (suit.contentEquals("l") ? 3 : -1)))));
	}


	/**
	 * Sorts the given list in place by suitIndex and then by rank number, and returns the same
	 * list. Example with trump c: [c-9, f-14, k-6] becomes [f-14, k-6, c-9].
	 */
	private ArrayList<String> sortCards(ArrayList<String> cards) {
		Collections.sort(cards, new Comparator<String>() {

			@Override
			public int compare(String lhs, String rhs) {
				int firstNumber = suitIndex(lhs.split("-")[0]);
				int secondNumber = suitIndex(rhs.split("-")[0]);
				int comparedVal = Integer.compare(firstNumber, secondNumber);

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
		// Bonus views are bound first; initBonusViews also replaces delayHandler.
		initBonusViews();
		bottomAvatar = (CircularImageView) findViewById(R.id.bottomuser);
		bottomAvatar.setOnClickListener(this);
		bottomTurn = (ImageView) findViewById(R.id.bottom_Turn);
		leftAvatar = (CircularImageView) findViewById(R.id.leftuser);
		leftTurn = (ImageView) findViewById(R.id.ani_left);
		topAvatar = (CircularImageView) findViewById(R.id.topuser);
		topTurn = (ImageView) findViewById(R.id.ani_top);
		rightAvatar = (CircularImageView) findViewById(R.id.rightuser);
		rightTurn = (ImageView) findViewById(R.id.ani_right);

		deckCountLabel = (TextView) findViewById(R.id.iv_deck);

		avatarImage = (ImageView) findViewById(R.id.iv_Demo);
		avatarImage.setVisibility(View.GONE);
		// bottomFrame and leftCardFrame are the same fl_leftuser view. Likewise meldHolderThree
		// and meldFrameTwo are both fl_topuser, so cards added through either field land in the
		// same frame.
		bottomFrame = (FrameLayout) findViewById(R.id.fl_leftuser);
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

		attackSlot0 = (FrameLayout) findViewById(R.id.fl_fight1);
		attackSlot1 = (FrameLayout) findViewById(R.id.fl_fight2);
		attackSlot2 = (FrameLayout) findViewById(R.id.fl_fight3);
		attackSlot3 = (FrameLayout) findViewById(R.id.fl_fight4);
		attackSlot4 = (FrameLayout) findViewById(R.id.fl_fight5);
		attackSlot5 = (FrameLayout) findViewById(R.id.fl_fight6);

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

		centerMessageText.setTypeface(gameSettings.typeface);

		leftAnimationCard = (ImageView) findViewById(R.id.left_animation_card);
		topAnimationCard = (ImageView) findViewById(R.id.top_animation_card);
		rightAnimationCard = (ImageView) findViewById(R.id.right_animation_card);

		backButton = (TextView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		// Six attack images followed by six defence images; animateToSeat relies on this list.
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
		deckCardImage = (ImageView) findViewById(R.id.iv_Hukam);

		leftMessageText = (TextView) findViewById(R.id.left_text);
		leftMessageText.setVisibility(View.GONE);
		rightMessageText = (TextView) findViewById(R.id.right_text);
		rightMessageText.setVisibility(View.GONE);
		topMessageText = (TextView) findViewById(R.id.top_text);
		topMessageText.setVisibility(View.GONE);
		bottomMessageText = (TextView) findViewById(R.id.bottom_text);
		bottomMessageText.setVisibility(View.GONE);
		tooltipFrame = (FrameLayout) findViewById(R.id.fl_tooltips);
		tooltipFrame.setVisibility(View.GONE);

		cardCountText = (TextView) findViewById(R.id.deck_counter);
		cardCountText.setTextSize(13);
		betAmountText = (TextView) findViewById(R.id.bet_amount_text);
		betAmountText.setPadding(scaleHeight(80), scaleWidth(17), 0, 0);
		betAmountText.setTextSize(14);
		betAmountText.setText("0");
		fightingLayout = (LinearLayout) findViewById(R.id.ll_fighting);

		passButton = (Button) findViewById(R.id.pass);
		passButton.setTextColor(Color.parseColor("#FFFFFF"));
		passButton.setTextSize(20);
		// Action buttons start hidden and unclickable until a turn enables them.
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
		if (PreferenceManager.isVibrateOn())
			playerRowThree.setBackgroundResource(R.drawable.vibrate_buttonon);
		else
			playerRowThree.setBackgroundResource(R.drawable.vibrate_button);
		playerRowThree.setOnClickListener(this);

		playerRowTwo = (LinearLayout) findViewById(R.id.backmenu_sound);
		if (PreferenceManager.isSoundOff())
			playerRowTwo.setBackgroundResource(R.drawable.sound_offs);
		else
			playerRowTwo.setBackgroundResource(R.drawable.sound_button);
		playerRowTwo.setOnClickListener(this);

		helpButton = (LinearLayout) findViewById(R.id.backmenu_tableinfo);
		helpButton.setOnClickListener(this);

		exitButton = (LinearLayout) findViewById(R.id.backmenu_exit);
		exitButton.setOnClickListener(this);

		leftCountText = (TextView) findViewById(R.id.Left_counter);
		rightCountText = (TextView) findViewById(R.id.Right_counter);
		topCountText = (TextView) findViewById(R.id.top_counter);

		// Needs the counter texts bound just above; the hands are empty at this point, so all
		// counters show 0.
		updateCounts();

		drawPileImage = (ImageView) findViewById(R.id.left_chip);
		drawPileImage.setVisibility(View.INVISIBLE);
		rightChip = (ImageView) findViewById(R.id.right_chip);
		rightChip.setVisibility(View.INVISIBLE);
		bottomChip = (ImageView) findViewById(R.id.top_chip);
		bottomChip.setVisibility(View.INVISIBLE);
		bottomChipImage = (ImageView) findViewById(R.id.bottom_chip);
		bottomChipImage.setVisibility(View.INVISIBLE);
		centerChipImage = (ImageView) findViewById(R.id.center_chip);
		centerChipImage.setVisibility(View.INVISIBLE);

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

		modeText1.setTypeface(gameSettings.typeface);
		modeText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
		modeText2.setTypeface(gameSettings.typeface);
		modeText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
		modeText3.setTypeface(gameSettings.typeface);
		modeText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));

		deckText1.setTypeface(gameSettings.typeface);
		deckText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
		deckText2.setTypeface(gameSettings.typeface);
		deckText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
		deckText3.setTypeface(gameSettings.typeface);
		deckText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));

		playerNameThree.setTypeface(gameSettings.typeface);
		playerNameThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
		playerNameFour.setTypeface(gameSettings.typeface);
		playerNameFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
		playerScoreOne.setTypeface(gameSettings.typeface);
		playerScoreOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));

		betText1.setTypeface(gameSettings.typeface);
		betText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
		betText2.setTypeface(gameSettings.typeface);
		betText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
		betText3.setTypeface(gameSettings.typeface);
		betText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));

		helpPanel = (FrameLayout) findViewById(R.id.fl_popups);
		helpPanel.setVisibility(View.GONE);
		// updateTexts reads canAddToTable, which onCreate sets before calling bindViews.
		updateTexts();
	}


	/**
	 * Fills the table info panel with the mode, bet, seat count and deck size of the chosen mode.
	 */
	private void updateTexts() {
		if (canAddToTable) {
			modeText3.setText("Passing");
			betText3.setText("" + PreferenceManager.getPassingBetAmount());
			playerScoreOne.setText("" + PreferenceManager.getPassingSeat());
			deckText3.setText("" + PreferenceManager.getDeckSize());
		} else {
			modeText3.setText("Throw In");
			betText3.setText("" + PreferenceManager.getThrowInBet());
			playerScoreOne.setText("" + PreferenceManager.getThrowingSeat());
			deckText3.setText("" + PreferenceManager.getDeckSize());
		}
	}


	/**
	 * Sizes and places the table views through scaleWidth and scaleHeight. It changes layout
	 * params in place, which takes effect on the first layout pass after onCreate.
	 */
	private void applyLayoutParams() {
		FrameLayout.LayoutParams bottomTurnParams = (FrameLayout.LayoutParams) bottomTurn.getLayoutParams();
		bottomTurnParams.width = scaleHeight(35);
		bottomTurnParams.height = scaleWidth(35);

		FrameLayout.LayoutParams drawPileParams = (FrameLayout.LayoutParams) drawPileImage.getLayoutParams();
		drawPileParams.width = scaleHeight(35);
		drawPileParams.height = scaleWidth(35);

		FrameLayout.LayoutParams rightChipParams = (FrameLayout.LayoutParams) rightChip.getLayoutParams();
		rightChipParams.width = scaleHeight(35);
		rightChipParams.height = scaleWidth(35);

		FrameLayout.LayoutParams rightAnimParams = (FrameLayout.LayoutParams) rightTurn.getLayoutParams();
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
		ivHukamParams.topMargin = scaleWidth(-25);
		ivHukamParams.leftMargin = scaleHeight(125);

		FrameLayout.LayoutParams flRecycleParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fl_recycle).getLayoutParams();
		flRecycleParams.topMargin = scaleWidth(-50);
		flRecycleParams.leftMargin = scaleHeight(120);

		FrameLayout.LayoutParams backButtonParams = (FrameLayout.LayoutParams) backButton.getLayoutParams();
		backButtonParams.height = scaleHeight(90);
		backButtonParams.width = scaleHeight(90);
		backButtonParams.topMargin = scaleHeight(10);
		backButtonParams.leftMargin = scaleHeight(10);

		FrameLayout.LayoutParams fightTopExtParams = (FrameLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fight1).getLayoutParams();
		fightTopExtParams.height = scaleWidth(130);
		fightTopExtParams.width = scaleHeight(100);
		fightTopExtParams.rightMargin = scaleHeight(20);
		fightTopExtParams.bottomMargin = scaleWidth(10);
		// fight2 to fight6 receive the same params object as fight1, so a later change to one
		// changes all six. The same holds for the defence images and the table columns below.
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
		findViewById(com.welritia.durak.R.id.fight22).setLayoutParams(fightRightTopExtParams);
		findViewById(com.welritia.durak.R.id.fight33).setLayoutParams(fightRightTopExtParams);
		findViewById(com.welritia.durak.R.id.fight44).setLayoutParams(fightRightTopExtParams);
		findViewById(com.welritia.durak.R.id.fight55).setLayoutParams(fightRightTopExtParams);
		findViewById(com.welritia.durak.R.id.fight66).setLayoutParams(fightRightTopExtParams);

		LinearLayout.LayoutParams flFightParams = (LinearLayout.LayoutParams) findViewById(com.welritia.durak.R.id.fl_fight1).getLayoutParams();
		flFightParams.height = scaleWidth(170);
		flFightParams.width = scaleHeight(100);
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

		FrameLayout.LayoutParams leftCountParams = (FrameLayout.LayoutParams) leftCountText.getLayoutParams();
		leftCountParams.width = scaleHeight(150);
		leftCountParams.height = scaleHeight(150);
		leftCountParams.leftMargin = scaleHeight(130);
		leftCountParams.topMargin = scaleWidth(130);

		FrameLayout.LayoutParams rightCountParams = (FrameLayout.LayoutParams) rightCountText.getLayoutParams();
		rightCountParams.width = scaleHeight(150);
		rightCountParams.height = scaleHeight(150);
		rightCountParams.leftMargin = scaleHeight(-90);
		rightCountParams.topMargin = scaleWidth(40);

		FrameLayout.LayoutParams topCountParams = (FrameLayout.LayoutParams) topCountText.getLayoutParams();
		topCountParams.width = scaleHeight(150);
		topCountParams.height = scaleHeight(150);
		topCountParams.leftMargin = scaleHeight(-90);
		topCountParams.topMargin = scaleWidth(120);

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
		DebugLog.log("iTakeButtonCalled <<<<<<<<");
		logSeat("iTakeButtonCalled", index);
		showSeatMessage("I Take", index);

		// Seat 1 receives into bottomHand, seats 2 and 3 into leftHand and topHand, and 4
		// into rightHand. In every case the attack cards are appended before the defence cards,
		// so the target list ends with attacks followed by defences. attackCards and defenceCards
		// are only read here and are left unchanged by this method.
		switch (index) {
		case 1:
			for (int i = 0; i <= attackCards.size() - 1; i++) {
				bottomHand.add(attackCards.get(i));
			}
			for (int i = 0; i <= defenceCards.size() - 1; i++) {
				bottomHand.add(defenceCards.get(i));
			}
			// animateToSeat flies the table to the seat, and then checkRoundOver(false) keeps the
			// same attacker for the next bout.
			animateToSeat(1);

			break;
		case 2:
			for (int i = 0; i <= attackCards.size() - 1; i++) {
				leftHand.add(attackCards.get(i));
				updateCounts();
			}
			for (int i = 0; i <= defenceCards.size() - 1; i++) {
				leftHand.add(defenceCards.get(i));
				updateCounts();
			}
			animateToSeat(2);

			break;
		case 3:
			for (int i = 0; i <= attackCards.size() - 1; i++) {
				topHand.add(attackCards.get(i));
				updateCounts();
			}
			for (int i = 0; i <= defenceCards.size() - 1; i++) {
				topHand.add(defenceCards.get(i));
				updateCounts();
			}
			animateToSeat(3);

			break;
		case 4:
			for (int i = 0; i <= attackCards.size() - 1; i++) {
				rightHand.add(attackCards.get(i));
				updateCounts();
			}
			for (int i = 0; i <= defenceCards.size() - 1; i++) {
				rightHand.add(defenceCards.get(i));
				updateCounts();
			}
			animateToSeat(4);

			break;
		default:
			break;
		}
	}


	/**
	 * Flies each visible table image to the taking seat's avatar in 500 ms, redrawing that seat's
	 * hand as each one lands. 550 ms after the start, checkRoundOver(false) runs and any animation
	 * left on the images is cleared.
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
			animations[i].setFillAfter(false);


            // Hidden images get a listener but no animation, so their end callback never runs.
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

		// The 550 ms delay ends just after the 500 ms flight.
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


	/**
	 * Returns the drawable resource ID for a card name of the form "suit-rank".
	 *
	 * @param cardName card name
	 * @return Drawable resource ID
	 */
	private int getDrawableId(String cardName) {
		String[] parts = cardName.split("-");
		String imageName;
		int id;

		// Both branches build the same name, suit letter then rank, so k-12 becomes k12. That name
		// is resolved as a drawable at run time, and an unknown name gives 0.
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
		// The int is boxed through Integer.valueOf, which caches -128 to 127, so for ranks 2 to 14
		// == between two such results compares values.
		return Integer.parseInt(parts[1]);
	}


	private void enablePass() {
		DebugLog.logDurak("EnablePass <<<<<<<<");
		// Pass is only shown to the player as the attacker.
		if (1 == currentPlayer2) {
			passButton.setVisibility(View.VISIBLE);
			passButton.setClickable(true);
		}
	}


	private void disablePass() {
		DebugLog.logDurak("DisablePass <<<<<<<<");
		passButton.setVisibility(View.GONE);
		passButton.setClickable(false);
	}


	private void enableTake() {
		DebugLog.logDurak("EnableTake <<<<<<<<");
		takeButton.setVisibility(View.VISIBLE);
		takeButton.setClickable(true);
	}


	private void disableTake() {
		DebugLog.logDurak("DisableTake <<<<<<<<");
		takeButton.setVisibility(View.GONE);
		takeButton.setClickable(false);
	}


	private void enableDone() {
		DebugLog.logDurak("EnableDone <<<<<<<<");
		doneButton.setTextColor(Color.parseColor("#FFFFFF"));
		doneButton.setVisibility(View.VISIBLE);
		doneButton.setClickable(true);
	}


	private void disableDone() {
		DebugLog.logDurak("DisableDone <<<<<<<<");
		doneButton.setTextColor(Color.parseColor("#FFFFFF"));
		doneButton.setVisibility(View.GONE);
		doneButton.setClickable(false);
	}


	/**
	 * Shows a message above a seat, or in the centre for seat 0, and hides it after 2 s through
	 * delayHandler, so a purge of delayHandler cancels the hide. Only seats 0 and 4 hide
	 * tooltipFrame afterwards.
	 */
	private void showSeatMessage(String message, int seat) {
		switch (seat) {
			case 0:
				centerMessageText.setVisibility(View.VISIBLE);
				centerMessageText.setText("" + message);
				tooltipFrame.setVisibility(View.VISIBLE);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						centerMessageText.setVisibility(View.GONE);
						centerMessageText.setText("");
						tooltipFrame.setVisibility(View.GONE);
					}
				}, 2000);
				break;

			case 1:
				bottomMessageText.setVisibility(View.VISIBLE);
				bottomMessageText.setText(message);
				tooltipFrame.setVisibility(View.VISIBLE);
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
				tooltipFrame.setVisibility(View.VISIBLE);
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
				tooltipFrame.setVisibility(View.VISIBLE);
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
				tooltipFrame.setVisibility(View.VISIBLE);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						rightMessageText.setText("");
						rightMessageText.setVisibility(View.GONE);
						tooltipFrame.setVisibility(View.GONE);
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


	/**
	 * Back asks for confirmation through the exit dialog instead of leaving.
	 */
	@Override
	public void onBackPressed() {
		overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		showConfirmDialog("Exit", "Are You Sure want to exit ? ");
	}


	/**
	 * Returns true when the top activity of the first running task belongs to this package;
	 * otherwise it also sets isDealing.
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
		// The check is posted to run after onPause returns. If another app is in front by then,
		// the bonus timer stops and backgroundPaused records this for onResume.
		super.onPause();

		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				DebugLog.logGinRummy(">>>>>> Bonus >>>> onPause Called >>>>> ");
				if (!isAppInForeground())
				{
					DebugLog.logGinRummy(">>>>>> Bonus >>>> onPause Called >>>>> BackGraound");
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
		// Resumes the bonus only if onPause stopped it because the app went to the background.
		if (backgroundPaused) {
			backgroundPaused = false;
			resumeBonusTimer();
		}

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
		// Clears the static handler, so posts from other screens no longer reach this one. It also
		// cancels the countdown and pending game steps and restores the earlier crash handler.
		mainHandler = null;
		if(countdownTimer != null){ countdownTimer.cancel(); }
		delayHandler.removeCallbacksAndMessages(null);
		Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
	}


	private void logSeat(String action, int seat)
	{
		switch (seat)
		{
			case 1:
				DebugLog.logTurnManaging(action + " = Bottom Seat");
				break;

			case 2:
				DebugLog.logTurnManaging(action + " = Left Seat");
				break;

			case 3:
				DebugLog.logTurnManaging(action + " = Top Seat");
				break;

			case 4:
				DebugLog.logTurnManaging(action + " = Right Seat");
				break;
		}
	}


	/**
	 * Shows each robot's hand size; a null list shows 0.
	 */
	private void updateCounts() {
		if (leftHand != null) {
			leftCountText.setText("" + leftHand.size());
		} else {
			leftCountText.setText("0");
		}

		if (rightHand != null) {
			rightCountText.setText("" + rightHand.size());
		} else {
			rightCountText.setText("0");
		}

		if (topHand != null) {
			topCountText.setText("" + topHand.size());
		} else {
			topCountText.setText("0");
		}

	}


	/**
	 * Hides absent robot seats, marks them as out and lists them in winnerOrder, so turn order and
	 * the end-of-game count skip them. With two players [2, 4] is listed, so one more seat going
	 * out makes 3 and ends the game.
	 */
	private void updateSeatLayout() {
		switch (playerCount) {
			case 2:
				discardFrameOne.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				leftWon = true;
				rightWon = true;

				discardFrameThree.setVisibility(View.VISIBLE);

				// add(0) followed by add(1) puts 2 before 4 at the front of the list.
				winnerOrder.add(0, Integer.valueOf(2));
				winnerOrder.add(1, Integer.valueOf(4));
				nextPlayer = 3;

				break;

			case 3:
				rightWon = true;

				discardFrameOne.setVisibility(View.VISIBLE);

				bottomLayout.setVisibility(View.GONE);

				discardFrameThree.setVisibility(View.VISIBLE);

				winnerOrder.add(0, Integer.valueOf(4));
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


	/**
	 * Binds the bonus button and the six-slot list, marks slots before the current bonus index as
	 * Collected, and sets up the button. Once the bonus is ready, the button pays the slot's
	 * chips, advances the index (wrapping after slot 5 back to 0 with all labels reset) and starts
	 * the next countdown. Otherwise it opens or closes the list.
	 */
	private void initBonusViews()
	{
		delayHandler = new Handler();
		overlayFrame = (FrameLayout) findViewById(R.id.frm_timer);
		overlayFrame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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

					// Indexes 0 to 4 move on by one; index 5 wraps to 0.
					if (PreferenceManager.getBonusIndex() < 5) {
						DebugLog.logGinRummy(">>>>>>> BONUS COUNT BRFORE 222 >>> "+PreferenceManager.getBonusIndex());
						PreferenceManager.setBonusIndex(PreferenceManager.getBonusIndex() + 1);
						DebugLog.logGinRummy(">>>>>>> BONUS COUNT AFTER 222 >>> "+PreferenceManager.getBonusIndex());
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

						// The list hides itself after 5 s unless it is closed sooner.
						scheduleHideTimeList();
					} else {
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

		for(int i=0; i<bonusSlots.length; i++){
			// Views are found by id name with the slot number appended, for example tv_timer_3.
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

		// Slots before the current bonus index have already been collected.
		for (int i = 0; i < PreferenceManager.getBonusIndex(); i++) {
			chipTexts[i].setText("Collected");
		}

		for(int i=0; i<dividers.length; i++)
		{
			dividers[i] = (ImageView) findViewById(getResources().getIdentifier("iv_line_"+i, "id", getPackageName()));
		}
		resizeViews();
	}


	private void scheduleHideTimeList() {
		// Any earlier pending hide is dropped, so only the latest opening counts toward the 5 s.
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


	private void resizeViews() {
		FrameLayout.LayoutParams timerViewLayouParams = (FrameLayout.LayoutParams) findViewById(R.id.frm_timer)
				.getLayoutParams();
		timerViewLayouParams.width = scaleHeight(201);
		timerViewLayouParams.height = scaleWidth(86);
		timerViewLayouParams.topMargin=scaleWidth(10);
		timerViewLayouParams.rightMargin=scaleHeight(10);

		int _width = scaleHeight(139);
		int _height = scaleWidth(67);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_green_glow).getLayoutParams();
		layoutParams.width = _width;
		layoutParams.height = _height;
		layoutParams.leftMargin = scaleHeight(55);
		layoutParams.topMargin = scaleWidth(7);

		FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) findViewById(
				R.id.tv_bonus_timer).getLayoutParams();
		layoutParams1.leftMargin=scaleHeight(35);
		int _width3 = scaleHeight(87);
		int _height3 = scaleWidth(86);
		FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_red_glow).getLayoutParams();
		layoutParams3.width = _width3;
		layoutParams3.height = _height3;

		int _width2 = scaleHeight(298);
		int _height2 = scaleWidth(419);
		FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) findViewById(
				R.id.frm_time_list).getLayoutParams();
		layoutParams2.width = _width2;
		layoutParams2.height = _height2;
		layoutParams2.topMargin = scaleWidth(81);
		layoutParams2.leftMargin = scaleHeight(-100);

		for (int i = 0; i < bonusSlots.length; i++) {
			
			int _width4 = scaleHeight(141);
			int _height4 = scaleWidth(61);
			LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) bonusSlots[i]
					.getLayoutParams();
			layoutParams4.width = _width4;
			layoutParams4.height = _height4;

			
			int _width5 = scaleHeight(98);
			int _height5 = scaleWidth(47);
			FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) greenImages[i]
					.getLayoutParams();
			layoutParams5.width = _width5;
			layoutParams5.height = _height5;
			layoutParams5.leftMargin = scaleHeight(40);
			layoutParams5.topMargin = scaleWidth(9);

			

			int _width6 = scaleHeight(61);
			int _height6 = scaleWidth(61);
			FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) redGlowImages[i]
					.getLayoutParams();
			layoutParams6.width = _width6;
			layoutParams6.height = _height6;
			
			
			FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) timerTexts[i]
					.getLayoutParams();
			layoutParams7.leftMargin=scaleHeight(61);
			layoutParams7.topMargin=scaleWidth(2);
			
			LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) chipTexts[i].getLayoutParams();
			layoutParams8.leftMargin=scaleHeight(10);
			layoutParams8.topMargin=scaleWidth(2);

		}

		for (int j = 0; j < dividers.length; j++) {
			
			int _width7 = scaleHeight(285);
			int _height7 = scaleWidth(3);
			LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) dividers[j]
					.getLayoutParams();
			layoutParams9.width = _width7;
			layoutParams9.height = _height7;

		}
		
	}

	private String formatTime(long millis) {
	    // Minutes are not capped at 60: 2700000 ms is 2700 s, shown as 45:00, and 7200000 ms shows
	    // as 120:00.
	    long totalSeconds = millis / 1000;
	    long minutes = totalSeconds / 60;
	    long seconds = totalSeconds % 60;
	    return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
	}


	private String padTwoDigits(long value) {
	    return (value < 10) ? "0" + value : "" + value;
	}

	/**
	 * Highlights the current bonus slot and counts down from remainingMillis. Each tick stores the
	 * remainder in AppState, so a later screen or a resume continues from it. At the end the
	 * button shows Collect, and bonusReady lets the next click pay out.
	 */
	public void startBonusTimer(long remainingMillis) {

		DebugLog.log(">>>>>>> BONUS COUNT >>>> Time Start 111 >>> " + " "+bonusDurations[PreferenceManager.getBonusIndex()]);


		gameSettings.isBonusRunning=true;
		bonusReady=false;
		greenImages[PreferenceManager.getBonusIndex()].setVisibility(View.VISIBLE);
		bonusSlots[PreferenceManager.getBonusIndex()].setBackgroundResource(R.drawable.green);
		redGlowImages[PreferenceManager.getBonusIndex()].setVisibility(View.VISIBLE);
		if(bonusTimerText.getAnimation()!=null)
			bonusTimerText.clearAnimation();

		bonusTimer = new CountDownTimer(remainingMillis, 1000) {
			@SuppressLint("SetTextI18n")
			@Override
			public void onTick(long millisUntilFinished) {

                gameSettings.bonusRemainingMillis=millisUntilFinished;

				bonusTimerText.setText(""+formatTime(millisUntilFinished));
				timerTexts[PreferenceManager.getBonusIndex()].setText(""+formatTime(millisUntilFinished));


            }

			@Override
			public void onFinish() {

				timerTexts[PreferenceManager.getBonusIndex()].setText(""+formatTime(0));
				bonusTimerText.setText("Collect");
				bonusTimerText.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.freechipanim));
				bonusReady = true;
			}
		}.start();
	}

	public void stopBonusTimer() {
		// Cancels only a running timer; the remainder in AppState is kept for resumeBonusTimer.
		if(bonusTimer!=null&&gameSettings.isBonusRunning) {
			bonusTimer.cancel();
			bonusTimer=null;
		}
	}

	private void resumeBonusTimer(){
		if(gameSettings.isBonusRunning) {
			DebugLog.log(">>>>>>> BONUS COUNT >>>> Time Start 222 >>> "+" "+gameSettings.bonusRemainingMillis);
			startBonusTimer(gameSettings.bonusRemainingMillis);
		}

	}


	/**
	 * Single-button message dialog built on the same layout as the exit dialog. OK closes it and,
	 * when isClearCache is true, also stops the bonus timer and finishes the screen.
	 */
	private void  showDialog(String message,boolean isClearCache,String heading)
	{

		if(errorDialog != null)
		{
			if (errorDialog.isShowing())
				errorDialog.dismiss();
			errorDialog = null;
		}

		errorDialog = new Dialog(PlayScreen.this,
				R.style.Theme_Transparent);
		errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		errorDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		errorDialog.setContentView(R.layout.dialog);

		TextView tvTitle=(TextView)errorDialog.findViewById(R.id.tvTitle);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(36));
		tvTitle.setTypeface(gameSettings.typeface);
		tvTitle.setText(heading);

		FrameLayout.LayoutParams r = (FrameLayout.LayoutParams) errorDialog.findViewById(
				R.id.mainpopup).getLayoutParams() ;
		r.height=scaleWidth(550);
		r.width=scaleHeight(900);


		TextView tvMessage=(TextView)errorDialog.findViewById(R.id.tvMessage);
		tvMessage.setTypeface(gameSettings.typeface);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(32));

		Button closeBtn=(Button) errorDialog.findViewById(R.id.closebtn);
		closeBtn.setVisibility(View.GONE);

		Button okButton=(Button) errorDialog.findViewById(R.id.button1);
		okButton.setTypeface(gameSettings.typeface);
		okButton.setBackgroundResource(R.drawable.ok_button);

		Button exitButton=(Button) errorDialog.findViewById(R.id.button2);
		exitButton.setVisibility(View.GONE);


		LinearLayout.LayoutParams r1 = (LinearLayout.LayoutParams) errorDialog.findViewById(
				R.id.button1).getLayoutParams();

		r1.height = scaleWidth(70);
		r1.width =scaleHeight(200) ;

		closeBtn.setVisibility(View.GONE);

		FrameLayout.LayoutParams closeBtnLayoutParams = (FrameLayout.LayoutParams) errorDialog.findViewById(
				R.id.closebtn).getLayoutParams();
		closeBtnLayoutParams.height = scaleWidth(100);
		closeBtnLayoutParams.width =scaleHeight(100);
		closeBtnLayoutParams.topMargin=scaleWidth(35);
		closeBtnLayoutParams.rightMargin=scaleHeight(10);



		FrameLayout.LayoutParams tvMessageLayoutParams = (FrameLayout.LayoutParams) errorDialog.findViewById(
				R.id.tvMessage).getLayoutParams();
		tvMessageLayoutParams.topMargin=scaleWidth(30);
		tvMessageLayoutParams.width =scaleHeight(710);


		FrameLayout.LayoutParams llButtonsLayoutParams = (FrameLayout.LayoutParams) errorDialog.findViewById(
				R.id.llButtons).getLayoutParams();
		llButtonsLayoutParams.topMargin=scaleWidth(25);

		tvMessage.setText(message);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				errorDialog.dismiss();
				if(isClearCache){

					stopBonusTimer();
					finish();
					overridePendingTransition(0,android.R.anim.slide_out_right);

				}
			}
		});

		if (!isFinishing())
			errorDialog.show();
	}

	/**
	 * Queue types: 1 is bottomHand, 2 is leftHand, 3 is topHand, 4 is rightHand. Any
	 * other value returns 0.
	 */
	private int getQueueSize(int currentQueueType)
	{
		int queuesize=0;
		switch (currentQueueType) {

			case 1:
				queuesize=bottomHand.size();
				break;
			case 2:
				queuesize=leftHand.size();
				break;
			case 3:
				queuesize=topHand.size();
				break;
			case 4:
				queuesize=rightHand.size();
				break;
		}
		return  queuesize;
	}
}
