/*
 * Bridges the app's Authenticator into OkHttp's authentication hook. When OkHttp gets an
 * authentication challenge, authenticate searches the shared map of in-flight requests for the
 * entry whose stored OkHttp request is the same object the challenged response came from. It
 * passes that app Request and a wrapped response to the app authenticator, then converts the
 * answer into an OkHttp request to retry. A null result tells OkHttp to give up on the challenge.
 */
package com.lannovel.android.network;

import java.io.IOException;
import java.net.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

class OkHttpAuthenticatorAdapter implements com.squareup.okhttp.Authenticator {

    private Authenticator mAuthenticator;
    private Map<Request, OkHttpNetworkManagerImpl.OkHttpRequest> mOnGoingRequest;

    public OkHttpAuthenticatorAdapter(Authenticator authenticator,
                                      Map<Request, OkHttpNetworkManagerImpl.OkHttpRequest> onGoingRequest) {
        mAuthenticator = authenticator;
        mOnGoingRequest = onGoingRequest;
    }

    @SuppressWarnings("unchecked")
    @Override
    public com.squareup.okhttp.Request authenticate(Proxy proxy, com.squareup.okhttp.Response response) throws IOException {
        Request originalRequest = null;
        // find original request if possible
        Set<Map.Entry<Request, OkHttpNetworkManagerImpl.OkHttpRequest>> entrySet =
                Collections.unmodifiableMap(mOnGoingRequest).entrySet();
        // Matching is by object identity, so a response is matched only when its request() is the
        // exact instance stored for a call. With no match, no authenticator, or a null answer, no
        // retry is attempted.
        for (Map.Entry<Request, OkHttpNetworkManagerImpl.OkHttpRequest> entry : entrySet) {
            OkHttpNetworkManagerImpl.OkHttpRequest okHttpRequest = entry.getValue();
            if (response.request() == okHttpRequest.request) {
                originalRequest = entry.getKey();
                break;
            }
        }
        Request request = null;
        if (originalRequest != null && mAuthenticator != null) {
            request = mAuthenticator.authenticate(originalRequest, new Response(OkHttpUtils.getRawResponse(response), null));
        }
        if (request == null) {
            return null;
        }
        return OkHttpUtils.getRequest(request);
    }

    @Override
    public com.squareup.okhttp.Request authenticateProxy(Proxy proxy, com.squareup.okhttp.Response response) throws IOException {
        // Proxy challenges are never answered, so OkHttp gives up on them.
        return null;
    }
}
