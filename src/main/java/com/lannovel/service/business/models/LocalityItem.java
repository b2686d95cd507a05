/*
 * A selectable locality entry with a location name, a numeric id and a checked flag. It is exposed
 * through the spinner and location-selection interfaces and is parcelable. Identity is the
 * location text alone, so equals and hashCode ignore id and isChecked.
 */
package com.lannovel.service.business.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannovel.service.business.models.locationselection.LocationItem;

public class LocalityItem implements Parcelable,ILocSpinnerItem,LocationItem
{

    public String location;
    public boolean isChecked;
    public long id;


    /**
     * Two items with the same location but different ids or checked states are equal, so a set
     * keeps only one of them. hashCode uses the same text, so equal items share a hash.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof LocalityItem))
        {
            return false;
        }
        LocalityItem other = (LocalityItem) obj;
        return location != null && location.equals(other.location);
    }

    @Override
    public int hashCode()
    {
        return (location == null) ? 0 : location.hashCode();
    }

    public LocalityItem()
    {
        super();
    }

    /**
     * Reads location, id and then the checked byte, the same order writeToParcel writes them; any
     * nonzero byte reads as checked.
     */
    protected LocalityItem(Parcel in) {
        location = in.readString();
        id = in.readLong();
        isChecked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(location);
        dest.writeLong(id);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalityItem> CREATOR = new Creator<LocalityItem>() {
        @Override
        public LocalityItem createFromParcel(Parcel in) {
            return new LocalityItem(in);
        }

        @Override
        public LocalityItem[] newArray(int size) {
            return new LocalityItem[size];
        }
    };

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return location;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.isChecked=checked;
    }
}
