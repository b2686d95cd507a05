/*
 * Mutable record of one payment against a pack order: the amount received, type and status
 * strings, a creation time, later step times, the users tied to each step, and a plv status with
 * its time, user and failure reason. The class only stores and returns values. Nothing checks that
 * status and time fields agree, and callers read each field on its own.
 */
package com.lannovel.service.business.models;

public class PaymentDetail {

    private long paymentId;
    private String packOrderId;
    private float paymentReceived;
    private String paymentType;
    private String paymentStatus;
    private long createdTime;
    /**
     * Typed Object, like the other later-step time and user fields, so any value assigned comes
     * back unchanged and callers must check its runtime type before casting; createdTime, by
     * contrast, is a primitive long and reads 0 when never set.
     */
    private Object lastUpdatedTime;
    private Object activatedTime;
    private String createdUser;
    private Object lastUpdatedUser;
    private Object activatedUser;
    /**
     * plvStatus is a String, while plvTime, plvDoneUser and plvFailReason are Object, so only the
     * status can be compared as text without a type check.
     */
    private String plvStatus;
    private Object plvTime;
    private Object plvDoneUser;
    private Object plvFailReason;

    public long getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(long paymentId) {
        this.paymentId = paymentId;
    }

    public String getPackOrderId() {
        return packOrderId;
    }

    public void setPackOrderId(String packOrderId) {
        this.packOrderId = packOrderId;
    }

    /**
     * Returns 0.0 when never set because the field is a primitive float, so a zero amount and an
     * unset amount look the same.
     */
    public float getPaymentReceived() {
        return paymentReceived;
    }

    public void setPaymentReceived(float paymentReceived) {
        this.paymentReceived = paymentReceived;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public Object getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Object lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public Object getActivatedTime() {
        return activatedTime;
    }

    public void setActivatedTime(Object activatedTime) {
        this.activatedTime = activatedTime;
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser;
    }

    public Object getLastUpdatedUser() {
        return lastUpdatedUser;
    }

    public void setLastUpdatedUser(Object lastUpdatedUser) {
        this.lastUpdatedUser = lastUpdatedUser;
    }

    public Object getActivatedUser() {
        return activatedUser;
    }

    public void setActivatedUser(Object activatedUser) {
        this.activatedUser = activatedUser;
    }

    public String getPlvStatus() {
        return plvStatus;
    }

    public void setPlvStatus(String plvStatus) {
        this.plvStatus = plvStatus;
    }

    public Object getPlvTime() {
        return plvTime;
    }

    public void setPlvTime(Object plvTime) {
        this.plvTime = plvTime;
    }

    public Object getPlvDoneUser() {
        return plvDoneUser;
    }

    public void setPlvDoneUser(Object plvDoneUser) {
        this.plvDoneUser = plvDoneUser;
    }

    public Object getPlvFailReason() {
        return plvFailReason;
    }

    public void setPlvFailReason(Object plvFailReason) {
        this.plvFailReason = plvFailReason;
    }
}
