package com.lannovel.android.analytics.googleanalytics.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sends the event to Google Analytics as a user timing.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GATimingEvent
{
    String screenName() default "";

    String category();

    long value() default 0;

    String name() default "";

    String label() default "";
}
