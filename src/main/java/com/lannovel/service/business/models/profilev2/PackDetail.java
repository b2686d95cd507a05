/*
 * Describes one purchased pack: its identifiers, credit totals, lifecycle timestamps, status,
 * payment details and the list of Allocation objects it spreads its credits across. It is
 * Parcelable, so a whole pack, with its allocations and payment detail nested inside, can be
 * passed between Android components as one object. writeToParcel emits fifteen values in a fixed
 * order, and the protected Parcel constructor reads them back in that same order. The constructor
 * hands the allocations to Allocation.CREATOR and the payment details to readParcelable.
 */
package com.lannovel.service.business.models.profilev2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PackDetail implements Parcelable {

    private long packId;
    /**
     * packOrderId is a String while packId is a long, so the two are parceled with different calls
     * and cannot trade places in the sequence.
     */
    private String packOrderId;
    /**
     * The credit counts are independent longs; no sum or relation among promised, activated,
     * allocated and consumed credits is computed or checked here.
     */
    private long totalPromisedCredits;
    private long activatedCredits;
    private long totalCompensatoryCredits;
    private long totalBonusCredits;
    private long allocatedCredits;
    private long consumedCredits;
    private long createdTime;
    private long updatedTime;
    private long activatedTime;
    private long expiryTime;
    /**
     * Declared as ArrayList so it can be filled straight from createTypedArrayList; a null list
     * stays null through a parcel round trip.
     */
    private ArrayList<Allocation> allocations = null;
    private String status;
    /**
     * Nested parcelable; when it is null, writeParcelable writes a null marker and the constructor
     * reads back null.
     */
    private PaymentDetail paymentDetails;

    public long getPackId() {
        return packId;
    }

    public void setPackId(long packId) {
        this.packId = packId;
    }

    public String getPackOrderId() {
        return packOrderId;
    }

    public void setPackOrderId(String packOrderId) {
        this.packOrderId = packOrderId;
    }

    public long getTotalPromisedCredits() {
        return totalPromisedCredits;
    }

    public void setTotalPromisedCredits(long totalPromisedCredits) {
        this.totalPromisedCredits = totalPromisedCredits;
    }

    public long getActivatedCredits() {
        return activatedCredits;
    }

    public void setActivatedCredits(long activatedCredits) {
        this.activatedCredits = activatedCredits;
    }

    public long getTotalCompensatoryCredits() {
        return totalCompensatoryCredits;
    }

    public void setTotalCompensatoryCredits(long totalCompensatoryCredits) {
        this.totalCompensatoryCredits = totalCompensatoryCredits;
    }

    public long getTotalBonusCredits() {
        return totalBonusCredits;
    }

    public void setTotalBonusCredits(long totalBonusCredits) {
        this.totalBonusCredits = totalBonusCredits;
    }

    public long getAllocatedCredits() {
        return allocatedCredits;
    }

    public void setAllocatedCredits(long allocatedCredits) {
        this.allocatedCredits = allocatedCredits;
    }

    public long getConsumedCredits() {
        return consumedCredits;
    }

    public void setConsumedCredits(long consumedCredits) {
        this.consumedCredits = consumedCredits;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public long getActivatedTime() {
        return activatedTime;
    }

    public void setActivatedTime(long activatedTime) {
        this.activatedTime = activatedTime;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public ArrayList<Allocation> getAllocations() {
        return allocations;
    }

    public void setAllocations(ArrayList<Allocation> allocations) {
        this.allocations = allocations;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PaymentDetail getPaymentDetail () { return paymentDetails; }

    public void setPaymentDetail (PaymentDetail paymentDetail) { this.paymentDetails = paymentDetail; }

    /**
     * The order must mirror writeToParcel; for example, reading status before allocations would
     * treat the list's length and contents as a string and shift every value after it.
     * PaymentDetail's class loader lets readParcelable find the class named in the parcel.
     */
    protected PackDetail(Parcel in) {
        packId = in.readLong();
        packOrderId = in.readString();
        totalPromisedCredits = in.readLong();
        activatedCredits = in.readLong();
        totalCompensatoryCredits = in.readLong();
        totalBonusCredits = in.readLong();
        allocatedCredits = in.readLong();
        consumedCredits = in.readLong();
        createdTime = in.readLong();
        updatedTime = in.readLong();
        activatedTime = in.readLong();
        expiryTime = in.readLong();
        allocations = in.createTypedArrayList(Allocation.CREATOR);
        status = in.readString();
        paymentDetails = in.readParcelable(PaymentDetail.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(packId);
        dest.writeString(packOrderId);
        dest.writeLong(totalPromisedCredits);
        dest.writeLong(activatedCredits);
        dest.writeLong(totalCompensatoryCredits);
        dest.writeLong(totalBonusCredits);
        dest.writeLong(allocatedCredits);
        dest.writeLong(consumedCredits);
        dest.writeLong(createdTime);
        dest.writeLong(updatedTime);
        dest.writeLong(activatedTime);
        dest.writeLong(expiryTime);
        // Writes the list length, then each Allocation through its own writeToParcel, so any
        // change to Allocation's field order also changes the bytes that Allocation.CREATOR
        // expects here.
        dest.writeTypedList(allocations);
        dest.writeString(status);
        dest.writeParcelable(paymentDetails, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR; newArray returns an array of nulls sized for
     * the framework to fill.
     */
    public static final Creator<PackDetail> CREATOR = new Creator<PackDetail>() {
        @Override
        public PackDetail createFromParcel(Parcel in) {
            return new PackDetail(in);
        }

        @Override
        public PackDetail[] newArray(int size) {
            return new PackDetail[size];
        }
    };
}
