/*
 * Downloads a PDF from a full URL to a given local path and reports the result to the edition
 * download service. run takes the folder from the path. downloadFromUrl creates that folder if
 * needed, reads the whole response into memory and then writes it out in one go. Success reports
 * the download as finished under the title; any failure, interrupt or IOException callback reports
 * the edition as failed.
 */
package net.meldelio.library.backend.download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import net.meldelio.library.backend.download.network.ILongRunningCommand;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.classes.util.UtilFile;

import org.apache.http.util.ByteArrayBuffer;

public class DownloadPDFCommand implements ILongRunningCommand {

    private static final String TAG = DownloadPDFCommand.class.getName();

    private String mUrl;
    private String mPath;
    private String mTitle;
    private String mEditionID;
    private String mCategoryID;

    public DownloadPDFCommand(String title, String url, String path, String editionID, String categoryID) {
        mUrl = url;
        mPath = path;
        mTitle = title;
        mEditionID = editionID;
        mCategoryID = categoryID;
    }

    @Override
    public void run() throws IOException {
        // The folder is everything before the last "/", so "/sdcard/x/a.pdf" gives "/sdcard/x"; a
        // path with no "/" makes substring throw.
        String path = mPath.substring(0, mPath.lastIndexOf("/"));
        boolean success = downloadFromUrl(mUrl, path, mPath);

        if (success) {
            EditionDownloadService.downloadFinished(mTitle);
        } else {
            EditionDownloadService.downloadFaild(mEditionID, mCategoryID);            
        }

    }

    @Override
    public void onIOException(IOException e) {
        MyLog.d(TAG, "onIOException");
        EditionDownloadService.downloadFaild(mEditionID, mCategoryID);
    }

    @Override
    public void onInterrupt() {
        EditionDownloadService.downloadFaild(mEditionID, mCategoryID);

    }

    /**
     * Returns false on any IOException rather than throwing; the entire body is held in memory
     * before the file is written, so memory use grows with the file size.
     */
    public boolean downloadFromUrl(String fileUrl, String filePath, String fileName) {
        try {
            URL url = new URL(fileUrl);
            File file = new File(filePath);

            if (!file.exists()) {
                file.mkdirs();
                UtilFile.createNoMediaFile(filePath);
            }
            file = new File(fileName);
            long startTime = System.currentTimeMillis();
            MyLog.d("ImageManager", "download begining");
            MyLog.d("ImageManager", "download url:" + url);
            MyLog.d("ImageManager", "downloaded file name:" + fileName);
            /* Open a connection to that URL. */
            URLConnection ucon = url.openConnection();

            /*
             * Define InputStreams to read from the URLConnection.
             */
            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);

            /*
             * Read bytes to the Buffer until there is nothing more to read(-1).
             */
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            // Bytes are read one at a time from the buffered stream and appended to a growing
            // buffer that starts with a capacity of 50 bytes.
            int current = 0;
            try {
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }
            } finally {
                // closes the network stream beneath it too
                bis.close();
            }

            /* Write the bytes read to the file. */
            FileOutputStream fos = new FileOutputStream(file);
            // The output file is opened only after the download has been read in full, so a failed
            // read leaves no partial file from this attempt.
            fos.write(baf.toByteArray());
            fos.close();
            MyLog.d("Downloader", "download ready in"
                    + ((System.currentTimeMillis() - startTime) / 1000)
                    + " sec");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            MyLog.d("Downloader", "Error: " + e);
            return false;
        }

    }

}
