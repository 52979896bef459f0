/*
 * Carries a category's id, name, sort order and editions through a Parcel, and orders categories
 * by sort order. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so the two must change together.
 */
package net.meldelio.library.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable entity for one store category with its editions. Its natural order is by
 * mSortOrder, ascending.
 */
public class Category implements Parcelable, Comparable<Category>
{
	public Category()
	{

	}

	public Category(Parcel in)
	{
		mID = in.readString();
		mName = in.readString();
		mSortOrder = in.readInt();
		// Rebuilds the editions with Edition.CREATOR, matching the writeTypedList call in
		// writeToParcel.
		mEdition = in.createTypedArrayList(Edition.CREATOR);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1)
	{
		dest.writeString(mID);
		dest.writeString(mName);
		dest.writeInt(mSortOrder);
		dest.writeTypedList(mEdition);
	}

	/**
	 * The framework uses this to rebuild categories, and arrays of them, from a Parcel.
	 */
	public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>()
	{
		public Category createFromParcel(Parcel in)
		{
			return new Category(in);
		}

		public Category[] newArray(int size)
		{
			return new Category[size];
		}
	};

	@Override
	public int compareTo(Category another)
	{
		// Compares without subtracting: 3 against 5 gives -1, 5 against 3 gives 1, and equal
		// orders give 0.
		return mSortOrder == another.getSortOrder() ? 0 :
					(mSortOrder > another.getSortOrder() ? 1 : -1);
	}

	public String getID()
	{
		return mID;
	}

	public void setID(String iD)
	{
		mID = iD;
	}

	public String getName()
	{
		return mName;
	}

	public void setName(String name)
	{
		mName = name;
	}

	public int getSortOrder()
	{
		return mSortOrder;
	}

	public void setSortOrder(int sortOrder)
	{
		mSortOrder = sortOrder;
	}

	public ArrayList<Edition> getEdition()
	{
		return mEdition;
	}

	public void setEdition(ArrayList<Edition> edition)
	{
		mEdition = edition;
	}

	private String mID;
	private String mName;
	private int mSortOrder;
	private ArrayList<Edition> mEdition;
}
