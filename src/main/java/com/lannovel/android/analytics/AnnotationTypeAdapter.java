package com.lannovel.android.analytics;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson adapter for the map of annotation type to serialized annotation stored with each event:
 * written as a JSON object keyed by the annotation class name.
 */
class AnnotationTypeAdapter extends TypeAdapter<Map<Class<? extends Annotation>, String>> {

    private static final String TAG = "AnnotationTypeAdapter";

    @Override
    public void write(JsonWriter out, Map<Class<? extends Annotation>, String> value) throws IOException {
        out.beginObject();
        for (Map.Entry<Class<? extends Annotation>, String> entry : value.entrySet()) {
            out.name(entry.getKey().getName()).value(entry.getValue());
        }
        out.endObject();
    }

    @Override
    public Map<Class<? extends Annotation>, String> read(JsonReader in) throws IOException {
        Map<Class<? extends Annotation>, String> map = new HashMap<>();
        in.beginObject();
        while (in.hasNext()) {
            String className = in.nextName();
            String value = in.nextString();
            try {
                map.put(Class.forName(className).asSubclass(Annotation.class), value);
            } catch (ClassNotFoundException | ClassCastException e) {
                Log.w(TAG, "Skipping unknown annotation type: " + className);
            }
        }
        in.endObject();
        return map;
    }

    String toJsonString(Map<Class<? extends Annotation>, String> annotations) {
        return toJson(annotations);
    }

    Map<Class<? extends Annotation>, String> fromJsonString(String json) {
        try {
            Map<Class<? extends Annotation>, String> map = fromJson(json);
            return map == null ? Collections.<Class<? extends Annotation>, String>emptyMap() : map;
        } catch (IOException e) {
            return Collections.emptyMap();
        }
    }
}
