/*
 * Envelope for a profile call: success flag, API version, an SmeProvider payload and an error.
 */
package com.lannovel.service.business.models;

public class ProfileResponse {

    public boolean success;
    public String apiVersion;
    public SmeProvider data;
    private Error error;

    public void setError(Error error){
        this.error = error;
    }

    public Error getError(){
        return error;
    }
}
