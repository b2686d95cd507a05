package com.lannovel.android.api;

/**
 * Interface to implement a {@link Storage} solution to store and retrieve cached responses
 */
interface Storage {

    /**
     * Store a key-value pair in storage.
     * At any point, only one value should be associated with a key. E.g. subsequent invocations of this
     * method with the same key would override the old value.
     *
     * @param key key of the data
     * @param data data to be stored
     */
    void store(String key, String data);

    /**
     * Retrieves the value for a given key
     *
     * @param key key for which the response is required
     * @return the response if key is present in storage. If not, null is returned.
     */
    String retrieve(String key);

    /**
     * Removes the given key and its value from storage
     *
     * @param key key of the data
     */
    void remove(String key);
}
