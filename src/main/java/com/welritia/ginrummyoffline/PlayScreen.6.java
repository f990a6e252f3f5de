package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import utils.AppState;
import utils.DebugLog;

public class PlayScreen extends Activity implements View.OnClickListener, View.OnTouchListener {
	public static Handler delayHandler = new Handler();
	public static Handler mainHandler;

	ImageView bottomGlow;
	ImageView discardImage;
	String trumpSuit;
	ImageView cardViewT;
	boolean canPlay = true;
	boolean canAddToTable = false;
	ArrayList<String> deck;
	AppState gameSettings = AppState.getInstance();

	ImageView cardImages2[] = new ImageView[52];
	/**
	 * Six offsets, 0 to 450 in steps of 90 before scaling. They are computed when the instance is
	 * created.
	 */
	int[] scaledOffsets = {
			scaleHeight(0),
			scaleHeight(90),
			scaleHeight(180),
			scaleHeight(270),
			scaleHeight(360),
			scaleHeight(450)
	};
	boolean canAttack = false;
	boolean isDefenceTurn = false;
	FrameLayout bottomHandLayout;
	boolean bottomWon = false;
	boolean flagEight = false;
	boolean extraSeatOpened = false;
	boolean farOpen = false;
	boolean[] cardPlaced = new boolean[2];
	ArrayList<Integer> winnerOrder = new ArrayList<>();


	private ArrayList<String> discardPile = new ArrayList<>();
	private ArrayList<String> fight2Cards = new ArrayList<>();
	private ArrayList<String> fight3Cards = new ArrayList<>();

	/**
	 * nextPlayer is the seat that defends next, and currentPlayer2 is the seat that attacked last.
	 */
	private int nextPlayer = 2;
	private int currentPlayer2 = 1;
	private ArrayList<Integer> attackRanks = new ArrayList<>();
	private ArrayList<String> attackCards = new ArrayList<>();
	private ArrayList<String> defenceCards = new ArrayList<>();





	/**
	 * Responds to the cards on the table for one seat. Seat 1 is the human and is only given the
	 * Take option. Seats 2, 3 and 4 use fight2Cards, fight3Cards and discardPile as their hands.
	 * The parameters shadow the fields of the same name and are passed on unchanged to the next
	 * seat. Each step waits 1500 ms.
	 */
	private void defendAsRobot(final ArrayList<String> attackCards,final ArrayList<String> defenceCards,final int player){
		DebugLog.logDurakDebug("RobotDefenceCard <<<<<<<< Seat = " + player);
		logSeat("RobotDefenceCard", player);
		ArrayList<String> tempDefenceCards = new ArrayList<>();
		boolean foundCard = false;

        switch (player) {
            case 1:
                setAttackDefenceStage();
                isDefenceTurn=true;
                canAttack=true;
                highlightPlayer(1);
                enableTake();
                break;
            case 2:
                // Transfer: this runs only while no attack card is covered and exactly one rank is
                // on the table. The first card of that rank in hand order is played as a new
                // attack. This seat then becomes the attacker, and the defence passes to nextSeat.
                if (canAddToTable && defenceCards.size() == 0 && attackRanks.size() == 1) {

                    for (int k = 0; k < fight2Cards.size(); k++) {
                        if (attackRanks.get(0) == getCardNumber(fight2Cards.get(k))) {
                            tempDefenceCards.add(fight2Cards.get(k));
                            foundCard = true;
                            currentPlayer2 = 2;
                            nextPlayer = nextSeat(2);
                            setAttackStageForRobot(tempDefenceCards,2);
                            break;
                        }
                    }
                }
                if (foundCard) {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        	// Seat 2 waits two 1500 ms steps before the next seat defends, while
                        	// seats 3 and 4 wait only one. nextPlayer is read when the callback
                        	// runs.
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
                    int defenceCardSize = defenceCards.isEmpty() ? 0 : defenceCards.size();
                    // Starts at the first uncovered attack card, because defenceCards covers
                    // attackCards in order. With 2 of 3 covered, only index 2 is checked.
                    for (int j = defenceCardSize; j <= attackCards.size() - 1; j++) {
                        boolean isBeaten = false;
                        String attackSuit = getCardPrefix(attackCards.get(j));
                        int attackCardNum = getCardNumber(attackCards.get(j));
                        // Only the first higher card of the same suit is considered.
                        for (int k = 0; k <= fight2Cards.size() - 1; k++) {
                            String defenceSuit = getCardPrefix(fight2Cards.get(k));
                            int defenceCardNum = getCardNumber(fight2Cards.get(k));

                            if (attackSuit.equalsIgnoreCase(defenceSuit) && attackCardNum < defenceCardNum) {
                                DebugLog.logDurak(">>>>>>>>>>>>> Working Fine >>>>>>>>>>>> " + fight2Cards.get(k));
                                // A card already chosen for an earlier attack card is not reused.
                                // The loop still stops here, so that attack card goes on to the
                                // trump search.
                                if (!tempDefenceCards.contains(fight2Cards.get(k))) {
                                    tempDefenceCards.add(fight2Cards.get(k));
                                    isBeaten = true;
                                }
                                break;
                            }
                        }
                        // A trump attack card can only be beaten by the same-suit search above. If
                        // that fails, it stays uncovered and the robot takes.
                        if (!isBeaten && !attackSuit.contentEquals(trumpSuit)) {
                            // Takes the first trump in hand order that is not already chosen.
                            for (int l = 0; l <= fight2Cards.size() - 1; l++) {
                                if (trumpSuit.contentEquals(getCardPrefix(fight2Cards.get(l)))) {
                                    if (!tempDefenceCards.contains(fight2Cards.get(l))) {
                                        if (trumpSuit != attackSuit) {
                                            tempDefenceCards.add(fight2Cards.get(l));
                                            break;
                                        } else {
                                            if (attackCardNum < getCardNumber(fight2Cards.get(l))) {
                                                tempDefenceCards.add(fight2Cards.get(l));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                    DebugLog.logDurak(">>>>>>>>>>>>> defence Cards >>>>>>>>>>>> " + defenceCards.size() + ">>>>>>>>>>>> Attack Card >>>>>>>> " + attackCards.size());
                    // With nothing to play, the check waits for the delay. A fully covered table
                    // then ends the round through finishPlayerPress; otherwise the robot takes.
                    // Both lists are read when the callback runs, not when it is posted.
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
                        // Each uncovered attack card adds at most one card to tempDefenceCards, so
                        // equality means every one is beaten. A partial defence is never played;
                        // the robot takes the cards instead.
                        if (attackCards.size() == (defenceCards.size() + tempDefenceCards.size())) {
                            setDefenceStageForRobot(tempDefenceCards, 2);
                            highlightPlayer(currentPlayer2);
                            // The last attacker (currentPlayer2) attacks again. When that is seat
                            // 1, the human is given the attack instead.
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
					for (int k = 0; k < fight3Cards.size(); k++) {
						if (attackRanks.get(0) == getCardNumber(fight3Cards.get(k))) {
                            tempDefenceCards.add(fight3Cards.get(k));
							foundCard = true;
							currentPlayer2 = 3;
                            nextPlayer = nextSeat(3);
                            setAttackStageForRobot(tempDefenceCards,3);
							break;
						}
					}
				}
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
						for (int k = 0; k <= fight3Cards.size() - 1; k++) {
							String defenceSuit = getCardPrefix(fight3Cards.get(k));
							int defenceCardNum = getCardNumber(fight3Cards.get(k));

							if (attackSuit.equalsIgnoreCase(defenceSuit) && attackCardNum < defenceCardNum) {
								DebugLog.logDurak(">>>>>>>>>>>>> Working Fine >>>>>>>>>>>> " + fight3Cards.get(k));
								if(!tempDefenceCards.contains(fight3Cards.get(k))) {
                                    tempDefenceCards.add(fight3Cards.get(k));
                                    isBeaten = true;
                                }
								break;
							}
						}
						if (!isBeaten && !attackSuit.contentEquals(trumpSuit)) {
							for (int l = 0; l <= fight3Cards.size() - 1; l++) {
								if (trumpSuit.contentEquals(getCardPrefix(fight3Cards.get(l)))) {
                                    if(!tempDefenceCards.contains(fight3Cards.get(l))) {
                                        if (trumpSuit != attackSuit) {
                                            tempDefenceCards.add(fight3Cards.get(l));
                                            break;
                                        } else {
                                            if (attackCardNum < getCardNumber(fight3Cards.get(l))) {
                                                tempDefenceCards.add(fight3Cards.get(l));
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
					for (int k = 0; k < discardPile.size(); k++) {
						if (attackRanks.get(0) == getCardNumber(discardPile.get(k))) {
                            tempDefenceCards.add(discardPile.get(k));
							foundCard = true;
							currentPlayer2 = 4;
                            nextPlayer = nextSeat(4);
                            setAttackStageForRobot(tempDefenceCards,4);
							break;
						}
					}
				}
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
						for (int k = 0; k <= discardPile.size() - 1; k++) {
							String defenceSuit = getCardPrefix(discardPile.get(k));
							int defenceCardNum = getCardNumber(discardPile.get(k));

							if (attackSuit.equalsIgnoreCase(defenceSuit) && attackCardNum < defenceCardNum) {
								DebugLog.logDurak(">>>>>>>>>>>>> Working Fine >>>>>>>>>>>> " + discardPile.get(k));
								if(!tempDefenceCards.contains(discardPile.get(k))) {
                                    tempDefenceCards.add(discardPile.get(k));
                                    isBeaten = true;
                                }
								break;
							}
						}
						if (!isBeaten && !attackSuit.contentEquals(trumpSuit)) {
							for (int l = 0; l <= discardPile.size() - 1; l++) {
								if (trumpSuit.contentEquals(getCardPrefix(discardPile.get(l)))) {
                                    if(!tempDefenceCards.contains(discardPile.get(l))) {
                                        if (trumpSuit != attackSuit) {
                                            tempDefenceCards.add(discardPile.get(l));
                                            break;
                                        } else {
                                            if (attackCardNum < getCardNumber(discardPile.get(l))) {
                                                tempDefenceCards.add(discardPile.get(l));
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
							// Seat 4 waits one more 1500 ms step than seats 2 and 3 before handing
							// back to the attacker.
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
		int nextSeat = 1;
		// Used only for seats outside 1 to 4, and not wrapped: 0 gives 1, 5 gives 6.
		int defaultSeat = currentSeat == 4 ? 1 : currentSeat + 1;
		switch (currentSeat) {
			// Each nested ternary reads as outer ? (inner ? a : b) : c. With every flag false the
			// order is 1, 2, 3, 4, 1. With only farOpen set, seat 2 passes to 4 and skips 3.
			case 1: nextSeat = extraSeatOpened ? farOpen ? 4 : 3 : 2; break;
			case 2: nextSeat = farOpen ? flagEight ? 1 : 4 : 3; break;
			case 3: nextSeat = flagEight ? bottomWon ? 2 : 1 : 4; break;
			case 4: nextSeat = bottomWon ? extraSeatOpened ? 3 : 2 : 1; break;
			default: nextSeat = defaultSeat; break;
		}
		return nextSeat;
	}

	/**
	 * Lets a seat throw in cards of ranks already on the table, then hands on to callingR. A
	 * nonzero callingR is the seat for the second pass; 0 marks the second and last pass. The two
	 * passes record their results in cardPlaced[0] and cardPlaced[1].
	 */
	private void finishAttack(final int player, final int callingR){
		setAttackDefenceStage();
		DebugLog.logDurakDebug("DoneToAnotherPlayerAttack <<<<<<<<");
		logSeat("DoneToAnotherPlayerAttack 1st", player);
		final int bkpCallingFlag = callingR;
		int atkCardSize = attackCards.size();
		final ArrayList<String> tempCurrentAtkCards = new ArrayList<>();
		ArrayList<String> tempFightCards= new ArrayList<>();
		// Both seats are already in winnerOrder, so the round ends at once.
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
						// The table holds at most 6 attack cards. With 4 already played, at most 2
						// are added; with 6 or more, none are. Cards are taken in hand order.
						int possibleCards = 6 - atkCardSize;
						for (int m = 0; m < fight2Cards.size(); m++) {
							if (attackRanks.contains(getCardNumber(fight2Cards.get(m)))) {
								if (possibleCards <= tempCurrentAtkCards.size()) {
									break;
								} else {
									tempCurrentAtkCards.add(fight2Cards.get(m));
								}
							}
						}
					}
					// The cards leave the hand before the delay, so updateCounts shows the new
					// counts while the cards are still to be placed.
					fight2Cards.removeAll(tempCurrentAtkCards);
					updateCounts();
					break;
				case 3:
					highlightPlayer(3);
					if (atkCardSize < 6) {
						int possibleCards = 6 - atkCardSize;
						for (int m = 0; m < fight3Cards.size(); m++) {
							if (attackRanks.contains(getCardNumber(fight3Cards.get(m)))) {
								if (possibleCards <= tempCurrentAtkCards.size()) {
									break;
								} else {
									tempCurrentAtkCards.add(fight3Cards.get(m));
								}
							}
						}
					}
					fight3Cards.removeAll(tempCurrentAtkCards);
					updateCounts();
					break;
				case 4:
					highlightPlayer(4);
					if (atkCardSize < 6) {
						int possibleCards = 6 - atkCardSize;
						for (int m = 0; m < discardPile.size(); m++) {
							if (attackRanks.contains(getCardNumber(discardPile.get(m)))) {
								if (possibleCards <= tempCurrentAtkCards.size()) {
									break;
								} else {
									tempCurrentAtkCards.add(discardPile.get(m));
								}
							}
						}
					}
					discardPile.removeAll(tempCurrentAtkCards);
					updateCounts();
					break;
				default:
					break;
			}

			if (player != 1) {
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {

						// A seat that adds nothing says Done. The flag slot depends on the pass:
						// the first pass writes cardPlaced[0], the second writes cardPlaced[1].
						// Adding cards clears that slot.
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
						// After the first pass, the calling seat gets its own pass 1500 ms later,
						// with callingR 0.
						if (bkpCallingFlag != 0) {
							delayHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									finishAttack(bkpCallingFlag, 0);
								}
							}, 1500);
						} else {
							// If both passes said Done, no new cards came and the round ends.
							// Otherwise the defender answers the new cards.
							if (cardPlaced[0] && cardPlaced[1]) {
								delayHandler.postDelayed(new Runnable() {
									@Override
									public void run() {

										finishPlayerPress();
									}
								}, 1500);
							} else {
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
				// Seat 1 posts no timer; the chain waits for the human's Done.
				isDefenceTurn = false;
				canAttack = true;
				highlightPlayer(1);
				enableDone();
			}
		}
	}

}
