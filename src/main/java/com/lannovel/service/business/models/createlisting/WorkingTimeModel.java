package com.lannovel.service.business.models.createlisting;

import java.util.Date;

/**
 * A time of day offered in the working hours spinners
 */
public class WorkingTimeModel {

    private String label;
    private Date date;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
