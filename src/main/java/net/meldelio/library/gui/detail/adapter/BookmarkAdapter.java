/*
 * Lists bookmarks by title and page, each row with a delete icon. setData replaces the whole list
 * and addItem appends one item; both refresh the view. Delete takes two steps: the bookmark is
 * removed through the application's DAO session on a background thread, and only afterwards is it
 * dropped from the in-memory list on the UI thread, so the row disappears only after the database
 * delete has run.
 */
package net.meldelio.library.gui.detail.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.meldelio.library.Bookmark;
import net.meldelio.library.BookmarkDao;
import net.meldelio.library.R;
import net.meldelio.library.gui.MyApplication;

public class BookmarkAdapter extends BaseAdapter {

    private static final String TAG = BookmarkAdapter.class.getName();
    private Activity mActivity;

    private ArrayList<Bookmark> dataset;

    public BookmarkAdapter(Activity activity) {
        this.mActivity = activity;
        this.dataset = new ArrayList<Bookmark>();
    }

    /**
     * The items are copied into the adapter's own list, so the caller's list is not kept.
     */
    public void setData(List<Bookmark> data) {
        dataset.clear();
        dataset.addAll(data);
        notifyDataSetChanged();
    }

    public void addItem(Bookmark item) {
        dataset.add(item);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is never reused.
        View v = View.inflate(mActivity, R.layout.adapter_bookmark, null);

        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        TextView tvPage = (TextView) v.findViewById(R.id.tvPage);
        ImageView ivDelete = (ImageView) v.findViewById(R.id.deleteBookmark);

        Bookmark bookmark = getItem(position);
        tvTitle.setText(bookmark.getTitle());
        tvPage.setVisibility(View.VISIBLE);
        tvPage.setText("" + bookmark.getPage());

        // One shared listener serves every row, so the row's bookmark travels in the icon's tag.
        ivDelete.setOnClickListener(onDeleteClickListener);
        ivDelete.setTag(bookmark);

        return v;
    }

    private View.OnClickListener onDeleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Bookmark bm = (Bookmark) v.getTag();
            new DeleteBookmarkTask().execute(bm);
        }
    };

    /**
     * del is set in doInBackground and read in onPostExecute. AsyncTask runs these in that order,
     * so the UI-thread removal sees the deleted bookmark. remove drops the first element equal to
     * it.
     */
    private class DeleteBookmarkTask extends AsyncTask<Bookmark, Void, Void> {

        private Bookmark del;

        @Override
        protected Void doInBackground(Bookmark... params) {
            del = params[0];
            BookmarkDao d = ((MyApplication) mActivity.getApplication())
                    .getDaoSession().getBookmarkDao();
            d.delete(del);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dataset.remove(del);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return dataset.size();
    }

    @Override
    public Bookmark getItem(int position) {
        return dataset.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

}
