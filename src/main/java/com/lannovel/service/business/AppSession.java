/*
 * Process-wide enum singleton that holds one contacts history map by reference. The map is null
 * until setContactsHistory runs, and getHistoryMap returns that same map.
 */
package com.lannovel.service.business;

import com.lannovel.service.business.contactslog.model.History;

import java.util.Map;

public enum AppSession {

    INSTANCE;

    private Map<String, History> mHistoryMap;

    public void setContactsHistory(Map<String, History> historyMap) {
        mHistoryMap = historyMap;
    }

    public Map<String, History> getHistoryMap() {
        return mHistoryMap;
    }
}
