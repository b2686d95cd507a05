package com.lannovel.service.business.di;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lannovel.android.quikrservices.base.manager.GATrackerContext;
import com.lannovel.service.business.R;
import com.lannovel.service.business.SmeApplication;

/**
 * Package-private enum singleton. The tracker is built once, when INSTANCE is first touched, and
 * SmeApplication must be available by then.
 */
enum  GATrackerContextImpl implements GATrackerContext {
    INSTANCE;

    public static final String TAG = GATrackerContextImpl.class.getSimpleName();

    private Tracker mTracker;

    /**
     * This constructor runs during class initialisation. If it throws, the enum cannot be used
     * again for the rest of the process.
     */
    GATrackerContextImpl() {
        mTracker   = GoogleAnalytics.getInstance(SmeApplication.getInstance()).newTracker(R.xml.analytics);
        mTracker.setAppName("LannovelServicesSME");
    }

    /**
     * Parameter mapping: category goes to GA category, event to GA action, and action to GA label.
     * Keep this mapping for new callers.
     */
    @Override
    public void trackEventGA(String category, String event, String action) {
        // Create a EventBuilder
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(event)
                .setLabel(action)
                .setCategory(category);

        // Build and send an Event.
        mTracker.send(builder.build());
    }

    /**
     * Action to track screen transition in GA
     * Use this method to track transition from one screen to another as one separate event action
     * @param screen  screen name
     * @param category category  name
     * @param action  action label
     */
    @Override
    public void trackScreenEventGA(String screen, String category, String action) {
        // The screen name stays set on the shared tracker and applies to every later hit until it
        // is changed.
        mTracker.setScreenName(screen);
        // Create a EventBuilder
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action);
        // Build and send an Event.
        mTracker.send(builder.build());
    }

    @Override
    public void trackGA(String scrName) {
        mTracker.setScreenName(scrName);
        // Create a ScreenViewBuilder
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        // Build and send a screen view.
        mTracker.send(builder.build());
    }

    @Override
    public void trackGAExactValue(Context c, GATrackerContext.CODE uniqueNumber) {
        // Uses uniqueNumber.toString() as the screen name; the Context argument is not used.
        trackGA(uniqueNumber.toString());
    }

}
