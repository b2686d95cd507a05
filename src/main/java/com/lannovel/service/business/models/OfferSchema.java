/*
 * Read-only offer settings: a version number, an active flag and a url, with no setters in this
 * class.
 */
package com.lannovel.service.business.models;

public class OfferSchema {
    private int offerVersion;
    private boolean active;
    private String url;

    public int getOfferVersion() {
        return offerVersion;
    }

    public boolean isActive() {
        return active;
    }

    public String getUrl() {
        return url;
    }
}
