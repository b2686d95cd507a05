package com.lannovel.service.business.models.profilev2;

import java.util.List;

public class PreferredLocality {

    private long cityId;
    private String cityName;
    private List<Locality> localities;

    public long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public List<Locality> getLocalities() {
        return localities;
    }
}
