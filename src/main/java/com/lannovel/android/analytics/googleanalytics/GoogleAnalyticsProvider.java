/*
 * Turns AnalyticsEvent objects into Google Analytics hits sent through one Tracker. trackEvent
 * reads the annotations attached to each event and sends a screen view, event or timing hit for
 * each one. Events without annotations fall back to a screen view named after the event. Every hit
 * builder asks getUTMUrl for campaign parameters, which are read from the event's session data
 * through the keys held in UTMMapping. Instances come only from the newProvider factories. Each
 * constructor registers the same three annotation types and then calls init, so the default UTM
 * keys are in place before any hit is sent.
 */
package com.lannovel.android.analytics.googleanalytics;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lannovel.android.analytics.AnalyticsEvent;
import com.lannovel.android.analytics.AnalyticsManager;
import com.lannovel.android.analytics.AnalyticsProvider;
import com.lannovel.android.analytics.EventDispatchCallback;
import com.lannovel.android.analytics.Utils;
import com.lannovel.android.analytics.events.EventValidationRule;
import com.lannovel.android.analytics.googleanalytics.annotations.GACategoryEvent;
import com.lannovel.android.analytics.googleanalytics.annotations.GAScreenViewEvent;
import com.lannovel.android.analytics.googleanalytics.annotations.GATimingEvent;

import java.lang.annotation.Annotation;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleAnalyticsProvider implements AnalyticsProvider {

    private static final String UTM_SOURCE_PARAM = "utm_source";

    private static final String UTM_CAMPAIGN_PARAM = "utm_campaign";

    private static final String UTM_MEDIUM_PARAM = "utm_medium";

    private UTMMapping mUTMMapping;

    private Tracker mTracker;

    /**
     * Returned as-is by getAnnotations, so callers see this very set rather than a copy.
     */
    private Set<Class<? extends Annotation>> mAnnotations = new HashSet<>();

    /**
     * Collections.singleton gives an immutable one-element set holding the rule that allows one GA
     * annotation per field.
     */
    private Set<? extends EventValidationRule> mValidationRules = Collections.singleton(new GAUniqueAnnotationRule());

    private GoogleAnalyticsProvider(int trackerId) {
        // add annotations.
        mAnnotations.add(GACategoryEvent.class);
        mAnnotations.add(GATimingEvent.class);
        mAnnotations.add(GAScreenViewEvent.class);

        // The int overload of newTracker takes a tracker configuration resource, obtained through
        // the application context that AnalyticsManager holds.
        mTracker = GoogleAnalytics.getInstance(AnalyticsManager.getAppContext()).newTracker(trackerId);

        init();
    }

    private GoogleAnalyticsProvider(Tracker tracker) {
        // add annotations.
        mAnnotations.add(GACategoryEvent.class);
        mAnnotations.add(GATimingEvent.class);
        mAnnotations.add(GAScreenViewEvent.class);

        // The check runs before init, so a null tracker fails construction instead of failing
        // later on the first send.
        if (tracker == null) {
            throw new IllegalArgumentException("Tracker cannot be null");
        }

        mTracker = tracker;

        init();
    }

    private GoogleAnalyticsProvider(String trackingId) {
        // add annotations.
        mAnnotations.add(GACategoryEvent.class);
        mAnnotations.add(GATimingEvent.class);
        mAnnotations.add(GAScreenViewEvent.class);

        mTracker = GoogleAnalytics.getInstance(AnalyticsManager.getAppContext()).newTracker(trackingId);

        init();
    }

    /**
     * By default each UTM parameter is looked up under a session key of the same name, e.g. the
     * session entry "utm_source" feeds the utm_source parameter.
     */
    private void init() {
        mUTMMapping = new UTMMapping();
        mUTMMapping.sourceKey = UTM_SOURCE_PARAM;
        mUTMMapping.campaignKey = UTM_CAMPAIGN_PARAM;
        mUTMMapping.mediumKey = UTM_MEDIUM_PARAM;
    }

    public Tracker getTracker() {
        return mTracker;
    }

    /**
     * Replaces the session keys used in later hits. A null key makes getUTMUrl skip that
     * parameter. The parameter names written to the URL stay fixed.
     */
    public void setUTMMapping(String sourceKey, String campaignKey, String mediumKey) {
        mUTMMapping.sourceKey = sourceKey;
        mUTMMapping.campaignKey = campaignKey;
        mUTMMapping.mediumKey = mediumKey;
    }

    @Override
    public void trackEvent(AnalyticsEvent analyticsEvent, EventDispatchCallback eventDispatchCallback) {
        Annotation[] annotations = analyticsEvent.getAnnotations();

        // With no annotations, the event is sent as one screen view whose screen name is the event
        // name.
        if (annotations == null || analyticsEvent.getAnnotations().length == 0) {
            // if no registered annotation is found, then send a screen view event.
            trackGAScreenView(analyticsEvent);
            return;
        }

        // every annotation is tracked separately.
        for (Annotation annotation : analyticsEvent.getAnnotations()) {

            if (annotation instanceof GAScreenViewEvent) {
                trackGAScreenView((GAScreenViewEvent) annotation, analyticsEvent);
            } else if (annotation instanceof GACategoryEvent) {
                trackGAEvent((GACategoryEvent) annotation, analyticsEvent);
            } else if (annotation instanceof GATimingEvent) {
                trackGATiming((GATimingEvent) annotation, analyticsEvent);
            } else {
                trackGAScreenView(analyticsEvent);
            }
        }
    }

    @Override
    public void trackEvents(Collection<? extends AnalyticsEvent> analyticsEvents, EventDispatchCallback callback) {
        // The callback is passed to trackEvent unchanged for each event, in the collection's
        // iteration order.
        for (AnalyticsEvent analyticsEvent : analyticsEvents) {
            trackEvent(analyticsEvent, callback);
        }
    }

    @Override
    public Set<Class<? extends Annotation>> getAnnotations() {
        return mAnnotations;
    }

    @Override
    public Set<? extends EventValidationRule> getValidationRules() {
        return mValidationRules;
    }

    private void trackGAScreenView(AnalyticsEvent analyticsEvent) {
        trackGAScreenView(analyticsEvent.getEvent().getName(), analyticsEvent.getSessionData());
    }

    private void trackGAScreenView(GAScreenViewEvent annotation, AnalyticsEvent analyticsEvent) {
        // An empty annotation name falls back to the event's own name; otherwise the name goes
        // through Utils.resolveSessionKey.
        trackGAScreenView(TextUtils.isEmpty(annotation.name()) ? analyticsEvent.getEvent().getName() : Utils.resolveSessionKey(annotation.name()), analyticsEvent.getSessionData());
    }

    private void trackGAScreenView(String screenName, Map<String, String> sessionData) {
        // The screen name is set on the Tracker itself, so it stays in effect for later hits that
        // do not set their own.
        mTracker.setScreenName(screenName);
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();

        String utmString;
        // Campaign parameters are attached only when at least one UTM value exists in the session
        // data.
        if(!(TextUtils.isEmpty(utmString = getUTMUrl(sessionData)))) {
            builder.setCampaignParamsFromUrl(utmString);
        }

        mTracker.send(builder.build());
    }

    private void trackGAEvent(GACategoryEvent annotation, AnalyticsEvent analyticsEvent) {
        // An empty label becomes null rather than a resolved empty string. The value is passed
        // through unchanged.
        trackGAEvent(Utils.resolveSessionKey(annotation.screenName()),
                    Utils.resolveSessionKey(annotation.category()),
                    Utils.resolveSessionKey(annotation.action()),
                    TextUtils.isEmpty(annotation.label()) ? null : Utils.resolveSessionKey(annotation.label()),
                    annotation.value(), analyticsEvent.getSessionData());
    }

    private void trackGAEvent(String screenName, String category, String action, String label, long value, Map<String,String> sessionData) {
        // An empty screen name leaves the Tracker's current screen name in place, which is
        // whatever an earlier hit set.
        if(!TextUtils.isEmpty(screenName)) {
            mTracker.setScreenName(screenName);
        }
        // setAll copies every session entry into the hit's parameters. The screen view path does
        // not do this.
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .setAll(sessionData);
        String utmString;
        if(!TextUtils.isEmpty(utmString = getUTMUrl(sessionData))) {
            eventBuilder.setCampaignParamsFromUrl(utmString);
        }
        mTracker.send(eventBuilder.build());
    }

    private void trackGATiming(GATimingEvent annotation, AnalyticsEvent analyticsEvent) {
        // An empty name or label becomes null. A non-empty name is resolved and sent as the timing
        // variable.
        trackGATiming(Utils.resolveSessionKey(annotation.screenName()), Utils.resolveSessionKey(annotation.category()),
                annotation.value(),
                TextUtils.isEmpty(annotation.name()) ? null: Utils.resolveSessionKey(annotation.name()),
                TextUtils.isEmpty(annotation.label()) ? null : Utils.resolveSessionKey(annotation.label()),
                analyticsEvent.getSessionData());
    }

    private void trackGATiming(String screenName, String category, long value, String name, String label, Map<String, String> sessionData) {

        if(!TextUtils.isEmpty(screenName)) {
            mTracker.setScreenName(screenName);
        }
        HitBuilders.TimingBuilder timingBuilder = new HitBuilders.TimingBuilder()
                .setCategory(category)
                .setValue(value)
                .setLabel(label)
                .setVariable(name)
                .setAll(sessionData);

        String utmString;
        if(!(TextUtils.isEmpty(utmString = getUTMUrl(sessionData)))) {
            timingBuilder.setCampaignParamsFromUrl(utmString);
        }
        mTracker.send(timingBuilder.build());
    }

    /**
     * Builds a query-only URI from the mapped session values. For example, with sourceKey "src"
     * and session {"src":"ads", "utm_medium":"email"} it returns
     * "?utm_source=ads&utm_medium=email". Empty values are left out.
     */
    private String getUTMUrl(Map<String,String> sessionData) {
        if(sessionData == null) {
            return null;
        }
        String utmSourceVal = (mUTMMapping.sourceKey == null) ? null : sessionData.get(mUTMMapping.sourceKey);
        String utmCampaignVal = (mUTMMapping.campaignKey == null) ? null : sessionData.get(mUTMMapping.campaignKey);
        String utmMediumVal = (mUTMMapping.mediumKey == null) ? null : sessionData.get(mUTMMapping.mediumKey);

        // When all three values are empty it returns null, and the callers then skip
        // setCampaignParamsFromUrl.
        if(TextUtils.isEmpty(utmSourceVal) && TextUtils.isEmpty(utmCampaignVal) && TextUtils.isEmpty(utmMediumVal)) {
            return null;
        } else {
            Uri.Builder builder = new Uri.Builder();
            if(!TextUtils.isEmpty(utmSourceVal)) {
                builder.appendQueryParameter(UTM_SOURCE_PARAM, utmSourceVal);
            }
            if(!TextUtils.isEmpty(utmCampaignVal)) {
                builder.appendQueryParameter(UTM_CAMPAIGN_PARAM, utmCampaignVal);
            }
            if(!TextUtils.isEmpty(utmMediumVal)) {
                builder.appendQueryParameter(UTM_MEDIUM_PARAM, utmMediumVal);
            }

            return builder.build().toString();
        }
    }

    /**
     * The constructors are private, so these factories are the only way to create a provider. The
     * int overload goes to the resource-based constructor.
     */
    public static GoogleAnalyticsProvider newProvider(int trackingId) {
        return new GoogleAnalyticsProvider(trackingId);
    }

    public static GoogleAnalyticsProvider newProvider(String trackingId) {
        return new GoogleAnalyticsProvider(trackingId);
    }

    public static GoogleAnalyticsProvider newProvider(Tracker tracker) {
        return new GoogleAnalyticsProvider(tracker);
    }

    /**
     * A mutable holder for the three session lookup keys. init and setUTMMapping write to it, and
     * getUTMUrl reads from it.
     */
    private class UTMMapping {
        private String sourceKey;
        private String campaignKey;
        private String mediumKey;
    }
}
