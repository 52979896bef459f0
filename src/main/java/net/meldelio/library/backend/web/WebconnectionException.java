/*
 * Checked exception for network and server failures that carries one of five integer codes, each
 * with a fixed English text.
 */
package net.meldelio.library.backend.web;

import java.util.HashMap;

public class WebconnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final int NETWORK_ERROR = 1;
	public static final int RESULT_ERROR = 2;
	public static final int NO_ERROR_HANDLER = 3;
	public static final int REQUIRED_FIELD_EMPTY = 4;
	public static final int MD5_FAILED = 5;

	private int errorCode;
	public static final HashMap<Integer, String> mapping = new HashMap<Integer, String>();

	static {
		mapping.put(NETWORK_ERROR, "Network error");
		mapping.put(RESULT_ERROR, "wrong result code");
		mapping.put(NO_ERROR_HANDLER, "no error handler found");
		mapping.put(REQUIRED_FIELD_EMPTY, "a reqired field is empty");
		mapping.put(MD5_FAILED, "failed to generate md5 hash");
	}

	public WebconnectionException(int error_code) {
		errorCode = error_code;
	}

	public WebconnectionException(int error_code, String error_message) {
		super(error_message);
		errorCode = error_code;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Combines the code, its mapped text and an optional message. Code 2 with message "x" gives
	 * "Error(2): wrong result code,  message: x", and a code with no mapping prints null as its
	 * text.
	 */
	public String getErrorMessage() {
		String msg = "";
		if (getMessage() != null) {
			msg = ",  message: " + getMessage();
		}
		return "Error(" + errorCode + "): " + mapping.get(errorCode)
				+ msg;
	}
}
