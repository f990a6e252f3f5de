/*
 * Shows a share screen with three targets and rewards the player for sharing. The feed button
 * opens the Facebook share dialog, and its result comes back through onActivityResult into the
 * callback registered in onCreate. The WhatsApp button sends a plain-text intent straight to that
 * app and gives credit on RESULT_OK. The generic button lists matching installed apps in a picker;
 * because that launch gives no usable result, credit is given back in onResume when the seconds
 * counter in AppState shows the user stayed away long enough. Chip totals, one-time reward flags
 * and the share count live in PreferenceManager, and showMessageDialog reports each outcome.
 */
package com.welritia.ginrummyoffline;

import adapter.ShareAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritia.durak.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import utils.AppState;
import utils.DebugLog;
import utils.PreferenceManager;

public class Activity_Share extends Activity implements OnClickListener {
	/**
	 * Receives results forwarded from onActivityResult and routes them to the ShareDialog callback
	 * registered against it in onCreate.
	 */
	CallbackManager callbackManager;
	ShareDialog shareDialog;

	AppState gameSettings = AppState.getInstance();
	FrameLayout mainFrame;
	ImageView closeButton, waButton, fbButton, shareButton;
	int screenWidth, screenHeight;
	TextView waText, fbText, shareText;
	private TextView getText, chipText, sharingText, dotsText;
	/**
	 * Adds one to AppState.shareSeconds each second while a picked app is in front; a new one is
	 * made on each pick and cancelTimer stops it.
	 */
	private Timer shareTimer;

	TextView titleText;
	Animation bounceAnimation;
	ImageView fbBackground, waBackground, shareBackground;
	String sharedAppLabel;
	/**
	 * Request code used only for the WhatsApp launch; onActivityResult grants chips only for
	 * results that carry it.
	 */
	private int shareRequestCode = 1008;
	/**
	 * Set when an app is picked from the chooser list and cleared by the next onResume, so only
	 * the first return after a pick is checked for credit.
	 */
	private boolean awaitingShareResult;
	/**
	 * The single message dialog currently held; showMessageDialog replaces it and onDestroy
	 * dismisses it.
	 */
	private Dialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before the CallbackManager and ShareDialog below are built,
		// because both depend on it.
		FacebookSdk.sdkInitialize(this.getApplicationContext());
		setContentView(R.layout.activity_share);
		screenWidth = gameSettings.screenWidth;
		screenHeight = gameSettings.screenHeight;
		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(this);
		// One Animation instance, later started on all three background images so they bounce
		// together.
		bounceAnimation = AnimationUtils.loadAnimation(Activity_Share.this,
				R.anim.scalebounce);

		shareDialog.registerCallback(callbackManager,
				new FacebookCallback<Sharer.Result>() {
					@Override
					public void onSuccess(Sharer.Result result) {

						// Only the first successful post recorded in preferences earns 500 chips;
						// the flag is set before chips are added, and later posts show a plain
						// message and log a different event.
						if (!PreferenceManager.isFacebookRewardGiven()) {
							PreferenceManager.setFacebookRewardGiven(true);
							PreferenceManager.setChips(PreferenceManager.getChips() + 500);
							showMessageDialog("Success!", "500 Chip Added");
							gameSettings.logShare("FaceBook Chip", 1);
						} else {
							showMessageDialog("Success!",
									"Share Successfully...");
							gameSettings.logShare("FaceBook Post", 1);
						}
						// Every successful post, rewarded or not, adds one to the share count.
						PreferenceManager.setShareCount(PreferenceManager.getShareCount() + 1);
					}

					// Cancelling or failing leaves chips, flags and the share count unchanged.
					@Override
					public void onCancel() {
					}

					@Override
					public void onError(FacebookException error) {
					}

				});
		// Views must be looked up first, because resizeViews reads their layout params.
		findViews();
		resizeViews();
	}

	/**
	 * Runs from onCreate before the first layout pass, so editing layout params in place is enough
	 * for the new sizes to take effect; design values go through AppState's width and height
	 * scaling.
	 */
	private void resizeViews() {
		scaleWidth(968);
		scaleHeight(83);

		FrameLayout.LayoutParams titleParam = (FrameLayout.LayoutParams) titleText
				.getLayoutParams();
		titleParam.height = scaleHeight(100);

		// Both sides of the close button use width scaling so it stays square; the negative top
		// and right margins move it up and right of its normal spot.
		int closeHeight = scaleWidth(130);
		FrameLayout.LayoutParams closeParam = (FrameLayout.LayoutParams) closeButton
				.getLayoutParams();
		closeParam.height = closeHeight;
		closeParam.width = closeHeight;
		closeParam.topMargin = scaleHeight(-25);
		closeParam.rightMargin = scaleWidth(-35);

		int buttonSize = scaleWidth(220);

		FrameLayout.LayoutParams fbParam = (FrameLayout.LayoutParams) fbButton
				.getLayoutParams();
		fbParam.height = buttonSize;
		fbParam.width = buttonSize;

		FrameLayout.LayoutParams waParam = (FrameLayout.LayoutParams) waButton
				.getLayoutParams();
		waParam.height = buttonSize;
		waParam.width = buttonSize;

		FrameLayout.LayoutParams shareParam = (FrameLayout.LayoutParams) shareButton
				.getLayoutParams();
		shareParam.height = buttonSize;
		shareParam.width = buttonSize;

		// Each bounce background is a 329-unit square, larger than the 220-unit buttons, so it
		// shows around them.
		int bgHeight = scaleWidth(329);

		FrameLayout.LayoutParams bgParam = (FrameLayout.LayoutParams) fbBackground
				.getLayoutParams();
		bgParam.height = bgHeight;
		bgParam.width = bgHeight;

		bgParam = (FrameLayout.LayoutParams) waBackground.getLayoutParams();
		bgParam.height = bgHeight;
		bgParam.width = bgHeight;

		bgParam = (FrameLayout.LayoutParams) shareBackground.getLayoutParams();
		bgParam.height = bgHeight;
		bgParam.width = bgHeight;

		// The same Animation object drives all three backgrounds, so they share timing.
		fbBackground.startAnimation(bounceAnimation);
		waBackground.startAnimation(bounceAnimation);
		shareBackground.startAnimation(bounceAnimation);

		View lnrtext = findViewById(R.id.lnr_texts);
		FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) lnrtext
				.getLayoutParams();
		textParams.bottomMargin = scaleHeight(170);

		// The chip icon is kept square by scaling both sides by width.
		int chipSize = scaleWidth(30);
		View chipIv = findViewById(R.id.iv_chip);

		LinearLayout.LayoutParams chipParams = (LinearLayout.LayoutParams) chipIv
				.getLayoutParams();
		chipParams.height = chipSize;
		chipParams.width = chipSize;

		View lnrMiddle = findViewById(R.id.lnr_middle);

		FrameLayout.LayoutParams middleParams = (FrameLayout.LayoutParams) lnrMiddle
				.getLayoutParams();
		middleParams.topMargin = scaleHeight(50);
		middleParams.bottomMargin = scaleHeight(30);
		middleParams.leftMargin = scaleWidth(30);
		middleParams.rightMargin = scaleWidth(30);

	}

	private void findViews() {
		mainFrame = (FrameLayout) findViewById(R.id.main_frm);
		titleText = (TextView) findViewById(R.id.tv_tittle);
		closeButton = (ImageView) findViewById(R.id.btn_close);
		closeButton.setOnClickListener(this);

		fbBackground = (ImageView) findViewById(R.id.iv_bg_fb);
		waBackground = (ImageView) findViewById(R.id.iv_bg_wa);
		shareBackground = (ImageView) findViewById(R.id.iv_bg_shr);

		fbButton = (ImageView) findViewById(R.id.iv_btn_fb);
		waButton = (ImageView) findViewById(R.id.iv_btn_wa);
		shareButton = (ImageView) findViewById(R.id.iv_btn_shr);

		fbButton.setOnClickListener(this);
		waButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		fbText = (TextView) findViewById(R.id.tv_Text_fb);
		waText = (TextView) findViewById(R.id.tv_Text_wa);
		shareText = (TextView) findViewById(R.id.tv_Text_shr);
		getText = (TextView) findViewById(R.id.tv_get);
		chipText = (TextView) findViewById(R.id.tv_chip);

		sharingText = (TextView) findViewById(R.id.tv_sharing);
		dotsText = (TextView) findViewById(R.id.tv_dots);

		applyFonts();
	}

	/**
	 * Sizes are applied as raw pixels, so getScaledTextSize's result is taken as already scaled to this
	 * screen.
	 */
	private void applyFonts() {

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				gameSettings.getScaledTextSize(40));
		titleText.setTypeface(gameSettings.typeface, Typeface.BOLD);

		getText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				gameSettings.getScaledTextSize(34));
		getText.setTypeface(gameSettings.typeface, Typeface.BOLD);
		chipText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				gameSettings.getScaledTextSize(34));
		chipText.setTypeface(gameSettings.typeface, Typeface.BOLD);
		sharingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				gameSettings.getScaledTextSize(34));
		sharingText.setTypeface(gameSettings.typeface, Typeface.BOLD);

		dotsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				gameSettings.getScaledTextSize(34));
		dotsText.setTypeface(gameSettings.typeface, Typeface.BOLD);
		fbText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				gameSettings.getScaledTextSize(34));
		fbText.setTypeface(gameSettings.typeface, Typeface.BOLD);

		waText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				gameSettings.getScaledTextSize(34));
		waText.setTypeface(gameSettings.typeface, Typeface.BOLD);

		shareText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				gameSettings.getScaledTextSize(34));
		shareText.setTypeface(gameSettings.typeface, Typeface.BOLD);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the chosen share app: a stay of 7 seconds or more
		// counts as a share.
		if (awaitingShareResult) {
			awaitingShareResult = false;
			// Stopped first so the counter read below no longer changes.
			cancelTimer();
			DebugLog.logGinRummy("MMMMMMMMMMM>>> Shareclickintime "
					+ gameSettings.shareSeconds);
			// Because startTimer's first tick runs at once, shareSeconds is 1 at the pick and
			// reaches 7 about six seconds later; a return after three seconds leaves it near 4 and
			// earns nothing. This path only counts and logs, it never adds chips.
			if (gameSettings.shareSeconds >= 7) {
				try {
					gameSettings.logShare("Default Post", 3);
					PreferenceManager.setShareCount(PreferenceManager.getShareCount() + 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Labels are refreshed from the reward flags on every resume, so a reward granted in
		// onActivityResult, which runs before onResume, shows at once.
		if (PreferenceManager.isWhatsAppRewardGiven()) {
			waText.setText("" + getResources().getString(R.string.share_success));
		} else {
			waText.setText("" + getResources().getString(R.string.share_get));
		}
		if (PreferenceManager.isFacebookRewardGiven()) {
			fbText.setText("" + getResources().getString(R.string.share_success));
		} else {
			fbText.setText("" + getResources().getString(R.string.share_get));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// A dialog left open is dismissed so it does not outlive the activity window.
		if (alertDialog != null
				|| (alertDialog != null && alertDialog.isShowing())) {
			if (alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			alertDialog = null;
		}
		// A share timer still running while the user is away stops with the screen.
		cancelTimer();

		// Clears drawables from the whole view tree once the screen is gone.
		recycleViews(mainFrame);

	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			SoundManager.playClick();
			finish();
			overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
		} else if (v == fbButton) {
			SoundManager.playClick();
			ShareLinkContent content = new ShareLinkContent.Builder()
					.setQuote("Join me on World's First Classic Durak.")
					.setContentUrl(Uri.parse("https://durak.example/share")).build();

			// If the feed dialog cannot show link content, the tap does nothing beyond the click
			// sound.
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				shareDialog.show(content, ShareDialog.Mode.FEED);
			}

		} else if (v == waButton) {
			SoundManager.playClick();
			shareToApp(true);
		} else if (v == shareButton) {
			SoundManager.playClick();
			shareToApp(false);
		}
	}

	private int scaleHeight(int value) {
		return gameSettings.getScaledHeight(value);

	}

	private int scaleWidth(int value) {
		return gameSettings.getScaledWidth(value);

	}

	/**
	 * Walks the tree depth first, from last child to first, clearing the image and background of
	 * every leaf view; nested groups are recursed into, not cleared themselves. An exception on
	 * one child is printed and the walk goes on with the next.
	 */
	private void recycleViews(ViewGroup mainFrame) {
		if (mainFrame != null) {
			int childCount = mainFrame.getChildCount();
			for (int i = childCount - 1; i >= 0; i--) {
				View child = mainFrame.getChildAt(i);

				if (child instanceof ViewGroup) {
					recycleViews((ViewGroup) child);
				} else {
					if (child != null) {
						try {
							if (child instanceof ImageView) {
								try {
									((ImageView) child).setImageResource(0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							child.setBackgroundResource(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	private void shareToApp(boolean isWhatsApp) {

		// Both branches share this one ACTION_SEND text intent; the list of activities that
		// resolve it decides what is offered.
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		String shareBody = "Join me on World's First Classic Durak https://play.google.com/store/apps/details?id=com.example.durak";

		intent.putExtra(Intent.EXTRA_TEXT, shareBody);

		final List<ResolveInfo> resInfo = getPackageManager()
				.queryIntentActivities(intent, 0);

		List<ResolveInfo> targetShareIntents = new ArrayList<ResolveInfo>();

		if (isWhatsApp) {
			boolean isWhatsAppFound = false;
			// WhatsApp is found by its visible label, ignoring case; the intent is then pinned to
			// its package and launched with shareRequestCode so onActivityResult can credit it.
			for (final ResolveInfo ri : resInfo) {
				String shareableAppName = ri.loadLabel(getPackageManager())
						.toString();
				if ("WhatsApp".equalsIgnoreCase(shareableAppName)) {
					isWhatsAppFound = true;
					break;
				}
			}
			if (isWhatsAppFound) {
				intent.setPackage("com.whatsapp");
				startActivityForResult(intent, shareRequestCode);
			} else {
				showMessageDialog("Alert", "Please Install WhatsApp First!!!");
			}

		} else {
			// Keeps each resolved activity whose label equals any name in AppState.shareAppNames,
			// ignoring case; the break adds an activity at most once even if several names match.
			for (final ResolveInfo ri : resInfo) {
				String shareableAppName = ri.loadLabel(getPackageManager())
						.toString();
				for (int i = 0; i < gameSettings.shareAppNames.length; i++) {
					if (gameSettings.shareAppNames[i]
							.equalsIgnoreCase(shareableAppName)) {
						targetShareIntents.add(ri);
						break;
					}
				}
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Share Via...");

			// An empty match list still opens the picker, only with no rows.
			final ShareAdapter adapter = new ShareAdapter(this,
					R.layout.adaptershareintent, targetShareIntents.toArray());
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {

					ResolveInfo info = (ResolveInfo) adapter.getItem(item);
					sharedAppLabel = info.activityInfo.loadLabel(
							getPackageManager()).toString();
					try {
						// The timer starts before the launch, so time spent in the picked app is
						// counted and checked on the next onResume.
						awaitingShareResult = true;
						startTimer();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The same final intent is reused, so each pick overwrites the package set by
					// an earlier one.
					intent.setPackage(info.activityInfo.packageName);
					// Request code 5 is not shareRequestCode, so onActivityResult grants nothing
					// for this launch; credit comes only from the timer check.
					startActivityForResult(intent, 5);
				}
			});

			// Skipped while finishing, so no dialog window is attached to a closing activity.
			if (!isFinishing()) {
				AlertDialog alert = builder.create();
				alert.show();
			}
		}

	}

	/**
	 * Stops further ticks; the field still holds the cancelled Timer afterwards, and a repeat call
	 * just cancels it again, which Timer allows.
	 */
	private void cancelTimer() {
		if (shareTimer != null) {
			shareTimer.cancel();
			shareTimer.purge();
		}
	}

	/**
	 * Resets the shared counter to zero and schedules a tick with no initial delay and a
	 * one-second period, so the count runs one ahead of whole elapsed seconds. Ticks run on the
	 * Timer's own background thread, not the UI thread.
	 */
	private void startTimer() {
		shareTimer = new Timer();
		gameSettings.shareSeconds = 0;
		shareTimer.schedule(new TimerTask() {
			public void run() {
				gameSettings.shareSeconds++;
				DebugLog.logGinRummy("MMMMMMMMMMM >>> timer "
						+ gameSettings.shareSeconds);
			}
		}, 0, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding here is what delivers Facebook dialog results to the FacebookCallback
		// registered in onCreate.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		// Only the WhatsApp launch uses shareRequestCode.
		if (resultCode == RESULT_OK && requestCode == shareRequestCode) {

			// Works like the Facebook branch: 500 chips only while the flag is unset, a plain
			// success message afterwards, and every RESULT_OK adds one to the share count.
			if (!PreferenceManager.isWhatsAppRewardGiven()) {
				PreferenceManager.setWhatsAppRewardGiven(true);
				PreferenceManager.setChips(PreferenceManager.getChips() + 500);
				showMessageDialog("Success!", "500 Chip Added");
				gameSettings.logShare("WhatsApp Chip", 2);
			} else {
				showMessageDialog("Success!", "Share Successfully...");
				gameSettings.logShare("WhatsApp Share", 2);

			}
			PreferenceManager.setShareCount(PreferenceManager.getShareCount() + 1);

		}
	}

	/**
	 * Builds a one-button message popup from R.layout.dialog and sizes its parts with the same
	 * scaling as the screen.
	 */
	private void showMessageDialog(String title, String val) {
		// Any dialog still held is dismissed and dropped first, so at most one message is on
		// screen and a newer call replaces an older message.
		if (alertDialog != null
				|| (alertDialog != null && alertDialog.isShowing())) {
			if (alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			alertDialog = null;
		}

		alertDialog = new Dialog(Activity_Share.this, R.style.Theme_Transparent);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alertDialog.setContentView(R.layout.dialog);
		TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tvTitle);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(36));
		tvTitle.setTypeface(gameSettings.typeface);
		tvTitle.setText(title);
		View mainPopUp = alertDialog.findViewById(R.id.mainpopup);
		FrameLayout.LayoutParams popupparam = (FrameLayout.LayoutParams) mainPopUp
				.getLayoutParams();
		popupparam.height = scaleHeight(550);
		popupparam.width = scaleWidth(900);

		TextView tvMessage = (TextView) alertDialog
				.findViewById(R.id.tvMessage);
		tvMessage.setTypeface(gameSettings.typeface);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(32));

		Button okButton = (Button) alertDialog.findViewById(R.id.button1);
		okButton.setTypeface(gameSettings.typeface);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(24));
		okButton.setBackgroundResource(R.drawable.ok_button);
		okButton.setVisibility(View.VISIBLE);

		Button button2 = (Button) alertDialog.findViewById(R.id.button2);
		// The layout's second button is hidden, leaving OK and close, and both only dismiss.
		button2.setVisibility(View.GONE);

		LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams) alertDialog
				.findViewById(R.id.button1).getLayoutParams();
		okParams.height = scaleHeight(70);
		okParams.width = scaleWidth(200);

		Button closebtn = (Button) alertDialog.findViewById(R.id.closebtn);
		closebtn.setVisibility(View.VISIBLE);

		FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) alertDialog
				.findViewById(R.id.closebtn).getLayoutParams();
		closeParams.height = scaleHeight(100);
		closeParams.width = scaleWidth(100);
		closeParams.topMargin = scaleHeight(35);
		closeParams.rightMargin = scaleWidth(10);

		FrameLayout.LayoutParams mTexViewParams = (FrameLayout.LayoutParams) alertDialog
				.findViewById(R.id.tvMessage).getLayoutParams();
		mTexViewParams.topMargin = scaleHeight(30);
		mTexViewParams.width = scaleWidth(710);

		FrameLayout.LayoutParams mllButtonParams = (FrameLayout.LayoutParams) alertDialog
				.findViewById(R.id.llButtons).getLayoutParams();
		mllButtonParams.bottomMargin = scaleHeight(25);

		tvMessage.setText(val);
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playClick();
				alertDialog.dismiss();
			}
		});

		closebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playClick();
				alertDialog.dismiss();
			}
		});
		// As with the picker, nothing is shown once the activity is finishing.
		if (!isFinishing()) {
			alertDialog.show();
		}

	}
}
