/*
 * Volley error for a failed JSON parse; NetworkException.isParseError tests for this type.
 */
package com.lannovel.android.network;

import com.android.volley.VolleyError;

public class JsonParseError extends VolleyError {
    public JsonParseError(String exceptionMessage) {
        super(exceptionMessage);
    }
}
