/*
 * Shows search hits from the SearchTaskResult singleton in a cancelable list dialog that animates
 * its main layout in and out. The constructor inflates the layout and calls prepare, which wires
 * the adapter, the click listener and both animations; setData then copies the current results
 * into the adapter. Cancelling by back key or outside touch goes through the overridden cancel,
 * which plays the out-animation and closes the dialog only when it ends. Picking a row hands its
 * page number to the registered PageSelectInterface and dismisses at once.
 */
package net.meldelio.library.gui.detail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;

import net.meldelio.library.R;
import net.meldelio.library.classes.ThumbHolder;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.SearchResult;
import net.meldelio.library.entities.SearchTaskResult;
import net.meldelio.library.gui.detail.adapter.SearchResultAdapter;
import net.meldelio.library.gui.detail.interfaces.PageSelectInterface;

public class SearchResultDialog extends Dialog implements DialogInterface.OnCancelListener, AdapterView.OnItemClickListener{

	protected static final String TAG = SearchResultDialog.class.getName();
	private Animation anim_in;
	private Animation anim_out;
	private LinearLayout llDialogMain;
	private View v;
	private Edition mCurrentEdition;
	private Activity mActivity;
	private SearchResultAdapter mAdapter;
	private ListView list;
	private PageSelectInterface mOnPageSelectedListener;
	private int mCurrentPage;

	public SearchResultDialog(Activity context, Edition currentEdition, ThumbHolder thumbHolder) {
		super(context, R.style.CUSTOM_DIALOG);
		this.mActivity = context;
		this.mCurrentEdition = currentEdition;
		// Inflated with no parent; prepare looks up llDialogMain and searchList inside this view,
		// so it has to run after this.
		v = View.inflate(context, R.layout.dialog_search_result, null);
		this.setCancelable(true);
		this.setTitle(context.getString(R.string.search).toUpperCase());
		setContentView(v);
		// thumbHolder is only handed on to the adapter.
		prepare(thumbHolder);
	}
	
	public void prepare(ThumbHolder thumbHolder){
		llDialogMain = (LinearLayout) v.findViewById(R.id.llDialogMain);
		list = (ListView) v.findViewById(R.id.searchList);
		anim_in = AnimationUtils.loadAnimation(this.mActivity, R.anim.overview_in);
		anim_out = AnimationUtils.loadAnimation(this.mActivity, R.anim.overview_out);
		mAdapter = new SearchResultAdapter(mActivity, thumbHolder);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
		
		super.setOnCancelListener(this);
		
		this.setCanceledOnTouchOutside(true);

		// the dialog is only really cancelled once the out-animation has finished
		anim_out.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				close();
			}
		});
	}
	
	@Override
	public void show() {
		super.show();
		// The in-animation runs on every show, after the window itself is shown.
		llDialogMain.startAnimation(anim_in);
	}

	public void setData(){
		ArrayList<SearchResult> searchList = new ArrayList<SearchResult>();
		// Only the map's values are copied, in the map's iteration order; the keys are dropped.
		Iterator<SearchResult> resultIterator = SearchTaskResult.getInstance().getResults().values().iterator();
		while(resultIterator.hasNext()){
			searchList.add(resultIterator.next());
		}
		MyLog.d(TAG, "set data: " + SearchTaskResult.getInstance().getResults().size());
		// Replaces the adapter contents; the position in onItemClick indexes this list.
		mAdapter.setData(searchList);
	}
	
	@Override
	public void cancel() {
		// Does not close anything yet; close runs from the out-animation's end listener set in
		// prepare.
		llDialogMain.startAnimation(anim_out);
	}

	private void close() {
		// super.cancel bypasses this class's cancel override, so the out-animation is not started
		// again and no loop arises.
		super.cancel();
		this.dismiss();
	}

	public void onCancel(DialogInterface dialog) {}

	public void setOnPageSelectedListener(PageSelectInterface pageSelected) {
		mOnPageSelectedListener = pageSelected;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int page = mAdapter.getItem(position).getPageNumber();
		// With no listener set, a click does nothing and the dialog stays open.
		if(mOnPageSelectedListener != null){
			mOnPageSelectedListener.onEditionPageSelected(page);
			// dismiss skips cancel, so no out-animation plays on selection.
			dismiss();
		}
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}

	public void setCurrentPage(int currentPage) {
		mCurrentPage = currentPage;
	}

}
