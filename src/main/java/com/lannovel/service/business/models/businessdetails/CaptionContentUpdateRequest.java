/*
 * Same set of update fields as BusinessDetailsRequest, but the banner, business images and rate
 * cards are CaptionContent, so each item also carries a contentId. Values pass through plain
 * getters and setters with no checks. Ids are primitive long and read 0 when unset, while every
 * reference field, the two lists included, stays null until its setter runs.
 */
package com.lannovel.service.business.models.businessdetails;

import java.util.List;

public class CaptionContentUpdateRequest {

    private long mappingId;
    private long servicedCatId;
    private String preferredLocalityList;
    private String otherLocalityList;
    private String staticAttrData;
    private String dynamicAttrData;
    private String adType;
    private String serviceTypeStatus;
    private AboutService aboutService;
    /**
     * Typed as CaptionContent, so only an item carrying a contentId can be stored here.
     */
    private CaptionContent bannerImages;
    /**
     * Lists start null, so getBusinessImages and getRateCards return null until set, and callers
     * must check before looping.
     */
    private List<CaptionContent> businessImages = null;
    private List<CaptionContent> rateCards = null;
    private String updatedUser;
    private String updatedSource;

    /**
     * Leaves both ids at 0 and every other field null until the setters fill them.
     */
    public CaptionContentUpdateRequest() {
    }

    public long getMappingId() {
        return mappingId;
    }

    public void setMappingId(long mappingId) {
        this.mappingId = mappingId;
    }

    public long getServicedCatId() {
        return servicedCatId;
    }

    public void setServicedCatId(long servicedCatId) {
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

    /**
     * The return type is Content even though the field is a CaptionContent, so a caller must cast
     * the result to CaptionContent to reach getContentId.
     */
    public Content getBannerImages() {
        return bannerImages;
    }

    /**
     * Accepts only CaptionContent, matching the field type rather than the Content returned by the
     * getter.
     */
    public void setBannerImages(CaptionContent bannerImages) {
        this.bannerImages = bannerImages;
    }

    public List<CaptionContent> getBusinessImages() {
        return businessImages;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list are visible here.
     */
    public void setBusinessImages(List<CaptionContent> businessImages) {
        this.businessImages = businessImages;
    }

    public List<CaptionContent> getRateCards() {
        return rateCards;
    }

    public void setRateCards(List<CaptionContent> rateCards) {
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
}
