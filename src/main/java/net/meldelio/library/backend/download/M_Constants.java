/*
 * Retry and timeout settings for downloads and the HTTP client; the products give 1,200,000,
 * 120,000 and 50,000, and the HTTP values are reassignable.
 */
package net.meldelio.library.backend.download;

public class M_Constants {
	// Download
	public static final int TIMEOUT_TRIES = 5;
	public static final int TIME_BETWEEN_TRIES = 25000;
	public static final int DOWNLOAD_INTERRUPT_TIMEOUT = 1000*60*20;
	public static final int DOWNLOAD_FAILED = -8;
	
	// Httpclient
	public static int SOCKET_TIMEOUT_GET = 1000 * 60 * 2;
	public static int SOCKET_TIMEOUT_AT_CONNECTION = 1000 * 50;
	public static int CONNECTION_TIMEOUT = 1000 * 50;
}
