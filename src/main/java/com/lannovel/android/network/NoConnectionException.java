/*
 * NetworkException subtype for a missing connection, so callers can catch it separately; each
 * constructor passes its arguments to the matching parent constructor.
 */
package com.lannovel.android.network;

public class NoConnectionException extends NetworkException {
    public NoConnectionException(Response response) {
        super(response);
    }

    public NoConnectionException(String s) {
        super(s);
    }

    public NoConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
