/*
 * Plain holder for a create-user reply's client id, flags, OTP id, message and code.
 */
package com.lannovel.android.verification.generate;

public class CreateUserResponse {

    public String clientId;

    public boolean auth;
    public boolean otpSent;

    public String otpId;
    public String message;
    public String code;
}
