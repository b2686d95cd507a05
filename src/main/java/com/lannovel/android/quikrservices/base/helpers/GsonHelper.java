/*
 * Wraps one shared Gson instance: getGson parses a JSON string into the given class, and toJson
 * serializes any object.
 */
package com.lannovel.android.quikrservices.base.helpers;

import com.google.gson.Gson;

public class GsonHelper
{
    private static Gson mGson = new Gson();

    public static <T> T getGson(String str, Class<T> type)
    {
        return mGson.fromJson(str, type);
    }

    public static <T> String toJson(T object)
    {
        return mGson.toJson(object);
    }
}
