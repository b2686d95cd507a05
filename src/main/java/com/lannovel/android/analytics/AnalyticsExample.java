package com.lannovel.android.analytics;

import android.content.Context;

import com.lannovel.android.analytics.googleanalytics.GoogleAnalyticsProvider;
import com.lannovel.android.analytics.googleanalytics.annotations.GACategoryEvent;
import com.lannovel.android.analytics.googleanalytics.annotations.GAScreenViewEvent;
import com.lannovel.android.analytics.googleanalytics.annotations.GATimingEvent;

/**
 * Sets the analytics module up with the Google Analytics provider, tracks a few events and dispatches them.
 */
public final class AnalyticsExample {

    private static final String GOOGLE_ANALYTICS = "ga";

    /** The event map: each event name with the Google Analytics hit it becomes. */
    public static final class Events {
        @GAScreenViewEvent(name = "Home")
        public static final String HOME = "home";

        @GACategoryEvent(screenName = "Leads", category = "lead", action = "call", label = "${city}")
        public static final String LEAD_CALL = "lead_call";

        @GATimingEvent(category = "listing", value = 1200, name = "load")
        public static final String LISTING_LOADED = "listing_loaded";
    }

    private AnalyticsExample() {
    }

    public static GoogleAnalyticsProvider trackAndDispatch(Context context) {
        AnalyticsManager manager = AnalyticsManager.getInstance(context);
        manager.setEventMappingClass(Events.class);
        GoogleAnalyticsProvider provider = GoogleAnalyticsProvider.newProvider("UA-0000000-1");
        manager.addProvider(GOOGLE_ANALYTICS, provider);
        manager.getSessionManager().putAttribute("city", "Pune");

        manager.trackEvent(new Event(Events.HOME), GOOGLE_ANALYTICS);
        manager.trackEvent(new Event(Events.LEAD_CALL), GOOGLE_ANALYTICS);
        manager.trackEvent(new Event(Events.LISTING_LOADED), GOOGLE_ANALYTICS);
        return provider;
    }
}
