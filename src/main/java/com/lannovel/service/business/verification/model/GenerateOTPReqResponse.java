package com.lannovel.service.business.verification.model;

/**
 * Response of the consumer OTP generation API.
 */
public class GenerateOTPReqResponse {

    public boolean success;
    public String apiVersion;

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "GenerateOTPReqResponse{success=" + success + ", apiVersion=" + apiVersion + "}";
    }
}
