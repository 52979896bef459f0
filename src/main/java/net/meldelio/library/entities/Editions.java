/*
 * Groups the categories, editions and banner of a catalogue and passes the category list between
 * components as a Parcelable. Only the category list goes into the parcel, so the edition list and
 * banner stay null on a copy rebuilt from a parcel.
 */
package net.meldelio.library.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Editions implements Parcelable
{
	public Editions(Parcel in)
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
		// Must stay in step with readFromParcel, which reads back just this one typed list.
		dest.writeTypedList(mCategory);
	}
	
	public static final Parcelable.Creator<Editions> CREATOR = new Parcelable.Creator<Editions>()
	{
		public Editions createFromParcel(Parcel in)
		{
			return new Editions(in);
		}
	
		public Editions[] newArray(int size)
		{
			return new Editions[size];
		}
	};
	
	public Editions()
	{
		
	}
	
	private void readFromParcel(Parcel in)
	{
		// readTypedList fills a given list, so one is created when none exists yet.
		if(mCategory == null)
			mCategory = new ArrayList<Category>();
		
		in.readTypedList(mCategory, Category.CREATOR);
	}

	public ArrayList<Category> getCategory()
	{
		return mCategory;
	}

	public void setCategory(ArrayList<Category> category)
	{
		this.mCategory = category;
	}
	
	public ArrayList<Edition> getEdition()
	{
		return this.mEdition;
	}
	
	public void setEdition(ArrayList<Edition> editions)
	{
		this.mEdition = editions;
	}

	public InteractiveBanner getIss()
	{
		return mIss;
	}

	public void setIss(InteractiveBanner iss)
	{
		this.mIss = iss;
	}
	
	private ArrayList<Category> mCategory;
	private ArrayList<Edition> mEdition;
	private InteractiveBanner mIss;
}
