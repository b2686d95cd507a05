/*
 * Builds the daily or weekly lead-report notification layout, which shows the total, SMS and call
 * counts and a date. Each constructor reads the "payload" JSON twice. Gson maps it to
 * NotificationLeads for the numbers, and a JSONObject reads "action" to choose the heading label.
 * The Bundle and String-map constructors are otherwise the same, and both swallow every exception.
 */
package com.lannovel.service.business.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.models.NotificationLeads;
import com.lannovel.service.business.models.NotificationModel;
import com.lannovel.service.business.utility.Utils;

import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ParcelCreator")
public class RemoteViewReport extends RemoteViews implements IRemoteView {

    public RemoteViewReport(Context context, Bundle bundle) {
        super(context.getPackageName(), R.layout
                .notification_report_layout);

        // An exception stops the filling part-way. Views set before the failure keep their new
        // text, the rest keep the layout's defaults, and the object is still returned to the
        // factory.
        try {
            NotificationModel notificationModel = new NotificationModel();
            notificationModel.mLeadModel = GsonHelper.getGson(bundle
                    .getString("payload", ""), NotificationLeads.class);
            JSONObject notifObject = new JSONObject(bundle
                    .getString("payload", ""));
            // Only a weekly action replaces the total label with the weekly string. For a daily
            // report the layout's own label stays.
            if (notifObject.getString("action").equals(AppConfig.NOTIFICATION_TYPE.WEEKLY_REPORT.getValue()))
                setTextViewText(R.id.tvTotalLeadReceive, context.getString(R.string.notification_total_leads_receive_week));
            setTextViewText(R.id.tvLeadReceive, bundle.getString("notifTitle1"));
            // String.valueOf turns each count into text: all = 12, sms = 5 and call = 7 display as
            // "12", "5" and "7".
            setTextViewText(R.id.tvTotalLeadCount, String.valueOf(notificationModel.mLeadModel.all));
            setTextViewText(R.id.tvSmsCount, String.valueOf(notificationModel.mLeadModel.sms));
            setTextViewText(R.id.tvCallCount, String.valueOf(notificationModel.mLeadModel.call));
            setTextViewText(R.id.tvTimeStamp, Utils.convertTimeToDate(notificationModel.mLeadModel.timeStamp));
        } catch (Exception e) {
            //Ignored
        }
    }

    /**
     * This mirrors the Bundle constructor. A missing "payload" key gives null input to the
     * parsers, and the exception is swallowed before any view is set, so the layout stays as
     * inflated.
     */
    public RemoteViewReport(Context context, Map<String, String> bundle) {
        super(context.getPackageName(), R.layout
                .notification_report_layout);

        try {
            NotificationModel notificationModel = new NotificationModel();
            notificationModel.mLeadModel = GsonHelper.getGson(bundle
                    .get("payload"), NotificationLeads.class);
            JSONObject notifObject = new JSONObject(bundle
                    .get("payload"));
            if (notifObject.getString("action").equals(AppConfig.NOTIFICATION_TYPE.WEEKLY_REPORT.getValue()))
                setTextViewText(R.id.tvTotalLeadReceive, context.getString(R.string.notification_total_leads_receive_week));
            setTextViewText(R.id.tvLeadReceive, bundle.get("notifTitle1"));
            setTextViewText(R.id.tvTotalLeadCount, String.valueOf(notificationModel.mLeadModel.all));
            setTextViewText(R.id.tvSmsCount, String.valueOf(notificationModel.mLeadModel.sms));
            setTextViewText(R.id.tvCallCount, String.valueOf(notificationModel.mLeadModel.call));
            setTextViewText(R.id.tvTimeStamp, Utils.convertTimeToDate(notificationModel.mLeadModel.timeStamp));
        } catch (Exception e) {
            //Ignored
        }
    }

    @Override
    public RemoteViews getCustomView() {
        return this;
    }
}
