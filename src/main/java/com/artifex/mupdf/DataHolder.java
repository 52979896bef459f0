/*
 * Keeps one process-wide holder of four maps keyed by integers, created lazily by getInstance and
 * shared by every caller. The getters hand out the live maps, so callers read and change the
 * shared state directly, while the setters swap in a whole new map. Notes are grouped per page
 * through addNote.
 */
package com.artifex.mupdf;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;

import net.meldelio.library.Notes;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.gui.detail.links.BaseLinkAction;

public class DataHolder {
	private static final String TAG = DataHolder.class.getName();
	/**
	 * Stays null until the first getInstance call builds the single holder.
	 */
	private static DataHolder instance = null;
	private HashMap<Integer, ArrayList<Rect>> mClickCoordRects;
	private HashMap<Integer, ArrayList<BaseLinkAction>> mActionLinks;
	private HashMap<Integer, ArrayList<Notes>> mNotes;
	private HashMap<Integer, ArrayList<Rect>> mNotesClickCoordRects;

	private DataHolder() {
		MyLog.d(TAG, "getInstance");
		mClickCoordRects = new HashMap<Integer, ArrayList<Rect>>();
		mActionLinks = new HashMap<Integer, ArrayList<BaseLinkAction>>();
		mNotes = new HashMap<Integer, ArrayList<Notes>>();
		mNotesClickCoordRects = new HashMap<Integer, ArrayList<Rect>>();
	}

	/**
	 * Creates the holder on first use; because the constructor is private, every later call
	 * returns that same object.
	 */
	public static DataHolder getInstance() {
		if (instance == null) {
			instance = new DataHolder();
		}
		return instance;
	}
	
	
	public HashMap<Integer, ArrayList<Rect>> getClickCoordRects() {
		return mClickCoordRects;
	}

	/**
	 * Replaces the map reference; maps fetched earlier through the getter keep pointing at the old
	 * one.
	 */
	public void setClickCoordRects(
			HashMap<Integer, ArrayList<Rect>> clickCoordRects) {
		this.mClickCoordRects = clickCoordRects;
	}

	public HashMap<Integer, ArrayList<BaseLinkAction>> getActionLinks() {
		return mActionLinks;
	}

	public void setActionLinks(
			HashMap<Integer, ArrayList<BaseLinkAction>> actionLinks) {
		this.mActionLinks = actionLinks;
	}

	public HashMap<Integer, ArrayList<Notes>> getNotes() {
		return mNotes;
	}
	
	public void setNotes(HashMap<Integer, ArrayList<Notes>> notes) {
		mNotes = notes;
	}
	
	/**
	 * Appends a note to the list for its page, creating and storing an empty list the first time
	 * that page is seen; for example, the first note for page 3 makes a one-element list under key
	 * 3.
	 */
	public void addNote(int page, Notes note) {
		ArrayList<Notes> list = getInstance().getNotes().get(page);
        if (list == null)  {
            list = new ArrayList<Notes>();
            getInstance().getNotes().put(page, list);
        }
        list.add(note);
	}

	public HashMap<Integer, ArrayList<Rect>> getNotesClickCoordRects() {
		return mNotesClickCoordRects;
	}

	public void setNotesClickCoordRects(HashMap<Integer, ArrayList<Rect>> notesClickCoordRects) {
		this.mNotesClickCoordRects = notesClickCoordRects;
	}


}
