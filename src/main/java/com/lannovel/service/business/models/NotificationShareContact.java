/*
 * Public-field payload for a shared-contact notification, with location, category, service, lead
 * type, timestamp and ids.
 */
package com.lannovel.service.business.models;

public class NotificationShareContact {
    public String t;
    public String city;
    public String locality;
    public String subcat;
    public String service;
    public int leadType;
    public long timeStamp;
    public long smeId;
    public long needId;
    public long id;
}
