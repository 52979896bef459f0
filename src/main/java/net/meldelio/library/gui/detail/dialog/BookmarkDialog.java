/*
 * Lists the bookmarks of one edition and lets the user add a bookmark for the current page. A
 * ViewFlipper switches between its first child and a second child that holds the title entry.
 * Saving inserts the bookmark through the application's DAO session in a background AsyncTask. The
 * bookmark is appended to the adapter once the insert returns. Tapping a bookmark passes its page
 * minus one to the PageSelectInterface listener and dismisses the dialog. Cancelling plays an exit
 * animation and closes only when that animation ends.
 */
package net.meldelio.library.gui.detail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.List;

import net.meldelio.library.Bookmark;
import net.meldelio.library.BookmarkDao;
import net.meldelio.library.R;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.gui.MyApplication;
import net.meldelio.library.gui.detail.adapter.BookmarkAdapter;
import net.meldelio.library.gui.detail.interfaces.PageSelectInterface;

public class BookmarkDialog extends Dialog implements DialogInterface.OnCancelListener, AdapterView.OnItemClickListener {
    protected static final String TAG = BookmarkDialog.class.getName();
    private PageSelectInterface mOnPageSelectedListener;
    private ListView             list;
    private LinearLayout         llDialogMain;
    private Animation    anim_in, anim_out;
    private BookmarkAdapter mAdapter;
    /**
     * This is the page used for a new bookmark and its default title. It stays 0 until
     * setCurrentPage is called, and saving accepts only values above 0.
     */
    private int mCurrentPage;

    private Activity mActivity;

    private ViewFlipper flipper;
    private Button btNewBookmark;
    private Button btSaveBookmark;
    private EditText etBookmarkTitle;
    private Edition mCurrentEdition;

    private View.OnClickListener onNewBookmarkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shows the flipper's second child. Both SaveBookmarkTask and close() switch back to
            // child 0.
            flipper.setDisplayedChild(1);
        }
    };

    private View.OnClickListener onSaveBookmarkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A page of 0 or less, which is the default before setCurrentPage, is rejected with a
            // toast. Nothing is stored and the flipper stays on the entry form.
            if (mCurrentPage > 0) {
                // The task takes this field when it is created, so the same object is inserted and
                // then added to the list, even when save is tapped again meanwhile.
                mBookmarkToStore = new Bookmark();
                mBookmarkToStore.setPage(mCurrentPage);
                mBookmarkToStore.setEditionID(mCurrentEdition.getID());
                // The title is taken as typed, so it may be empty or an edited version of the
                // default text.
                mBookmarkToStore.setTitle(etBookmarkTitle.getText().toString());
                new SaveBookmarkTask().execute();
            } else {
                Toast.makeText(mActivity, "no page provided - bookmark not saved", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * It's a view.
     */
    private View v;
    /**
     * Hands the bookmark from the save click listener to SaveBookmarkTask. It is read only when a
     * task is constructed.
     */
    private Bookmark mBookmarkToStore;

    /**
     * The constructor inflates the layout and runs prepare(). That way every view field is set
     * before any public method such as setCurrentPage or setData is called.
     */
    public BookmarkDialog(Activity context, Edition currentEdition) {
        super(context, R.style.CUSTOM_DIALOG);
        mActivity = context;
        mCurrentEdition = currentEdition;
        v = View.inflate(context, R.layout.dialog_bookmarks, null);
        setCancelable(true);
        setTitle(context.getString(R.string.bookmarks).toUpperCase());
        setContentView(v);
        prepare();
    }

    public void prepare() {
        llDialogMain = (LinearLayout) v.findViewById(R.id.llDialogMain);
        list = (ListView)v.findViewById(R.id.bookmarkList);
        btNewBookmark = (Button) v.findViewById(R.id.btNewBookmark);
        btSaveBookmark = (Button) v.findViewById(R.id.btSaveBookmark);
        flipper = (ViewFlipper) v.findViewById(R.id.flipper);
        etBookmarkTitle = (EditText) v.findViewById(R.id.etNewBookmark);

        btNewBookmark.setOnClickListener(onNewBookmarkClickListener);
        btSaveBookmark.setOnClickListener(onSaveBookmarkClickListener);

        anim_in = AnimationUtils.loadAnimation(mActivity, R.anim.overview_in);
        anim_out = AnimationUtils.loadAnimation(mActivity, R.anim.overview_out);

        mAdapter = new BookmarkAdapter(mActivity);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        // The registered cancel listener is this dialog's empty onCancel, so cancelling adds no
        // extra work.
        super.setOnCancelListener(this);
        setCanceledOnTouchOutside(true);

        // The end of anim_out is the only route to close(). The overridden cancel() merely starts
        // the animation.
        anim_out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                close();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        llDialogMain.startAnimation(anim_in);
    }

    public void setData(List<Bookmark> data) {
        mAdapter.setData(data);
    }

    /**
     * Dialog routes the back key and, since setCanceledOnTouchOutside is on, outside touches
     * through cancel(). Those now start the exit animation instead of closing at once.
     */
    @Override
    public void cancel() {
        llDialogMain.startAnimation(anim_out);
    }

    /**
     * super.cancel() skips the override above, so the exit animation is not started again.
     * Resetting the flipper makes the next show() open on the list.
     */
    private void close(){
        super.cancel();
        dismiss();
        flipper.setDisplayedChild(0);
    }

    @Override
    public void onCancel(DialogInterface dialog) {}

    public void setOnPageSelectedListener(PageSelectInterface pageSelected) {
        mOnPageSelectedListener = pageSelected;
    }

    /**
     * Stored pages are one-based, so a bookmark on page 5 selects view index 4. With no listener
     * set, the tap does nothing and the dialog stays open.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int page = mAdapter.getItem(position).getPage();
        if (mOnPageSelectedListener != null) {
            mOnPageSelectedListener.onEditionPageSelected(page - 1);
            dismiss();
        }
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Every "%i" in the default text is replaced by the number; for page 12, "%i" becomes "12".
     * The cursor is then moved to the end of the title. This must run before save, or the page
     * check rejects the bookmark.
     */
    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
        String title = mActivity.getString(R.string.bookmark_default_text);
        title = title.replace("%i", "" + mCurrentPage);

        etBookmarkTitle.setText(title);
        etBookmarkTitle.setSelection(etBookmarkTitle.length());
    }

    private class SaveBookmarkTask extends AsyncTask<Void, Void, Long> {
        /**
         * The field initializer runs when the task is created on the UI thread. It fixes which
         * bookmark this task inserts and later adds to the list.
         */
        private final Bookmark mBookmark = mBookmarkToStore;

        @Override
        protected Long doInBackground(Void... params) {
            MyLog.d(TAG, " save bookmark");
            BookmarkDao dao = ((MyApplication)mActivity.getApplication()).getDaoSession().getBookmarkDao();
            return dao.insert(mBookmark);
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);
            // A result of -1 or lower shows an error toast; any other row ID appends the bookmark
            // to the adapter. Both cases return the flipper to the list.
            if (result > -1) {
                mAdapter.addItem(mBookmark);
            } else {
                Toast.makeText(mActivity, R.string.error, Toast.LENGTH_SHORT).show();
            }

            flipper.setDisplayedChild(0);
        }
    }
}
