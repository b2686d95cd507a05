/*
 * Wraps a RawResponse with a typed body, which is either converted from the raw bytes or supplied
 * directly. Headers, status code and content type are read straight from the raw response.
 */
package com.lannovel.android.network;

import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.util.Map;

public class Response<T> {

    private T mBody;

    private RawResponse mResponse;

    /**
     * The body stays null when the raw body is null or no converter is given.
     */
    public Response(RawResponse response, ResponseBodyConverter<T> converter) {
        if (response == null) {
            throw new IllegalArgumentException("Response cannot be null");
        }
        mResponse = response;
        if (mResponse.getBody() != null && converter != null) {
            mBody = converter.convert(mResponse.getBody());
        }
    }

    public Response(RawResponse response, T body) {
        if (response == null) {
            throw new IllegalArgumentException("Response cannot be null");
        }
        mResponse = response;
        mBody = body;
    }

    public Map<String, String> getHeaders() {
        return mResponse.getHeaders().getHeaders();
    }

    public T getBody() {
        return mBody;
    }

    public int getStatusCode() {
        return mResponse.getStatusCode();
    }

    public String getContentType() {
        return mResponse.getContentType();
    }

    public void setBody(T body) {
        mBody = body;
    }
}
