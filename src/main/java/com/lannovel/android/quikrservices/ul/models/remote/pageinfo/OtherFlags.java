/*
 * Plain holder of page texts: call-to-action labels, section text, prompt strings and a banner
 * image address, all as strings with matching getters and setters and no other logic. A field
 * missing from the source data stays null, so callers have to handle null before they display any
 * of these values.
 */
package com.lannovel.android.quikrservices.ul.models.remote.pageinfo;

/**
 * Model holding assorted page texts and flags
 */
@SuppressWarnings("unused")
public class OtherFlags {

    /**
     * Each field is a String with a getter and setter that store and return it unchanged, with no
     * checking or formatting.
     */
    private String listBusinessSectionCTA;
    private String listBusinessSectionText;
    private String askLocality;
    private String askServiceTypes;
    private String askServiceNeedTime;
    private String ctaName;
    private String bannerImageUrl;

    public String getListBusinessSectionCTA() {
        return listBusinessSectionCTA;
    }

    public void setListBusinessSectionCTA(String listBusinessSectionCTA) {
        this.listBusinessSectionCTA = listBusinessSectionCTA;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getListBusinessSectionText() {
        return listBusinessSectionText;
    }

    public void setListBusinessSectionText(String listBusinessSectionText) {
        this.listBusinessSectionText = listBusinessSectionText;
    }

    public String getAskLocality() {
        return askLocality;
    }

    public void setAskLocality(String askLocality) {
        this.askLocality = askLocality;
    }

    public String getAskServiceTypes() {
        return askServiceTypes;
    }

    public void setAskServiceTypes(String askServiceTypes) {
        this.askServiceTypes = askServiceTypes;
    }

    public String getAskServiceNeedTime() {
        return askServiceNeedTime;
    }

    public void setAskServiceNeedTime(String askServiceNeedTime) {
        this.askServiceNeedTime = askServiceNeedTime;
    }

    public String getCtaName() {
        return ctaName;
    }

    public void setCtaName(String ctaName) {
        this.ctaName = ctaName;
    }
}
