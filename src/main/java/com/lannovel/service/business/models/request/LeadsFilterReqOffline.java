/*
 * Extends LeadsFilterReq with four string lists for service types, subcategories, cities and
 * localities, each with a plain getter and setter pair.
 */
package com.lannovel.service.business.models.request;

import java.util.ArrayList;
import java.util.List;

public class LeadsFilterReqOffline extends LeadsFilterReq {

    /**
     * Each list starts empty rather than null, so it can be read or added to before any setter
     * runs; a setter replaces the list with the given reference, null included.
     */
    private List<String> serviceTypesString = new ArrayList<>();
    private List<String> subCategoriesString = new ArrayList<>();
    private List<String> citiesString = new ArrayList<>();
    private List<String> localitiesString = new ArrayList<>();

    /**
     * Returns the stored list itself, so additions made through it change this request.
     */
    public List<String> getServiceTypesString() {
        return serviceTypesString;
    }

    public void setServiceTypesString(List<String> serviceTypesString) {
        this.serviceTypesString = serviceTypesString;
    }

    public List<String> getSubCategoriesString() {
        return subCategoriesString;
    }

    public void setSubCategoriesString(List<String> subCategoriesString) {
        this.subCategoriesString = subCategoriesString;
    }

    public List<String> getCitiesString() {
        return citiesString;
    }

    public void setCitiesString(List<String> citiesString) {
        this.citiesString = citiesString;
    }

    public List<String> getLocalitiesString() {
        return localitiesString;
    }

    public void setLocalitiesString(List<String> localitiesString) {
        this.localitiesString = localitiesString;
    }
}
