/*
 * Read-only payload describing one business listing: owner and company names, location, category,
 * size, premium and insta fields, plus nested lists of cities, service ids, services and content.
 * It has no setters or value constructor, so its private fields can only be filled by code that
 * writes fields directly. Any field left unfilled keeps its default: 0 for numbers, false for
 * booleans and null for lists and strings. Unlike Service and ContentDetail, it is not Parcelable.
 */
package com.lannovel.android.quikrservices.ul.models.remote.smelisting;

import java.util.List;

public class Data {

    private long smeId;
    private String ownerName;
    private String companyName;
    private String city;
    private long listingStatus;
    private long category;
    private String categoryName;
    private long pincode;
    private String locality;
    private long establishYear;
    private long noOfEmployees;
    private long instaConnectStatus;
    private boolean premium;
    /**
     * Float, so fractional balances are kept, but only to single precision.
     */
    private float instaBalance;
    private List<CitiesList> citiesList;
    private List<String> servicesIds;
    private long serviceClassification;
    /**
     * Exposed through getSMEContentDetails rather than a getter named after the field.
     */
    private List<ContentDetail> contentDetails;
    private List<Service> services;
    private long instaStatus;

    public long getSmeId(){
        return smeId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCity() {
        return city;
    }

    public long getListingStatus() {
        return listingStatus;
    }

    public long getCategory() {
        return category;
    }

    public long getPincode() {
        return pincode;
    }

    public String getLocality() {
        return locality;
    }

    public long getEstablishYear() {
        return establishYear;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getNoOfEmployees() {
        return noOfEmployees;
    }

    public long getServiceClassification() {
        return serviceClassification;
    }

    public float getInstaBalance(){
        return instaBalance;
    }

    public List<CitiesList> getCitiesList(){
        return citiesList;
    }

    public List<String> getServicesIds(){
        return servicesIds;
    }

    public long getInstaStatus(){
        return instaStatus;
    }

    public List<Service> getServices(){
        return services;
    }

    public List<ContentDetail> getSMEContentDetails(){
        return contentDetails;
    }

    public boolean isPremium(){return premium;}

    public long getInstaConnectStatus(){return instaConnectStatus;}
}
