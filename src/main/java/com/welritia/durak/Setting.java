/*
 * Builds the settings screen: it reads the stored sound, vibration and notification flags from
 * PreferenceManager to pick each toggle's drawable, then resizes the layout through AppState's
 * scaling helpers. onClick dispatches on the view id. Toggles flip both the drawable and the
 * stored preference, and the other entries log an event through appHelper and then open the store,
 * the help screen, an email chooser or a browser. Restore checks connectivity, then
 * restorePurchase updates the ad preferences from the stored purchase flag and reports the outcome
 * through the single dialog field, which onDestroy dismisses. The font must be loaded before
 * initViews, because the labels and the dialog text use it.
 */
package com.welritia.durak;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritia.ginrummyoffline.Store;
import com.welritia.ginrummyoffline.HowToPlay;
import com.welritia.ginrummyoffline.SoundManager;

import utils.PreferenceManager;
import utils.AppState;

/**
 * Settings screen: sound, vibration and notification toggles, store, help and legal links.
 */
public class Setting extends Activity implements OnClickListener {

	/**
	 * Tapping it finishes the activity with a slide-out animation.
	 */
	ImageView closeButton;
	/**
	 * The views whose ids end in 1, plus the help, feedback, legal and restore entries, take
	 * clicks. The views ending in 2 are labels that only receive the font and have no listener.
	 */
	TextView soundToggle, vibrateToggle, notificationToggle, removeAdsButton,
			 howToPlayButton, feedbackButton, termsButton, privacyButton, restoreButton, 
			 soundLabel, vibrateLabel, notificationLabel, removeAdsLabel,
			 howToPlayLabel, feedbackLabel, termsLabel, privacyLabel, restoreLabel;
	/**
	 * Shared singleton that provides the pixel scaling, event logging and versionName used
	 * throughout this screen.
	 */
	AppState appHelper = AppState.getInstance();
	/**
	 * Stays null until onCreate loads it, so initViews and showDialog rely on onCreate having run
	 * first.
	 */
	Typeface font;
	/**
	 * Holds at most one dialog at a time: showDialog replaces it, and onDestroy dismisses it if it
	 * is still showing.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		// Loaded before initViews because initViews applies it to every label.
		font = Typeface.createFromAsset(getAssets(),
				"font/PoetsenOne-Regular.ttf");
		initViews();
		// Runs after setContentView because it looks up views in the inflated layout and edits
		// their params directly.
		adjustLayout();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still on screen so its window does not outlive the activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private void initViews() {

		closeButton = (ImageView) findViewById(R.id.close_setting);
		closeButton.setOnClickListener(this);

		soundToggle = (TextView) findViewById(R.id.tx_sound1);
		soundToggle.setOnClickListener(this);
		// Sound is stored as an "off" flag, the reverse of the vibrate and notification "on"
		// flags, so the branches here choose drawables in the opposite sense.
		if (PreferenceManager.isSoundOff()) {
			soundToggle.setBackgroundResource(R.drawable.sound_off);
		} else {
			soundToggle.setBackgroundResource(R.drawable.sound_on);

		}

		vibrateToggle = (TextView) findViewById(R.id.tx_vibrate1);
		vibrateToggle.setOnClickListener(this);
		if (PreferenceManager.isVibrateOn()) {
			vibrateToggle.setBackgroundResource(R.drawable.vibrate_on);
		} else {
			vibrateToggle.setBackgroundResource(R.drawable.vibrate_off);
		}

		notificationToggle = (TextView) findViewById(R.id.tx_notification1);
		notificationToggle.setOnClickListener(this);
		if (PreferenceManager.isNotificationOn()) {
			notificationToggle.setBackgroundResource(R.drawable.notification_on);
		} else {
			notificationToggle
					.setBackgroundResource(R.drawable.notification_off);

		}

		// The remove-ads and restore entries are plain actions with no stored state to reflect, so
		// they only get a listener.
		removeAdsButton = (TextView) findViewById(R.id.remove_ads1);
		removeAdsButton.setOnClickListener(this);

		howToPlayButton = (TextView) findViewById(R.id.tx_htplay);
		howToPlayButton.setOnClickListener(this);

		feedbackButton = (TextView) findViewById(R.id.tx_feedback);
		feedbackButton.setOnClickListener(this);

		termsButton = (TextView) findViewById(R.id.tx_tearmsandcondition);
		termsButton.setOnClickListener(this);

		privacyButton = (TextView) findViewById(R.id.tx_privacy);
		privacyButton.setOnClickListener(this);
		
		restoreButton = (TextView) findViewById(R.id.tx_restore);
		restoreButton.setOnClickListener(this);
		

		// Labels

		soundLabel = (TextView) findViewById(R.id.tx_sound2);
		// Labels only receive the custom font; taps on them do nothing because they have no
		// listener.
		soundLabel.setTypeface(font);

		vibrateLabel = (TextView) findViewById(R.id.tx_vibrate2);
		vibrateLabel.setTypeface(font);

		notificationLabel = (TextView) findViewById(R.id.tx_notification2);
		notificationLabel.setTypeface(font);

		removeAdsLabel = (TextView) findViewById(R.id.remove_ads2);
		removeAdsLabel.setTypeface(font);
		
		restoreLabel = (TextView) findViewById(R.id.tx_restore2);
		restoreLabel.setTypeface(font);

		howToPlayLabel = (TextView) findViewById(R.id.tx_htplay2);
		howToPlayLabel.setTypeface(font);

		feedbackLabel = (TextView) findViewById(R.id.tx_feedback2);
		feedbackLabel.setTypeface(font);

		termsLabel = (TextView) findViewById(R.id.tx_tearmsandcondition2);
		termsLabel.setTypeface(font);

		privacyLabel = (TextView) findViewById(R.id.tx_privacy2);
		privacyLabel.setTypeface(font);

	}

	/**
	 * Adjust layout in setting according to Image height and width
	 */
	@SuppressWarnings("deprecation")
	private void adjustLayout() {

		// Each cast assumes the view's parent: a FrameLayout for the title, main panel and close
		// button, and a LinearLayout for the three rows. Changing a parent type in the layout XML
		// would throw ClassCastException here. The params are edited in place during onCreate, so
		// the first layout pass picks them up.
		LayoutParams params14 = (LayoutParams) findViewById(R.id.tx_titles)
				.getLayoutParams();
		params14.height = scaleHeight(100);

		LayoutParams params = (LayoutParams) findViewById(R.id.ll_main)
				.getLayoutParams();
		params.topMargin = scaleHeight(50);
		params.bottomMargin = scaleHeight(30);
		params.leftMargin = scaleWidth(30);
		params.rightMargin = scaleWidth(30);

		LayoutParams params2 = (LayoutParams) findViewById(R.id.close_setting)
				.getLayoutParams();
		// Both sides use scaleWidth so the button stays square. The negative top and right margins
		// push it past the panel's corner.
		params2.height = scaleWidth(130);
		params2.width = scaleWidth(130);
		params2.topMargin = scaleHeight(-25);
		params2.rightMargin = scaleWidth(-35);

		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) findViewById(R.id.ll_top)
				.getLayoutParams();
		// Row heights use scaleWidth while the vertical margins use scaleHeight, so a row's height
		// follows screen width rather than screen height.
		params3.height = scaleWidth(175);
		params3.leftMargin = scaleWidth(90);
		params3.rightMargin = scaleWidth(90);
		params3.topMargin = scaleHeight(70);

		LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) findViewById(R.id.ll_middle)
				.getLayoutParams();
		params4.height = scaleWidth(175);
		params4.leftMargin = scaleWidth(90);
		params4.rightMargin = scaleWidth(90);
		params4.topMargin = scaleHeight(10);

		LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) findViewById(R.id.ll_bottom)
				.getLayoutParams();
		params5.height = scaleWidth(175);
		params5.leftMargin = scaleWidth(90);
		params5.rightMargin = scaleWidth(90);
		params5.bottomMargin = scaleHeight(30);

	}

	/**
	 * Passes a design-unit value such as 100 to AppState, which returns the pixel size for this
	 * device.
	 */
	private int scaleHeight(int height) {
		return appHelper.getScaledHeight(height);
	}

	private int scaleWidth(int width) {
		return appHelper.getScaledWidth(width);
	}

	@SuppressLint("Recycle")
	@Override
	public void onClick(View v) {

		// Every case plays the click sound, although the how-to-play case logs its event first.
		switch (v.getId()) {

		case R.id.close_setting:
			SoundManager.playClick();
			// overridePendingTransition is called right after finish so the slide-out animation
			// applies to leaving this screen.
			finish();
			overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
			break;

		case R.id.remove_ads1:
			// Any exception while opening the store is printed and the settings screen stays open.
			try {
				SoundManager.playClick();
				appHelper.logEvent("DashBoard", "RemoveAds");
				startActivity(new Intent(getApplication(), Store.class));
				overridePendingTransition(R.anim.from_righttoleft2, R.anim.none);
			} catch (Exception e) {
				e.printStackTrace();
			}		
			break;

		case R.id.tx_sound1:
			SoundManager.playClick();
			// The direction of the toggle is decided by the stored flag, not the drawable.
			// SoundManager.soundOff is updated together with the preference so the change applies
			// at once.
			if (PreferenceManager.isSoundOff()) {
				soundToggle.setBackgroundResource(R.drawable.sound_on);
				SoundManager.soundOff = false;
				PreferenceManager.setSoundOff(false);

			} else {
				soundToggle.setBackgroundResource(R.drawable.sound_off);
				SoundManager.soundOff = true;
				PreferenceManager.setSoundOff(true);
			}
			break;

		case R.id.tx_vibrate1:
			SoundManager.playClick();
			// Only the preference and the drawable change here; no other component is updated.
			if (PreferenceManager.isVibrateOn()) {
				vibrateToggle.setBackgroundResource(R.drawable.vibrate_off);
				PreferenceManager.setVibrateOn(false);
			} else {
				vibrateToggle.setBackgroundResource(R.drawable.vibrate_on);
				PreferenceManager.setVibrateOn(true);
			}

			break;

		case R.id.tx_notification1:
			SoundManager.playClick();
			if (PreferenceManager.isNotificationOn()) {
				notificationToggle
						.setBackgroundResource(R.drawable.notification_off);
				PreferenceManager.setNotificationOn(false);
			} else {
				notificationToggle
						.setBackgroundResource(R.drawable.notification_on);
				PreferenceManager.setNotificationOn(true);
			}

			break;

		case R.id.tx_htplay:
			appHelper.logEvent("DashBoard", "How To play");
			SoundManager.playClick();
			startActivity(new Intent(getApplication(), HowToPlay.class));
			overridePendingTransition(R.anim.from_righttoleft2, R.anim.none);
			break;

		case R.id.tx_feedback:
			SoundManager.playClick();
			try {
				appHelper.logEvent("Setting", "FeedBack");
				// ACTION_SEND with the message/rfc822 type and a chooser limits the list to
				// email-capable apps. If no app can handle it, the ActivityNotFoundException is
				// printed.
				Intent feedback = new Intent(android.content.Intent.ACTION_SEND);
				feedback.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "info@company.example" });
				// The subject carries appHelper.versionName so each message names the build it came
				// from.
				feedback.putExtra(Intent.EXTRA_SUBJECT, "Durak Feedback(Android V" + appHelper.versionName + ")");
				feedback.putExtra(Intent.EXTRA_TEXT, "");
				feedback.setType("message/rfc822");
				startActivity(Intent.createChooser(feedback,
						"Choose an Email client :"));
				overridePendingTransition(R.anim.from_righttoleft2, R.anim.none);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;

		case R.id.tx_tearmsandcondition:
			SoundManager.playClick();
			appHelper.logEvent("Setting", "TermOfService");
			// openUrl swallows any failure to open the page, so the tap then only produces the
			// click sound and the log event.
			openUrl("http://www.company.example/home/GetConfiguration/2");

			break;

		case R.id.tx_privacy:
			SoundManager.playClick();
			appHelper.logEvent("Setting", "PrivacyPolicy");
			openUrl("http://www.company.example/home/GetConfiguration/3");
			break;

		case R.id.tx_restore:
			SoundManager.playClick();
			appHelper.logEvent("Setting", "Restore");
			// Without connectivity, no restore is attempted and only the no-internet dialog
			// appears.
			if(PreferenceManager.isConnected()) {
				restorePurchase();
			} else {
				showDialog("No Internet", "Please check your Internet Connection.");
			}
		default:
			break;
		}
	}
	
	/**
	 * Decides solely from the stored hasPurchase flag. A purchase turns ads off, resets the ad
	 * count to 0 and sets the ads state to 1; otherwise ads are switched back on. In both cases
	 * the dialog is shown before the preferences are written.
	 */
	private void restorePurchase() {

		if (PreferenceManager.hasPurchase()) {
			showDialog("Restore", "Remove Ads Successfully");
			PreferenceManager.setShowAds(false);
			PreferenceManager.setAdCount(0);
			PreferenceManager.setAdsState(1);
		} else {
			showDialog("Restore", "You have not purchased any Pack");
			PreferenceManager.setShowAds(true);
		}
	}

	/**
	 * to open term of service and privacy policy
	 * 
	 * @param url
	 */
	public void openUrl(String url) {
		// Catches any exception from parsing the URL or starting the activity, such as when no app
		// handles ACTION_VIEW, and prints it.
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method show the custom dialogs on the current screen
	 * 
	 * @param titleStr      Contain message title
	 * @param bodyMessage   Contain message body text
	 */

	@SuppressLint("NewApi")
	private void showDialog(String titleStr, String bodyMessage) {

		// The second clause implies the first, so this block runs whenever a dialog exists: it
		// dismisses that dialog if it is showing and drops it, so at most one dialog is alive.
		if (dialog != null || dialog != null && dialog.isShowing()) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
		// requestWindowFeature must come before setContentView; Android rejects a feature request
		// once content has been added.
		dialog = new Dialog(Setting.this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setContentView(R.layout.dialog);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		// Text sizes are given in raw pixels from scaleWidth: 36 for the title, 32 for the body
		// and 24 for the button, so type scales with screen width.
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		tvTitle.setTypeface(font);
		tvTitle.setText(titleStr);

		LayoutParams params = (LayoutParams) dialog.findViewById(R.id.mainpopup)
				.getLayoutParams();
		// The popup is sized as a 900 by 550 design-unit box through the two scaling helpers.
		params.height = scaleHeight(550);
		params.width = scaleWidth(900);

		TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
		tvMessage.setTypeface(font);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));

		Button button1 = (Button) dialog.findViewById(R.id.button1);
		button1.setTypeface(font);
		button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));
		button1.setBackgroundResource(R.drawable.ok_button);
		button1.setVisibility(View.VISIBLE);

		Button button2 = (Button) dialog.findViewById(R.id.button2);

		// Only one button is used for these messages, so the second is hidden and takes no space.
		button2.setVisibility(View.GONE);

		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) dialog
				.findViewById(R.id.button1).getLayoutParams();
		params2.height = scaleHeight(70);
		params2.width = scaleWidth(200);
		
		Button crossBtn = (Button) dialog.findViewById(R.id.closebtn);
		crossBtn.setVisibility(View.VISIBLE);
		LayoutParams params4 = (LayoutParams) dialog.findViewById(R.id.closebtn)
				.getLayoutParams();
		params4.height = scaleHeight(100);
		params4.width = scaleWidth(100);
		params4.topMargin = scaleHeight(35);
		params4.rightMargin = scaleWidth(10);

		LayoutParams params3 = (LayoutParams) dialog.findViewById(R.id.tvMessage)
				.getLayoutParams();

		params3.topMargin = scaleHeight(30);
		params3.width = scaleWidth(710);

		LayoutParams params5 = (LayoutParams) dialog.findViewById(R.id.llButtons)
				.getLayoutParams();
		params5.bottomMargin = scaleHeight(25);

		tvMessage.setText(bodyMessage);

		// The OK and cross buttons both just dismiss the dialog; they report nothing back to the
		// caller.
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

		// Skips showing when the activity is finishing, because attaching a dialog to a closing
		// window can throw.
		if (!isFinishing()) {
			dialog.show();
		}

	}
}
