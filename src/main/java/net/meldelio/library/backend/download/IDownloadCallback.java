package net.meldelio.library.backend.download;

/**
 * Receives the events of every edition, keyed by edition ID. Progress starts at page 0 when a
 * download begins.
 */
public interface IDownloadCallback {
	/**
	 * notifies if the download of an edition has finished
	 * @param edition
	 */
	void onDownloadFinished(String edition);
		
	/**
	 * notifies if errors during the download occur
	 * @param edition
	 * @param errorCode
	 */
	void onError(String edition, int errorCode);
	
	/**
	 * notifies after each finished download file
	 * @param edition
	 * @param page
	 */
	void onDownloadPartComplete(String edition, int page);
	
	/**
	 * is called after the initialization of the callback
	 */
	void onBindCallbackFinished();
}
