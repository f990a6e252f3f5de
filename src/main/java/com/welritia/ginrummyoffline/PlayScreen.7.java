package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritia.durak.R;

import java.util.ArrayList;

import utils.AppState;
import utils.CircularImageView;
import utils.DebugLog;
import utils.PreferenceManager;

/**
 * Game table screen. Seats are numbered 1 to 4, with hands bottomHand, fight2Cards, fight3Cards
 * and discardPile. An empty hand means the seat is out.
 */
public class PlayScreen extends Activity implements View.OnClickListener,
        View.OnTouchListener {

    ArrayList<String> deck;
    ImageView avatarImage, discardImage, meldPileImage,
            greenGlowImage;
    FrameLayout centerFrame;
    TextView discardCountText, leftAvatarText, firstSeatLabel,
            roundCountText;
    CircularImageView rightAvatar;
    ImageView cardViewT;
    FrameLayout bottomHandLayout, attackSlot0, attackSlot1, attackSlot2,
            attackSlot3, attackSlot4, attackSlot5;
    ImageView[] bottomCardViews = new ImageView[52];
    ImageView bottomImage, defenceCardImage0, defenceCardImage1,
            defenceCardImage2, defenceCardImage3, defenceCardImage4,
            defenceCardImage5, attackCardImage0, attackCardImage1,
            attackCardImage2, attackCardImage3, attackCardImage4,
            attackCardImage5, cardImageOne;
    ImageView[] cardBackImages = new ImageView[52];
    AppState gameSettings = AppState.getInstance();
    boolean canPlay = true, canAddToTable = false;
    public static Handler mainHandler;

    /**
     * Views that finishPlayerPress sweeps to centerFrame and empties.
     */
    ArrayList<ImageView> handViewsTwo = new ArrayList<ImageView>();
    /**
     * Two flags that finishPlayerPress resets together at the end of a bout.
     */
    boolean[] cardPlaced = new boolean[2];
    /**
     * Seat numbers in the order they went out, passed to the winner screen as WinnerArrayList.
     */
    ArrayList<Integer> winnerOrder = new ArrayList<Integer>();

    private int nextPlayer = 2;
    private int currentPlayer2 = 1;
    private ArrayList<String> discardPile = new ArrayList<String>();
    private ArrayList<String> fight2Cards = new ArrayList<String>();
    private ArrayList<String> fight3Cards = new ArrayList<String>();
    private ArrayList<String> bottomHand = new ArrayList<String>();
    private ArrayList<Integer> attackRanks = new ArrayList<Integer>();
    private ArrayList<String> attackCards = new ArrayList<String>();
    private ArrayList<String> defenceCards = new ArrayList<String>();
    /**
     * Next attack slot, 0 to 5; finishPlayerPress resets it to 0.
     */
    private int attackSlotIndex = 1;
    /**
     * Used as the next defence slot, 0 to 5; finishPlayerPress resets it to 0.
     */
    private int dealerIndex = 0;
    private int playerCount = 0;

    /**
     * Plays a robot seat's attack. It removes the cards from that seat's hand, records them in
     * attackCards and attackRanks, and animates each one from the seat marker to its attack slot.
     * toPlayer is the seat number, 1 to 4.
     */
    private void setAttackStageForRobot(ArrayList<String> cards, int toPlayer) {
        DebugLog.logDurak("SetAttackStageForRobot <<<<<<<<");

        showSeatMessage("Attack", toPlayer);

        float hOff = 0, vOff = 0;
        float xOff = 0, yOff = 0;

        Log.e("data break >>>>>> ", "" + cards.size());
        // Only seats 2 to 4 set a start position and lose cards here; seat 1's hand is left
        // unchanged.
        switch (toPlayer) {
            case 1: {
                break;
            }

            case 2: {
                int[] coord = new int[2];
                greenGlowImage.setVisibility(View.VISIBLE);
                greenGlowImage.getLocationOnScreen(coord);
                hOff = coord[0];
                vOff = coord[1];

                // removeAll drops every equal string, so a duplicate card string in the hand would
                // lose all of its copies.
                fight2Cards.removeAll(cards);
                updateCounts();
                // Seat 2 enables Done here only when currentPlayer2 is 1. After defending, it
                // enables Done unconditionally.
                if (currentPlayer2 == 1) {
                    enableDone();
                }

                break;
            }
            case 3: {
                int[] coord = new int[2];
                meldPileImage.setVisibility(View.VISIBLE);
                meldPileImage.getLocationOnScreen(coord);
                hOff = coord[0];
                vOff = coord[1];
                fight3Cards.removeAll(cards);
                updateCounts();

                break;
            }

            case 4: {
                int[] coord = new int[2];
                avatarImage.setVisibility(View.VISIBLE);
                avatarImage.getLocationOnScreen(coord);
                hOff = coord[0];
                vOff = coord[1];
                discardPile.removeAll(cards);
                updateCounts();

                break;
            }
        }

        int[] coord3;
        for (int g = 0; g <= cards.size() - 1; g++) {
            // attackSlotIndex is the next attack slot. Values 0 to 5 each place one card: the slot
            // is revealed and, except for slot 5, the following slot shows a card back.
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
                    attackCards.add(cards.get(g));
                    // attackRanks holds each rank on the table once, whether it came from attack
                    // or defence. The contains check keeps it free of duplicates.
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

            // The move is a delta from the seat's screen position to the slot, so it assumes
            // addCardImage places the new view at the seat. For seat 1, hOff and vOff stay 0, and
            // the delta equals the slot's absolute screen position.
            TranslateAnimation anim = new TranslateAnimation(0, xOff - hOff, 0,
                    yOff - vOff);
            anim.setDuration(500);
            // With fill-after off the moving card snaps back when it ends. The image that
            // setAttackDefenceStage puts in the slot is what stays visible.
            anim.setFillAfter(false);
            ImageView discardCard = new ImageView(PlayScreen.this);
            discardCard = addCardImage(toPlayer, cards.get(g));
            discardCard.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                    gameSettings.onCardAnimationStart();

                }

                public void onAnimationRepeat(Animation animation) {

                }

                // This listener is attached to every card in the batch, so the table is redrawn
                // once per card. Each redraw shows the same final table, because the loop has
                // already added every card to attackCards before the first animation can end.
                public void onAnimationEnd(Animation animation) {
                    setAttackDefenceStage();
                    setAllUserCards(0);
                }
            });
        }
    }

    /**
     * Plays a robot seat's defence. The cards leave the seat's hand, go into defenceCards and
     * attackRanks, and move to the defence slots.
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
                greenGlowImage.setVisibility(View.VISIBLE);
                greenGlowImage.getLocationOnScreen(defenceCoord);
                hOff = defenceCoord[0];
                vOff = defenceCoord[1];
                fight2Cards.removeAll(cards);
                updateCounts();
                // Seat 2 always enables Done after defending.
                enableDone();
                break;
            }
            case 3: {
                int[] defenceCoord = new int[2];
                meldPileImage.setVisibility(View.VISIBLE);
                meldPileImage.getLocationOnScreen(defenceCoord);
                hOff = defenceCoord[0];
                vOff = defenceCoord[1];
                fight3Cards.removeAll(cards);
                updateCounts();

                break;
            }

            case 4: {
                int[] defenceCoord = new int[2];
                avatarImage.setVisibility(View.VISIBLE);
                avatarImage.getLocationOnScreen(defenceCoord);
                hOff = defenceCoord[0];
                vOff = defenceCoord[1];
                discardPile.removeAll(cards);
                updateCounts();

                break;
            }
        }

        int[] defenceCoord3;
        for (int g = 0; g <= cards.size() - 1; g++) {
            // dealerIndex is the next defence slot. Slots 0 to 4 clear the defence image and
            // reveal the next attack slot with a card back; slot 5 opens nothing further. From 6
            // on, the bout ends through finishPlayerPress, which resets both slot indices to 0.
            switch (dealerIndex) {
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
                    dealerIndex = 1;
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
                    dealerIndex = 2;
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
                    dealerIndex = 3;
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
                    dealerIndex = 4;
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
                    dealerIndex = 5;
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
                    dealerIndex = 6;
                    break;
                }
                default: {
                    finishPlayerPress();
                    break;
                }
            }

            TranslateAnimation anim = new TranslateAnimation(0, xOff - hOff, 0,
                    yOff - vOff);
            anim.setDuration(500);
            anim.setFillAfter(false);
            // Defence cards leave 50 ms apart. With three cards, the last one starts at 100 ms and
            // lands at 600 ms. Attack cards have no offset and all move together.
            anim.setStartOffset(50 * g);
            ImageView discardCard = new ImageView(PlayScreen.this);
            discardCard = addCardImage(toPlayer, cards.get(g));
            discardCard.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                    gameSettings.onCardAnimationStart();

                }

                public void onAnimationRepeat(Animation animation) {

                }

                // As with the attack, this runs once per defending card. defenceCards already
                // holds the whole batch by then, so every redraw shows the same table.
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
        cardPlaced[1] = false;
        cardPlaced[0] = false;
        attackCards.clear();
        defenceCards.clear();
        attackSlotIndex = 0;
        dealerIndex = 0;
        int[] coord = new int[2];
        centerFrame.getLocationOnScreen(coord);
        float hOff = coord[0];
        float vOff = coord[1];
        for (int i = 0; i < handViewsTwo.size(); i++) {
            int[] handCoord = new int[2];
            handViewsTwo.get(i).getLocationOnScreen(handCoord);
            float hPos = handCoord[0];
            float vPos = handCoord[1];

            TranslateAnimation anim = new TranslateAnimation(0, hOff - hPos, 0,
                    vOff - vPos);
            anim.setDuration(500);
            anim.setFillAfter(false);
            // Views leave 20 ms apart. The round check at 2000 ms comes after every sweep has
            // ended only while there are at most 76 views (500 + 20 × 75 = 2000).
            anim.setStartOffset(20 * i);
            handViewsTwo.get(i).startAnimation(anim);
            final int handid = i;
            anim.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                    gameSettings.onCardAnimationStart();

                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {
                    // Clearing the image leaves the view in place but empty for the next bout.
                    handViewsTwo.get(handid).setImageResource(0);
                    handViewsTwo.get(handid).clearAnimation();
                    centerFrame.setVisibility(View.VISIBLE);
                }
            });

        }

        // The round check is timed rather than chained to the animation ends, so it runs after
        // 2000 ms whether or not the sweeps have finished.
        delayHandler.postDelayed(new Runnable() {

            public void run() {

                checkRoundOver(true);

            }
        }, 2000);

    }

    /**
     * A no-argument Handler binds to the Looper of the thread that runs this static initializer,
     * and posted runnables run on that thread.
     */
    public static Handler delayHandler = new Handler();
    boolean flagThree = false, bottomWon = false, flagEight = false,
            extraSeatOpened = false, farOpen = false;
    /**
     * cardOffsets steps by 28, so index 3 gives 84. scaledOffsets apply scaleHeight to steps of 90
     * and are computed when the activity instance is constructed.
     */
    int cardOffsets[] = {0, 28, 56, 84, 112, 140};
    int scaledOffsets[] = {scaleHeight(0), scaleHeight(90),
            scaleHeight(180), scaleHeight(270), scaleHeight(360),
            scaleHeight(450)};

    /**
     * Checks each seat for an empty hand, in seat order 1 to 4. The one-shot flags bottomWon,
     * extraSeatOpened, farOpen and flagEight (seats 1 to 4) keep a seat from entering winnerOrder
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

        if (!extraSeatOpened && fight2Cards.size() == 0) {
            winnerOrder.add(2);
            extraSeatOpened = true;
            onPlayerOut(2);
            flag = true;
        }

        if (!farOpen && fight3Cards.size() == 0) {
            winnerOrder.add(3);
            farOpen = true;
            onPlayerOut(3);
            flag = true;
        }

        if (!flagEight && discardPile.size() == 0) {
            winnerOrder.add(4);
            flagEight = true;
            onPlayerOut(4);
            flag = true;
        }

        // Play continues here only when nobody went out; otherwise onPlayerOut decides the next
        // step. isNextPlayerTurn true passes the turn to nextPlayer, and false gives
        // currentPlayer2 another turn.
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

    /**
     * Hides a robot seat's label when it goes out. Seat 1 going out adds one to the stored
     * games-won count.
     */
    private void onPlayerOut(int playerID) {

        Boolean isPlayerTwoOut = false;
        switch (playerID) {

            case 1: {
                PreferenceManager
                        .setGamesWon(PreferenceManager.getGamesWon() + 1);
                isPlayerTwoOut = true;
                break;
            }
            case 2: {
                firstSeatLabel.setVisibility(View.GONE);
                break;
            }
            case 3: {
                leftAvatarText.setVisibility(View.GONE);
                break;
            }
            case 4: {
                discardCountText.setVisibility(View.GONE);
                break;
            }
        }

        // winnerOrder already includes this seat. If seat 1 is first or second out, the controls
        // are locked and the dialog is shown. If it is third out, the size is 3 and the else
        // branch shows the winner screen.
        if (isPlayerTwoOut && winnerOrder.size() < 3) {
            disablePass();
            disableTake();
            disableDone();
            showWinnerDialog("You Win",
                    "Do you Want to skip Game And Start new Round");
            Boolean.valueOf(false);

        } else {
            // After 1500 ms, three finished seats end the game. Otherwise the turn passes to
            // nextPlayer and the table is cleared.
            delayHandler.postDelayed(new Runnable() {

                public void run() {
                    if (winnerOrder.size() == 3) {
                        showWinnerScreen();

                    } else {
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
     * Activity_GameWinner. If all four flags are set, nothing is appended and no screen is opened.
     */
    private void showWinnerScreen() {
        boolean flag = true;
        if (!bottomWon) {
            winnerOrder.add(1);

        } else if (!extraSeatOpened) {
            winnerOrder.add(2);
        } else if (!farOpen) {
            winnerOrder.add(3);
        } else if (!flagEight) {
            winnerOrder.add(4);
        } else {
            flag = false;
        }

        if (flag) {
            Intent intent = new Intent(PlayScreen.this,
                    Activity_GameWinner.class);

            intent.putIntegerArrayListExtra("WinnerArrayList", winnerOrder);
            intent.putExtra("NumberOfPlayer", playerCount);
            // canAddToTable picks the alternate stored bet over the normal one.
            if (canAddToTable) {
                intent.putExtra("BetAmount", PreferenceManager
                        .getAlternateBetAmount());
            } else {
                intent.putExtra("BetAmount", PreferenceManager
                        .getBetAmount());
            }
            startActivity(intent);
            overridePendingTransition(R.anim.from_righttoleft2,
                    R.anim.none);
            finish();
            // Dashboard is notified only when its static handler is set.
            if (Dashboard.handler != null) {
                Message msg = new Message();
                msg.what = 147852;
                Dashboard.handler.sendMessage(msg);
            }
        }
    }

    /**
     * Rebuilds the table from attackCards and defenceCards. Only the first six cards of each list
     * are drawn.
     */
    private void setAttackDefenceStage() {
        DebugLog.logDurak("SetAttackDefenceStage <<<<<<<<");
        // With no attack cards, only the first slot is shown, holding a card back.
        if (attackCards.size() == 0) {
            attackSlot0.setVisibility(View.VISIBLE);
            attackCardImage0.setVisibility(View.VISIBLE);
            attackCardImage0.setImageResource(R.drawable.card);
        } else {
            for (int j = 0; j <= attackCards.size() - 1; j++) {

                // Slot j shows attack card j, and slot j + 1 gets a card back. The next pass
                // overwrites that back with the next card's face, so the back stays only on the
                // first empty slot.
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
                // Defence card j lies over attack slot j and reveals attack slot j + 1, matching
                // setDefenceStageForRobot.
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
}
