/*
 * Parcelable pairing of one city with a list of locality names, written and read in the same
 * order: city first, then the list.
 */
package com.lannovel.service.business.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PreferredLocalities implements Parcelable{

    public String city;
    public ArrayList<String> localities;

    /**
     * Only declared constructor, so the class has no no-argument constructor; a null localities
     * list written by writeStringList comes back as null from createStringArrayList.
     */
    protected PreferredLocalities(Parcel in) {
        city = in.readString();
        localities = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeStringList(localities);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreferredLocalities> CREATOR = new Creator<PreferredLocalities>() {
        @Override
        public PreferredLocalities createFromParcel(Parcel in) {
            return new PreferredLocalities(in);
        }

        @Override
        public PreferredLocalities[] newArray(int size) {
            return new PreferredLocalities[size];
        }
    };
}
