/*
 * Parses a semicolon-separated contact from the link value and opens the system contact insert
 * screen prefilled with it, or shows an error toast if the value has too few fields. parseValue
 * stores the fields in instance state and getIntent reads them, so parsing has to succeed first.
 */
package net.meldelio.library.gui.detail.links;

import android.content.Intent;
import android.widget.Toast;

import net.meldelio.library.R;
import net.meldelio.library.classes.util.MyLog;

public class ContactLinkAction extends BaseLinkAction {

	private static final String TAG = ContactLinkAction.class.getName();
	private String mFirstname;
	private String mLastname;
	private String mEmail;
	private String mPhone;
	private String mFirm;

	public ContactLinkAction() {
		mResID = R.drawable.contact;
	}

	@Override
	public void execute() {
		MyLog.d(TAG, "try to add a contact: " + mLink.getValue());
		boolean parsingOK = parseValue();
		if(parsingOK){
			Intent intent = getIntent();
			mContext.startActivity(intent);			
		}else{
			Toast.makeText(mContext, R.string.error_contact_parsing, Toast.LENGTH_SHORT).show();
		}
	}

	private Intent getIntent() {
		Intent intent = new Intent("android.intent.action.INSERT");
		intent.setType("vnd.android.cursor.dir/contact");
		// First and last name are joined with one space: "first;last;co;mail;tel" gives the name
		// "first last".
		intent.putExtra("name", mFirstname + " " + mLastname);
		intent.putExtra("phone", mPhone);
		intent.putExtra("email", mEmail);
		intent.putExtra("company", mFirm);
		return intent;
	}

	// expected format: firstname;lastname;company;email;phone
	private boolean parseValue() {
		String[] parts = mLink.getValue().split(";");
		// Parts past the fifth are ignored; split drops trailing empty fields, so "a;b;c;d;" has
		// four parts and fails.
		if(parts.length >= 5){
			mFirstname = parts[0];
			mLastname = parts[1];
			mFirm = parts[2];
			mEmail = parts[3];
			mPhone = parts[4];
			return true;
		}else{
			return false;
		}
	}

}
