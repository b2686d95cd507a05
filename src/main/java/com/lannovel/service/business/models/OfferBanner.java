/*
 * Holds the display data of an offer banner: type, title, subtitle, call-to-action text, icon,
 * deep link and two gradient colours. All are raw strings that are set and read back unchanged.
 * Nothing is parsed or validated here, so colour strings and links reach the caller exactly as
 * stored.
 */
package com.lannovel.service.business.models;

public class OfferBanner {
    private String type;
    private String title;
    private String subTitle;
    private String cta;
    private String bannerIcon;
    private String deepLink;
    private String gradientStartColor;
    private String gradientEndColor;

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setBannerIcon(String bannerIcon) {
        this.bannerIcon = bannerIcon;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setGradientStartColor(String gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
    }

    public void setGradientEndColor(String gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCta() {
        return cta;
    }

    /**
     * Returns the bannerIcon field; this getter and setBannerIcon have different names but refer
     * to the same value.
     */
    public String getBannerIconUrl() {
        return bannerIcon;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getGradientStartColor() {
        return gradientStartColor;
    }

    public String getGradientEndColor() {
        return gradientEndColor;
    }
}
