/*
 * Stand-in for the Play billing service, which can't be had here. Setup succeeds, queried SKUs get
 * details, nobody owns anything, and a purchase flow ends in a failure result: it answers unpaid.
 * Only test code hands in other Payments.
 */
package net.meldelio.library.backend.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	/** The price every queried SKU is offered at. */
	public static final String PRICE = "2,99 €";

	/** What the user has paid for and owns. */
	public interface Payments {
		/** The purchase of sku, or null when it is not paid. */
		Purchase pay(String sku, String developerPayload);

		List<Purchase> owned();
	}

	/** The stand-in's own payments: nothing is paid, nothing owned. */
	public static final Payments UNPAID = new Payments() {
		public Purchase pay(String sku, String developerPayload) {
			return null;
		}

		public List<Purchase> owned() {
			return Collections.emptyList();
		}
	};

	public static Payments sPayments = UNPAID;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void flagEndAsync() {
	}

	/** The owned items, with the details of moreSkus too. */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		for (Purchase p : sPayments.owned()) {
			inventory.addPurchase(p);
			inventory.addSkuDetails(new SkuDetails(p.getSku(), PRICE));
		}
		if (querySkuDetails && moreSkus != null) {
			for (String sku : moreSkus) {
				inventory.addSkuDetails(new SkuDetails(sku, PRICE));
			}
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void queryInventoryAsync(boolean querySkuDetails, QueryInventoryFinishedListener listener) {
		queryInventoryAsync(querySkuDetails, new ArrayList<String>(), listener);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		Purchase purchase = sPayments.pay(sku, extraData);
		if (purchase == null) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not paid."), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		}
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
	}
}
