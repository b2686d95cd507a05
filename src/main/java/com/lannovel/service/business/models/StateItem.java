/*
 * Selectable state entry with a string id, a display title and a checked flag, usable as both a
 * spinner item and a location item, and parcelled as id, checked flag, then title.
 */
package com.lannovel.service.business.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannovel.service.business.models.locationselection.LocationItem;

public class StateItem implements ILocSpinnerItem, LocationItem{

    private String id;
    private String location;
    private boolean checked;

    @Override
    public long getId() {
        // Parses the stored String id into a long: "27" gives 27, while a non-numeric, empty, null
        // or out-of-range id throws NumberFormatException and falls through to 0, so a result of 0
        // can also mean the id could not be parsed.
        try {
            return Long.parseLong(id);
        }catch (NumberFormatException ignored){}
        return 0;
    }

    /**
     * Title and location share one field, so setTitle also changes what getLocation returns.
     */
    public void setTitle(String title) {
        location = title;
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
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(location);
    }

    protected StateItem(Parcel in){
        id = in.readString();
        checked = in.readByte() != 0;
        location = in.readString();
    }

    public static final Parcelable.Creator<StateItem> CREATOR = new Parcelable.Creator<StateItem>() {
        @Override
        public StateItem createFromParcel(Parcel in) {
            return new StateItem(in);
        }

        @Override
        public StateItem[] newArray(int size) {
            return new StateItem[size];
        }
    };
}
