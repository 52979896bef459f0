/*
 * Edits or deletes a single note. setCurrentNote must be called before the buttons are used,
 * because the shared click handler works on mCurrentNote. Save writes the edited text back with
 * NotesDao.update. Delete removes the note both from the DAO and from the DataHolder notes entry
 * for its page. Both buttons close the dialog at once without the exit animation, which only
 * back-key and outside-touch cancels play.
 */
package net.meldelio.library.gui.detail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.artifex.mupdf.DataHolder;

import net.meldelio.library.Notes;
import net.meldelio.library.NotesDao;
import net.meldelio.library.R;
import net.meldelio.library.gui.MyApplication;

public class NoteDialog extends Dialog implements DialogInterface.OnCancelListener {
    private Animation    anim_in, anim_out;
    private LinearLayout llDialogMain;
    private EditText etNotesText;
    private Button btSave;
    private Button btDelete;

    private Activity mActivity;

    private Notes mCurrentNote;

    /**
     * One listener serves both buttons, choosing the action by the clicked view's ID. Any other ID
     * does nothing.
     */
    private View.OnClickListener noteActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NotesDao dao = ((MyApplication)mActivity.getApplication()).getDaoSession().getNotesDao();
            if (v.getId() == R.id.btSave) {
                mCurrentNote.setText(etNotesText.getText().toString());
                dao.update(mCurrentNote);
                close();
            } else if (v.getId() == R.id.btDelete) {
                dao.delete(mCurrentNote);

                // Removes the note from the in-memory notes held for its page as well, so that
                // cached entry no longer contains it after the database delete.
                DataHolder.getInstance().getNotes().get(mCurrentNote.getPage()).remove(mCurrentNote);
                close();
            }
        }
    };

    /**
     * It's a view.
     */
    private View v;

    /**
     * The later setTitle(R.string.note) replaces the title set first, so the note title is the one
     * shown.
     */
    public NoteDialog(Activity context) {
        super(context);
        mActivity = context;
        v = View.inflate(context, R.layout.dialog_note, null);
        setCancelable(true);
        setTitle(context.getString(R.string.toolbar_contentsbutton).toUpperCase());
        setContentView(v);

        setTitle(R.string.note);
        prepare();
    }

    public void prepare() {
        llDialogMain = (LinearLayout) v.findViewById(R.id.llDialogMain);
        etNotesText = (EditText) v.findViewById(R.id.etNotesText);
        btSave = (Button)v.findViewById(R.id.btSave);
        btDelete = (Button)v.findViewById(R.id.btDelete);

        btSave.setOnClickListener(noteActionListener);
        btDelete.setOnClickListener(noteActionListener);


        anim_in = AnimationUtils.loadAnimation(mActivity, R.anim.overview_in);
        anim_out = AnimationUtils.loadAnimation(mActivity, R.anim.overview_out);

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

    @Override
    public void cancel() {
        llDialogMain.startAnimation(anim_out);
    }

    /**
     * Calling super.cancel() bypasses the overridden cancel(), so a button press closes without
     * animating.
     */
    private void close(){
        super.cancel();
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {}

    public Notes getCurrentNote() {
        return mCurrentNote;
    }

    /**
     * Fills the text box with the note's text and puts the cursor at its end. The note must not be
     * null, since its text is read here.
     */
    public void setCurrentNote(Notes currentNote) {
        mCurrentNote = currentNote;
        etNotesText.setText(mCurrentNote.getText());
        etNotesText.setSelection(etNotesText.getText().length());
    }
}
