/*
 * Looks up the archive screen's main layout, grid and empty-state text once and keeps them in
 * public fields, so the activity can use them without repeated lookups.
 */
package net.meldelio.library.gui.archive.views;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.meldelio.library.R;
import net.meldelio.library.gui.archive.ArchiveActivity;

public class ArchiveActivityViews {

	public ArchiveActivity activity;
	public LinearLayout llMain;
	public GridView grid;
	public TextView tvEmpty;
	
	/**
	 * Build this only after the activity has called setContentView, because otherwise the lookups
	 * in initViewComponents find nothing and the fields stay null.
	 */
	public ArchiveActivityViews(ArchiveActivity activity){
		this.activity = activity;
		
		initViewComponents();
	}
	
	public void initViewComponents(){
		this.llMain = (LinearLayout) activity.findViewById(R.id.llMain);
		this.grid = (GridView) activity.findViewById(R.id.grid);
		this.tvEmpty = (TextView) activity.findViewById(R.id.tvEmpty);
	}
	
}
