package com.lannovel.android.analytics.events;

import java.lang.reflect.Field;

/**
 * Generic validation rule for the event base class.
 *
 */
public interface EventValidationRule {

    /**
     *
     * @param field
     * @return false, if invalid. true otherwise.
     */
    boolean apply(Field field);
}
