/*
 * Runs the chip store screen: it sizes its views from a 1280×720 design to the stored screen size,
 * then drives in-app billing through IABUtil. onCreate must read the screen size before findViews
 * and updateLayout scale anything, and it builds the message handler before billing setup starts.
 * Billing setup queries the inventory and consumes the first owned product it finds. The buy
 * button, or a message on the static handler, launches a purchase flow whose listener records the
 * purchase, consumes it and shows a confirmation dialog. consumeListener and showAlert report
 * failures through one reusable alert dialog, and onDestroy closes every dialog and disposes the
 * billing helper.
 */
package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritia.durak.R;
import com.welritia.util.BillingResult;
import com.welritia.util.IABUtil;
import com.welritia.util.Inventory;
import com.welritia.util.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AppState;
import utils.PreferenceManager;
import utils.StorageKeys;

/**
 * Acts as the click listener for the close, buy and free-chips buttons; onClick tells them apart
 * by comparing view identity.
 */
public class Store extends Activity implements OnClickListener {

	ImageView closeButton, titleBottomImage, firstImage, secondImage;
	TextView titleText, uptoText, removeText, firstText, secondText, thirdText;
	Button freeChipsButton, buyButton;

	String data;
	int screenWidth, screenHeight;

	/**
	 * Static so that code outside this activity can post messages to it; every onCreate replaces
	 * it, so it points at the most recently created Store and that instance's billing helper.
	 */
	public static Handler handler;
	boolean isTableScreen = false;
	String price;
	boolean hasPendingPurchase = false;

	LinearLayout contentLayout, offerLayout;
	GridView storeGrid;
	private Dialog alertDialog, successDialog, purchaseDialog;
	/**
	 * Parallel arrays: the purchase listener reads planIds[i] for the SKU it matched at
	 * productIds[i], so both must list the same products in the same order.
	 */
	String[] productIds, planIds;
	/**
	 * Product and plan for the buy button's purchase; the purchase listener compares the returned
	 * SKU with pendingProductId, ignoring case.
	 */
	String pendingProductId = "", pendingPlanId = "";
	/**
	 * Set only by the buy button; once it is true, purchaseListener takes the pending-product
	 * branch instead of scanning productIds.
	 */
	boolean isPurchasing = false;
	Bundle extras = new Bundle();
	AppState settings = AppState.getInstance();

	Animation buttonPressAnimation, heartbeatAnimation;

	long lastTime = 0;

	// For In App Billing
	IABUtil billingHelper;

	Typeface typeface;

	/**
	 * Screen size is copied into AppState and the fields first because findViews and updateLayout
	 * scale every size from it; the handler is built before setupBilling so messages can reach it,
	 * and the null check keeps one billing helper per instance.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.store);

		settings.screenHeight = PreferenceManager.getScreenHeight();
		settings.screenWidth = PreferenceManager.getScreenWidth();

		// The font loaded here goes into the shared AppState, while findViews loads its own copy
		// into the typeface field that this screen's views and dialogs use.
		settings.typeface = Typeface.createFromAsset(Store.this.getAssets(),
				"font/PoetsenOne-Regular.ttf");

		screenHeight = settings.screenHeight;
		screenWidth = settings.screenWidth;

		buttonPressAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.buttonpressed);
		heartbeatAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.heartbeat2);

		freeChipsButton = (Button) findViewById(R.id.btnFreeChips);
		freeChipsButton.setOnClickListener(this);
		freeChipsButton.startAnimation(heartbeatAnimation);

		isTableScreen = getIntent().getBooleanExtra("isTableScreen", false);
		data = getIntent().getStringExtra("DATA");

		findViews();
		createHandler();
		if (billingHelper == null)
			setupBilling();
		updateLayout();

	}

	/**
	 * Every size is a design pixel count times the screen size over 1280 or 720, using integer
	 * division; on a 1920×1080 screen the close button becomes 81*1920/1280 = 121 px square with a
	 * 20*1080/720 = 30 px top margin.
	 */
	private void updateLayout() {

		LinearLayout.LayoutParams param;
		int width;

		// close button
		width = 81 * screenWidth / 1280;
		FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(
				width, width, Gravity.TOP | Gravity.RIGHT);
		frameParam.topMargin = 20 * screenHeight / 720;
		frameParam.rightMargin = 20 * screenWidth / 1280;
		closeButton.setLayoutParams(frameParam);
		// title text
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.topMargin = 24 * screenHeight / 720;
		titleText.setLayoutParams(param);
		// store title bottom image
		width = 850 * screenWidth / 1280;
		// Heights of fixed-shape images follow from their width, so they keep their aspect ratio
		// on any screen; for example, the buy button at 1920 wide is 216 px wide and 216*57/144 =
		// 85 px high.
		param = new LinearLayout.LayoutParams(width, width * 8 / 850);
		param.topMargin = 10 * screenHeight / 720;
		param.bottomMargin = 15 * screenHeight / 720;
		titleBottomImage.setLayoutParams(param);
		// linear
		param = new LinearLayout.LayoutParams(1050 * screenWidth / 1280,
				541 * screenHeight / 720);
		param.topMargin = 10 * screenHeight / 720;
		contentLayout.setLayoutParams(param);
		// offer_linear
		width = 343 * screenWidth / 1280;
		param = new LinearLayout.LayoutParams(width, width * 549 / 343);
		param.rightMargin = 25 * screenWidth / 1280;
		offerLayout.setLayoutParams(param);
		// image1
		width = 130 * screenWidth / 1280;
		param = new LinearLayout.LayoutParams(width, width * 90 / 130);
		param.topMargin = 93 * screenHeight / 720;
		param.bottomMargin = 7 * screenHeight / 720;
		firstImage.setLayoutParams(param);
		// image2
		param = new LinearLayout.LayoutParams(width, width * 90 / 130);
		param.topMargin = 10 * screenHeight / 720;
		param.bottomMargin = 5 * screenHeight / 720;
		secondImage.setLayoutParams(param);
		// third_text
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.topMargin = 20 * screenHeight / 720;
		thirdText.setLayoutParams(param);
		// buy button
		width = 144 * screenWidth / 1280;
		param = new LinearLayout.LayoutParams(width, width * 57 / 144);
		param.topMargin = 25 * screenHeight / 720;
		param.bottomMargin = 25 * screenHeight / 720;
		buyButton.setLayoutParams(param);
		// free chips button
		frameParam = (FrameLayout.LayoutParams) freeChipsButton.getLayoutParams();
		frameParam.width = scaleWidth(200);
		frameParam.height = frameParam.width * 160 / 200;
		frameParam.leftMargin = frameParam.width * 20 / 200;
		frameParam.topMargin = frameParam.height * 20 / 160;

	}

	/**
	 * Scales a value from the 720-high design to the screen and truncates the result; unlike
	 * scaleWidthF, it returns 0 when screenHeight is 0.
	 */
	private int scaleHeight(int size) {

		return screenHeight * size / 720;

	}

	/**
	 * Width counterpart of scaleHeight, used for dialog padding, sizes and text; for example, 200
	 * becomes 300 on a 1920-wide screen.
	 */
	private int scaleWidth(int size) {

		return screenWidth * size / 1280;

	}

	public void trackEvent(String category, String action, String label) {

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
	 * The Handler is built without a Looper argument, so it binds to the looper of the calling
	 * thread, which is the main thread when called from onCreate; returning false lets each
	 * message continue on to the handler's own handleMessage.
	 */
	private void createHandler() {

		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {

				case 2009: {

					// arg1 is used as an index into productIds, so a sender must pass a valid
					// index; an invalid one throws inside the try, and the exception is only
					// printed.
					int index = msg.arg1;

					try {

						if (billingHelper != null)
							billingHelper.launchPurchaseFlow(Store.this,
									productIds[index], 10001, purchaseListener);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
					break;

				case 1066: {
					try {

						// msg.obj is converted with toString and parsed as JSON; InAppId is read
						// from the data object only when the flag key is true, and a malformed
						// payload or a missing key raises a JSONException, which is printed.
						JSONObject jsonObject = new JSONObject(
								msg.obj.toString());
						if (jsonObject.getBoolean(StorageKeys.flagKey)) {

							String Value = jsonObject
									.getJSONObject(StorageKeys.dataKey)
									.getString("InAppId");
							trackEvent("Store Screen", "onClick",
									"Successful Server Purchase : " + Value);

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

					break;

				}

				return false;
			}
		});
	}

	/**
	 * Text sizes are set in raw pixels through scaleWidthF, so text grows with screen width only;
	 * at 1920 wide, the 50 px title becomes 75 px.
	 */
	private void findViews() {
		typeface = Typeface.createFromAsset(getAssets(),
				"font/PoetsenOne-Regular.ttf");
		titleText = (TextView) findViewById(R.id.title);
		titleBottomImage = (ImageView) findViewById(R.id.store_title_bottom);
		closeButton = (ImageView) findViewById(R.id.close_btn);
		uptoText = (TextView) findViewById(R.id.upto);
		removeText = (TextView) findViewById(R.id.remove);

		contentLayout = (LinearLayout) findViewById(R.id.linear);
		offerLayout = (LinearLayout) findViewById(R.id.offer_linear);

		firstImage = (ImageView) findViewById(R.id.image1);
		firstText = (TextView) findViewById(R.id.text1);

		secondImage = (ImageView) findViewById(R.id.image2);
		secondText = (TextView) findViewById(R.id.text2);

		thirdText = (TextView) findViewById(R.id.text3);

		buyButton = (Button) findViewById(R.id.buy_btn);

		storeGrid = (GridView) findViewById(R.id.store_gride);

		closeButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthF(50));
		uptoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthF(30));
		removeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthF(26));
		firstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthF(32));
		secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthF(32));
		thirdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthF(32));
		buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthF(30));

		titleText.setText(getResources().getString(R.string.Store));
		titleText.setTypeface(typeface);
		uptoText.setTypeface(typeface);
		removeText.setTypeface(typeface);
		firstText.setTypeface(typeface, Typeface.BOLD);
		secondText.setTypeface(typeface, Typeface.BOLD);
		thirdText.setTypeface(typeface, Typeface.BOLD);
		buyButton.setTypeface(typeface, Typeface.BOLD);

	}

	/**
	 * Float version of scaleWidth that keeps fractions; a zero screenWidth is first set to 1280,
	 * which makes the factor 1, and the field keeps that value, so later scaleWidth calls also use
	 * 1280.
	 */
	private float scaleWidthF(float pixel) {

		if (screenWidth == 0)
			screenWidth = 1280;
		return screenWidth * pixel / 1280;

	}

	/**
	 * Compares the clicked view by identity with the stored close and buy buttons.
	 */
	@Override
	public void onClick(View v) {

		if (v == closeButton) {

			SoundManager.playClick();

			closeButton.startAnimation(buttonPressAnimation);

			// overridePendingTransition is called right after finish so that the given animations
			// apply to this activity's exit.
			finish();
			overridePendingTransition(R.anim.none, R.anim.to_lefttoright);

		} else if (v == buyButton) {

			SoundManager.playClick();

			// The flag is set before launching so that purchaseListener matches the result against
			// pendingProductId and records it with pendingPlanId.
			isPurchasing = true;

			try {

				if (billingHelper != null)
					billingHelper.launchPurchaseFlow(Store.this,
							pendingProductId, 10001, purchaseListener);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Packs the order id, the plan id, a fixed store type and the purchase's original JSON and
	 * signature into one JSONObject; a JSONException is printed and stops filling at the key that
	 * failed.
	 */
	public void recordPurchase(String orderId, String planId, Purchase info) {

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("OrderId", orderId);
			jsonObject.put("PlanId", planId);
			jsonObject.put("StoreType", "chip_store");
			jsonObject.put("PurData", info.getOriginalJson());
			jsonObject.put("Signature", info.getSignature());

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Receives the result of the inventory query started in setup: a failed result is shown in the
	 * alert dialog; otherwise the first product in productIds that the inventory owns is consumed,
	 * so one owned product is cleared per query.
	 */
	IABUtil.QueryInventoryFinishedListener inventoryListener = new IABUtil.QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(BillingResult result,
				Inventory inventory) {

			if (result.isFailure()) {

				showAlert(getResources().getString(
						R.string.Failed_to_query_inventory)
						+ ": " + result);
				return;
			}

			else {

				try {

					for (int i = 0; i < productIds.length; i++) {

						// Both checks must pass, so a product is consumed only when the inventory
						// returns an actual purchase for it.
						if (inventory.getPurchase(productIds[i]) != null
								&& inventory.hasPurchase(productIds[i])) {

							try {
								billingHelper.consumeAsync(
										inventory.getPurchase(productIds[i]),
										consumeListener);
							} catch (IABUtil.BillingException e) {
								e.printStackTrace();
							}
							break;

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	};

	/**
	 * Has three outcomes: a failed result shows an alert; after the buy button, only a SKU equal
	 * to pendingProductId (ignoring case) is recorded, consumed and confirmed; otherwise the SKU
	 * is looked up in productIds and the planIds entry at the same index is used. A successful
	 * purchase whose SKU matches nothing gets no dialog.
	 */
	IABUtil.OnPurchaseFinishedListener purchaseListener = new IABUtil.OnPurchaseFinishedListener() {

		@Override
		public void onPurchaseFinished(BillingResult result, Purchase purchase) {

			if (result.isFailure()) {

				showAlert(getResources().getString(
						R.string.There_is_some_problem_purchasing_this_pack));

			} else if (isPurchasing) {

				if (purchase.getSku().toString()
						.equalsIgnoreCase(pendingProductId)) {
					recordPurchase(purchase.getOrderId(), pendingPlanId,
							purchase);

					try {

						billingHelper.consumeAsync(purchase, consumeListener);

					} catch (IABUtil.BillingException e) {
						e.printStackTrace();
					}

					// Any earlier success dialog is dismissed if it is showing and then released,
					// so each purchase builds a fresh dialog.
					if (successDialog != null
							|| (successDialog != null && successDialog
									.isShowing())) {
						if (successDialog.isShowing()) {
							successDialog.dismiss();
						}
						successDialog = null;
					}

					// Reuses R.layout.dialog with the second button hidden; the casts below expect
					// line, tvMessage and llButtons to sit in a FrameLayout and both buttons in a
					// LinearLayout, and any other parent makes them throw ClassCastException.
					successDialog = new Dialog(Store.this,
							R.style.Theme_Transparent);
					successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					successDialog.setContentView(R.layout.dialog);

					TextView tvTitle = (TextView) successDialog
							.findViewById(R.id.tvTitle);
					tvTitle.setPadding(scaleWidth(20), scaleHeight(20),
							scaleWidth(20), scaleHeight(20));
					tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							scaleWidth(36));
					tvTitle.setTypeface(typeface);
					tvTitle.setText("Chips Store");

					ViewGroup.MarginLayoutParams param = (FrameLayout.LayoutParams) successDialog
							.findViewById(R.id.line).getLayoutParams();
					param.height = scaleHeight(4);
					param.width = scaleWidth(600);

					TextView tvMessage = (TextView) successDialog
							.findViewById(R.id.tvMessage);
					tvMessage.setTypeface(typeface);
					tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							scaleWidth(32));

					Button btn1 = (Button) successDialog
							.findViewById(R.id.button1);
					btn1.setTypeface(typeface);
					btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));
					btn1.setText("Ok");

					Button btn2 = (Button) successDialog
							.findViewById(R.id.button2);
					btn2.setVisibility(View.GONE);

					param = (LinearLayout.LayoutParams) successDialog
							.findViewById(R.id.button1).getLayoutParams();
					param.height = scaleHeight(70);
					param.width = scaleWidth(200);

					param = (FrameLayout.LayoutParams) successDialog
							.findViewById(R.id.tvMessage).getLayoutParams();
					param.topMargin = scaleHeight(30);

					param = (FrameLayout.LayoutParams) successDialog
							.findViewById(R.id.llButtons).getLayoutParams();
					param.topMargin = scaleHeight(30);

					param = (LinearLayout.LayoutParams) successDialog
							.findViewById(R.id.button2).getLayoutParams();
					param.height = scaleHeight(70);
					param.width = scaleWidth(200);

					tvMessage.setText("Chips added in your account !");

					btn1.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							successDialog.dismiss();

						}
					});

					// The dialog is not shown once the activity is finishing, because the window
					// it would attach to is going away.
					if (!isFinishing())
						successDialog.show();

				}

			} else {

				// Without the buy-button flag, the SKU is checked against every listed product,
				// ignoring case, and the matching index chooses the plan passed to recordPurchase.
				for (int i = 0; i < productIds.length; i++) {
					if (purchase.getSku().toString()
							.equalsIgnoreCase(productIds[i])) {

						// Fall back to the token when no order id is available
						if (purchase.getOrderId().equals(""))
							recordPurchase(purchase.getToken(), planIds[i],
									purchase);
						else
							recordPurchase(purchase.getOrderId(), planIds[i],
									purchase);

						// The purchase is consumed right after it is recorded so the same product
						// can be bought again; a consume failure surfaces only as an alert from
						// consumeListener.
						try {

							billingHelper.consumeAsync(purchase, consumeListener);

						} catch (IABUtil.BillingException e) {
							e.printStackTrace();
						}

						// Uses the same dismiss-and-rebuild step as successDialog, but keeps its
						// own field so the two dialogs never replace each other.
						if (purchaseDialog != null
								|| (purchaseDialog != null && purchaseDialog
										.isShowing())) {

							if (purchaseDialog.isShowing()) {
								purchaseDialog.dismiss();
							}
							purchaseDialog = null;
						}

						purchaseDialog = new Dialog(Store.this,
								R.style.Theme_Transparent);
						purchaseDialog
								.requestWindowFeature(Window.FEATURE_NO_TITLE);
						purchaseDialog.setContentView(R.layout.dialog);

						TextView tvTitle = (TextView) purchaseDialog
								.findViewById(R.id.tvTitle);
						tvTitle.setPadding(scaleWidth(20), scaleHeight(20),
								scaleWidth(20), scaleHeight(20));
						tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								scaleWidth(36));
						tvTitle.setTypeface(typeface);
						tvTitle.setText("Chips Store");

						ViewGroup.MarginLayoutParams param = (FrameLayout.LayoutParams) purchaseDialog
								.findViewById(R.id.line).getLayoutParams();
						param.height = scaleHeight(4);
						param.width = scaleWidth(600);

						TextView tvMessage = (TextView) purchaseDialog
								.findViewById(R.id.tvMessage);
						tvMessage.setTypeface(typeface);
						tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								scaleWidth(32));

						Button btn1 = (Button) purchaseDialog
								.findViewById(R.id.button1);
						btn1.setTypeface(typeface);
						btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								scaleWidth(24));
						btn1.setText("Ok");

						Button btn2 = (Button) purchaseDialog
								.findViewById(R.id.button2);
						btn2.setVisibility(View.GONE);

						param = (LinearLayout.LayoutParams) purchaseDialog
								.findViewById(R.id.button1).getLayoutParams();
						param.height = scaleHeight(70);
						param.width = scaleWidth(200);

						param = (FrameLayout.LayoutParams) purchaseDialog
								.findViewById(R.id.tvMessage).getLayoutParams();
						param.topMargin = scaleHeight(30);

						param = (FrameLayout.LayoutParams) purchaseDialog
								.findViewById(R.id.llButtons).getLayoutParams();
						param.topMargin = scaleHeight(30);

						param = (LinearLayout.LayoutParams) purchaseDialog
								.findViewById(R.id.button2).getLayoutParams();
						param.height = scaleHeight(70);
						param.width = scaleWidth(200);

						tvMessage.setText("Chips added in your account !");

						btn1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								purchaseDialog.dismiss();

							}
						});

						if (!isFinishing())
							purchaseDialog.show();
					}

				}

			}
		}

	};

	/**
	 * Only failures are visible: a non-success result is appended to the error string and shown in
	 * the alert, and success needs no action because the purchase was already recorded before
	 * consumption.
	 */
	IABUtil.OnConsumeFinishedListener consumeListener = new IABUtil.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, BillingResult result) {

			if (!result.isSuccess()) {

				showAlert(getResources().getString(R.string.ErrorConsuming)
						+ ": " + result);
			}

		}
	};

	/**
	 * Order matters: the helper is created and debug logging is enabled before startSetup, and the
	 * inventory query is issued only from the setup callback.
	 */
	private void setupBilling() {

		// In App Purchase Billing Code

		billingHelper = new IABUtil(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");

		billingHelper.enableDebugLogging(true);

		billingHelper.startSetup(new IABUtil.OnSetupFinishedListener() {

			@Override
			public void onSetupFinished(final BillingResult result) {

				// A failed setup shows an alert but does not return, so the inventory query is
				// still attempted; an exception from that query shows the setup-problem alert
				// instead.
				if (!result.isSuccess()) {

					showAlert("Your transaction is cancelled successfully !");

				}

				try {
					billingHelper.queryInventoryAsync(inventoryListener);
				} catch (Exception e) {
					showAlert(getResources().getString(
							R.string.Problem_setting_up_inapp_billing));

				}

			}

		});

	}

	/**
	 * The billing helper sees each activity result first; only results it does not claim go to the
	 * superclass, and a log line marks the ones it handled.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (billingHelper != null) {

			if (!billingHelper.handleActivityResult(requestCode, resultCode,
					data)) {

				super.onActivityResult(requestCode, resultCode, data);

			}

			else {

				Log.d("SERVICES", "onActivityResult handled by IABUtil.");
			}
		}
	}

	/**
	 * Each dialog is cancelled in its own try, so a failure on one still lets the others and the
	 * billing helper be released; only dialogs that are showing are cancelled and nulled.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();

		try {
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.cancel();
				alertDialog = null;
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		try {
			if (successDialog != null && successDialog.isShowing()) {
				successDialog.cancel();
				successDialog = null;
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		try {
			if (purchaseDialog != null && purchaseDialog.isShowing()) {
				purchaseDialog.cancel();
				purchaseDialog = null;
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		// Destroy BillingHelper

		if (billingHelper != null) {

			// dispose may throw IllegalArgumentException or BillingException; both are printed so
			// that destruction carries on.
			try {

				billingHelper.dispose();

			} catch (IllegalArgumentException e) {

				e.printStackTrace();

			} catch (IABUtil.BillingException e) {
				e.printStackTrace();

			}
		}

		// The field is cleared even when dispose failed, so nothing later in this instance reuses
		// the disposed helper.
		billingHelper = null;

	}

	/**
	 * Builds the same dialog layout as the purchase confirmations, titled Alert! and showing msg;
	 * any previous alert is dismissed and replaced first, so this activity shows at most one alert
	 * at a time.
	 */
	void showAlert(String msg) {

		if (alertDialog != null
				|| (alertDialog != null && alertDialog.isShowing())) {
			if (alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			alertDialog = null;
		}

		alertDialog = new Dialog(Store.this, R.style.Theme_Transparent);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dialog);

		TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tvTitle);
		tvTitle.setPadding(scaleWidth(20), scaleHeight(20), scaleWidth(20),
				scaleHeight(20));
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		tvTitle.setTypeface(typeface);
		tvTitle.setText("Alert!");

		ViewGroup.MarginLayoutParams param = (FrameLayout.LayoutParams) alertDialog
				.findViewById(R.id.line).getLayoutParams();
		param.height = scaleHeight(4);
		param.width = scaleWidth(600);

		TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
		tvMessage.setTypeface(typeface);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));

		Button btn1 = (Button) alertDialog.findViewById(R.id.button1);
		btn1.setTypeface(typeface);
		btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));
		btn1.setText("Ok");

		Button btn2 = (Button) alertDialog.findViewById(R.id.button2);
		btn2.setVisibility(View.GONE);

		param = (LinearLayout.LayoutParams) alertDialog.findViewById(R.id.button1)
				.getLayoutParams();
		param.height = scaleHeight(70);
		param.width = scaleWidth(200);

		param = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.tvMessage)
				.getLayoutParams();
		param.topMargin = scaleHeight(30);

		param = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.llButtons)
				.getLayoutParams();
		param.topMargin = scaleHeight(30);

		param = (LinearLayout.LayoutParams) alertDialog.findViewById(R.id.button2)
				.getLayoutParams();
		param.height = scaleHeight(70);
		param.width = scaleWidth(200);

		tvMessage.setText(msg);

		// The OK handler fills a JSON object with the platform and price only when price is
		// non-empty, then dismisses the alert if it is still showing.
		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				JSONObject params = new JSONObject();

				try {

					if (price != null && price.length() > 0) {

						params.put("det", "android");
						params.put("price", price);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (alertDialog != null && alertDialog.isShowing())
					alertDialog.dismiss();

			}
		});

		if (!isFinishing())
			alertDialog.show();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

}
