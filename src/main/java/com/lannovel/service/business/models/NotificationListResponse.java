/*
 * Reply wrapper with a version and a success flag; getPendingList returns the stored notification
 * list, which is null when unset.
 */
package com.lannovel.service.business.models;

import java.util.ArrayList;

public class NotificationListResponse {
    public String version;
    private ArrayList<NotificationItem> data;
    public boolean success;

    public ArrayList<NotificationItem> getPendingList() {
        return data;
    }
}
