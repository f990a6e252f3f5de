package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import utils.AppState;
import utils.CircularImageView;
import utils.DebugLog;

/**
 * This is the game table screen. It handles dragging the bottom player's cards onto six attack and
 * six defence slots and enforces the attack, cover and throw-in rules.
 */
public class PlayScreen extends Activity implements View.OnClickListener, View.OnTouchListener {

	// HANDLERS
	public static Handler messageHandler;
	/**
	 * Handler() with no arguments binds to the looper of the thread that first loads this class.
	 * Because the field is static, it is shared by every instance of the screen.
	 */
	public static Handler delayHandler = new Handler();

	// ATTACK AND DEFENCE SLOTS
	FrameLayout attackSlot0, attackSlot1, attackSlot2, attackSlot3, attackSlot4, attackSlot5;
	ImageView attackCardImage0, attackCardImage1, attackCardImage2, attackCardImage3, attackCardImage4, attackCardImage5;
	ImageView defenceCardImage0, defenceCardImage1, defenceCardImage2, defenceCardImage3, defenceCardImage4, defenceCardImage5;

	TextView statusText;

	// GAME DATA
	ArrayList<String> deck;
	/**
	 * Card suits from getCardPrefix are compared against this value to decide whether a card is a
	 * trump.
	 */
	String trumpSuit;
	ImageView bottomGlow, topImage, rightImage, bottomImage;
	AppState gameSettings = AppState.getInstance();

	// SEAT AVATARS FOR VISUAL INDICATION
	CircularImageView topAvatar, rightAvatar;

	boolean active = true;
	/**
	 * This gates throw-ins made while defending.
	 */
	boolean canAddToTable = false;

	// CARD VIEWS OF EACH SEAT
	ImageView[] topCardViews = new ImageView[52];
	ImageView[] bottomCardViews = new ImageView[52];
	ImageView[] rightCardViews = new ImageView[52];
	ImageView[] leftCardViews = new ImageView[52];

	// TOUCH STATE
	boolean canAttack = false;
	boolean isDefenceTurn = false;
	float dragOffsetX = 0.0F;
	float dragOffsetY = 0.0F;
	/**
	 * This is set to 2 while a card is being dragged and to 1 once it is released.
	 */
	int selectedIndex = 0;
	/**
	 * Only index 1 is written in the shown code. It is reset to false after each accepted attack
	 * card.
	 */
	boolean[] cardPlaced = new boolean[2];

	/**
	 * This is the seat that plays after the bottom player. It is recomputed through nextSeat(1)
	 * when the player throws in.
	 */
	private int nextPlayer = 2;
	/**
	 * A value of 1 stands for the bottom player. It decides whether Pass or Done is offered and is
	 * the seat handed to attackerRobotTurn once all attack cards are covered.
	 */
	private int currentPlayer2 = 1;

	private ArrayList<String> bottomHand = new ArrayList<String>();
	/**
	 * These are the distinct ranks on the table, from both attack and defence cards. They drive
	 * the throw-in and follow-up attack checks.
	 */
	private ArrayList<Integer> attackRanks = new ArrayList<Integer>();
	/**
	 * The position in this list is the attack slot number, 0 to 5.
	 */
	private ArrayList<String> attackCards = new ArrayList<String>();
	private ArrayList<String> defenceCards = new ArrayList<String>();
	/**
	 * This is the next attack slot to fill, from 0 to 5. A value of 6 means the table is full.
	 */
	private int attackSlotIndex = 1;
	/**
	 * This is the next attack slot to cover while defending. It moves forward by one for each
	 * accepted defence card.
	 */
	private int dealerIndex = 0;

	// Drags the bottom player's cards and drops them on the attack or defence slots
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    // The value is never set to false, so every action reaching the switch is reported as
	    // handled.
	    boolean isCurrentPlayer = true;
	    int X = (int) event.getRawX();
	    int Y = (int) event.getRawY();
	    // Once six attack cards and six defence cards are on the table, any touch event ends the
	    // turn, whatever its action, and the event is consumed.
	    if (defenceCards.size() == 6 && attackCards.size() == 6) {
	        // Table is full: stop input and finish the turn
	        canAttack = false;
	        isDefenceTurn = false;
	        bottomGlow.clearAnimation();
	        isDefenceTurn = false;
	        finishPlayerPress();
	        return true;
	    } else {
	        if (canAttack) {
	            switch (event.getActionMasked()) {
	                case MotionEvent.ACTION_DOWN:
	                    // The offset is the view position minus the raw touch point, so adding it
	                    // back to later raw coordinates keeps the grabbed spot under the finger.
	                    // For example, a view at x 100 touched at raw x 130 gives an offset of
	                    // -30, and a move to raw x 200 puts the view at x 170.
	                    dragOffsetX = v.getX() - event.getRawX();
	                    dragOffsetY = v.getY() - event.getRawY();
	                    selectedIndex = 0;
	                    // Applying the offset on the down event leaves the view where it already
	                    // was, so the card does not jump when the drag starts.
	                    v.setY((event.getRawY() + dragOffsetY));
	                    v.setX((event.getRawX() + dragOffsetX));
	                    selectedIndex = 2;
	                    break;

	                case MotionEvent.ACTION_UP:
	                    selectedIndex = 1;
	                    if (isDefenceTurn) {
	                        // Player is DEFENDING
	                        if (dealerIndex < 6) {
	                            switch (dealerIndex) {

	                                // Defend slot 0 (first attack card)
	                                case 0:
	                                    if (containsPoint(attackSlot0, (int) event.getRawX(), (int) event.getRawY())) {
	                                        // The dragged view is found by identity, and its index
	                                        // i is then used directly in bottomHand, so this
	                                        // relies on bottomCardViews and bottomHand sharing the
	                                        // same index for the same card.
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
	                                                        // For a rejected cover, the cards go back to the
	                                                        // hand and the player is told why.
	                                                        setAllUserCards(1);
	                                                        showSeatMessage("You can't throw in this card", 0);
	                                                    }
	                                                } catch (Exception e) {
	                                                    // Any exception in the defence check, such as
	                                                    // ArrayList.get on a slot with no attack card yet,
	                                                    // ends the player's press and shows "Done" instead
	                                                    // of reaching the touch dispatcher.
	                                                    e.getStackTrace();
	                                                    finishPlayerPress();
	                                                    showSeatMessage("Done", 1);
	                                                }
	                                            }
	                                        }
	                                    // Player adds a card of the rank on the table to the next slot
	                                    } else if (containsPoint(attackSlot1, (int) event.getRawX(), (int) event.getRawY()) && canAddToTable) {
	                                        ArrayList<String> bottomAttackCards = new ArrayList<String>();
	                                        if (attackRanks.size() == 1) {
	                                            for (int i = 0; i <= bottomCardViews.length - 1; i++) {
	                                                if (bottomCardViews[i] == v) {
	                                                    if (attackRanks.get(0) == getCardNumber(bottomHand.get(i))) {
	                                                        // A successful throw-in switches the bottom player
	                                                        // from defending to attacking, with currentPlayer2
	                                                        // set to 1.
	                                                        currentPlayer2 = 1;
	                                                        isDefenceTurn = false;
	                                                        bottomAttackCards.add(bottomHand.get(i));
	                                                        nextPlayer = nextSeat(1);
	                                                        // playAttackCard places the card in the slot given
	                                                        // by attackSlotIndex, not in the slot the card was
	                                                        // dropped on.
	                                                        playAttackCard(v);
	                                                        enablePass();
	                                                        disableDone();
	                                                        disableTake();
	                                                    } else {
	                                                        showSeatMessage("You can't throw in this card", 0);
	                                                    }
	                                                }
	                                            }
	                                        } else {
	                                            setAllUserCards(1);
	                                        }
	                                    } else {
	                                        // A drop outside both the target slot and the throw-in
	                                        // slot returns the cards to their places without a
	                                        // message.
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

	                                // From here on, a drop is only checked as a cover for the
	                                // matching attack slot. A drop anywhere else returns the cards
	                                // to the hand.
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
	                            switch (attackSlotIndex) {
	                                // The first attack card may be of any rank. Only its position
	                                // is checked.
	                                case 0:
	                                    if (containsPoint(attackSlot0, (int) event.getRawX(), (int) event.getRawY())) {
	                                        playAttackCard(v);
	                                        // When currentPlayer2 is 1, the player may Pass but
	                                        // not finish with Done. For any other value it is the
	                                        // other way round.
	                                        if (1 == currentPlayer2 ) {
	                                            enablePass();
	                                            disableDone();
	                                        } else {
	                                            enableDone();
	                                            disablePass();
	                                        }
	                                        // An accepted first attack card also clears
	                                        // cardPlaced[1].
	                                        cardPlaced[1] = false;
	                                    } else {
	                                        setAllUserCards(1);
	                                    }
	                                    break;

	                                case 1:
	                                    for (int i = 0; i <= bottomCardViews.length - 1; i++) {
	                                        if (bottomCardViews[i] == v) {
	                                            // After the first card, an attack card must match a
	                                            // rank already in attackRanks. The rank is checked
	                                            // before the drop position, so a wrong rank shows
	                                            // the message wherever the card was dropped.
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
	                            // When all six attack slots are used, the drop is not accepted and
	                            // setAllUserCards(0) runs instead of setAllUserCards(1).
	                            setAllUserCards(0);
	                        }

	                    }

	                    break;
	                case MotionEvent.ACTION_MOVE:
	                    v.setY((event.getRawY() + dragOffsetY));
	                    v.setX((event.getRawX() + dragOffsetX));
	                    selectedIndex = 2;
	                    break;
	                default:
	                    isCurrentPlayer = true;
	            }
	            // Every handled action returns true, so the view keeps receiving MOVE and UP
	            // events for the whole drag.
	            return isCurrentPlayer;
	        } else {
	            // Returning false here means that when canAttack is false, Android does not send
	            // this view the rest of the gesture after an ACTION_DOWN.
	            return false;
	        }
	    }
	}

	private void playAttackCard(View v) {

		DebugLog.logDurakDebug("SetattackStageForBottom <<<<<<<<");
		for (int i = 0; i <= bottomCardViews.length - 1; i++) {

			if (bottomCardViews[i] == v) {

				CardEffects.onCardPlaced();
				switch (attackSlotIndex) {

				case 0:
					attackCardImage0.setImageResource(getDrawableId(bottomHand
							.get(i)));
					// Each played slot reveals the next slot with a card-back image, showing the
					// player where the next card can go.
					attackSlot1.setVisibility(View.VISIBLE);
					attackCardImage1.setVisibility(View.VISIBLE);
					attackCardImage1.setImageResource(com.welritia.durak.R.drawable.card);
					attackSlotIndex++;

					if (!attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
						attackRanks.add(getCardNumber(bottomHand.get(i)));
					}
					// ArrayList.add(index, value) throws when index is greater than the list size,
					// so attackCards must hold exactly attackSlotIndex cards when a card is played
					// into that slot.
					attackCards.add(0, bottomHand.get(i));
					// The card's image and rank are read from bottomHand before remove(i) runs,
					// because after removal index i refers to a different card or is out of range.
					bottomHand.remove(i);
					enablePass();
					break;

				case 1:
					if (attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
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

				// Slot 5 is the last one, so no further slot is revealed. attackSlotIndex becomes
				// 6, which the touch handler treats as a full table.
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
		// This runs after every drop, valid or not, so the hand layout is refreshed in both cases.
		setAllUserCards(1);
	}

	private void playDefenceCard(View v) {
		DebugLog.logDurakDebug("SetDefenceStageForBottom <<<<<<<<");
		for (int i = 0; i <= bottomCardViews.length - 1; i++) {

			if (bottomCardViews[i] == v) {

				CardEffects.onCardPlaced();
				// The covered slot's defence image shows the played card, and the next defence
				// image is set to the card back.
				switch (dealerIndex) {

				case 0:
					attackSlot0.setVisibility(View.VISIBLE);
					defenceCardImage0.setImageResource(getDrawableId(bottomHand
							.get(i)));
					attackSlot1.setVisibility(View.VISIBLE);
					dealerIndex++;
					defenceCardImage1.setImageResource(com.welritia.durak.R.drawable.card);

					// Ranks of defence cards are added to attackRanks as well, so later throw-ins
					// may match any rank already on the table, not only attack ranks.
					if (!attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
						attackRanks.add(getCardNumber(bottomHand.get(i)));
					}
					// defenceCards is appended rather than indexed, so its order is the order in
					// which slots were covered, which follows dealerIndex.
					defenceCards.add(bottomHand.get(i));
					bottomHand.remove(i);

					break;

				case 1:
					attackSlot1.setVisibility(View.VISIBLE);
					defenceCardImage1.setImageResource(getDrawableId(bottomHand
							.get(i)));
					dealerIndex++;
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
					dealerIndex++;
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
					dealerIndex++;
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
					dealerIndex++;
					attackSlot5.setVisibility(View.VISIBLE);
					defenceCardImage5.setImageResource(com.welritia.durak.R.drawable.card);
					if (!attackRanks.contains(getCardNumber(bottomHand.get(i)))) {
						attackRanks.add(getCardNumber(bottomHand.get(i)));
					}
					defenceCards.add(bottomHand.get(i));
					bottomHand.remove(i);
					break;

				case 5:
					// Covering slot 5 fills the table, so no further defence image is prepared.
					attackSlot5.setVisibility(View.VISIBLE);
					defenceCardImage5.setImageResource(getDrawableId(bottomHand
							.get(i)));
					dealerIndex++;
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
				// The attacker's seat is highlighted and Take is turned off before the robot's
				// turn is scheduled.
				highlightPlayer(currentPlayer2);
				isDefenceTurn = false;
				disableTake();
				// The runnable reads currentPlayer2 when it runs 1500 ms later, not when it is
				// posted, so a change in the meantime picks a different attacker.
				delayHandler.postDelayed(new Runnable() {

					@Override
					public void run() {

						attackerRobotTurn(currentPlayer2);

					}
				}, 1500L);

			}

		} else {
			// After a card is played while not defending, Done is turned off.
			disableDone();
		}

		setAllUserCards(1);
	}

}
