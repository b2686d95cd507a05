package com.lannovel.android.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * Retry policy that lets an Authenticator replace the wrapped Request after an auth failure.
 */
class VolleyRetryPolicy extends DefaultRetryPolicy {

    public static final int DEFAULT_TIMEOUT_MS = 5000;

    /**
     * With the defaults there are two attempts: 5000 ms, then 15000 ms after a backoff multiplier
     * of 2.
     */
    public static final int DEFAULT_MAX_RETRIES = 1;

    public static final float DEFAULT_BACKOFF_MULTIPLIER = 2f;

    private Authenticator mAuthenticator;
    private VolleyRequest mVolleyRequest;


    public VolleyRetryPolicy(VolleyRequest request) {
        this(request, DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULTIPLIER);
    }
    /**
     * Constructs a new retry policy.
     *
     * @param initialTimeoutMs  The initial timeout for the policy.
     * @param maxNumRetries     The maximum number of retries.
     * @param backoffMultiplier Backoff multiplier for the policy.
     */
    public VolleyRetryPolicy(VolleyRequest request, int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
        mVolleyRequest = request;
    }

    public void setAuthenticator(Authenticator authenticator) {
        mAuthenticator = authenticator;
    }
    @Override
    public void retry(VolleyError error) throws VolleyError {
        Response<String> response;
        if (error instanceof AuthFailureError && mAuthenticator != null) {
            NetworkResponse networkResponse = error.networkResponse;
            response = VolleyUtils.getResponse(networkResponse, null);
            // A null result from the authenticator ends retries at once. Otherwise the replacement
            // supplies new headers and body for the next attempt.
            Request alternateRequest = mAuthenticator.authenticate(mVolleyRequest.getRequest(), response);

            //If we are unable to authenticate the request, propagate VolleyError.
            if (null == alternateRequest)
                throw new VolleyError();

            //Otherwise, switch previous request to this alternate request
            mVolleyRequest.setRequest(alternateRequest);
        }
        // The authenticated retry still uses up one retry; once the limit is passed, super throws.
        super.retry(error);
    }
}
