package com.lannovel.android.quikrservices.ul.models.remote.savetspform.request;

/**
 * The user part of a save tsp need request
 */
public class UserDetails {

    private Long formId;
    private String name;
    private String mobile;
    private String email;
    private String needSource;
    private String needMedium;
    private String needCampaign;

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNeedSource(String needSource) {
        this.needSource = needSource;
    }

    public void setNeedMedium(String needMedium) {
        this.needMedium = needMedium;
    }

    public void setNeedCampaign(String needCampaign) {
        this.needCampaign = needCampaign;
    }
}
