package com.lannovel.service.business.models.profilev2;

import android.os.Parcel;
import android.os.Parcelable;

public class City implements Parcelable {

    private long cityId;
    private String cityName;

    public String getName() {
        return cityName;
    }

    protected City(Parcel in) {
        this.cityId = in.readLong();
        this.cityName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.cityId);
        dest.writeString(this.cityName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
