/*
 * Opens a chooser to send an HTML mail addressed to the link value, with an empty chooser title.
 */
package net.meldelio.library.gui.detail.links;

import android.content.Intent;

import net.meldelio.library.R;

public class MailLinkAction extends BaseLinkAction {

	private static final String TAG = MailLinkAction.class.getName();

	public MailLinkAction() {
		mResID = R.drawable.mail;
	}

	@Override
	public void execute() {
		Intent mail = new Intent(Intent.ACTION_SEND);
		mail.setType("text/html");
		// EXTRA_EMAIL takes an array of recipients, so the single address is wrapped in one.
		mail.putExtra(Intent.EXTRA_EMAIL, new String[] { mLink.getValue() });
		mContext.startActivity(Intent.createChooser(mail, ""));
	}

}
