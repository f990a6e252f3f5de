package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritia.durak.R;

import java.util.ArrayList;

import utils.AppState;
import utils.CircularImageView;
import utils.DebugLog;

public class PlayScreen extends Activity implements View.OnClickListener, View.OnTouchListener {
    public static Handler mainHandler;
    public static Handler delayHandler = new Handler();
    FrameLayout attackSlot1;
    FrameLayout attackSlot2;
    FrameLayout attackSlot3;
    FrameLayout attackSlot4;
    FrameLayout attackSlot5;
    Button passButton;
    Button takeButton;
    Button doneButton;
    TextView cardCountText;
    TextView deckCountLabel;
    ImageView cardImageTwo;
    ImageView attackCardImage0;
    ImageView attackCardImage1;
    ImageView attackCardImage2;
    ImageView attackCardImage3;
    ImageView attackCardImage4;
    ImageView attackCardImage5;
    ImageView defenceCardImage0;
    ImageView defenceCardImage1;
    ImageView defenceCardImage2;
    ImageView defenceCardImage3;
    ImageView defenceCardImage4;
    ImageView defenceCardImage5;
    /**
     * This is the draw pile, dealt from index 0. When it is null, dealCardsToSeats deals nothing.
     */
    ArrayList<String> deck;
    CircularImageView bottomAvatar;
    CircularImageView leftAvatar;
    CircularImageView topAvatar;
    CircularImageView rightAvatar;
    ImageView bottomGlow;
    FrameLayout bottomFrame;
    FrameLayout bottomHandLayout;
    FrameLayout meldHolderThree;
    FrameLayout meldHolderFour;
    FrameLayout attackSlot0;
    boolean canPlay = true;
    boolean canAddToTable = false;
    /**
     * Filled by setAllUserCards: bottomCardViews holds the right seat's views, bottomCardViews2
     * the bottom hand, cardImages2 the top seat and cardBackImages the left seat.
     */
    ImageView[] bottomCardViews = new ImageView[52];
    ImageView[] bottomCardViews2 = new ImageView[52];
    ImageView[] cardImages2 = new ImageView[52];
    ImageView[] cardBackImages = new ImageView[52];
    AppState gameSettings = AppState.b();
    int[] scaledOffsets = {scaleHeight(0), scaleHeight(90), scaleHeight(180), scaleHeight(270), scaleHeight(360), scaleHeight(450)};
    boolean canAttack = false;
    boolean isDefenceTurn = false;
    /**
     * These are the out flags checked before dealing: bottomWon for seat 1, extraSeatOpened for
     * seat 2, farOpen for seat 3 and rightWon for seat 4.
     */
    boolean bottomWon = false;
    boolean rightWon = false;
    boolean extraSeatOpened = false;
    boolean farOpen = false;
    boolean[] cardPlaced = new boolean[2];
    ArrayList<Integer> winnerOrder = new ArrayList<>();
    private int nextPlayer = 2;
    private int currentPlayer2 = 1;
    /**
     * discardPile is seat 4's hand, drawn into meldHolderFour. fight2Cards is seat 2's hand, drawn
     * into bottomFrame. fight3Cards is seat 3's hand, drawn into meldHolderThree.
     */
    private ArrayList<String> discardPile = new ArrayList<>();
    private ArrayList<String> fight2Cards = new ArrayList<>();
    private ArrayList<String> fight3Cards = new ArrayList<>();
    private ArrayList<String> bottomHand = new ArrayList<>();
    /**
     * These are the ranks on the table in the current fight. Empty means the next card opens the
     * attack.
     */
    private ArrayList<Integer> attackRanks = new ArrayList<>();
    private ArrayList<String> attackCards = new ArrayList<>();
    private ArrayList<String> defenceCards = new ArrayList<>();
    private int attackSlotIndex = 1;
    private int dealerIndex = 0;
    private int playerCount = 0;

    private void attackerRobotTurn(int seat) {
        DebugLog.logDurakDebug("AttackerRobotTurn <<<<<<<<");
        logSeat("AttackerRobotTurn", seat);
        ArrayList candidates = new ArrayList();
        candidates.clear();
        switch (seat) {
            // Seat 1 is played by touch, so there is nothing to do for it or for an unknown seat.
            case 1:
            default:
                break;
            case 2:
                // An empty attackRanks means this is the opening card of a fight. Seat 2 leads
                // with fight2Cards[0], so its hand must not be empty here.
                if (attackRanks.isEmpty()) {
                    candidates.add(fight2Cards.get(0));
                } else {
                    // Only cards whose rank is already on the table may be added. Candidates are
                    // added only while fewer than getQueueSize(nextPlayer). A queue size of 0 ends
                    // the turn through finishPlayerPress as soon as one matching card is seen.
                    for (int i = 0; i < fight2Cards.size(); i++) {
                        if (attackRanks.contains(getCardNumber(fight2Cards.get(i)))) {
                            if (getQueueSize(nextPlayer) == 0) {
                                finishPlayerPress();
                                return;
                            }
                            if (getQueueSize(nextPlayer) > candidates.size()) {
                                candidates.add(fight2Cards.get(i));
                            }
                        }
                    }
                }
                // No card to add. cardPlaced is cleared, and the outcome depends on playerCount
                // and which seats are out.
                if (candidates.isEmpty()) {
                    cardPlaced[1] = false;
                    cardPlaced[0] = false;
                    if (playerCount == 2) {
                        finishPlayerPress();
                        break;
                    } else if (playerCount == 3) {
                        // With one seat in winnerOrder, finishAttack gets seat 1 when seat 3 is
                        // the defender and seat 3 otherwise. With two, finishPlayerPress is
                        // called. Any other count does nothing.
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

                    // Seat 2's attack goes to seat 3. Seat 3 is highlighted after 1 s, and the
                    // robot defence runs 1.5 s after that.
                    setAttackStageForRobot(candidates, 2);
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            highlightPlayer(3);
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // attackCards, defenceCards and nextPlayer are read when this
                                    // runnable runs, 2.5 s after the first post, not when it was
                                    // posted. If resetFightStage runs in between, defendAsRobot
                                    // receives the new, empty lists.
                                    defendAsRobot(attackCards, defenceCards, nextPlayer);

                                }
                            }, 1500);
                        }
                    }, 1000);

                    return;
                }
                break;
            case 3:
                if (attackRanks.isEmpty()) {
                    candidates.add(fight3Cards.get(0));
                } else {
                    for (int i = 0; i < fight3Cards.size(); i++) {
                        if (attackRanks.contains(getCardNumber(fight3Cards.get(i)))) {
                            if (attackRanks.contains(getCardNumber(fight3Cards.get(i)))) {
                                if (getQueueSize(nextPlayer) == 0) {
                                    finishPlayerPress();
                                    return;
                                }
                                if (getQueueSize(nextPlayer) > candidates.size()) {
                                    candidates.add(fight3Cards.get(i));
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
                        // Seat 3 checks seat 2 (extraSeatOpened) and seat 1 (bottomWon) before
                        // choosing who finishAttack gets.
                        if (extraSeatOpened && bottomWon) {
                            finishPlayerPress();
                            break;
                        } else if (!extraSeatOpened && bottomWon) {
                            showSeatMessage("Done", 3);
                            finishAttack(2, 0);
                            break;
                        } else if (extraSeatOpened && !bottomWon) {
                            showSeatMessage("Done", 3);
                            finishAttack(1, 0);
                            break;
                        } else if (!extraSeatOpened && !bottomWon) {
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
                    // Seat 3's attack goes to seat 4, with the same 1 s and 1.5 s delays as seat
                    // 2.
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

                    return;
                }
            case 4:
                if (attackRanks.isEmpty()) {
                    // When seat 4 opens, it plays the first card of its hand whose rank also
                    // appears in bottomHand. If none matches, it plays its first card, so its hand
                    // must not be empty.
                    for (int i = 0; i <= discardPile.size() - 1; i++) {
                        for (int j = 0; j <= bottomHand.size() - 1; j++) {
                            if (getCardNumber(bottomHand.get(j)) == getCardNumber(discardPile.get(i))) {
                                candidates.add(discardPile.get(i));
                                break;
                            }
                        }
                        if (!candidates.isEmpty()) {
                            break;
                        }
                    }
                    if (candidates.isEmpty()) {
                        candidates.add(discardPile.get(0));
                    }
                } else {
                    for (int i = 0; i < discardPile.size(); i++) {
                        if (attackRanks.contains(getCardNumber(discardPile.get(i)))) {
                            if (attackRanks.contains(getCardNumber(discardPile.get(i)))) {
                                if (getQueueSize(nextPlayer) == 0) {
                                    finishPlayerPress();
                                    return;
                                }
                                if (getQueueSize(nextPlayer) > candidates.size()) {
                                    candidates.add(discardPile.get(i));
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
                            // Seat 4 checks seat 2 (extraSeatOpened) and seat 3 (farOpen) before
                            // choosing who finishAttack gets.
                            if (extraSeatOpened && farOpen) {
                                finishPlayerPress();
                                break;
                            } else if (!extraSeatOpened && farOpen) {
                                showSeatMessage("Done", 4);
                                finishAttack(2, 0);
                                break;
                            } else if (extraSeatOpened && !farOpen) {
                                showSeatMessage("Done", 4);
                                finishAttack(3, 0);
                                break;
                            } else if (!extraSeatOpened && !farOpen) {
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
                    // Seat 4 attacks the human seat 1. No robot defence runs; after 2.5 s the
                    // player gets the take option and the highlight.
                    setAttackStageForRobot(candidates, 4);
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isDefenceTurn = true;
                            canAttack = true;
                            enableTake();
                            highlightPlayer(1);
                        }
                    }, 2500);
                    return;
                }
        }
    }

    private void dealCardsToSeats() {
        DebugLog.logDurakTrace("GiveSixCardsToBelowSixCardUses <<<<<<<<");
        int limit = 4;
        int cnt = 0;
        int wrappedAround = 0;
        // Walk the seats from the current player, wrapping after seat 4 back to seat 1.
        for (int i = currentPlayer2; i <= limit; i++) {
            ++cnt;
            // After wrapping, meeting currentPlayer2 again ends the walk, so each seat is visited
            // once. For example, currentPlayer2 = 3 visits 3, 4, 1, 2. currentPlayer2 must be 1 to
            // 4: above 4 the body never runs, and 0 is never met again once i wraps.
            if ((wrappedAround != 0) && (i == currentPlayer2)) {
                break;
            }
            switch (i) {

                case 1:
                    // Seats that have gone out get no cards. That is bottomWon here, and
                    // extraSeatOpened, farOpen and rightWon for seats 2 to 4.
                    if (bottomHand.size() < 6 && !bottomWon) {
                        Log.e("isBottomwin = ", "" + bottomWon);
                        if (deck != null) {
                            Log.e(">>>>>>>>>>> Card Size <<<<<<<<<<<<", "Seat- " + i + " size = " + deck.size());
                            int sz = 0;

                            for (int a = 1; a <= 6; a++) {
                                // This counts how many of positions 1 to 6 exceed the hand size,
                                // which is 6 minus the size. A hand of 4 draws 2, and a hand of 0
                                // draws 6.
                                sz = a > bottomHand.size() ? sz + 1 : sz;
                            }

                            // Cards are taken from the front of deck until the hand reaches six or
                            // deck runs dry. k is 1-based and only staggers the animation.
                            for (int k = 1; k <= sz; k++) {
                                if (!deck.isEmpty()) {
                                    bottomHand.add(deck.get(0));
                                    try {
                                        // The log call is wrapped so any exception it throws is
                                        // swallowed and dealing continues.
                                        DebugLog.logCardDetails("card :- " + deck.get(0) + "  == Bottom ==  Last Pos = " + deck.size());
                                    } catch (Exception ignored) {
                                        ignored.getStackTrace();
                                    }
                                    // The hand add and the deck remove both happen before
                                    // distributeCardAnimation. Its trailing setAllUserCards(0)
                                    // then redraws every seat with this card already in place.
                                    deck.remove(deck.get(0));
                                    distributeCardAnimation(1, k);
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    break;

                case 2:
                    if (fight2Cards.size() < 6 && !extraSeatOpened) {
                        if (deck != null) {
                            Log.e(">>>>>>>>>>> Card Size <<<<<<<<<<<<", "Seat- " + i + " size = " + deck.size());
                            int sz = 0;

                            for (int a = 1; a <= 6; a++) {
                                sz = a > fight2Cards.size() ? sz + 1 : sz;
                            }

                            for (int k = 1; k <= sz; k++) {
                                if (!deck.isEmpty()) {
                                    fight2Cards.add(deck.get(0));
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
                    if (fight3Cards.size() < 6 && !farOpen) {
                        if (deck != null) {
                            Log.e(">>>>>>>>>>> Card Size <<<<<<<<<<<<", "Seat- " + i + " size = " + deck.size());
                            int sz = 0;
                            for (int a = 1; a <= 6; a++) {
                                sz = a > fight3Cards.size() ? sz + 1 : sz;
                            }
                            for (int k = 1; k <= sz; k++) {
                                if (!deck.isEmpty()) {
                                    fight3Cards.add(deck.get(0));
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
                    if (discardPile.size() < 6 && !rightWon) {
                        if (deck != null) {
                            Log.e(">>>>>>>>>>> Card Size <<<<<<<<<<<<", "Seat- " + i + " size = " + deck.size());
                            int sz = 0;
                            for (int a = 1; a <= 6; a++) {
                                sz = a > discardPile.size() ? sz + 1 : sz;
                            }

                            for (int k = 1; k <= sz; k++) {
                                if (!deck.isEmpty()) {
                                    discardPile.add(deck.get(0));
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

            if (i == 4) {
                // This is set to 0, not 1, because the loop's i++ runs next and brings it to 1.
                i = 0;
                wrappedAround = 1;
            }
        }
    }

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
                // The deltas are the offset from the deck label's screen position to the seat
                // avatar's, so the card flies from the deck to that seat.
                TranslateAnimation translateAnimation = new TranslateAnimation(0, endLeft - startLeft, 0, endTop - startTop);
                translateAnimation.setDuration(500);
                // With fillAfter off, the flying image does not stay at the avatar. onAnimationEnd
                // calls removeDealtViews and redraws that seat's hand.
                translateAnimation.setFillAfter(false);
                // The k-th card starts k*100 ms in. With 500 ms per flight, the third card moves
                // from 300 ms to 800 ms, and a sixth card lands at 1100 ms.
                translateAnimation.setStartOffset(delay * 100);
                ImageView imageView = addCardImage(11, "k-1");
                imageView.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        AppState.c();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        removeDealtViews();
                        setAllUserCards(1);
                        cardCountText.setText("" + deck.size());
                        // Once deck is empty, both deck counters are hidden.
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
                        AppState.c();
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
                          AppState.c();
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
                        AppState.c();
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
        // This redraws every seat at once, before any flight ends. Each flight's end then redraws
        // its own seat again.
        setAllUserCards(0);
    }

    private void resetFightStage() {
        DebugLog.logDurakDebug("ResetFightStage <<<<<<<<");
        attackSlotIndex = 0;
        dealerIndex = 0;
        // Only slot 0 stays visible, showing the card back. The other attack images and every
        // defence image are cleared.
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
        // New lists replace the old ones, so anything still holding an old list keeps its cards.
        attackRanks = new ArrayList<>();
        attackRanks.clear();
        attackCards = new ArrayList<>();
        attackCards.clear();
        defenceCards = new ArrayList<>();
        defenceCards.clear();
        cardPlaced[1] = false;
        cardPlaced[0] = false;
    }

    private void setAllUserCards(int seat) {
        DebugLog.logDurakTrace("SetAllUserCards <<<<<<<<");
        // The other seats share a width of scaleHeight(180) with no cap. At unit scale, six cards
        // step 180/7 = 25 apart.
        int maxWidth = scaleHeight(180);

        int scaledWidth = scaleHeight(46);
        int scaledHeight = scaleHeight(65);

        FrameLayout.LayoutParams layoutParams;
        if (seat == 1 || seat == 0) {
            bottomHand = sortCards(bottomHand);
            bottomHandLayout.removeAllViews();

            int maxWidth1 = scaleHeight(952);
            // Using n + 1 keeps an empty hand from dividing by zero. At unit scale, 6 cards give
            // 952/7 = 136, which is capped to 90, and 12 cards give 952/13 = 73.
            int i_size = maxWidth1 / (bottomHand.size() + 1);

            i_size = i_size < scaleHeight(90) ? i_size : scaleHeight(90);
            // These arrays have 52 slots, so a hand index must stay below 52.
            bottomCardViews2 = new ImageView[52];
            for (int i = 0; i <= bottomHand.size() - 1; i++) {
                cardImageTwo = new ImageView(this);

                layoutParams = new FrameLayout.LayoutParams(scaleHeight(100), scaleWidth(145), Gravity.BOTTOM);
                layoutParams.leftMargin = i_size * i;
                cardImageTwo.setLayoutParams(layoutParams);
                // The view id is the seat digit followed by the index. Bottom card 3 gets 13, and
                // right-seat card 10 gets 410.
                cardImageTwo.setId(Integer.parseInt("1" + i));
                bottomHandLayout.addView(cardImageTwo);
                bottomCardViews2[i] = cardImageTwo;

                cardImageTwo.setImageResource(getDrawableId(bottomHand.get(i)));
                // Only bottom-hand cards show faces and take touches. The other seats get
                // R.drawable.card backs.
                cardImageTwo.setOnTouchListener(PlayScreen.this);

            }
        }
        if (seat == 2 || seat == 0) {
            //Set left hand cards.
            bottomFrame.removeAllViews();
            fight2Cards = sortCards(fight2Cards);
            int overlap = maxWidth / (fight2Cards.size() + 1);
            cardBackImages = new ImageView[52];
            for (int i = 0; i <= fight2Cards.size() - 1; i++) {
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
            fight3Cards = sortCards(fight3Cards);
            cardImages2 = new ImageView[52];
            int overlap = maxWidth / (fight3Cards.size() + 1);
            for (int i = 0; i <= fight3Cards.size() - 1; i++) {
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
            discardPile = sortCards(discardPile);
            bottomCardViews = new ImageView[52];

            int overlap = maxWidth / (discardPile.size() + 1);
            for (int i = 0; i <= discardPile.size() - 1; i++) {
                cardImageTwo = new ImageView(this);
                layoutParams = new FrameLayout.LayoutParams(scaledWidth, scaledHeight);
                layoutParams.leftMargin = overlap * i;
                layoutParams.bottomMargin = scaleWidth(8);
                cardImageTwo.setLayoutParams(layoutParams);
                cardImageTwo.setId(Integer.parseInt("4" + i));
                meldHolderFour.addView(cardImageTwo);
                bottomCardViews[i] = cardImageTwo;
                cardImageTwo.setImageResource(R.drawable.card);
            }
        }
    }
}
