/*
 * Shows the end-of-round result screen, settles the user's chip balance for that round, and lets
 * the user start another round or leave. onCreate reads the game mode, a list of finishing slots,
 * the player count and the bet from the launching Intent. It then binds views, sizes every view
 * through the shared AppState scaling, and finally applies the layout for the player count. That
 * last step also writes the new chip total through PreferenceManager. Avatars are filled by
 * matching each player id in the list to a podium frame. Button taps send integer codes to the
 * static handlers of PlayScreen and Dashboard when those exist, and the continue path opens a new
 * PlayScreen only if the stored balance covers both the round bet and the current table bet for
 * the mode.
 */
package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welritia.durak.R;

import java.util.ArrayList;

import utils.AppState;
import utils.CircularImageView;
import utils.DebugLog;
import utils.PreferenceManager;

/**
 * Implements OnClickListener itself, so one onClick serves all three buttons and tells them apart
 * by identity.
 */
public class Activity_GameWinner extends Activity implements OnClickListener {

	/**
	 * Created by initHandler and handed to AppState in onResume.
	 */
	private Handler messageHandler;
	/**
	 * Holds the one message dialog that showMessageDialog builds; the dialog's button listeners
	 * close it through this field, and the next call dismisses and replaces it.
	 */
	private Dialog dialog;
	TextView firstPlaceAmountText,secondPlaceAmountText,thirdPlaceAmountText, fourthPlaceAmountText;
	TextView chipsWonText1, chipsWonText2, chipsWonText3, chipsWonText4;
        LinearLayout winnerLayout;
	ImageView closeButton,continueButton,exitButton;
	/**
	 * Both come from the Intent in onCreate and fall back to the stored throw-in seat count and
	 * throw-in bet when those extras are absent. numberOfPlayers picks the layout branch, and
	 * betAmount is the base of every payout and of the first continue check.
	 */
	int numberOfPlayers, betAmount;
	/**
	 * Frames and avatars are in podium order: first is the top place and fourth is the losing
	 * slot.
	 */
	FrameLayout firstPlaceFrame, secondPlaceFrame, thirdPlaceFrame,  fourthPlaceFrame;
	CircularImageView firstWinnerAvatar, secondWinnerAvatar, thirdWinnerAvatar,  fourthWinnerAvatar;

	/**
	 * Shared singleton that supplies the scaling functions and the typeface, and that receives
	 * this screen as the foreground one in onResume.
	 */
	private final AppState screenContext = AppState.getInstance();
	/**
	 * One player id per finishing slot. 1 is the user and 2, 3 and 4 are the other seats, as the
	 * avatar choices in setWinnerImage show. Index 3 is the losing slot shown in the fourth frame,
	 * and indices 2, 1 and 0 move up toward first place. The empty initial list stays in place if
	 * reading the Intent throws before this field is assigned.
	 */
	ArrayList<Integer> winnerPlaces = new ArrayList<Integer>();
	int pendingCount = 1;
	/**
	 * Replaced from the Intent. onClick treats the exact value "Passing" as the passing mode and
	 * any other value as throw-in.
	 */
	String gameMode = "Throwin";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_winnernew);

		screenContext.trackScreen("Winner Screen");
		Bundle extras = getIntent().getExtras();
		gameMode = extras.getString("GameMode", "Throwin");

		// Any exception while reading the extras is shown as a long toast with its text and is
		// otherwise ignored. The fields then keep the values they held before the failing read. If
		// the first read fails, numberOfPlayers stays 0, so applyPlayerLayout matches no case and
		// its avatar loop does not run.
		try{
			winnerPlaces = getIntent().getIntegerArrayListExtra("WinnerArrayList");
			numberOfPlayers =getIntent().getIntExtra("NumberOfPlayer", PreferenceManager.getThrowingSeat());
			betAmount = getIntent().getIntExtra("BetAmount", PreferenceManager.getThrowInBet());
		}catch (Exception e) {
			Toast.makeText(getApplicationContext(), ""+e, Toast.LENGTH_LONG).show();
		}
		// Set before bindViews, which applies this typeface to the eight text views.
		screenContext.typeface = Typeface.createFromAsset(getAssets(), "font/PoetsenOne-Regular.ttf");

		// The order matters. bindViews fills winnerLayout and the frame and text fields that the
		// two layout steps use. applyPlayerLayout runs last so its margins and widths override the
		// common values set by adjustLayoutSizes.
		bindViews();
		initHandler();

		adjustLayoutSizes();
		applyPlayerLayout();
	}

	/**
	 * Shows the podium frames for 2, 3 or 4 players, writes the payout texts, changes the stored
	 * chip total by the user's result, and then fills the avatars. Layout params are edited in
	 * place during onCreate, before the first layout pass reads them. Any other player count
	 * leaves the frames and the balance untouched.
	 */
	private void applyPlayerLayout()	{

		switch (numberOfPlayers) {
			// Two players keep only the first and fourth frames, pushed apart by 100 scaled units
			// of margin each. First place shows the whole bet as a gain and the fourth frame shows
			// it as a loss.
			case 2:
				firstPlaceFrame.setVisibility(View.VISIBLE);
				secondPlaceFrame.setVisibility(View.GONE);
				thirdPlaceFrame.setVisibility(View.GONE);
				fourthPlaceFrame.setVisibility(View.VISIBLE);

				LinearLayout.LayoutParams fourthlL = (LinearLayout.LayoutParams)findViewById(R.id.fl_4st).getLayoutParams();
				fourthlL.leftMargin = scaleWidth(100);
				fourthlL.bottomMargin = scaleHeight(97);
				fourthlL.width = scaleHeight(200);
				fourthlL.topMargin = scaleHeight(20);

				LinearLayout.LayoutParams firstlL = (LinearLayout.LayoutParams)findViewById(R.id.fl_1st).getLayoutParams();
				firstlL.topMargin = scaleHeight(20);
				firstlL.bottomMargin = scaleHeight(30);
				firstlL.width = scaleHeight(300);
				firstlL.rightMargin = scaleWidth(100);

				firstPlaceAmountText.setText(""+betAmount);
				fourthPlaceAmountText.setText("-"+betAmount);

				// With two players, a 1 at index 3 (last out) debits the user the full bet. Any
				// other value there credits the full bet and raises the record.
				if (winnerPlaces.get(3) != 1) {
					PreferenceManager.setChips(PreferenceManager.getChips() + betAmount);
					updateRecordChips(betAmount);
	            }else {
					PreferenceManager.setChips(PreferenceManager.getChips() - betAmount);
	            }
				break;
			// Three players split the bet 60/40 between first and second, computed as
			// betAmount*60/100 with integer division. A bet of 1000 gives 600 and 400, and a bet
			// of 15 gives 9 and 6. The third frame is hidden.
			case 3:
				firstPlaceFrame.setVisibility(View.VISIBLE);
				secondPlaceFrame.setVisibility(View.VISIBLE);
				thirdPlaceFrame.setVisibility(View.GONE);
				fourthPlaceFrame.setVisibility(View.VISIBLE);

				LinearLayout.LayoutParams fourthll = (LinearLayout.LayoutParams)findViewById(R.id.fl_4st).getLayoutParams();
				fourthll.leftMargin = scaleWidth(100);
				fourthll.bottomMargin = scaleHeight(97);
				fourthll.width = scaleHeight(200);
				fourthll.topMargin = scaleHeight(20);

				LinearLayout.LayoutParams secondll = (LinearLayout.LayoutParams)findViewById(R.id.fl_2st).getLayoutParams();
				secondll.rightMargin = scaleWidth(30);
				secondll.bottomMargin = scaleHeight(100);
				secondll.topMargin = scaleHeight(20);
				secondll.width = scaleHeight(200);

				LinearLayout.LayoutParams firstll = (LinearLayout.LayoutParams)findViewById(R.id.fl_1st).getLayoutParams();
				firstll.topMargin = scaleHeight(20);
				firstll.bottomMargin = scaleHeight(30);
				firstll.width = scaleHeight(300);
				firstll.rightMargin = scaleWidth(100);

				firstPlaceAmountText.setText(""+((betAmount*60)/100));
				secondPlaceAmountText.setText(""+((betAmount*40)/100));
				fourthPlaceAmountText.setText("-"+betAmount);

				// Finds the user's slot by testing the losing slot first and then moving up. A 1
				// at index 3 costs the full bet, a 1 at index 2 pays the 40 share, and a 1 at
				// index 1 pays the 60 share. A 1 only at index 0, or nowhere, changes nothing.
				// Each credit is also offered to updateRecordChips.
				if (winnerPlaces.get(3) == 1) {
					PreferenceManager.setChips(PreferenceManager.getChips() - betAmount);
                }else if (winnerPlaces.get(2) == 1){
					PreferenceManager.setChips(PreferenceManager.getChips() + ((betAmount*40)/100));
					updateRecordChips(((betAmount*40)/100));
                }else if (winnerPlaces.get(1) == 1){
					PreferenceManager.setChips(PreferenceManager.getChips() + ((betAmount*60)/100));
					updateRecordChips(((betAmount*60)/100));
                }
				break;
			// Four players split the bet 50/30/20. For a bet of 15 this truncates to 7, 4 and 3,
			// so the shares can add up to less than the bet. Unlike the two- and three-player
			// cases, the fourth frame is given no left margin here.
			case 4:
				secondPlaceFrame.setVisibility(View.VISIBLE);
				thirdPlaceFrame.setVisibility(View.VISIBLE);
				firstPlaceFrame.setVisibility(View.VISIBLE);
				fourthPlaceFrame.setVisibility(View.VISIBLE);

				LinearLayout.LayoutParams firstlL1 = (LinearLayout.LayoutParams)findViewById(R.id.fl_1st).getLayoutParams();
				firstlL1.rightMargin = scaleWidth(30);
				firstlL1.bottomMargin = scaleHeight(30);
				firstlL1.topMargin = scaleHeight(20);
				firstlL1.width = scaleHeight(300);

				LinearLayout.LayoutParams secondlL = (LinearLayout.LayoutParams)findViewById(R.id.fl_2st).getLayoutParams();
				secondlL.rightMargin = scaleWidth(30);
				secondlL.bottomMargin = scaleHeight(100);
				secondlL.topMargin = scaleHeight(20);
				secondlL.width = scaleHeight(200);

				LinearLayout.LayoutParams thirlL = (LinearLayout.LayoutParams)findViewById(R.id.fl_3st).getLayoutParams();
				thirlL.rightMargin = scaleWidth(30);
				thirlL.bottomMargin = scaleHeight(100);
				thirlL.topMargin = scaleHeight(20);
				thirlL.width = scaleHeight(200);

				LinearLayout.LayoutParams fourlL = (LinearLayout.LayoutParams)findViewById(R.id.fl_4st).getLayoutParams();
				fourlL.width = scaleHeight(200);
				fourlL.bottomMargin = scaleHeight(97);
				fourlL.topMargin = scaleHeight(20);

				firstPlaceAmountText.setText(""+((betAmount*50)/100));
				secondPlaceAmountText.setText(""+((betAmount*30)/100));
				thirdPlaceAmountText.setText(""+((betAmount*20)/100));
				fourthPlaceAmountText.setText("-"+betAmount);

				// Uses the same top-down search as the three-player case, extended to index 0. A 1
				// at index 3 costs the full bet, and a 1 at index 2, 1 or 0 pays the 20, 30 or 50
				// share.
				if (winnerPlaces.get(3) == 1) {
					PreferenceManager.setChips(PreferenceManager.getChips() - betAmount);
                }else if (winnerPlaces.get(2) == 1){
					PreferenceManager.setChips(PreferenceManager.getChips() + ((betAmount*20)/100));
					updateRecordChips(((betAmount*20)/100));

                }else if (winnerPlaces.get(1) == 1){
					PreferenceManager.setChips(PreferenceManager.getChips() + ((betAmount*30)/100));
					updateRecordChips(((betAmount*30)/100));

                }else if (winnerPlaces.get(0) == 1){
					PreferenceManager.setChips(PreferenceManager.getChips() + ((betAmount*50)/100));
					updateRecordChips(((betAmount*50)/100));

                }
				break;
		}

		// The avatar loop counts back from the end of the list: i = 1 reads the last entry for the
		// fourth frame, and larger i move toward first place. The payout above reads fixed indices
		// 0 to 3, so both address the same entries when the list holds exactly four.
		int winnerSize = winnerPlaces.size();

		for (int i = 1; i <= numberOfPlayers; i++) {
			// Ids outside 1 to 4 are skipped, which leaves that frame's avatar as laid out.
			if (winnerPlaces.get(winnerSize- i) == 1) {
				setWinnerImage(1, i);
			}else if (winnerPlaces.get(winnerSize- i) == 2) {
				setWinnerImage(2, i);
			}
			else if (winnerPlaces.get(winnerSize- i) == 3) {
				setWinnerImage(3, i);
			}
			else if (winnerPlaces.get(winnerSize- i) == 4) {
				setWinnerImage(4, i);
			}
		}
	}

	/**
	 * Sets one podium avatar. winType is the player id from the list and winnerIndex is the loop
	 * count from applyPlayerLayout. winnerIndex 1 always maps to the fourth frame, and the highest
	 * index for the player count always maps to the first frame. With 3 players index 2 is the
	 * second frame; with 4 players indices 2 and 3 are the third and second frames. For example,
	 * with 4 players and the user's 1 as the last list entry, the user avatar goes into the fourth
	 * frame.
	 */
	private void setWinnerImage(int winType, int winnerIndex) {
		switch (numberOfPlayers) {
			// With two players only ids 1 and 3 are matched, so any other id leaves the avatar
			// unchanged.
			case 2:
				switch (winnerIndex) {
					case 1:
						if(winType == 1)
						{
							fourthWinnerAvatar.setImageResource(PreferenceManager.getUserAvatar());
						}else if (winType == 3) {
							fourthWinnerAvatar.setImageResource(PreferenceManager.getPlayerThreeAvatar());
						}
						break;
					case 2:
						if (winType == 1) {
							firstWinnerAvatar.setImageResource(PreferenceManager.getUserAvatar());
						}else if (winType == 3) {
							firstWinnerAvatar.setImageResource(PreferenceManager.getPlayerThreeAvatar());
						}
						break;
					default:
						break;
				}
				break;
			// Three players match ids 1, 2 and 3; id 4 is not matched here.
			case 3:
				switch (winnerIndex) {
					case 1:
						if(winType == 1)
						{
							fourthWinnerAvatar.setImageResource(PreferenceManager.getUserAvatar());
						}else if (winType == 3) {
							fourthWinnerAvatar.setImageResource(PreferenceManager.getPlayerThreeAvatar());
						}else if (winType == 2) {
							fourthWinnerAvatar.setImageResource(PreferenceManager.getPlayerTwoAvatar());
						}
						break;
					case 2:
						if (winType == 1) {
							secondWinnerAvatar.setImageResource(PreferenceManager.getUserAvatar());
						}else if (winType == 3) {
							secondWinnerAvatar.setImageResource(PreferenceManager.getPlayerThreeAvatar());
						}else if (winType == 2) {
							secondWinnerAvatar.setImageResource(PreferenceManager.getPlayerTwoAvatar());
						}
						break;
					case 3:
						if(winType == 1)
						{
							firstWinnerAvatar.setImageResource(PreferenceManager.getUserAvatar());
						}else if (winType == 3) {
							firstWinnerAvatar.setImageResource(PreferenceManager.getPlayerThreeAvatar());
						}else if (winType == 2) {
							firstWinnerAvatar.setImageResource(PreferenceManager.getPlayerTwoAvatar());
						}
						break;
					default:
						break;
				}
				break;

			case 4:
				switch (winnerIndex) {
					case 1:
						if(winType == 1)
						{
							fourthWinnerAvatar.setImageResource(PreferenceManager.getUserAvatar());
						}else if (winType == 3) {
							fourthWinnerAvatar.setImageResource(PreferenceManager.getPlayerThreeAvatar());
						}else if (winType == 2) {
							fourthWinnerAvatar.setImageResource(PreferenceManager.getPlayerTwoAvatar());
						}else if (winType == 4) {
							fourthWinnerAvatar.setImageResource(PreferenceManager.getPlayerFourAvatar());
						}
						break;
					case 2:
						if (winType == 1) {
							thirdWinnerAvatar.setImageResource(PreferenceManager.getUserAvatar());
						}else if (winType == 3) {
							thirdWinnerAvatar.setImageResource(PreferenceManager.getPlayerThreeAvatar());
						}else if (winType == 2) {
							thirdWinnerAvatar.setImageResource(PreferenceManager.getPlayerTwoAvatar());
						}else if (winType == 4) {
							thirdWinnerAvatar.setImageResource(PreferenceManager.getPlayerFourAvatar());
						}
						break;
					case 3:
						if(winType == 1)
						{
							secondWinnerAvatar.setImageResource(PreferenceManager.getUserAvatar());
						}else if (winType == 3) {
							secondWinnerAvatar.setImageResource(PreferenceManager.getPlayerThreeAvatar());
						}else if (winType == 2) {
							secondWinnerAvatar.setImageResource(PreferenceManager.getPlayerTwoAvatar());
						}else if (winType == 4) {
							secondWinnerAvatar.setImageResource(PreferenceManager.getPlayerFourAvatar());
						}
						break;
					case 4:
						if(winType == 1)
						{
							firstWinnerAvatar.setImageResource(PreferenceManager.getUserAvatar());
						}else if (winType == 3) {
							firstWinnerAvatar.setImageResource(PreferenceManager.getPlayerThreeAvatar());
						}else if (winType == 2) {
							firstWinnerAvatar.setImageResource(PreferenceManager.getPlayerTwoAvatar());
						}else if (winType == 4) {
							firstWinnerAvatar.setImageResource(PreferenceManager.getPlayerFourAvatar());
						}
						break;
					default:
						break;
				}
				break;
		}
	}

	/**
	 * Builds the handler that onResume publishes through AppState. Returning false from the
	 * callback passes each message on to Handler.handleMessage.
	 */
	private void initHandler() {

		messageHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				return false;
			}

		});
	}

	/**
	 * Applies the sizes shared by every player count, each passed through AppState scaling.
	 * applyPlayerLayout later changes some of the same frame params. Each cast names the parent
	 * layout type of that view, so moving a view into a different container in the layout file
	 * makes the cast fail.
	 */
	private void adjustLayoutSizes() {

		((FrameLayout.LayoutParams) findViewById(R.id.tittles_profile).getLayoutParams()).height = scaleHeight(100);

		// Exit and continue get the same size and bottom margin, mirrored by a right margin on one
		// and a left margin on the other.
		FrameLayout.LayoutParams exitParams = (FrameLayout.LayoutParams) findViewById(R.id.iv_exit).getLayoutParams();
		exitParams.height = scaleHeight(80);
		exitParams.width = scaleHeight(220);
		exitParams.bottomMargin = scaleHeight(30);
		exitParams.rightMargin = scaleHeight(150);

		FrameLayout.LayoutParams continueParams = (FrameLayout.LayoutParams) findViewById(R.id.iv_continue).getLayoutParams();
		continueParams.height = scaleHeight(80);
		continueParams.width = scaleHeight(220);
		continueParams.bottomMargin = scaleHeight(30);
		continueParams.leftMargin = scaleHeight(150);

		// Negative top and right margins push the close button partly past its container's corner.
		// It is sized here even though bindViews hides it.
		FrameLayout.LayoutParams p_close = (FrameLayout.LayoutParams) findViewById(R.id.activity_winner_closebtn).getLayoutParams();
		p_close.height = scaleHeight(130);
		p_close.width = scaleHeight(130);
		p_close.topMargin = scaleHeight(-25);
		p_close.rightMargin = scaleHeight(-35);

		//Winner BOX
		FrameLayout.LayoutParams windowPopup = (FrameLayout.LayoutParams)winnerLayout.getLayoutParams();
		windowPopup.topMargin = scaleHeight(50);
		windowPopup.bottomMargin = scaleHeight(30);
		windowPopup.rightMargin = scaleWidth(30);
		windowPopup.leftMargin = scaleWidth(30);

		// Padding comes from scaleWidth on all four sides, so it is equal in pixels on every edge.
		int winnerPadding =  scaleWidth(50);
		winnerLayout.setPadding(winnerPadding,winnerPadding, winnerPadding, winnerPadding);

		// Frame widths use scaleHeight, so they follow screen height rather than width. The
		// first-place frame is 300 units wide and the others 200.
		LinearLayout.LayoutParams firstlL = (LinearLayout.LayoutParams)findViewById(R.id.fl_1st).getLayoutParams();
		firstlL.topMargin = scaleHeight(20);
		firstlL.width = scaleHeight(300);

		LinearLayout.LayoutParams secondll = (LinearLayout.LayoutParams)findViewById(R.id.fl_2st).getLayoutParams();
		secondll.topMargin = scaleHeight(20);
		secondll.width = scaleHeight(200);

		LinearLayout.LayoutParams thirdll = (LinearLayout.LayoutParams)findViewById(R.id.fl_3st).getLayoutParams();
		thirdll.topMargin = scaleHeight(20);
		thirdll.width = scaleHeight(200);

		LinearLayout.LayoutParams fourthlL = (LinearLayout.LayoutParams)findViewById(R.id.fl_4st).getLayoutParams();
		fourthlL.width = scaleHeight(200);
		fourthlL.topMargin = scaleHeight(20);



		// Avatars and rings take both sides from scaleWidth, so they stay square. First place gets
		// the larger avatar and the larger ring.
		FrameLayout.LayoutParams firstAvatarParams = (FrameLayout.LayoutParams) findViewById(R.id.winner1st).getLayoutParams();
		firstAvatarParams.width = scaleWidth(180);
		firstAvatarParams.height = scaleWidth(180);
		FrameLayout.LayoutParams secondAvatarParams = (FrameLayout.LayoutParams) findViewById(R.id.winner2st).getLayoutParams();
		secondAvatarParams.width = scaleWidth(150);
		secondAvatarParams.height = scaleWidth(150);
		FrameLayout.LayoutParams thirdAvatarParams = (FrameLayout.LayoutParams) findViewById(R.id.winner3st).getLayoutParams();
		thirdAvatarParams.width = scaleWidth(150);
		thirdAvatarParams.height = scaleWidth(150);
		FrameLayout.LayoutParams fourthAvatarParams = (FrameLayout.LayoutParams) findViewById(R.id.winner4st).getLayoutParams();
		fourthAvatarParams.width = scaleWidth(150);
		fourthAvatarParams.height = scaleWidth(150);


		FrameLayout.LayoutParams firstlL1 = (FrameLayout.LayoutParams)findViewById(R.id.iv_winRing1).getLayoutParams();
		firstlL1.width = scaleWidth(300);
		firstlL1.height = scaleWidth(300);

		FrameLayout.LayoutParams secondlL1 = (FrameLayout.LayoutParams)findViewById(R.id.iv_winRing2).getLayoutParams();
		secondlL1.width = scaleWidth(200);
		secondlL1.height = scaleWidth(200);

		FrameLayout.LayoutParams threelL1 = (FrameLayout.LayoutParams)findViewById(R.id.iv_winRing3).getLayoutParams();
		threelL1.width = scaleWidth(200);
		threelL1.height = scaleWidth(200);

		FrameLayout.LayoutParams fourllL1 = (FrameLayout.LayoutParams)findViewById(R.id.iv_winRing4).getLayoutParams();
		fourllL1.width = scaleWidth(200);
		fourllL1.height = scaleWidth(200);


		// All rank badges are 90 units square; the first-place badge sits 20 units lower than the
		// others.
		FrameLayout.LayoutParams r1 = (FrameLayout.LayoutParams) findViewById(R.id.rank1).getLayoutParams();
		r1.width = scaleWidth(90);
		r1.height = scaleWidth(90);
		r1.topMargin = scaleHeight(100);

		FrameLayout.LayoutParams r2 = (FrameLayout.LayoutParams) findViewById(R.id.rank2).getLayoutParams();
		r2.width = scaleWidth(90);
		r2.height = scaleWidth(90);
		r2.topMargin = scaleHeight(80);

		FrameLayout.LayoutParams r3 = (FrameLayout.LayoutParams) findViewById(R.id.rank3).getLayoutParams();
		r3.width = scaleWidth(90);
		r3.height = scaleWidth(90);
		r3.topMargin = scaleHeight(80);

		FrameLayout.LayoutParams r4 = (FrameLayout.LayoutParams) findViewById(R.id.rank4).getLayoutParams();
		r4.width = scaleWidth(90);
		r4.height = scaleWidth(90);
		r4.topMargin = scaleHeight(80);


		FrameLayout.LayoutParams wl1 = (FrameLayout.LayoutParams) findViewById(R.id.ll_win1st).getLayoutParams();
		wl1.bottomMargin = scaleHeight(35);
		FrameLayout.LayoutParams wl2 = (FrameLayout.LayoutParams) findViewById(R.id.ll_win2st).getLayoutParams();
		wl2.bottomMargin = scaleHeight(25);
		FrameLayout.LayoutParams wl3 = (FrameLayout.LayoutParams) findViewById(R.id.ll_win3st).getLayoutParams();
		wl3.bottomMargin = scaleHeight(25);
		FrameLayout.LayoutParams wl4 = (FrameLayout.LayoutParams) findViewById(R.id.ll_win4st).getLayoutParams();
		wl4.bottomMargin = scaleHeight(25);


		// Chip icons mix scaleWidth and scaleHeight, so they are square only when both scale
		// factors match.
		LinearLayout.LayoutParams s3ll = (LinearLayout.LayoutParams)findViewById(R.id.iv_chip1).getLayoutParams();
		s3ll.width = scaleWidth(50);
		s3ll.height = scaleHeight(50);
		LinearLayout.LayoutParams s4ll = (LinearLayout.LayoutParams)findViewById(R.id.iv_chip2).getLayoutParams();
		s4ll.width = scaleWidth(50);
		s4ll.height = scaleHeight(50);
		LinearLayout.LayoutParams s5ll = (LinearLayout.LayoutParams)findViewById(R.id.iv_chip3).getLayoutParams();
		s5ll.width = scaleWidth(50);
		s5ll.height = scaleHeight(50);
		LinearLayout.LayoutParams s6ll = (LinearLayout.LayoutParams)findViewById(R.id.iv_chip4).getLayoutParams();
		s6ll.width = scaleWidth(50);
		s6ll.height = scaleHeight(50);

		// The amount texts sit 7 units right of their chip icons and take the icons' 50-unit
		// height.
		LinearLayout.LayoutParams s3l = (LinearLayout.LayoutParams)findViewById(R.id.tv_1stwin).getLayoutParams();
		s3l.leftMargin = scaleWidth(7);
		s3l.height = scaleHeight(50);


		LinearLayout.LayoutParams s31l = (LinearLayout.LayoutParams)findViewById(R.id.tv_2stwin).getLayoutParams();
		s31l.leftMargin = scaleWidth(7);
		s31l.height = scaleHeight(50);
		LinearLayout.LayoutParams s311l = (LinearLayout.LayoutParams)findViewById(R.id.tv_3stwin).getLayoutParams();
		s311l.leftMargin = scaleWidth(7);
		s311l.height = scaleHeight(50);
		LinearLayout.LayoutParams s3112l = (LinearLayout.LayoutParams)findViewById(R.id.tv_4stwin).getLayoutParams();
		s3112l.leftMargin = scaleWidth(7);
		s3112l.height = scaleHeight(50);



	}

	/**
	 * Both helpers only forward to AppState; every size in this class goes through one of them.
	 */
	private int scaleHeight(int value)	{

		return screenContext.getScaledHeight(value);
	}

	private int scaleWidth(int value)	{

		return screenContext.getScaledWidth(value);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The body is empty, so the back key neither finishes nor changes this screen. Leaving goes
	 * through the exit or continue button.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onResume() {
		// Written before super.onResume. Stores this activity and its handler in the shared
		// AppState and replaces the previous screen's values there until another screen overwrites
		// them.
		screenContext.foregroundHandler = messageHandler;
		screenContext.foregroundContext = this;
		screenContext.foregroundActivity = this;
		super.onResume();
	}

	/**
	 * Looks up every view field and makes this activity the click listener of the three buttons.
	 * It must run after setContentView and before any method that uses these fields. The close
	 * button gets a listener but is hidden, so at first only exit and continue can be tapped.
	 */
	private void bindViews(){

                winnerLayout = (LinearLayout)findViewById(R.id.ll_winner);
		closeButton = (ImageView)findViewById(R.id.activity_winner_closebtn);
		closeButton.setVisibility(View.GONE);
		closeButton.setOnClickListener(this);

		exitButton = (ImageView)findViewById(R.id.iv_exit);
		exitButton.setOnClickListener(this);

		continueButton = (ImageView)findViewById(R.id.iv_continue);
		continueButton.setOnClickListener(this);

		firstPlaceAmountText = (TextView)findViewById(R.id.tv_1stwin);
		secondPlaceAmountText = (TextView)findViewById(R.id.tv_2stwin);
		thirdPlaceAmountText = (TextView)findViewById(R.id.tv_3stwin);
		fourthPlaceAmountText = (TextView)findViewById(R.id.tv_4stwin);

		chipsWonText1 = (TextView)findViewById(R.id.cwon1);
		chipsWonText2 = (TextView)findViewById(R.id.cwon2);
		chipsWonText3 = (TextView)findViewById(R.id.cwon3);
		chipsWonText4 = (TextView)findViewById(R.id.cwon4);

		firstPlaceAmountText.setTypeface(screenContext.typeface);
		secondPlaceAmountText.setTypeface(screenContext.typeface);
		thirdPlaceAmountText.setTypeface(screenContext.typeface);
		fourthPlaceAmountText.setTypeface(screenContext.typeface);
		chipsWonText1.setTypeface(screenContext.typeface);
		chipsWonText2.setTypeface(screenContext.typeface);
		chipsWonText3.setTypeface(screenContext.typeface);
		chipsWonText4.setTypeface(screenContext.typeface);


		firstPlaceFrame = (FrameLayout)findViewById(R.id.fl_1st);
		secondPlaceFrame = (FrameLayout)findViewById(R.id.fl_2st);
		thirdPlaceFrame = (FrameLayout)findViewById(R.id.fl_3st);
		fourthPlaceFrame = (FrameLayout)findViewById(R.id.fl_4st);

		firstWinnerAvatar = (CircularImageView)findViewById(R.id.winner1st);
		secondWinnerAvatar = (CircularImageView)findViewById(R.id.winner2st);
		thirdWinnerAvatar = (CircularImageView)findViewById(R.id.winner3st);
		fourthWinnerAvatar = (CircularImageView)findViewById(R.id.winner4st);
	}

	@Override
	public void onClick(View v) {
		SoundManager.playClick();
		// Sends one code to PlayScreen, finishes with a slide-out, then sends two codes to
		// Dashboard. Each send is skipped when its static handler is null. finish only schedules
		// the close, so the sends after it still run.
		if(v == closeButton){
			if(PlayScreen.mainHandler!=null){
				Message msg=new Message();
				msg.what=3480;
				PlayScreen.mainHandler.sendMessage(msg);
			}
			finish();
			// overridePendingTransition has to follow finish directly to replace the default exit
			// animation.
			overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
			if(Dashboard.handler!=null){
				Message msg=new Message();
				msg.what=4171;
				Dashboard.handler.sendMessage(msg);
			}
			if(Dashboard.handler!=null){
				Message msg=new Message();
				msg.what=147852;
				Dashboard.handler.sendMessage(msg);
			}
		}else if (v == continueButton) {

			// The balance checked here already includes this round's gain or loss from
			// applyPlayerLayout. For example, a bet of 400 and a balance of 500 pass this test.
			if (PreferenceManager.getChips() >= betAmount) {
				// This message goes out before the mode's own bet check, so it is sent even when
				// that check fails and the dialog appears instead of a new round.
				if (PlayScreen.mainHandler != null) {
					Message msg = new Message();
					msg.what = 111;
					PlayScreen.mainHandler.sendMessage(msg);
					DebugLog.logDurak("Handler New Round Stars <<<<<<<<");
				}

				// contentEquals is case-sensitive, so only the exact "Passing" takes this branch.
				// Every other value, including the default, uses the throw-in bet.
				if (gameMode.contentEquals("Passing")) {

					if (PreferenceManager.getPassingBetAmount() <= PreferenceManager.getChips()) {
						Intent intent = new Intent(this, PlayScreen.class);
						intent.putExtra("GameMode", "Passing");
						startActivity(intent);

						overridePendingTransition(R.anim.from_righttoleft2, R.anim.none);
						// Saved after startActivity as the balance at the start of the new round.
						// It is the total after this screen's payout.
						PreferenceManager.setRoundStartChips(PreferenceManager.getChips());

					}else {
						showMessageDialog("Out Of Chip", "You don't have enough chips to play on table!");
						return;
					}
				}else {
					// A balance of 500 with a throw-in bet of 600 fails here, even though it
					// passed the earlier check against a betAmount of 400.
					if (PreferenceManager.getThrowInBet() <= PreferenceManager.getChips()) {
						Intent intent = new Intent(this, PlayScreen.class);
						intent.putExtra("GameMode", "Throwin");
						startActivity(intent);

						overridePendingTransition(R.anim.from_righttoleft2, R.anim.none);
						PreferenceManager.setRoundStartChips(PreferenceManager.getChips());

					}else {
						showMessageDialog("Out Of Chip", "You don't have enough chips to play on table!");
						return;
					}
				}
				// Runs only when the inner check started a new round; the out-of-chips dialog keeps
				// this screen open.
				finish();
				overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
			}else {
				// When the outer check fails, no message is sent and the screen stays open behind
				// the dialog.
				showMessageDialog("Out Of Chip", "You don't have enough chips to play on table!");
			}
		}else if(v == exitButton){
			if(PlayScreen.mainHandler!=null){
				Message msg=new Message();
				msg.what=3480;
				PlayScreen.mainHandler.sendMessage(msg);
			}
			finish();
			overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
			if(Dashboard.handler!=null){
				Message msg=new Message();
				msg.what=4171;
				Dashboard.handler.sendMessage(msg);
			}
			if(Dashboard.handler!=null){
				Message msg=new Message();
				msg.what=147852;
				Dashboard.handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {


		super.onStop();
	}

	/**
	 * Builds and shows a one-button notice dialog with the given title and message. Any earlier
	 * dialog is first dismissed if it is showing and then dropped, so the new one replaces it.
	 * Text sizes are set in raw pixels from scaleWidth so they follow the same scaling as the
	 * layout.
	 */
	private void showMessageDialog(String title, String message) {
		if(dialog!=null || (dialog !=null && dialog.isShowing())){
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog=null;
		}
		// FEATURE_NO_TITLE has to be requested before setContentView, or the window rejects the
		// request.
		dialog = new Dialog(this, R.style.Theme_Transparent);// Theme_Transparent
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setContentView(R.layout.dialog);
		TextView titleText = (TextView) dialog.findViewById(R.id.tvTitle);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		titleText.setTypeface(screenContext.typeface);
		titleText.setText(title);

		FrameLayout.LayoutParams popupParams = (FrameLayout.LayoutParams)dialog.findViewById(R.id.mainpopup).getLayoutParams();
		popupParams.height = scaleHeight(550);
		popupParams.width = scaleWidth(900);

		TextView textView = (TextView) dialog.findViewById(R.id.tvMessage);
		textView.setTypeface(screenContext.typeface);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));

		// Only the OK button and the cross are visible; buttons two and three are hidden but still
		// sized.
		Button button1 = (Button) dialog.findViewById(R.id.button1);
		button1.setTextSize( TypedValue.COMPLEX_UNIT_PX,scaleWidth(24));
		button1.setBackgroundResource(R.drawable.ok_button);
		button1.setVisibility(View.VISIBLE);


		Button button2 = (Button) dialog.findViewById(R.id.button2);
		button2.setTextSize( TypedValue.COMPLEX_UNIT_PX,scaleWidth(24));
		button2.setVisibility(View.GONE);

		Button button3 = (Button) dialog.findViewById(R.id.button3);
		button3.setTextSize( TypedValue.COMPLEX_UNIT_PX,scaleWidth(24));
		button3.setVisibility(View.GONE);

		LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.button1).getLayoutParams();
		okParams.height = scaleHeight(70);
		okParams.width = scaleWidth(200);

		Button crossBtn = (Button) dialog.findViewById(R.id.closebtn);
		crossBtn.setVisibility(View.VISIBLE);

		FrameLayout.LayoutParams cl = (FrameLayout.LayoutParams)dialog.findViewById(R.id.closebtn).getLayoutParams();
		cl.height = scaleHeight(100);
		cl.width = scaleWidth(100);
		cl.topMargin = scaleHeight(35);
		cl.rightMargin = scaleWidth(10);


		LinearLayout.LayoutParams button2Params = (LinearLayout.LayoutParams)dialog.findViewById(R.id.button2).getLayoutParams();
		button2Params.height = scaleHeight(70);
		button2Params.width = scaleWidth(200);

		LinearLayout.LayoutParams button3Params = (LinearLayout.LayoutParams)dialog.findViewById(R.id.button3).getLayoutParams();
		button3Params.height = scaleHeight(70);
		button3Params.width = scaleWidth(200);

		FrameLayout.LayoutParams messageParams = (FrameLayout.LayoutParams)dialog.findViewById(R.id.tvMessage).getLayoutParams();
		messageParams.topMargin = scaleHeight(30);
		messageParams.width = scaleWidth(710);

		FrameLayout.LayoutParams buttonsParams = (FrameLayout.LayoutParams)dialog.findViewById(R.id.llButtons).getLayoutParams();
		buttonsParams.bottomMargin = scaleHeight(25);

		textView.setText(message);

		// The OK button and the cross only play the click sound and dismiss the dialog, so the
		// screen behind stays as it was.
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playClick();
				dialog.dismiss();			}
		});
		button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playClick();
				dialog.dismiss();
				if (PreferenceManager.isSoundEnabled()) {

				}
			}
		});
		crossBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playClick();
				dialog.dismiss();			}
		});
		// Skipped when the activity is finishing, because a dialog window needs a live activity to
		// attach to.
		if(!isFinishing()){
			dialog.show();
		}
	}

        /**
         * Keeps the largest single-round credit. It only raises the stored record and never lowers
         * it, and a tie leaves it alone. For example, with a record of 300 a win of 500 stores
         * 500, and a later win of 200 leaves 500. applyPlayerLayout calls it only for credits,
         * never for a loss.
         */
        private void updateRecordChips(int winningChips) {
            if (PreferenceManager.getRecordChips() < winningChips) {
                PreferenceManager.setRecordChips(winningChips);
            }

        }
	
}
