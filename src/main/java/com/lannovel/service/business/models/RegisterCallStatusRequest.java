/*
 * Request body holding only the phone number whose call status is queried.
 */
package com.lannovel.service.business.models;

public class RegisterCallStatusRequest {


    public String phoneNumber;

    public RegisterCallStatusRequest(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
