/*
 * Public-field payload for a new-lead notification, with location, category, service, name, lead
 * type, timestamp and ids.
 */
package com.lannovel.service.business.models;

public class NotificationNewLead {
    public String t;
    public String city;
    public String locality;
    public String subcat;
    public String service;
    public String name;
    public int leadType;
    public long timeStamp;
    public long smeId;
    public long needId;
    public String notificationId;
}
