/*
 * Plain mutable holder for a Data object and a list of SubCatModel items, with no logic beyond
 * getters and setters; both fields stay null until they are set.
 */
package com.lannovel.service.business.sessions;

import com.lannovel.service.business.models.category.SubCatModel;
import com.lannovel.service.business.models.profilev2.Data;

import java.util.ArrayList;

public class HomeSession {
    public Data getSmeData() {
        return smeData;
    }

    public void setSmeData(Data smeData) {
        this.smeData = smeData;
    }

    private Data smeData;

    public ArrayList<SubCatModel> getB2bSubcatList() {
        return b2bSubcatList;
    }

    public void setB2bSubcatList(ArrayList<SubCatModel> b2bSubcatList) {
        this.b2bSubcatList = b2bSubcatList;
    }

    private ArrayList<SubCatModel> b2bSubcatList;


}
