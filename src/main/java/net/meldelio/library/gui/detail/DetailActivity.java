/*
 * Shows one downloaded edition's PDF in a paged MuPDF reader, with a thumbnail strip, notes,
 * bookmarks, chapters, an index, full-text search, area sharing and a video overlay. Setup runs as
 * a chain of callbacks. onCreate starts the config load, editionConfigCallback builds the reader
 * and starts the link, chapter, bookmark and index loads, and link loading, or skipping it, leads
 * to setValues, which opens the PDF and calls createUI. Until that chain finishes, mDocView and
 * mCore may be null, so later methods check them. Notes, link actions, click rectangles and search
 * hits live in the DataHolder and SearchTaskResult singletons and in static ReaderView flags,
 * which this class shares with the page views.
 */
package net.meldelio.library.gui.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Gallery;
import android.widget.MediaController;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.Toast;

import com.artifex.mupdf.DataHolder;
import com.artifex.mupdf.MuPDFCore;
import com.artifex.mupdf.MuPDFPageAdapter;
import com.artifex.mupdf.MuPDFPageView;
import com.artifex.mupdf.PageView;
import com.artifex.mupdf.ReaderView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.meldelio.library.Bookmark;
import net.meldelio.library.Notes;
import net.meldelio.library.NotesDao;
import net.meldelio.library.R;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.classes.MediaPlayerHelper;
import net.meldelio.library.classes.ProjectProperties;
import net.meldelio.library.classes.ThumbHolder;
import net.meldelio.library.classes.statistics.StatisticsWrapper;
import net.meldelio.library.classes.util.AdUtils;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.classes.util.UtilFile;
import net.meldelio.library.entities.Chapter;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.EditionConfig;
import net.meldelio.library.entities.SearchResult;
import net.meldelio.library.entities.SearchTaskResult;
import net.meldelio.library.entities.detail.IndexObject;
import net.meldelio.library.gui.MainActivity;
import net.meldelio.library.gui.MyApplication;
import net.meldelio.library.gui.all.CustomActionItemHelper;
import net.meldelio.library.gui.all.SharingHelper;
import net.meldelio.library.gui.detail.adapter.ThumbAdapter;
import net.meldelio.library.gui.detail.callbacks.PageSelectionCallback;
import net.meldelio.library.gui.detail.dialog.BookmarkDialog;
import net.meldelio.library.gui.detail.dialog.ChapterDialog;
import net.meldelio.library.gui.detail.dialog.NoteDialog;
import net.meldelio.library.gui.detail.dialog.SearchIndexDialog;
import net.meldelio.library.gui.detail.dialog.SearchResultDialog;
import net.meldelio.library.gui.detail.interfaces.LoadBookmarkInterface;
import net.meldelio.library.gui.detail.interfaces.LoadChapterInterface;
import net.meldelio.library.gui.detail.interfaces.LoadEditionConfigInterface;
import net.meldelio.library.gui.detail.interfaces.LoadIndexInterface;
import net.meldelio.library.gui.detail.interfaces.LoadLinksInterface;
import net.meldelio.library.gui.detail.links.BaseLinkAction;
import net.meldelio.library.gui.detail.task.LoadBookmarkTask;
import net.meldelio.library.gui.detail.task.LoadChapterTask;
import net.meldelio.library.gui.detail.task.LoadEditionConfigTask;
import net.meldelio.library.gui.detail.task.LoadLinksTask;
import net.meldelio.library.gui.detail.task.LoadSearchIndexDataTask;
import net.meldelio.library.gui.detail.task.UpdateNoteTask;
import net.meldelio.library.gui.detail.views.DetailActivityViews;

public class DetailActivity extends MainActivity {
	private static final String TAG = DetailActivity.class.getName();
	/**
	 * Prefix of the SharedPreferences key that stores the last shown page index of each edition,
	 * for example "lastshownpage42" for edition ID 42. onMoveToChild writes it and createUI reads
	 * it.
	 */
	protected static final String PAGE_PREFIX = "lastshownpage";

	/**
	 * Item IDs of the options menu, matched in onOptionsItemSelected. MENU_CONTENT and
	 * MENU_SEARCH_INDEX are custom action items, and each is also given its own click listener.
	 */
	private static final int MENU_BOOKMARKS = 3;
	private static final int MENU_CONTENT = 5;
	private static final int MENU_NOTES = 2;
	private static final int MENU_SEARCH = 1;
	 private static final int MENU_SEARCH_INDEX = 6;
	private static final int MENU_SHARE = 4;
	private static final int MENU_SHARE_PDF = 7;
	private static final int MENU_SHOW_PDF = 8;

	/**
	 * Dialog IDs for showDialog. onCreateDialog returns the dialogs built in initDialogs, except
	 * the share confirmation, which it builds when first asked. onPrepareDialog fills in per-use
	 * data before each showing.
	 */
	private static final int DIALOG_CONTENT = 101;
	private static final int DIALOG_BOOKMARKS = 102;
	private static final int DIALOG_NOTE = 103;
	private static final int DIALOG_SEARCH = 104;
	private static final int DIALOG_SHARE_AREA_SELECTED = 105;
	 private static final int DIALOG_SEARCH_INDEX = 106;

	/**
	 * Sets the touch square of getFingerObject to 2 × 20 = 40 px per side, with its top-left
	 * corner at the touch point. It is also used as the vibration length in ms on a note
	 * long-press.
	 */
	private static final int FINGER_OFFSET = 20;

	/**
	 * Built in setupDocView only after the config has loaded, so it is null before that.
	 * onPrepareDialog and onSaveInstanceState check it for that reason.
	 */
	private ReaderView mDocView;
	private ChapterDialog mChapterDialog;
	private BookmarkDialog mBookmarkDialog;
	private NoteDialog mNoteDialog;
	private SearchResultDialog mSearchResultDialog;
	private SearchIndexDialog mSearchIndexDialog;
	private SearchView mSearchView;
	private MenuItem mSearchViewItem;
	private Gallery mGallery;
	private MenuItem mMenuNotes;
	private MenuItem mMenuSearchIndex;
	private MenuItem mMenuShowNotes;
	private MenuItem mMenuHideNotes;
	private MenuItem mMenuContent;
	private MediaController mController;
	private Edition mCurrentEdition;
	/**
	 * Link actions per page, looked up with the view index + 1 in onSingleTapUp. It stays null
	 * when there is no links XML or when link loading fails.
	 */
	private HashMap<Integer, ArrayList<BaseLinkAction>> mLinkList;
	private Vibrator mVibrator;
	/**
	 * The note last hit by a tap or long press. It is the target of the note dialog and of move
	 * mode, and it is saved and restored across recreation.
	 */
	private Notes mCurrentNote;
	private AsyncTask<Integer, Integer, SearchTaskResult> mSearchTask;
	 /**
	  * Stays false until the index has loaded with at least one entry, and setSearchIndexMenu
	  * copies it to the menu item.
	  */
	 private boolean mSearchIndexMenuVisible = false;
	private SharedPreferences mPrefs;
	private boolean mShareSelectionMode;
	/**
	 * The area being marked for sharing, in raw screen coordinates, built by shareTouchListener
	 * and cropped by saveSharedAreaBitmap.
	 */
	private RectF mShareArea;

	/**
	 * Opened in setValues. While it is null, showButtons and search do nothing and onDestroy skips
	 * releasing it.
	 */
	private MuPDFCore mCore;
	private MuPDFPageAdapter mAdapter;
	private ThumbHolder mThumbHolder;
	/**
	 * Set by a long press on a note. The next single tap moves that note to the tap position. A
	 * page change clears it.
	 */
	private boolean mNotesMoveMode;
	private DetailActivityViews views;

	/**
	 * Tracks whether the action bar and thumbnail gallery are shown, so showButtons and
	 * hideButtons do nothing when already in the state they set.
	 */
	private boolean mButtonsVisible;
	/**
	 * The page index restored from saved state, or -1 when there is none, in which case createUI
	 * falls back to the stored preference.
	 */
	private int mPageToShow;

	private ThumbAdapter mThumbsAdapter;

	/**
	 * Set in createUI and shared by the chapter, index, bookmark and search dialogs and by the
	 * gallery, so any of them can jump the reader to a page.
	 */
	public static PageSelectionCallback mPageSelectionCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes ahead of
		// super.onCreate and setContentView. The overlay lets the action bar float over the page.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);

		// Without extras, or without an edition in them, the activity logs and finishes and
		// nothing else is set up.
		if (getIntent().getExtras() == null) {
			closeDetailView();
		} else {
			mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			mCurrentEdition = getIntent().getParcelableExtra(Constants.EXTRA_EDITION_OBJECT);
			if (mCurrentEdition == null) {
				closeDetailView();
				return;
			}

			mPageToShow = -1;
			// On recreation the page, notes visibility and current note come from the saved
			// bundle. On a fresh start notes are shown and search hits left in the
			// SearchTaskResult singleton are cleared, so no old boxes are drawn.
			if (savedInstanceState != null) {
				mPageToShow = savedInstanceState.getInt("page", -1);
				ReaderView.mShowNotes = savedInstanceState.getBoolean("showNotes");
				mCurrentNote = savedInstanceState.getParcelable("currentNote");
			} else {
				ReaderView.mShowNotes = true;
				SearchTaskResult.getInstance().clear();
			}

			// Created before initDialogs because SearchResultDialog receives it, and initialized
			// later in editionConfigCallback once the config is known.
			mThumbHolder = new ThumbHolder();

			setContentView(R.layout.activity_detail);

			views = new DetailActivityViews(this);

			// The rest of the setup continues in editionConfigCallback after the config task
			// reports back.
			loadEditionConfig();
			initDialogs();
			
			mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			
			StatisticsWrapper.recordScreenOpen("DetailScreen");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		StatisticsWrapper.onStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		StatisticsWrapper.onStop(this);
	}

	private void initDialogs() {
		mChapterDialog = new ChapterDialog(this);
		mBookmarkDialog = new BookmarkDialog(this, mCurrentEdition);
		mSearchResultDialog = new SearchResultDialog(this, mCurrentEdition, mThumbHolder);
		mNoteDialog = new NoteDialog(this);
		mSearchIndexDialog = new SearchIndexDialog(this, mCurrentEdition);
	}

	private void loadEditionConfig() {
		LoadEditionConfigTask task = new LoadEditionConfigTask(this, mCurrentEdition);
		task.setCallback(editionConfigCallback);
		task.execute();
	}

	/**
	 * Both the end of a video and the close button lead to closeVideoView.
	 */
	private void initData() {
		mController = new MediaController(this);
		views.video.setOnCompletionListener(onVideoCompletedListener);
		views.btCloseVideo.setOnClickListener(closeVideoViewListener);
	}

	private void loadBookmarkData() {
		LoadBookmarkTask task = new LoadBookmarkTask(this, mCurrentEdition);
		task.setCallback(bookmarkLoadCallback);
		task.execute();
	}

	/**
	 * No task starts unless a contents XML is configured, so without it the chapter dialog gets no
	 * data.
	 */
	private void loadChapterData() {
		MyLog.d(TAG, "content xml: " + mCurrentEdition.getConfig().getContentsXML());
		if (mCurrentEdition.getConfig().getContentsXML() != null && mCurrentEdition.getConfig().getContentsXML().length() > 0) {
			LoadChapterTask task = new LoadChapterTask(mCurrentEdition);
			task.setCallback(chapterLoadCallback);
			task.execute();
		}
	}

	/**
	 * Without an index XML no task starts, and the index menu item stays hidden because
	 * mSearchIndexMenuVisible keeps its false value.
	 */
	private void loadSearchIndexData() {
		 if (mCurrentEdition.getConfig().getIndexXML() != null &&
		 mCurrentEdition.getConfig().getIndexXML().length() > 0) {
		 LoadSearchIndexDataTask task = new LoadSearchIndexDataTask(mCurrentEdition);
		 task.setCallback(searchIndexCallback);
		 task.execute();
		 }
	}

	/**
	 * setValues runs here directly when there is no links XML, or from linksLoadCallback on
	 * success or error, so the PDF is opened only after link loading has finished or been skipped.
	 * LoadLinksTask receives mDocView, which setupDocView has already built.
	 */
	private void loadLinkData() {
		if (mCurrentEdition.getConfig().getLinksXML() != null && mCurrentEdition.getConfig().getLinksXML().length() > 0) {
			LoadLinksTask task = new LoadLinksTask(views, mDocView, mCurrentEdition);
			task.setCallback(linksLoadCallback);
			task.execute(mCurrentEdition);
		} else {
			setValues();
		}
	}

	private void closeDetailView() {
		MyLog.e(TAG, "Please provide an edition extra!!");
		finish();
	}

	/**
	 * The action bar starts hidden, and showButtons brings it back on a tap.
	 */
	private void setActionbar() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(mCurrentEdition.getConfig().getTitle());
		getActionBar().hide();
	}

	/**
	 * Opens the PDF at the edition path plus separator plus the content file name, for example
	 * ".../42" and "issue.pdf" give ".../42/issue.pdf". For a password-protected file the ad code
	 * is tried, and its result is only logged. Any exception shows a toast, deletes the whole
	 * edition directory and finishes before any UI is built.
	 */
	private void setValues() {
		try {
			mCore = new MuPDFCore(this, mCurrentEdition.getEditionPath() + File.separator + mCurrentEdition.getConfig().getContentPDF());
			if (mCore.needsPassword()) {
				MyLog.d(TAG, "NEEEEDS PASSWORD");
				String adCode = AdUtils.getAdCode();
				if (mCore.authenticateAd(adCode)) {
					MyLog.d(TAG, "ad ok");
				}
			}
			// The link actions go to DataHolder before the UI is built.
			DataHolder.getInstance().setActionLinks(mLinkList);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.download_corrupt, Toast.LENGTH_SHORT).show();
			UtilFile.deleteDirectory(new File(mCurrentEdition.getEditionPath()));
			finish();
			return;
		}
		createUI(null);
	}

	/**
	 * Needs mDocView from setupDocView and mCore from setValues. It attaches the page adapter,
	 * adds the reader and then the button layer to the main layout, fills the gallery with one
	 * thumbnail per page and wires every page picker to one PageSelectionCallback. The start page
	 * is the saved index if there is one, otherwise the stored preference, defaulting to 0.
	 */
	public void createUI(Bundle savedInstanceState) {
		// Now create the UI.
		mAdapter = new MuPDFPageAdapter(this, null, mCore);
		mDocView.setAdapter(mAdapter);

		View buttons = View.inflate(this, R.layout.include_thumbs_buttons, null);

		mGallery = (Gallery) buttons.findViewById(R.id.gridThumbs);
		// Starts invisible, and showButtons slides it in.
		mGallery.setVisibility(View.INVISIBLE);

		// Now add all components to main layout
		views.rlMain.addView(mDocView);
		views.rlMain.addView(buttons);

		mThumbsAdapter = new ThumbAdapter(this, mThumbHolder, mCore.countPages());
		mGallery.setAdapter(mThumbsAdapter);

		// add callback to dialogs and thumb-gallery to go to right page
		mPageSelectionCallback = new PageSelectionCallback(mDocView, mGallery);
		mChapterDialog.setOnPageSelectedListener(mPageSelectionCallback);
		mSearchIndexDialog.setOnPageSelectedListener(mPageSelectionCallback);
		mGallery.setOnItemClickListener(mPageSelectionCallback);
		mBookmarkDialog.setOnPageSelectedListener(mPageSelectionCallback);
		mSearchResultDialog.setOnPageSelectedListener(mPageSelectionCallback);
		
		if (mPageToShow != -1) {
			mDocView.setDisplayedViewIndex(mPageToShow);
		} else {
			int pageToShow = mPrefs.getInt(PAGE_PREFIX + mCurrentEdition.getID(), 0);
			mDocView.setDisplayedViewIndex(pageToShow);
		}
	}

	/**
	 * Builds the reader as an anonymous ReaderView that ties its gestures to notes, links, the
	 * button bars, search boxes and the stored last page.
	 */
	public void setupDocView() {
		mDocView = new ReaderView(this) {
			// True from the start of a pinch until the next ACTION_DOWN, so the end of a pinch
			// neither toggles nor hides the bars.
			private boolean showButtonsDisabled;

			@Override
			protected void onMoveToChild(int i) {
				super.onMoveToChild(i);
				mPrefs.edit().putInt(PAGE_PREFIX+mCurrentEdition.getID(), i).commit();
				MediaPlayerHelper.getInstance().stopSound();
				mNotesMoveMode = false;
				if (mCurrentNote != null) {
					mCurrentNote.setSelected(false);
				}
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				boolean action = false;
				MuPDFPageView pageView = (MuPDFPageView) mDocView.getDisplayedView();
				if (mNotesMoveMode) {
					Rect finger = getFingerObject(e, pageView);
					// Converts the touch from view pixels to note units, where a page is pageWidth
					// / 2 units wide. For pageWidth 600 and a view 900 px wide, pixelPerPoint =
					// 900 / 300 = 3, so a touch 450 px in gives xcord 150.
					double pointWidth = mCore.pageWidth / 2;
					double pixelPerPoint = (pageView.getRight() - pageView.getLeft()) / pointWidth;
					int xcord = (int) (finger.left / pixelPerPoint);
					int ycord = (int) (finger.top / pixelPerPoint);
					mCurrentNote.setXcoord(xcord);
					mCurrentNote.setYcoord(ycord);
					// The database update runs in a task, and the invalidate redraws the note at
					// its new place.
					new UpdateNoteTask(((MyApplication) getApplication()).getDaoSession().getNotesDao()).execute(mCurrentNote);
					mDocView.invalidate();
					mNotesMoveMode = false;
					mCurrentNote.setSelected(false);
					action = true;
				} else {
					Rect finger = getFingerObject(e, pageView);
					int currentPage = pageView.getPageNumber();
					boolean notePressed = checkForNotesIntersection(pageView, finger, currentPage);
					if (notePressed) {
						showDialog(DIALOG_NOTE);
						action = true;
					} else {
						// Click rectangles are looked up by view index, while link actions use
						// index + 1. The i-th rectangle picks the i-th action of that page.
						ArrayList<Rect> viewRects = DataHolder.getInstance().getClickCoordRects().get(currentPage);
						if (viewRects != null) {
							for (int i = 0; i < viewRects.size(); i++) {
								if (Rect.intersects(viewRects.get(i), finger)) {
									BaseLinkAction pressedLink = mLinkList.get(currentPage + 1).get(i);
									if (pressedLink != null) {
										pressedLink.execute();
									}
									// Returns true once a rectangle is hit, even when the action
									// is null, so tapping a link never toggles the bars.
									return true;
								}
							}
						}
						if (!showButtonsDisabled) {
							if (mButtonsVisible) {
								hideButtons();
							} else {
								showButtons();
							}
						}
					}
				}
				return action;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (!showButtonsDisabled) {
					hideButtons();
				}
				return super.onScroll(e1, e2, distanceX, distanceY);
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector d) {
				// Disabled show/hide for the duration of the scale
				// transaction
				// as
				// we don't want spurious one-finger scrolls to creep in.
				showButtonsDisabled = true;
				return super.onScaleBegin(d);
			}

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				return super.onScale(detector);
			}

			@Override
			protected void onUnsettle(View v) {
				MyLog.d(TAG, "removehq");
				((PageView) v).removeHq();
			}

			@Override
			protected void onSettle(View v) {
				MyLog.d(TAG, "addhq");
				((PageView) v).updateHq(true);
			}

			@Override
			protected void onChildSetup(int i, View v) {
				if (SearchTaskResult.getInstance().getSearchResult(i) != null) {
					((PageView) v).setSearchBoxes(SearchTaskResult.getInstance().getSearchResult(i).getSearchBoxes());

				} else {
					((PageView) v).setSearchBoxes(null);
				}
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// While a video plays every touch is swallowed, so the page cannot move under it.
				if (views.video.isPlaying()) {
					return true;
				}
				// A new gesture clears the pinch flag, so taps can toggle the bars again.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					showButtonsDisabled = false;
				}
				return super.onTouchEvent(event);
			}

			@Override
			public void onLongPress(MotionEvent e) {
				super.onLongPress(e);
				MuPDFPageView pageView = (MuPDFPageView) mDocView.getDisplayedView();
				Rect finger = getFingerObject(e, pageView);
				int currentPage = pageView.getPageNumber();
				boolean notePressed = checkForNotesIntersection(pageView, finger, currentPage);
				if (notePressed) {
					if (mVibrator != null) {
						mVibrator.vibrate(FINGER_OFFSET);
					}
					mNotesMoveMode = true;
					mCurrentNote.setSelected(true);
				}
			}

			// Notes and their click rectangles in DataHolder are both keyed by page index + 1, and
			// the i-th rectangle belongs to the i-th note. The first hit becomes mCurrentNote. It
			// returns false when the page has no notes or no rectangles.
			public boolean checkForNotesIntersection(MuPDFPageView pageView, Rect finger, int currentPage) {
				boolean notePressed = false;
				if (DataHolder.getInstance().getNotes().get(currentPage + 1) != null) {
					ArrayList<Rect> viewRects = DataHolder.getInstance().getNotesClickCoordRects().get(currentPage + 1);
					int i = 0;
					if (viewRects != null) {
						for (Notes note : DataHolder.getInstance().getNotes().get(currentPage + 1)) {
							Rect rect = viewRects.get(i);
							if (Rect.intersects(rect, finger)) {
								MyLog.d(TAG, "note intersected");
								notePressed = true;
								mCurrentNote = note;
								break;
							}
							i++;
						}
					}
				}
				return notePressed;
			}

			// Moves the touch into the page view's coordinates by subtracting its left and top.
			// For a touch at (300, 500) on a view whose left is -100 and top is 0, it gives the
			// square (400, 500)-(440, 540).
			public Rect getFingerObject(MotionEvent e, MuPDFPageView pageView) {
				Rect finger = new Rect();
				finger.left = (int) e.getX() - pageView.getLeft();
				finger.top = (int) e.getY() - pageView.getTop();
				finger.right = finger.left + FINGER_OFFSET * 2;
				finger.bottom = finger.top + FINGER_OFFSET * 2;
				return finger;
			}
		};
		// saveSharedAreaBitmap crops from this drawing cache.
		mDocView.setDrawingCacheEnabled(true);
	}

	/**
	 * Loads every note of this edition from the database and groups it by its 1-based page,
	 * replacing DataHolder's map. Notes on pages 3, 3 and 5 give {3:[a, b], 5:[c]}.
	 */
	private void setNotes() {
		NotesDao dao = ((MyApplication) getApplication()).getDaoSession().getNotesDao();
		List<Notes> list = dao.queryBuilder().where(NotesDao.Properties.EditionID.eq(mCurrentEdition.getID())).list();
		HashMap<Integer, ArrayList<Notes>> notesList = new HashMap<Integer, ArrayList<Notes>>();
		for (Notes note : list) {
			int page = note.getPage();
			ArrayList<Notes> pageNotes = notesList.get(page);
			if (pageNotes == null) {
				pageNotes = new ArrayList<Notes>();
				notesList.put(page, pageNotes);
			}
			pageNotes.add(note);
		}
		DataHolder.getInstance().setNotes(notesList);
	}

	/**
	 * Only forces portrait. Editions that support landscape keep the default orientation
	 * behaviour.
	 */
	private void setScreenOrientation() {
		if (!mCurrentEdition.getConfig().isSupportsLandscapeView()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MyLog.d(TAG, "onCreateOptionsMenu");
		mSearchView = new SearchView(this);
		mSearchView.setOnQueryTextListener(searchListener);
		mSearchView.setOnCloseListener(onSearchCloseListener);
		mSearchView.setIconifiedByDefault(true);

		// Add search item for full text search
		if (ProjectProperties.getInstance().getBooleanProperty("HasFullTextSearch")) {
			mSearchViewItem = menu.add(R.string.search).setActionView(mSearchView).setIcon(android.R.drawable.ic_menu_search);
			// Collapsing the action view lets the back key close the search field, as onKeyDown
			// does.
			mSearchViewItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}

		// Add index search item
		if (ProjectProperties.getInstance().getBooleanProperty("HasIndexSearch")) {
			MyLog.d(TAG, "add index search custom action item");
			mMenuSearchIndex = CustomActionItemHelper.addCustomActionItem(menu, MENU_SEARCH_INDEX, 0, R.drawable.flat_index, getString(R.string.index), onIndexClickListener);
			setSearchIndexMenu();
		}

		if (ProjectProperties.getInstance().getBooleanProperty("ShowNotes")) {
			mMenuNotes = menu.add(0, MENU_NOTES, Menu.NONE, R.string.toolbar_notesbutton);
			mMenuNotes.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			setNotesMenu();
		}

		mMenuContent = CustomActionItemHelper.addCustomActionItem(menu, MENU_CONTENT, 0, R.drawable.flat_content, "", onContentClickListener);
		setContentMenu();

		menu.add(0, MENU_BOOKMARKS, Menu.NONE, R.string.bookmarks).setIcon(android.R.drawable.ic_menu_agenda).setTitle(R.string.bookmarks).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		if (ProjectProperties.getInstance().getBooleanProperty("DetailEmailSharing")) {
			menu.add(0, MENU_SHARE, Menu.NONE, "").setTitle(R.string.sharing_content).setIcon(R.drawable.content_cut).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		}
		if (ProjectProperties.getInstance().getBooleanProperty("PDFSharing") && ProjectProperties.getInstance().getStringProperty("AdCode").length() == 0) {
			menu.add(0, MENU_SHARE_PDF, Menu.NONE, "").setTitle(R.string.mail_pdf).setIcon(R.drawable.send_now).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		}
		if (ProjectProperties.getInstance().getBooleanProperty("PDFViewing") && ProjectProperties.getInstance().getStringProperty("AdCode").length() == 0) {
			menu.add(0, MENU_SHOW_PDF, Menu.NONE, "").setTitle(R.string.sharing_pdf).setIcon(R.drawable.share).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Of the two toggle entries, only the one that reverses the current ReaderView.mShowNotes
	 * state is shown.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_notes, popup.getMenu());
		popup.setOnMenuItemClickListener(notesMenuListener);
		mMenuHideNotes = popup.getMenu().findItem(R.id.hideNotes);
		mMenuShowNotes = popup.getMenu().findItem(R.id.showNotes);

		if (ReaderView.mShowNotes) {
			mMenuHideNotes.setVisible(true);
			mMenuShowNotes.setVisible(false);
		} else {
			mMenuHideNotes.setVisible(false);
			mMenuShowNotes.setVisible(true);
		}
		popup.show();
	}

	private PopupMenu.OnMenuItemClickListener notesMenuListener = new PopupMenu.OnMenuItemClickListener() {
		public boolean onMenuItemClick(MenuItem item) {
			// Every choice ends by redrawing the displayed page, so a changed flag or a new note
			// shows at once.
			MuPDFPageView pageView = (MuPDFPageView) mDocView.getDisplayedView();
			if (item.getItemId() == R.id.hideNotes) {
				ReaderView.mShowNotes = false;
			} else if (item.getItemId() == R.id.showNotes) {
				ReaderView.mShowNotes = true;
			} else if (item.getItemId() == R.id.addNote) {
				// Notes use 1-based page numbers. A new note starts at a quarter of the core's page
				// width and height, the middle of the page in note units, with empty text, and is
				// added to both DataHolder and the database.
				int page = mDocView.getDisplayedViewIndex() + 1;
				Notes note = new Notes();
				int x = (int) (mCore.pageWidth / 4);
				int y = (int) (mCore.pageHeight / 4);
				note.setXcoord(x);
				note.setYcoord(y);
				note.setPage(page);
				note.setText("");
				note.setEditionID(mCurrentEdition.getID());
				DataHolder.getInstance().addNote(page, note);
				NotesDao dao = ((MyApplication) getApplication()).getDaoSession().getNotesDao();
				dao.insert(note);
				MyLog.d(TAG, "note added [" + page + "]: " + x + "-" + y);
			}
			pageView.invalidateViews();

			return true;
		}
	};

	private void setNotesMenu() {
		if (mMenuNotes != null) {
			// The notes item is visible only when a config is loaded and allows notes.
			if (mCurrentEdition.getConfig() != null && mCurrentEdition.getConfig().isAllowNotes()) {
				mMenuNotes.setVisible(true);
			} else {
				mMenuNotes.setVisible(false);
			}
		}
	}

	private void setContentMenu() {
		if (mMenuContent != null) {
			if (mChapterDialog != null) {
				// The content item is visible only when the chapter dialog has at least one entry.
				mMenuContent.setVisible((mChapterDialog.getCount() > 0));
			} else {
				mMenuContent.setVisible(false);
			}
		}
	}

	private void setSearchIndexMenu() {
		if (mMenuSearchIndex != null) {
			if (mSearchIndexDialog != null) {
				// The index item is visible only after the index has loaded with at least one
				// entry.
				mMenuSearchIndex.setVisible(mSearchIndexMenuVisible);
			} else {
				mMenuSearchIndex.setVisible(false);
			}
		}
	}

	/*
	 * Stops the areashare mode
	 */
	private void stopShareSelection() {
		// Both buttons of the share confirmation call this, so the overlay is removed whether the
		// user shares or cancels.
		ReaderView.mShowAdditionalActions = true;
		mShareSelectionMode = false;
		views.shareView.setVisibility(View.GONE);
		views.shareView.setSelectedArea(null);
	}

	/**
	 * Hides the bars and the video frame and turns off additional reader actions. It then brings
	 * the share overlay to the front so drags reach shareTouchListener instead of the reader.
	 */
	private void startShareSelection() {
		MyLog.d(TAG, "start share selection");
		ReaderView.mShowAdditionalActions = false;
		hideButtons();
		mShareSelectionMode = true;
		views.flVideo.setVisibility(View.GONE);
		views.shareView.setVisibility(View.VISIBLE);
		views.shareView.bringToFront();
		views.shareView.setOnTouchListener(shareTouchListener);
		Toast.makeText(DetailActivity.this, R.string.screenshot_mark_rect, Toast.LENGTH_SHORT).show();
	}

	private View.OnTouchListener shareTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean consumed = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mShareArea = new RectF();
				// Raw screen coordinates. DOWN fixes one corner, each MOVE updates the opposite
				// corner and the outline, and UP asks to confirm.
				mShareArea.left = event.getRawX();
				mShareArea.top = event.getRawY();
				mShareArea.right = mShareArea.left;
				mShareArea.bottom = mShareArea.top;
				consumed = true;
				break;
			case MotionEvent.ACTION_UP:
				consumed = true;
				// A drag up or left marks an area too; a tap marks none.
				mShareArea.sort();
				if (!mShareArea.isEmpty()) {
					showDialog(DIALOG_SHARE_AREA_SELECTED);
				}
				MyLog.d(TAG, "share part selected");
				break;
			case MotionEvent.ACTION_MOVE:
				mShareArea.right = event.getRawX();
				mShareArea.bottom = event.getRawY();
				// The overlay gets the rectangle on every move so its outline follows the finger
				// before UP sorts it.
				views.shareView.setSelectedArea(mShareArea);
				consumed = true;
				break;
			}
			return consumed;
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case MENU_SEARCH:
			break;
		case MENU_CONTENT:
			showDialog(DIALOG_CONTENT);
			break;
		case MENU_NOTES:
			// The notes popup is anchored to the view found by the item's ID.
			View anchor = findViewById(item.getItemId());
			showPopup(anchor);
			break;
		case MENU_BOOKMARKS:
			showDialog(DIALOG_BOOKMARKS);
			break;
		case MENU_SHARE:
			startShareSelection();
			break;
		case MENU_SHARE_PDF:
			new SharingHelper(DetailActivity.this, mCurrentEdition).startPDFSharing();
			break;
		case MENU_SHOW_PDF:
			new SharingHelper(DetailActivity.this, mCurrentEdition).startPDFShowing();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d;
		switch (id) {
		case DIALOG_CONTENT:
			d = mChapterDialog;
			break;
		case DIALOG_BOOKMARKS:
			d = mBookmarkDialog;
			break;
		case DIALOG_NOTE:
			d = mNoteDialog;
			break;
		case DIALOG_SEARCH:
			d = mSearchResultDialog;
			break;
		case DIALOG_SEARCH_INDEX:
			d = mSearchIndexDialog;
			break;
		case DIALOG_SHARE_AREA_SELECTED:
			// OK crops and saves the marked area and sends it, and only an IOException is caught
			// and logged. Both buttons end selection mode. Cancelling with back calls an empty
			// listener, so selection mode stays on.
			d = new AlertDialog.Builder(this).setMessage(R.string.screenshot_mark_rect_done).setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface arg0) {
					;
				}
			}).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					MyLog.d(TAG, "share image");
					try {
						File shareFile = saveSharedAreaBitmap();
						openShareIntentChooser(shareFile);
					} catch (IOException e) {
						MyLog.e(TAG, "error: " + e.getMessage());
					}
					stopShareSelection();
				}
			}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					stopShareSelection();
				}
			}).create();
			break;

		default:
			d = super.onCreateDialog(id);
		}
		return d;
	}

	@Override
	protected void onPrepareDialog(int id, final Dialog dialog) {
		switch (id) {
		case DIALOG_NOTE:
			mNoteDialog.setCurrentNote(mCurrentNote);
			break;
		case DIALOG_BOOKMARKS:
			MyLog.d(TAG, "bookmarkdialog: " + mBookmarkDialog);
			MyLog.d(TAG, "mdocview: " + mDocView);
			int page;
			if (mDocView == null) {
				page = mPageToShow;
			} else {
				page = mDocView.getDisplayedViewIndex() + 1;
			}
			mBookmarkDialog.setCurrentPage(page);
			break;
		case DIALOG_SEARCH:
			mSearchResultDialog.setData();
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing until the PDF is open or when the bars are already shown. It scrolls the
	 * gallery to the current page and slides it up from one gallery height below its place over
	 * 400 ms.
	 */
	void showButtons() {
		if (mCore == null || mButtonsVisible) {
			return;
		}
		mButtonsVisible = true;
		getActionBar().show();
		mGallery.setSelection(mDocView.getDisplayedViewIndex());
		TranslateAnimation anim = new TranslateAnimation(0, 0, mGallery.getHeight(), 0);
		anim.setDuration(400);
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				mGallery.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				mGallery.setVisibility(View.VISIBLE);
			}
		});
		mGallery.startAnimation(anim);
	}

	/**
	 * Reverses showButtons and also hides the keyboard of the search field.
	 */
	void hideButtons() {
		if (!mButtonsVisible) {
			return;
		}
		mButtonsVisible = false;
		hideKeyboard();
		getActionBar().hide();
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, mGallery.getHeight());
		anim.setDuration(400);
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				mGallery.setVisibility(View.INVISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				mGallery.setVisibility(View.INVISIBLE);
			}
		});
		mGallery.startAnimation(anim);
	}

	void showKeyboard() {
	}

	void hideKeyboard() {
		// Needs the search view's window token, so nothing happens before the options menu has
		// been created.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null && mSearchView != null) {
			imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;

		// Back first closes a playing video, then collapses an expanded search field.
		// isActionViewExpanded exists only from API 14 on, hence the version check. Anything else
		// goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (views.video.isPlaying()) {
				closeVideoView();
				return handled;
			}
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if (mSearchViewItem != null && mSearchViewItem.isActionViewExpanded()) {
					mSearchViewItem.collapseActionView();
					return handled;
				}
			}

		}
		handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	public MediaController getController() {
		return mController;
	}

	public void setController(MediaController controller) {
		this.mController = controller;
	}

	private MediaPlayer.OnCompletionListener onVideoCompletedListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			closeVideoView();
		}
	};

	private View.OnClickListener closeVideoViewListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			closeVideoView();
		}
	};

	private SearchView.OnCloseListener onSearchCloseListener = new SearchView.OnCloseListener() {

		@Override
		public boolean onClose() {
			SearchTaskResult.getInstance().clear();
			mDocView.resetupChildren();
			mSearchView.setQuery("", false);
			return true;
		}

	};

	private View.OnClickListener onIndexClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showDialog(DIALOG_SEARCH_INDEX);
		}

	};

	private View.OnClickListener onContentClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showDialog(DIALOG_CONTENT);
		}

	};

	private SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {

		@Override
		public boolean onQueryTextSubmit(String query) {
			search(query);
			return true;
		}

		@Override
		public boolean onQueryTextChange(String newText) {
			return false;
		}

	};

	private LoadBookmarkInterface bookmarkLoadCallback = new LoadBookmarkInterface() {

		@Override
		public void onBookmarksLoadingStarted() {
		}

		@Override
		public void onBookmarksLoadingError() {
		}

		@Override
		public void onBookmarksLoaded(List<Bookmark> result) {
			mBookmarkDialog.setData(result);
		}
	};

	private LoadChapterInterface chapterLoadCallback = new LoadChapterInterface() {

		@Override
		public void onChapterLoadingStarted() {
		}

		@Override
		public void onChapterLoadingError() {
		}

		@Override
		public void onChapterLoaded(ArrayList<Chapter> result) {
			MyLog.d(TAG, "contents loaded:" + result.size());
			if (result != null && result.size() > 0) {
				mChapterDialog.setData(result);
				setContentMenu();
			}
		}
	};

	private LoadIndexInterface searchIndexCallback = new LoadIndexInterface() {
		// Start and error keep the flag false. A null result leaves everything unchanged, while an
		// empty list hides the item.
		public void onIndexLoadingStarted() {
			mSearchIndexMenuVisible = false;
		};

		public void onIndexLoadingError() {
			mSearchIndexMenuVisible = false;
		};

		public void onIndexLoaded(ArrayList<IndexObject> result) {
			if (result != null) {
				mSearchIndexDialog.setData(result);
				mSearchIndexMenuVisible = (result.size() > 0);
				setSearchIndexMenu();
			}
		};
	};

	private LoadEditionConfigInterface editionConfigCallback = new LoadEditionConfigInterface() {

		@Override
		public void onEditionConfigLoadingStarted() {
		}

		@Override
		public void onEditionConfigLoadingError() {
			Toast.makeText(DetailActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
			finish();
		}

		@Override
		public void onEditionConfigLoaded(EditionConfig result) {
			mCurrentEdition.setConfig(result);
			mThumbHolder.init(mCurrentEdition);
			setupDocView();
			setNotesMenu();
			setActionbar(); // need config to set title

			loadLinkData();
			loadChapterData();
			loadBookmarkData();
			loadSearchIndexData();

			setScreenOrientation(); // need config for orientation
			initData();
			setNotes();
		}
	};

	private LoadLinksInterface linksLoadCallback = new LoadLinksInterface() {

		@Override
		public void onLinksLoadingStarted() {
		}

		@Override
		public void onLinksLoaded(HashMap<Integer, ArrayList<BaseLinkAction>> result) {
			mLinkList = result;
			setValues();
		}

		@Override
		public void onLinksLoadingError() {
			setValues();
		};
	};

	/**
	 * Hides the video and its frame and stops playback. Called on completion, from the close
	 * button and by back.
	 */
	private void closeVideoView() {
		views.video.setVisibility(View.GONE);
		views.flVideo.setVisibility(View.GONE);
		views.video.stopPlayback();
	}

	/**
	 * Does nothing before the PDF is open. It clears old hits and cancels any running search, then
	 * searches every page in the background. The progress dialog's maximum is the page count, and
	 * the progress is the 0-based page being searched.
	 */
	void search(String searchText) {
		hideKeyboard();
		if (mCore != null) {
			SearchTaskResult.getInstance().clear();
			killSearch();
			final ProgressDialogX progressDialog = new ProgressDialogX(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setTitle(R.string.search);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					killSearch();
				}
			});
			progressDialog.setMax(mCore.countPages());

			mSearchTask = new AsyncTask<Integer, Integer, SearchTaskResult>() {
				@Override
				protected SearchTaskResult doInBackground(Integer... params) {
					// A cancelled search stops and adds no more hits to the shared results.
					for (int i = 0; i < mCore.countPages() && !isCancelled(); i++) {
						publishProgress(i);
						RectF[] searchHits = mCore.searchPage(i, searchText);
						if (searchHits != null && searchHits.length > 0 && !isCancelled()) {
							SearchResult sr = new SearchResult(searchText, i, searchHits);
							SearchTaskResult.getInstance().addSearchResult(sr);
						}
					}
					return null;
				}

				@Override
				protected void onPostExecute(SearchTaskResult result) {
					// cancel() also fires the dialog's cancel listener, which runs killSearch and
					// clears mSearchTask. It also marks the dialog cancelled so the delayed show
					// is skipped.
					progressDialog.cancel();
					// Rebuilds the page views so they pick up the new search boxes. With no hits a
					// toast reports 0 occurrences instead of opening the results dialog.
					mDocView.resetupChildren();
					if (SearchTaskResult.getInstance().hasResults()) {
						hideKeyboard();
						showDialog(DIALOG_SEARCH);
					} else {
						Toast.makeText(DetailActivity.this, String.format(getString(R.string.cnt_occurences), 0), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				protected void onCancelled() {
					super.onCancelled();
					progressDialog.cancel();
				}

				@Override
				protected void onProgressUpdate(Integer... values) {
					super.onProgressUpdate(values);
					progressDialog.setProgress(values[0]);
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// delay to show dialog; otherwise it will be
					// displayed
					// anyway
					// only with slower devices noticeable
					new Handler().postDelayed(new Runnable() {
						public void run() {
							if (!progressDialog.isCancelled()) {
								progressDialog.show();
							}
						}
					}, 200);
				}
			};
			mSearchTask.execute(1);
		}
	}

	/**
	 * Records whether cancel() was called, so the delayed show in search can check it.
	 */
	class ProgressDialogX extends ProgressDialog {
		private boolean mCancelled = false;

		public ProgressDialogX(Context context) {
			super(context);
		}

		public boolean isCancelled() {
			return mCancelled;
		}

		@Override
		public void cancel() {
			mCancelled = true;
			super.cancel();
		}
	}

	void killSearch() {
		if (mSearchTask != null) {
			// Cancelling with interruption lets the task's loop stop, and onCancelled closes the
			// progress dialog.
			mSearchTask.cancel(true);
			mSearchTask = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The core exists only after setValues succeeded. Any sound still playing is stopped.
		if (mCore != null) {
			mCore.onDestroy();
		}
		MediaPlayerHelper.getInstance().stopSound();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mDocView != null) {
			// Saves the 0-based view index, the notes flag and the current note, which onCreate
			// reads back under the same keys.
			outState.putInt("page", mDocView.getDisplayedViewIndex());
		}
		outState.putBoolean("showNotes", ReaderView.mShowNotes);
		outState.putParcelable("currentNote", mCurrentNote);
	}

	public File saveSharedAreaBitmap() throws IOException {
		// Crops the reader's drawing cache at the share area's left and top with its width and
		// height. The area (100, 200)-(400, 500) gives a 300 × 300 bitmap starting at (100, 200).
		Bitmap bm = Bitmap.createBitmap(mDocView.getDrawingCache(false), (int) mShareArea.left, (int) mShareArea.top, (int) (mShareArea.right - mShareArea.left),
				(int) (mShareArea.bottom - mShareArea.top));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Compressed to JPEG at quality 100 in memory first, then written in one go.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

		// The file name is fixed, so each share overwrites the previous image in the public
		// Downloads folder. FileOutputStream truncates an existing file.
		File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "kioskshare.jpeg");
		f.createNewFile();
		// write the bytes in file
		FileOutputStream fo = new FileOutputStream(f);
		fo.write(bytes.toByteArray());
		fo.flush();
		fo.close();
		return f;
	}

	private void openShareIntentChooser(File shareFile) {
		// Starts ACTION_SEND directly with a JPEG type, subject, body text and the file's URI,
		// without wrapping it in a chooser intent.
		Intent picMessageIntent = new Intent(android.content.Intent.ACTION_SEND);
		picMessageIntent.setType("image/jpeg");
		picMessageIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.sharing_subject));
		picMessageIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.sharing_body));
		picMessageIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
		startActivity(picMessageIntent);
	}
}
