/*
 * One city with its preferred localities, made Parcelable so Service can write a typed list of
 * them.
 */
package com.lannovel.android.quikrservices.ul.models.remote.smelisting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PreferredLocality  implements Parcelable {
    private String city;
    private List<String> localities;

    /**
     * Fields are read back in writeToParcel order: city first, then the string list.
     */
    protected PreferredLocality(Parcel in) {
        city = in.readString();
        localities = in.createStringArrayList();
    }

    /**
     * Service passes this CREATOR to createTypedArrayList to rebuild each element.
     */
    public static final Creator<PreferredLocality> CREATOR = new Creator<PreferredLocality>() {
        @Override
        public PreferredLocality createFromParcel(Parcel in) {
            return new PreferredLocality(in);
        }

        @Override
        public PreferredLocality[] newArray(int size) {
            return new PreferredLocality[size];
        }
    };

    public String getCity() {
        return city;
    }

    public List<String> getLocalities() {
        return localities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        // A null list is written as a marker that createStringArrayList turns back into null.
        dest.writeStringList(localities);
    }
}
