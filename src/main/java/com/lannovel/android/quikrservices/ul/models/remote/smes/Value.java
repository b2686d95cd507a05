/*
 * Pairs a numeric value id with a name, one of the entries listed under an AttrList, and makes the
 * pair parcelable so it can travel inside its parent attribute.
 */
package com.lannovel.android.quikrservices.ul.models.remote.smes;

import android.os.Parcel;
import android.os.Parcelable;

public class Value implements Parcelable {
    public static final Creator<Value> CREATOR = new Creator<Value>() {
        @Override
        public Value createFromParcel(Parcel in) {
            return new Value(in);
        }

        @Override
        public Value[] newArray(int size) {
            return new Value[size];
        }
    };
    private long valueId;
    private String valueName;

    /**
     * Reads the long before the string to match writeToParcel. AttrList relies on Value.CREATOR to
     * call this constructor for each element of its list.
     */
    protected Value(Parcel in) {
        valueId = in.readLong();
        valueName = in.readString();
    }

    public long getValueId() {
        return valueId;
    }

    public String getValueName() {
        return valueName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(valueId);
        dest.writeString(valueName);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
