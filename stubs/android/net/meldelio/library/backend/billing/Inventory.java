/*
 * Stand-in for the Play billing service (see IabHelper): SKU details and owned purchases.
 */
package net.meldelio.library.backend.billing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Inventory {

	private final Map<String, SkuDetails> mSkuMap = new LinkedHashMap<String, SkuDetails>();
	private final Map<String, Purchase> mPurchaseMap = new LinkedHashMap<String, Purchase>();

	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	public List<SkuDetails> getAllSkuDetails() {
		return new ArrayList<SkuDetails>(mSkuMap.values());
	}

	void addSkuDetails(SkuDetails d) {
		mSkuMap.put(d.getSku(), d);
	}

	void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}
}
