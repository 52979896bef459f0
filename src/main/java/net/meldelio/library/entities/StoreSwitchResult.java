/*
 * Holds a named entry with a sort order and a string value, passes it between components as a
 * Parcelable and sorts entries in ascending sort order.
 */
package net.meldelio.library.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreSwitchResult implements Parcelable,
		Comparable<StoreSwitchResult>
{
	public StoreSwitchResult()
	{

	}

	public StoreSwitchResult(Parcel in)
	{
		readFromParcel(in);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1)
	{
		// Writes the name, the sort order and then the string; readFromParcel must read them in
		// exactly this order because a Parcel is read back by position.
		dest.writeString(mName);
		dest.writeInt(mSortOrder);
		dest.writeString(mString);
	}

	public static final Parcelable.Creator<StoreSwitchResult> CREATOR = new Parcelable.Creator<StoreSwitchResult>()
	{
		@Override
		public StoreSwitchResult createFromParcel(Parcel in)
		{
			return new StoreSwitchResult(in);
		}

		@Override
		public StoreSwitchResult[] newArray(int size)
		{
			return new StoreSwitchResult[size];
		}
	};

	private void readFromParcel(Parcel in)
	{
		mName = in.readString();
		mSortOrder = in.readInt();
		mString = in.readString();

	}

	public String getName()
	{
		return mName;
	}

	public void setName(String name)
	{
		this.mName = name;
	}

	public int getSortOrder()
	{
		return mSortOrder;
	}

	public void setSortOrder(int sortOrder)
	{
		this.mSortOrder = sortOrder;
	}

	public String getString()
	{
		return mString;
	}

	public void setString(String string)
	{
		this.mString = string;
	}

	@Override
	public int compareTo(StoreSwitchResult another)
	{
		// Comparisons instead of subtraction avoid overflow: this sort order 2 against 7 gives -1,
		// 7 against 7 gives 0, and 9 against 7 gives 1.
		return another.getSortOrder() > getSortOrder() ? -1 : (another
				.getSortOrder() == getSortOrder() ? 0 : 1);
	}

	private String mName;
	private int mSortOrder;
	private String mString;
}
