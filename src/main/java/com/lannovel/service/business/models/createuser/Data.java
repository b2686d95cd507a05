/*
 * Holds an sme id and a token behind getters only; an instance that was never filled in reports 0
 * and null.
 */
package com.lannovel.service.business.models.createuser;

public class Data {
    private long smeId;

    private String token;

    public long getSmeId() {
        return smeId;
    }

    public String getToken() {
        return token;
    }
}
