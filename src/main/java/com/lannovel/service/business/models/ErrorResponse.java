/*
 * Error response body: a success flag, the API version and a nested Error holding a boxed code and
 * a message.
 */
package com.lannovel.service.business.models;

public class ErrorResponse {
    public String apiVersion;
    public boolean success;
    public Error error;

    public Error getError() {
        return error;
    }

    public static class Error {
        /**
         * Boxed, so it is null when the code is absent.
         */
        public Long errorcode;
        public String errorMessage;
    }
}
