package com.lannovel.service.business.models.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter request for the leads API (/services/v1/sme/leads); serialised into the LEADS_FILTER task.
 */
public class LeadsFilterReq implements Serializable {

    private Long smeId;
    private Long needId;
    private int appVersion;
    private String fetchType;
    private Long fromTime;
    private Long toTime;
    private List<Long> cities = new ArrayList<>();
    private List<Long> localities = new ArrayList<>();
    private List<Long> serviceTypes = new ArrayList<>();
    private List<Long> subCategories = new ArrayList<>();
    private List<String> status = new ArrayList<>();

    public Long getSmeId() {
        return smeId;
    }

    public void setSmeId(Long smeId) {
        this.smeId = smeId;
    }

    public Long getNeedId() {
        return needId;
    }

    public void setNeedId(Long needId) {
        this.needId = needId;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getFetchType() {
        return fetchType;
    }

    public void setFetchType(String fetchType) {
        this.fetchType = fetchType;
    }

    public Long getFromTime() {
        return fromTime;
    }

    public void setFromTime(Long fromTime) {
        this.fromTime = fromTime;
    }

    public Long getToTime() {
        return toTime;
    }

    public void setToTime(Long toTime) {
        this.toTime = toTime;
    }

    public List<Long> getCities() {
        return cities;
    }

    public void setCities(List<Long> cities) {
        this.cities = cities;
    }

    public List<Long> getLocalities() {
        return localities;
    }

    public void setLocalities(List<Long> localities) {
        this.localities = localities;
    }

    public List<Long> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(List<Long> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public List<Long> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<Long> subCategories) {
        this.subCategories = subCategories;
    }

    public List<String> getStatus() {
        return status;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }
}
