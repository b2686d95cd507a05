/*
 * Wraps one or more notification ids in a list, built either from a single id or from a
 * caller-supplied list.
 */
package com.lannovel.service.business.models.request;

import java.util.ArrayList;

public class NotiAckReq {

    private ArrayList<String> notiIdList = new ArrayList<>();

    public NotiAckReq(String notiId){
        this.notiIdList.add(notiId);
    }

    public NotiAckReq(ArrayList<String> notiIdList) {
        // Keeps the caller's list reference, so later changes to that list show up here.
        this.notiIdList = notiIdList;
    }

    public ArrayList<String> getNotiIdList() {
        return notiIdList;
    }

    public void setNotiIdList(ArrayList<String> notiIdList) {
        this.notiIdList = notiIdList;
    }
}
