package com.lannovel.android.analytics;

import com.lannovel.android.analytics.events.EventValidationRule;

import java.lang.annotation.Annotation;
import java.util.Collection;
import java.util.Set;

/**
 * Interface defining the methods a provider needs to implement to process events routed by the AnalyticsManager.
 */
public interface AnalyticsProvider
{
    /**
     * Get the set of annotations associated with this provider.
     *
     * @return Annotations
     */
    Set<Class<? extends Annotation>> getAnnotations();

    /**
     * Tracks an analytics event
     *
     * @param event         An Analytics Event object
     * @param callback      Optional callback for monitoring the dispatch
     */
    void trackEvent(AnalyticsEvent event, EventDispatchCallback callback);

    /**
     * Tracks a list of events.
     *
     * @param events    A List of analytics Events
     * @param callback  Optional callback for monitoring the dispatch
     */
    void trackEvents(Collection<? extends AnalyticsEvent> events, EventDispatchCallback callback);

    /**
     * Returns any validation rules associated with this provider.
     * <p/>
     * if this method returns null, then no rules will be added for this provider.
     *
     * @return  A Set of validators
     */
    Set<? extends EventValidationRule> getValidationRules();
}
