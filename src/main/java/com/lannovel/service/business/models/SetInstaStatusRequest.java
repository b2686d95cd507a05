/*
 * Request body pairing an SME id with the insta connect status to set.
 */
package com.lannovel.service.business.models;

public class SetInstaStatusRequest {

    public long smeId;
    public int instaConnectStatus;

    public SetInstaStatusRequest(long smeId, int instaConnectStatus) {
        this.smeId = smeId;
        this.instaConnectStatus = instaConnectStatus;
    }
}
