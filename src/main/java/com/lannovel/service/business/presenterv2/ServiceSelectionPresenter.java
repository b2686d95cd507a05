/*
 * Presenter for a service selection screen. On attach it shows the services passed in the bundle,
 * filtered to the selected ones. Next first checks the selected subcategory id against a
 * payment-required list and shows a customer care dialog on a match. Otherwise it forwards the
 * selected services and the category id to the attributes selection screen. A
 * FinishServiceSelectionScreenEvent from the bus finishes the view, and bus registration is paired
 * across attachView and detachView.
 */
package com.lannovel.service.business.presenterv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.AttributesSelectionActivity;
import com.lannovel.service.business.events.FinishServiceSelectionScreenEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.Constants;
import com.lannovel.service.business.models.createlisting.Category;
import com.lannovel.service.business.mvpcontract.ServiceSelectionContract;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceSelectionPresenter extends BasePresenter<ServiceSelectionContract.View> implements ServiceSelectionContract.Presenter {

    public static final String EXTRA_SERVICE_LIST = "serviceList";

    public static final String TAG = LogUtils.makeLogTag(ServiceSelectionPresenter.class.getSimpleName());
    /**
     * Supplies the service list and the selected category and subcategory ids; it must be non-null
     * because attachView reads from it directly.
     */
    private final Bundle mBundle;

    public ServiceSelectionPresenter(@NonNull Context context, Bundle bundle) {
        super(context);
        mBundle = bundle;
    }

    @Override
    public void attachView(@NonNull ServiceSelectionContract.View view) {
        LogUtils.LOGD(TAG, "attachView: ");
        super.attachView(view);
        SMEEventBus.register(this);

        ArrayList<Category> services = mBundle.getParcelableArrayList(EXTRA_SERVICE_LIST);
        // If the bundle has no service list, the view keeps its current list.
        if (services != null) {
            getMvpView().updateServiceList(DataUtils.filterSelectedItems(services));
        }
    }

    @Override
    public void detachView() {
        LogUtils.LOGD(TAG, "detachView: ");
        SMEEventBus.unregister(this);
        super.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNextButtonClick(List<Category> services) {
        LogUtils.LOGD(TAG, "onNextButtonClick: ");
        if (!isViewAttached()) {
            return;
        }
        // Bundle.getLong returns 0 when the key is absent, and that 0 is then checked against the
        // payment list.
        long selectedSubCategoryId = mBundle.getLong("selectedSubCategoryId");

        // The payment check runs first, so a payment-required subcategory shows the dialog
        // whatever services are selected.
        if (isSelectedSubCatIdNeedsPaymnet(selectedSubCategoryId)) {
            LogUtils.LOGD(TAG, "show call customer care for payment: ");
            getMvpView().showCallCustomerCareDialog();
        } else if (services != null && !services.isEmpty()) {
            // Example: of five services with two selected, only those two are forwarded; with none
            // selected, a toast is shown instead. A null or empty input list does nothing.
            ArrayList<Category> arrayList = DataUtils.getSelectedServices(services);
            if (!arrayList.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putLong("extra_cat_id", mBundle.getLong("selectedCategoryId"));
                bundle.putParcelableArrayList("extra_services", arrayList);
                getMvpView().launchActivity(bundle, AttributesSelectionActivity.class);
            } else {
                getMvpView().showEmptySelectionToast(getContext().getString(R.string.service_select_msg));
            }
        }
    }

    private boolean isSelectedSubCatIdNeedsPaymnet(long selectedSubCatId) {
        // Linear scan that returns true on the first matching id; an empty array always gives
        // false.
        for (int i = 0; i < Constants.PAYMENT_REQUIRED_SUC_CAT_ID.length; i++) {
            if (selectedSubCatId == Constants.PAYMENT_REQUIRED_SUC_CAT_ID[i]) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishServiceSelectionScreenEvent event) {
        LogUtils.LOGD(TAG, "onEventMainThread(FinishServiceSelectionScreenEvent event)");
        // Events arrive on the main thread; the view is finished only if one is still attached.
        if (isViewAttached()) {
            getMvpView().finish();
        }
    }
}
