/*
 * Stand-in for the Play billing service (see IabHelper): the outcome of a billing call.
 */
package net.meldelio.library.backend.billing;

public class IabResult {

	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String getMessage() {
		return mMessage;
	}
}
