/*
 * Chooses the custom notification view for a Bundle message. The "payload" extra is parsed as
 * JSON, and its "action" string is matched against the AppConfig notification types to build a
 * new-lead, report or share-contact view from the same bundle. Daily and weekly reports share
 * RemoteViewReport. Any exception, or an action that matches none, returns null, so callers must
 * check for it.
 */
package com.lannovel.service.business.widgets;

import android.content.Context;
import android.os.Bundle;

import com.lannovel.service.business.AppConfig;

import org.json.JSONObject;

public class RemoteViewFactory {
    private Context context;
    private Bundle bundle;

    public RemoteViewFactory(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
    }

    public IRemoteView getRemoteView() {
        try {
            // A missing payload defaults to an empty string, which JSONObject rejects, so that
            // case ends in the catch and returns null.
            JSONObject jsonObject = new JSONObject(bundle.getString("payload", ""));
            String actionId = jsonObject.getString("action");

            if (actionId.equals(AppConfig.NOTIFICATION_TYPE.NEW_LEAD.getValue())) {
                return new RemoteViewNewLead(context, bundle);
            } else if (actionId.equals(AppConfig.NOTIFICATION_TYPE.DAILY_REPORT.getValue()) || actionId.equals(AppConfig.NOTIFICATION_TYPE.WEEKLY_REPORT.getValue())) {
                return new RemoteViewReport(context, bundle);
            } else if (actionId.equals(AppConfig.NOTIFICATION_TYPE.SHARE_CONTACT.getValue())) {
                return new RemoteViewShareContact(context, bundle);
            }
        } catch (Exception e) {
            //Ignored
        }
        return null;
    }
}
