// Stand-in for Google Analytics for Android, play-services-analytics (not served here): keeps the hits it is sent in memory and sends nothing anywhere.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    // parameters set on the tracker go into every later hit
    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(String trackingId) {
        if (trackingId != null) {
            params.put("&tid", trackingId);
        }
    }

    private void set(String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("Key should be non-null");
        }
        params.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void setAppName(String appName) {
        set("&an", appName);
    }

    /** Records the hit, with the tracker's parameters under it. */
    public synchronized void send(Map<String, String> hit) {
        Map<String, String> full = new HashMap<>(params);
        if (hit != null) {
            full.putAll(hit);
        }
        sentHits.add(Collections.unmodifiableMap(full));
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
