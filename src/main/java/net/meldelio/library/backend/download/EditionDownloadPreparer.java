/*
 * Writes an edition's metadata file, then queues every download the edition needs on
 * EditionDownloadService's download executor, each wrapped in a TimeoutRunnable with the retry
 * settings from M_Constants. It runs on the service's init executor after onStartCommand has
 * cleared the edition directory. Each command carries a page number and the shared page total. The
 * preview is page 1, the listed files follow in list order, and config.xml is held back and queued
 * last.
 */
package net.meldelio.library.backend.download;

import android.content.Context;
import android.util.Xml;

import java.io.StringWriter;
import java.util.Iterator;

import net.meldelio.library.backend.download.network.TimeoutRunnable;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.classes.util.UtilFile;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.File;

import org.xmlpull.v1.XmlSerializer;

class EditionDownloadPreparer implements Runnable {
	private static final String TAG = EditionDownloadPreparer.class.getName();
	private Edition mEdition;
	private Context mContext;
	private boolean isRunning; 

	public EditionDownloadPreparer(Context context, Edition edition) {
		mEdition = edition;
		mContext = context;
		isRunning = true;
	}

	@Override
	public void run() {
		MyLog.d(TAG, "run");
		int curPage = 1;
		// The preview image adds one page: with three files, one named config.xml, pageCount is 4,
		// so the preview is 1, the other two files are 2 and 3, and config.xml is 4.
		int pageCount = mEdition.getFile().size() + 1;

		createMetadataFile();
		// download preview.png
		startPreviewImageDownload(pageCount);
		curPage++;

		File configXml = null;

		for (Iterator<File> iter = mEdition.getFile().iterator(); iter.hasNext();) {
			
			File f = iter.next();

			// A null local name falls through to the normal branch; if several files are named
			// config.xml, only the last one seen is queued.
			if (f.getLocalName() != null && f.getLocalName().equals("config.xml")) {
				configXml = f;
			} else {
				// Zip entries go to DownloadZipCommand without a local path; every other type goes
				// to DownloadFileCommand with the file's own local path.
				if (!f.getType().equals("zip")) {
					MyLog.d(TAG, "prepare binary file: " + f.getLocalName());
					EditionDownloadService.executeCommand(
							new TimeoutRunnable(
									M_Constants.DOWNLOAD_INTERRUPT_TIMEOUT,
									M_Constants.TIME_BETWEEN_TRIES,
									M_Constants.TIMEOUT_TRIES,
									new DownloadFileCommand(f, mEdition.getCategoryID(), f.getLocalPath(), mEdition.getID(), curPage++, pageCount)));
				} else {
					MyLog.d(TAG, "prepare a zip file: " + f.getLocalName());
					EditionDownloadService.executeCommand(
							new TimeoutRunnable(
									M_Constants.DOWNLOAD_INTERRUPT_TIMEOUT,
									M_Constants.TIME_BETWEEN_TRIES,
									M_Constants.TIMEOUT_TRIES,
									new DownloadZipCommand(f, mEdition.getCategoryID(), mEdition.getID(), curPage++, pageCount)));
				}
			}
		}

		// Queued after the loop, so on the one-thread download executor it runs after this
		// edition's other files and takes the page number pageCount.
		if (configXml != null) {
			EditionDownloadService.executeCommand(
					new TimeoutRunnable(
							M_Constants.DOWNLOAD_INTERRUPT_TIMEOUT,
							M_Constants.TIME_BETWEEN_TRIES,
							M_Constants.TIMEOUT_TRIES,
							new DownloadFileCommand(configXml, mEdition.getCategoryID(), configXml.getLocalPath(), mEdition.getID(), curPage++, pageCount)));
		}
	}

	/*
	 * create metadata file in the installation path of the edition
	 */
	private void createMetadataFile() {
		if (mEdition == null)
			return;

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		// Builds a metadata root holding categoryid and categoryname; any exception while building
		// or writing it is printed and swallowed, so run still queues the downloads.
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "metadata");
				serializer.startTag("", "categoryid");
					serializer.text(mEdition.getCategoryID());
				serializer.endTag("", "categoryid");
				serializer.startTag("", "categoryname");
					serializer.text(mEdition.getCategoryName());
				serializer.endTag("", "categoryname");
			serializer.endTag("", "metadata");
			serializer.endDocument();
			UtilFile.writeMetadataToFile(mEdition.getEditionPath(), writer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * downloads the preview image for the edition
	 */
	private void startPreviewImageDownload(int pageCount) {
		// Builds a File entry outside the edition's list for the preview URL, saved as preview.png
		// and always reported as page 1.
		File f = new File();
		f.setType("binary");
		f.setLocalName("preview.png");
		f.setLocalPath("");
		f.setUrl(mEdition.getPreview());
		
		EditionDownloadService.executeCommand(
				new TimeoutRunnable(
						M_Constants.DOWNLOAD_INTERRUPT_TIMEOUT,
						M_Constants.TIME_BETWEEN_TRIES,
						M_Constants.TIMEOUT_TRIES,
						new DownloadFileCommand(f, mEdition.getCategoryID(), f.getLocalPath(), mEdition.getID(), 1, pageCount)));
	}
	
	public void cancel() {
		this.isRunning = false;
	}
	
	public boolean isRunning() {
		return this.isRunning;
	}
}
