/*
 * Carries out the library's NetworkManager requests with Volley. Each Request is wrapped in a
 * VolleyRequest, given a VolleyRetryPolicy by finalizeRequest, and added to the queue shared
 * through VolleyManager. Results return through VolleyListener and VolleyErrorListener, which turn
 * Volley responses and errors into Response and NetworkException for the caller's Callback.
 * Cancellation works by matching queued VolleyRequests against their wrapped Request. Synchronous
 * calls skip the queue and run the network directly on the calling thread.
 */
package com.lannovel.android.network;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.util.Collection;

public class VolleyNetworkManagerImpl implements NetworkManager {

    private static final String TAG = "VolleyNetworkManagerImp";
    private RequestQueue mRequestQueue;
    private Authenticator mAuthenticator;
    private Context mContext;
    private VolleyContext mVolleyContext;

    /**
     * Creates new instance of {@link com.lannovel.android.network.NetworkManager} implementation using
     * Android Volley library.
     */
    public VolleyNetworkManagerImpl(final Context context) {
        this(context, null);
    }

    /**
     * Creates new instance of {@link com.lannovel.android.network.NetworkManager} implementation using
     * Android Volley library.
     */
    public VolleyNetworkManagerImpl(Context context, VolleyContext volleyContext) {
        mContext = context.getApplicationContext();
        // Every instance shares the singleton's queue. volleyContext only shapes that queue on the
        // first getInstance call, but it is always kept here for its retry settings.
        VolleyManager volleyManager = VolleyManager.getInstance(mContext, volleyContext);
        mRequestQueue = volleyManager.getRequestQueue();
        mVolleyContext = volleyContext;
    }

    @Override
    public void execute(final Request request) {
        // No converter or listeners are passed, so the request runs without reporting a result or
        // an error back to anyone.
        VolleyRequest volleyRequest = new VolleyRequest(request);
        // The retry policy has to be set before add, because once queued the request can be
        // dispatched at any time.
        finalizeRequest(volleyRequest);
        mRequestQueue.add(volleyRequest);
    }

    @Override
    public void executeSynchronously(Request request) {
        // Requests with no converter have no synchronous form and always throw.
        throw new UnsupportedOperationException("Synchronous Requests are not supported");
    }

    @Override
    public <T> void execute(final Request request, final Callback<T> callback, final ResponseBodyConverter<T> converter) {
        // The converter goes both to the request, which parses on a network thread, and to the
        // listener that delivers the parsed result.
        VolleyRequest volleyRequest = new VolleyRequest(request, converter, new VolleyListener<T>(callback, converter), new VolleyErrorListener(callback));
        finalizeRequest(volleyRequest);
        mRequestQueue.add(volleyRequest);
    }

    @Override
    public <T> Response<T> executeSynchronously(Request request, final ResponseBodyConverter<T> converter) {
        // Blocking on the main thread would freeze the UI for the whole network call, so such
        // calls are rejected.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new UnsupportedOperationException("Synchronous Requests are not supported on UI thread");
        }

        VolleyRequest volleyRequest = new VolleyRequest<T>(request, converter, null, null);
        finalizeRequest(volleyRequest);

        // A new stack and network are created on every call. The request skips the shared queue
        // and its disk cache, but BasicNetwork still applies the retry policy set above.
        HurlStack stack = new HurlStack();
        final Network network = new BasicNetwork(stack);

        try {
            NetworkResponse networkResponse = network.performRequest(volleyRequest);

            // parseNetworkResponse is called directly, not through a dispatcher. If it returns an
            // error response, result is null and the returned Response carries a null body.
            com.android.volley.Response<T> volleyResponse = volleyRequest.parseNetworkResponse(networkResponse);
            RawResponse rawResponse = VolleyUtils.getRawResponse(networkResponse);
            Response<T> response = new Response<T>(rawResponse,volleyResponse.result);
            return response;
        } catch (Exception e) {
            // Any failure is logged only, and the method then returns null, so callers must check
            // for null.
            Log.w(TAG, "", e);
        }

        return null;
    }

    @Override
    public void cancel(final Request request) {
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> volleyRequest) {
                // The match is by reference. Once VolleyRetryPolicy has swapped in an
                // authenticated Request, only that new object matches.
                return volleyRequest instanceof VolleyRequest
                        && ((VolleyRequest) VolleyRequest.class.cast(volleyRequest)).getRequest() == request;
            }
        });
    }

    @Override
    public void cancelAll(final Collection<? extends Request> requests) {
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                // A null collection matches nothing, and membership uses the collection's
                // contains, so it follows the Request's equals.
                return requests != null
                        && VolleyRequest.class.isInstance(request)
                        && requests.contains(((VolleyRequest) VolleyRequest.class.cast(request)).getRequest());
            }
        });
    }

    @Override
    public void cancelWithTag(Object tag) {
        // Volley compares this with each request's getTag, which VolleyRequest takes from the
        // wrapped Request.
        mRequestQueue.cancelAll(tag);
    }

    @Override
    public void cancel(final RequestFilter requestFilter) {
        // A null filter cancels nothing.
        if (null == requestFilter) return;
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                if (VolleyRequest.class.isInstance(request)) {
                    Request networkRequest = ((VolleyRequest) request).getRequest();
                    return requestFilter.apply(networkRequest);
                }
                return false;
            }
        });
    }

    @Override
    public void setAuthenticator(Authenticator authenticator) {
        mAuthenticator = authenticator;
    }

    private void finalizeRequest(final VolleyRequest volleyRequest) {
        if (null == volleyRequest)
            return;

        VolleyRetryPolicy retryPolicy;

        // Custom timeout, retry count and backoff are used only when the VolleyContext supplies a
        // RetryConfig. Otherwise the defaults apply: 5,000 ms, 1 retry, multiplier 2.
        if (mVolleyContext != null && mVolleyContext.getRetryConfig() != null) {
            VolleyContext.RetryConfig retryConfig = mVolleyContext.getRetryConfig();
            retryPolicy = new VolleyRetryPolicy(volleyRequest, retryConfig.getTimeout(),
                    retryConfig.getMaxRetries(), retryConfig.getBackoffMultiplier());
        } else {
            retryPolicy = new VolleyRetryPolicy(volleyRequest);
        }
        // The authenticator is read when the request is finalized, so a later setAuthenticator
        // call does not reach requests already queued.
        retryPolicy.setAuthenticator(mAuthenticator);
        volleyRequest.setRetryPolicy(retryPolicy);
    }

    private class VolleyErrorListener implements com.android.volley.Response.ErrorListener {
        private Callback mCallback;

        VolleyErrorListener(Callback callback) {
            mCallback = callback;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A null callback means the error is dropped.
            if (null == mCallback) {
                return;
            }

            // This is null for failures with no HTTP response, such as NoConnectionError.
            // getRawResponse then builds an empty RawResponse.
            NetworkResponse networkResponse = volleyError.networkResponse;
            Response<String> response = VolleyUtils.getErrorResponse(networkResponse);
            NetworkException networkException = VolleyUtils.getNetworkException(volleyError, response);
            mCallback.onError(networkException);
        }
    }

    private class VolleyListener<T> implements VolleyRequest.Listener<T> {
        private Callback<T> mCallback;
        private ResponseBodyConverter<T> mConverter;

        VolleyListener(Callback<T> callback, ResponseBodyConverter<T> converter) {
            mCallback = callback;
            mConverter = converter;
        }

        @Override
        public void onSuccess(NetworkResponse networkResponse, T result) {
            if (null == mCallback) {
                return;
            }

            // networkResponse is the one VolleyRequest stored during parsing, so status, headers
            // and body match the parsed result.
            RawResponse rawResponse = VolleyUtils.getRawResponse(networkResponse);
            Response<T> response = new Response<T>(rawResponse, result);
            mCallback.onSuccess(response);
        }
    }

}
