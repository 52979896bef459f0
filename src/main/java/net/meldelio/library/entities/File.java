/*
 * Moves a file's url, local name, local path and type through a Parcel. writeToParcel and the
 * Parcel constructor handle the four strings in the same order and must be kept in step.
 */
package net.meldelio.library.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable entity for one file of an edition: where it is fetched from and where it is put.
 */
public class File implements Parcelable
{
	public File()
	{

	}

	public File(Parcel in)
	{
		mUrl = in.readString();
		mLocalName = in.readString();
		mLocalPath = in.readString();
		mType = in.readString();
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
		dest.writeString(mUrl);
		dest.writeString(mLocalName);
		dest.writeString(mLocalPath);
		dest.writeString(mType);
	}

	/**
	 * The framework uses this to rebuild files, and arrays of files, from a Parcel.
	 */
	public static final Parcelable.Creator<File> CREATOR = new Parcelable.Creator<File>()
	{
		public File createFromParcel(Parcel in)
		{
			return new File(in);
		}

		public File[] newArray(int size)
		{
			return new File[size];
		}
	};

	public String getUrl()
	{
		return mUrl;
	}

	public void setUrl(String url)
	{
		mUrl = url;
	}

	public String getLocalName()
	{
		return mLocalName;
	}

	public void setLocalName(String localName)
	{
		mLocalName = localName;
	}

	public String getLocalPath()
	{
		return mLocalPath;
	}

	public void setLocalPath(String localPath)
	{
		mLocalPath = localPath;
	}

	public String getType()
	{
		return mType;
	}

	public void setType(String type)
	{
		mType = type;
	}

	private String mUrl;
	private String mLocalName;
	private String mLocalPath;
	private String mType;
}
