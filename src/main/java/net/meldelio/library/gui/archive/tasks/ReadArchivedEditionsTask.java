/*
 * Rebuilds the application's list of archived editions by walking the local storage tree in the
 * background and turning each config.xml it finds into an Edition. The shared list is cleared
 * first and filled during the walk. Once the walk is done, the activity redraws its list and its
 * category menu on the UI thread.
 */
package net.meldelio.library.gui.archive.tasks;

import android.os.AsyncTask;

import java.io.File;
import java.util.Locale;

import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.backend.web.WebconnectionException;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.EditionConfig;
import net.meldelio.library.entities.Metadata;
import net.meldelio.library.gui.MyApplication;
import net.meldelio.library.gui.archive.ArchiveActivity;

public class ReadArchivedEditionsTask extends AsyncTask<Void, Void, Void> {

	private static final String TAG = ReadArchivedEditionsTask.class.getName();

	private ArchiveActivity mActivity;

	public ReadArchivedEditionsTask(ArchiveActivity act) {
		mActivity = act;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(Void... params) {
		((MyApplication) mActivity.getApplication()).clearArchivedEditionsList();
		walk(Constants.LOCAL_PATH);
		
		return null;
	}

	/**
	 * Depth-first recursion; listFiles returns null for a path that is not a readable directory,
	 * which ends that branch.
	 */
	public void walk(String path) {

		File root = new File(path);
		File[] list = root.listFiles();

		if (list == null)
			return;

		for (File f : list) {
			if (f.isDirectory()) {
				walk(f.getAbsolutePath());
				System.out.println("Dir:" + f.getAbsoluteFile());
			} else {
				if (f.getName().toLowerCase(Locale.GERMANY).equals("config.xml")) {
					// A failure reading one config skips only that edition, and the walk
					// continues.
					try {

						EditionConfig config = ServerCalls.getConfig(f
								.getAbsolutePath());
						
						// Metadata and preview come from the directory that holds config.xml, not
						// from the file itself.
						Metadata metadata = ServerCalls.getMetadata(path);
						
						Edition ed = new Edition();
						ed.setConfig(config);
						ed.setTitle(config.getTitle());
						ed.setReleaseDate(config.getReleaseDate());
						ed.setPreview(path + "/preview.png");

						ed.setID(config.getId());
						
						if(metadata != null){
							ed.setCategoryName(metadata.getCategoryName());
							ed.setCategoryID(metadata.getCategoryId());	
						} else {
							// Without metadata the category name stays unset and the id comes from
							// the directory layout.
							ed.setCategoryID(getCategoryId(path));
						}
						
						((MyApplication) mActivity.getApplication())
								.addArchivedEdition(ed);
						MyLog.d(TAG, "add edition: " + ed.getTitle()
								+ " id: " + ed.getCategoryID());
					} catch (WebconnectionException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	
	
	/**
	 * Returns the name of the parent directory of the given path: "/a/b/c" is cut to "/a/b" and
	 * then to "b". A path with no slash makes substring throw, and "" is returned.
	 */
	private String getCategoryId(String configPath) {
		String catID = "";

		try {
			catID = configPath.substring(0, configPath.lastIndexOf("/")) ;
			catID = catID.substring(catID.lastIndexOf("/")+1,catID.length());
			MyLog.d(TAG, "catid: " + catID);
			
		} catch (IndexOutOfBoundsException e) {
			MyLog.e(TAG, "IndexOutOfBounds");
			e.printStackTrace();
		}

		return catID;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		mActivity.renderUI();
		mActivity.setCategoryMenu();
	}

}
