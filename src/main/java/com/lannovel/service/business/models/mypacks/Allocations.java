/*
 * Holds one pack allocation as nine display strings: status, sub-category, pack type, activation
 * date, promised and delivered leads, services, cities and delivery type. It passes them between
 * Android components as a Parcelable. Values are set through plain setters on an instance made
 * with the empty constructor, then written out field by field in writeToParcel. CREATOR rebuilds
 * an instance through the protected Parcel constructor, which must read the same nine strings in
 * the same order.
 */
package com.lannovel.service.business.models.mypacks;

import android.os.Parcel;
import android.os.Parcelable;

public class Allocations implements Parcelable
{
    /**
     * Every field is a String, including the date and the lead counts, so no parsing or number
     * checks happen here; a null field is written by writeString and read back as null.
     */
    private String status;
    private String subCat;
    private String packType;
    private String activationDate;
    private String leadsPromised;
    private String totalLeadsDelivered;
    private String services;
    private String cities;
    private String deliveryType;

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getSubCat()
    {
        return subCat;
    }

    public void setSubCat(String subCat)
    {
        this.subCat = subCat;
    }

    public String getPackType()
    {
        return packType;
    }

    public void setPackType(String packType)
    {
        this.packType = packType;
    }

    public String getActivationDate()
    {
        return activationDate;
    }

    public void setActivationDate(String activationDate)
    {
        this.activationDate = activationDate;
    }

    public String getLeadsPromised()
    {
        return leadsPromised;
    }

    public void setLeadsPromised(String leadsPromised)
    {
        this.leadsPromised = leadsPromised;
    }

    public String getTotalLeadsDelivered()
    {
        return totalLeadsDelivered;
    }

    public void setTotalLeadsDelivered(String totalLeadsDelivered)
    {
        this.totalLeadsDelivered = totalLeadsDelivered;
    }

    public String getServices()
    {
        return services;
    }

    public void setServices(String services)
    {
        this.services = services;
    }

    public String getCities()
    {
        return cities;
    }

    public void setCities(String cities)
    {
        this.cities = cities;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * Empty Constructor
     */
    public Allocations() {
    }

    /**
     * Reads in exactly the writeToParcel order, because a Parcel stores no field names; if for
     * example the cities and deliveryType writes were swapped, cities would come back holding the
     * delivery type.
     */
    protected Allocations(Parcel in) {
        status = in.readString();
        subCat = in.readString();
        packType = in.readString();
        activationDate = in.readString();
        leadsPromised = in.readString();
        totalLeadsDelivered = in.readString();
        services = in.readString();
        cities = in.readString();
        deliveryType = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; newArray only
     * allocates an array of nulls for the framework to fill.
     */
    public static final Creator<Allocations> CREATOR = new Creator<Allocations>() {
        @Override
        public Allocations createFromParcel(Parcel in) {
            return new Allocations(in);
        }

        @Override
        public Allocations[] newArray(int size) {
            return new Allocations[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(subCat);
        dest.writeString(packType);
        dest.writeString(activationDate);
        dest.writeString(leadsPromised);
        dest.writeString(totalLeadsDelivered);
        dest.writeString(services);
        dest.writeString(cities);
        dest.writeString(deliveryType);
    }
}
