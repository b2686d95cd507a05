/*
 * Rejects any event field that carries more than one of the three Google Analytics annotation
 * types, so each event maps to at most one kind of GA hit. Fields with none of them pass.
 */
package com.lannovel.android.analytics.googleanalytics;

import com.lannovel.android.analytics.events.EventValidationRule;
import com.lannovel.android.analytics.googleanalytics.annotations.GACategoryEvent;
import com.lannovel.android.analytics.googleanalytics.annotations.GAScreenViewEvent;
import com.lannovel.android.analytics.googleanalytics.annotations.GATimingEvent;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 *
 * This rule confirms that every event in the event map has only one GA annotation.
 */
public class GAUniqueAnnotationRule implements EventValidationRule {

    /**
     * The annotation types that are mutually exclusive on a field. Their order in the set does not
     * matter, because only the number of matches is checked.
     */
    private Set<Class<? extends Annotation>> mSet = new HashSet<>();

    public GAUniqueAnnotationRule() {
        mSet.add(GAScreenViewEvent.class);
        mSet.add(GACategoryEvent.class);
        mSet.add(GATimingEvent.class);
    }


    @Override
    public boolean apply(Field field) {
        int count = 0;
        for (Class<? extends Annotation> annotationClass : mSet) {
            if (field.isAnnotationPresent(annotationClass)) {
                // count works as a flag: a second match means two GA annotations, e.g.
                // GACategoryEvent plus GATimingEvent, so the field fails.
                if (count != 0) {
                    return false;
                }
                count = 1;
            }
        }
        return true;
    }
}
