/*
 * Chooses which notification widget to build for a notification type, given either the type's
 * string value or its position. Daily and weekly reports share the leads widget, while new leads
 * and shared contacts each get their own. Every widget is built with the stored Activity and the
 * given root.
 */
package com.lannovel.service.business.widgets;

import android.app.Activity;
import android.view.ViewGroup;

import com.lannovel.service.business.AppConfig;

public class NotificationViewWidgetFactory {

    private Activity mContext;

    public NotificationViewWidgetFactory(Activity c) {
        this.mContext = c;
    }

    /**
     * notifType must be non-null because equals is called on it. A value matching none of the four
     * types returns null, so callers must check the result.
     */
    public INotificationWidget getNotificationView(String notifType, ViewGroup root) {
        if(notifType.equals(AppConfig.NOTIFICATION_TYPE.DAILY_REPORT.getValue())) {
            return new NotificationLeadsWidget(mContext, root);
        } else if(notifType.equals(AppConfig.NOTIFICATION_TYPE.WEEKLY_REPORT.getValue())) {
            return new NotificationLeadsWidget(mContext, root);
        } else if(notifType.equals(AppConfig.NOTIFICATION_TYPE.NEW_LEAD.getValue())) {
            return new NotificationNewLeadWidget(mContext, root);
        } else if(notifType.equals(AppConfig.NOTIFICATION_TYPE.SHARE_CONTACT.getValue())) {
            return new NotificationShareWidget(mContext, root);
        }

        return null;
    }

    /**
     * Same mapping as the string overload, matched on each type's position instead; an unmatched
     * position also returns null.
     */
    public INotificationWidget getNotificationView(int pos, ViewGroup root) {
        if(pos == AppConfig.NOTIFICATION_TYPE.DAILY_REPORT.getPos()) {
            return new NotificationLeadsWidget(mContext, root);
        } else if(pos == AppConfig.NOTIFICATION_TYPE.WEEKLY_REPORT.getPos()) {
            return new NotificationLeadsWidget(mContext, root);
        } else if(pos == AppConfig.NOTIFICATION_TYPE.NEW_LEAD.getPos()) {
            return new NotificationNewLeadWidget(mContext, root);
        } else if(pos == AppConfig.NOTIFICATION_TYPE.SHARE_CONTACT.getPos()) {
            return new NotificationShareWidget(mContext, root);
        }

        return null;
    }
}
