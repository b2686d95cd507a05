package com.lannovel.android.quikrservices.ul.models.remote.tsplist.request;

/**
 * Request of the top service providers by city and service api
 */
public class TspListRequest {

    private Long cityId;
    private Long catId;
    private String type;

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setCatId(Long catId) {
        this.catId = catId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
