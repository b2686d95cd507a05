package com.lannovel.android.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannovel.android.analytics.events.EventMapHelper;
import com.lannovel.android.analytics.events.EventMapValidator;
import com.lannovel.android.analytics.events.EventValidationRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Provides a central interface for tracking events.
 *
 * Uses the AnalyticsProvider interface to route events to configured providers.
 *
 * Uses SessionManager to manage the sessions.
 */
public class AnalyticsManager
{
    private static final String TAG = "AnalyticsManager";
    // Singleton instance
    private static volatile AnalyticsManager sInstance;

    private AnalyticsMetadata         mMetaData;
    private EventMapHelper            mEventMapHelper;
    private EventMapValidator        mEventMapValidator;
    private SessionManager           mSessionManager;
    private ProviderManager          mProviderManager;
    private Persistence              mPersistence;
    private EventsDispatcher mEventsDispatcher;
    private Context                  mApplicationContext;
    private Class<?>                 mEventMappingClass;

    /**
     * Only the application context is kept, so the singleton never holds an Activity. The context
     * and provider manager must be set before init(), which builds the dispatcher from them.
     */
    private AnalyticsManager(Context context)
    {
        mMetaData           = new AnalyticsMetadata();
        mEventMapValidator  = new EventMapValidator();
        mEventMapHelper     = new EventMapHelper(Object.class);
        mProviderManager    = new ProviderManager();

        mApplicationContext = context.getApplicationContext();
        mPersistence        = new DatabasePersistence(context.getApplicationContext());
        mSessionManager     = new SessionManager(context.getApplicationContext());
        mSessionManager.setMetadata(mMetaData);

        init();
    }

    /**
     * Returns an instance of this class.
     * @param context       Context
     * @return              Instance of this class.
     */
    public static AnalyticsManager getInstance(Context context)
    {
        // Double-checked locking; sInstance is volatile so other threads see a fully built
        // instance. The context is used only on the first call, and later calls ignore it.
        if (sInstance == null) {
            synchronized (AnalyticsManager.class) {
                if (sInstance == null) {
                    sInstance = new AnalyticsManager(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Private method to do any initialization after the object construction.
     */
    private void init()
    {
        mEventsDispatcher = getEventDispatcher(mMetaData);
        mEventsDispatcher.resetState();
        mEventsDispatcher.scheduleNextDispatch();
    }

    /**
     * Returns the instance of Session manager.
     * @return Session Manager
     */
    public SessionManager getSessionManager()
    {
        return mSessionManager;
    }


    /**
     * Sets the Event Map Class
     * @param mappingClass      Mapping class
     * @throws IllegalArgumentException     Invalid Mapping class
     */
    public synchronized void setEventMappingClass(Class<?> mappingClass)
    {
        // Validation runs before any field changes, so an invalid class throws and the previous
        // mapping and helper stay in place. A null class skips validation.
        validateEventMapping(mappingClass);
        mEventMappingClass = mappingClass;
        mEventMapHelper = new EventMapHelper(mEventMappingClass);
    }


    /**
     * Validates the Mapping against the provider rules for event validation.
     * @param mClass           A mapping of events to it's metadata
     * @throws IllegalArgumentException             If the event map is wrong.
     */
    private void validateEventMapping(Class<?> mClass)
    {
        if (mClass == null) {
            // Nothing to validate
            return;
        }
        if (!mEventMapValidator.isValidEventMap(mClass)) {
            throw new IllegalArgumentException("Not a valid event map");
        }
    }

    /**
     * Sets the Analytics metadata
     * @param metaData      metadata
     */
    public void setAnalyticsMetadata(AnalyticsMetadata metaData)
    {
        // Null restores the default metadata instead of storing null, because trackEvent reads
        // mMetaData without a null check.
        if (metaData == null) {
            mMetaData = new AnalyticsMetadata();
        } else {
            mMetaData = metaData;
        }

        refreshMetadata();
    }

    /**
     * Refreshes the metadata in Session Manager and Events Dispatcher
     */
    private void refreshMetadata()
    {
        // The old dispatcher's pending dispatch is cancelled before it is replaced, so only the
        // new dispatcher stays scheduled.
        mSessionManager.setMetadata(mMetaData);
        if (mEventsDispatcher != null) {
            mEventsDispatcher.cancelNextDispatch();
        }
        mEventsDispatcher = getEventDispatcher(mMetaData);
        mEventsDispatcher.scheduleNextDispatch();
    }

    /**
     * Adds a the providers to AnalyticsManager
     * @param providers         One or more AnalyticsProvider objects
     * @throws IllegalArgumentException                     If any of the providers is null or the
     *                                                      event map is not valid.
     */
    public synchronized void addProviders(Map<String,AnalyticsProvider> providers)
    {
        // A null or empty map does nothing. A null provider throws during this first pass, before
        // any provider or rule is registered.
        if (providers == null || providers.isEmpty()) {
            return;
        }
        List<EventValidationRule> rules = new ArrayList<>();
        for (AnalyticsProvider provider : providers.values()) {
            if (provider == null) {
                throw new IllegalArgumentException("Attempting to add a null provider");
            }
            // Collect the validation rules of each provider
            Set<? extends EventValidationRule> validationRules = provider.getValidationRules();
            if (validationRules != null) {
                rules.addAll(validationRules);
            }
        }

        // The current mapping class is re-checked against the enlarged rule set. If that check
        // throws, the providers and rules have already been added.
        mProviderManager.addProviders(providers);
        mEventMapValidator.addRules(rules);
        validateEventMapping(mEventMappingClass);
    }

    /**
     * Adds a provider to AnalyticsManager
     * @param providerId        Id of the provider
     * @param provider          AnalyticsProvider associated with the id
     * @throws IllegalArgumentException                     If the provider is null or the
     *                                                      event map is not valid.
     */
    public synchronized void addProvider(String providerId, AnalyticsProvider provider)
    {
        if (provider == null) {
            throw new IllegalArgumentException("Attempting to add a null provider");
        }

        // The provider and its rules are registered before validation, so they stay registered if
        // validation then throws.
        mProviderManager.addProvider(providerId, provider);

        Set<? extends EventValidationRule> validationRules = provider.getValidationRules();
        if (validationRules != null) {
            mEventMapValidator.addRules(validationRules);
        }

        validateEventMapping(mEventMappingClass);

    }

    /**
     * Removes the provider from the existing list of providers
     * @param providerId        Id of the Provider to be removed.
     * @return                  The removed Analytics provider.
     */
    public synchronized AnalyticsProvider removeProvider(String providerId)
    {
        AnalyticsProvider removedProvider = mProviderManager.removeProvider(providerId);
        mEventMapValidator.removeRules(removedProvider.getValidationRules());

        return removedProvider;
    }

    /**
     * Clears all the providers
     */
    public synchronized void clearProviders()
    {
        mProviderManager.clear();
        mEventMapValidator.clearRules();
    }

    /**
     * Returns an instance of the EventMapHelper associated with AnalyticsManager
     * @return  EventMapHelper
     */
    EventMapHelper getEventMapHelper()
    {
        return mEventMapHelper;
    }


    /**
     * Fires an event to the providers corresponding the passed providerIds
     * @param event             Event to be fired.
     * @param providerIds       An array of registered providers
     */
    public void trackEvent(Event event, String... providerIds)
    {
        // Dry run only logs, even when no provider ids are given; nothing reaches providers or the
        // database.
        if (mMetaData.isDryRun()) {
            Log.d(TAG, "Analytics Event fired for provider Ids: " + Arrays.toString(providerIds)
                    + "->" + event);

            return;
        }

        if (providerIds == null || providerIds.length == 0) {
            return;
        }
        // Session data and annotations are resolved once and shared by every provider below.
        Map<String, String> sessionData = getSessionData(event);
        String sessionId = mSessionManager.getSessionId();

        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(event, sessionId)
                .setSessionData(sessionData)
                .setAnnotations(mEventMapHelper.getAnnotation(event))
                .build();

        List<String> batchedProviderIds = new ArrayList<>();

        // Unknown ids are logged and skipped, and the remaining providers still get the event.
        for (String providerId : providerIds) {
            AnalyticsProvider provider = mProviderManager.getProvider(providerId);

            if (provider == null) {
                Log.e(TAG, "provider for id: " + providerId + " not found");
                continue;
            }

            // Batching requires both the global flag and a BatchEvents annotation on the provider
            // class; otherwise the event is sent immediately.
            if (mMetaData.isBatchingAllowed() && shouldBatchEvents(provider)) {
                batchedProviderIds.add(providerId);
            } else {
                // Each immediate provider gets its own event, with annotations narrowed to the
                // ones it declares. The stored batched event keeps the full annotation set.
                AnalyticsEvent filteredEvent = new AnalyticsEvent.Builder(analyticsEvent.getEvent(),
                        analyticsEvent.getSessionId())
                        .setSessionData(analyticsEvent.getSessionData())
                        .setAnnotations(Utils.getFilteredAnnotations(analyticsEvent.getAnnotations(),
                                provider.getAnnotations()))
                        .build();

                provider.trackEvent(filteredEvent, null /*Optional callback*/);
            }
        }

        if (!batchedProviderIds.isEmpty()) {
            Log.d(TAG, "Batched event: " + event + ", Provider ids: " + Arrays.toString(providerIds));
            // Ensure that dispatch is being scheduled.
            if (!mEventsDispatcher.isDispatchPending()) {
                //Schedule the dispatch only if there isn't a request already pending.
                mEventsDispatcher.scheduleNextDispatch();
            }

            // One stored event serves every batched provider, with one mapping per provider id.
            mPersistence.storeEvent(analyticsEvent, batchedProviderIds
                    .toArray(new String[batchedProviderIds.size()]));

            // Check if event threshold hit and dispatch
            if (mMetaData.getEventThreshold() > 0 &&
                    mEventsDispatcher.getNewEventsCount() >= mMetaData.getEventThreshold()) {
                Log.d(TAG, "Dispatching event now - Event Threshold hit: "
                        + mMetaData.getEventThreshold());
                mEventsDispatcher.cancelNextDispatch();
                dispatchEvents();
            }
        }
    }

    /**
     * Checks if the event needs to be batched
     *
     * @param provider        Provider to whom the event needs to be fired.
     */
    private boolean shouldBatchEvents(AnalyticsProvider provider)
    {
        return provider.getClass().isAnnotationPresent(BatchEvents.class);
    }


    // Returns the session data associated with the event.
    private Map<String, String> getSessionData(Event event)
    {
        // If the event doesn't have a session annotation, return all the session data.
        if (!mEventMapHelper.isAnnotationPresent(event, AnalyticsSession.class)) {
            return mSessionManager.getSessionData();
        }

        // Only keys named in the annotation are included, and keys with a null or empty value are
        // left out, so the map may be empty.
        AnalyticsSession sessionAnnotation = Utils.getAnnotation(event, AnalyticsSession.class);
        Map<String,String> sessionData = new HashMap<>();
        for (String key : sessionAnnotation.keys()) {
            String value = mSessionManager.getAttribute(key);
            if (!TextUtils.isEmpty(value)) {
                sessionData.put(key, value);
            }
        }

        return sessionData;
    }

    /**
     * Dispatches any pending events
     */
    synchronized void dispatchEvents()
    {
        // Synchronized on the manager, so dispatches from the receiver and from the event
        // threshold never overlap each other or provider changes.
        mEventsDispatcher.dispatchEvents();
    }

    /**
     * Returns the Application Context
     * @return  application context.
     */
    public static Context getAppContext()
    {
        // Reads the singleton without creating it, so getInstance must have been called first.
        return sInstance.mApplicationContext;
    }

    /**
     * Depending on the metadata, this method returns an instance of EventsDispatcher.
     * @param metaData    Analytics Metadata
     * @return            Event Dispatcher implementation
     */
    private EventsDispatcher getEventDispatcher(AnalyticsMetadata metaData)
    {
        // SESSION, the default scope, gives a SessionEventDispatcher and GLOBAL gives a
        // GlobalEventDispatcher. Any other scope throws AssertionError.
        EventsDispatcher eventsDispatcher;
        if (metaData != null
                && !metaData.getDispatchScope().equals(AnalyticsMetadata.DispatchScope.SESSION)) {
            if (metaData.getDispatchScope().equals(AnalyticsMetadata.DispatchScope.GLOBAL)) {
                eventsDispatcher
                        = new GlobalEventDispatcher(mApplicationContext, mProviderManager,
                        metaData.getDispatchPolicy());
            } else {
                throw new AssertionError("Illegal scope");
            }
        } else {
            eventsDispatcher = new SessionEventDispatcher(mApplicationContext, mProviderManager,
                    metaData.getDispatchPolicy());
        }

        // The chosen dispatcher is always wrapped, and the wrapper gets the event threshold as its
        // dispatch limit.
        EventsDispatcher finalDispatcher = new EventDispatcherWrapper(mApplicationContext,
                eventsDispatcher, mProviderManager);

        finalDispatcher.setDispatchLimit(metaData.getEventThreshold());

        return finalDispatcher;
    }
}
