/*
 * Parcelable price and description pair; writeToParcel and the Parcel constructor handle the long
 * first, then the String, so they must change together.
 */
package com.lannovel.service.business.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Quote implements Parcelable {

    public long price;
    public String description;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(this.price);
        dest.writeString(this.description);
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public Quote() {
    }

    protected Quote(Parcel in) {
        this.price = in.readLong();
        this.description = in.readString();
    }

    public static final Creator<Quote> CREATOR = new Creator<Quote>() {
        @Override
        public Quote createFromParcel(Parcel source) {
            return new Quote(source);
        }

        @Override
        public Quote[] newArray(int size) {
            return new Quote[size];
        }
    };
}
