package com.lannovel.android.quikrservices.ul.models.remote.needdetails;

/**
 * Request of the need help (call me) api
 */
public class NeedDetailsRequest {

    private String userMobile;
    private Long parentCatId;
    private Long subCatId;
    private Long serviceCatId;
    private String city;
    private Long needCompleteStatus;
    private String creator;

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setParentCatId(Long parentCatId) {
        this.parentCatId = parentCatId;
    }

    public void setSubCatId(Long subCatId) {
        this.subCatId = subCatId;
    }

    public void setServiceCatId(Long serviceCatId) {
        this.serviceCatId = serviceCatId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNeedCompleteStatus(Long needCompleteStatus) {
        this.needCompleteStatus = needCompleteStatus;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
