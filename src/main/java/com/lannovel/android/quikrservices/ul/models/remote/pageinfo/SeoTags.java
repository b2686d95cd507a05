package com.lannovel.android.quikrservices.ul.models.remote.pageinfo;

/**
 * Titles of a page
 */
public class SeoTags {

    private String actionBarTitle;
    private String title;
    private String subTitle;

    public String getActionBarTitle() {
        return actionBarTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
