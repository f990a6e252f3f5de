// Stand-in for the in-app billing helper (the app store's billing service can't be had here).
// It answers unpaid: setup and inventory queries succeed, a purchase flow fails, and only a
// purchase that a test records itself with recordPurchase is ever owned.
package com.welritia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class IABUtil {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	/** Purchases the store holds for this user; nothing in the app adds to it. */
	static final List<Purchase> owned = new ArrayList<Purchase>();

	boolean debugLogging;

	public IABUtil(Context context, String base64PublicKey) {
	}

	/** For tests only: the store now holds this purchase, as if it had been paid for. */
	public static void recordPurchase(Purchase purchase) {
		owned.add(purchase);
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	public void startSetup(OnSetupFinishedListener listener) {
		listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK,
				"Inventory refresh successful."), new Inventory(owned));
	}

	/** Hands back a purchase of this sku that the store holds; with none, no payment can be made here. */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnPurchaseFinishedListener listener) {
		for (Purchase purchase : owned) {
			if (purchase.getSku().equals(sku)) {
				listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
				return;
			}
		}
		log("No payment service: purchase of " + sku + " failed");
		listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
				"Billing unavailable"), null);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
			throws BillingException {
		if (!owned.remove(purchase))
			throw new BillingException("Item not owned: " + purchase.getSku());
		listener.onConsumeFinished(purchase, new BillingResult(BILLING_RESPONSE_RESULT_OK, "Successful consume"));
	}

	/** No store screen is ever started, so no result is this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() throws BillingException {
		log("Disposing.");
	}

	void log(String msg) {
		if (debugLogging)
			Log.d("IABUtil", msg);
	}

	public static class BillingException extends Exception {
		public BillingException(String message) {
			super(message);
		}
	}

	public interface OnSetupFinishedListener {
		void onSetupFinished(BillingResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(BillingResult result, Inventory inventory);
	}

	public interface OnPurchaseFinishedListener {
		void onPurchaseFinished(BillingResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, BillingResult result);
	}
}
