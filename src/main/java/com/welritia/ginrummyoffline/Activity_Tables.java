/*
 * Runs the card-table picking screen. It lists ten stake tables, lets the player choose a seat
 * count and a deck size, and starts the play screen at the chosen stake. onCreate reads a mode
 * string from the launching intent. Then bindViews looks up and styles the views,
 * adjustLayoutMargins sizes them through the AppState scaling helpers, and applyTierVisibility
 * hides the tables the stored chip balance cannot cover; below the lowest tier it instead opens a
 * popup that leads to the store. A single onClick handles every tap: it saves seat, deck and stake
 * choices through PreferenceManager, and after seat and stake choices it messages
 * Dashboard.handler.
 */
package com.welritia.ginrummyoffline;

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
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritia.durak.R;

import utils.AppState;
import utils.PreferenceManager;

/**
 * Registered as the click listener for every clickable view in bindViews, so onClick tells taps
 * apart by comparing the clicked object with the fields below, not by view id.
 */
public class Activity_Tables extends Activity implements OnClickListener {

	/**
	 * Containers for the ten stake tables, one per stake in the field name; applyTierVisibility
	 * shows or hides each from the chip balance.
	 */
	FrameLayout layout500, layout1000, layout2000, layout4000, layout12000, layout25000,
	layout50000, layout100000, layout200000, layout400000;
	
	TextView text500, text1000, text2000, text4000, text12000, text25000,
			text50000, text100000, text200000, text400000;
	/**
	 * Tapping one of these icons starts a game at that stake. adjustLayoutMargins makes all ten
	 * share one LayoutParams object taken from chipIcon500.
	 */
	ImageView chipIcon500, chipIcon1000, chipIcon2000, chipIcon4000,
			chipIcon12000, chipIcon25000, chipIcon50000, chipIcon100000,
			chipIcon200000, chipIcon400000;
	Dialog infoDialog;
	/**
	 * Holds the one popup built by showMessageDialog. A new call dismisses and replaces it, and
	 * onDestroy dismisses it if it is still showing.
	 */
	private Dialog popupDialog;

	/**
	 * The seat-count rows (play2Layout to play4Layout) and deck-size rows (layout24 to layout52)
	 * are the tap targets. The matching ImageViews below show a checked or an empty box.
	 */
	LinearLayout placeholderLayout, play2Layout, play3Layout, play4Layout,
			layout24, layout36, layout52;
	TextView playersText, deckCardText, closeText;
	ImageView player2Icon, player3Icon, player4Icon, deck24Icon, deck36Icon,
			deck52Icon;
	/**
	 * After onCreate this is never null, because a missing or empty value becomes the text "null".
	 * Only "passing" and "throwing" choose which seat preference is read and written, and only
	 * "passing" selects the passing bet.
	 */
	String gameMode;
	/**
	 * The arrows jump the horizontal table list either to its start or 700 px along it.
	 */
	ImageView leftArrow, rightArrow;
	HorizontalScrollView scrollView;

	/**
	 * Shared singleton that supplies the typeface and the scaling helpers, and keeps a reference
	 * to this screen while it is resumed.
	 */
	AppState appState = AppState.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tables);

		// The font must be loaded before bindViews and the dialog code, since both apply
		// appState.typeface to every text view.
		appState.profileName = PreferenceManager.getProfileName();
		appState.profileId = PreferenceManager.getUserId();
		appState.typeface = Typeface.createFromAsset(getAssets(),
				"font/PoetsenOne-Regular.ttf");

		// getExtras returns null when the intent carries no extras. The getString call then
		// throws, the exception is caught and printed, and gameMode stays null. When extras exist
		// but have no "message" entry, the default "Throwin" is used.
		Bundle bundle = getIntent().getExtras();
		try {
			gameMode = bundle.getString("message", "Throwin");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Normalises the mode so later contentEquals calls cannot throw. A null mode raises
		// NullPointerException here and an empty one passes the isEmpty test; both end up as
		// "null", which matches neither "passing" nor "throwing".
		try {
			if (gameMode.isEmpty())
				gameMode = "null";

		} catch (NullPointerException e) {
			gameMode = "null";
		}

		// Order matters: bindViews fills the view fields that adjustLayoutMargins and
		// applyTierVisibility read, and its seat logic needs gameMode already normalised.
		bindViews();
		adjustLayoutMargins();
		applyTierVisibility();

		// Repeats the two-player row rule from bindViews. For any mode other than "passing",
		// including "null", the row is made visible here.
		if (gameMode.contentEquals("passing")) {
			play2Layout.setVisibility(View.GONE);
		} else {
			play2Layout.setVisibility(View.VISIBLE);
		}

	}

	// Shows only the tables the current chip balance allows.
	private void applyTierVisibility() {
		// Each table appears once the balance reaches five times its stake, so each tier adds one
		// table: 2500 opens 500, 5000 opens 1000, and so on up to 2000000, which opens 400000. The
		// checks run from the highest threshold down and the first match wins. Example: a balance
		// of 70000 lands in the 60000 branch, which shows 500 through 12000 and hides 25000 and
		// above.
		long chips = PreferenceManager.getChips();
		if (chips >= 2000000L) {
			layout500.setVisibility(View.VISIBLE);
			layout1000.setVisibility(View.VISIBLE);
			layout2000.setVisibility(View.VISIBLE);
			layout4000.setVisibility(View.VISIBLE);
			layout12000.setVisibility(View.VISIBLE);
			layout25000.setVisibility(View.VISIBLE);
			layout50000.setVisibility(View.VISIBLE);
			layout100000.setVisibility(View.VISIBLE);
			layout200000.setVisibility(View.VISIBLE);
			layout400000.setVisibility(View.VISIBLE);
		} else if (chips >= 1000000L) {
			layout500.setVisibility(View.VISIBLE);
			layout1000.setVisibility(View.VISIBLE);
			layout2000.setVisibility(View.VISIBLE);
			layout4000.setVisibility(View.VISIBLE);
			layout12000.setVisibility(View.VISIBLE);
			layout25000.setVisibility(View.VISIBLE);
			layout50000.setVisibility(View.VISIBLE);
			layout100000.setVisibility(View.VISIBLE);
			layout200000.setVisibility(View.VISIBLE);
			layout400000.setVisibility(View.GONE);
		} else if (chips >= 500000L) {
			layout500.setVisibility(View.VISIBLE);
			layout1000.setVisibility(View.VISIBLE);
			layout2000.setVisibility(View.VISIBLE);
			layout4000.setVisibility(View.VISIBLE);
			layout12000.setVisibility(View.VISIBLE);
			layout25000.setVisibility(View.VISIBLE);
			layout50000.setVisibility(View.VISIBLE);
			layout100000.setVisibility(View.VISIBLE);
			layout200000.setVisibility(View.GONE);
			layout400000.setVisibility(View.GONE);
		} else if (chips >= 250000L) {
			layout500.setVisibility(View.VISIBLE);
			layout1000.setVisibility(View.VISIBLE);
			layout2000.setVisibility(View.VISIBLE);
			layout4000.setVisibility(View.VISIBLE);
			layout12000.setVisibility(View.VISIBLE);
			layout25000.setVisibility(View.VISIBLE);
			layout50000.setVisibility(View.VISIBLE);
			layout100000.setVisibility(View.GONE);
			layout200000.setVisibility(View.GONE);
			layout400000.setVisibility(View.GONE);
		} else if (chips >= 125000L) {
			layout500.setVisibility(View.VISIBLE);
			layout1000.setVisibility(View.VISIBLE);
			layout2000.setVisibility(View.VISIBLE);
			layout4000.setVisibility(View.VISIBLE);
			layout12000.setVisibility(View.VISIBLE);
			layout25000.setVisibility(View.VISIBLE);
			layout50000.setVisibility(View.GONE);
			layout100000.setVisibility(View.GONE);
			layout200000.setVisibility(View.GONE);
			layout400000.setVisibility(View.GONE);
		} else if (chips >= 60000L) {
			layout500.setVisibility(View.VISIBLE);
			layout1000.setVisibility(View.VISIBLE);
			layout2000.setVisibility(View.VISIBLE);
			layout4000.setVisibility(View.VISIBLE);
			layout12000.setVisibility(View.VISIBLE);
			layout25000.setVisibility(View.GONE);
			layout50000.setVisibility(View.GONE);
			layout100000.setVisibility(View.GONE);
			layout200000.setVisibility(View.GONE);
			layout400000.setVisibility(View.GONE);
		} else if (chips >= 20000L) {
			layout500.setVisibility(View.VISIBLE);
			layout1000.setVisibility(View.VISIBLE);
			layout2000.setVisibility(View.VISIBLE);
			layout4000.setVisibility(View.VISIBLE);
			layout12000.setVisibility(View.GONE);
			layout25000.setVisibility(View.GONE);
			layout50000.setVisibility(View.GONE);
			layout100000.setVisibility(View.GONE);
			layout200000.setVisibility(View.GONE);
			layout400000.setVisibility(View.GONE);
		} else if (chips >= 10000L) {
			layout500.setVisibility(View.VISIBLE);
			layout1000.setVisibility(View.VISIBLE);
			layout2000.setVisibility(View.VISIBLE);
			layout4000.setVisibility(View.GONE);
			layout12000.setVisibility(View.GONE);
			layout25000.setVisibility(View.GONE);
			layout50000.setVisibility(View.GONE);
			layout100000.setVisibility(View.GONE);
			layout200000.setVisibility(View.GONE);
			layout400000.setVisibility(View.GONE);
		} else if (chips >= 5000L) {
			layout500.setVisibility(View.VISIBLE);
			layout1000.setVisibility(View.VISIBLE);
			layout2000.setVisibility(View.GONE);
			layout4000.setVisibility(View.GONE);
			layout12000.setVisibility(View.GONE);
			layout25000.setVisibility(View.GONE);
			layout50000.setVisibility(View.GONE);
			layout100000.setVisibility(View.GONE);
			layout200000.setVisibility(View.GONE);
			layout400000.setVisibility(View.GONE);
		} else if (chips >= 2500L) {
			layout500.setVisibility(View.VISIBLE);
			layout1000.setVisibility(View.GONE);
			layout2000.setVisibility(View.GONE);
			layout4000.setVisibility(View.GONE);
			layout12000.setVisibility(View.GONE);
			layout25000.setVisibility(View.GONE);
			layout50000.setVisibility(View.GONE);
			layout100000.setVisibility(View.GONE);
			layout200000.setVisibility(View.GONE);
			layout400000.setVisibility(View.GONE);
		} else {
			// Below 2500 no table visibility is changed, so the tables keep whatever the layout
			// declared, and the popup points the player to the store.
			showMessageDialog("Out Of Chip",
					"You don't have enough chips to play on table!");
		}
	}

	/**
	 * Shows a one-button notice whose OK opens Store. Any earlier popup is dismissed first, so
	 * at most one is on screen.
	 */
	private void showMessageDialog(String title, String message) {
		// Dismissing before the reference is dropped keeps an older popup from staying on screen
		// with nothing left that could close it.
		if (popupDialog != null) {
			if (popupDialog.isShowing()) {
				popupDialog.dismiss();
			}
			popupDialog = null;
		}
		// Built fresh on each call from the shared three-button dialog layout. Here only OK and
		// the close button are made visible.
		popupDialog = new Dialog(this, R.style.Theme_Transparent);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		popupDialog.setContentView(R.layout.dialog);
		TextView titleView = (TextView) popupDialog.findViewById(R.id.tvTitle);
		// Every size in this method is a design value passed through the AppState scaling helpers
		// and applied in raw pixels.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		titleView.setTypeface(appState.typeface);
		titleView.setText(title);
		// The LayoutParams objects are changed in place before show, so they take effect when the
		// dialog is first laid out without a setLayoutParams call.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) popupDialog
				.findViewById(R.id.mainpopup).getLayoutParams();

		params.height = scaleHeight(550);
		params.width = scaleWidth(900);

		TextView messageText = (TextView) popupDialog
				.findViewById(R.id.tvMessage);
		messageText.setTypeface(appState.typeface);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
		Button bt_ok = (Button) popupDialog.findViewById(R.id.button1);
		bt_ok.setBackgroundResource(R.drawable.ok_button);
		bt_ok.setVisibility(View.VISIBLE);

		Button bt_yes = (Button) popupDialog.findViewById(R.id.button2);
		bt_yes.setVisibility(View.GONE);

		Button bt_no = (Button) popupDialog.findViewById(R.id.button3);
		bt_no.setVisibility(View.GONE);

		LinearLayout.LayoutParams params_button = (LinearLayout.LayoutParams) popupDialog
				.findViewById(R.id.button1).getLayoutParams();
		params_button.height = scaleHeight(70);
		params_button.width = scaleWidth(200);

		Button bt_close = (Button) popupDialog.findViewById(R.id.closebtn);
		bt_close.setVisibility(View.VISIBLE);

		FrameLayout.LayoutParams params_button2 = (FrameLayout.LayoutParams) popupDialog
				.findViewById(R.id.closebtn).getLayoutParams();
		params_button2.height = scaleHeight(100);
		params_button2.width = scaleWidth(100);
		params_button2.topMargin = scaleHeight(35);
		params_button2.rightMargin = scaleWidth(10);

		params_button = (LinearLayout.LayoutParams) popupDialog.findViewById(
				R.id.button2).getLayoutParams();
		params_button.height = scaleHeight(70);
		params_button.width = scaleWidth(200);

		params_button = (LinearLayout.LayoutParams) popupDialog.findViewById(
				R.id.button3).getLayoutParams();
		params_button.height = scaleHeight(70);
		params_button.width = scaleWidth(200);

		FrameLayout.LayoutParams params_msg = (FrameLayout.LayoutParams) popupDialog
				.findViewById(R.id.tvMessage).getLayoutParams();
		params_msg.topMargin = scaleHeight(30);
		params_msg.width = scaleWidth(710);

		params_msg = (FrameLayout.LayoutParams) popupDialog.findViewById(
				R.id.llButtons).getLayoutParams();
		params_msg.bottomMargin = scaleHeight(25);

		messageText.setText(message);
		// OK opens the Store activity with a slide-in from the left and then closes the popup.
		// This screen is not finished, so it stays underneath the store.
		bt_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playClick();
				Intent intent = new Intent(getApplication(), Store.class);
				Activity_Tables.this.startActivity(intent);
				Activity_Tables.this.overridePendingTransition(
						android.R.anim.slide_in_left, 0);
				popupDialog.dismiss();
				SoundManager.playClick();
				popupDialog.dismiss();
			}
		});
		bt_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playClick();

				popupDialog.dismiss();

				if (PreferenceManager.isSoundEnabled()) {
				}
			}
		});
		// The close button only dismisses the popup; the table list stays as applyTierVisibility
		// left it.
		bt_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playClick();
				popupDialog.dismiss();

			}
		});

		// Showing is skipped when the activity is already finishing, since a dialog needs a live
		// activity window to attach to.
		if (!isFinishing()) {
			popupDialog.show();
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Both dialogs are dismissed here, and the shared state lets go of this screen.
		if (infoDialog != null && infoDialog.isShowing()) {

			infoDialog.dismiss();
		}
		if (popupDialog != null && popupDialog.isShowing())
			popupDialog.dismiss();
		// Clears the shared reference only if it still points at this instance. A newer Tables
		// screen that registered itself in onResume is therefore not unset when an older one is
		// destroyed.
		if (appState.tablesActivity == this)
			appState.tablesActivity = null;
	}

	private void adjustLayoutMargins() {
		// Every other chip icon is given this same LayoutParams instance, so all ten share one
		// bottom margin. A later change to any one of them affects all ten; an icon that needs
		// different params must get its own object.
		FrameLayout.LayoutParams params_icon = (FrameLayout.LayoutParams) chipIcon500
				.getLayoutParams();
		params_icon.bottomMargin = scaleHeight(15);
		chipIcon1000.setLayoutParams(params_icon);

		chipIcon2000.setLayoutParams(params_icon);
		chipIcon4000.setLayoutParams(params_icon);
		chipIcon12000.setLayoutParams(params_icon);
		chipIcon25000.setLayoutParams(params_icon);
		chipIcon50000.setLayoutParams(params_icon);
		chipIcon100000.setLayoutParams(params_icon);
		chipIcon200000.setLayoutParams(params_icon);
		chipIcon400000.setLayoutParams(params_icon);

		// The title, placeholder, top and bottom rows are sized in design units. Vertical values
		// use scaleHeight and horizontal ones use scaleWidth.
		FrameLayout.LayoutParams params_fl = (FrameLayout.LayoutParams) findViewById(
				R.id.title_tavle).getLayoutParams();
		params_fl.height = scaleHeight(100);

		params_fl = (FrameLayout.LayoutParams) findViewById(
				R.id.ll_placeholder_table).getLayoutParams();
		params_fl.bottomMargin = scaleHeight(10);
		params_fl.topMargin = scaleHeight(60);
		params_fl.leftMargin = scaleWidth(10);
		params_fl.rightMargin = scaleWidth(10);

		LinearLayout.LayoutParams params_ll = (LinearLayout.LayoutParams) findViewById(
				R.id.ll_top1).getLayoutParams();
		params_ll.leftMargin = scaleWidth(30);
		params_ll.rightMargin = scaleWidth(30);

		LinearLayout.LayoutParams params_ll1 = (LinearLayout.LayoutParams) findViewById(
				R.id.left_arrowe).getLayoutParams();
		params_ll1.width = scaleWidth(70);
		params_ll1 = (LinearLayout.LayoutParams) findViewById(
				R.id.right_arrow).getLayoutParams();
		params_ll1.width = scaleWidth(70);

		params_ll1 = (LinearLayout.LayoutParams) findViewById(
				R.id.scrollviewh).getLayoutParams();
		params_ll1.leftMargin = scaleWidth(15);
		params_ll1.topMargin = scaleHeight(35);
		params_ll1.rightMargin = scaleWidth(15);
		params_ll1.bottomMargin = scaleHeight(20);

		params_ll = (LinearLayout.LayoutParams) findViewById(R.id.ll_bottom1)
				.getLayoutParams();
		params_ll.leftMargin = scaleWidth(30);
		params_ll.rightMargin = scaleWidth(30);

		// One width-scaled size serves as both height and width for the seat and deck checkboxes,
		// so they stay square on any screen ratio.
		int x = scaleWidth(75);
		params_ll = (LinearLayout.LayoutParams) findViewById(R.id.player2)
				.getLayoutParams();
		params_ll.height = x;
		params_ll.width = x;

		params_ll = (LinearLayout.LayoutParams) findViewById(R.id.player22)
				.getLayoutParams();
		params_ll.height = x;
		params_ll.width = x;

		params_ll = (LinearLayout.LayoutParams) findViewById(R.id.player3)
				.getLayoutParams();
		params_ll.height = x;
		params_ll.width = x;

		params_ll = (LinearLayout.LayoutParams) findViewById(R.id.player33)
				.getLayoutParams();
		params_ll.height = x;
		params_ll.width = x;

		params_ll = (LinearLayout.LayoutParams) findViewById(R.id.player4)
				.getLayoutParams();
		params_ll.height = x;
		params_ll.width = x;

		params_ll = (LinearLayout.LayoutParams) findViewById(R.id.player44)
				.getLayoutParams();
		params_ll.height = x;
		params_ll.width = x;

		params_ll = (LinearLayout.LayoutParams) findViewById(R.id.deck24c)
				.getLayoutParams();
		params_ll.height = x;
		params_ll.width = x;

		params_ll = (LinearLayout.LayoutParams) findViewById(R.id.deck36c)
				.getLayoutParams();
		params_ll.height = x;
		params_ll.width = x;

		params_ll = (LinearLayout.LayoutParams) findViewById(R.id.deck52c)
				.getLayoutParams();
		params_ll.height = x;
		params_ll.width = x;

		// The deck rows mix the two scales, scaleWidth(85) for width and scaleHeight(80) for
		// height, so their shape follows the screen's aspect.
		int y = scaleWidth(85);
		int z = scaleHeight(80);
		params_ll = (LinearLayout.LayoutParams) findViewById(R.id.deck24)
				.getLayoutParams();
		params_ll.height = z;
		params_ll.width = y;

		params_ll = (LinearLayout.LayoutParams) findViewById(R.id.deck36)
				.getLayoutParams();
		params_ll.height = z;
		params_ll.width = y;

		params_ll = (LinearLayout.LayoutParams) findViewById(R.id.deck52)
				.getLayoutParams();
		params_ll.height = z;
		params_ll.width = y;

		// The negative right and top margins push the close button up and to the right of its
		// normal corner position.
		FrameLayout.LayoutParams params_tv = (FrameLayout.LayoutParams) closeText
				.getLayoutParams();

		params_tv.height = scaleHeight(130);
		params_tv.width = scaleWidth(130);
		params_tv.rightMargin = scaleWidth(-35);
		params_tv.topMargin = scaleHeight(-25);

	}

	@Override
	protected void onPause() {
		super.onPause();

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
	 * Looks up every view by id, sets this activity as click listener, applies the shared font and
	 * scaled text sizes, then ticks the saved seat and deck choices. It reads appState.typeface,
	 * so the font must already be loaded, and gameMode must be non-null for its mode checks.
	 */
	private void bindViews() {

		layout500 = (FrameLayout) findViewById(R.id.ll500);
		layout1000 = (FrameLayout) findViewById(R.id.ll1000);
		layout2000 = (FrameLayout) findViewById(R.id.ll2000);
		layout4000 = (FrameLayout) findViewById(R.id.ll4000);
		layout12000 = (FrameLayout) findViewById(R.id.ll12000);
		layout25000 = (FrameLayout) findViewById(R.id.ll25000);
		layout50000 = (FrameLayout) findViewById(R.id.ll50000);
		layout100000 = (FrameLayout) findViewById(R.id.ll100000);
		layout200000 = (FrameLayout) findViewById(R.id.ll200000);
		layout400000 = (FrameLayout) findViewById(R.id.ll400000);


		text500 = (TextView) findViewById(R.id.tv500);
		text1000 = (TextView) findViewById(R.id.tv1000);
		text2000 = (TextView) findViewById(R.id.tv2000);
		text4000 = (TextView) findViewById(R.id.tv4000);
		text12000 = (TextView) findViewById(R.id.tv12000);
		text25000 = (TextView) findViewById(R.id.tv25000);
		text50000 = (TextView) findViewById(R.id.tv50000);
		text100000 = (TextView) findViewById(R.id.tv100000);
		text200000 = (TextView) findViewById(R.id.tv200000);
		text400000 = (TextView) findViewById(R.id.tv400000);

		chipIcon500 = (ImageView) findViewById(R.id.iv500);
		chipIcon1000 = (ImageView) findViewById(R.id.iv1000);
		chipIcon2000 = (ImageView) findViewById(R.id.iv2000);
		chipIcon4000 = (ImageView) findViewById(R.id.iv4000);
		chipIcon12000 = (ImageView) findViewById(R.id.iv12000);
		chipIcon25000 = (ImageView) findViewById(R.id.iv25000);
		chipIcon50000 = (ImageView) findViewById(R.id.iv50000);
		chipIcon100000 = (ImageView) findViewById(R.id.iv100000);
		chipIcon200000 = (ImageView) findViewById(R.id.iv200000);
		chipIcon400000 = (ImageView) findViewById(R.id.iv400000);

		// Only the chip icons start a game; the table containers around them get no listener.
		chipIcon500.setOnClickListener(this);
		chipIcon1000.setOnClickListener(this);
		chipIcon2000.setOnClickListener(this);
		chipIcon4000.setOnClickListener(this);
		chipIcon12000.setOnClickListener(this);
		chipIcon25000.setOnClickListener(this);
		chipIcon50000.setOnClickListener(this);
		chipIcon100000.setOnClickListener(this);
		chipIcon200000.setOnClickListener(this);
		chipIcon400000.setOnClickListener(this);

		text500.setTypeface(appState.typeface);
		text1000.setTypeface(appState.typeface);
		text2000.setTypeface(appState.typeface);
		text4000.setTypeface(appState.typeface);
		text12000.setTypeface(appState.typeface);
		text25000.setTypeface(appState.typeface);
		text50000.setTypeface(appState.typeface);
		text100000.setTypeface(appState.typeface);
		text200000.setTypeface(appState.typeface);
		text400000.setTypeface(appState.typeface);

		// Pixel sizes from the scaling helper, hence COMPLEX_UNIT_PX, as for the texts below.
		text500.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
		text1000.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
		text2000.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
		text4000.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
		text12000.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
		text25000.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
		text50000.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
		text100000.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
		text200000.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
		text400000.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));

		scrollView = (HorizontalScrollView) findViewById(R.id.scrollviewh);
		placeholderLayout = (LinearLayout) findViewById(R.id.ll_placeholder_table);
		// Scaled vertical padding, 65 on top and 27 below, on the same container whose margins
		// adjustLayoutMargins sets.
		placeholderLayout.setPadding(0, scaleHeight(65), 0, scaleHeight(27));
		playersText = (TextView) findViewById(R.id.tv_players);
		playersText.setTypeface(appState.typeface);

		deckCardText = (TextView) findViewById(R.id.tv_deckcard);
		deckCardText.setTypeface(appState.typeface);
		deckCardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		playersText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		closeText = (TextView) findViewById(R.id.activity_table_closebtn);
		closeText.setOnClickListener(this);

		leftArrow = (ImageView) findViewById(R.id.left_arrowe);
		leftArrow.setOnClickListener(this);
		rightArrow = (ImageView) findViewById(R.id.right_arrow);
		rightArrow.setOnClickListener(this);

		play2Layout = (LinearLayout) findViewById(R.id.ll_play2);
		play2Layout.setOnClickListener(this);
		play3Layout = (LinearLayout) findViewById(R.id.ll_play3);
		play3Layout.setOnClickListener(this);
		play4Layout = (LinearLayout) findViewById(R.id.ll_play4);
		play4Layout.setOnClickListener(this);

		player2Icon = (ImageView) findViewById(R.id.player22);
		player3Icon = (ImageView) findViewById(R.id.player33);
		player4Icon = (ImageView) findViewById(R.id.player44);

		// Passing and throwing each keep their own saved seat count. In passing mode the
		// two-player row is hidden, so only 3 or 4 can be picked there.
		if (gameMode.contentEquals("passing")) {

			play2Layout.setVisibility(View.GONE);
			int seat = PreferenceManager.getPassingSeat();
			// The saved count gets the checked image and the other two get the empty box. Any
			// other stored value leaves all three as the layout drew them.
			switch (seat) {
			case 2:
				player2Icon.setImageResource(R.drawable.checked);
				player3Icon.setImageResource(R.drawable.checkbox);
				player4Icon.setImageResource(R.drawable.checkbox);
				break;
			case 3:
				player3Icon.setImageResource(R.drawable.checked);
				player2Icon.setImageResource(R.drawable.checkbox);
				player4Icon.setImageResource(R.drawable.checkbox);
				break;
			case 4:
				player4Icon.setImageResource(R.drawable.checked);
				player3Icon.setImageResource(R.drawable.checkbox);
				player2Icon.setImageResource(R.drawable.checkbox);
				break;
			default:
				break;
			}
		} else if (gameMode.contentEquals("throwing")) {
			play2Layout.setVisibility(View.VISIBLE);
			// Same mapping as in the passing branch, but read from the throwing seat preference. A
			// mode other than these two leaves the seat icons untouched.
			int seat = PreferenceManager.getThrowingSeat();
			switch (seat) {
			case 2:
				player2Icon.setImageResource(R.drawable.checked);
				player3Icon.setImageResource(R.drawable.checkbox);
				player4Icon.setImageResource(R.drawable.checkbox);
				break;
			case 3:
				player3Icon.setImageResource(R.drawable.checked);
				player2Icon.setImageResource(R.drawable.checkbox);
				player4Icon.setImageResource(R.drawable.checkbox);
				break;
			case 4:
				player4Icon.setImageResource(R.drawable.checked);
				player3Icon.setImageResource(R.drawable.checkbox);
				player2Icon.setImageResource(R.drawable.checkbox);
				break;
			default:
				break;
			}

		}

		deck24Icon = (ImageView) findViewById(R.id.deck24c);
		deck36Icon = (ImageView) findViewById(R.id.deck36c);
		deck52Icon = (ImageView) findViewById(R.id.deck52c);

		layout24 = (LinearLayout) findViewById(R.id.ll_24);
		layout24.setOnClickListener(this);
		layout36 = (LinearLayout) findViewById(R.id.ll_36);
		layout36.setOnClickListener(this);
		layout52 = (LinearLayout) findViewById(R.id.ll_52);
		layout52.setOnClickListener(this);
		// Marks the saved deck size in the same way. A value other than 24, 36 or 52 leaves the
		// three boxes as the layout drew them.
		switch (PreferenceManager.getDeckSize()) {
		case 24:
			deck52Icon.setImageResource(R.drawable.checkbox);
			deck24Icon.setImageResource(R.drawable.checked);
			deck36Icon.setImageResource(R.drawable.checkbox);
			break;
		case 36:
			deck52Icon.setImageResource(R.drawable.checkbox);
			deck24Icon.setImageResource(R.drawable.checkbox);
			deck36Icon.setImageResource(R.drawable.checked);
			break;
		case 52:
			deck52Icon.setImageResource(R.drawable.checked);
			deck24Icon.setImageResource(R.drawable.checkbox);
			deck36Icon.setImageResource(R.drawable.checkbox);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {

		// Registers this instance for code that reaches the screen through AppState; onDestroy
		// undoes it.
		appState.tablesActivity = this;
		// The balance now is the balance when a stake here starts the next round.
		PreferenceManager.setRoundStartChips(PreferenceManager.getChips());

		super.onResume();

	}

	/**
	 * Both helpers pass a design-unit value to AppState and return the pixel count that the sizing
	 * code in this class applies.
	 */
	private int scaleHeight(int val) {

		return appState.getScaledHeight(val);
	}

	private int scaleWidth(int val) {

		return appState.getScaledWidth(val);
	}

	@Override
	public void onBackPressed() {

		// Closes without opening anything else. Like the close button in onClick, it uses no enter
		// animation and activity_gone as the exit.
		finish();
		overridePendingTransition(0, R.anim.activity_gone);
	}

	@Override
	public void onClick(View v) {
		// The click sound plays for every tap, including taps on views this method has no branch
		// for.
		SoundManager.playClick();
		// For a seat row, the choice is saved under the current mode and the checkboxes are
		// updated. Dashboard.handler is then sent a message with what set to 458, but only when
		// the handler is non-null.
		if (v == play2Layout) {

			if (gameMode.contentEquals("passing")) {
				PreferenceManager.setPassingSeat(2);
			} else if (gameMode.contentEquals("throwing")) {
				PreferenceManager.setThrowingSeat(2);
			}

			player2Icon.setImageResource(R.drawable.checked);
			player3Icon.setImageResource(R.drawable.checkbox);
			player4Icon.setImageResource(R.drawable.checkbox);
			if (Dashboard.handler != null) {

				Message message = new Message();
				message.what = 458;
				Dashboard.handler.sendMessage(message);

			}

		} else if (v == play3Layout) {
			// Three-seat row: same steps as the two-seat branch, saving 3.
			if (gameMode.contentEquals("passing")) {
				PreferenceManager.setPassingSeat(3);
			} else if (gameMode.contentEquals("throwing")) {
				PreferenceManager.setThrowingSeat(3);
			}
			player3Icon.setImageResource(R.drawable.checked);
			player2Icon.setImageResource(R.drawable.checkbox);
			player4Icon.setImageResource(R.drawable.checkbox);
			if (Dashboard.handler != null) {

				Message message = new Message();
				message.what = 458;
				Dashboard.handler.sendMessage(message);

			}
		} else if (v == play4Layout) {
			// Four-seat row: same steps, saving 4.
			if (gameMode.contentEquals("passing")) {
				PreferenceManager.setPassingSeat(4);
			} else if (gameMode.contentEquals("throwing")) {
				PreferenceManager.setThrowingSeat(4);
			}
			player4Icon.setImageResource(R.drawable.checked);
			player3Icon.setImageResource(R.drawable.checkbox);
			player2Icon.setImageResource(R.drawable.checkbox);
			if (Dashboard.handler != null) {

				Message message = new Message();
				message.what = 458;
				Dashboard.handler.sendMessage(message);

			}
		} else if (v == closeText) {

			// Finishing removes this screen from the back stack, and the exit animation matches
			// the one used in onBackPressed.
			finish();
			overridePendingTransition(0, R.anim.activity_gone);
		} else if (v == layout24) {
			// The deck rows update their checkboxes and then save the size; nothing else is
			// notified.
			deck52Icon.setImageResource(R.drawable.checkbox);
			deck24Icon.setImageResource(R.drawable.checked);
			deck36Icon.setImageResource(R.drawable.checkbox);
			PreferenceManager.setDeckSize(24);

		} else if (v == layout36) {
			deck52Icon.setImageResource(R.drawable.checkbox);
			deck24Icon.setImageResource(R.drawable.checkbox);
			deck36Icon.setImageResource(R.drawable.checked);
			PreferenceManager.setDeckSize(36);

		} else if (v == layout52) {
			deck52Icon.setImageResource(R.drawable.checked);
			deck24Icon.setImageResource(R.drawable.checkbox);
			deck36Icon.setImageResource(R.drawable.checkbox);
			PreferenceManager.setDeckSize(52);

		} else if (v == leftArrow) {

			// scrollTo jumps without animation. HorizontalScrollView clamps the x offset to its
			// content, so the raw 700 px lands on the end whenever the list is shorter than that.
			scrollView.scrollTo(0, 0);

		} else if (v == rightArrow) {
			scrollView.scrollTo(700, 0);

		} else if (v == chipIcon500) {
			// For a stake table, the stake is saved as the bet for the mode, then PlayScreen
			// starts with a GameMode extra of "Passing" or "Throwin". Dashboard is notified and
			// this screen finishes. Any mode other than "passing", including "null", takes the
			// throwing branch.
			Intent intent = new Intent(this, PlayScreen.class);
			PreferenceManager.setChips(PreferenceManager.getChips());
			if (gameMode.contentEquals("passing")) {
				// Passing bets are handed over as long and throwing bets as int, as in every stake
				// branch below.
				PreferenceManager.setPassingBet(500L);
				intent.putExtra("GameMode", "Passing");
			} else {
				PreferenceManager.setThrowingBet(500);
				intent.putExtra("GameMode", "Throwin");
			}

			// The bet is written before PlayScreen is launched, so it is already in preferences
			// when the new activity starts.
			startActivity(intent);
			this.overridePendingTransition(R.anim.from_righttoleft2,
					R.anim.none);
			if (Dashboard.handler != null) {

				Message message = new Message();
				message.what = 458;
				Dashboard.handler.sendMessage(message);

			}
			// Finishing here means that going back from the game does not return to this table
			// list.
			finish();

			overridePendingTransition(0, R.anim.activity_gone);

		} else if (v == chipIcon1000) {
			// Same steps as the 500 table, with a stake of 1000, shown from a balance of 5000.
			Intent intent = new Intent(this, PlayScreen.class);
			PreferenceManager.setChips(PreferenceManager.getChips());
			if (gameMode.contentEquals("passing")) {
				PreferenceManager.setPassingBet(1000L);
				intent.putExtra("GameMode", "Passing");
			} else {
				PreferenceManager.setThrowingBet(1000);
				intent.putExtra("GameMode", "Throwin");
			}

			startActivity(intent);
			this.overridePendingTransition(R.anim.from_righttoleft2,
					R.anim.none);
			if (Dashboard.handler != null) {

				Message message = new Message();
				message.what = 458;
				Dashboard.handler.sendMessage(message);

			}
			finish();

			overridePendingTransition(0, R.anim.activity_gone);

		} else if (v == chipIcon2000) {
			// Stake 2000, shown from a balance of 10000.
			Intent intent = new Intent(this, PlayScreen.class);
			PreferenceManager.setChips(PreferenceManager.getChips());
			if (gameMode.contentEquals("passing")) {
				PreferenceManager.setPassingBet(2000L);
				intent.putExtra("GameMode", "Passing");
			} else {
				PreferenceManager.setThrowingBet(2000);
				intent.putExtra("GameMode", "Throwin");
			}

			startActivity(intent);
			this.overridePendingTransition(R.anim.from_righttoleft2,
					R.anim.none);
			if (Dashboard.handler != null) {

				Message message = new Message();
				message.what = 458;
				Dashboard.handler.sendMessage(message);

			}
			finish();

			overridePendingTransition(0, R.anim.activity_gone);

		} else if (v == chipIcon4000) {
			// Stake 4000, shown from a balance of 20000.
			Intent intent = new Intent(this, PlayScreen.class);
			PreferenceManager.setChips(PreferenceManager.getChips());
			if (gameMode.contentEquals("passing")) {
				PreferenceManager.setPassingBet(4000L);
				intent.putExtra("GameMode", "Passing");
			} else {
				PreferenceManager.setThrowingBet(4000);
				intent.putExtra("GameMode", "Throwin");
			}

			startActivity(intent);
			this.overridePendingTransition(R.anim.from_righttoleft2,
					R.anim.none);
			if (Dashboard.handler != null) {

				Message message = new Message();
				message.what = 458;
				Dashboard.handler.sendMessage(message);

			}
			finish();

			overridePendingTransition(0, R.anim.activity_gone);

		} else if (v == chipIcon12000) {
			// Stake 12000, shown from a balance of 60000.
			Intent intent = new Intent(this, PlayScreen.class);
			PreferenceManager.setChips(PreferenceManager.getChips());
			if (gameMode.contentEquals("passing")) {
				PreferenceManager.setPassingBet(12000L);
				intent.putExtra("GameMode", "Passing");
			} else {
				PreferenceManager.setThrowingBet(12000);
				intent.putExtra("GameMode", "Throwin");
			}

			startActivity(intent);
			this.overridePendingTransition(R.anim.from_righttoleft2,
					R.anim.none);
			if (Dashboard.handler != null) {

				Message message = new Message();
				message.what = 458;
				Dashboard.handler.sendMessage(message);

			}
			finish();

			overridePendingTransition(0, R.anim.activity_gone);

		} else if (v == chipIcon25000) {
			// Stake 25000, shown from a balance of 125000.
			Intent intent = new Intent(this, PlayScreen.class);
			PreferenceManager.setChips(PreferenceManager.getChips());
			if (gameMode.contentEquals("passing")) {
				PreferenceManager.setPassingBet(25000L);
				intent.putExtra("GameMode", "Passing");
			} else {
				PreferenceManager.setThrowingBet(25000);
				intent.putExtra("GameMode", "Throwin");
			}

			startActivity(intent);
			this.overridePendingTransition(R.anim.from_righttoleft2,
					R.anim.none);
			if (Dashboard.handler != null) {

				Message message = new Message();
				message.what = 458;
				Dashboard.handler.sendMessage(message);

			}
			finish();

			overridePendingTransition(0, R.anim.activity_gone);

		} else if (v == chipIcon50000) {
			// Stake 50000, shown from a balance of 250000.
			Intent intent = new Intent(this, PlayScreen.class);
			PreferenceManager.setChips(PreferenceManager.getChips());
			if (gameMode.contentEquals("passing")) {
				PreferenceManager.setPassingBet(50000L);
				intent.putExtra("GameMode", "Passing");
			} else {
				PreferenceManager.setThrowingBet(50000);
				intent.putExtra("GameMode", "Throwin");
			}

			startActivity(intent);
			this.overridePendingTransition(R.anim.from_righttoleft2,
					R.anim.none);
			if (Dashboard.handler != null) {

				Message message = new Message();
				message.what = 458;
				Dashboard.handler.sendMessage(message);

			}
			finish();

			overridePendingTransition(0, R.anim.activity_gone);

		} else if (v == chipIcon100000) {
			// Stake 100000, shown from a balance of 500000.
			Intent intent = new Intent(this, PlayScreen.class);
			PreferenceManager.setChips(PreferenceManager.getChips());
			if (gameMode.contentEquals("passing")) {
				PreferenceManager.setPassingBet(100000L);
				intent.putExtra("GameMode", "Passing");
			} else {
				PreferenceManager.setThrowingBet(100000);
				intent.putExtra("GameMode", "Throwin");
			}

			startActivity(intent);
			this.overridePendingTransition(R.anim.from_righttoleft2,
					R.anim.none);
			if (Dashboard.handler != null) {

				Message message = new Message();
				message.what = 458;
				Dashboard.handler.sendMessage(message);

			}
			finish();

			overridePendingTransition(0, R.anim.activity_gone);

		} else if (v == chipIcon200000) {
			// Stake 200000, shown from a balance of 1000000.
			Intent intent = new Intent(this, PlayScreen.class);
			PreferenceManager.setChips(PreferenceManager.getChips());
			if (gameMode.contentEquals("passing")) {
				PreferenceManager.setPassingBet(200000L);
				intent.putExtra("GameMode", "Passing");
			} else {
				PreferenceManager.setThrowingBet(200000);
				intent.putExtra("GameMode", "Throwin");
			}

			startActivity(intent);
			this.overridePendingTransition(R.anim.from_righttoleft2,
					R.anim.none);
			if (Dashboard.handler != null) {

				Message message = new Message();
				message.what = 458;
				Dashboard.handler.sendMessage(message);

			}
			finish();

			overridePendingTransition(0, R.anim.activity_gone);

		} else if (v == chipIcon400000) {
			// Highest stake, 400000; applyTierVisibility shows this table only from a balance of
			// 2000000.
			Intent intent = new Intent(this, PlayScreen.class);
			PreferenceManager.setChips(PreferenceManager.getChips());
			if (gameMode.contentEquals("passing")) {
				PreferenceManager.setPassingBet(400000L);
				intent.putExtra("GameMode", "Passing");
			} else {
				PreferenceManager.setThrowingBet(400000);
				intent.putExtra("GameMode", "Throwin");
			}

			startActivity(intent);
			this.overridePendingTransition(R.anim.from_righttoleft2,
					R.anim.none);
			if (Dashboard.handler != null) {

				Message message = new Message();
				message.what = 458;
				Dashboard.handler.sendMessage(message);

			}
			finish();

			overridePendingTransition(0, R.anim.activity_gone);

		}
	}
}
