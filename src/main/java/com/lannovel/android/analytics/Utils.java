package com.lannovel.android.analytics;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    /**
     * Matches placeholders of the form ${name}, where name is letters, digits or underscores, e.g.
     * "${user_id}".
     */
    private static final String PATTERN = "\\$\\{[\\p{Alnum}_]+\\}";

    private Utils() {
    }

    public static boolean isAnnotationPresent(Event event, Class<? extends Annotation> annotationClass) {
        return AnalyticsManager
                .getInstance(AnalyticsManager.getAppContext())
                .getEventMapHelper()
                .isAnnotationPresent(event, annotationClass);
    }

    public static <T extends Annotation> T getAnnotation(Event event, Class<T> annotationClass) {
        return AnalyticsManager
                .getInstance(AnalyticsManager.getAppContext())
                .getEventMapHelper()
                .getAnnotation(event, annotationClass);
    }

    private static final Pattern PATTERN_SESSION_VARIABLE = Pattern.compile(PATTERN);

    /**
     * Replaces each placeholder with the session attribute of that name, using an empty string
     * when none is set. E.g. "id=${uid}" with uid=42 gives "id=42".
     */
    public static String resolveSessionKey(String value) {
        Matcher matcher = PATTERN_SESSION_VARIABLE.matcher(value);
        StringBuilder builder = new StringBuilder();
        int prevEnd = 0;
        while (matcher.find()) {
            builder.append(value.substring(prevEnd, matcher.start()));
            String substring = value.substring(matcher.start(), matcher.end());
            String attribute = AnalyticsManager.getInstance(AnalyticsManager.getAppContext()).getSessionManager()
                    .getAttribute(substring.substring(2, substring.length() - 1));
            if (attribute == null) {
                attribute = "";
            }
            builder.append(attribute);
            prevEnd = matcher.end();
        }
        // An empty builder means nothing was written. This is true with no match, and also when
        // the text is only a placeholder that resolves to empty: "${x}" with x unset comes back as
        // "${x}".
        if (builder.length() == 0) {
            return value;
        }
        return builder.append(value.substring(prevEnd)).toString();
    }

    /**
     * Result is keyed by annotation type. AnalyticsSession annotations are left out.
     */
    public static Map<Class<? extends Annotation>, Map<String, String>> getMapFromAnnotations(Annotation[] annotations) {
        if (annotations == null || annotations.length == 0) {
            return Collections.emptyMap();
        }

        Map<Class<? extends Annotation>, Map<String, String>> data = new HashMap<>();
        for (Annotation annotation : annotations) {
            // AnalyticsSession is skipped
            if (annotation instanceof AnalyticsSession) {
                continue;
            }
            data.put(annotation.annotationType(), getMapFromAnnotation(annotation));
        }
        return data;
    }

    /**
     * Each annotation element becomes an entry named after its method. Arrays are written as JSON,
     * other values with toString, and placeholders are then resolved. Empty values are dropped.
     */
    public static Map<String, String> getMapFromAnnotation(Annotation annotation) {
        if (annotation == null) {
            return Collections.emptyMap();
        }

        Map<String, String> parsedKeyValues = new HashMap<>();

        for (Method method : annotation.annotationType().getDeclaredMethods()) {
            Object result;
            try {
                result = method.invoke(annotation);
                String resultString;
                if (result instanceof Object[]) {
                    resultString = new Gson().toJson(result);
                } else {
                    // Annotation elements can never be null in Java, so toString here cannot hit
                    // null.
                    resultString = result.toString();
                }
                if (!TextUtils.isEmpty(resultString)) {
                    parsedKeyValues.put(method.getName(), resolveSessionKey(resultString));
                }
            } catch (IllegalAccessException e) {
                // Should not be applicable since annotation methods are always public
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return parsedKeyValues;
    }

    /**
     * Filters the passed array of annotations to the subset of annotations
     * whose type is in the passed set of annotation types.
     *
     * @param annotations array of annotations to be filtered
     * @param filterSet   set of annotation class which needs to be filtered from array
     * @return new array of annotations, can not be {@code null}
     */
    static Annotation[] getFilteredAnnotations(Annotation[] annotations, Set<Class<? extends Annotation>> filterSet) {
        // Any null or empty input gives an empty array. Matching annotations keep their original
        // order.
        if (annotations == null || annotations.length == 0 || filterSet == null || filterSet.isEmpty()) {
            return new Annotation[0];
        }

        List<Annotation> filteredAnnotations = new ArrayList<>();
        for (Annotation annotation : annotations) {
            if (filterSet.contains(annotation.annotationType())) {
                filteredAnnotations.add(annotation);
            }
        }
        return filteredAnnotations.toArray(new Annotation[filteredAnnotations.size()]);
    }

    /**
     * Scans the fields of the passed object annotated with AnalyticsSessionAttribute
     * and returns their session data.
     *
     * @param object object to be scanned for session data
     * @return session data key-value pairs from object
     */
    static Map<String, String> getSessionData(Object object) {
        // Only fields declared on the object's own class are scanned, not inherited ones. Fields
        // sharing a key overwrite each other in declaration order, and a null field value is
        // stored as null.
        if (object == null) {
            return Collections.emptyMap();
        }

        Map<String, String> sessionData = new HashMap<>();

        // Step 1: Get all declared fields
        Class<?> clazz = object.getClass();
        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            // Step 2: Check for presence of AnalyticsSessionAttribute
            if (field.isAnnotationPresent(AnalyticsSessionAttribute.class)) {
                try {
                    String key = field.getAnnotation(AnalyticsSessionAttribute.class).key();
                    // Step 3: Parse key and its value
                    String value = getValue(object, field);
                    sessionData.put(key, value);
                } catch (IllegalAccessException e) {
                }
            }
        }
        return sessionData;
    }

    private static String getValue(Object object, Field field) throws IllegalAccessException {
        // Only reference arrays are formatted element by element, e.g. {1, "a"} gives "[1, a]".
        // Primitive arrays such as int[] are not Object[] and fall through to their plain
        // toString.
        if (field.get(object) instanceof Object[]) {
            return Arrays.toString((Object[]) field.get(object));
        }

        Class<?> type = field.getType();
        // Primitive fields are read with their typed getters.
        if (type == boolean.class) {
            return String.valueOf(field.getBoolean(object));
        } else if (type == short.class) {
            return String.valueOf(field.getShort(object));
        } else if (type == int.class) {
            return String.valueOf(field.getInt(object));
        } else if (type == long.class) {
            return String.valueOf(field.getLong(object));
        } else if (type == float.class) {
            return String.valueOf(field.getFloat(object));
        } else if (type == double.class) {
            return String.valueOf(field.getDouble(object));
        } else if (type == String.class) {
            return (String) field.get(object);
        } else {
            return field.get(object) == null ? null : field.get(object).toString();
        }
    }

    /**
     * Serializes annotations into a map of annotation type to serialized instance.
     *
     * @param annotations array of object annotations
     * @return map of object annotations with their serialized instances
     */
    static Map<Class<? extends Annotation>, String> getSerializedAnnotationMap(Annotation[] annotations) {
        if (annotations == null || annotations.length == 0) {
            return Collections.emptyMap();
        }

        Map<Class<? extends Annotation>, String> map = new HashMap<>();
        for (Annotation annotation : annotations) {

            // AnalyticsSession is skipped
            if (annotation instanceof AnalyticsSession) {
                continue;
            }

            // An annotation that fails to serialize is skipped silently and is absent from the
            // result.
            try {
                String serializedAnnotation = Utils.serializeAnnotation(annotation);
                map.put(annotation.annotationType(), serializedAnnotation);
            } catch (IOException e) {
            }
        }
        return map;
    }

    /**
     * Deserialize annotations from map of annotation class and their serialized annotation instance.
     * Null values will be stored for annotations whose deserialization fails.
     *
     * @param map map of annotation class and their serialized instance
     * @return deserialized annotations
     */
    static Annotation[] getDeserializedAnnotations(Map<Class<? extends Annotation>, String> map) {
        // The result has exactly one slot per map entry, in map iteration order. Entries that fail
        // to deserialize leave a null slot, so callers must check elements for null.
        if (map == null || map.isEmpty()) {
            return new Annotation[0];
        }

        int index = 0;
        Annotation[] annotations = new Annotation[map.size()];
        for (Map.Entry<Class<? extends Annotation>, String> entry : map.entrySet()) {
            try {
                Annotation annotation = Utils.deserializeAnnotation(entry.getValue(), entry.getKey());
                annotations[index++] = annotation;
            } catch (Exception e) {
                annotations[index++] = null;
            }
        }
        return annotations;
    }

    /**
     * Serializes passed annotation instance to string using ByteArrayOutputStream.
     *
     * @param annotation annotation instance to be serialized
     * @return serialized annotation string
     */
    private static String serializeAnnotation(Annotation annotation) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(annotation);
        // Uses Java object serialization, then Base64 with the DEFAULT flag, which inserts line
        // breaks.
        return new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
    }

    /**
     * De-serializes annotation from passed annotation string using ByteArrayInputStream.
     *
     * @param annotationStr serialized annotation string
     * @return deserialized annotation
     */
    private static <T extends Annotation> T deserializeAnnotation(String annotationStr, Class<T> annotationClass) throws IOException, ClassNotFoundException {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Base64.decode(annotationStr.getBytes(), Base64.DEFAULT));
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        // A stored object of a different type makes the cast throw ClassCastException.
        return annotationClass.cast(objectInputStream.readObject());
    }

    /**
     * Subtracts the default zone's offset at that instant. E.g. in a UTC+2 zone the offset is
     * 7,200,000 ms, so the result is two hours earlier.
     */
    public static long toGMTMillis(long time) {
        TimeZone tz = TimeZone.getDefault();
        return time - tz.getOffset(time);
    }
}
