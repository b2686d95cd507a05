package com.lannovel.android.quikrservices.ul.models.remote.pageinfo;

import java.util.List;

/**
 * Page information of a service in a city: its meta data, questions (attributes, service types, service
 * need times), page texts, testimonials and top cities
 */
public class Data {

    private MetaData metaData;
    private List<AttrList> attrList;
    private List<OtherService> otherServices;
    private List<ServiceNeedTime> serviceNeedTimes;
    private PageTextDetails pageTextDetails;
    private List<Testimonial> testimonials;
    private List<String> topCities;
    private String redirectUrl;

    public MetaData getMetaData() {
        return metaData;
    }

    public List<AttrList> getAttrList() {
        return attrList;
    }

    public List<OtherService> getOtherServices() {
        return otherServices;
    }

    public List<ServiceNeedTime> getServiceNeedTimes() {
        return serviceNeedTimes;
    }

    public PageTextDetails getPageTextDetails() {
        return pageTextDetails;
    }

    public List<Testimonial> getTestimonials() {
        return testimonials;
    }

    public List<String> getTopCities() {
        return topCities;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
