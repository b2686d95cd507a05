package com.lannovel.android.api;

import android.content.Context;

import java.util.Map;
import java.util.Set;

/**
 * What the app gives the network library at {@link LannovelNetwork#initialize(LannovelContext)}.
 */
public interface LannovelContext {

    Context getApplicationContext();

    /** Headers added to requests built with {@link LannovelRequest.Builder#appendBasicHeaders(boolean)}. */
    Map<String, String> getBasicHeaders();

    /** Keys of the QDP gateway; the app secret also keys the payload encryption. */
    QDPMetaData getQDPMetaData();

    /** Hosts ("host" or "host:port") whose QDP requests are sent encrypted. */
    Set<String> getEncrytionSupportedUrls();

    interface QDPMetaData {
        String getAppSecret();
    }
}
