/*
 * Jumps the ReaderView to the page named in the link value, which counts from one while the view
 * index counts from zero. When the target is the current page or a neighbour, the index is set
 * again half a second later on the UI thread. setReaderView has to be called before execute,
 * otherwise only an error is logged.
 */
package net.meldelio.library.gui.detail.links;

import com.artifex.mupdf.ReaderView;

import net.meldelio.library.R;
import net.meldelio.library.classes.util.MyLog;

public class InlineLinkAction extends BaseLinkAction{
	
	private static final String TAG = InlineLinkAction.class.getName();
	private ReaderView mParent;

	public InlineLinkAction() {
		mResID = R.drawable.inline;
	}

	@Override
	public void execute() {
		if(mParent != null){						
			int curPage = mParent.getDisplayedViewIndex();
			// A link value of "5" gives view index 4.
			final int pageValue = Integer.parseInt(mLink.getValue()) - 1;
			MyLog.d(TAG, "do inline link: " + pageValue);
			mParent.setDisplayedViewIndex(pageValue);
			
			// for neighbouring pages the page is set again after a short delay
			if(Math.abs((curPage - pageValue)) <= 1){
				new Thread(){

					public void run() {
						try {
							sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
				        // Android views may only be touched on the UI thread, so the worker thread
				        // posts the change back through the activity.
				        mContext.runOnUiThread(new Runnable() {
	                        public void run() {
	                    		mParent.setDisplayedViewIndex(pageValue);
	                        }
	                    });
						
					}
				}.start();
			}
		}else{
			MyLog.e(TAG, "no parent view set!!");
		}
		
	}

	public void setReaderView(ReaderView view) {
		mParent = view;
	}

}
