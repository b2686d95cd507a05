package com.lannovel.android.quikrservices.ul.models.remote.pageinfo;

/**
 * Html meta tags of a page
 */
@SuppressWarnings("unused")
public class MetaTags {

    private String title;
    private String description;
    private String keywords;
}
