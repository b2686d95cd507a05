package com.quikrservices.android.network.volleyhelper;

/**
 * The app's name for the shared VolleyManager: {@code VolleyManager.getInstance(context)} as in the base module.
 */
public class VolleyManager extends com.lannovel.android.quikrservices.base.network.volleyhelper.VolleyManager {

    private VolleyManager() {
    }
}
