package com.lannovel.android.quikrservices.ul.models.remote.smes.request;

/**
 * Filter of a leads request
 */
public class Filter {

    private Long cityId;

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }
}
