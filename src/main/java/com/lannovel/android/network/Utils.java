/*
 * Argument-check helpers that throw a caller-chosen RuntimeException type, created by reflection.
 */
package com.lannovel.android.network;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class Utils {

    /**
     * For example, throwIfNull(null, IllegalArgumentException.class, "Client cannot be null")
     * throws an IllegalArgumentException carrying that message.
     */
    public static void throwIfNull(Object param, Class<? extends RuntimeException> exception, String message) {
        throwIfTrue(exception, param == null, message);
    }

    /**
     * Prefers a constructor taking the message, made accessible so non-public ones also work.
     * Without one it falls back to the no-argument constructor and the message is lost. If
     * creating the exception fails, the error is logged and the method returns normally, so
     * nothing is thrown.
     */
    public static void throwIfTrue(Class<? extends RuntimeException> exception, boolean condition, String message) {
        if (!condition) {
            return;
        }
        try {
            Constructor<? extends RuntimeException> ctor = exception.getDeclaredConstructor(String.class);
            ctor.setAccessible(true);
            throw ctor.newInstance(message);
        } catch (NoSuchMethodException e) {
            try {
                throw exception.newInstance();
            } catch (InstantiationException e1) {
                Log.e(TAG, "Instantiation exception: " + exception.getName());
            } catch (IllegalAccessException e1) {
                Log.e(TAG, "IllegalAccessException: " + exception.getName());
            }
        } catch (InstantiationException e) {
            Log.e(TAG, "Failed to instantiate: " + exception.getName());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException: " + exception.getName());
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException: " + exception.getName());
        }
    }

    private Utils() {
    }

    private static final String TAG = "Utils";
}
