/*
 * HTTP verbs a request can use; HTTPRequest's Builder defaults to GET.
 */
package com.lannovel.android.network;

public enum  Method {
    GET,
    POST,
    PUT,
    DELETE,
    TRACE,
    HEAD,
    OPTIONS,
    PATCH
}
