/*
 * Stand-in for the Play billing service (see IabHelper): one purchase; state 0 bought, 1 refunded.
 */
package net.meldelio.library.backend.billing;

public class Purchase {

	private final String mSku;
	private final String mOrderId;
	private final String mDeveloperPayload;
	private final int mPurchaseState;
	private final long mPurchaseTime;

	public Purchase(String sku, String orderId, String developerPayload, int purchaseState, long purchaseTime) {
		mSku = sku;
		mOrderId = orderId;
		mDeveloperPayload = developerPayload;
		mPurchaseState = purchaseState;
		mPurchaseTime = purchaseTime;
	}

	public String getSku() {
		return mSku;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public int getPurchaseState() {
		return mPurchaseState;
	}

	public long getPurchaseTime() {
		return mPurchaseTime;
	}
}
