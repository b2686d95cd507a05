/*
 * Builds a Gson for parsing JSON into Realm model classes. Fields declared on the Realm base
 * object class are excluded. Any property typed exactly as a list of RealmString is read from a
 * plain JSON array of strings, with each element wrapped in its own RealmString. Each call to
 * getGson creates and configures a new Gson.
 */
package com.lannovel.service.business.realm;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.lannovel.service.business.realm.boxingmodels.RealmString;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.IOException;
import java.lang.reflect.Type;

public class GsonHelper {


    /**
     * Default {@code Gson} would serialize the internal fields of {@link RealmObject};
     * those are skipped here. JSON string arrays are read into lists of {@link RealmString}.
     */
    public static Gson getGson() {
        // The type token keeps the full generic type, so the adapter below applies only where a
        // field is declared as RealmList<RealmString>, not to other RealmList element types.
        Type stringListType = new TypeToken<RealmList<RealmString>>() {
        }.getType();

        return new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // This compares the declaring class exactly, so only fields defined on
                        // RealmObject itself are skipped. Fields declared on subclasses such as
                        // RealmString are still handled.
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })

                .registerTypeAdapter(stringListType, new TypeAdapter<RealmList<RealmString>>() {
                    // writing is not supported, nothing is emitted
                    @Override
                    public void write(JsonWriter out, RealmList<RealmString> value) throws IOException {

                    }

                    @Override
                    public RealmList<RealmString> read(JsonReader in) throws IOException {
                        RealmList<RealmString> list = new RealmList<>();
                        in.beginArray();
                        while (in.hasNext()) {
                            // Each element must be a string or number token. A JSON null, a
                            // boolean or a nested value makes nextString throw and aborts the
                            // parse.
                            list.add(new RealmString(in.nextString()));
                        }
                        in.endArray();
                        return list;
                    }
                })

                .create();
    }


}
