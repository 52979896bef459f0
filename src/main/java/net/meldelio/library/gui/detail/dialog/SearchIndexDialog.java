/*
 * Shows an index that can be searched, placed at the window's top right. Every change to the
 * search box filters the full index (mData) by case-insensitive substring match on titles and
 * gives the result to the adapter. Tapping a result passes its page minus one to the listener but,
 * unlike the other dialogs, leaves this one open. Cancelling plays the toolbox exit animation and
 * closes when it ends.
 */
package net.meldelio.library.gui.detail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

import net.meldelio.library.R;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.detail.IndexObject;
import net.meldelio.library.gui.detail.adapter.SearchIndexAdapter;
import net.meldelio.library.gui.detail.interfaces.PageSelectInterface;

public class SearchIndexDialog extends Dialog implements DialogInterface.OnCancelListener, AdapterView.OnItemClickListener {
    protected static final String TAG = SearchIndexDialog.class.getName();
    private PageSelectInterface mOnPageSelectedListener;
    private ListView             list;
    private LinearLayout         llDialogMain;
    private Animation    anim_in, anim_out;
    private SearchIndexAdapter mAdapter;
    /**
     * Only set and read back through setCurrentPage and getCurrentPage; filtering and selection
     * here do not use it.
     */
    private int mCurrentPage;
    /**
     * The unfiltered index. setFilter never changes it and builds a new list each time.
     */
    private ArrayList<IndexObject> mData;
    private EditText mSearchBox;

    private Activity mActivity;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This fires after each edit, so the list is re-filtered on every keystroke.
            setFilter(s.toString());
        }
    };

    /**
     * It's a view.
     */
    private View v;
    private Edition mCurrentEdition;

    public SearchIndexDialog(Activity context, Edition currentEdition) {
        super(context, R.style.CUSTOM_DIALOG);
        mActivity = context;
        mCurrentEdition = currentEdition;
        // Gravity is set on the window before the content is inflated, anchoring the dialog to the
        // top right.
        getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        v = View.inflate(context, R.layout.dialog_search_index, null);
        setCancelable(true);
        setTitle(context.getString(R.string.index).toUpperCase());
        setContentView(v);
        prepare();
    }

    public void prepare() {
        llDialogMain = (LinearLayout) v.findViewById(R.id.llDialogMain);
        list = (ListView)v.findViewById(R.id.searchList);
        mSearchBox = (EditText)v.findViewById(R.id.etSearchbox);

        anim_in = AnimationUtils.loadAnimation(mActivity, R.anim.toolbox_in);
        anim_out = AnimationUtils.loadAnimation(mActivity, R.anim.toolbox_out);

        mAdapter = new SearchIndexAdapter(mActivity);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        super.setOnCancelListener(this);
        setCanceledOnTouchOutside(true);

        mSearchBox.addTextChangedListener(textWatcher);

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

    /**
     * Both sides are lower-cased with the German locale, so case rules do not depend on the device
     * setting. For example, the filter "AB" keeps "Abend" and "Tabelle" but drops "Brief". When no
     * data has been set, the adapter gets an empty list.
     */
    private void setFilter(String filter) {
        ArrayList<IndexObject> result = new ArrayList<IndexObject>();

        if (mData != null) {
            for (IndexObject entry : mData) {
                if (entry.getTitle().toLowerCase(Locale.GERMANY).contains(filter.toLowerCase(Locale.GERMANY)))
                    result.add(entry);
            }
        }

        mAdapter.setData(result);
    }

    @Override
    public void show() {
        super.show();
        llDialogMain.startAnimation(anim_in);
    }

    public void setData(ArrayList<IndexObject> data) {
        // Only the reference is kept, so later changes to the caller's list show up at the next
        // filter.
        mData = data;

        // An empty search box shows every entry.
        setFilter(mSearchBox.getText().toString());
    }

    @Override
    public void cancel() {
        llDialogMain.startAnimation(anim_out);
    }

    private void close(){
        super.cancel();
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {}

    public void setOnPageSelectedListener(PageSelectInterface pageSelected) {
        mOnPageSelectedListener = pageSelected;
    }

    /**
     * Stored pages are one-based, so an entry on page 3 selects view index 2. The dialog stays
     * open for further picks.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int page = mAdapter.getItem(position).getPage();
        if (mOnPageSelectedListener != null) {
            mOnPageSelectedListener.onEditionPageSelected(page - 1);
        }
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;

    }
}
