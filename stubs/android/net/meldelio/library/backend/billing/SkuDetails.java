/*
 * Stand-in for the Play billing service (see IabHelper): the offer of one SKU.
 */
package net.meldelio.library.backend.billing;

public class SkuDetails {

	private final String mSku;
	private final String mPrice;

	public SkuDetails(String sku, String price) {
		mSku = sku;
		mPrice = price;
	}

	public String getSku() {
		return mSku;
	}

	public String getPrice() {
		return mPrice;
	}
}
