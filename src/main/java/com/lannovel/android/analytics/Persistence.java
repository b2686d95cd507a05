package com.lannovel.android.analytics;

import java.util.Collection;

/**
 * Interface used for persisting the AnalyticsEvents.
 */
@SuppressWarnings("unused")
interface Persistence {

    /**
     * Stores an event once for each of the listed providers.
     */
    void storeEvent(AnalyticsEvent event, String... providerIds);

    void storeEvents(Collection<? extends AnalyticsEvent> events, String... providerIds);

    /**
     * @param providerId the id of the provider whose events are returned
     * @return a collection of AnalyticsEvents
     */
    Collection<AnalyticsEvent> getEvents(String providerId);

    int getEventsCount();

    void clearEvents();

    void clearEvents(String providerId);

    /**
     * Removes only the given events for this one provider. Other providers keep them.
     */
    void clearEvents(Collection<? extends AnalyticsEvent> events, String providerId);


}
