package com.lannovel.android.analytics.googleanalytics.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sends the event to Google Analytics as a category/action event.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GACategoryEvent
{
    String screenName() default "";

    String category();

    String action();

    String label() default "";

    long value() default 0;
}
