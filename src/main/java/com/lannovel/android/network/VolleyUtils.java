/*
 * Static helpers for converting between the library's types and Volley's. They map method and
 * priority enums, size a memory cache from the device's memory class, and build RawResponse,
 * Response and NetworkException objects from a NetworkResponse or VolleyError. getRawResponse is
 * the shared step: the response and exception builders all start from it, and it accepts a null
 * NetworkResponse.
 */
package com.lannovel.android.network;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.lannovel.android.network.converter.ResponseBodyConverter;
import com.lannovel.android.network.converter.ToStringResponseBodyConverter;

class VolleyUtils {
    /**
     * Utility method to convert {@link Method} to Volley method.
     *
     * @param method {@link Method} object
     */
    public static int getMethod(Method method) {
        // GET is the default, so GET and any constant not listed below map to Volley GET. A null
        // method throws NullPointerException at the switch.
        int methodVal = com.android.volley.Request.Method.GET;
        switch (method) {
            case PATCH: {
                methodVal = com.android.volley.Request.Method.PATCH;
                break;
            }
            case POST: {
                methodVal = com.android.volley.Request.Method.POST;
                break;
            }
            case PUT: {
                methodVal = com.android.volley.Request.Method.PUT;
                break;
            }
            case DELETE: {
                methodVal = com.android.volley.Request.Method.DELETE;
                break;
            }
            case TRACE: {
                methodVal = com.android.volley.Request.Method.TRACE;
                break;
            }
            case HEAD: {
                methodVal = com.android.volley.Request.Method.HEAD;
                break;
            }
            case OPTIONS: {
                methodVal = com.android.volley.Request.Method.OPTIONS;
                break;
            }
        }

        return methodVal;
    }

    /**
     * Utility method to convert {@link com.lannovel.android.network.Request.Priority} to Volley priority.
     *
     * @param priority {@link com.lannovel.android.network.Request.Priority} object
     */
    public static com.android.volley.Request.Priority getPriority(Request.Priority priority) {
        // NORMAL is the default for NORMAL and any other unlisted value; a null priority throws at
        // the switch.
        com.android.volley.Request.Priority pri = com.android.volley.Request.Priority.NORMAL;
        switch (priority) {
            case LOW: {
                pri = com.android.volley.Request.Priority.LOW;
                break;
            }

            case HIGH: {
                pri = com.android.volley.Request.Priority.HIGH;
                break;
            }

            case IMMEDIATE: {
                pri = com.android.volley.Request.Priority.IMMEDIATE;
                break;
            }
        }

        return pri;
    }

    /**
     * Calculates memory cache size in kilobytes based on system characteristics.
     */
    public static int calculateMemoryCacheSize(final Context context) {
        ActivityManager am = getService(context, Context.ACTIVITY_SERVICE);
        // The large memory class is used only when the manifest requests a large heap and the API
        // level is at least Honeycomb.
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int memoryClass = am.getMemoryClass();
        if (largeHeap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            memoryClass = ActivityManagerHoneycomb.getLargeMemoryClass(am);
        }

        // Use 1/7th of the available memory for this memory cache.
        return memoryClass * 1024 / 7;
    }

    @SuppressWarnings("unchecked")
    static <T> T getService(final Context context, final String serviceName) {
        // The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller's
        // assignment, not here.
        return (T) context.getSystemService(serviceName);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static class ActivityManagerHoneycomb {
        static int getLargeMemoryClass(ActivityManager activityManager) {
            return activityManager.getLargeMemoryClass();
        }
    }

    public static String getContentType(final NetworkResponse networkResponse) {
        // Returns null when there is no response or no header map; the lookup uses the exact key
        // "Content-Type".
        if (null == networkResponse || null == networkResponse.headers) return null;
        return networkResponse.headers.get("Content-Type");
    }

    public static Response<String> getErrorResponse(NetworkResponse networkResponse) {
        RawResponse rawResponse = getRawResponse(networkResponse);
        // A null or zero-length body gives a Response with a null string, so no converter runs on
        // empty data.
        if (rawResponse.getBody() != null && rawResponse.getBody().length > 0) {
            return new Response<String>(rawResponse, new ToStringResponseBodyConverter());
        } else {
            return new Response<String>(rawResponse, (String) null);
        }
    }

    public static <T> Response<T> getResponse(NetworkResponse networkResponse, ResponseBodyConverter<T> converter) {
        RawResponse rawResponse = getRawResponse(networkResponse);
        // Passing a null converter, as VolleyRetryPolicy does, is allowed.
        return new Response<T>(rawResponse, converter);
    }

    public static RawResponse getRawResponse(NetworkResponse networkResponse) {
        RawResponse.Builder rawResponseBuilder = new RawResponse.Builder();
        // With a null response the builder is left at its defaults, so callers always get a
        // RawResponse object back.
        if (networkResponse != null) {
            rawResponseBuilder =
                    rawResponseBuilder
                            .statusCode(networkResponse.statusCode)
                            .addHeaders(networkResponse.headers)
                            .body(networkResponse.data)
                            .contentType(getContentType(networkResponse));
        }
        return rawResponseBuilder.build();
    }

    public static NetworkException getNetworkException(VolleyError volleyError, Response response) {
        NetworkException networkException;
        // Only NoConnectionError gets the specific subtype. Every other error, timeouts included,
        // becomes a plain NetworkException that wraps the VolleyError.
        if (volleyError instanceof NoConnectionError) {
            networkException = new NoConnectionException(response);
        } else {
            networkException = new NetworkException(response, volleyError);
        }
        return networkException;
    }
}
