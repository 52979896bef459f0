/*
 * Downloads one edition file from the store into the edition's local folder and reports progress
 * or failure to the edition download service. run builds the edition folder from the category and
 * edition IDs, then appends the optional local subpath and the file name. It checks with
 * isInsideFolder that both stay within the edition folder, and only then streams the bytes to
 * disk. Success reports the current page and page count; any failure, including the interrupt and
 * IOException callbacks, reports the edition as failed.
 */
package net.meldelio.library.backend.download;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import net.meldelio.library.backend.download.network.ILongRunningCommand;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.classes.ProjectProperties;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.classes.util.UtilFile;
import net.meldelio.library.entities.File;

public class DownloadFileCommand implements ILongRunningCommand {

    private static final String TAG = DownloadFileCommand.class.getName();

    private File mFile;
    private String mCategoryID;
    private String mEditionID;
    private String mLocalPath;
    private String mBaseUrl;

    private int mCurPage;
    private int mPageCount;

    public DownloadFileCommand(File file, String categoryID, String localPath, String editionID, int curPage, int pageCount) {
        mFile = file;
        mLocalPath = localPath;
        mCategoryID = categoryID;
        mEditionID = editionID;
        // The store base URL read here is put in front of the file's relative URL in run.
        mBaseUrl = ProjectProperties.getInstance().getStringProperty("StoreUrl");
        mCurPage = curPage;
        mPageCount = pageCount;
    }

    @Override
    public void run() throws IOException {
        MyLog.d(TAG, "start a file download. run()");
        String fileUrl = mBaseUrl + mFile.getUrl();
        String editionPath = Constants.LOCAL_PATH + java.io.File.separator + mCategoryID + java.io.File.separator + mEditionID;
        String filePath = editionPath;
        // A null or empty local path puts the file directly in the edition folder.
        if (mLocalPath != null && mLocalPath.length() > 0) {
            filePath += java.io.File.separator + mLocalPath;
        }

        String fileName = mFile.getLocalName();

        MyLog.d(TAG, "filepath: "+filePath);
        MyLog.d(TAG, "filename: "+fileName);
        String fullName = filePath + java.io.File.separator + fileName;
        // The checks short-circuit, so a path that leaves the edition folder downloads nothing and
        // is reported as failed.
        boolean success = isInsideFolder(editionPath, filePath) && isInsideFolder(editionPath, fullName)
                && downloadFromUrl(fileUrl, filePath, fullName);

        if (success) {
            EditionDownloadService.updateStatus(mEditionID, mCurPage, mPageCount);
        } else {
            EditionDownloadService.downloadFaild(mEditionID, mCategoryID);            
        }

    }

    /**
     * Compares canonical paths so that ".." and symbolic links are resolved first: with folder
     * "/d/1/2", the path "/d/1/2/../3/f" becomes "/d/1/3/f" and fails. The separator added to the
     * base keeps a sibling such as "/d/1/20" from counting as inside "/d/1/2". Throws IOException
     * if a path cannot be canonicalized.
     */
    static boolean isInsideFolder(String folder, String path) throws IOException {
        String basePath = new java.io.File(folder).getCanonicalPath();
        String targetPath = new java.io.File(path).getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + java.io.File.separator);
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
     * Returns false on any IOException rather than throwing. The trailing slash added to filePath
     * only affects folder creation, since the file itself is opened by fileName.
     */
    public boolean downloadFromUrl(String fileUrl, String filePath, String fileName) {
        if (!filePath.endsWith("/")) {
            filePath += "/"; 
        }
        try {
            URL url = new URL(fileUrl);
            java.io.File file = new java.io.File(filePath);

            if (!file.exists()) {
                MyLog.d(TAG, "create the folders");
                boolean folderSuccess = file.mkdirs();
                UtilFile.createNoMediaFile(filePath);
                MyLog.d(TAG, "folders created: "+folderSuccess);
            }
            file = new java.io.File(fileName);
            // Returns false when the file already exists; the FileOutputStream below then
            // overwrites it anyway.
            boolean fileSuccess = file.createNewFile();
            MyLog.d(TAG, "createfile: "+filePath);
            MyLog.d(TAG, "createfile: "+fileName);
            MyLog.d(TAG, "createfile: "+fileSuccess);
            long startTime = System.currentTimeMillis();
            MyLog.d("ImageManager", "download begining");
            MyLog.d("ImageManager", "download url:" + url);
            MyLog.d("ImageManager", "downloaded file name:" + fileName);
            /* Open a connection to that URL. */
            URLConnection ucon = url.openConnection();

            /*
             * Define InputStreams to read from the URLConnection.
             */
            InputStream fileInputStream = ucon.getInputStream();
            
            byte[] buf = new byte[8192];
            
            int bytesread = 0;
            int bytesBuffered = 0;
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(fileName);
                while( (bytesread = fileInputStream .read(buf)) > -1 ) {
                    out.write(buf, 0, bytesread);
                    bytesBuffered += bytesread;
                    // The counter resets once more than 1048576 bytes have been written since the
                    // last flush, so data reaches the file roughly every megabyte.
                    if (bytesBuffered > 1024 * 1024) { //flush after 1MB
                        bytesBuffered = 0;
                        out.flush();
                    }
                }
            } finally {
                // Both streams are closed even when reading or writing throws, and the exception
                // then reaches the outer catch.
                fileInputStream.close();
                if (out != null) {
                    out.close();
                }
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
