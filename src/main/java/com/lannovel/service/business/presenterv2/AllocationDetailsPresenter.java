/*
 * Shows the allocations passed in the construction bundle and handles the payment round trip for a
 * pack. attachView reads the "allocations" list and "payment_details". It enables the payment
 * button with the formatted amount when "other_packs" is true. A click opens the payment web page
 * inside FragmentContainerActivity for a result. When that request code comes back, the profile
 * packs are fetched again. If the pack named by "packName" no longer carries payment details, the
 * view finishes with RESULT_OK and the new pack list.
 */
package com.lannovel.service.business.presenterv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.FragmentContainerActivity;
import com.lannovel.service.business.fragments.PaymentWebViewFragment;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.ApiRequestHelper;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.models.profilev2.PackDetail;
import com.lannovel.service.business.models.profilev2.PaymentDetail;
import com.lannovel.service.business.models.profilev2.ProfileV2Response;
import com.lannovel.service.business.models.request.ProfileV2Request;
import com.lannovel.service.business.mvpcontract.AllocationDetailsContract;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;
import java.util.List;

public class AllocationDetailsPresenter extends BasePresenter<AllocationDetailsContract.View>
        implements AllocationDetailsContract.Presenter {
    public static final String TAG = LogUtils.makeLogTag(AllocationDetailsPresenter.class.getSimpleName());

    private Bundle mBundle;

    private PaymentDetail mPaymentDetail;

    /**
     * Request code that ties the payment page launch to onActivityResult.
     */
    private static final int RQC_LAUNCH_PAYMENT_PAGE = 1500;

    public AllocationDetailsPresenter(@NonNull Context context, @NonNull Bundle bundle) {
        super(context);
        mBundle = bundle;
    }

    @Override
    public void attachView(@NonNull AllocationDetailsContract.View mvpView) {
        LogUtils.LOGD(TAG, "attachView: ");
        super.attachView(mvpView);
        // A raw ArrayList is handed to the view as read; it is null if the bundle has no
        // "allocations" entry.
        ArrayList allocations = mBundle.getParcelableArrayList("allocations");
        mPaymentDetail = mBundle.getParcelable("payment_details");
        if (isViewAttached()) {
            getMvpView().updateAllocationsView(allocations);
            // The payment button is enabled only when the bundle flags other packs and carries
            // payment details.
            if (mBundle.getBoolean("other_packs") && mPaymentDetail != null) {
                getMvpView().enablePaymentButton(formatAmount(mPaymentDetail.getAmount()));
            }
        }
    }

    @Override
    public void detachView() {
        LogUtils.LOGD(TAG, "detachView: ");
        super.detachView();
    }

    @Override
    public void onPaymentProceedButtonClick() {
        LogUtils.LOGD(TAG, "onPaymentProceedButtonClick: ");
        Intent intent = new Intent(getContext(), FragmentContainerActivity.class);
        // The container activity learns which fragment to host through "key_frag_tag", and the
        // payment URL travels in the "payment_url" extra.
        intent.putExtra("key_frag_tag", PaymentWebViewFragment.TAG);
        Bundle bundle = new Bundle();
        bundle.putString("payment_url", mPaymentDetail.getPaymentUrl());
        intent.putExtras(bundle);
        getMvpView().launchActivityForResult(intent, RQC_LAUNCH_PAYMENT_PAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.LOGD(TAG, "onActivityResult: requestCode - " + requestCode);
        // The result code is ignored, so any return from the payment page, a cancel included,
        // triggers a refresh, and the pack state decides what happens next.
        if (requestCode == RQC_LAUNCH_PAYMENT_PAGE) {
            getInActivePacks(ApiRequestHelper.getProfileV2RefreshPacksRequest(getContext()));
        }
    }

    /**
     * Drops the decimal part only for whole amounts: 250.0f gives "250" and 250.5f gives "250.5".
     */
    private String formatAmount(float amount) {
        int intAmount = (int)amount;
        if (amount - intAmount == 0) {
            return Integer.toString(intAmount);
        } else {
            return Float.toString(amount);
        }
    }

    /**
     * Refreshes the user's packs after returning from the payment page.
     */
    private void getInActivePacks(ProfileV2Request request) {
        LogUtils.LOGD(TAG, "getInActivePacks: ");
        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }
        LannovelNetworkRequest<ProfileV2Response> lannovelNetworkRequest =
                ApiManager.getProfileDetailsV2(GsonHelper.toJson(request),
                        new LannovelNetworkRequest.Callback<ProfileV2Response>() {
                            @Override
                            public void onSuccess(ProfileV2Response profileResponse) {
                                LogUtils.LOGD(TAG, "getInActivePacks: onSuccess");
                                if (isViewAttached()) {
                                    getMvpView().hideProgressBar();
                                }
                                // Finishing needs a successful response with a non-empty pack list
                                // in which the pack being paid shows no payment details. Otherwise
                                // the view stays open and only the progress bar is cleared.
                                if (profileResponse != null && profileResponse
                                        .isSuccess() && profileResponse.getData() != null
                                        && profileResponse.getData().getPackDetails() != null
                                        && !profileResponse.getData().getPackDetails().isEmpty()
                                        && isPaymentDone(profileResponse.getData().getPackDetails())
                                        && isViewAttached()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("packList", profileResponse.getData().getPackDetails());
                                    getMvpView().finishViewWithResult(Activity.RESULT_OK, bundle);
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                                LogUtils.LOGD(TAG, "getInActivePacks: onError");
                                // The toast is shown even when the view has detached; only the
                                // progress bar needs an attached view.
                                SMEAppToast.getInstance().showToast(R.string.network_error);
                                if (isViewAttached()) {
                                    getMvpView().hideProgressBar();
                                }
                            }
                        });
        lannovelNetworkRequest.execute();
    }

    /**
     * Payment counts as done unless a pack whose order id equals the bundle's "packName" still
     * carries a PaymentDetail. For example, with packs A (with payment detail) and B, a packName
     * of "A" gives false, while "C" matches nothing and gives true.
     */
    private boolean isPaymentDone(List<PackDetail> packList) {
        boolean isDone = true;
        String packOrderId = mBundle.getString("packName", "");
        for (PackDetail packDetail : packList) {
            if (packOrderId.equals(packDetail.getPackOrderId())) {
                if (packDetail.getPaymentDetail() != null) {
                    isDone = false;
                    LogUtils.LOGD(TAG, "isPaymentDone: - " + isDone);
                    break;
                }
            }
        }
        return isDone;
    }

}
