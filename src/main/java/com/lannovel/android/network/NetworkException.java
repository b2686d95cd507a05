/*
 * Checked exception for a failed network call. It can carry the Response and the Volley error
 * behind it; the string constructors leave both null.
 */
package com.lannovel.android.network;

import com.android.volley.VolleyError;

public class NetworkException extends Exception {
    private Response mResponse;
    VolleyError mError;

    public NetworkException(Response response) {
        super();
        mResponse = response;
    }

    public NetworkException(Response response, VolleyError error) {
        super();
        mResponse = response;
        mError = error;
    }

    public NetworkException(String s) {
        super(s);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public Response getResponse() {
        return mResponse;
    }

    /**
     * Returns false whenever no Volley error was supplied, as with the string and Response-only
     * constructors.
     */
    public boolean isParseError() {
        return mError != null && mError instanceof JsonParseError;
    }
}
