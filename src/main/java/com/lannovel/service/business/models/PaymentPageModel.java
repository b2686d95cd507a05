package com.lannovel.service.business.models;

/**
 * The generated payment page: message "success" and its url
 */
public class PaymentPageModel {

    private String message;
    private String url;

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
