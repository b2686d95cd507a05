package com.lannovel.android.quikrservices.ul.models.remote.smelisting;

/**
 * cityId is a primitive long, so it reads 0 when never assigned.
 */
public class CitiesList {
    private long cityId;
    private String cityName;

    public long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
