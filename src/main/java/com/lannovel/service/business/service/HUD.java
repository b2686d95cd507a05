/*
 * Shows a draggable caller-ID overlay window for an incoming number. onCreate builds the window
 * and registers a local receiver on RECEIVER_FILTER. onStartCommand first checks the number
 * against the exotel numbers in the stored initial-sync data; if none match, it looks up a Lead in
 * Realm on a worker thread and fills the views on the main thread. The service stops itself on a
 * null or short number, when no lead is found, on the close button, or on a RECEIVER_FILTER
 * broadcast such as PhoneStateReceiver sends on off-hook or idle. onDestroy removes the window and
 * unregisters the receiver.
 */
package com.lannovel.service.business.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.models.InitialSyncResponse;
import com.lannovel.service.business.models.realm.Lead;
import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.LogUtils;

import io.realm.Realm;

public class HUD extends Service {

    private static final String TAG = HUD.class.getSimpleName();
    public static final String EXTRA_INCOMING_NUMBER = "incomingNumber";
    /**
     * Local broadcast action that makes a running overlay stop itself.
     */
    public static final String RECEIVER_FILTER = "receiverFilter";

    private LinearLayout mLinearLayout;
    private TextView mConsumerName, mLocality, mServices, mExotelTv;
    private LinearLayout mDetailsInfoContainer;

    @Override
    public void onCreate() {
        super.onCreate();

        //Register receiver to kill service when phone state changes to IDLE
        LocalBroadcastManager.getInstance(this).registerReceiver(phoneStateReceiver,
                new IntentFilter(RECEIVER_FILTER));

        //Non-focusable, translucent overlay window
        final WindowManager.LayoutParams aParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        //Set position on top left corner
        aParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Offsets are measured from the top-left because of the gravity set above; the touch
        // listener rewrites x and y while dragging.
        aParams.x = 0;
        aParams.y = 100;

        final WindowManager aWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Linear Layout
        mLinearLayout = new LinearLayout(this);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Inflated with attachToRoot false so it can be added to mLinearLayout below, with its
        // layout params resolved against that parent.
        View dialogueScreen = LayoutInflater.from(this).inflate(R.layout.caller_id_screen, mLinearLayout, false);
        ImageView crossBtn = (ImageView) dialogueScreen.findViewById(R.id.closeBtn);
        mConsumerName = (TextView) dialogueScreen.findViewById(R.id.tvName);
        mServices = (TextView) dialogueScreen.findViewById(R.id.tvServices);
        mLocality = (TextView) dialogueScreen.findViewById(R.id.tvArea);

        //Views toggled between the exotel label and the lead details
        mExotelTv = (TextView) dialogueScreen.findViewById(R.id.exotel_label);
        mDetailsInfoContainer = (LinearLayout) dialogueScreen.findViewById(R.id.leadDetailsContainer);

        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });

        mLinearLayout.addView(dialogueScreen);
        aWindowManager.addView(mLinearLayout, aParams);

        //Enable touch listener for moving the view
        mLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stores the window and finger positions at touch-down so every move is
                        // applied relative to where the drag began.
                        initialX = aParams.x;
                        initialY = aParams.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;

                    case MotionEvent.ACTION_UP:
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // Example: down at raw (200, 500) with the window at (0, 100), then a move
                        // to (260, 450) puts the window at (60, 50).
                        aParams.x = initialX + (int) (event.getRawX() - initialTouchX);
                        aParams.y = initialY + (int) (event.getRawY() - initialTouchY);
                        if (aWindowManager != null && mLinearLayout != null)
                            aWindowManager.updateViewLayout(mLinearLayout, aParams);
                        return true;
                }
                return false;
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            String phoneNumber = intent.getStringExtra(HUD.EXTRA_INCOMING_NUMBER);

            LogUtils.LOGD(TAG, "onStartCommand incomingNumber = "+phoneNumber);

            // A matching exotel number shows only the label and skips the lead lookup; a null
            // number has already stopped the service inside matchExotelNumbers, and
            // queryMatchingLead then stops it again.
            if (!matchExotelNumbers(phoneNumber)) {
                queryMatchingLead(phoneNumber);
            }
        } catch (Exception e) {
            // Any failure here, such as a null intent, stops the service instead of leaving an
            // empty overlay on screen.
            LogUtils.LOGD(TAG, "onStartCommand :: Exception, killing service");
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private boolean matchExotelNumbers(String phoneNumber) {
        LogUtils.LOGD(TAG, "matchExotelNumbers");
        if (phoneNumber == null) {
            LogUtils.LOGD(TAG, "matchExotelNumbers phoneNumber == null, killing service");
            stopSelf();
            return false;
        }
        // Parses the stored initial-sync JSON on every call; missing data or a missing number list
        // falls through to false.
        InitialSyncResponse initialSyncResponse = GsonHelper.getGson(MyData.getInstance(getApplicationContext()).getInitialSyncData(), InitialSyncResponse.class);

        if (initialSyncResponse != null && initialSyncResponse.data != null && initialSyncResponse.data.getExotelPhoneNumber() != null) {
            for (String number : initialSyncResponse.data.getExotelPhoneNumber()) {
                LogUtils.LOGD(TAG, "matchExotelNumbers phoneNumber == "+number);
                // Drops the first character of each stored number and matches by substring. For
                // example, stored 01234567890 becomes 1234567890, which is found inside incoming
                // +911234567890. An empty stored number throws here, and onStartCommand catches
                // that and stops the service.
                if (number != null && phoneNumber.contains(number.substring(1))) {

                    mDetailsInfoContainer.setVisibility(View.GONE);
                    mExotelTv.setVisibility(View.VISIBLE);

                    GATracker.trackEventGA("InCall", "Overlay", "callOverlay_exotel");

                    return true;
                }
            }
        }

        return false;
    }

    private void queryMatchingLead(final String phoneNumber) {
        LogUtils.LOGD(TAG, "queryMatchingLead");

        // At least ten characters are required because the lookup below takes the last ten.
        if (phoneNumber == null || phoneNumber.length() < 10) {
            LogUtils.LOGD(TAG, "queryMatchingLead phoneNumber == null, killing service");
            stopSelf();
            return;
        }
        // Realm is queried off the main thread, and the instance is opened and closed inside this
        // thread because Realm instances are confined to the thread that created them.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Realm realm = RealmDbHandler.getRealmInstance(getApplicationContext());

                LogUtils.LOGD(TAG, "getLeadByPhone number = "+phoneNumber);

                //Match on the last 10 digits of the number
                String phone = phoneNumber.substring(phoneNumber.length() - 10, phoneNumber.length());

                // Example: +911234567890 (13 chars) gives substring(3, 13) = 1234567890, which is
                // matched with contains, so a stored phoneNumber carrying extra prefix digits
                // still matches.
                Lead lead = realm.where(Lead.class).contains("phoneNumber", phone).findFirst();

                if (lead == null) {
                    LogUtils.LOGD(TAG, "queryMatchingLead leads == null, killing service");

                    RealmDbHandler.closeRealm(realm);

                    // stopSelf may be called from this worker thread; onDestroy then runs on the
                    // main thread and removes the overlay.
                    stopSelf();
                    return;
                }

                // Field values are copied into strings before closeRealm because the Lead object
                // cannot be read once its Realm is closed, nor on the main thread.
                final String area = lead.getLocality() + ", " + lead.getCity();
                final String service = lead.getSubCat() + ", " + lead.getService();
                final String consumerName = lead.getConsumerName();

                // Views may only be touched on the main thread, so the update is posted to the
                // main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.LOGD(TAG, "queryMatchingLead run looper");

                        mExotelTv.setVisibility(View.GONE);
                        mDetailsInfoContainer.setVisibility(View.VISIBLE);
                        //Set data and show from ui thread
                        mConsumerName.setText(consumerName);
                        mServices.setText(service);
                        mLocality.setText(area);

                        GATracker.trackEventGA("InCall", "Overlay", "callOverlay_directCall");
                    }
                });

                RealmDbHandler.closeRealm(realm);

            }
        });
        thread.start();
    }

    @Override
    public void onDestroy() {

        // Removes the overlay window so it does not outlive the service; clearing the field also
        // makes the drag listener's null check skip further layout updates.
        if (mLinearLayout != null) {
            WindowManager aWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            aWindowManager.removeView(mLinearLayout);
            mLinearLayout = null;
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(phoneStateReceiver);

        LogUtils.LOGD(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Any RECEIVER_FILTER broadcast ends the service; the intent contents are ignored.
     */
    private BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.LOGD(TAG, "onReceive - killing service");
            stopSelf();
        }
    };
}
