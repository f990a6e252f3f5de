// Stand-in for the in-app billing helper's inventory (the app store's billing service can't be
// had here): the purchases the store holds, by sku.
package com.welritia.util;

import java.util.ArrayList;
import java.util.List;

public class Inventory {

	List<Purchase> purchases;

	Inventory(List<Purchase> purchases) {
		this.purchases = new ArrayList<Purchase>(purchases);
	}

	public Purchase getPurchase(String sku) {
		for (Purchase purchase : purchases) {
			if (purchase.getSku().equals(sku))
				return purchase;
		}
		return null;
	}

	public boolean hasPurchase(String sku) {
		return getPurchase(sku) != null;
	}
}
