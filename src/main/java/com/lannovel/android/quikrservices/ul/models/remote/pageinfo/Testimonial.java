package com.lannovel.android.quikrservices.ul.models.remote.pageinfo;

/**
 * A customer review shown on the landing page
 */
public class Testimonial {

    private String user;
    private String city;
    private String description;
    private String url;

    public String getUser() {
        return user;
    }

    public String getCity() {
        return city;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
