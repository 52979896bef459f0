/*
 * Exception that carries a numeric error code; getErrorMessage looks up the code's fixed text in
 * the shared static mapping and appends the detail message when one was given.
 */
package net.meldelio.library.backend.web.xml;

import java.util.HashMap;

public class BinderException extends Exception {

	private static final long serialVersionUID = -5777789553188057192L;

	public final static int MALFORMED_XML_STRING = 101;
	public final static int UNKNOWN_ERROR = 102;

	public static final HashMap<Integer, String> mapping = new HashMap<Integer, String>();
	static {
		mapping.put(MALFORMED_XML_STRING, "json string is malformed");
		mapping.put(UNKNOWN_ERROR, "Unknown error");
	}

	protected int errorCode = 0;

	public BinderException(int error_code) {
		this.errorCode = error_code;
	}

	public BinderException(int error_code, String s) {
		super(s);
		this.errorCode = error_code;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		String msg = "";
		if (getMessage() != null) {
			msg = ",  message: " + getMessage();
		}
		// Example: code 101 with message "x" gives "Error(101): json string is malformed,
		// message: x"; a code absent from mapping prints "null".
		return "Error(" + this.errorCode + "): " + mapping.get(this.errorCode)
				+ msg;
	}
}
