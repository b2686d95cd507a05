/*
 * Builds the shared-contact notification layout. The "payload" JSON is mapped by Gson to a
 * NotificationShareContact, whose service, city and locality, and timestamp fill the text views.
 * The "notifTitle1" extra goes to tvShareDetails. The Bundle and String-map constructors do the
 * same work, and neither catches exceptions, so a bad payload ends in the factory's catch as a
 * null view.
 */
package com.lannovel.service.business.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.lannovel.service.business.R;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.models.NotificationModel;
import com.lannovel.service.business.models.NotificationShareContact;
import com.lannovel.service.business.utility.Utils;

import java.util.Map;

@SuppressLint("ParcelCreator")
public class RemoteViewShareContact extends RemoteViews implements IRemoteView {

    public RemoteViewShareContact(Context context, Bundle bundle) {
        super(context.getPackageName(), R.layout
                .notification_sharedcontact_layout);

        NotificationModel notificationModel = new NotificationModel();
        notificationModel.mShareContact = GsonHelper.getGson(bundle
                .getString("payload", ""), NotificationShareContact.class);
        // No name field is filled in this layout; only the title extra goes to tvShareDetails.
        setTextViewText(R.id.tvShareDetails, bundle.getString("notifTitle1"));
        setTextViewText(R.id.tvCompanyService, notificationModel.mShareContact.service);
        // The area is shown as "city, locality", so "Delhi" and "Saket" give "Delhi, Saket".
        setTextViewText(R.id.tvCompanyArea, notificationModel.mShareContact.city + ", " + notificationModel
                .mShareContact
                .locality);
        // One timestamp drives both the date view and the time view, each formatted by its own
        // Utils converter.
        setTextViewText(R.id.tvTimeStamp, Utils.convertTimeToDate(notificationModel.mShareContact.timeStamp));
        setTextViewText(R.id.tvTime, Utils.convertToTime(notificationModel.mShareContact.timeStamp));
    }

    public RemoteViewShareContact(Context context, Map<String, String> bundle) {
        super(context.getPackageName(), R.layout
                .notification_sharedcontact_layout);

        NotificationModel notificationModel = new NotificationModel();
        notificationModel.mShareContact = GsonHelper.getGson(bundle
                .get("payload"), NotificationShareContact.class);
        setTextViewText(R.id.tvShareDetails, bundle.get("notifTitle1"));
        setTextViewText(R.id.tvCompanyService, notificationModel.mShareContact.service);
        setTextViewText(R.id.tvCompanyArea, notificationModel.mShareContact.city + ", " + notificationModel
                .mShareContact
                .locality);
        setTextViewText(R.id.tvTimeStamp, Utils.convertTimeToDate(notificationModel.mShareContact.timeStamp));
        setTextViewText(R.id.tvTime, Utils.convertToTime(notificationModel.mShareContact.timeStamp));
    }

    @Override
    public RemoteViews getCustomView() {
        return this;
    }
}
