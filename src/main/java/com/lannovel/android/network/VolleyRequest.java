/*
 * Adapts a library Request to Volley by passing its method, URL, headers, body, priority and tag
 * through to Volley. The request keeps the Request so that cancel filters and the retry policy can
 * reach it. parseNetworkResponse runs the converter on the raw bytes and stores the
 * NetworkResponse. deliverResponse then hands that response and the parsed value to the listener.
 */
package com.lannovel.android.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonParseException;
import com.lannovel.android.network.converter.Converter;
import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.util.Map;

/**
 * It's an adapter that converts between {@link com.lannovel.android.network.Request} object and Volley request.
 * This class wraps {@link com.lannovel.android.network.Request} object so that it stays reachable from the
 * Volley request ({@link com.android.volley.Request}) after it was submitted.
 */
class VolleyRequest<T> extends com.android.volley.Request<T> {

    interface Listener<T> {
        void onSuccess(NetworkResponse networkResponse, T result);
    }

    private Request mRequest;
    private ResponseBodyConverter<T> mConverter;
    private Listener<T> mListener;
    /**
     * Mapped once in the constructor, so changing the Request's priority later has no effect.
     */
    private com.android.volley.Request.Priority mPriority;
    private NetworkResponse mNetworkResponse;

    public VolleyRequest(Request request) {
        this(request, null, null, null);
    }

    public VolleyRequest(Request request, ResponseBodyConverter<T> converter, Listener<T> listener, com.android.volley.Response.ErrorListener errorListener) {
        // Method and URL are fixed here. A Request swapped in later through setRequest changes the
        // headers, body and tag, but not these.
        super(VolleyUtils.getMethod(request.getMethod()), request.getUrl(), errorListener);
        mConverter = converter;
        mRequest = request;
        mListener = listener;
        mPriority = VolleyUtils.getPriority(request.getPriority());
    }

    public Request getRequest() {
        return mRequest;
    }

    @Override
    protected com.android.volley.Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        // This is stored for deliverResponse, which Volley calls later with only the parsed value.
        mNetworkResponse = networkResponse;
        T obj = null;
        try {
            // A header-aware converter has to receive the headers before convert so it can use
            // them while parsing.
            if (mConverter instanceof Converter.HeaderAwareConverter) {
                ((Converter.HeaderAwareConverter) mConverter).setHeaders(networkResponse.headers);
            }
            obj = mConverter.convert(networkResponse.data);
        } catch (JsonParseException e) {
            com.android.volley.Response<T> errorResponse =
                    com.android.volley.Response.error(new JsonParseError("Exception while parsing network response: " + e.getMessage()));
            return errorResponse;
        }

        if (null == obj) {
            //Check status code for the response and create VolleyError accordingly
            if (!(networkResponse.statusCode >= 200 && networkResponse.statusCode < 300)) {
                return com.android.volley.Response.error(new VolleyError("Parse Error"));
            }
        }

        try {
            // If reading the cache headers throws, the request ends in the same Parse Error below.
            return com.android.volley.Response.success(obj, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (Exception e) {
        }
        return com.android.volley.Response.error(new VolleyError("Parse Error"));
    }

    @Override
    protected void deliverResponse(T response) {
        // Requests built without a listener, such as fire-and-forget ones, discard the result.
        if (null != mListener) {
            mListener.onSuccess(mNetworkResponse, response);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Read on each call, so a retry after authentication sends the swapped-in Request's
        // headers.
        return mRequest.getHeaders().getHeaders();
    }

    @Override
    public String getBodyContentType() {
        //NOTE: We cannot infer mime type from body content of the request.
        return null;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return mRequest.getBody();
    }

    @Override
    public com.android.volley.Request.Priority getPriority() {
        return mPriority;
    }

    @Override
    public Object getTag() {
        return mRequest.getTag();
    }

    public void setRequest(Request request) {
        mRequest = request;
    }
}
