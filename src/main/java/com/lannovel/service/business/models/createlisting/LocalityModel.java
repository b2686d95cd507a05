package com.lannovel.service.business.models.createlisting;

import com.lannovel.service.business.models.LocalityItem;

import java.util.ArrayList;

/**
 * Localities chosen for one city of the listing
 */
public class LocalityModel {

    private long cityId;
    private String cityName;
    private ArrayList<LocalityItem> localityList;
    private boolean isAllLocalitySelected;

    public long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public ArrayList<LocalityItem> getLocalityList() {
        return localityList;
    }

    public void setLocalityList(ArrayList<LocalityItem> localityList) {
        this.localityList = localityList;
    }

    public boolean isAllLocalitySelected() {
        return isAllLocalitySelected;
    }

    public void setAllLocalitySelected(boolean isAllLocalitySelected) {
        this.isAllLocalitySelected = isAllLocalitySelected;
    }

    public LocalityModel(long cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }
}
