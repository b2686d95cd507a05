package com.lannovel.android.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class which manages the providers
 */
class ProviderManager {

    private static final String TAG = "ProviderManag";

    private Map<String, AnalyticsProvider> mProviders;

    public ProviderManager() {
        mProviders = new HashMap<>();
    }
    /**
     * Add a provider <code>provider</code> for id <code>id</code>
     * @param id unique id for the provider
     * @param provider the <code>AnalyticsProvider</code> provider implementation
     */
    public void addProvider(String id, AnalyticsProvider provider) {
        // An existing id is replaced by the new provider.
        mProviders.put(id, provider);
    }

    /**
     * Add a map of providers. The map is map of id to <code>AnalyticsProvider</code>
     * @param providers <code>Map</code> object of providers  where key is id and value is <code>AnalyticsProvider</code>
     */
    public void addProviders(Map<String, AnalyticsProvider> providers) {
        // Ids already present are overwritten by the ones in the map.
        mProviders.putAll(providers);
    }

    /**
     * Remove a provider for id <code>id</code>
     * @param id the unique id of the provider
     * @return Analytics provider for the corresponding id
     * @throws IllegalArgumentException if no provider was added for the id
     */
    public AnalyticsProvider removeProvider(String id) {
        // Also throws when the id was added with a null provider, because remove then returns
        // null.
        AnalyticsProvider provider = mProviders.remove(id);
        if (provider == null) {
            throw new IllegalArgumentException("Attempting to remove provider which was not added for id: " + id);
        }
        return provider;
    }

    /**
     * Clear the providers map
     */
    public void clear() {
        mProviders.clear();
    }

    /**
     * Return the provider for a given <code>id</code>
     * @param id the unique id for which the provider needs to be returned
     * @return the <code>AnalyticsProvider</code> for the corresponding id
     */
    public AnalyticsProvider getProvider(String id) {
        return mProviders.get(id);
    }

    /**
     * Returns an unmodifiable view of the Map of ids to AnalyticsProvider providers.
     * @return unmodifiable Map&lt;String, AnalyticsProvider&gt;
     */
    public Map<String, AnalyticsProvider> getSnapshot() {
        // This is a live view, so later additions and removals show through it. Use getProviders
        // for a copy.
        return Collections.unmodifiableMap(mProviders);
    }

    /**
     * Returns a List object of providers
     * @return a new List&lt;AnalyticsProvider&gt; containing the providers
     */
    public List<AnalyticsProvider> getProviders() {
        return new ArrayList<>(mProviders.values());
    }
}
