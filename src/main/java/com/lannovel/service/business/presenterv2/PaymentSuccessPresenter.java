/*
 * Presenter for a payment success screen. Its only action posts a HomeNavigateEvent on the app
 * event bus when the home button is clicked. Navigation is left to whichever subscriber handles
 * that event, and attach and detach only delegate to the base class.
 */
package com.lannovel.service.business.presenterv2;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lannovel.service.business.events.HomeNavigateEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.mvpcontract.PaymentSuccessContract;
import com.lannovel.service.business.utility.LogUtils;

public class PaymentSuccessPresenter extends BasePresenter<PaymentSuccessContract.View> implements PaymentSuccessContract.Presenter {

    public static final String TAG = LogUtils.makeLogTag(PaymentSuccessPresenter.class.getSimpleName());

    public PaymentSuccessPresenter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void attachView(@NonNull PaymentSuccessContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void onHomeNavigateClicked() {
        LogUtils.LOGD(TAG, "onHomeNavigateClicked: ");
        SMEEventBus.post(new HomeNavigateEvent());
    }
}
