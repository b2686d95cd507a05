/*
 * Parcelable contract for the state of a leads filter: a time range in milliseconds, a city list
 * and chosen city id, localities grouped by city id, the selected cities and localities, and the
 * request object built from them.
 */
package com.lannovel.service.business.sessions;

import android.os.Parcelable;

import com.lannovel.service.business.models.CityItem;
import com.lannovel.service.business.models.LocalityItem;
import com.lannovel.service.business.models.request.LeadsFilterReqOffline;

import java.util.ArrayList;
import java.util.HashMap;

public interface FilterSessionManager extends Parcelable {

    LeadsFilterReqOffline getFilterRequest();

    /**
     * The times are boxed Longs, so an unset time can be null rather than zero.
     */
    Long getFromTime();

    void setFromTime(Long fromTimeMillis);

    Long getToTime();

    void setToTime(Long toTimeMillis);

    ArrayList<CityItem> getCityList();

    void setCityList(ArrayList<CityItem> cityItemList);

    void updateLocalityMap(ArrayList<LocalityItem> localityModels);

    Long getCityId();

    void setCityId(Long cityId);

    ArrayList<LocalityItem> getLocalityList(Long cityId);

    HashMap<Long, ArrayList<LocalityItem>> getLocalityMap();

    ArrayList<LocalityItem> getSelectedLocalities();

    ArrayList<CityItem> getSelectedCities();
}
