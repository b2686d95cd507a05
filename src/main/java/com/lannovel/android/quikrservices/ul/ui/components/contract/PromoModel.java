/*
 * Holds a promo entry's title, action label and deep link. getType reports PROMO_VIEW_TYPE, so
 * code holding ResultItem values can tell it apart from result entries.
 */
package com.lannovel.android.quikrservices.ul.ui.components.contract;

/**
 * Model class for a promo item
 */

public class PromoModel implements ResultItem{

    private String title;

    private String actionTitle;

    /**
     * The deep link is not part of ResultItem, so callers must hold a PromoModel to read it.
     */
    private String deepLink;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getActionTitle() {
        return actionTitle;
    }

    @Override
    public int getType() {
        return PROMO_VIEW_TYPE;
    }
}
