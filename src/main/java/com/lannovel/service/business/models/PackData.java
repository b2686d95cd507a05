package com.lannovel.service.business.models;

/**
 * A pack of the sme that can be renewed
 */
public class PackData {

    private String packOrderId;
    private long packTypeId;
    private String packTypeName;
    private long category;
    private long subCatId;
    private String serviceTypeIds;
    private String serviceTypeNames;
    private long cityId;
    private String packCityNames;
    private float paymentPromised;
    private int totalPromisedLeads;
    private int leadCap;
    private String phoneNumber;
    private String userName;
    private long userNumber;
    private String email;
    private String companyName;
    private String addressLine1;
    private String addressLine2;
    private String locality;
    private long pincode;

    public String getPackOrderId() {
        return packOrderId;
    }

    public long getPackTypeId() {
        return packTypeId;
    }

    public String getPackTypeName() {
        return packTypeName;
    }

    public long getCategory() {
        return category;
    }

    public long getSubCatId() {
        return subCatId;
    }

    public String getServiceTypeIds() {
        return serviceTypeIds;
    }

    public String getServiceTypeNames() {
        return serviceTypeNames;
    }

    public long getCityId() {
        return cityId;
    }

    public String getPackCityNames() {
        return packCityNames;
    }

    public float getPaymentPromised() {
        return paymentPromised;
    }

    public int getTotalPromisedLeads() {
        return totalPromisedLeads;
    }

    public int getLeadCap() {
        return leadCap;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUserName() {
        return userName;
    }

    public long getUserNumber() {
        return userNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getLocality() {
        return locality;
    }

    public long getPincode() {
        return pincode;
    }
}
