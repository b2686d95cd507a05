/*
 * Result of a call registration: success flag, API version, error text and code.
 */
package com.lannovel.service.business.models;

public class RegisterCallResponse {


    public String error;
    public String apiVersion;
    public boolean success;
    public String errorcode;
}
