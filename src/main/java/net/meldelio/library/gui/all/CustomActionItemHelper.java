/*
 * Adds an always-shown menu item whose action view is the custom_actionitem layout, and wires the
 * TintColorButton inside it with an icon and an optional click listener.
 */
package net.meldelio.library.gui.all;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import net.meldelio.library.R;

public class CustomActionItemHelper {

	public static MenuItem addCustomActionItem(Menu menu, int itemId, int order, int iconResID, String text, View.OnClickListener clickListener) {
		// The title is set after the item is added, and the returned item lets callers later hide
		// or retitle it.
		MenuItem menuItem = menu.add(0, itemId, order, "").setActionView(R.layout.custom_actionitem).setTitle(text);
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		TintColorButton btnActionView = (TintColorButton) menuItem.getActionView().findViewById(R.id.tvCustomActionItem);

		// Passing null keeps the button's own empty onClick listener.
		if (clickListener != null) {
			btnActionView.setOnClickListener(clickListener);
		}
		btnActionView.setImageResource(iconResID);
		return menuItem;
	}
}
