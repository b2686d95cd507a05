/*
 * Request payload for creating a user or listing: company and contact strings, several numeric
 * codes and counters, two nested objects, and fields naming who made the last update. Every field
 * is a reference type, so any field never set stays null rather than defaulting to 0 or false.
 * That lets a serializer tell unset fields apart from zero values. The getters and setters do no
 * validation or conversion, so callers must supply well-formed values themselves.
 */
package com.lannovel.service.business.models.createuser;

public class CreateUserRequest {
    private String companyName;
    private String email;
    private String phoneNumber;
    private String ownerName;
    /**
     * Numeric fields are boxed Integer or Long so that null can mean "not provided"; unboxing one
     * of them into a primitive while it is null throws a NullPointerException.
     */
    private Integer listingStatus;
    private Long listingSource;
    private String listingReferrer;
    private Integer serviceClassification;
    private Long createUserType;
    /**
     * Stored as a free-form string with no format check.
     */
    private String userIp;
    private Long adminSmeActiveCnt;
    private Long firstCreated;
    private Long adminEditTime;
    private String adminName;
    private String category;
    /**
     * The nested objects are held by reference: the setters store the instance passed in, so later
     * changes to that object show through this request.
     */
    private AboutCompany aboutCompany;
    private CompanyLogoDetails companyLogoDetails;
    private String updatedUser;
    private String updatedSource;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Integer getListingStatus() {
        return listingStatus;
    }

    public void setListingStatus(Integer listingStatus) {
        this.listingStatus = listingStatus;
    }

    public Long getListingSource() {
        return listingSource;
    }

    public void setListingSource(Long listingSource) {
        this.listingSource = listingSource;
    }

    public String getListingReferrer() {
        return listingReferrer;
    }

    public void setListingReferrer(String listingReferrer) {
        this.listingReferrer = listingReferrer;
    }

    public Integer getServiceClassification() {
        return serviceClassification;
    }

    public void setServiceClassification(Integer serviceClassification) {
        this.serviceClassification = serviceClassification;
    }

    public Long getCreateUserType() {
        return createUserType;
    }

    public void setCreateUserType(Long createUserType) {
        this.createUserType = createUserType;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public Long getAdminSmeActiveCnt() {
        return adminSmeActiveCnt;
    }

    public void setAdminSmeActiveCnt(Long adminSmeActiveCnt) {
        this.adminSmeActiveCnt = adminSmeActiveCnt;
    }

    public Long getFirstCreated() {
        return firstCreated;
    }

    public void setFirstCreated(Long firstCreated) {
        this.firstCreated = firstCreated;
    }

    public Long getAdminEditTime() {
        return adminEditTime;
    }

    public void setAdminEditTime(Long adminEditTime) {
        this.adminEditTime = adminEditTime;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public AboutCompany getAboutCompany() {
        return aboutCompany;
    }

    public void setAboutCompany(AboutCompany aboutCompany) {
        this.aboutCompany = aboutCompany;
    }

    public CompanyLogoDetails getCompanyLogoDetails() {
        return companyLogoDetails;
    }

    public void setCompanyLogoDetails(CompanyLogoDetails companyLogoDetails) {
        this.companyLogoDetails = companyLogoDetails;
    }

    public String getUpdatedUser() {
        return updatedUser;
    }

    /**
     * Stores the value as given; null is accepted and clears the field.
     */
    public void setUpdatedUser (String updatedUser){
        this.updatedUser = updatedUser;
    }

    public String getUpdatedSource() {
        return updatedSource;
    }

    public void setUpdatedSource(String updatedSource) {
        this.updatedSource = updatedSource;
    }
}
