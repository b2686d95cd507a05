package com.lannovel.android.quikrservices.ul.models.remote.pageinfo;

/**
 * Meta data of a page: the category, sub category and service type shown and the city (geo) they are shown for
 */
public class MetaData {

    private long catId;
    private long subCatId;
    private long serviceTypeId;
    private String serviceTypeName;
    private String urlKeyword;
    private long geoId;
    private String geoName;
    private String termsAndCondition;

    public long getCatId() {
        return catId;
    }

    public long getSubCatId() {
        return subCatId;
    }

    public long getServiceTypeId() {
        return serviceTypeId;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public String getUrlKeyword() {
        return urlKeyword;
    }

    public long getGeoId() {
        return geoId;
    }

    public String getGeoName() {
        return geoName;
    }

    public String getTermsAndCondition() {
        return termsAndCondition;
    }
}
