/*
 * Predicate that OkHttpNetworkManagerImpl.cancel uses to pick which ongoing requests to cancel.
 */
package com.lannovel.android.network;

public interface RequestFilter {
    boolean apply(Request request);
}
