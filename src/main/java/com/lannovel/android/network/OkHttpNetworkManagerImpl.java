/*
 * Runs app Requests over an OkHttp client and keeps a map from each in-flight app Request to its
 * OkHttp call, so calls can be cancelled and auth challenges traced back to their Request. Each
 * execute variant converts the Request, creates a Call, records it, and removes the entry once the
 * call ends. Synchronous variants remove it after execute returns. Asynchronous ones use
 * RemoveEntryCallback, which first forwards to an OkHttpCallback that turns OkHttp results into
 * app callbacks. The same map object is handed to OkHttpAuthenticatorAdapter, so that adapter also
 * sees requests added later.
 */
package com.lannovel.android.network;

import android.util.Log;

import com.lannovel.android.network.converter.ResponseBodyConverter;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OkHttpNetworkManagerImpl implements NetworkManager {

    private static final String TAG = "OkHttpNetworkManagerImpl";
    private OkHttpClient mClient;
    /**
     * A concurrent map, because entries are removed on OkHttp's callback threads while other
     * threads add, cancel or scan them. Keys follow Request equality, so executing an equal
     * Request again replaces the earlier entry.
     */
    private Map<Request, OkHttpRequest> mOnGoingRequests;

    public OkHttpNetworkManagerImpl(OkHttpClient client) {
        mOnGoingRequests = new ConcurrentHashMap<>();
        Utils.throwIfNull(client, IllegalArgumentException.class, "Client cannot be null");
        mClient = client;
    }

    public OkHttpNetworkManagerImpl() {
        this(new OkHttpClient());
    }

    @Override
    public void execute(Request request) {
        checkIfNullRequest(request);
        com.squareup.okhttp.Request okHttpRequest = OkHttpUtils.getRequest(request);
        Call call = mClient.newCall(okHttpRequest);
        // Recorded before enqueue so the entry already exists when the callback removes it; the
        // other order could leave a finished call in the map.
        mOnGoingRequests.put(request, new OkHttpRequest(call, okHttpRequest));
        // There is no app callback here, so RemoveEntryCallback closes the response body itself.
        call.enqueue(new RemoveEntryCallback(null, request, mOnGoingRequests));
    }

    @Override
    public void executeSynchronously(Request request) {
        checkIfNullRequest(request);
        com.squareup.okhttp.Request okHttpRequest = OkHttpUtils.getRequest(request);
        Call call = mClient.newCall(okHttpRequest);
        mOnGoingRequests.put(request, new OkHttpRequest(call, okHttpRequest));
        try {
            // Only closing the body matters here: the response is discarded and an IOException is
            // ignored, so the caller learns nothing about the outcome.
            call.execute().body().close();
        } catch (IOException ignored) {
        }
        mOnGoingRequests.remove(request);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void execute(final Request request, final Callback<T> callback,
                            ResponseBodyConverter<T> converter) {
        checkIfNullRequest(request);
        final com.squareup.okhttp.Request okHttpRequest = OkHttpUtils.getRequest(request);
        Call call = mClient.newCall(okHttpRequest);
        mOnGoingRequests.put(request, new OkHttpRequest(call, okHttpRequest));
        OkHttpCallback okHttpCallback = new OkHttpCallback<>(callback, converter);
        call.enqueue(new RemoveEntryCallback(okHttpCallback, request, mOnGoingRequests));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Response<T> executeSynchronously(Request request,
                                                ResponseBodyConverter<T> converter) throws NetworkException {
        checkIfNullRequest(request);
        com.squareup.okhttp.Request okHttpRequest = OkHttpUtils.getRequest(request);
        Call call = mClient.newCall(okHttpRequest);
        mOnGoingRequests.put(request, new OkHttpRequest(call, okHttpRequest));
        try {
            com.squareup.okhttp.Response execute = call.execute();
            mOnGoingRequests.remove(request);

            // A non-2xx status such as 404 becomes a NetworkException carrying the raw response,
            // built without a converter.
            if (!execute.isSuccessful()) {
                throw new NetworkException(new Response(OkHttpUtils.getRawResponse(execute), null));
            }

            return new Response<>(OkHttpUtils.getRawResponse(execute), converter);
        } catch (IOException e) {
            // Transport failures are wrapped, with the IOException kept as the cause.
            throw new NetworkException("Failed to execute request", e);
        }
    }

    @Override
    public void cancel(Request request) {
        cancelInternal(request);
    }

    @Override
    public void cancelAll(Collection<? extends Request> requests) {
        for (Request request : requests) {
            cancelInternal(request);
        }
    }

    @Override
    public void cancelWithTag(Object tag) {
        // Cancellation by tag goes straight to OkHttp and does not consult the map.
        mClient.cancel(tag);
    }

    @Override
    public void cancel(RequestFilter filter) {
        // Iterating a ConcurrentHashMap view never throws ConcurrentModificationException. Entries
        // added or removed during the loop may or may not be visited.
        Set<Map.Entry<Request, OkHttpRequest>> entrySet = mOnGoingRequests.entrySet();
        for (Map.Entry<Request, OkHttpRequest> entry : entrySet) {
            if (filter.apply(entry.getKey())) {
                cancelInternal(entry.getValue());
            }
        }
    }

    @Override
    public void setAuthenticator(Authenticator authenticator) {
        // Passes the live map, not a snapshot, so requests started after this call can still be
        // matched.
        mClient.setAuthenticator(new OkHttpAuthenticatorAdapter(authenticator, mOnGoingRequests));
    }

    private void cancelInternal(Request request) {
        // The lookup is null when the request was never executed or has already finished, and
        // cancelling it is then a no-op.
        OkHttpRequest ref = mOnGoingRequests.get(request);
        cancelInternal(ref);
    }

    private void cancelInternal(OkHttpRequest okHttpRequest) {
        if (okHttpRequest != null) {
            okHttpRequest.call.cancel();
        }
    }

    private void checkIfNullRequest(Request request) {
        Utils.throwIfNull(request, IllegalArgumentException.class, "Request cannot be null");
    }

    /**
     * Translates OkHttp outcomes into the app Callback. A 2xx response goes to onSuccess with the
     * converter attached. Any other response goes to onError as a NetworkException, and a
     * transport failure goes to onError as a NoConnectionException. It does nothing when no app
     * callback was given.
     */
    private class OkHttpCallback<T> implements com.squareup.okhttp.Callback {

        private Callback<T> mCallback;
        private ResponseBodyConverter<T> mConverter;

        OkHttpCallback(Callback<T> callback, ResponseBodyConverter<T> converter) {
            mCallback = callback;
            mConverter = converter;
        }

        @Override
        public void onResponse(com.squareup.okhttp.Response response) throws IOException {
            if (mCallback == null) {
                return;
            }

            if (response.isSuccessful()) {
                mCallback.onSuccess(new Response<>(OkHttpUtils.getRawResponse(response), mConverter));
            } else {
                mCallback.onError(new NetworkException(new Response(OkHttpUtils.getRawResponse(response), null)));
            }
        }

        @Override
        public void onFailure(com.squareup.okhttp.Request okRequest, IOException e) {
            Log.d(TAG, "OkHttpResponse Failure");
            if (mCallback == null) {
                return;
            }
            mCallback.onError(new NoConnectionException("Failed to execute request", e));
        }
    }

    /**
     * Keeps the Call for cancellation and the exact OkHttp request instance that the authenticator
     * adapter compares by identity.
     */
    static class OkHttpRequest {
        Call call;
        com.squareup.okhttp.Request request;

        OkHttpRequest(Call call, com.squareup.okhttp.Request request) {
            this.call = call;
            this.request = request;
        }
    }

    /**
     * Wraps each enqueued call so the map entry is removed however the call ends. The wrapped
     * callback runs first, so the request is still tracked and cancellable while it runs. When
     * there is no wrapped callback, the response body is closed here instead.
     */
    private class RemoveEntryCallback implements com.squareup.okhttp.Callback {

        private com.squareup.okhttp.Callback mCallback;
        private Request mRequest;
        private Map<Request, OkHttpRequest> mReferenceMap;

        RemoveEntryCallback(com.squareup.okhttp.Callback callback, Request request
                , Map<Request, OkHttpRequest> referenceMap) {
            mCallback = callback;
            mRequest = request;
            mReferenceMap = referenceMap;
        }

        @Override
        public void onFailure(com.squareup.okhttp.Request request, IOException e) {
            if (mCallback != null) {
                mCallback.onFailure(request, e);
            }
            mReferenceMap.remove(mRequest);
        }

        @Override
        public void onResponse(com.squareup.okhttp.Response response) throws IOException {
            if (mCallback != null) {
                mCallback.onResponse(response);
            } else {
                response.body().close();
            }
            mReferenceMap.remove(mRequest);
        }
    }
}
