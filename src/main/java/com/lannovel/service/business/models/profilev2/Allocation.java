/*
 * Models one credit allocation inside a pack: its products, sub-category, service types, cities,
 * pack type, credit and unit counters, lifecycle timestamps and status. It passes all of this
 * between Android components as a Parcelable. PackDetail holds a list of these and parcels them
 * through CREATOR. This class in turn nests SubCatDetails and PackTypeDetails as single
 * parcelables, and ServiceType and City as typed lists. writeToParcel and the protected Parcel
 * constructor, which is the only constructor here, form one fixed sequence of nineteen values that
 * must stay aligned.
 */
package com.lannovel.service.business.models.profilev2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Allocation implements Parcelable {

    private long allocationId;
    private List<String> products;
    private SubCatDetails subCatDetails;
    /**
     * The explicit null starting values match the Java default; writeTypedList and
     * createTypedArrayList carry a null list through the parcel and back as null, not as an empty
     * list.
     */
    private List<ServiceType> serviceTypes = null;
    private List<City> cities = null;
    private PackTypeDetails packTypeDetails;
    private long setRunRate;
    private long compensatoryCredits;
    private long bonusCredits;
    private long allocatedCredits;
    private long consumedCredits;
    private long deliveredUnitCount;
    /**
     * The four timestamps are raw longs copied as given; no unit or time zone is applied in this
     * class.
     */
    private long createdTime;
    private long updatedTime;
    private long activatedTime;
    private long expiryTime;
    private String status;
    private long compensatoryUnitCount;
    private long allocatedUnitCount;


    public long getAllocationId() {
        return allocationId;
    }

    public void setAllocationId(long allocationId) {
        this.allocationId = allocationId;
    }

    public List<String> getProducts() {
        return products;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }

    public SubCatDetails getSubCatDetails() {
        return subCatDetails;
    }

    public void setSubCatDetails(SubCatDetails subCatDetails) {
        this.subCatDetails = subCatDetails;
    }

    public List<ServiceType> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(List<ServiceType> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public PackTypeDetails getPackTypeDetails() {
        return packTypeDetails;
    }

    public void setPackTypeDetails(PackTypeDetails packTypeDetails) {
        this.packTypeDetails = packTypeDetails;
    }

    public long getSetRunRate() {
        return setRunRate;
    }

    public void setSetRunRate(long setRunRate) {
        this.setRunRate = setRunRate;
    }

    public long getCompensatoryCredits() {
        return compensatoryCredits;
    }

    public void setCompensatoryCredits(long compensatoryCredits) {
        this.compensatoryCredits = compensatoryCredits;
    }

    public long getBonusCredits() {
        return bonusCredits;
    }

    public void setBonusCredits(long bonusCredits) {
        this.bonusCredits = bonusCredits;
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

    public long getDeliveredUnitCount() {
        return deliveredUnitCount;
    }

    public void setDeliveredUnitCount(long deliveredUnitCount) {
        this.deliveredUnitCount = deliveredUnitCount;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * compensatoryUnitCount and allocatedUnitCount have getters but no setters, so within this
     * class only the Parcel constructor assigns them.
     */
    public long getCompensatoryUnitCount() {
        return compensatoryUnitCount;
    }

    public long getAllocatedUnitCount() {
        return allocatedUnitCount;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. The nested objects need a class
     * loader because writeParcelable records the concrete class name, which readParcelable must
     * resolve. The lists instead use the element CREATOR directly, so each element is rebuilt as
     * ServiceType or City without a stored class name.
     */
    protected Allocation(Parcel in) {
        allocationId = in.readLong();
        products = in.createStringArrayList();
        subCatDetails = in.readParcelable(SubCatDetails.class.getClassLoader());
        serviceTypes = in.createTypedArrayList(ServiceType.CREATOR);
        cities = in.createTypedArrayList(City.CREATOR);
        packTypeDetails = in.readParcelable(PackTypeDetails.class.getClassLoader());
        setRunRate = in.readLong();
        compensatoryCredits = in.readLong();
        bonusCredits = in.readLong();
        allocatedCredits = in.readLong();
        consumedCredits = in.readLong();
        deliveredUnitCount = in.readLong();
        createdTime = in.readLong();
        updatedTime = in.readLong();
        activatedTime = in.readLong();
        expiryTime = in.readLong();
        // status is the only String among the scalar values and sits between expiryTime and the
        // two unit counts; moving it on one side only would make those longs be read from the
        // wrong bytes.
        status = in.readString();
        compensatoryUnitCount = in.readLong();
        allocatedUnitCount = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(allocationId);
        dest.writeStringList(products);
        // flags is forwarded so the nested object is written with the same flags as this one.
        dest.writeParcelable(subCatDetails, flags);
        dest.writeTypedList(serviceTypes);
        dest.writeTypedList(cities);
        dest.writeParcelable(packTypeDetails, flags);
        dest.writeLong(setRunRate);
        dest.writeLong(compensatoryCredits);
        dest.writeLong(bonusCredits);
        dest.writeLong(allocatedCredits);
        dest.writeLong(consumedCredits);
        dest.writeLong(deliveredUnitCount);
        dest.writeLong(createdTime);
        dest.writeLong(updatedTime);
        dest.writeLong(activatedTime);
        dest.writeLong(expiryTime);
        dest.writeString(status);
        dest.writeLong(compensatoryUnitCount);
        dest.writeLong(allocatedUnitCount);
    }

    /**
     * Returns 0 because none of the parceled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android, and by PackDetail through createTypedArrayList, to rebuild each Allocation
     * from a parcel.
     */
    public static final Creator<Allocation> CREATOR = new Creator<Allocation>() {
        @Override
        public Allocation createFromParcel(Parcel in) {
            return new Allocation(in);
        }

        @Override
        public Allocation[] newArray(int size) {
            return new Allocation[size];
        }
    };
}
