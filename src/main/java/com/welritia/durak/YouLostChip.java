/*
 * Result screen after a game. It compares the current and previous chip counts from
 * PreferenceManager to choose a won or lost header and to show the signed difference. It offers
 * three ways to get chips: it opens the store directly, and it forwards offer-wall and video
 * requests as Messages to Dashboard.handler once the connectivity and availability checks pass.
 * Failed checks are reported through showDialog. onCreate stores the font on the shared AppState
 * for showDialog to read back, and initViews must run before initLayout because initLayout reads
 * the fields it fills.
 */
package com.welritia.durak;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritia.ginrummyoffline.Store;
import com.welritia.ginrummyoffline.Dashboard;
import com.welritia.ginrummyoffline.SoundManager;
import com.ironsource.mediationsdk.IronSource;

import utils.PreferenceManager;
import utils.AppState;

/**
 * Shows the chips won or lost after a game and offers ways to get more chips
 * (video, offer wall, store).
 */
public class YouLostChip extends Activity implements OnClickListener{
	
	/**
	 * Holds at most one dialog, which showDialog dismisses and replaces.
	 */
	Dialog dialog;
	TextView chipsText,headerText,watchText,offerwallText,purchaseText ;
	LinearLayout chipsLayout;
	ImageButton closeButton;
	/**
	 * Each option has a text view and an icon, and onClick treats both as the same action.
	 */
	ImageView watchIcon, offerwallIcon, purchaseIcon;
	/**
	 * Shared singleton that provides scaling, event logging and the typeface that showDialog
	 * reads.
	 */
	private final AppState appHelper = AppState.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.you_lost_chip);
		// The font is kept on the shared AppState instead of a field, and showDialog reads it from
		// there.
		appHelper.typeface =  Typeface.createFromAsset(getAssets(), "font/PoetsenOne-Regular.ttf");
		initViews();
		// initLayout runs after initViews because it dereferences the fields initViews assigns.
		initLayout();

		// Equal counts show the won header with "0". A larger current count shows the gain, for
		// example 1500 now against 1200 before gives "300". A smaller one shows the lost header
		// with a minus sign, so 900 against 1200 gives "-300". Because equality is handled first,
		// the >= test below only sees strictly greater counts.
		if(PreferenceManager.getChips() == (PreferenceManager.getPreviousChips())) {
			headerText.setBackgroundResource(R.drawable.won_header);
			chipsText.setText("0");
		}
		else if (PreferenceManager.getChips() >= (PreferenceManager.getPreviousChips())) {
			headerText.setBackgroundResource(R.drawable.won_header);
			chipsText.setText("" + (PreferenceManager.getChips()-PreferenceManager.getPreviousChips()));  

		}
		else {
			headerText.setBackgroundResource(R.drawable.header_lost);
			chipsText.setText("-"+ (PreferenceManager.getPreviousChips() - PreferenceManager.getChips()));

		}
	}

	@SuppressWarnings("deprecation")
	private void initLayout() {

		// The casts assume FrameLayout parents for the header, chips panel and close button, and
		// LinearLayout parents for the rest; the params are edited in place before the first
		// layout.
		LayoutParams params1 = (LayoutParams) headerText.getLayoutParams();
		params1.height = scaleHeight(100);

		LayoutParams params = (LayoutParams) chipsLayout.getLayoutParams();
		params.bottomMargin = scaleHeight(30);
		params.leftMargin = scaleWidth(30);
		params.rightMargin = scaleWidth(30);
		params.topMargin = scaleHeight(50);
		
		// All four paddings use scaleWidth, including the vertical ones: 80 on top and 50 on the
		// bottom.
		chipsLayout.setPadding(
				scaleWidth(50), scaleWidth(80), 
				scaleWidth(50), scaleWidth(50));
		
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) 
				findViewById(R.id.iv_chip).getLayoutParams();
		params2.height = scaleWidth(80);
		params2.width = scaleWidth(80);
		
		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) chipsText.getLayoutParams();
		params3.height = scaleWidth(80);
		params3.leftMargin = scaleWidth(10);
		
		LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) findViewById(R.id.ll_patti).getLayoutParams();
		lparams.topMargin = scaleHeight(40);

		LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) findViewById(R.id.ll_contain).getLayoutParams();
		params8.height = scaleHeight(300);
		params8.topMargin = scaleHeight(40);

		LinearLayout.LayoutParams params9 = (LinearLayout.LayoutParams) watchText.getLayoutParams();
		params9.height = scaleHeight(80);
		params9.topMargin = scaleHeight(30);
		params9.width = scaleWidth(200);

		LinearLayout.LayoutParams params10 = (LinearLayout.LayoutParams) offerwallText.getLayoutParams();
		params10.height = scaleHeight(80);
		params10.topMargin = scaleHeight(30);
		params10.width = scaleWidth(200);
		
		LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams) purchaseText.getLayoutParams();
		params11.height = scaleHeight(80);
		params11.topMargin = scaleHeight(30);
		params11.width = scaleWidth(200);
		
		// Icons take 170 units through scaleHeight for height and scaleWidth for width, so the two
		// sides can differ when the screen's aspect differs from the design's.
		LinearLayout.LayoutParams params14 = (LinearLayout.LayoutParams) findViewById(R.id.iv_watch).getLayoutParams();
		params14.height = scaleHeight(170);
		params14.width = scaleWidth(170);
		
		LinearLayout.LayoutParams params15 = (LinearLayout.LayoutParams) findViewById(R.id.iv_offerwall).getLayoutParams();
		params15.height = scaleHeight(170);
		params15.width = scaleWidth(170);
		
		LinearLayout.LayoutParams params16 = (LinearLayout.LayoutParams) findViewById(R.id.iv_purchase).getLayoutParams();
		params16.height = scaleHeight(170);
		params16.width = scaleWidth(170);
		
		// Negative right and top margins make the close button overhang the panel's corner,
		// matching the settings screen's values.
		LayoutParams params17 = (LayoutParams) closeButton.getLayoutParams();
		params17.height = scaleHeight(130);
		params17.width = scaleWidth(130);
		params17.rightMargin = scaleWidth(-35);
		params17.topMargin = scaleHeight(-25);
	}

	private void initViews() {
		headerText = (TextView)findViewById(R.id.tittles_chips);
		
		chipsLayout = (LinearLayout)findViewById(R.id.ll_chips);
		
		chipsText = (TextView)findViewById(R.id.tv_chips);
		
		watchText = (TextView)findViewById(R.id.tv_watch);
		watchText.setOnClickListener(this);
		
		watchIcon = (ImageView)findViewById(R.id.iv_watch);
		watchIcon.setOnClickListener(this);
		
		offerwallText = (TextView)findViewById(R.id.tv_offerwall);
		offerwallText.setOnClickListener(this);
		
		offerwallIcon = (ImageView) findViewById(R.id.iv_offerwall);
		offerwallIcon.setOnClickListener(this);
		
		purchaseText = (TextView)findViewById(R.id.tv_purchase);
		purchaseText.setOnClickListener(this);
		
		purchaseIcon = (ImageView)findViewById(R.id.iv_purchase);
		purchaseIcon.setOnClickListener(this);
		
		closeButton = (ImageButton)findViewById(R.id.close_lostchip);
		closeButton.setOnClickListener(this);
	}
	
	private int scaleHeight(int height) {
		return appHelper.getScaledHeight(height);
	}

	private int scaleWidth(int width) {
		return appHelper.getScaledWidth(width);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		// The click sound plays for every tap, before the handler works out which option was
		// chosen.
		SoundManager.playClick();
		// Views are matched by reference against the stored fields, so a text view and its icon
		// share each branch.
		if(view == closeButton) {
			onBackPressed();
		} else if (view == purchaseText || view == purchaseIcon) {
			appHelper.logEvent("DashBoard", "Store");
			startActivity(new Intent(getApplication(), Store.class));
			overridePendingTransition(R.anim.from_righttoleft2, R.anim.none);
			// This screen finishes after opening the store, so going back from the store skips it.
			YouLostChip.this.finish();
		} else if (view == offerwallText || view == offerwallIcon) {
			if (PreferenceManager.isConnected()) {
				// Message 39 is posted only when IronSource.c() returns true and Dashboard.handler
				// exists. This screen stays open afterwards, unlike the video branch.
				if (IronSource.c())  {
					// If the handler is null, the tap does nothing beyond the click sound; no
					// dialog is shown.
					if (Dashboard.handler != null) {
						Message msg = new Message();
						msg.what=39;
						Dashboard.handler.sendMessage(msg);
					}
				} else{
					showDialog("Message","Currently no Offer Wall, check back later. ");
				}
			} else {
				showDialog("No Internet","Please check your Internet Connection.");
			}
		} else if (view == watchText || view == watchIcon) {
			if (PreferenceManager.isConnected()) {
				// Message 38 is posted and the screen finishes only when a rewarded video is
				// available and Dashboard.handler exists; with a null handler, the screen stays
				// open with no feedback.
				if (IronSource.isRewardedVideoAvailable()) {
					if (Dashboard.handler != null) {
						Message msg = new Message();
						msg.what=38;
						Dashboard.handler.sendMessage(msg);
						finish();
					}
				} else{
					showDialog("Message","Currently no Videos, check back later. ");
				}
			} else {
				showDialog("No Internet","Please check your Internet Connection.");
			}
		}
	}


	@Override
	public void onBackPressed() {
		// The close button routes through here, so both exits share the same slide-out animation.
		finish();
		overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
	}
	
	/**         
	 * This method show the custom dialogs on the current screen
	 * 
	 * @param titleStr      Contain message title
	 * @param bodyMessage   Contain message body text
	 */

	@SuppressLint("NewApi")
	private void showDialog(String titleStr, String bodyMessage) {

		// The second clause implies the first, so any existing dialog is dismissed if showing and
		// dropped before a new one is built.
		if (dialog != null || dialog != null && dialog.isShowing()) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
		dialog = new Dialog(YouLostChip.this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// windowAnimations is set on the window's attributes object in place, before the dialog is
		// shown.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setContentView(R.layout.dialog);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		// Reads the typeface that onCreate placed on AppState; if this ran before onCreate, it
		// would get whatever the singleton held.
		tvTitle.setTypeface(appHelper.typeface);
		tvTitle.setText(titleStr);

		LayoutParams params = (LayoutParams) dialog.findViewById(R.id.mainpopup).getLayoutParams();
		params.height = scaleHeight(550);
		params.width = scaleWidth(900);

		TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
		tvMessage.setTypeface(appHelper.typeface);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));

		Button button1 = (Button) dialog.findViewById(R.id.button1);
		// Unlike the button text size, which is left at the layout's value, the font is taken from
		// AppState.
		button1.setTypeface(appHelper.typeface);
		button1.setBackgroundResource(R.drawable.ok_button);
		button1.setVisibility(View.VISIBLE);

		Button button2 = (Button) dialog.findViewById(R.id.button2);
		button2.setVisibility(View.GONE);
		
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.button1).getLayoutParams();
		params2.height = scaleHeight(70);
		params2.width = scaleWidth(200);
		
		Button crossBtn = (Button) dialog.findViewById(R.id.closebtn);
		crossBtn.setVisibility(View.VISIBLE);
		
		LayoutParams params4 = (LayoutParams) dialog.findViewById(R.id.closebtn).getLayoutParams();
		params4.height = scaleHeight(100);
		params4.width = scaleWidth(100);
		params4.topMargin = scaleHeight(35);
		params4.rightMargin = scaleWidth(10);

		LayoutParams params3 = (LayoutParams) dialog.findViewById(R.id.tvMessage).getLayoutParams();

		params3.topMargin = scaleHeight(30);
		params3.width = scaleWidth(710);

		LayoutParams params5 = (LayoutParams) dialog.findViewById(R.id.llButtons).getLayoutParams();
		params5.bottomMargin = scaleHeight(25);

		// The body text is set after all sizing, just before the listeners and show.
		tvMessage.setText(bodyMessage);

		// Both buttons only dismiss the dialog and play the click; nothing is reported back.
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playClick();
				dialog.dismiss();
			}
		});
		
		crossBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playClick();
				dialog.dismiss();
			}
		});


		// A dialog is not attached to an activity that is already finishing, which avoids a window
		// error when the screen closes quickly.
		if (!isFinishing()) {
			dialog.show();
		}
	}
}
