/*
 * Downloads a zip archive of edition content from the store and unpacks it into the edition's
 * local folder, then reports progress or failure to the edition download service. run builds the
 * target folder from the category and edition IDs plus the file's optional local path, and reuses
 * the file command's isInsideFolder check before downloading. downloadAndUnzipFromUrl reads the
 * archive entry by entry, creating directories and writing each file entry in full. Success
 * reports the current page and page count; any failure, interrupt or IOException callback reports
 * the edition as failed.
 */
package net.meldelio.library.backend.download;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.meldelio.library.backend.download.network.ILongRunningCommand;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.classes.ProjectProperties;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.classes.util.UtilFile;
import net.meldelio.library.entities.File;

public class DownloadZipCommand implements ILongRunningCommand {

    private static final String TAG = DownloadZipCommand.class.getName();

    private File mFile;
    private String mCategoryID;
    private String mEditionID;
    private String mBaseUrl;
    private int mCurPage;
    private int mPageCount;

    public DownloadZipCommand(File file, String categoryID, String editionID, int curPage, int pageCount) {
        mFile = file;
        mCategoryID = categoryID;
        mEditionID = editionID;
        mBaseUrl = ProjectProperties.getInstance().getStringProperty("StoreUrl");
        mCurPage = curPage;
        mPageCount = pageCount;
    }

    @Override
    public void run() throws IOException {
        MyLog.d(TAG, "start a zip file download. run()");
        String fileUrl = mBaseUrl + mFile.getUrl();
        String editionPath = Constants.LOCAL_PATH + java.io.File.separator + mCategoryID + java.io.File.separator + mEditionID;
        String filePath = editionPath;
        // Only null is checked here, so an empty local path appends a bare separator, which the
        // canonical path comparison then ignores.
        if (mFile.getLocalPath() != null) {
            filePath += java.io.File.separator + mFile.getLocalPath();
        }

        MyLog.d(TAG, "filepath: "+filePath);
        // A local path that resolves outside the edition folder downloads nothing and fails.
        boolean success = DownloadFileCommand.isInsideFolder(editionPath, filePath) && downloadAndUnzipFromUrl(fileUrl, filePath);

        if (success) {
            EditionDownloadService.updateStatus(mEditionID, mCurPage, mPageCount);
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
     * Returns false on any IOException rather than throwing; the archive is unpacked as it
     * arrives, and the zip itself is never saved.
     */
    public boolean downloadAndUnzipFromUrl(String fileUrl, String filePath) {
        try {
            URL url = new URL(fileUrl);
            java.io.File file = new java.io.File(filePath);
            
            if (!file.exists()) {
                file.mkdirs();
                UtilFile.createNoMediaFile(filePath);
            }
            long startTime = System.currentTimeMillis();
            MyLog.d("ImageManager", "download begining");
            MyLog.d("ImageManager", "download url:" + url);
            /* Open a connection to that URL. */
            URLConnection ucon = url.openConnection();

            /*
             * Define InputStreams to read from the URLConnection.
             */
            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            ZipInputStream zis = new ZipInputStream(bis);
            try {
                // Computed once from the canonical target folder, with a trailing separator so
                // that "/d/e2" does not pass as inside "/d/e".
                String basePath = file.getCanonicalPath() + java.io.File.separator;
                ZipEntry ze;
                while ((ze = zis.getNextEntry()) != null) {

                    // skip entries that would end up outside the target folder
                    if (!new java.io.File(filePath + java.io.File.separator + ze.getName()).getCanonicalPath()
                            .startsWith(basePath)) {
                        // An entry such as "../x" resolves outside the folder and is skipped
                        // without anything being written.
                        continue;
                    }

                    // Uses mkdir, so a directory entry is only created if its parent already
                    // exists, which depends on the order of entries in the archive.
                    if (ze.isDirectory())  new java.io.File (filePath + java.io.File.separator + ze.getName()).mkdir();
                    else {
                        // Each file entry is buffered whole in memory before its output file is
                        // opened; read returns -1 at the end of the current entry, not of the
                        // whole archive.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int count;


                        while ((count = zis.read(buffer)) != -1) {
                            baos.write(buffer, 0, count);
                        }

                        String filename = ze.getName();
                        // The entry's folder must already exist, for example from an earlier
                        // directory entry, or opening the output throws and the whole unzip
                        // returns false.
                        String outputPath = filePath + java.io.File.separator + filename;
                        //filename is the name of the file to which the data is saved
                        FileOutputStream fos = new FileOutputStream(outputPath);
                        fos.write(baos.toByteArray());
                        fos.close();
                    }
                }

            } finally {
                // Closing the zip stream also closes the buffered and network streams it wraps.
                zis.close();
            }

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
