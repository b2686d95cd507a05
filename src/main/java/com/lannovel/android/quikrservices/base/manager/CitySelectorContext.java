package com.lannovel.android.quikrservices.base.manager;

import android.content.Context;
import android.content.Intent;

public interface CitySelectorContext {

    /**
     * Return city Id
     */
    long getUserCityId();

    String getUserCityName();

    /**
     * Return Location page intent
     */
    Intent getLocationIntent(Context context);

    /**
     * A second city id, returned separately from getUserCityId.
     */
    long getUserBabelCityId();

    /**
     * Handles Location selection ui update
     */
    void updateLocation(Intent intent);
}
