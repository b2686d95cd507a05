/*
 * Session backed by a plain HashMap held in memory, so attributes last only as long as this
 * object, and there is no locking for use from several threads.
 */
package com.lannovel.android.analytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Default Session implementation which stores the data in memory HashMap
 */
@SuppressWarnings("unused")
public class MemorySession implements Session{

    private Map<String, String> map = new HashMap<>();

    @Override
    public String getAttribute(String key) {
        return map.get(key);
    }

    @Override
    public void putAttribute(String key, String value) {
        map.put(key, value);
    }

    @Override
    public String removeAttribute(String key) {
        return map.remove(key);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Map<String,String> getSnapshot() {
        // A read-only view, not a copy: later puts and removes show through it.
        return Collections.unmodifiableMap(map);
    }

}
