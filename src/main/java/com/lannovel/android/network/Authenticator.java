/*
 * Single-method contract that takes a request and the response it got and returns a Request.
 */
package com.lannovel.android.network;

public interface Authenticator {
    Request authenticate(Request request, Response response);
}
