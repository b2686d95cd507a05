/*
 * A named attribute with a list of string values, made Parcelable so it can be passed between
 * Android components inside a Parcel.
 */
package com.lannovel.android.quikrservices.ul.models.remote.smelisting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AttList implements Parcelable {
    private String name;
    private List<String> values;

    /**
     * Reads in the same order that writeToParcel writes, name first and then the list. Changing
     * the order on either side breaks unparcelling.
     */
    protected AttList(Parcel in) {
        name = in.readString();
        // Returns null when the list written by writeStringList was null.
        values = in.createStringArrayList();
    }

    public static final Creator<AttList> CREATOR = new Creator<AttList>() {
        @Override
        public AttList createFromParcel(Parcel in) {
            return new AttList(in);
        }

        @Override
        public AttList[] newArray(int size) {
            return new AttList[size];
        }
    };

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(values);
    }
}
