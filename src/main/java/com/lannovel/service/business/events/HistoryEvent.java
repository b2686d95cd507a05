/*
 * Delivers a map of History entries keyed by string; getHistoryMap returns the constructor's map
 * unchanged.
 */
package com.lannovel.service.business.events;

import com.lannovel.service.business.contactslog.model.History;

import java.util.Map;

public class HistoryEvent {
    private Map<String, History> mHistoryMap;

    public HistoryEvent(Map<String, History> historyMap) {
        mHistoryMap = historyMap;
    }

    public Map<String, History> getHistoryMap() {
        return mHistoryMap;
    }
}
