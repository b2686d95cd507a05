/*
 * Request queue that gives every added request the same retry policy: a 7500 ms first timeout, 2
 * retries and a backoff multiplier of 1. With DefaultRetryPolicy each retry adds timeout ×
 * multiplier to the timeout, so the attempts wait 7500, 15000 and then 30000 ms.
 */
package com.lannovel.android.quikrservices.base.network.volleyhelper;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ResponseDelivery;

public class CustomRequestQueue extends RequestQueue {

  private static final float BACK_OFF_MULTIPLIER = 1f;
  private static final int INITIAL_TIMEOUT = 7500;
  private static final int MAX_RETRY = 2;

  public CustomRequestQueue(Cache cache, Network network, int threadPoolSize, ResponseDelivery delivery) {
    super(cache, network, threadPoolSize, delivery);
  }

  public CustomRequestQueue(Cache cache, Network network, int threadPoolSize) {
    super(cache, network, threadPoolSize);
  }

  public CustomRequestQueue(Cache cache, Network network) {
    super(cache, network);
  }

  @Override
  public <T> Request<T> add(Request<T> request) {
    // Applied at add time, so this overwrites any policy the caller set on the request beforehand.
    request.setRetryPolicy(new DefaultRetryPolicy(INITIAL_TIMEOUT, MAX_RETRY, BACK_OFF_MULTIPLIER));
    return super.add(request);
  }
}
