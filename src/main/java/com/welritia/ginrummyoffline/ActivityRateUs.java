/*
 * Shows a rate-us popup with five star rows, each a label and a strip of background star slots
 * that gets filled with foreground star images when the row is tapped. onCreate inflates the
 * layout and reads screen size from the shared AppState. initViews binds the views, routes all
 * clicks to onClick and styles the text. applyLayoutSizes then rescales every view through
 * AppState. A tap on a row shows only that row's stars and records whether the rating is high
 * (four or five) or low. Submit then opens the store listing for a high rating or an e-mail
 * chooser for a low one, while the feedback button opens the e-mail chooser at any time.
 */
package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welritia.durak.R;

import utils.AppState;
import utils.PreferenceManager;

public class ActivityRateUs extends Activity implements View.OnClickListener {

	int screenWidth;
	int screenHeight;
	TextView titleText;
	Button closeButton;
	TextView rateUsText;
	/**
	 * Shared AppState singleton, fetched at field initialisation so it is ready before onCreate;
	 * it supplies screen size, typeface, version name and every scaled size used below.
	 */
	AppState settings = AppState.getInstance();
	TextView fiveStarText, fourStarText, threeStarText, twoStarText, oneStarText;
	/**
	 * Foreground star images, one group per rating row; the row for rating N holds N images, which
	 * are shown or hidden together by the matching show/hide pair.
	 */
	ImageView fiveRowStar1, fiveRowStar2, fiveRowStar3, fiveRowStar4, fiveRowStar5;
	ImageView fourRowStar1, fourRowStar2, fourRowStar3, fourRowStar4;
	ImageView threeRowStar1, threeRowStar2, threeRowStar3;
	ImageView twoRowStar1, twoRowStar2;
	ImageView oneRowStar1;
	LinearLayout fiveStarLayout;
	LinearLayout fourStarLayout;
	LinearLayout threeStarLayout;
	LinearLayout twoStarLayout;
	LinearLayout oneStarLayout;
	Button submitButton;
	Button feedbackButton;
	/**
	 * Stays false until any star row is tapped; while false, the submit button does nothing and
	 * the popup stays open.
	 */
	boolean ratingChosen = false;
	/**
	 * True only after the five- or four-star row is tapped; every row tap overwrites it, so the
	 * last tapped row decides which submit branch runs.
	 */
	private boolean highRating = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rateus);

		screenWidth = settings.screenWidth;
		screenHeight = settings.screenHeight;

		// initViews must run before applyLayoutSizes, which reads titleText, closeButton,
		// rateUsText, submitButton and feedbackButton from the fields assigned there and would
		// throw a NullPointerException on null fields.
		initViews();
		applyLayoutSizes();

	}

	/**
	 * Looks up every view by id and registers this activity as the click listener for the close
	 * button, the five row layouts, submit and feedback. It then applies text styles last, because
	 * applyTextStyles reads submitButton and feedbackButton, which are only assigned just before.
	 */
	private void initViews() {

		titleText = (TextView) findViewById(R.id.tv_tittle);
		closeButton = (Button) findViewById(R.id.btn_close);
		closeButton.setOnClickListener(this);

		rateUsText = (TextView) findViewById(R.id.tv_rateus_text);
		fiveStarText = (TextView) findViewById(R.id.tv_text5);
		fourStarText = (TextView) findViewById(R.id.tv_text4);
		threeStarText = (TextView) findViewById(R.id.tv_text3);
		twoStarText = (TextView) findViewById(R.id.tv_text2);
		oneStarText = (TextView) findViewById(R.id.tv_text1);

		fiveRowStar1 = (ImageView) findViewById(R.id.iv_star_one_five);
		fiveRowStar2 = (ImageView) findViewById(R.id.iv_star_two_five);
		fiveRowStar3 = (ImageView) findViewById(R.id.iv_star_three_five);
		fiveRowStar4 = (ImageView) findViewById(R.id.iv_star_four_five);
		fiveRowStar5 = (ImageView) findViewById(R.id.iv_star_five_five);

		fourRowStar1 = (ImageView) findViewById(R.id.iv_star_one_four);
		fourRowStar2 = (ImageView) findViewById(R.id.iv_star_two_four);
		fourRowStar3 = (ImageView) findViewById(R.id.iv_star_three_four);
		fourRowStar4 = (ImageView) findViewById(R.id.iv_star_four_four);

		threeRowStar1 = (ImageView) findViewById(R.id.iv_star_one_three);
		threeRowStar2 = (ImageView) findViewById(R.id.iv_star_two_three);
		threeRowStar3 = (ImageView) findViewById(R.id.iv_star_three_three);

		twoRowStar1 = (ImageView) findViewById(R.id.iv_star_one_two);
		twoRowStar2 = (ImageView) findViewById(R.id.iv_star_two_two);

		oneRowStar1 = (ImageView) findViewById(R.id.iv_star_one_one);

		fiveStarLayout = (LinearLayout) findViewById(R.id.lnr_five_star);
		fourStarLayout = (LinearLayout) findViewById(R.id.lnr_four_star);
		threeStarLayout = (LinearLayout) findViewById(R.id.lnr_three_star);
		twoStarLayout = (LinearLayout) findViewById(R.id.lnr_two_star);
		oneStarLayout = (LinearLayout) findViewById(R.id.lnr_one_star);

		// Clicks are taken by the whole row layouts, not by the star images, and onClick tells the
		// rows apart by comparing the clicked view with these fields by identity.
		fiveStarLayout.setOnClickListener(this);
		fourStarLayout.setOnClickListener(this);
		threeStarLayout.setOnClickListener(this);
		twoStarLayout.setOnClickListener(this);
		oneStarLayout.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);

		feedbackButton = (Button) findViewById(R.id.btn_feedback);
		// Forces the feedback button visible whatever visibility the layout file gives it.
		feedbackButton.setVisibility(View.VISIBLE);
		feedbackButton.setOnClickListener(this);
		applyTextStyles();

	}

	/**
	 * Sets every label and button to bold in the shared AppState typeface. Sizes are 40 for the
	 * title, 32 for the prompt and both buttons, and 28 for the five row labels, each passed
	 * through getScaledTextSize first.
	 */
	private void applyTextStyles() {
		// COMPLEX_UNIT_PX takes the value as raw pixels, so getScaledTextSize must already return a
		// screen-scaled size.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.getScaledTextSize(40));
		titleText.setTypeface(settings.typeface,Typeface.BOLD);

		rateUsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.getScaledTextSize(32));
		rateUsText.setTypeface(settings.typeface,Typeface.BOLD);

		fiveStarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.getScaledTextSize(28));
		fiveStarText.setTypeface(settings.typeface,Typeface.BOLD);

		fourStarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.getScaledTextSize(28));
		fourStarText.setTypeface(settings.typeface,Typeface.BOLD);

		threeStarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.getScaledTextSize(28));
		threeStarText.setTypeface(settings.typeface,Typeface.BOLD);

		twoStarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.getScaledTextSize(28));
		twoStarText.setTypeface(settings.typeface,Typeface.BOLD);

		oneStarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.getScaledTextSize(28));
		oneStarText.setTypeface(settings.typeface,Typeface.BOLD);

		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.getScaledTextSize(32));
		submitButton.setTypeface(settings.typeface,Typeface.BOLD);

		feedbackButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.getScaledTextSize(32));
		feedbackButton.setTypeface(settings.typeface,Typeface.BOLD);

	}

	/**
	 * Edits width, height and margins directly on each view's existing LayoutParams object. This
	 * works because it runs from onCreate, before the first layout pass, so the edited values are
	 * read when the views are first measured. Each cast must match the parent container in
	 * activity_rateus, because a child of a FrameLayout carries FrameLayout.LayoutParams. Changing
	 * a view's parent type in the layout file makes the matching cast throw ClassCastException.
	 */
	private void applyLayoutSizes() {
		int width = scaleWidth(950);
		int height = scaleHeight(700);

		// The popup frame is sized to 950 by 700 design units, and all inner sizes below are given
		// in the same units before scaling.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.frm_popup)
				.getLayoutParams();
		params.width = width;
		params.height = height;

		// width and height are reused as scratch variables; each block reassigns the value it
		// needs before applying it.
		height = scaleHeight(78);

		params = (FrameLayout.LayoutParams) titleText.getLayoutParams();
		params.height = height;
		params.topMargin = scaleHeight(65);

		width = scaleWidth(110);
		height = scaleHeight(110);

		params = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
		params.height = height;
		params.width = width;
		params.topMargin = scaleHeight(55);
		params.rightMargin = scaleWidth(10);

		width = scaleWidth(805);
		height = scaleHeight(388);

		// The middle column gets only a scaled width and top margin here; its height is left as
		// the layout file defines it.
		params = (FrameLayout.LayoutParams) findViewById(R.id.lnr_middle).getLayoutParams();
		params.width = width;
		params.topMargin = scaleHeight(190);

		LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) rateUsText
				.getLayoutParams();
		rowParams.topMargin = scaleHeight(10);

		width = scaleWidth(550);
		height = scaleHeight(300);

		// The star list is 300 high and holds five rows of 60 each, so 5 × 60 = 300 fills it
		// exactly before scaling rounds each value on its own.
		rowParams = (LinearLayout.LayoutParams) findViewById(R.id.lnr_star_list)
				.getLayoutParams();
		rowParams.width = width;
		rowParams.height = height;
		rowParams.topMargin = scaleHeight(15);

		height = scaleHeight(60);

		rowParams = (LinearLayout.LayoutParams) findViewById(R.id.lnr_five_star)
				.getLayoutParams();
		rowParams.height = height;

		rowParams = (LinearLayout.LayoutParams) findViewById(R.id.lnr_four_star)
				.getLayoutParams();
		rowParams.height = height;

		rowParams = (LinearLayout.LayoutParams) findViewById(R.id.lnr_three_star)
				.getLayoutParams();
		rowParams.height = height;

		rowParams = (LinearLayout.LayoutParams) findViewById(R.id.lnr_two_star)
				.getLayoutParams();
		rowParams.height = height;

		rowParams = (LinearLayout.LayoutParams) findViewById(R.id.lnr_one_star)
				.getLayoutParams();
		rowParams.height = height;

		// Each row label is 198 wide, and together with the widest background strip of 352 this
		// gives 198 + 352 = 550, the star list width set above.
		width = scaleWidth(198);

		rowParams = (LinearLayout.LayoutParams) findViewById(R.id.tv_text5)
				.getLayoutParams();
		rowParams.width = width;

		rowParams = (LinearLayout.LayoutParams) findViewById(R.id.tv_text4)
				.getLayoutParams();
		rowParams.width = width;

		rowParams = (LinearLayout.LayoutParams) findViewById(R.id.tv_text3)
				.getLayoutParams();
		rowParams.width = width;

		rowParams = (LinearLayout.LayoutParams) findViewById(R.id.tv_text2)
				.getLayoutParams();
		rowParams.width = width;

		rowParams = (LinearLayout.LayoutParams) findViewById(R.id.tv_text1)
				.getLayoutParams();
		rowParams.width = width;

		// Background strip widths shrink with the rating: 352, 283, 208, 146 and 77 for the five-
		// to one-star rows. All strips are 56 high, inside rows of 60.
		height = scaleHeight(56);

		width = scaleWidth(352);

		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_five_start_bg).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;

		width = scaleWidth(283);

		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_four_start_bg).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;

		width = scaleWidth(208);

		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_three_start_bg).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;

		width = scaleWidth(146);
		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_two_start_bg).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;

		width = scaleWidth(77);
		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_one_start_bg).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;

		// Each background star slot is 38 by 37, with a left margin of 20 for the first slot and
		// 30 for each later one. For five slots that is 20 + 38 + 4 × (30 + 38) = 330, which fits
		// the 352 strip; four slots take 262 of 283, three take 194 of 208, two take 126 of 146
		// and one takes 58 of 77.
		width = scaleWidth(38);
		height = scaleHeight(37);

		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_one_five).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;
		rowParams.leftMargin = scaleWidth(20);

		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_two_five).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;
		rowParams.leftMargin = scaleWidth(30);

		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_three_five).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;
		rowParams.leftMargin = scaleWidth(30);

		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_four_five).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;
		rowParams.leftMargin = scaleWidth(30);

		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_five_five).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;
		rowParams.leftMargin = scaleWidth(30);

		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_one_four).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;
		rowParams.leftMargin = scaleWidth(20);

		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_two_four).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;
		rowParams.leftMargin = scaleWidth(30);

		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_three_four).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;
		rowParams.leftMargin = scaleWidth(30);

		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_four_four).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;
		rowParams.leftMargin = scaleWidth(30);

		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_one_three).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;
		rowParams.leftMargin = scaleWidth(20);

		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_two_three).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;
		rowParams.leftMargin = scaleWidth(30);

		rowParams = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_three_three).getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;
		rowParams.leftMargin = scaleWidth(30);

		rowParams = (LinearLayout.LayoutParams) findViewById(R.id.iv_star_bg_one_two)
				.getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;
		rowParams.leftMargin = scaleWidth(20);

		rowParams = (LinearLayout.LayoutParams) findViewById(R.id.iv_star_bg_two_two)
				.getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;
		rowParams.leftMargin = scaleWidth(30);

		rowParams = (LinearLayout.LayoutParams) findViewById(R.id.iv_star_bg_one_one)
				.getLayoutParams();
		rowParams.height = height;
		rowParams.width = width;
		rowParams.leftMargin = scaleWidth(20);

		// The foreground stars are 34 by 33, slightly smaller than the 38 by 37 slots, and their
		// parent is a FrameLayout, so they are cast to FrameLayout.LayoutParams rather than
		// LinearLayout.LayoutParams.
		width = scaleWidth(34);
		height = scaleHeight(33);

		FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_one_five).getLayoutParams();
		frameParams.height = height;
		frameParams.width = width;

		frameParams = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_two_five).getLayoutParams();
		frameParams.height = height;
		frameParams.width = width;

		frameParams = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_three_five).getLayoutParams();
		frameParams.height = height;
		frameParams.width = width;

		frameParams = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_four_five).getLayoutParams();
		frameParams.height = height;
		frameParams.width = width;

		frameParams = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_five_five).getLayoutParams();
		frameParams.height = height;
		frameParams.width = width;

		frameParams = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_one_four).getLayoutParams();
		frameParams.height = height;
		frameParams.width = width;

		frameParams = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_two_four).getLayoutParams();
		frameParams.height = height;
		frameParams.width = width;

		frameParams = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_three_four).getLayoutParams();
		frameParams.height = height;
		frameParams.width = width;

		frameParams = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_four_four).getLayoutParams();
		frameParams.height = height;
		frameParams.width = width;

		frameParams = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_one_three).getLayoutParams();
		frameParams.height = height;
		frameParams.width = width;

		frameParams = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_two_three).getLayoutParams();
		frameParams.height = height;
		frameParams.width = width;

		frameParams = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_three_three).getLayoutParams();
		frameParams.height = height;
		frameParams.width = width;

		frameParams = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_one_two).getLayoutParams();
		frameParams.height = height;
		frameParams.width = width;

		frameParams = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_two_two).getLayoutParams();
		frameParams.height = height;
		frameParams.width = width;

		frameParams = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_one_one).getLayoutParams();
		frameParams.height = height;
		frameParams.width = width;

		// Submit and feedback get the same 180 by 70 size and top margin of 15, with submit taking
		// a right margin of 50 and feedback a left margin of 50.
		width = scaleWidth(180);
		height = scaleHeight(70);

		rowParams = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
		rowParams.width = width;
		rowParams.height = height;
		rowParams.topMargin = scaleHeight(15);
		rowParams.rightMargin = scaleWidth(50);

		rowParams = (LinearLayout.LayoutParams) feedbackButton
				.getLayoutParams();
		rowParams.width = width;
		rowParams.height = height;
		rowParams.topMargin = scaleHeight(15);
		rowParams.leftMargin = scaleWidth(50);
	}

	/**
	 * Each row has a show and hide pair; onClick calls one show and four hides per row tap, so at
	 * most one row's foreground stars are visible at a time.
	 */
	private void showFiveStars() {
		fiveRowStar1.setVisibility(View.VISIBLE);
		fiveRowStar2.setVisibility(View.VISIBLE);
		fiveRowStar3.setVisibility(View.VISIBLE);
		fiveRowStar4.setVisibility(View.VISIBLE);
		fiveRowStar5.setVisibility(View.VISIBLE);

	}

	private void hideFiveStars() {

		// GONE also removes the images from layout measurement, unlike INVISIBLE, which would keep
		// their space.
		fiveRowStar1.setVisibility(View.GONE);
		fiveRowStar2.setVisibility(View.GONE);
		fiveRowStar3.setVisibility(View.GONE);
		fiveRowStar4.setVisibility(View.GONE);
		fiveRowStar5.setVisibility(View.GONE);

	}

	private void showFourStars() {

		fourRowStar1.setVisibility(View.VISIBLE);
		fourRowStar2.setVisibility(View.VISIBLE);
		fourRowStar3.setVisibility(View.VISIBLE);
		fourRowStar4.setVisibility(View.VISIBLE);

	}

	private void hideFourStars() {

		fourRowStar1.setVisibility(View.GONE);
		fourRowStar2.setVisibility(View.GONE);
		fourRowStar3.setVisibility(View.GONE);
		fourRowStar4.setVisibility(View.GONE);

	}

	private void showThreeStars() {

		threeRowStar1.setVisibility(View.VISIBLE);
		threeRowStar2.setVisibility(View.VISIBLE);
		threeRowStar3.setVisibility(View.VISIBLE);

	}

	private void hideThreeStars() {

		threeRowStar1.setVisibility(View.GONE);
		threeRowStar2.setVisibility(View.GONE);
		threeRowStar3.setVisibility(View.GONE);

	}

	private void showTwoStars() {

		twoRowStar1.setVisibility(View.VISIBLE);
		twoRowStar2.setVisibility(View.VISIBLE);

	}

	private void hideTwoStars() {

		twoRowStar1.setVisibility(View.GONE);
		twoRowStar2.setVisibility(View.GONE);

	}

	private void showOneStar() {

		oneRowStar1.setVisibility(View.VISIBLE);

	}

	private void hideOneStar() {

		oneRowStar1.setVisibility(View.GONE);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Passes a design-unit value to AppState and returns its result unchanged; how the number maps
	 * to pixels is decided by AppState alone.
	 */
	private int scaleHeight(int height){
		return settings.getScaledHeight(height);
	}

	private int scaleWidth(int width){
		return settings.getScaledWidth(width);
	}

	/**
	 * Handles every click registered in initViews by comparing the view with the stored fields; a
	 * view that matches none falls through all branches and nothing happens.
	 */
	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			SoundManager.playClick();
			// overridePendingTransition is called right after finish so that the given animations
			// apply to this activity's exit.
			finish();
			overridePendingTransition(R.anim.none, R.anim.to_lefttoright);

		} else if (v == fiveStarLayout) {
			showFiveStars();
			hideFourStars();
			hideThreeStars();
			hideTwoStars();
			hideOneStar();
			// The five- and four-star rows set highRating to true, while the three-, two- and
			// one-star rows set it to false; every row sets ratingChosen.
			highRating = true;
			ratingChosen = true;

			SoundManager.playClick();

		} else if (v == fourStarLayout) {
			hideFiveStars();
			showFourStars();
			hideThreeStars();
			hideTwoStars();
			hideOneStar();
			highRating = true;
			ratingChosen = true;
			SoundManager.playClick();

		} else if (v == threeStarLayout) {
			hideFiveStars();
			hideFourStars();
			showThreeStars();
			hideTwoStars();
			hideOneStar();
			highRating = false;
			ratingChosen = true;
			SoundManager.playClick();

		} else if (v == twoStarLayout) {
			hideFiveStars();
			hideFourStars();
			hideThreeStars();
			showTwoStars();
			hideOneStar();
			highRating = false;
			ratingChosen = true;
			SoundManager.playClick();

		} else if (v == oneStarLayout) {
			SoundManager.playClick();
			hideFiveStars();
			hideFourStars();
			hideThreeStars();
			hideTwoStars();
			showOneStar();
			ratingChosen = true;
			highRating = false;

		} else if (v == submitButton) {
			// Without a chosen rating this whole branch is skipped, so tapping submit neither
			// sends the user anywhere nor closes the popup.
			if (ratingChosen) {
				// Four or five stars open the store page, lower ratings open a feedback e-mail
				if (highRating == true) {
					SoundManager.playClick();
					// Status -1 is written to preferences only on the high-rating path, before the
					// store page is opened; low ratings and the feedback button leave it
					// unchanged.
					PreferenceManager.setRateUsStatus(-1);

					// The store URL is built from this app's own package name, so the listing
					// opened always matches the installed package.
					final String appPackageName = this.getApplicationContext()
							.getPackageName();
					final String url = "https://play.google.com/store/apps/details?id="
							+ appPackageName;

					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));

					startActivity(intent);

				} else {
					SoundManager.playClick();
					try {

						// ACTION_SEND with type message/rfc822 offers the send to apps that
						// declare that MIME type. EXTRA_EMAIL takes an array of recipient
						// addresses, and the subject appends AppState.versionName to identify the
						// app build.
						Intent email = new Intent(Intent.ACTION_SEND);
						email.putExtra(Intent.EXTRA_EMAIL,
								new String[] { "feedback@studio.example" });

						email.putExtra(Intent.EXTRA_SUBJECT, "Durak Feedback(Android V"+settings.versionName+")");
						email.putExtra(Intent.EXTRA_TEXT, "");

						email.setType("message/rfc822");
						// createChooser makes the user pick an e-mail app each time. If no
						// activity can handle it, the ActivityNotFoundException is caught and a
						// long Toast is shown instead.
						startActivity(Intent.createChooser(email,
								"Choose an Email client :"));

					} catch (ActivityNotFoundException e) {
						// The Toast uses the application context, so it is not tied to this
						// activity, which finishes right after.
						Toast.makeText(getApplicationContext(),
								"There no app installed to perform this action.",
								Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				}
				// Runs after either branch once a rating was chosen, including after the Toast
				// when no e-mail app exists, so a submit with a rating always closes the popup.
				finish();
			}

		} else if (v == feedbackButton) {
			// Sends the same e-mail as a low-rating submit but needs no chosen rating and does not
			// call finish, so the popup is still open when the user returns.
			SoundManager.playClick();
			try {

				Intent email = new Intent(Intent.ACTION_SEND);
				email.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "feedback@studio.example" });

				email.putExtra(Intent.EXTRA_SUBJECT, "Durak Feedback(Android V"+settings.versionName+")");
				email.putExtra(Intent.EXTRA_TEXT, "");

				email.setType("message/rfc822");
				startActivity(Intent.createChooser(email,
						"Choose an Email client :"));

			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						"There no app installed to perform this action.", Toast.LENGTH_LONG)
						.show();
				e.printStackTrace();
			}

		}

	}

}
