package com.lannovel.android.quikrservices.ul.models.remote.pageinfo;

/**
 * A popular service, opened through its url keyword
 */
public class PopularService {

    private String catName;
    private String urlKeyword;

    public String getCatName() {
        return catName;
    }

    public String getUrlKeyword() {
        return urlKeyword;
    }
}
