/*
 * Shows an edition's chapters as an expandable list and turns a tap on a child entry into a page
 * selection. setData loads the adapter and expands every group. Group clicks and collapse events
 * both expand the group again. A child tap passes its page minus one to the PageSelectInterface
 * listener and dismisses the dialog. Cancelling runs an exit animation and closes when it ends.
 */
package net.meldelio.library.gui.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.meldelio.library.R;
import net.meldelio.library.entities.Chapter;
import net.meldelio.library.gui.detail.adapter.ChapterAdapter;
import net.meldelio.library.gui.detail.interfaces.PageSelectInterface;

public class ChapterDialog extends Dialog implements DialogInterface.OnCancelListener,
    ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupCollapseListener {
    private PageSelectInterface mOnPageSelectedListener;
    private ExpandableListView list;
    private LinearLayout         llDialogMain;
    private Animation    anim_in, anim_out;
    private ChapterAdapter mAdapter;
    private Context context;

    /**
     * It's a view.
     */
    private View v;

    /**
     * prepare() runs here, so the list, adapter and animations exist before setData or show is
     * called.
     */
    public ChapterDialog(Context context) {
        super(context, R.style.CUSTOM_DIALOG);
        this.context = context;
        v = View.inflate(context, R.layout.dialog_content, null);
        setCancelable(true);
        setTitle(context.getString(R.string.toolbar_contentsbutton).toUpperCase());
        setContentView(v);
        prepare();
    }

    public void prepare() {
        llDialogMain = (LinearLayout) v.findViewById(R.id.llDialogMain);
        list = (ExpandableListView)v.findViewById(R.id.chapterList);

        anim_in = AnimationUtils.loadAnimation(context, R.anim.overview_in);
        anim_out = AnimationUtils.loadAnimation(context, R.anim.overview_out);

        mAdapter = new ChapterAdapter(context);
        list.setAdapter(mAdapter);
        // Group clicks and collapses both end in overrideGroupCollapse, which re-expands the
        // group.
        list.setOnGroupClickListener(this);
        list.setOnGroupCollapseListener(this);
        list.setOnChildClickListener(childClickListener);
        super.setOnCancelListener(this);
        setCanceledOnTouchOutside(true);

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

    /**
     * New data arrives with its groups collapsed, so expandAll follows every call. With no groups,
     * the loop runs zero times.
     */
    public void setData(ArrayList<Chapter> data) {
        mAdapter.setData(data);
        expandAll();
    }

    private void expandAll(){
        final int cnt = mAdapter.getGroupCount();
        for ( int i = 0; i < cnt; i++ ) {
            list.expandGroup(i);
        }
    }

    @Override
    public void cancel() {
        llDialogMain.startAnimation(anim_out);
    }

    /**
     * super.cancel() avoids re-entering the overridden cancel(), which would restart the exit
     * animation.
     */
    private void close(){
        super.cancel();
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {}

    @Override
    public void onGroupCollapse(int groupPosition) {
        overrideGroupCollapse(groupPosition);
    }

    /**
     * Returning false lets the list handle the click itself. For an expanded group that collapses
     * it, and onGroupCollapse then expands it again.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        overrideGroupCollapse(groupPosition);
        return false;
    }

    // Groups are kept expanded at all times
    private void overrideGroupCollapse(int position){
        list.expandGroup(position);
    }

    public void setOnPageSelectedListener(PageSelectInterface pageSelected) {
        mOnPageSelectedListener = pageSelected;
    }

    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {
            // A child whose page is 1 selects view index 0. Returning false leaves the click
            // unconsumed, whether or not a listener handled it.
            int page = mAdapter.getChild(groupPosition, childPosition).getPage();
            if (mOnPageSelectedListener != null) {
                mOnPageSelectedListener.onEditionPageSelected(page - 1);
                dismiss();
            }
            return false;
        }
    };

    /**
     * This counts chapter groups only, not their child entries.
     */
    public int getCount() {
        return mAdapter.getGroupCount();
    }
}
