package com.lannovel.android.analytics.events;

import com.lannovel.android.analytics.Event;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps each event name to the field in the events class that defines it, so a dispatched event can
 * find its annotations by name. The key is the field's value, not the field's name.
 */
public class EventMapHelper {

    Map<String, Field> mEventFieldMap = new HashMap<>();

    public EventMapHelper(Class<?> eventsClass) {
        buildMap(eventsClass);
    }

    private void buildMap(Class<?> eventsClass) {
        Field[] fields = eventsClass.getDeclaredFields();

        for (Field field : fields) {

            if (!EventMapValidator.isValidField(field)) {
                continue;
            }

            // Fields without annotations are never mapped. Looking up their value returns an empty
            // array, false or null, as for an unknown name.
            if (field.getDeclaredAnnotations().length == 0) {
                continue;
            }

            try {
                // For a static field the argument to get() is ignored. isValidField has already
                // required static, so Object.class serves only as a placeholder.
                Object value = field.get(Object.class);
                if (value != null) {
                    // If two fields hold the same value, the later one in getDeclaredFields order
                    // replaces the earlier one. That order is not specified.
                    mEventFieldMap.put(value.toString(), field);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetch the event from the event class and return all the defined annotations.
     *
     * @param event {@link Event}
     * @return the annotations, or an empty array if none are found.
     */
    public Annotation[] getAnnotation(Event event) {
        if (event == null || event.getName() == null) {
            return new Annotation[0];
        }
        return getAnnotation(event.getName());
    }

    public Annotation[] getAnnotation(String name) {
        Field eventField = mEventFieldMap.get(name);

        if (eventField == null) {
            return new Annotation[0];
        }

        return eventField.getDeclaredAnnotations();
    }

    /**
     * checks if the given event has the annotation defined in the event class.
     *
     * @param event           The event which is being dispatched.
     * @param annotationClass
     * @return if the "event" has the "annotationClass" annotation defined in the event definition class.
     */
    public boolean isAnnotationPresent(Event event, Class<? extends Annotation> annotationClass) {
        // The event must not be null here, unlike in getAnnotation(Event).
        Field eventField = mEventFieldMap.get(event.getName());

        if (eventField == null) {
            return false;
        }

        return eventField.isAnnotationPresent(annotationClass);
    }

    /**
     * @param event
     * @param annotationClass
     * @param <T>
     * @return The annotation object
     */
    public <T extends Annotation> T getAnnotation(Event event, Class<T> annotationClass) {
        Field eventField = mEventFieldMap.get(event.getName());

        if (eventField == null) {
            return null;
        }

        return eventField.getAnnotation(annotationClass);
    }

}
