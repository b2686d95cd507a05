package com.lannovel.android.analytics;

import java.util.UUID;

/**
 * An event fired by the app. The name links it to its annotated field in the event mapping class
 * (see {@link AnalyticsManager#setEventMappingClass(Class)}); the event id identifies it once stored.
 */
public class Event
{
    private String name;
    private String eventId;

    public Event(String name)
    {
        this.name = name;
        this.eventId = UUID.randomUUID().toString();
    }

    public String getName()
    {
        return name;
    }

    public String getEventId()
    {
        return eventId;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
