/*
 * Mutable holder for a renewed pack's order id and a timestamp, filled through setters; the fields
 * stay null and zero until set.
 */
package com.lannovel.service.business.events;

public class PackActivationEvent {
    private String renewedPackOrderId;
    private long timeStamp;

    public String getRenewedPackOrderId() {
        return renewedPackOrderId;
    }

    public void setRenewedPackOrderId(String renewedPackOrderId) {
        this.renewedPackOrderId = renewedPackOrderId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
