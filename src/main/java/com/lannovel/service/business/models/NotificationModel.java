/*
 * One notification for display, with type, read state, two titles, timestamp, deeplink and action.
 * It also has optional new-lead, shared-contact and lead-count payloads, which stay null unless
 * assigned.
 */
package com.lannovel.service.business.models;

public class NotificationModel {
    public int notificationType;
    public boolean isRead;
    public String action;
    public String notificationTitle1;
    public String notificationTitle2;
    public long timestamp;
    public int id;
    public String deeplink;
    public NotificationNewLead mNewLeadModel;
    public NotificationShareContact mShareContact;
    public NotificationLeads mLeadModel;

    public NotificationModel() {}

    public NotificationModel(int notificationType) {
        this.notificationType = notificationType;
    }
}
