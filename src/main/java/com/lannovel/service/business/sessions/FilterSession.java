/*
 * Keeps lead-filter choices shared across screens. These are a request object prefilled by the
 * public constructor, the full city list with checked flags, locality lists per city, a current
 * city id and a from/to time range. The locality methods key by the current city id, so setCityId
 * must be called before updateLocalityMap or getSelectedLocalities. Parcelling writes and restores
 * only the city list.
 */
package com.lannovel.service.business.sessions;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.models.CityItem;
import com.lannovel.service.business.models.LocalityItem;
import com.lannovel.service.business.models.request.LeadsFilterReqOffline;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class to store filter data shared across multiple screens using getters and setters.
 */
public class FilterSession implements FilterSessionManager {

    // Instance variables
    private LeadsFilterReqOffline mFilterReq = new LeadsFilterReqOffline();
    private ArrayList<CityItem> mCityList = new ArrayList<>();
    /**
     * Keyed by city id. A null mCityId stores its list under the null key, which HashMap permits.
     */
    private HashMap<Long,ArrayList<LocalityItem>> mLocalityMap= new HashMap<>();
    /**
     * Boxed Long fields stay null until set, so callers of the getters must handle null.
     */
    private Long mCityId;
    private Long mFromTime;
    private Long mToTime;

    public FilterSession() {
        // The sme id is read from the MyData singleton once, when the session is built.
        mFilterReq.setSmeId(MyData.getInstance(SmeApplication.getInstance()).getSmeId());
        mFilterReq.setNeedId(-1l);
        mFilterReq.setFetchType(AppConfig.LEAD_SYNC_ORDER.NEW.getValue());
        mFilterReq.setAppVersion(33);
    }

    @Override
    public LeadsFilterReqOffline getFilterRequest() {
        return mFilterReq;
    }

    @Override
    public HashMap<Long,ArrayList<LocalityItem>> getLocalityMap() {
        return mLocalityMap;
    }

    @Override
    public void updateLocalityMap(ArrayList<LocalityItem> localityList) {
        LogUtils.LOGD("FilterSession","updateLocalityMap :: " + mCityId);
        mLocalityMap.put(mCityId,localityList);
    }

    @Override
    public ArrayList<LocalityItem> getLocalityList(Long cityId) {
        return mLocalityMap.get(cityId);
    }

    @Override
    public Long getCityId() {
        return mCityId;
    }

    @Override
    public void setCityId(Long mCityId) {
        LogUtils.LOGD("FilterSession","setCityId mCityId :: " + mCityId);
        this.mCityId = mCityId;
    }

    @Override
    public Long getFromTime() {
        return mFromTime;
    }

    @Override
    public void setFromTime(Long mFromTime) {
        this.mFromTime = mFromTime;
    }

    @Override
    public Long getToTime() {
        return mToTime;
    }

    @Override
    public void setToTime(Long mToTime) {
        this.mToTime = mToTime;
    }

    @Override
    public ArrayList<CityItem> getCityList() {
        return mCityList;
    }

    @Override
    public void setCityList(ArrayList<CityItem> mCityList) {
        // Copies into the existing list object instead of reassigning, so references from
        // getCityList stay in sync.
        this.mCityList.clear();
        this.mCityList.addAll(mCityList);
    }

    @Override
    public ArrayList<LocalityItem> getSelectedLocalities() {
        ArrayList<LocalityItem> localityItems = new ArrayList<>();
        ArrayList<LocalityItem> localityList = mLocalityMap.get(mCityId);
        if (localityList == null)
            return localityItems;
        for (LocalityItem locality  : localityList) {
            if(locality.isChecked)
                localityItems.add(locality);
        }
        return localityItems;
    }

    @Override
    public ArrayList<CityItem> getSelectedCities() {
        ArrayList<CityItem> cityItems = new ArrayList<>();
        for (CityItem city : mCityList) {
            if (city.isChecked)
                cityItems.add(city);
        }
        return cityItems;
    }

    // Parcelable part: only the city list is parcelled
    protected FilterSession(android.os.Parcel in) {
        // Field initializers still run, so the restored session gets a fresh request without the
        // sme id, need id, fetch type or version set by the public constructor. It also starts
        // with an empty locality map and null city id and times.
        mCityList = in.createTypedArrayList(CityItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FilterSession> CREATOR
            = new Parcelable.Creator<FilterSession>() {
        @Override
        public FilterSession createFromParcel(android.os.Parcel in) {
            return new FilterSession(in);
        }

        @Override
        public FilterSession[] newArray(int size) {
            return new FilterSession[size];
        }
    };

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Must stay in step with the parcel constructor, which reads back only this typed list.
        dest.writeTypedList(mCityList);
    }
}
