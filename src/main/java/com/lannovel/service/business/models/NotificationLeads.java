/*
 * Public-field payload for a leads notification, with total, call and SMS counts, a timestamp and
 * ids.
 */
package com.lannovel.service.business.models;

public class NotificationLeads {

    public String t;
    public int all;
    public int call;
    public int sms;
    public long timeStamp;
    public long smeId;
    public long id;
}
