package com.lannovel.service.business.models;

import com.google.gson.annotations.SerializedName;

/**
 * Error of an API call (status/error code and message), carried by response models and events.
 */
public class Error {

    @SerializedName("errorcode")
    private int errorCode;

    @SerializedName("errorMessage")
    private String errorMessage;

    public Error() {
    }

    public Error(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
