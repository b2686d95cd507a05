package com.lannovel.android.quikrservices.ul.models.remote.pageinfo;

/**
 * Model to hold the various types of texts in a page, such as meta tags, seo tags and other flags
 */
@SuppressWarnings("unused")
public class PageTextDetails {

    /**
     * Each section may be null until set. Getters return the stored reference, not a copy.
     */
    private MetaTags metaTags;
    private OtherFlags otherFlags;
    private SeoTags seoTags;

    public MetaTags getMetaTags() {
        return metaTags;
    }

    public void setMetaTags(MetaTags metaTags) {
        this.metaTags = metaTags;
    }

    public OtherFlags getOtherFlags() {
        return otherFlags;
    }

    public void setOtherFlags(OtherFlags otherFlags) {
        this.otherFlags = otherFlags;
    }

    public SeoTags getSeoTags() {
        return seoTags;
    }

    public void setSeoTags(SeoTags seoTags) {
        this.seoTags = seoTags;
    }
}
