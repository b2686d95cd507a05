package com.lannovel.service.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.lannovel.service.business.service.HUD;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.PermissionHelper;

//Receiver required to intercept incoming calls
public class PhoneStateReceiver extends BroadcastReceiver {
    private static final String TAG = PhoneStateReceiver.class.getSimpleName();
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.LOGD(TAG, "onReceive");
        TelephonyManager telephony = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        // The state comes from TelephonyManager, not from the intent, so the switch sees the
        // current call state.
        int callState = telephony.getCallState();

        processPhoneState(callState, intent, context);
    }

    private void processPhoneState(int state, Intent intent, Context context) {
        LogUtils.LOGD(TAG, "state - " + state);
        if (lastState != state) {
            lastState = state;
        }
        switch (state) {

            /* Ideally these are the flows we should receive
             RINGING => OFFHOOK => IDLE (call picked up/accepted)
             RINGING => IDLE (call missed/rejected)
             OFFHOOK => IDLE (outgoing call)
              */

            //Start the overlay service
            case TelephonyManager.CALL_STATE_RINGING:

                //Retrieve phone number
                String phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                LogUtils.LOGD(TAG, "incoming number :: " + phoneNumber);

                // When the extra is missing, no overlay is started and the later OFFHOOK or IDLE
                // state still sends the close broadcast.
                if (phoneNumber == null) {
                    break;
                }

                //requires system overlay permission to show model
                if (!PermissionHelper.isOverlayPermisisonGranted(context)) {
                    LogUtils.LOGE(TAG, "**** system alert window permission not granted***");
                    // Returning here ends the switch just as the break would.
                    return;
                }

                //start HUD service to show the overlay
                Intent intentService = new Intent(context, HUD.class);
                intentService.putExtra(HUD.EXTRA_INCOMING_NUMBER, phoneNumber);
                context.startService(intentService);
                break;


            // Answering and hanging up both close the overlay, so OFFHOOK shares the IDLE branch.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //explicitly fall through

            case TelephonyManager.CALL_STATE_IDLE:

                //Kill the HUD service on call ending
                Intent broadcastIntent = new Intent(HUD.RECEIVER_FILTER);
                // The broadcast is local, so only receivers in this process, such as HUD's own,
                // get it.
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                break;
        }
    }
}
