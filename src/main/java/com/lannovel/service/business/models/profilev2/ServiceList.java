package com.lannovel.service.business.models.profilev2;

import java.util.List;

public class ServiceList {

    private long mappingId;
    private long serviceTypeId;
    private String serviceName;
    private String startTime;
    private String endTime;
    private List<Object> workingHours;
    private List<ContentDetail> contentDetails;
    private List<PreferredLocality> preferredLocalities;
    private List<PreferredLocality> otherLocalities;
    private List<AttList> attList;
    public transient boolean isDetailed;

    public long getMappingId() {
        return mappingId;
    }

    public long getServiceTypeId() {
        return serviceTypeId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<Object> getWorkingHours() {
        return workingHours;
    }

    public List<ContentDetail> getContentDetails() {
        return contentDetails;
    }

    public List<PreferredLocality> getPreferredLocalities() {
        return preferredLocalities;
    }

    public List<PreferredLocality> getOtherLocalities() {
        return otherLocalities;
    }

    public List<AttList> getAttList() {
        return attList;
    }
}
