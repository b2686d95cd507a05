/*
 * Connects the shared module's city selection to this app: it opens SelectCityActivity for picking
 * a city, and it answers the current city's name and id from the application's MyData store.
 */
package com.lannovel.service.business.di;

import android.content.Context;
import android.content.Intent;

import com.lannovel.android.quikrservices.base.manager.CitySelectorContext;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.activity.SelectCityActivity;
import com.lannovel.service.business.helpers.MyData;

public enum  CitySelectorContextImpl implements CitySelectorContext {
    INSTANCE;

    @Override
    public Intent getLocationIntent(Context mContext) {
        return new Intent(mContext, SelectCityActivity.class);
    }

    @Override
    public void updateLocation(Intent intent) {

    }

    @Override
    public String getUserCityName() {
        // Looks the value up through MyData on every call, so a city changed elsewhere shows up on
        // the next call without any caching here.
        return MyData.getInstance(SmeApplication.getInstance()).getCurrentCityName();
    }

    @Override
    public long getUserCityId() {
        return MyData.getInstance(SmeApplication.getInstance()).getCityID();
    }

    @Override
    public long getUserBabelCityId() {
        return 0;
    }
}
