/*
 * Reports the outcome of loading filtered leads: a status, plus the response when one was passed.
 * A fetch order and an error can be attached afterwards.
 */
package com.lannovel.service.business.events;

import com.lannovel.service.business.models.Error;
import com.lannovel.service.business.models.LeadsResponseModel;

public class FilterResponseEvent {
    private LeadsResponseModel mResponse;
    private String mOrder;
    private Error mError;

    /**
     * Check this first, because the response is null when the status-only constructor is used.
     */
    private FILTER_LOAD_STATUS mStatus;

    public enum FILTER_LOAD_STATUS{
        NO_DATA , NETWORK_ERROR, API_ERROR, LOADED
    }

    public FilterResponseEvent(LeadsResponseModel response, FILTER_LOAD_STATUS status) {
        mResponse = response;
        mStatus = status;
    }
    public FilterResponseEvent(FILTER_LOAD_STATUS status) {
        mStatus = status;
    }

    /**
     * Stored as given and returned by getOrder; null until set.
     */
    public void setFetchOrder(String order) {
        mOrder = order;
    }
    public void setError(Error error) {
        mError = error;
    }

    public Error getError() {
        return mError;
    }

    public LeadsResponseModel getResponse() {
        return mResponse;
    }

    public FILTER_LOAD_STATUS getStatus() {
        return mStatus;
    }

    public String getOrder() {
        return mOrder;
    }
}
