package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import utils.AppState;
import utils.CircularImageView;
import utils.DebugLog;
import utils.ImageLoader;
import utils.PreferenceManager;

public class PlayScreen extends Activity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Static so other screens can post to this screen; it is replaced each time initMessageHandler
	 * runs.
	 */
	public static Handler mainHandler;
	/**
	 * All delayed robot moves and the help-panel timeout are posted to this one handler.
	 */
	public static Handler delayHandler = new Handler();
	private static String gameMode = "";

	FrameLayout meldFrameFive,meldFrameSix;
	Button passButton,takeButton,doneButton;
	TextView roundText;
	TextView cardCountText,deckCountLabel,backButton,betAmountText,firstSeatLabel,leftAvatarText,discardCountText;
	TextView backMenuClose,centerMessageText;
	LinearLayout exitButton,playerRowTwo,playerRowThree,helpButton;
	ImageView greenGlowImage;
	FrameLayout helpPanel;
	CountDownTimer countdownTimer;
	Button exitButton2;
	private Dialog exitDialog;
	ArrayList<String> deck;
	ImageLoader imageLoader;
	CircularImageView bottomAvatar,rightSideAvatar,topSideAvatar;
	ImageView cardHelper,discardImage,cardViewT,bottomImage;

	boolean canPlay = true;
	boolean canAddToTable = false;

	ImageView[] bottomCardViews2 = new ImageView[52];
	ImageView[] cardImages2 = new ImageView[52];
	ImageView[] cardBackImages = new ImageView[52];

	AppState gameSettings = AppState.getInstance();

	/**
	 * Six offsets in steps of 90 units, computed once when the activity object is created.
	 */
	int scaledOffsets[] = new int[] { scaleHeight(0), scaleHeight(90), scaleHeight(180), scaleHeight(270), scaleHeight(360), scaleHeight(450) };

	int dealIndex = 0;

	boolean canAttack = false;
	boolean isDefenceTurn = false;
	/**
	 * Two flags, both of which must be set for Done to end a bout started by another seat.
	 */
	boolean[] cardPlaced = new boolean[2];
	ArrayList<Integer> winnerOrder = new ArrayList<Integer>();

	boolean betPending = false;
	int countdownSeconds = 0;

	private int nextPlayer = 2 ,currentPlayer = 1 ;
	private ArrayList<String> attackCards = new ArrayList<String>();
	private ArrayList<String> defenceCards = new ArrayList<String>();

	private int playerCount = 0;

	/**
	 * Handles the pass, take and done buttons, the side menu, the sound and vibrate
	 * toggles, the help panel and the player's avatar.
	 */
	@Override
	public void onClick(View v) {
		DebugLog.log("OnClick <<<<<<<<");
		SoundPlayer.playClick();
		if(v == passButton){//Pass Button
			DebugLog.log("Pass Click <<<<<<<<");
			disablePass();
			
			showSeatMessage("Pass", 1);
			nextPlayer = nextSeat(currentPlayer);
			highlightPlayer(nextPlayer);
			delayHandler.postDelayed(new Runnable() {												
				@Override
				public void run() {
					// nextPlayer is read when the runnable runs, 1500 ms later, not when it is
					// posted, so changing it in between changes which seat defends.
					defendAsRobot(attackCards, defenceCards, nextPlayer);
				}
			}, 1500);
			canAttack = false;
			isDefenceTurn = false;
			cardHelper.clearAnimation();
		}else if(v == takeButton){//Take Button
			showSeatMessage("I Take", 1);
			DebugLog.log("I Take Click <<<<<<<<");
			takeCards(1);
			disableTake();
			canAttack = false;
			isDefenceTurn = false;
		}else if(v == doneButton){//Done Button
			DebugLog.log("Done Click <<<<<<<<");
			showSeatMessage("Done", 1);
			if(1 == currentPlayer){
				// If seat 1 is defending, Done does nothing here; it only clears the turn flags
				// and disables itself below.
				if(!isDefenceTurn){
					if(playerCount == 2){
						finishPlayerPress();
					}
					else if(playerCount == 3){
						if(2 == nextPlayer){
							// Done ends the bout only when both lists hold six cards; otherwise
							// the attack goes to whichever of seats 2 and 3 is not nextPlayer.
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
						// With four players, fewer than six cards on either side sends the attack
						// to seats 3 and 4.
						if(attackCards.size() == 6 && defenceCards.size() == 6){
							finishPlayerPress();
						}else{
							finishAttack(3, 4);
						}
					}
				}
			}else{
				if(!isDefenceTurn){
					// Another seat is attacking: both cardPlaced flags set ends the bout,
					// otherwise the robot at nextPlayer defends after 1.5 seconds.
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
			canAttack = false;
			isDefenceTurn = false;
			disableDone();
		}else if(v == backButton){
			if(meldFrameFive.getVisibility() == View.VISIBLE){
				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), com.welritia.durak.R.anim.slide_in_left1);
				meldFrameFive.startAnimation(animation);
				meldFrameFive.setVisibility(View.GONE);
			}else{
				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), com.welritia.durak.R.anim.slide_in_right1);
				meldFrameFive.startAnimation(animation);
				meldFrameFive.setVisibility(View.VISIBLE);
				// The menu is brought to the front so it draws above the table views while open.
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
			if(PreferenceManager.isSoundOff()){
				playerRowTwo.setBackgroundResource(com.welritia.durak.R.drawable.sound_button);
				SoundPlayer.soundOff = false;
				PreferenceManager.setSoundOff(false);	
			}else{
				playerRowTwo.setBackgroundResource(com.welritia.durak.R.drawable.sound_offs);
				SoundPlayer.soundOff = true;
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
			Intent userProfile = new Intent(getApplication(),Activity_Profile.class);
			userProfile.putExtra("uid", PreferenceManager.getUserId());
			userProfile.putExtra("isFromPlaying", true);
			startActivity(userProfile);
			overridePendingTransition(com.welritia.durak.R.anim.from_righttoleft2, com.welritia.durak.R.anim.none);
		}
	}

	private void showConfirmDialog(String title ,String msg) {		
		// This flag stays set until a dialog button is pressed, so the countdown's onFinish skips
		// resetRound while this dialog is open.
		betPending = true;
		// The countdown is cancelled only while it is still running, so it can be resumed with
		// countdownSeconds if the player stays.
		if(canPlay && countdownTimer != null && countdownSeconds > 0){
			countdownTimer.cancel();
		}
		
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), com.welritia.durak.R.anim.slide_in_left1);
		meldFrameFive.startAnimation(animation);
		meldFrameFive.setVisibility(View.GONE);
		
		// This reduces to a null check: any dialog still held is dismissed and dropped, so only
		// one dialog is open at a time.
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
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is in raw pixels that are already
		// scaled.
		tvtitle.setTextSize(0, scaleHeight(36));
		tvtitle.setTypeface(gameSettings.mainTypeface);
		tvtitle.setText(title);
		
		FrameLayout.LayoutParams mainpopup_Params = (FrameLayout.LayoutParams) exitDialog.findViewById(com.welritia.durak.R.id.mainpopup).getLayoutParams();
		mainpopup_Params.height = scaleWidth(550);
		mainpopup_Params.width = scaleHeight(900);
		
		TextView tvMessage = (TextView) exitDialog.findViewById(com.welritia.durak.R.id.tvMessage);
		tvMessage.setTypeface(gameSettings.mainTypeface);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is in raw pixels that are already
		// scaled.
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
		// The close button is hidden in the exit dialog, so only Yes or No closes it here.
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
					// The bet taken on exit comes from the same source as the displayed bet: the
					// custom amount when canAddToTable is set, otherwise the standard bet.
					if(canAddToTable){
						PreferenceManager.setChips(PreferenceManager.getChips()-PreferenceManager.getCustomBetAmount());
					}else{
						PreferenceManager.setChips(PreferenceManager.getChips()-PreferenceManager.getBetAmount());
					}
				}
				betPending = false;
				SoundPlayer.playClick();
	    		exitDialog.dismiss();
				// Every fifth exit also notifies the dashboard
				if(PreferenceManager.getExitCount()%5 == 0){
					Message message = new Message();
					message.what = 1818;
					Dashboard.mainHandler.sendMessage(message);
					PreferenceManager.setExitCount(PreferenceManager.getExitCount()+1);
				}else{
					PreferenceManager.setExitCount(PreferenceManager.getExitCount()+1);
				}
				// The bonus timer is stopped before finish() so it does not keep running after
				// this screen closes.
				stopBonusTimer();
				finish();
				overridePendingTransition(com.welritia.durak.R.anim.none, com.welritia.durak.R.anim.to_lefttoright);
				if(Dashboard.mainHandler!=null){
					Message message = new Message();
					message.what = 4171;
					Dashboard.mainHandler.sendMessage(message);
				}
				if(Dashboard.mainHandler!=null){
					Message message = new Message();
					message.what = 147852;
					Dashboard.mainHandler.sendMessage(message);
				}				
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			SoundPlayer.playClick();
			if(betPending){
				if(canPlay){			
					// The timer restarts only if the countdown had not already finished, using the
					// seconds saved at the last tick.
					startCountdown(countdownSeconds);
				}
				if(canAddToTable){
					betAmountText.setText(""+PreferenceManager.getCustomBetAmount());
				}else{
					betAmountText.setText(""+PreferenceManager.getBetAmount());
				}
			}
			betPending = false;
			exitDialog.dismiss();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			SoundPlayer.playClick();
			
			if(betPending){
				if(canPlay){
					startCountdown(countdownSeconds);
				}
				if(canAddToTable){
					betAmountText.setText(""+PreferenceManager.getCustomBetAmount());
				}else{
					betAmountText.setText(""+PreferenceManager.getBetAmount());
				}
			}
			betPending = false;
			exitDialog.dismiss();
			}
		});	 
			
	    // Showing a dialog on an activity that is finishing fails on Android, so it is skipped
	    // then.
	    if(!isFinishing())
	    	exitDialog.show();
	}	

	private void showWinnerDialog(String title, String msg) {	
	    cardHelper.clearAnimation();
	    discardImage.clearAnimation();
	     bottomImage.clearAnimation(); 
	     cardViewT.clearAnimation();
					
			// This reduces to a null check: any dialog still held is dismissed and dropped, so
			// only one dialog is open at a time.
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
			tvtitle.setTypeface(gameSettings.mainTypeface);
			tvtitle.setText(title);
			
			FrameLayout.LayoutParams mainpopup_Params = (FrameLayout.LayoutParams) exitDialog.findViewById(com.welritia.durak.R.id.mainpopup).getLayoutParams();
			mainpopup_Params.height = scaleWidth(550);
			mainpopup_Params.width = scaleHeight(900);
			
			TextView tvMessage = (TextView) exitDialog.findViewById(com.welritia.durak.R.id.tvMessage);
			tvMessage.setTypeface(gameSettings.mainTypeface);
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
					SoundPlayer.playClick();
		    
	    		exitDialog.dismiss();
	    		// Fill the remaining places with the seats not yet ranked
	    		if(!winnerOrder.contains(1)){
	    			if(winnerOrder.size() < playerCount){
	    				winnerOrder.add(1);
	    			}
	    		}
	    		if(!winnerOrder.contains(2)){
	    			if(winnerOrder.size() < playerCount){
	    				winnerOrder.add(2);
	    			}
	    		}
	    		if(!winnerOrder.contains(4)){
	    			if(winnerOrder.size() < playerCount){
	    				winnerOrder.add(4);
	    			}
	    		}
	    		if(!winnerOrder.contains(3)){
	    			if(winnerOrder.size() < playerCount){
	    				winnerOrder.add(3);
	    			}
	    		}
	    		Intent intenGameWinner = new Intent(PlayScreen.this, Activity_GameWinner.class);
	    		intenGameWinner.putIntegerArrayListExtra("WinnerArrayList", winnerOrder);
	    		intenGameWinner.putExtra("NumberOfPlayer",playerCount );
	    		if(canAddToTable){
					intenGameWinner.putExtra("BetAmount",PreferenceManager.getCustomBetAmount());
				}else{
					intenGameWinner.putExtra("BetAmount",PreferenceManager.getBetAmount());
				}
	    		intenGameWinner.putExtra("GameMode", gameMode);
	    		startActivity(intenGameWinner);
	    		overridePendingTransition(com.welritia.durak.R.anim.from_righttoleft2, com.welritia.durak.R.anim.none);
	    		finish();
	    		if(Dashboard.mainHandler!=null){
					Message message = new Message();
					message.what = 147852;
					Dashboard.mainHandler.sendMessage(message);
				}
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			SoundPlayer.playClick();
			exitDialog.dismiss();
			
			// The bout lists are cleared after newTurnPlay returns, so that call still sees the
			// last bout's cards.
			newTurnPlay(nextPlayer);
			attackCards.clear();
			defenceCards.clear();
			setAttackDefenceStage();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			SoundPlayer.playClick();
			exitDialog.dismiss();
			// Same order as the No button: the turn starts before the bout lists are cleared.
			newTurnPlay(nextPlayer);
			attackCards.clear();
			defenceCards.clear();
			setAttackDefenceStage();
			}
		});	 
			
	    // Showing a dialog on an activity that is finishing fails on Android, so it is skipped
	    // then.
	    if(!isFinishing())
	    	exitDialog.show();
		
	}
	
	
	private void startCountdown(final int seconds) {
		canPlay = true;
		countdownTimer = new CountDownTimer(seconds*1000, 1000) {   
            public void onTick(long millisUntilFinished) {
            	Log.e("DATA 4411550 ", (millisUntilFinished/1000)+" Sec.");
            	// This stores seconds - 1 on every tick rather than counting down, so any restart
            	// after a cancel uses one second less than the last start. For example,
            	// startCountdown(6) leaves 5 here, and resuming from the exit dialog then runs a
            	// 5-second timer.
            	countdownSeconds = seconds - 1;
            	meldFrameSix.setVisibility(View.VISIBLE);
            	centerMessageText.setVisibility(View.VISIBLE);
            	// The shown number is one less than the whole seconds left. For example, 4500 ms
            	// remaining shows "3".
            	centerMessageText.setText("New Game Starts in "+((millisUntilFinished/1000) - 1)+" Seconds");
            }

            public void onFinish() {
            	// Cleared before the reset, so a later No press in the exit dialog does not
            	// restart a finished countdown.
            	canPlay = false;
            	meldFrameSix.setVisibility(View.GONE);
            	centerMessageText.setVisibility(View.GONE);
            	// A round is reset only if no exit dialog is pending; otherwise the round is left
            	// as it is.
            	if(!betPending){
            		resetRound();
            		if(canAddToTable){
    					betAmountText.setText(""+PreferenceManager.getCustomBetAmount());
    				}else{
    					betAmountText.setText(""+PreferenceManager.getBetAmount());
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
				if(msgCode == 111){
					// Message 111 always starts a 6-second countdown, whatever was left of an
					// earlier one.
					startCountdown(6);
				}else if(msgCode == 3480){
					stopBonusTimer();
					finish();
					overridePendingTransition(com.welritia.durak.R.anim.none, com.welritia.durak.R.anim.to_lefttoright);
				}
				// Returning false lets the Handler's own handleMessage run after this callback.
				return false;
			}
		});
	}

	/**
	 * Counts the round, hides the seat labels and starts a new game.
	 */
	private void resetRound() {
		PreferenceManager.setRoundCount(PreferenceManager.getRoundCount() + 1);
		// The deal restarts from index 0 before startNewGame runs.
		dealIndex = 0;
		firstSeatLabel.setVisibility(View.GONE);
		leftAvatarText.setVisibility(View.GONE);
		discardCountText.setVisibility(View.GONE);
		startNewGame();
	}
}
