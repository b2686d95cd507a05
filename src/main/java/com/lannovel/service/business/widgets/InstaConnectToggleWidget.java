/*
 * Shows an on/off switch for the user's availability, starts from the value stored in MyData, and
 * sends the change through ApiManager. A user toggle goes through toggleSwitch. Offline, the
 * switch is turned back and a retry snackbar is offered. Switching on sends a request, while
 * switching off only asks the IDialogUpdate host to show a turn-off dialog. Both request outcomes
 * end in setStatus, which stores the result, notifies IStatusUpdate, sets the switch and
 * reattaches the listener that was removed while the request ran.
 */
package com.lannovel.service.business.widgets;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.GCalendarHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.models.GeneralResponse;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.SMESnackBar;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

/**
 * Reusable InstaConnect toggle widget
 */
public class InstaConnectToggleWidget extends LinearLayout {
    private final String TAG = InstaConnectToggleWidget.class.getSimpleName();

    //UI Layouts
    private TextView mOn;
    private TextView mOff;
    private TextView mTitle;
    private SwitchCompat mSwitchStatus;

    /**
     * Zero means no custom color, as setTextColor shows.
     */
    private int mColor;
    private IDialogUpdate iDialog;
    private IStatusUpdate iStatus;

    /**
     * The latest status request, kept so that a new toggle can cancel it before starting another.
     */
    private LannovelNetworkRequest<GeneralResponse> mStatusRequest;
    /**
     * setStatus(false) clears this so that its own setChecked(false), if the listener is still
     * attached, does not open the turn-off dialog; toggleSwitch sets it back to true after each
     * online toggle.
     */
    private boolean turnOffEnable = true;

    public InstaConnectToggleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InstaConnectToggleWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public InstaConnectToggleWidget(Context context) {
        super(context);
        LogUtils.LOGD(TAG, " init");
        initView();
    }

    /**
     * A color of 0 leaves the current text colors unchanged.
     */
    public void setTextColor(int color){
        mColor = color;
        if(mColor !=0) {
            mOn.setTextColor(mColor);
            mOff.setTextColor(mColor);
            mTitle.setTextColor(mColor);
        }
    }
    public void hideTitle(boolean hideTitle){
        if(hideTitle) {
            mTitle.setVisibility(GONE);
        }else{
            mTitle.setVisibility(VISIBLE);
        }
    }

    private void initView(){
        LogUtils.LOGD(TAG, " initView");

        LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated into this layout with attach true, so the returned view is this widget itself.
        View v = li.inflate(R.layout.toggle_inst_layout, this, true);
        mSwitchStatus = (SwitchCompat) v.findViewById(R.id.scInstaStatusToggleShort);
        mOn = (TextView) v.findViewById(R.id.tvInstaStatusOnShort);
        mOff = (TextView) v.findViewById(R.id.tvInstaStatusOffShort);
        mTitle = (TextView) v.findViewById(R.id.tvInstaStatusTitleShort);

        // The switch is set before the listener is attached, so this initial value does not
        // trigger a request.
        mSwitchStatus.setChecked(MyData.getInstance(getContext()).getAvailabilityStatus());
        mSwitchStatus.setOnCheckedChangeListener(changeListener);
        mSwitchStatus.setEnabled(true);

    }


    public void setOnStatusChangeListener(IDialogUpdate iDialog){
        this.iDialog = iDialog;
    }

    public void setOnStatusUpdate(IStatusUpdate iStatus){
        this.iStatus = iStatus;
    }
    private void toggleInstaConnectStatus(){
        LogUtils.LOGD(TAG, " toggleInstaConnectStatus");

        // Any earlier request is cancelled before a new one replaces it in mStatusRequest.
        if (mStatusRequest != null) {
            mStatusRequest.cancel();
        }

        // The listener stays detached until setStatus reattaches it, so setChecked calls made
        // while the request is pending do not start further toggles.
        mSwitchStatus.setOnCheckedChangeListener(null);
        // The state the user asked for; on failure the switch is set to its opposite.
        final boolean status = mSwitchStatus.isChecked();
        LogUtils.LOGD(TAG, " isChecked = " + status);

        if(iDialog != null) {
            iDialog.showProgressDialog(getContext().getString(R.string.please_wait));
        }

        int value = 1;
        mStatusRequest = ApiManager.setInstaConnectStatus(MyData.getInstance(getContext()).getSmeId(), value, "", new LannovelNetworkRequest.Callback<GeneralResponse>() {
            @Override
            public void onSuccess(GeneralResponse response) {
                LogUtils.LOGD(TAG, " toggleInstaConnectStatus onSuccess");
                // A null response or success false counts as failure and restores the previous
                // state: a user turning on (status true) ends with setStatus(false).
                if (response == null || !response.success) { //something went wrong
                    setStatus(!status);
                } else {
                    GATracker.trackEventGA("ProfilePage", "Button", "profile_receiveLeadsOn_success");
                    setStatus(status);
                }

            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.LOGD(TAG, "toggleInstaConnectStatus InstaConnect Status  Load fails " + desc);
                setStatus(!status);
            }
        });
        mStatusRequest.execute();
    }

    /**
     * Also the single exit for both request outcomes. The listener is reattached last, so the
     * setChecked here cannot retrigger toggleSwitch when the listener was detached by a request.
     */
    public void setStatus(boolean status){
        if(!status){
            turnOffEnable = false;
        }

        LogUtils.LOGD(TAG, " setStatus ="+ status);
        if(iDialog != null) {
            iDialog.hideProgressDialog();
        }

        MyData.getInstance(getContext()).setAvailabilityStatus(status);

        // Turning on deletes the calendar event whose id is stored, on a background thread, and
        // then resets the stored id to 0.
        if (status) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GCalendarHelper.deleteEvent(getContext(),MyData.getInstance(getContext()).getTurnOffLeadCalendarId());
                    MyData.getInstance(getContext()).setTurnOffLeadCalendarId(0L);
                }
            }).start();
        }

        if(iStatus != null) {
            iStatus.onStatusUpdate(status);
        }

        mSwitchStatus.setChecked(status);
        mSwitchStatus.setOnCheckedChangeListener(changeListener);
    }

    /**
     * Sets the switch with the listener still attached, so a changed value goes through
     * toggleSwitch as a user tap would.
     */
    public void resetSwitch(boolean status){
        LogUtils.LOGD(TAG, " resetSwitch = " + status);
        mSwitchStatus.setChecked(status);
    }

    private CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtils.LOGD(TAG, " onCheckedChanged : turnOffEnable - " + turnOffEnable);
            toggleSwitch(isChecked);
        }
    };

    /**
     * Online, turning on starts the request, and turning off shows the host's dialog only when a
     * host is set and turnOffEnable is true. Offline, the switch is set back and a retry snackbar
     * is offered.
     */
    private void toggleSwitch(boolean isChecked){
        if(Utils.isNetworkAvailable(getContext())) {
            if (!isChecked) { //turn off
                if (iDialog != null && turnOffEnable) {
                    GATracker.trackEventGA("ProfilePage", "Button", "profile_receiveLeadsOff_attempt");
                    iDialog.showTurnOffDialog();
                }
            } else {
                toggleInstaConnectStatus();
            }
            // Reset after each online toggle, so a skipped dialog applies to one toggle only.
            turnOffEnable = true;
        }else{
            mSwitchStatus.setChecked(!isChecked);
            showRetrySnackbar();
        }
    }

    private void showRetrySnackbar(){
        if(iDialog != null) {
            iDialog.showSnackBar(getContext().getString(R.string.no_internet_connectivity), getContext().getString(R.string.snackbar_action_retry), -2, new SMESnackBar.Callback() {
                @Override
                public void onClick(View view) {
                    // Retry flips the switch back to the state the user first chose, with the
                    // listener attached, so toggleSwitch runs again for it.
                    mSwitchStatus.setChecked(!mSwitchStatus.isChecked());
                }
            });
        }
    }


}
