/*
 * A service a vendor provides, shown as a list row with a left icon, holding its mapping id,
 * service type id and the cities where it is served. Unlike CitiesServicedModel it is not
 * Parcelable, so it cannot go into an Intent or Bundle as it stands.
 */
package com.lannovel.service.business.models.listing;

import java.util.ArrayList;

/**
 * Services provided model class
 */

public class ServicesProvided implements IListItem {
    private long mappingId;
    private String title;
    private long serviceTypeId;
    private ArrayList<CitiesServicedModel> citiesServicedList;

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getMappingId() {
        return mappingId;
    }

    public void setMappingId(long mappingId) {
        this.mappingId = mappingId;
    }

    public long getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(long serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public ArrayList<CitiesServicedModel> getCitiesServiced() {
        return citiesServicedList;
    }

    /**
     * Stores the given list by reference, so later changes to that list are seen through
     * getCitiesServiced.
     */
    public void setCitiesServiced(ArrayList<CitiesServicedModel> citiesServied) {
        this.citiesServicedList = citiesServied;
    }

    @Override
    public boolean isLeftIconEnabled() {
        return true;
    }
}
