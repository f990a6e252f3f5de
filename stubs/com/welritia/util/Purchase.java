// Stand-in for the in-app billing helper's purchase record (the app store's billing service
// can't be had here). Unsigned: there is no store to sign it.
package com.welritia.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

	String sku, orderId, token;

	public Purchase(String sku, String orderId, String token) {
		this.sku = sku;
		this.orderId = orderId;
		this.token = token;
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getToken() {
		return token;
	}

	public String getOriginalJson() {
		try {
			return new JSONObject().put("productId", sku).put("orderId", orderId)
					.put("purchaseToken", token).toString();
		} catch (JSONException e) {
			return "{}";
		}
	}

	public String getSignature() {
		return "";
	}
}
