package com.lannovel.android.network;

/**
 * T is the type produced by the ResponseBodyConverter paired with this callback.
 */
public interface Callback<T> {

    /**
     * Called when a network response is returned and a Response is successfully parsed from it.
     *
     * @param response parsed response from the network
     */
    void onSuccess(Response<T> response);

    /**
     * Callback method that an error has been occurred with the provided response.
     *
     * @param e  returned NetworkException
     */
    void onError(NetworkException e);
}
