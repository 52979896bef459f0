/*
 * Helpers for files on the device: removing directories recursively, writing and reading streams
 * in the app's private directories, creating a .nomedia marker and writing a metadata XML file.
 * clearDirectory and deleteDirectory call each other to walk nested folders, while deleteDir is a
 * separate recursive delete that renames each entry before deleting it. I/O failures are logged
 * and turned into a false or null result or swallowed, except in createNoMediaFile, which passes
 * the IOException on.
 */
package net.meldelio.library.classes.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UtilFile {
	private final static String TAG = UtilFile.class.getName();

	/**
	 * Removes everything inside path but keeps path itself, and subfolders go through
	 * deleteDirectory, which recurses back here. Returns true whether or not path exists and
	 * whatever the single deletes return.
	 */
	public static boolean clearDirectory(File path) {

        MyLog.d(TAG, "delete files from: " + path.toString());
		if(path.exists()) {
			File[] files = path.listFiles();
			for(int i=0; i<files.length; i++) {
				if(files[i].isDirectory()) {
                    deleteDirectory(files[i]);
				}
				else {
					files[i].delete();
				}
			}
			return true;
		}
		return true;
	}

    /**
     * Deletes children depth first and returns false at the first child that cannot be removed; a
     * plain file skips the loop and is renamed and deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // rename before deleting so the old path is free immediately
        File to = new File(dir.getAbsolutePath() + System.currentTimeMillis());
        dir.renameTo(to);
        return to.delete();
    }

    public static boolean deleteDirectory(File path) {
        clearDirectory(path);
        return path.delete();
    }

	/* write files to application - private internal - storage */
	public static boolean writeToInternalFilePath(Context context, String path, String filename, InputStream content) {
		boolean result = false;
		// Context.getDir creates the app-private directory if it is missing; the platform names it
		// from path with an app_ prefix.
		File dir = context.getDir(path, Context.MODE_PRIVATE); //Creating an internal dir;
		if (dir != null) {
			File newFile = new File(dir + File.separator + filename);
			try {
				if (!newFile.exists()) {
					newFile.createNewFile();
				}
				// Opening the stream truncates an existing file, so content replaces the old data
				// instead of adding to it.
				FileOutputStream fs = new FileOutputStream(newFile);
				try {
					byte[] buf = new byte[1024];
					int len;
					while ((len = content.read(buf)) > 0) {
						fs.write(buf, 0, len);
					}
					// A trailing newline byte (10) is written after the copied data.
					fs.write(10);
					fs.flush();
				} finally {
					fs.close();
					// This method takes over content and closes it.
					content.close();
				}
				// Reached only when the copy and both closes succeed.
				result = true;
			} catch (IOException e) {
				MyLog.printStackTrace(e);
			}
		}

		return result;
	}

	/* reads files from application - private internal - storage */
	public static InputStream readFromInternalFilePath(Context context, String path, String filename) {
		// Returns null when context is null or the file is missing or cannot be opened; the caller
		// must close any non-null stream it gets.
		InputStream is = null;
		File dir = null;
		if (context != null) {
			dir = context.getDir(path, Context.MODE_PRIVATE); //Creating an internal dir;
			if (dir != null) {
				File newFile = new File(dir + File.separator + filename);
				if (newFile.exists()) {
					try {
						is = new FileInputStream(newFile);
					} catch (FileNotFoundException e) {
						MyLog.printStackTrace(e);
					}
				}
			}
		}
		return is;
	}

	public static void createNoMediaFile(String filePath) throws IOException {
		// An empty .nomedia file tells the Android media scanner to skip this folder;
		// createNewFile leaves an existing one untouched.
		File nomedia = new File(filePath, ".nomedia");
		nomedia.createNewFile();
	}

	/**
	 * Creates the folder if needed and overwrites metadata.xml in it with xmlData encoded in the
	 * platform default charset; errors are only printed.
	 */
	public static void writeMetadataToFile(String path, String xmlData) {
		String filename = "metadata.xml";
		File file = new File(path);

		try {
			if(!file.exists())
				file.mkdirs();

			File metadataFile = new File(path, filename);
			if(!metadataFile.exists())
			{
				metadataFile.createNewFile();
			}
			byte[] data = xmlData.getBytes();
			FileOutputStream fos = new FileOutputStream(metadataFile);
			try {
				fos.write(data);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
