/*
 * Passes a list of CitiesServicedModel localities to a subscriber. The list object is handed over
 * as is, so changes made by either side are visible to both.
 */
package com.lannovel.service.business.events;

import com.lannovel.service.business.models.listing.CitiesServicedModel;

import java.util.ArrayList;

public class LocalityAdditionEvent {
    private ArrayList<CitiesServicedModel> mLocationList;

    public LocalityAdditionEvent(ArrayList<CitiesServicedModel> locationList) {
        mLocationList = locationList;
    }

    public ArrayList<CitiesServicedModel> getLocationList() {
        return mLocationList;
    }
}
