package com.lannovel.service.business.models;

import java.util.ArrayList;

/**
 * A lead status offered by the initial sync ("status" list); a status may carry sub options (detailsList).
 */
public class StatusDetails {

    private String key;
    private String displayText;
    private String controlType;
    private ArrayList<StatusDetails> detailsList;

    public String getKey() {
        return key;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getControlType() {
        return controlType;
    }

    public ArrayList<StatusDetails> getDetailsList() {
        return detailsList == null ? new ArrayList<StatusDetails>() : detailsList;
    }

    // shown as the row text of the status popup (ArrayAdapter)
    @Override
    public String toString() {
        return displayText;
    }
}
