package com.lannovel.service.business.models.request;

/**
 * Creates a renewal pack for the sme (body of the packageDetails API)
 */
public class CreatePackRequest {

    private String phoneNumber;
    private long packTypeId;
    private long category;
    private long subCatId;
    private String serviceTypeIds;
    private long cityId;
    private String cityName;
    private String duration;
    private int totalPromisedLeads;
    private int paymentPromised;
    private int paymentReceived;
    private String paymentType;
    private String addressLine1;
    private String addressLine2;
    private String companyName;
    private String createdUser;
    private String email;
    private String pincode;
    private String renewed;
    private String userName;
    private String userNumber;
    private String locality;
    private String leadCap;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPackTypeId(long packTypeId) {
        this.packTypeId = packTypeId;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public void setSubCatId(long subCatId) {
        this.subCatId = subCatId;
    }

    public void setServiceTypeIds(String serviceTypeIds) {
        this.serviceTypeIds = serviceTypeIds;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setTotalPromisedLeads(int totalPromisedLeads) {
        this.totalPromisedLeads = totalPromisedLeads;
    }

    public int getPaymentPromised() {
        return paymentPromised;
    }

    public void setPaymentPromised(int paymentPromised) {
        this.paymentPromised = paymentPromised;
    }

    public void setPaymentReceived(int paymentReceived) {
        this.paymentReceived = paymentReceived;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setRenewed(String renewed) {
        this.renewed = renewed;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLeadCap(String leadCap) {
        this.leadCap = leadCap;
    }
}
