package com.lannovel.service.business.models.profilev2;

import java.util.ArrayList;
import java.util.List;

public class Data {

    private long smeId;
    private String companyName;
    private String ownerName;
    private String phoneNumber;
    private String alternatePhoneNumber;
    private String email;
    private String addressLine1;
    private String addressLine2;
    private long pincode;
    private String city;
    private String locality;
    private String estdYear;
    private long numberOfEmployees;
    private String website;
    private float instaBalance;
    private int instaConnectStatus;
    private List<ContentDetail> contentDetails;
    private List<ServiceList> serviceList;
    private ArrayList<PackDetail> packDetails;
    private List<SubcatServiceDetail> subcatServiceDetails;

    public long getSmeId() {
        return smeId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAlternatePhoneNumber() {
        return alternatePhoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public long getPincode() {
        return pincode;
    }

    public String getCity() {
        return city;
    }

    public String getLocality() {
        return locality;
    }

    public String getEstdYear() {
        return estdYear;
    }

    public long getNumberOfEmployees() {
        return numberOfEmployees;
    }

    public String getWebsite() {
        return website;
    }

    public float getInstaBalance() {
        return instaBalance;
    }

    public int getInstaConnectStatus() {
        return instaConnectStatus;
    }

    public List<ContentDetail> getContentDetails() {
        return contentDetails;
    }

    public List<ServiceList> getServiceList() {
        return serviceList;
    }

    public ArrayList<PackDetail> getPackDetails() {
        return packDetails;
    }

    public List<SubcatServiceDetail> getSubcatServiceDetails() {
        return subcatServiceDetails;
    }
}
