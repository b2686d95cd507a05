package com.lannovel.service.business.models.createuser;

/**
 * Partial update of the sme user: only the fields set are sent
 */
public class UpdateUserRequest {

    private Long smeId;
    private String companyName;
    private String ownerName;
    private String phoneNumber;
    private String email;
    private Integer serviceClassification;
    private Integer listingStatus;
    private Long category;
    private String estdYear;
    private String website;
    private String numberOfEmployees;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String state;
    private String localityId;
    private String pincode;
    private String alternatePhoneNumber;
    private AboutCompany aboutCompany;
    private CompanyLogoDetails companyLogoDetails;
    private String updatedUser;
    private String updatedSource;

    public CompanyLogoDetails getCompanyLogoDetails() {
        return companyLogoDetails;
    }

    public void setSmeId(long smeId) {
        this.smeId = smeId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setServiceClassification(int serviceClassification) {
        this.serviceClassification = serviceClassification;
    }

    public void setListingStatus(int listingStatus) {
        this.listingStatus = listingStatus;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public void setEstdYear(String estdYear) {
        this.estdYear = estdYear;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setNumberOfEmployees(String numberOfEmployees) {
        this.numberOfEmployees = numberOfEmployees;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setLocalityId(String localityId) {
        this.localityId = localityId;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setAlternateMobileNumber(String alternateMobileNumber) {
        this.alternatePhoneNumber = alternateMobileNumber;
    }

    public void setAboutCompany(AboutCompany aboutCompany) {
        this.aboutCompany = aboutCompany;
    }

    public void setCompanyLogoDetails(CompanyLogoDetails companyLogoDetails) {
        this.companyLogoDetails = companyLogoDetails;
    }

    public void setUpdatedUser(String updatedUser) {
        this.updatedUser = updatedUser;
    }

    public void setUpdatedSource(String updatedSource) {
        this.updatedSource = updatedSource;
    }
}
