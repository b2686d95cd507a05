/*
 * Mutable holder for one SME search result, with flattened fields filled through setters. Through
 * ResultItem, the title maps to name, the action title maps to quoteTitle, and the type is always
 * RESULTS_VIEW_TYPE. The public smeItem field is assigned directly and has no accessor.
 */
package com.lannovel.android.quikrservices.ul.ui.components.contract;

import com.lannovel.android.quikrservices.ul.models.remote.smes.SmeList;

/**
 * Model class for a results item
 */

public class ResultsModel implements ResultItem {

    /**
     * Assigned directly, apart from the setter-based fields below; nothing here keeps it
     * consistent with them.
     */
    public SmeList smeItem;

    private long smeId;

    private String name;

    private String aboutCompany;

    private String smeType;

    private String quoteTitle;

    private String quoteDeepLink;

    private String viewSmeDeepLink;

    private String logoUrl;

    public long getSmeId() {
        return smeId;
    }

    public void setSmeId(long smeId) {
        this.smeId = smeId;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAboutCompany() {
        return aboutCompany;
    }

    public void setAboutCompany(String aboutCompany) {
        this.aboutCompany = aboutCompany;
    }


    public String getSmeType() {
        return smeType;
    }

    public void setSmeType(String smeType) {
        this.smeType = smeType;
    }


    public String getQuoteTitle() {
        return quoteTitle;
    }

    public void setQuoteTitle(String quoteTitle) {
        this.quoteTitle = quoteTitle;
    }


    public String getQuoteDeepLink() {
        return quoteDeepLink;
    }

    public void setQuoteDeepLink(String quoteDeepLink) {
        this.quoteDeepLink = quoteDeepLink;
    }

    public String getViewSmeDeepLink() {
        return viewSmeDeepLink;
    }

    public void setViewSmeDeepLink(String viewSmeDeepLink) {
        this.viewSmeDeepLink = viewSmeDeepLink;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }


    @Override
    public String getTitle() {
        // ResultItem's title is the name, so setName changes what generic result callers display.
        return name;
    }

    @Override
    public String getActionTitle() {
        // The action title is the quote title, while quoteDeepLink is only reachable through this
        // class.
        return quoteTitle;
    }

    @Override
    public int getType() {
        return RESULTS_VIEW_TYPE;
    }
}
