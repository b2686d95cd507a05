package com.lannovel.android.quikrservices.ul.models.remote.smes.request;

import java.util.ArrayList;
import java.util.Map;

/**
 * The search part of a leads request: service, paging, filter and selected attribute values
 */
public class Request {

    private Long catId;
    private Long subCatId;
    private Long serviceId;
    private String source;
    private Long searchId;
    private Integer from;
    private Integer size;
    private Filter filter;
    private Map<String, ArrayList<Integer>> attributes;

    public void setCatId(Long catId) {
        this.catId = catId;
    }

    public void setSubCatId(Long subCatId) {
        this.subCatId = subCatId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSearchId(Long searchId) {
        this.searchId = searchId;
    }

    public void setFrom(Integer from) {
        this.from = from;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setAttributes(Map<String, ArrayList<Integer>> attributes) {
        this.attributes = attributes;
    }
}
