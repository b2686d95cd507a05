package com.lannovel.service.business.networkmanager;

import android.content.Context;

import com.lannovel.android.api.LannovelContext;
import com.lannovel.service.business.helpers.APIHelper;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The app's side of the network library: its context and the headers every services request carries.
 */
public class NetworkContext implements LannovelContext {

    private final Context mContext;

    public NetworkContext(Context context) {
        mContext = context;
    }

    @Override
    public Context getApplicationContext() {
        return mContext;
    }

    @Override
    public Map<String, String> getBasicHeaders() {
        return APIHelper.addHeadersForServices();
    }

    /** The app has no QDP keys: no host is in {@link #getEncrytionSupportedUrls()}. */
    @Override
    public QDPMetaData getQDPMetaData() {
        return null;
    }

    @Override
    public Set<String> getEncrytionSupportedUrls() {
        return Collections.emptySet();
    }
}
