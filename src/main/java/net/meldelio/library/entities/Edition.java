/*
 * Carries one catalogue edition between Android components as a Parcelable and sorts editions by
 * their numeric sort order. writeToParcel and readFromParcel list the fields in the same order,
 * because a Parcel is read back by position. The config and product type are set only through
 * setters and are not written to the parcel, so a copy rebuilt from a parcel has them null.
 * getEditionPath and getBillingPayload build strings from the category id and the edition id.
 */
package net.meldelio.library.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import net.meldelio.library.classes.Constants;

public class Edition implements Parcelable, Comparable<Edition>
{
	public Edition(Parcel in)
	{
		readFromParcel(in);
	}
	
	@Override
	public int describeContents()
	{
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1)
	{
		// Each write here needs a matching read at the same position in readFromParcel, or every
		// later field is misread.
		dest.writeString(mID);
		dest.writeString(mLanguage);
		dest.writeString(mReleaseDate);
		dest.writeInt(mSortOrder);
		dest.writeString(mIApID);
		dest.writeString(mTitle);
		dest.writeString(mPreview);
		dest.writeInt(mPurch_Type);
		dest.writeInt(mFree);
		dest.writeString(mCategoryID);
		dest.writeString(mCategoryName);
		dest.writeTypedList(mFiles);
		dest.writeString(mPrice);
	}
	
	public static final Parcelable.Creator<Edition> CREATOR = new Parcelable.Creator<Edition>()
	{
		public Edition createFromParcel(Parcel in)
		{
			return new Edition(in);
		}
	
		public Edition[] newArray(int size)
		{
			return new Edition[size];
		}
	};
	
	private void readFromParcel(Parcel in)
	{
		mID = in.readString ();
		mLanguage = in.readString ();
		mReleaseDate = in.readString ();
		mSortOrder = in.readInt ();
		mIApID = in.readString ();
		mTitle = in.readString ();
		mPreview = in.readString ();
		mPurch_Type = in.readInt();
		mFree = in.readInt ();
		mCategoryID = in.readString ();
		mCategoryName = in.readString ();
		// readTypedList fills an existing list rather than making one, and a freshly built
		// instance has none yet.
		if(mFiles == null)
		{
			mFiles = new ArrayList<File>();
		}
		in.readTypedList(mFiles, File.CREATOR);
		mPrice = in.readString();
	}

	public Edition()
	{
		
	}
	
	public String getID()
	{
		return mID;
	}

	public void setID(String iD)
	{
		mID = iD;
	}

	public String getLanguage()
	{
		return mLanguage;
	}

	public void setLanguage(String language)
	{
		mLanguage = language;
	}

	public String getReleaseDate()
	{
		return mReleaseDate;
	}

	public void setReleaseDate(String releaseDate)
	{
		mReleaseDate = releaseDate;
	}

	public int getSortOrder()
	{
		return mSortOrder;
	}

	public void setSortOrder(int sortOrder)
	{
		mSortOrder = sortOrder;
	}

	public String getIApID()
	{
		return mIApID;
	}

	public void setIApID(String iApID)
	{
		mIApID = iApID;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public void setTitle(String title)
	{
		this.mTitle = title;
	}

	public String getPreview()
	{
		return mPreview;
	}

	public void setPreview(String preview)
	{
		mPreview = preview;
	}

	public int getPurch_Type() {
		return mPurch_Type;
	}

	public void setPurch_Type(int purch_Type) {
		this.mPurch_Type = purch_Type;
	}

	public boolean isFree()
	{
		// Only the exact value 1 counts as free; 0, 2 or any other value reads as not free.
		return mFree == 1;
	}

	public void setFree(int free)
	{
		mFree = free;
	}

	@Override
	public int compareTo(Edition another)
	{
		// Comparisons instead of subtraction avoid overflow: sort order 3 against 5 gives -1, and
		// 5 against 5 gives 0.
		return  mSortOrder == another.getSortOrder() ? 0 : 
					(mSortOrder > another.getSortOrder() ? 1 : -1);
	}

	public ArrayList<File> getFile()
	{
		return this.mFiles;
	}
	
	public void setFile(ArrayList<File> files)
	{
		this.mFiles = files;
	}

	public String getCategoryID()
	{
		return mCategoryID;
	}

	public void setCategoryID(String categoryID)
	{
		this.mCategoryID = categoryID;
	}

	public String getCategoryName()
	{
		return mCategoryName;
	}

	public void setCategoryName(String categoryName)
	{
		this.mCategoryName = categoryName;
	}

	public String getEditionPath()
	{
		// Joins the local root, category id and edition id with the platform separator, so
		// category c1 and id e7 give LOCAL_PATH/c1/e7.
		return Constants.LOCAL_PATH + java.io.File.separator + this.mCategoryID + 
				java.io.File.separator + this.mID;
	}
	
	public void setEditionPath()
	{
	}
	
	private String mID;
	private String mLanguage;
	private String mReleaseDate;
	private int mSortOrder;
	private String mIApID;
	private String mTitle;
	private String mPreview;
	private int mPurch_Type;
	private int mFree;
	private ArrayList<File> mFiles;
	private String mCategoryID;
	private String mCategoryName;
	private EditionConfig mConfig;

	public EditionConfig getConfig() {
		return mConfig;
	}

	public void setConfig(EditionConfig config) {
		this.mConfig = config;
	}
	
	public String getBillingPayload() {
		// Hyphen-joins the category id, edition id and product type, so c1, e7 and inapp give
		// c1-e7-inapp; an unset product type shows as the text null.
		String payload = this.mCategoryID + "-" + this.mID + "-" + this.mProductType; 
		return payload;
	}
	
	public String getPrice() {
		return mPrice;
	}
	public void setPrice(String price) {
		this.mPrice = price;
	}
	private String mPrice;
	private String mProductType;
	public String getProductType() {
		return mProductType;
	}
	public void setProductType(String productType) {
		this.mProductType = productType;
	}
}
