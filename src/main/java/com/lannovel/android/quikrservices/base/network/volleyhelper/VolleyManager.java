package com.lannovel.android.quikrservices.base.network.volleyhelper;

import android.content.Context;

/**
 * The module's name for the app-wide {@link com.lannovel.android.network.VolleyManager}
 * (one request queue and one image loader for the whole app).
 */
public class VolleyManager {

    protected VolleyManager() {
    }

    public static com.lannovel.android.network.VolleyManager getInstance(Context context) {
        return com.lannovel.android.network.VolleyManager.getInstance(context, null);
    }
}
