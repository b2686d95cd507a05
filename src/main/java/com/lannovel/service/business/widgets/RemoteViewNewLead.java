/*
 * Builds the new-lead notification layout as a RemoteViews that serves as its own IRemoteView.
 * Both constructors turn the "payload" JSON into a NotificationNewLead via GsonHelper. They copy
 * its name, service, city and locality, and timestamp into the layout's text views, and put the
 * "notifTitle1" extra in the heading. They differ only in reading a Bundle or a String map.
 */
package com.lannovel.service.business.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.lannovel.service.business.R;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.models.NotificationModel;
import com.lannovel.service.business.models.NotificationNewLead;
import com.lannovel.service.business.utility.Utils;

import java.util.Map;

@SuppressLint("ParcelCreator")
public class RemoteViewNewLead extends RemoteViews implements IRemoteView {

    public RemoteViewNewLead(Context context, Bundle bundle) {
        super(context.getPackageName(), R.layout
                .notification_new_lead_layout);

        // Unlike RemoteViewReport, this constructor has no try/catch. A parse failure or a null
        // model dereference propagates out of it to the factory, whose catch then returns null.
        NotificationModel notificationModel = new NotificationModel();
        notificationModel.mNewLeadModel = GsonHelper.getGson(bundle
                .getString("payload", ""), NotificationNewLead.class);
        setTextViewText(R.id.tvLeadReceive, bundle.getString("notifTitle1"));
        setTextViewText(R.id.tvOwnerName, notificationModel.mNewLeadModel.name);
        setTextViewText(R.id.tvCompanyService, notificationModel.mNewLeadModel.service);
        // The two parts are joined with a comma, so city "Pune" and locality "Baner" give "Pune,
        // Baner". A null part prints as "null".
        setTextViewText(R.id.tvCompanyArea, notificationModel.mNewLeadModel.city + ", " + notificationModel.mNewLeadModel
                .locality);
        // The same timeStamp feeds both the date view and the separate time view.
        setTextViewText(R.id.tvTimeStamp, Utils.convertTimeToDate(notificationModel.mNewLeadModel.timeStamp));
        setTextViewText(R.id.tvTime, Utils.convertToTime(notificationModel.mNewLeadModel.timeStamp));
    }

    public RemoteViewNewLead(Context context, Map<String, String> bundle) {
        super(context.getPackageName(), R.layout
                .notification_new_lead_layout);

        NotificationModel notificationModel = new NotificationModel();
        notificationModel.mNewLeadModel = GsonHelper.getGson(bundle
                .get("payload"), NotificationNewLead.class);
        setTextViewText(R.id.tvLeadReceive, bundle.get("notifTitle1"));
        setTextViewText(R.id.tvOwnerName, notificationModel.mNewLeadModel.name);
        setTextViewText(R.id.tvCompanyService, notificationModel.mNewLeadModel.service);
        setTextViewText(R.id.tvCompanyArea, notificationModel.mNewLeadModel.city + ", " + notificationModel.mNewLeadModel
                .locality);
        setTextViewText(R.id.tvTimeStamp, Utils.convertTimeToDate(notificationModel.mNewLeadModel.timeStamp));
        setTextViewText(R.id.tvTime, Utils.convertToTime(notificationModel.mNewLeadModel.timeStamp));
    }

    @Override
    public RemoteViews getCustomView() {
        return this;
    }
}
