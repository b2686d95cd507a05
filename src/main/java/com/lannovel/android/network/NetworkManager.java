package com.lannovel.android.network;

import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.util.Collection;

public interface NetworkManager {

    /**
     * Adds the specified request to the internal queue of the NetworkManager.
     */
    void execute(Request request);

    /**
     * Adds the specified request to the internal queue of the NetworkManager.
     */
    <T> void execute(Request request, Callback<T> callback, ResponseBodyConverter<T> converter);


    /**
     * Unlike execute, the converter variant returns the parsed Response directly and reports
     * failure by throwing NetworkException.
     */
    void executeSynchronously(Request request);
    <T> Response<T> executeSynchronously(Request request, ResponseBodyConverter<T> converter) throws NetworkException;

    /**
     * Cancels all the requests in the queue for which the request filter returns true.
     */
    void cancel(RequestFilter filter);

    /**
     * Cancels all the requests in the queue which match the tag.
     */
    void cancelWithTag(Object tag);

    /**
     * Cancels the specified request in the queue.
     */
    void cancel(Request request);

    /**
     * Cancels a list of requests in the queue
     */
    void cancelAll(Collection<? extends Request> requests);

    void setAuthenticator(Authenticator authenticator);
}
