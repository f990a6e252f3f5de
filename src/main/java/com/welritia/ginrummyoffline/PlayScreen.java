package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritia.durak.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import utils.AnimationHelper;
import utils.AppState;
import utils.CircularImageView;
import utils.DebugLog;
import utils.PreferenceManager;

public class PlayScreen extends Activity implements View.OnClickListener, View.OnTouchListener 
{
    public static Handler mainHandler;
    public static Handler delayHandler = new Handler();
    private static String gameMode = "";
    FrameLayout attackSlot1,attackSlot2,attackSlot3,attackSlot4,attackSlot5;
    FrameLayout defenceSlot0,defenceSlot1,defenceSlot2,defenceSlot3,defenceSlot4,defenceSlot5;
    Button takeButton,passButton,doneButton;
    LinearLayout buttonLayout;
    TextView infoText0,infoText1,infoText2,infoText3,cardCountText,infoText4,infoText5,infoText6;
    TextView firstSeatLabel,leftAvatarText,discardCountText;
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
    ArrayList<String> deck;
    AnimationHelper cardHelper;
    CircularImageView bottomAvatar,leftAvatar,topAvatar,rightAvatar;
    ImageView chipImage0,chipImage1,chipImage2,chipImage3;
    FrameLayout playerFrame0,playerFrame1,playerFrame2,playerFrame3;
    FrameLayout attackSlot0;
    
	/**
	 * Codes are a suit letter, a dash and a rank from 2 to 14, with the ace listed first as 14;
	 * each suit runs 14, 2, 3 … 13. The order matches cardDrawables entry for entry, so both
	 * arrays must change together.
	 */
	private final String[] fullDeckCodes = { "c-14", "c-2", "c-3", "c-4", "c-5", "c-6", "c-7", "c-8", "c-9", "c-10",
			"c-11", "c-12", "c-13", "l-14", "l-2", "l-3", "l-4", "l-5", "l-6", "l-7", "l-8", "l-9", "l-10", "l-11",
			"l-12", "l-13", "k-14", "k-2", "k-3", "k-4", "k-5", "k-6", "k-7", "k-8", "k-9", "k-10", "k-11", "k-12",
			"k-13", "f-14", "f-2", "f-3", "f-4", "f-5", "f-6", "f-7", "f-8", "f-9", "f-10", "f-11", "f-12", "f-13" };
    
	/**
	 * Ranks 9 to 14 in each of the four suits, 4 × 6 = 24 codes, used when the deck size setting
	 * is 24.
	 */
	private final String[] deckCodes24 = { "c-14", "c-9", "c-10", "c-11", "c-12", "c-13",
			"l-14", "l-9", "l-10", "l-11", "l-12", "l-13", "k-14", "k-9", "k-10", "k-11", "k-12", "k-13",
			"f-14", "f-9", "f-10", "f-11", "f-12", "f-13" };
    
	/**
	 * Ranks 6 to 14 in each of the four suits, 4 × 9 = 36 codes, used when the deck size setting
	 * is 36.
	 */
	private final String[] deckCodes36 = {  "c-14", "c-6", "c-7", "c-8", "c-9", "c-10", "c-11", "c-12", "c-13",
			"l-14", "l-6", "l-7", "l-8", "l-9", "l-10", "l-11", "l-12", "l-13", "k-14", "k-6", "k-7", "k-8",
			"k-9", "k-10", "k-11", "k-12", "k-13", "f-14", "f-6", "f-7", "f-8", "f-9", "f-10", "f-11", "f-12", "f-13" };
	
	/**
	 * Same order as fullDeckCodes: index 0 is c14, index 1 is c2, and so on through f13.
	 */
	private final int[] cardDrawables = { R.drawable.c14, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5,
			R.drawable.c6, R.drawable.c7, R.drawable.c8, R.drawable.c9, R.drawable.c10, R.drawable.c11, R.drawable.c12,
			R.drawable.c13, R.drawable.l14, R.drawable.l2, R.drawable.l3, R.drawable.l4, R.drawable.l5, R.drawable.l6,
			R.drawable.l7, R.drawable.l8, R.drawable.l9, R.drawable.l10, R.drawable.l11, R.drawable.l12,
			R.drawable.l13, R.drawable.k14, R.drawable.k2, R.drawable.k3, R.drawable.k4, R.drawable.k5, R.drawable.k6,
			R.drawable.k7, R.drawable.k8, R.drawable.k9, R.drawable.k10, R.drawable.k11, R.drawable.k12, R.drawable.k13,
			R.drawable.f14, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7,
			R.drawable.f8, R.drawable.f9, R.drawable.f10, R.drawable.f11, R.drawable.f12, R.drawable.f13 };
	
    boolean canPlay = true, canAddToTable = false;
    /**
     * Sized 52 so that even the full deck fits.
     */
    ImageView[] bottomCardViews = new ImageView[52];
    ImageView[] bottomCardViews2 = new ImageView[52];
    ImageView[] cardImages2 = new ImageView[52];
    ImageView[] cardBackImages = new ImageView[52];
    AppState gameSettings = AppState.getInstance();
    /**
     * Steps of 28, so entry n is 28 × n; entry 5 is 140.
     */
    int[] cardOffsets = {0, 28, 56, 84, 112, 140};
    int[] scaledOffsets = {scaleHeight(0), scaleHeight(90), scaleHeight(180), scaleHeight(270), scaleHeight(360), scaleHeight(450)};
    int dealtCardCount = 0, cardsToDeal = 0, dealIndex = 0;
    boolean canAttack = false, isDefenceTurn = false, flagThree = false, flagFour = false, flagFive = false, flagSix = false, bottomWon = false, flagEight = false, extraSeatOpened = false, farOpen = false;
    int[] screenLocation = new int[2];
    
	ArrayList<ImageView> fightImages = new ArrayList<ImageView>();
	ArrayList<ImageView> handViewsTwo = new ArrayList<ImageView>();
	
	float dragOffsetX = 0, dragOffsetY = 0;
	int selectedIndex = 0;
	boolean[] cardPlaced = new boolean[2];
	ArrayList<ImageView> cardImages = new ArrayList<ImageView>();
    ArrayList<Integer> winnerOrder = new ArrayList<Integer>();
    
    FrameLayout[] bonusSlots = new FrameLayout[6];
    TextView[] labelsOne = new TextView[6];
    TextView[] chipTexts = new TextView[6];
    ImageView[] dividers = new ImageView[5];
    ImageView[] redGlowImages = new ImageView[6];
    ImageView[] greenImages = new ImageView[6];
    
    long[] chipValues = {100, 250, 500, 1000, 2500, 5000};
    /**
     * Picked by PreferenceManager.getBonusTimeIndex(), so that index must stay within 0 to 5. Read
     * as milliseconds, these are 5, 10, 20, 45, 90 and 120 minutes.
     */
    long[] bonusDurations = {300000,600000,1200000,2700000,5400000,7200000};
    int roundCounter = 0;
    Handler uiHandler = new Handler();
    String[] suitCodes = { "l", "k", "c", "f" };
    boolean betPending = false;
    int countdownSeconds = 0;
    private int activePlayer = 0;
    private int defendingPlayer = 2;
    private int currentPlayer2 = 1;
    private ArrayList<String> discardPile = new ArrayList<String>();
    private ArrayList<String> fight2Cards = new ArrayList<String>();
    private ArrayList<String> fight3Cards = new ArrayList<String>();
    private ArrayList<String> bottomHand = new ArrayList<String>();
    private ArrayList<Integer> attackRanks = new ArrayList<Integer>();
    private ArrayList<String> attackCards = new ArrayList<String>();
    private ArrayList<String> defenceCards = new ArrayList<String>();
    private int gameNumber = 1;
    private int moveCount = 0;
    private int playerCount = 0;
    private ImageView[] cardViews = new ImageView[20];
    private boolean backgroundPaused = false, isDealing = false, isFinished = false;
    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_playscreen);

        //Get the Game Mode
        gameMode = getIntent().getExtras().getString("GameMode");
        // Only the exact string "Passing" selects passing mode and its own player count. Any other
        // mode uses the normal player count.
        if (gameMode.contentEquals("Passing")) {
            canAddToTable = true;
            playerCount = PreferenceManager.getPassingPlayerCount();
        } else {
            canAddToTable = false;
            playerCount = PreferenceManager.getPlayerCount();
        }
    	// delayHandler is static and outlives this activity, so each onCreate leaves it holding a
    	// fresh Handler on either branch.
    	if(delayHandler != null){
            delayHandler.removeCallbacks(null);
            delayHandler = null;
            delayHandler = new Handler();
    	}
    	else{ delayHandler = new Handler(); }

    	gameSettings.soundSetting = PreferenceManager.getSoundSetting();
    	gameSettings.vibrationSetting = PreferenceManager.getVibrationSetting();
        gameSettings.typeface = Typeface.createFromAsset(getAssets(), "font/PoetsenOne-Regular.ttf");
        cardHelper = new AnimationHelper(this.getApplicationContext());
        initMessageHandler();
        bindViews();
        applyLayoutParams();
        updateSeatLayout();
        randomizeTableImages();
        isFinished = false;
        
        // A stored remaining time of 0 means there is no countdown to resume, so a full duration
        // for the chosen index is started instead.
        if(gameSettings.bonusRemaining == 0L)
        { startBonusTimer(bonusDurations[PreferenceManager.getBonusTimeIndex()]); }
        else{ resumeBonusTimer(); }
          
        // The previous default handler is captured before it is replaced, so a crash still reaches
        // it after the bonus timer is stopped and the screen is finished.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable throwable)
            {
				DebugLog.logError("<><><><><><><><><><><><><><><><><>PlaYING SCREEN<><><><><><><><><><><><><><><><><><><><><><>");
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
        resetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Seats 1 and 3 are appended on every click, so repeated clicks make the list
				// longer.
				winnerOrder.add(1);
				winnerOrder.add(3);
				Log.e("data1245", "" + winnerOrder.size());
				Intent intent = new Intent(PlayScreen.this, Activity_GameWinner.class);
				intent.putIntegerArrayListExtra("WinnerArrayList", winnerOrder);
				intent.putExtra("NumberOfPlayer", playerCount);
				// The bet amount is read from the preference that matches the current mode.
				if (canAddToTable) {
					intent.putExtra("BetAmount", PreferenceManager.getPassingBetAmount());
				} else {
					intent.putExtra("BetAmount", PreferenceManager.getBetAmount());
				}
				startActivity(intent);
				overridePendingTransition(R.anim.from_righttoleft2, R.anim.none);
				// Dashboard.handler is static and may be null, so the message is only sent when it
				// is set.
				if (Dashboard.handler != null) {
					Message message = new Message();
					message.what = 147852;
					Dashboard.handler.sendMessage(message);
				}
			}
		});
        // This is sent after the views are bound and the avatars set. Nothing is sent while
        // mainHandler is null.
        if (PlayScreen.mainHandler != null) {
            Message message = new Message();
            message.what = 111;
            PlayScreen.mainHandler.sendMessage(message);
            DebugLog.logDebug("Handler New Round Stars <<<<<<<<");
        }
    }
    
    /**
     * The three picks are independent, so two or all three opponents can get the same avatar. The
     * value named bottomCard is shown on, and saved as, the right avatar.
     */
    private void randomizeTableImages() {
        final int outerRightCard = gameSettings.avatarImages.length - 1;
        
        int leftCard = gameSettings.avatarImages[new Random().nextInt(gameSettings.avatarImages.length)];
        int bottomCard = gameSettings.avatarImages[new Random().nextInt(gameSettings.avatarImages.length)];
        int topCard = gameSettings.avatarImages[new Random().nextInt(gameSettings.avatarImages.length)];
        
        leftAvatar.setImageResource(leftCard);
        topAvatar.setImageResource(topCard);
        rightAvatar.setImageResource(bottomCard);
        bottomAvatar.setImageResource(PreferenceManager.getUserAvatar());
        PreferenceManager.setLeftAvatar(leftCard);
        PreferenceManager.setRightAvatar(bottomCard);
        PreferenceManager.setTopAvatar(topCard);
	}
    private void startNewGame() {
        DebugLog.logDebug("StartNewGameDealing <<<<<<<<");
    	trumpSuit = "";
    	trumpCardName = "";
        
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
		
		// The twelve table card views are added with the six attack views first and the six
		// defence views after them.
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
		
		attackRanks.clear();
    	attackCards.clear();
    	defenceCards.clear();
    	discardPile.clear();
    	fight2Cards.clear();
    	fight3Cards.clear();
    	bottomHand.clear();
    	
    	bottomWon = false;
    	flagEight = false;
    	extraSeatOpened = false;
    	farOpen = false;
    	winnerOrder = new ArrayList<Integer>();
    	updateSeatLayout();
    	
        // Only 24, 36 and 52 are handled. Any other value leaves deck as it was and trumpCardName
        // empty. The trump is the last card of the shuffled deck, while dealing takes cards from
        // the front.
        switch (PreferenceManager.getDeckSize()) {
        case 24:
            deck = new ArrayList<String>(Arrays.asList(deckCodes24));
            long seed24 = System.nanoTime();
            Collections.shuffle(deck, new Random(seed24));
            trumpCardName = deck.get(deck.size() - 1);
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
        // With 4 players, discardPile receives indices 6 to 11 and fight3Cards receives 18 to 23.
        // A count outside 2 to 4 deals nothing and leaves cardsToDeal unchanged.
        switch (playerCount)
		{
			case 2:
		        // Deal the cards to players
	            for (int i = 0; i < 6; i++) {
	            	bottomHand.add(deck.get(i));
	            	fight3Cards.add(deck.get(i + 6));
	            	cardsToDeal = 12;
	            }
		     break;
			case 3:
		        // Deal the cards to players
	            for (int i = 0; i < 6; i++) {
	            	bottomHand.add(deck.get(i));
	            	fight3Cards.add(deck.get(i + 6));
	            	fight2Cards.add(deck.get(i + 12));
	            	cardsToDeal = 18;
	            }
		    break;
			case 4:
		        // Deal the cards to players
	            for (int i = 0; i < 6; i++) {
	            	bottomHand.add(deck.get(i));
	            	discardPile.add(deck.get(i + 6));
	            	fight2Cards.add(deck.get(i + 12));
	            	fight3Cards.add(deck.get(i + 18));
	            	cardsToDeal = 24;
	            }
		    break;
		}
        
        // The 100 ms delay lets the cleared table settle before the first card is animated.
        mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				animateDealing(1);
			}
		}, 100);
    }
	
    /**
     * The counter is incremented before the check. With cardsToDeal = 12, dealCards runs for
     * counts 1 to 12, and the 13th call ends the deal.
     */
    private void animateDealing(final int cardIndex) {
        DebugLog.logDebug("startDealingAnimation <<<<<<<<");
        dealtCardCount++;
        if (dealtCardCount > cardsToDeal) {
        	delayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
	                // trumpSuit stays empty from startNewGame until this runs, which is 100 ms
	                // after the last card.
	                dealIndex = 0;
	                avatarImage.setImageResource(getDrawableId(trumpCardName));
	                trumpSuit = getCardPrefix(trumpCardName);
	                avatarImage.setVisibility(View.VISIBLE);
	                
	                setAllUserCards(0);

	        		// The first turn goes to currentPlayer2 one second after the hands are shown,
	        		// and the count labels appear with it.
	        		delayHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							newTurnPlay(currentPlayer2);
			                updateCounts();
			                firstSeatLabel.setVisibility(View.VISIBLE);
							leftAvatarText.setVisibility(View.VISIBLE);
							discardCountText.setVisibility(View.VISIBLE);
						}
					}, 1000);
				}
			}, 100);
        } else { 	dealCards(cardIndex); }
    }
    
}
