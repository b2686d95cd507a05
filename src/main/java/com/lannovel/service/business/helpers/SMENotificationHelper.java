/*
 * Builds and posts the app's system notifications and acts on the notification items they carry.
 * Each sendNotification overload, one taking a Bundle and one taking an FCM data map, parses the
 * JSON payload to choose where a tap leads. It hands the item to process, which handles logout or
 * new-lead syncing and sends an acknowledgement. The notification is posted only if a custom
 * expanded view can be built. playNotificationSound, clearNotifications and the payment-reminder
 * notification are standalone helpers, and setNotificationChannel supplies the channel required on
 * Android O and later.
 */
package com.lannovel.service.business.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.DeepLinkRedirectionActivity;
import com.lannovel.service.business.events.LogOutEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.factory.FactoryProvider;
import com.lannovel.service.business.models.NotificationItem;
import com.lannovel.service.business.models.NotificationNewLead;
import com.lannovel.service.business.models.request.NotiAckReq;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.widgets.IRemoteView;
import com.lannovel.service.business.widgets.RemoteViewFactory;
import com.lannovel.service.business.widgets.RemoteViewFactoryFCM;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

/*
Notification specific code is clubbed in the below class except NotificationListenerService class
 */
public class SMENotificationHelper {

    private static final String TAG = "SMENotificationHelper";

    public static final String NOTIFICATION_ACTION = "from_notification";

    /**
     * Bundle-based entry point; its flow matches the map overload below except for the source of
     * the extras and the remote-view factory.
     */
    public static void sendNotification(Context context, Bundle extras) {

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notif_icon)
                .setContentTitle(extras.getString("notifTitle1"))
                .setAutoCancel(true);

        // The channel id must be on the builder before build() for the notification to appear on
        // Android O and later.
        setNotificationChannel(context, mBuilder);

        Intent resultIntent;
        try {
            // A missing payload becomes "", which makes the JSONObject constructor throw. The
            // catch then uses the default intent and skips process, so no acknowledgement is sent.
            String payload = extras.getString("payload", "");
            JSONObject jsonObject = new JSONObject(payload);
            String action = jsonObject.getString("action");
            NotificationNewLead newLead = GsonHelper.getGson(payload, NotificationNewLead.class);

            // Only new-lead and share-contact actions deep-link to lead details; every other
            // action opens the redirection activity with no data.
            if (action.equals(AppConfig.NOTIFICATION_TYPE.NEW_LEAD.getValue()) || action.equals(AppConfig.NOTIFICATION_TYPE.SHARE_CONTACT.getValue())) {

                resultIntent = new Intent(context, DeepLinkRedirectionActivity.class);
                resultIntent.setData(Uri.parse("/leadDetails"));
                resultIntent.putExtra("extra_lead_id", newLead.needId);
                resultIntent.putExtra("extra_action_type", action);
                // The payload timestamp is treated as seconds and converted to milliseconds: 12
                // becomes 12000.
                resultIntent.putExtra("extra_timestamp", jsonObject.getLong("timeStamp") * 1000);
                GATracker.trackEventGA("DetailsPage", "PageView", "details_inAppNotification");

            } else
                resultIntent = new Intent(context, DeepLinkRedirectionActivity.class);

            // process runs for every payload that parses, whatever the action, so logout handling
            // and the acknowledgement happen here too.
            NotificationItem notificationItem = new NotificationItem(newLead.notificationId, action, newLead.needId);
            process(context, notificationItem);

        } catch (JSONException e) {
            LOGD(TAG, " json parsing exception " + e.toString());
            resultIntent = new Intent(context, DeepLinkRedirectionActivity.class);
        }


        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.setAction(NOTIFICATION_ACTION);
        // The request code comes from the current time cast to int, so separate notifications
        // usually get separate pending intents instead of overwriting each other's extras.
        PendingIntent resultPendingIntent
                = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
         Notification notification = mBuilder.build();
        RemoteViewFactory remoteViewFactory = new RemoteViewFactory(context, extras);
        IRemoteView iRemoteView = remoteViewFactory.getRemoteView();
        // Without a custom view nothing is posted at all, although the payload has already been
        // processed.
        if (iRemoteView != null) {
            notification.bigContentView = iRemoteView.getCustomView();
            mNotifyMgr.notify(getUniqueId(), notification);
        }
    }

    /**
     * FCM data-map entry point; it follows the same steps as the Bundle overload.
     */
    public static void sendNotification(Context context, Map<String,String> notificationData)
    {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notif_icon)
                .setContentTitle(notificationData.get("notifTitle1"))
                .setAutoCancel(true);

        setNotificationChannel(context, mBuilder);

        Intent resultIntent;
        try {
            // A null payload is mapped to "", which leads to the JSONException branch below.
            String payload = notificationData.get("payload") != null ? notificationData.get("payload") : "";
            JSONObject jsonObject = new JSONObject(payload);
            String action = jsonObject.getString("action");
            NotificationNewLead newLead = GsonHelper.getGson(payload, NotificationNewLead.class);

            if (action.equals(AppConfig.NOTIFICATION_TYPE.NEW_LEAD.getValue()) || action.equals(AppConfig.NOTIFICATION_TYPE.SHARE_CONTACT.getValue())) {

                resultIntent = new Intent(context, DeepLinkRedirectionActivity.class);
                resultIntent.setData(Uri.parse("/leadDetails"));
                resultIntent.putExtra("extra_lead_id", newLead.needId);
                resultIntent.putExtra("extra_action_type", action);
                resultIntent.putExtra("extra_timestamp", jsonObject.getLong("timeStamp") * 1000);
                GATracker.trackEventGA("DetailsPage", "PageView", "details_inAppNotification");

            } else
                resultIntent = new Intent(context, DeepLinkRedirectionActivity.class);

            NotificationItem notificationItem = new NotificationItem(newLead.notificationId, action, newLead.needId);
            process(context, notificationItem);

        } catch (JSONException e) {
            LOGD(TAG, " json parsing exception " + e.toString());
            resultIntent = new Intent(context, DeepLinkRedirectionActivity.class);
        }

        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.setAction(NOTIFICATION_ACTION);
        PendingIntent resultPendingIntent
                = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        RemoteViewFactoryFCM remoteViewFactory = new RemoteViewFactoryFCM(context, notificationData);
        IRemoteView iRemoteView = remoteViewFactory.getRemoteView();
        if (iRemoteView != null) {
            notification.bigContentView = iRemoteView.getCustomView();
            mNotifyMgr.notify(getUniqueId(), notification);
        }
    }

    /**
     * Cancels every notification this app has posted, including the fixed-id payment reminder.
     */
    public static void clearNotifications(Context context) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.cancelAll();
    }

    /**
     * Create a random int in range 5000 to 5999 to be used as uniqueId of the notification
     *
     * @return random int between 5000 and 5999
     */
    private static int getUniqueId() {

        // nextInt(1000) gives 0 to 999, so ids fall between 5000 and 5999. A repeated id replaces
        // the earlier notification.
        return new Random().nextInt(1000) + 5000;
    }


    /**
     * A null list is ignored; each item is handled in turn by the single-item overload.
     */
    public static void process(Context context, ArrayList<NotificationItem> notificationItems) {

        if (notificationItems == null)
            return;

        for (NotificationItem item : notificationItems) {
            process(context, item);
        }
    }

    public static void process(final Context context, NotificationItem notificationItem) {

        // Items with no type are skipped entirely, including the acknowledgement.
        if (notificationItem == null || notificationItem.getType() == null) {
            return;
        }

        // On a logout notification, the session data is cleared before the event is posted, so
        // listeners see the cleared state.
        if (notificationItem.getType().equalsIgnoreCase(AppConfig.NOTIFICATION_TYPE.LOG_OUT.getValue())) {
            SessionHandler.clearData(context);
            SMEEventBus.post(new LogOutEvent(true));

        } //process  new lead
        else if (notificationItem.getType().equalsIgnoreCase(AppConfig.NOTIFICATION_TYPE.NEW_LEAD.getValue())) {

            // -1 from getInProgressTop skips both the in-progress sync and the broadcast.
            long lastSyncTimeOfInProcess = FactoryProvider.getDataContext().getInProgressTop();

            /*  Synchronise the inProgress leads after receiving the new lead notification */
            if (lastSyncTimeOfInProcess != -1) {
                TaskExecutionManager.executeTask(context, TaskCreator.createSyncLeadsTask(context, AppConfig.LEAD_BUCKET_TYPE.IN_PROGRESS, AppConfig.LEAD_SYNC_ORDER.NEW, lastSyncTimeOfInProcess));

                //Broadcast the new lead event one second after the sync lead task is started
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("new_lead_received_event");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                }, 1000);
            }
        }

        // send ack back to server
        if (notificationItem.getId() != null) {
            // The acknowledgement is sent for any typed item that has an id, including logout and
            // unrecognised types.
            TaskExecutionManager.executeTask(context, TaskCreator.createNotificationAckTask(new NotiAckReq(notificationItem.getId())));
        }

    }

    /**
     * Plays the default notification sound only when the ringer is in normal mode. Any failure is
     * swallowed silently.
     */
    public static void playNotificationSound(Context context) {

        LOGD(TAG, "playNotificationSound");

        final MediaPlayer mp = new MediaPlayer();
        try {
            Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (alert == null) {
                return;
            }
            mp.setDataSource(context, alert);
            // prepare() loads the sound synchronously on the calling thread; only start() runs on
            // a new thread.
            mp.prepare();

            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Vibrate, silent and any other mode fall through without playing.
            switch (am.getRingerMode()) {
                case AudioManager.RINGER_MODE_VIBRATE:
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mp.start();
                        }
                    }).start();
                    break;
                default:
                    break;
            }

        } catch (Exception e) {

        }

    }

    /**
     * Posts a reminder that opens the inactive-pack payment deep link with the caller's extras.
     * resultIntentData must be non-null because putExtras copies from it.
     */
    public static void sendPaymentReminderNotification(Context context, String notificationMsg, @NonNull Bundle resultIntentData){
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notif_icon)
                .setContentTitle(context.getString(R.string.lannovel_easy))
                .setContentText(notificationMsg)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMsg))
                .setAutoCancel(true);

        Intent resultIntent;
        resultIntent = new Intent(context, DeepLinkRedirectionActivity.class);
        resultIntent.setData(Uri.parse("/app/inactive_pack_payment"));
        resultIntent.putExtras(resultIntentData);

        PendingIntent resultPendingIntent
                = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id of 1 means each new reminder replaces the previous one instead of stacking.
        final int inactivePackNotificationId = 1;
        mNotifyMgr.notify(inactivePackNotificationId, mBuilder.build());
    }

    /**
     * Creates or reuses one high-importance channel and assigns it to the builder on API 26 and
     * above; on older versions it does nothing. Any failure is swallowed, leaving the builder
     * without a channel.
     */
    private static void setNotificationChannel(Context context, NotificationCompat.Builder mBuilder) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel
                String id = "my_channel_01";
                CharSequence name = "DEFAULT";

                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.createNotificationChannel(mChannel);

                mBuilder.setChannelId(id);
            }
        }catch (Exception e){}
    }
}
