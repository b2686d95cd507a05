/*
 * Mutable holder for creating business details. It carries the same update fields as
 * BusinessDetailsRequest plus an smeId and a created user and source. All three ids are Long
 * wrappers, so each one can be null. Every field passes through a plain getter and setter with no
 * checks, and nothing links the created pair to the updated pair.
 */
package com.lannovel.service.business.models.businessdetails;

import java.util.List;

public class CreateBusinessDetailsRequest {

    /**
     * Long rather than long, so an id that was never set is null, not 0, and a caller can tell the
     * two apart. Unboxing a null id into a long throws NullPointerException.
     */
    private Long mappingId;
    private Long servicedCatId;
    private String preferredLocalityList;
    private String otherLocalityList;

    private String staticAttrData;
    private String dynamicAttrData;
    private String adType;
    private String serviceTypeStatus;
    private AboutService aboutService;
    private Content bannerImages;
    /**
     * Both lists start null, so their getters return null until set and need a null check before
     * iteration.
     */
    private List<Content> businessImages = null;
    private List<Content> rateCards = null;
    private String updatedUser;
    private String updatedSource;
    /**
     * Also nullable, like the other ids; the setter accepts null and keeps it.
     */
    private Long smeId;

    /**
     * The created user and source are separate fields from updatedUser and updatedSource. Setting
     * one pair never fills in the other.
     */
    private String createdUser;
    private String createdSource;


    /**
     * All fields start null, the ids included, because they are wrapper types.
     */
    public CreateBusinessDetailsRequest() {
    }

    /**
     * Returns null when no mapping id was set, so assigning the result to a long without a check
     * can throw.
     */
    public Long getMappingId() {
        return mappingId;
    }

    public void setMappingId(Long mappingId) {
        this.mappingId = mappingId;
    }

    public Long getServicedCatId() {
        return servicedCatId;
    }

    public void setServicedCatId(Long servicedCatId) {
        this.servicedCatId = servicedCatId;
    }

    public String getPreferredLocalityList() {
        return preferredLocalityList;
    }

    public void setPreferredLocalityList(String preferredLocalityList) {
        this.preferredLocalityList = preferredLocalityList;
    }

    public String getOtherLocalityList() {
        return otherLocalityList;
    }

    public void setOtherLocalityList(String otherLocalityList) {
        this.otherLocalityList = otherLocalityList;
    }

    public String getStaticAttrData() {
        return staticAttrData;
    }

    public void setStaticAttrData(String staticAttrData) {
        this.staticAttrData = staticAttrData;
    }

    public String getDynamicAttrData() {
        return dynamicAttrData;
    }

    public void setDynamicAttrData(String dynamicAttrData) {
        this.dynamicAttrData = dynamicAttrData;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getServiceTypeStatus() {
        return serviceTypeStatus;
    }

    public void setServiceTypeStatus(String serviceTypeStatus) {
        this.serviceTypeStatus = serviceTypeStatus;
    }

    public AboutService getAboutService() {
        return aboutService;
    }

    public void setAboutService(AboutService aboutService) {
        this.aboutService = aboutService;
    }

    public Content getBannerImages() {
        return bannerImages;
    }

    public void setBannerImages(Content bannerImages) {
        this.bannerImages = bannerImages;
    }

    public List<Content> getBusinessImages() {
        return businessImages;
    }

    /**
     * Stores the given list reference directly, so changes the caller later makes to that list are
     * seen through this request.
     */
    public void setBusinessImages(List<Content> businessImages) {
        this.businessImages = businessImages;
    }

    public List<Content> getRateCards() {
        return rateCards;
    }

    public void setRateCards(List<Content> rateCards) {
        this.rateCards = rateCards;
    }

    public String getUpdatedUser() {
        return updatedUser;
    }

    public void setUpdatedUser(String updatedUser) {
        this.updatedUser = updatedUser;
    }

    public String getUpdatedSource() {
        return updatedSource;
    }

    public void setUpdatedSource(String updatedSource) {
        this.updatedSource = updatedSource;
    }

    public Long getSmeId() {
        return smeId;
    }

    public void setSmeId(Long smeId) {
        this.smeId = smeId;
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser;
    }

    public String getCreatedSource() {
        return createdSource;
    }

    public void setCreatedSource(String createdSource) {
        this.createdSource = createdSource;
    }
}
