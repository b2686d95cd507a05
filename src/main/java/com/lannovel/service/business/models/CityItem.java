/*
 * A city as a Parcelable list item. It serves both as a spinner item (id and title) and as a
 * checkable location item (location text and checked flag). Identity for equals and hashCode rests
 * on the city name alone.
 */
package com.lannovel.service.business.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannovel.service.business.models.locationselection.LocationItem;

public class CityItem implements Parcelable, ILocSpinnerItem, LocationItem
{
	public String cityName;
	public long cityId;
	public long babelCityId;
	public boolean isChecked;

	/**
	 * Reads fields in exactly the order writeToParcel writes them: name, cityId, babelCityId, then
	 * the flag byte. Reordering either side corrupts the restored item.
	 */
	protected CityItem(Parcel in)
	{
		cityName = in.readString();
		cityId = in.readLong();
		babelCityId = in.readLong();
		// Any nonzero byte counts as checked; writeToParcel writes 1 or 0.
		isChecked  = in.readByte() != 0;
	}

	public static final Creator<CityItem> CREATOR = new Creator<CityItem>()
	{
		@Override
		public CityItem createFromParcel(Parcel in)
		{
			return new CityItem(in);
		}

		@Override
		public CityItem[] newArray(int size)
		{
			return new CityItem[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeString(cityName);
		parcel.writeLong(cityId);
		parcel.writeLong(babelCityId);
		parcel.writeByte((byte) (isChecked ? 1 : 0));
	}

	/**
	 * Only the name is compared, so two items with different ids but the same name are equal. An
	 * item with a null name equals nothing, not even itself.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(!(obj instanceof CityItem))
		{
			return false;
		}

		CityItem other = (CityItem) obj;

		return (cityName != null) && cityName.equals(other.cityName);
	}

	@Override
	public int hashCode()
	{
		return cityName == null ? 0 : cityName.hashCode();
	}

	@Override
	public long getId()
	{
		return cityId;
	}

	@Override
	public String getTitle()
	{
		return cityName;
	}

	/**
	 * Returns the same name as getTitle.
	 */
	@Override
	public String getLocation()
	{
		return cityName;
	}

	@Override
	public boolean isChecked() {
		return isChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		isChecked = checked;
	}
}
