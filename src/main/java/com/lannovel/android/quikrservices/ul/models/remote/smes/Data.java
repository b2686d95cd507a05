/*
 * Holds a search result's relaxation type, search id and list of SmeList entries. Unlike those
 * entries, it is not parcelable.
 */
package com.lannovel.android.quikrservices.ul.models.remote.smes;

import java.util.List;

public class Data {
    private long relaxationType;
    private long searchId;
    private List<SmeList> smeList;

    public long getRelaxationType() {
        return relaxationType;
    }

    public long getSearchId() {
        return searchId;
    }

    public List<SmeList> getSmeList() {
        return smeList;
    }

}
