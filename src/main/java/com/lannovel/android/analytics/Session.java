package com.lannovel.android.analytics;

import java.util.Map;

/**
 * Interface used for managing session of the {@link AnalyticsManager}
 */
@SuppressWarnings("unused")
public interface Session {

    /**
     * Get the attribute for a particular key
     * @param key the key of the attribute
     * @return the attribute corresponding to the key
     */
    String getAttribute(String key);

    /**
     * Put an attribute associated with a key
     * @param key the key of the attribute
     * @param value the attribute to add
     */
    void putAttribute(String key, String value);


    /**
     * Remove an attribute associated with the key
     * @param key the key of the attribute
     * @return the attribute associated with the key
     */
    String removeAttribute(String key);

    /**
     * Clears the session, removing all the attributes
     */
    void clear();

    /**
     * Returns an unmodifiable Map object of the attributes
     * @return unmodifiable Session Map object
     */
    Map<String, String> getSnapshot();
}
