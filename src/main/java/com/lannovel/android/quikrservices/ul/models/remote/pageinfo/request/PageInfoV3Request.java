/*
 * Mutable request object carrying page-lookup criteria: category, city name and id, geo id, page
 * type and keyword. Callers fill it through plain setters before sending. Every field is boxed, so
 * any criterion that is not set can stay null.
 */
package com.lannovel.android.quikrservices.ul.models.remote.pageinfo.request;

public class PageInfoV3Request {

    /**
     * Boxed Long, so null can mark an absent category rather than zero.
     */
    private Long catId;
    private String cityName;
    private Long geoId;
    private String pageType;
    private String keyword;
    private Long babelCityId;

    public Long getGeoId() {
        return geoId;
    }

    public void setGeoId(Long geoId) {
        this.geoId = geoId;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public Long getBabelCityId() {
        return babelCityId;
    }

    public void setBabelCityId(Long babelCityId) {
        this.babelCityId = babelCityId;
    }

    public Long getCatId() {
        return catId;
    }

    public void setCatId(Long catId) {
        this.catId = catId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }


}
