package com.lannovel.android.analytics;

import android.text.TextUtils;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Map;

/**
 * Class wrapping an event fired from a source like Activity, Fragment, etc.
 */
public class AnalyticsEvent
{
    private Event        event;
    private String               sessionId;
    private Map<String,String>   sessionData;
    private Annotation[]         annotations;

    /**
     * Stores the builder's references as given, so the session map and annotation array are the
     * same objects the caller passed in.
     */
    private AnalyticsEvent(Builder builder)
    {
        event      = builder.event;
        sessionId   = builder.sessionId;
        sessionData = builder.sessionData;
        annotations = builder.annotations;
    }

    public Event getEvent()
    {
        return event;
    }

    public Map<String, String> getSessionData()
    {
        return sessionData;
    }

    public Annotation[] getAnnotations()
    {
        return annotations;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    @Override
    public String toString()
    {
        // The output is the event, then "::" and the session data, then "::" and the annotations,
        // with each part added only when non-null. For example, with no session data but with
        // annotations, the result is "event::[...]".
        StringBuilder buffer = new StringBuilder(event.toString());
        if (sessionData != null) {
            buffer.append("::");
            buffer.append(sessionData.toString());
        }

        if (annotations != null) {
            buffer.append("::");
            buffer.append(Arrays.toString(annotations));
        }

        return buffer.toString();

    }

    /**
     * Builder class to build the AnalyticsEvent
     */
    static class Builder
    {
        private Event event;
        private String sessionId;
        private Map<String, String> sessionData;
        private Annotation[] annotations;


        /**
         *
         * @param event             Event fired by the caller
         * @param sessionId         Session Id associated with current session
         */
        Builder(Event event, String sessionId)
        {
            // Event and session id are the only required fields; session data and annotations may
            // stay null.
            if (event == null) {
                throw new IllegalArgumentException("Event cannot be null");
            }

            // An empty session id is rejected as well as a null one.
            if (TextUtils.isEmpty(sessionId)) {
                throw new IllegalArgumentException("Session id cannot be null");
            }

            this.event = event;
            this.sessionId = sessionId;
        }

        /**
         *
         * @param sessionData   Session Data associated with this event.
         * @return              Builder
         */
        Builder setSessionData(Map<String, String> sessionData)
        {
            this.sessionData = sessionData;
            return this;
        }

        /**
         *
         * @param annotations   Annotations to be filtered out
         * @return              Builder
         */
        Builder setAnnotations(Annotation[] annotations)
        {
            this.annotations = annotations;
            return this;
        }

        /**
         * Builds and returns the AnalyticsEvent object
         * @return       AnalyticsEvent object
         */
        AnalyticsEvent build()
        {
            return new AnalyticsEvent(this);
        }
    }
}
