package com.lannovel.android.analytics.googleanalytics.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sends the event to Google Analytics as a screen view; the event name is used when name is empty.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GAScreenViewEvent
{
    String name() default "";
}
