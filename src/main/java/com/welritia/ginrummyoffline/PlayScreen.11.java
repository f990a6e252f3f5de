package com.welritia.ginrummyoffline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritia.durak.R;

import java.util.ArrayList;

import utils.AnimationHelper;
import utils.AppState;
import utils.CircularImageView;
import utils.DebugLog;
import utils.PreferenceManager;

@SuppressLint("ResourceAsColor")
public class PlayScreen extends Activity implements View.OnClickListener, View.OnTouchListener {

	FrameLayout attackSlot1, attackSlot2;
	
	FrameLayout bonusSlots[] = new FrameLayout[6];
	TextView labelsOne[] = new TextView[6];
	TextView chipTexts[] = new TextView[6];
	ImageView dividers[] = new ImageView[5];
	ImageView redGlowImages[] = new ImageView[6];
	ImageView greenImages[] = new ImageView[6];

    ImageView avatarImage, greenGlowImage;
	CountDownTimer bonusTimer;
	TextView bonusTimerText,infoText,cardCountText;
	
	AnimationHelper cardHelper;
	boolean bonusReady;

	private Dialog errorDialog;

	public static Handler mainHandler;
	public static Handler delayHandler = new Handler();

    /**
     * Durations in milliseconds, one per bonus slot, indexed by PreferenceManager.getBonusIndex(),
     * so that index must stay within 0..5. For example, 300000 is 5 minutes and 7200000 is 120
     * minutes.
     */
    long bonusDurations[]={300000L,600000L,1200000L,2700000L,5400000L,7200000L};
	boolean canPlay=true;
	AppState gameSettings=AppState.getInstance();
	/**
	 * Computed during field initialisation, before the activity is created.
	 */
	int[] scaledOffsets={scaleHeight(0),scaleHeight(90),scaleHeight(180),scaleHeight(270),scaleHeight(360),scaleHeight(450)};

	CircularImageView bottomAvatar;

	private ArrayList<String> discardPile = new ArrayList<>();
	private ArrayList<String> fight2Cards = new ArrayList<>();
	private ArrayList<String> fight3Cards = new ArrayList<>();
	private ArrayList<String> bottomHand = new ArrayList<>();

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

		// The four per-slot view arrays are indexed together. Each must hold a view for every slot
		// before this runs, or getLayoutParams fails on a null element.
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
			
			
			FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) labelsOne[i]
					.getLayoutParams();
			layoutParams7.leftMargin=scaleHeight(61);
			layoutParams7.topMargin=scaleWidth(2);
			
			LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) chipTexts[i].getLayoutParams();
			layoutParams8.leftMargin=scaleHeight(10);
			layoutParams8.topMargin=scaleWidth(2);

		}

		// The dividers array has one element fewer than the slot arrays, so it is looped over by
		// its own length.
		for (int j = 0; j < dividers.length; j++) {
			
			int _width7 = scaleHeight(285);
			int _height7 = scaleWidth(3);
			LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) dividers[j]
					.getLayoutParams();
			layoutParams9.width = _width7;
			layoutParams9.height = _height7;

		}
		
	}
	/**
	 * Truncates to whole seconds and does not cap minutes at 59. For example, 61999 gives "01:01"
	 * and 5400000 gives "90:00".
	 */
	private String formatTime(long millis) {
	    long totalSeconds = millis / 1000;
	    long minutes = totalSeconds / 60;
	    long seconds = totalSeconds % 60;
	    return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
	}

	private String padTwoDigits(long value) {
	    // Adds a leading zero only below 10: 7 gives "07", 123 stays "123".
	    return (value < 10) ? "0" + value : "" + value;
	}
	public void startBonusTimer(long remainingMillis) {

		DebugLog.log(">>>>>>> BONUS COUNT >>>> Time Start 111 >>> " + " "+bonusDurations[PreferenceManager.getBonusIndex()]);


		gameSettings.isBonusRunning=true;
		bonusReady=false;
		greenImages[PreferenceManager.getBonusIndex()].setVisibility(View.VISIBLE);
		bonusSlots[PreferenceManager.getBonusIndex()].setBackgroundResource(R.drawable.green);
		redGlowImages[PreferenceManager.getBonusIndex()].setVisibility(View.VISIBLE);
		// Clears the Collect animation left over from an earlier onFinish before the countdown
		// text returns.
		if(bonusTimerText.getAnimation()!=null)
			bonusTimerText.clearAnimation();

		// Ticks every 1000 ms. Each tick stores the remaining time in gameSettings, so
		// resumeBonusTimer can restart from the last tick after a stop.
		bonusTimer = new CountDownTimer(remainingMillis, 1000) {
			@SuppressLint("SetTextI18n")
			@Override
			public void onTick(long millisUntilFinished) {

                gameSettings.bonusRemainingMillis=millisUntilFinished;

				bonusTimerText.setText(""+formatTime(millisUntilFinished));
				// The bonus index is read again on every tick, so the label that gets updated
				// follows whatever index is stored at that moment.
				labelsOne[PreferenceManager.getBonusIndex()].setText(""+formatTime(millisUntilFinished));


            }

			@Override
			public void onFinish() {

				labelsOne[PreferenceManager.getBonusIndex()].setText(""+formatTime(0));
				bonusTimerText.setText("Collect");
				bonusTimerText.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.freechipanim));
				// This is the only place bonusReady becomes true. It stays false from
				// startBonusTimer until the countdown reaches zero.
				bonusReady = true;
			}
		}.start();
	}
	/**
	 * Cancels only while isBonusRunning is set. The flag and bonusRemainingMillis are left as they
	 * are, so a later resume picks up where the countdown stopped.
	 */
	public void stopBonusTimer() {
		if(bonusTimer!=null&&gameSettings.isBonusRunning) {
			bonusTimer.cancel();
			bonusTimer=null;
		}
	}
	/**
	 * Restarts from the value saved at the last tick. At most about one second of countdown can be
	 * repeated.
	 */
	private void resumeBonusTimer(){
		if(gameSettings.isBonusRunning) {
			DebugLog.log(">>>>>>> BONUS COUNT >>>> Time Start 222 >>> "+" "+gameSettings.bonusRemainingMillis);
			startBonusTimer(gameSettings.bonusRemainingMillis);
		}

	}

	private void  showDialog(String message,boolean isClearCache,String heading)
	{

		// Dismisses and drops any earlier dialog, so only one of these dialogs is open at a time.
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
		tvTitle.setTypeface(gameSettings.gameFont);
		tvTitle.setText(heading);

		FrameLayout.LayoutParams r = (FrameLayout.LayoutParams) errorDialog.findViewById(
				R.id.mainpopup).getLayoutParams() ;
		r.height=scaleWidth(550);
		r.width=scaleHeight(900);


		TextView tvMessage=(TextView)errorDialog.findViewById(R.id.tvMessage);
		tvMessage.setTypeface(gameSettings.gameFont);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(32));

		Button closeBtn=(Button) errorDialog.findViewById(R.id.closebtn);
		closeBtn.setVisibility(View.GONE);

		Button okButton=(Button) errorDialog.findViewById(R.id.button1);
		okButton.setTypeface(gameSettings.gameFont);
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

		// OK always dismisses the dialog. When isClearCache is set, it also stops the bonus timer
		// and closes this screen with a slide-out transition.
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				errorDialog.dismiss();
				if(isClearCache){

					stopBonusTimer();
					finish();
					// Called right after finish() so the exit uses this transition.
					overridePendingTransition(0,android.R.anim.slide_out_right);

				}
			}
		});

		// Skips showing the dialog while the activity is finishing, because a window cannot be
		// added for an activity that is going away.
		if (!isFinishing())
			errorDialog.show();
	}
	/**
	 * Queue types: 1 is bottomHand, 2 is fight2Cards, 3 is fight3Cards, 4 is discardPile. Any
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
				queuesize=fight2Cards.size();
				break;
			case 3:
				queuesize=fight3Cards.size();
				break;
			case 4:
				queuesize=discardPile.size();
				break;
		}
		return  queuesize;
	}

}
