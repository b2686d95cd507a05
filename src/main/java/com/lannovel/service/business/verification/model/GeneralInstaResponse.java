package com.lannovel.service.business.verification.model;

/**
 * Generic response of the instaConnect consumer APIs ("success" comes as a string).
 */
public class GeneralInstaResponse {

    public String success;
    public String apiVersion;

    @Override
    public String toString() {
        return "GeneralInstaResponse{success=" + success + ", apiVersion=" + apiVersion + "}";
    }
}
