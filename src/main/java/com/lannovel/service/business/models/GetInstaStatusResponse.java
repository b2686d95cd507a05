/*
 * Response holding an integer connect status inside a nested data object.
 */
package com.lannovel.service.business.models;

public class GetInstaStatusResponse {
    public boolean success;
    public String apiVersion;
    public class InstaStatusData
    {
        public int instaConnectStatus;
    }
    public InstaStatusData data;
}
