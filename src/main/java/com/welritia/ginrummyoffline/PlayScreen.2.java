package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import utils.AnimationHelper;
import utils.AppState;
import utils.CircularImageView;
import utils.DebugLog;

/**
 * This is the card-table screen. Seats are numbered 1 bottom, 2 left, 3 top and 4 right, matching
 * the avatar each dealt card flies to.
 */
public class PlayScreen extends Activity implements View.OnClickListener,
		View.OnTouchListener {	

	public static Handler mainHandler;
	public static Handler handler = new Handler();

	boolean canPlay = true, canAddToTable = false;
	ImageView[] bottomCardViews = new ImageView[52];
	ImageView[] bottomCardViews2 = new ImageView[52];
	ImageView[] cardBackImages = new ImageView[52];
	TextView infoText, cardCountText, deckCountLabel;
	ArrayList<String> deck;
	CircularImageView bottomAvatar, leftAvatar, topAvatar, rightAvatar;
	FrameLayout attackSlot0;
	ImageView cardImageOne, discardImage, cardViewT, bottomImage, attackCardImage0,bottomGlow;
	AnimationHelper cardHelper;
	AppState gameSettings = AppState.getInstance();

	/**
	 * Six entries, one per card slot; dealIndex-1 indexes into these.
	 */
	int[] cardOffsets = { 0, 28, 56, 84, 112, 140 }; // Offsets of the small opponent cards
	int[] scaledOffsets = { scaleHeight(0), scaleHeight(90), scaleHeight(180),
			scaleHeight(270), scaleHeight(360), scaleHeight(450) }; // Offsets of the
																	// bottom player's
																	// cards

	int dealIndex = 0;
	boolean canAttack = false, isDefenceTurn = false, flagSix = false, flagEight = false, extraSeatOpened = false, farOpen = false;

	ArrayList<ImageView> cardImages = new ArrayList<>();	
	ArrayList<Integer> winnerOrder = new ArrayList<>(); // DATA STRUCTURE FOR GETTING
														// THE ORDER OF GAME
														// WINNERS; WHEN 3 SEATS
														// HAVE WON THE GAME
														// CONCLUDES

	private int currentPlayer = 0, nextPlayer = 2, currentPlayer2 = 1;
	private ArrayList<String> bottomHand = new ArrayList<>();
	private ArrayList<String> attackCards = new ArrayList<>();
	private ArrayList<String> defenceCards = new ArrayList<>();
	/**
	 * playerCount selects the deal order; only 2, 3 and 4 continue the chain.
	 */
	private int playerCount = 0;

	/**
	 * Animates one card from the deck image to the given seat's avatar, then shows it in that
	 * seat's hand row. Values other than 1 to 4 only remove a card and leave the deck image
	 * visible.
	 */
	private void dealCards(final int player) {

		DebugLog.logTrace("dealCards <<<<<<<<");

		int location[] = new int[2];
		cardImageOne.setVisibility(View.VISIBLE);
		cardImageOne.getLocationOnScreen(location);

		int startX = location[0];
		int endY = location[1];

		// Precondition: deck is non-empty, since get(0) throws otherwise. The card is taken before
		// the animation, so the count shown on landing is already reduced.
		deck.remove(deck.get(0));

		if (player==1) {

			int positions[] = new int[2];
			bottomAvatar.getLocationOnScreen(positions);
			int sx = positions[0];
			int sy = positions[1];

			TranslateAnimation translateAnimation = new TranslateAnimation(0,
					sx - startX, 0, sy - endY);

			translateAnimation.setDuration(200);
			// Without fill-after, the moving card snaps back to the deck spot when the animation
			// ends and is then hidden, so the same image serves every deal.
			translateAnimation.setFillAfter(false);

			cardImageOne.setVisibility(View.VISIBLE);
			cardImageOne.startAnimation(translateAnimation);

			translateAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
					
					AppState.onDealStart();

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					// dealIndex advances only when the bottom seat's card lands, so seats 2 to 4
					// reuse the index the bottom seat just set. Each round must therefore start at
					// seat 1, and dealIndex must stay within 1 to 6 for the offset tables and the
					// "b", "l", "t" and "r" view ids.
					dealIndex++;

					// This picks the next seat in the deal chain by table size. Two players go 1,
					// 3, 1; three go 1, 2, 3, 1; four go 1, 2, 3, 4, 1. Any other playerCount ends
					// the chain here.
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

					int bottomCardId = getResources().getIdentifier("b"
							+ dealIndex, "id", getPackageName());

					ImageView bottomCardView = (ImageView) findViewById(bottomCardId);

					bottomCardView.setVisibility(View.VISIBLE);

					// bottomHand must already hold at least dealIndex cards; the face shown is
					// entry dealIndex-1.
					int faceId = getDrawableId(bottomHand.get(dealIndex-1));

					bottomCardView.setImageResource(faceId);

					FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) bottomCardView
							.getLayoutParams();
					parms.height = scaleWidth(145);
					parms.width = scaleHeight(100);

					parms.leftMargin = scaleHeight(scaledOffsets[dealIndex-1]);

					cardImageOne.setVisibility(View.GONE);

					// Once the last card is taken, deck.get(0) throws. The catch only skips this
					// log line, so the count update below still runs.
					try {
						DebugLog.logCardDetails("card :- " + deck.get(0)
								+ "  == Bottom ==  Last Pos = "
										+ deck.size());
					} catch (Exception e) {
						e.getStackTrace();
					}

					cardCountText.setText("" + deck.size());

					// An empty deck hides both the count and its label.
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

			cardImageOne.setVisibility(View.VISIBLE);
			cardImageOne.startAnimation(translateAnimation);

			translateAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

					AppState.onDealStart();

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

					parms.leftMargin = scaleHeight(cardOffsets[dealIndex-1]);

					cardImageOne.setVisibility(View.GONE);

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

			cardImageOne.setVisibility(View.VISIBLE);
			cardImageOne.startAnimation(translateAnimation);

			translateAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

					AppState.onDealStart();

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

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

					cardImageOne.setVisibility(View.GONE);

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
			cardImageOne.setVisibility(View.VISIBLE);
			cardImageOne.startAnimation(translateAnimation);

			translateAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

					AppState.onDealStart();

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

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

					cardImageOne.setVisibility(View.GONE);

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
	 * Starts a round from the given seat. It clears the table, chooses the attacker
	 * (currentPlayer2) and defender (nextPlayer) clockwise past seats in winnerOrder, calls
	 * dealCardsToSeats, and hands the turn to the attacker 1.5 s later.
	 */
	private void newTurnPlay(int player) {

		DebugLog.logDurakDebug("NewTurnPlay <<<<<<<< - " + player);

		removeDealtViews();
		resetFightStage();
		setAttackDefenceStage();

		cardImageOne.setVisibility(View.GONE);

		// Pick attacker and defender, skipping seats that have already won
		switch (winnerOrder.size()) {

		case 0:

			currentPlayer = player;
			currentPlayer2 = player;

			// Seat 4 wraps around to seat 1.
			if (player == 4)
				nextPlayer = 1;

			else
				nextPlayer = player + 1;

			break;

		case 1:

			// One seat has won, and the defender skips it. For example, winner 2 and player 1 make
			// seat 3 defend. If the given player is the winner, the seat after it attacks instead.
			switch (winnerOrder.get(0)) {

			case 1:

				if (player == 1) {

					currentPlayer = 2;
					currentPlayer2 = 2;
					nextPlayer = 3;

				}

				else {

					currentPlayer = player;
					currentPlayer2 = player;

					if (player == 4)
						nextPlayer = 2;

					else
						nextPlayer = player + 1;

				}

				break;

			case 2:

				if (player == 2) {

					currentPlayer = 3;
					currentPlayer2 = 3;
					nextPlayer = 4;

				}

				else {

					currentPlayer = player;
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

					currentPlayer = 4;
					currentPlayer2 = 4;
					nextPlayer = 1;

				}

				else {

					currentPlayer = player;
					currentPlayer2 = player;

					if (player == 4)
						nextPlayer = 1;

					else if ((player + 1) == 3)
						nextPlayer = 4;

					else
						nextPlayer = player + 1;

				}

				break;

			case 4:

				if (player == 4) {

					currentPlayer = 1;
					currentPlayer2 = 1;
					nextPlayer = 2;

				}

				else {

					currentPlayer = player;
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

		case 2:

			if (winnerOrder.contains(player)) {

				// With two winners, two seats are always free, so this clockwise walk ends within
				// four steps. Resetting to 0 and then incrementing wraps seat 4 back to 1. Only
				// the attacker is set here; the defender keeps its previous value.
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

			else {

				currentPlayer = player;
				currentPlayer2 = player;

				// The walk starts at the attacker itself, which the second test skips, so the
				// defender is the first free seat after it. For example, winners {2, 3} and
				// attacker 1 give defender 4.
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

		// Three winners end the game. flagSix stops both the deal and the delayed attacker turn
		// below.
		case 3:

			flagSix = true;

			break;

		default:

			break;

		}

		// Seat 1 is the bottom seat. If it attacks, it may attack and is not defending; if it
		// defends, isDefenceTurn is set; if it is neither, both flags are off.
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

		if (!flagSix) {

			dealCardsToSeats();

			// The attacker's turn begins 1500 ms after dealCardsToSeats is called. Seats 2 to 4 go
			// through attackerRobotTurn, while seat 1 only gets the attack slot and its glow.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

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

						bottomGlow.clearAnimation();

						highlightPlayer(2);

						attackerRobotTurn(2);

						attackSlot0.setVisibility(View.VISIBLE);

						attackCardImage0
								.setImageResource(com.welritia.durak.R.drawable.card);

					}

					else if (currentPlayer2 == 3) {

						canAttack = false;
						isDefenceTurn = false;

						bottomGlow.clearAnimation();

						highlightPlayer(3);

						attackerRobotTurn(3);

						attackSlot0.setVisibility(View.VISIBLE);

						attackCardImage0
								.setImageResource(com.welritia.durak.R.drawable.card);

					}

					else if (currentPlayer2 == 4) {

						canAttack = false;
						isDefenceTurn = false;

						bottomGlow.clearAnimation();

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
	 * Pulses one seat's marker, scaling it from 1 to 1.8 about its centre, 700 ms each way,
	 * forever. The other markers are cleared so only one seat pulses at a time.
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

			if (1 == currentPlayer2)
				isDefenceTurn = false;

			bottomGlow.startAnimation(scaleAnimation);

			if (discardImage.getAnimation() != null)
				discardImage.clearAnimation();

			if (cardViewT.getAnimation() != null)
				cardViewT.clearAnimation();

			if (bottomImage.getAnimation() != null)
				bottomImage.clearAnimation();

			// Done is offered only when the bottom seat attacks and every attack card on the table
			// has a defence card.
			if (currentPlayer2 == 1 && attackCards.size() == defenceCards.size() && attackCards.isEmpty()==false)
				enableDone();

			// An attacking bottom seat with no cards left has finished, so its finish runs and all
			// action buttons are disabled.
			if (canAttack && !isDefenceTurn && bottomHand.isEmpty()) {

				finishPlayerPress();
				disableDone();
				disablePass();
				disableTake();

			}

			break;

		case 2:

			scaleAnimation.cancel();

			if (!extraSeatOpened)
				discardImage.startAnimation(scaleAnimation);

			if (bottomGlow.getAnimation() != null)
				bottomGlow.clearAnimation();

			if (cardViewT.getAnimation() != null)
				cardViewT.clearAnimation();

			if (bottomImage.getAnimation() != null)
				bottomImage.clearAnimation();

			break;

		case 3:

			scaleAnimation.cancel();

			if (!farOpen)
				bottomImage.startAnimation(scaleAnimation);

			if (discardImage.getAnimation() != null)
				discardImage.clearAnimation();

			if (cardViewT.getAnimation() != null)
				cardViewT.clearAnimation();

			if (bottomGlow.getAnimation() != null)
				bottomGlow.clearAnimation();

			break;

		case 4:

			scaleAnimation.cancel();

			if (!flagEight)
				cardViewT.startAnimation(scaleAnimation);

			if (discardImage.getAnimation() != null)
				discardImage.clearAnimation();

			if (bottomGlow.getAnimation() != null)
				bottomGlow.clearAnimation();

			if (bottomImage.getAnimation() != null)
				bottomImage.clearAnimation();

			break;

		default:

			break;

		}

	}

	/**
	 * Detaches every view in cardImages from its parent and skips views that are already detached.
	 * Parents must be FrameLayouts for the cast to succeed. The list itself is not cleared.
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

}
