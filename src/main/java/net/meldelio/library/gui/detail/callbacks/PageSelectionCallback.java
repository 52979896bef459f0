/*
 * Moves the page reader to a requested zero-based page index. Requests come either through
 * PageSelectInterface or from taps on the Gallery of thumbnails. Only the first path also moves
 * the gallery's selection; a gallery tap leaves the gallery as it is.
 */
package net.meldelio.library.gui.detail.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.artifex.mupdf.ReaderView;

import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.gui.detail.interfaces.PageSelectInterface;

public class PageSelectionCallback implements PageSelectInterface, AdapterView.OnItemClickListener {

    private static final String TAG = PageSelectionCallback.class.getName();

    private Gallery mGallery;
    private ReaderView mDocView;


    public PageSelectionCallback(ReaderView docView, Gallery gallery) {
        mDocView = docView;
        mGallery = gallery;
    }


    @Override
    public void onEditionPageSelected(int page) {
        selectPage(page, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        selectPage(position, false);
    }

    /**
     * The page is compared with getDisplayedViewIndex, so it is a zero-based view index. A request
     * for the page already shown does nothing: it is not logged, and neither view is touched.
     */
    private void selectPage(int page, boolean doGalleryUpdate) {
        if (mDocView.getDisplayedViewIndex() != page) {
            MyLog.d(TAG, "show page: " + page);
            if (doGalleryUpdate) {
                mGallery.setSelection(page, true);
            }
            mDocView.setDisplayedViewIndex(page);
        }
    }
}
