package com.lannovel.android.analytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to specify which session data keys needs to be tagged against an event.
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AnalyticsSession
{
    /**
     * RUNTIME retention lets the annotation be read by reflection. An empty key list gives empty
     * session data, while an event without the annotation gets all session data.
     */
    String[] keys() default {};
}
