/*
 * Request body pairing a phone number with the OTP entered for it.
 */
package com.lannovel.service.business.models;

public class RegisterOtpRequest {


    public String phoneNumber;
    public String otp;

    public RegisterOtpRequest(String phoneNumber, String otp) {
        this.phoneNumber = phoneNumber;
        this.otp = otp;
    }
}
