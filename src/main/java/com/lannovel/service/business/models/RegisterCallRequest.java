/*
 * Request body carrying a phone number and a verification mode; the constructor takes the mode
 * first.
 */
package com.lannovel.service.business.models;

public class RegisterCallRequest {


    public String phoneNumber;
    public int verificationMode;

    public RegisterCallRequest(int verificationMode, String phoneNumber) {
        this.verificationMode = verificationMode;
        this.phoneNumber = phoneNumber;
    }
}
