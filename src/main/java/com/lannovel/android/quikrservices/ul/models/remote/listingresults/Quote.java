/*
 * Price and description pair with public fields that round-trips through a Parcel, price as an int
 * and then description as a string.
 */
package com.lannovel.android.quikrservices.ul.models.remote.listingresults;

import android.os.Parcel;
import android.os.Parcelable;

public class Quote implements Parcelable {
    public int price;
    public String description;

    public Quote() {

    }

    /**
     * Reads the price before the description, matching writeToParcel. Swapping either side would
     * read the description's bytes as the price.
     */
    protected Quote(Parcel in) {
        price = in.readInt();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(price);
        dest.writeString(description);
    }

    public static final Creator<Quote> CREATOR = new Creator<Quote>() {
        @Override
        public Quote createFromParcel(Parcel in) {
            return new Quote(in);
        }

        @Override
        public Quote[] newArray(int size) {
            return new Quote[size];
        }
    };
}
