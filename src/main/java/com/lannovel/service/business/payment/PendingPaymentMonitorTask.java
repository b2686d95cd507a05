package com.lannovel.service.business.payment;

import android.content.Context;
import android.os.Bundle;

import com.firebase.jobdispatcher.JobParameters;
import com.lannovel.service.business.R;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.ApiRequestHelper;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SMENotificationHelper;
import com.lannovel.service.business.models.profilev2.PackDetail;
import com.lannovel.service.business.models.profilev2.ProfileV2Response;
import com.lannovel.service.business.mvpcontract.MyInActivePacksContract;
import com.lannovel.service.business.scheduler.CallBack;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;

/**
 * The daily payment check of {@link com.lannovel.service.business.scheduler.SmeJobService}: loads the inactive packs
 * of the logged in sme and reminds it by a notification of those still waiting for their payment, then tells the
 * job service it is done.
 */
public class PendingPaymentMonitorTask {

    private static final String TAG = LogUtils.makeLogTag(PendingPaymentMonitorTask.class.getSimpleName());

    private final Context mContext;
    private final CallBack mCallBack;
    private final JobParameters mJobParameters;

    public PendingPaymentMonitorTask(Context context, CallBack callBack, JobParameters jobParameters) {
        mContext = context;
        mCallBack = callBack;
        mJobParameters = jobParameters;
    }

    public void execute() {
        LogUtils.LOGD(TAG, "execute");
        if (!MyData.getInstance(mContext).getVerifyStatus()) {
            LogUtils.LOGD(TAG, "execute : not logged in");
            finish();
            return;
        }
        ApiManager.getProfileDetailsV2(GsonHelper.toJson(ApiRequestHelper.getProfileV2InactivePacksRequest(mContext)),
                new LannovelNetworkRequest.Callback<ProfileV2Response>() {
                    @Override
                    public void onSuccess(ProfileV2Response response) {
                        LogUtils.LOGD(TAG, "execute : onSuccess");
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            remindPendingPayments(new ArrayList<>(
                                    DataUtils.getPaymentPendingInactivePacks(response.getData().getPackDetails())));
                        }
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        LogUtils.LOGD(TAG, "execute : onError " + errorMessage);
                        finish();
                    }
                }).execute();
    }

    private void remindPendingPayments(ArrayList<PackDetail> pendingPacks) {
        LogUtils.LOGD(TAG, "remindPendingPayments : pending packs - " + pendingPacks.size());
        if (pendingPacks.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(MyInActivePacksContract.EXTRA_PACK_LIST, pendingPacks);
        SMENotificationHelper.sendPaymentReminderNotification(mContext,
                mContext.getString(R.string.pending_payment_reminder, pendingPacks.get(0).getPackOrderId()), bundle);
    }

    private void finish() {
        if (mCallBack != null) {
            mCallBack.onTaskFinished(mJobParameters);
        }
    }
}
