/*
 * Presenter for a pack suggestion screen that lists packs and starts a purchase. On attach it
 * sends a search request and appends the resulting suggestion models to the list the view owns. A
 * buy click runs two requests in sequence: create the pack order, then, only on success, build a
 * payment page using the new order's payment id. It then opens the container activity with the
 * payment web view fragment. Each in-flight request is kept in a field so detachView can cancel
 * whatever is still held.
 */
package com.lannovel.service.business.presenterv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.lannovel.service.business.activity.FragmentContainerActivity;
import com.lannovel.service.business.fragments.PaymentWebViewFragment;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.PackSuggestionHelper;
import com.lannovel.service.business.models.PackCreateResponse;
import com.lannovel.service.business.models.PackSearchResponse;
import com.lannovel.service.business.models.PackWrapperModel;
import com.lannovel.service.business.models.PaymentPageModel;
import com.lannovel.service.business.mvpcontract.PackSuggestionContract;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.List;

public class PackSuggestionPresenter extends BasePresenter<PackSuggestionContract.View> implements PackSuggestionContract.Presenter {

    public static final String TAG = LogUtils.makeLogTag(PackSuggestionPresenter.class.getSimpleName());

    /**
     * Each field holds only the latest request of its kind; a new call replaces the reference, so
     * detachView cancels that latest one.
     */
    private LannovelNetworkRequest<PackSearchResponse> mSearchPackRequest;
    private LannovelNetworkRequest<PackCreateResponse> mCreatePackRequest;
    private LannovelNetworkRequest<PaymentPageModel> mPaymentPageRequest;

    public PackSuggestionPresenter(@NonNull Context context) {
        super(context);
    }

    /**
     * Appends to the view's own suggestion list instead of replacing it, so the list grows with
     * each call.
     */
    private void setData(List<PackWrapperModel> packWrapperList) {
        LogUtils.LOGD(TAG, "setData: ");
        if (isViewAttached()) {
            getMvpView().getSuggestions().addAll(packWrapperList);
        }
    }

    @Override
    public void attachView(@NonNull PackSuggestionContract.View view) {
        LogUtils.LOGD(TAG, "attachView: ");
        super.attachView(view);
        // The search starts as soon as a view is attached; no other path loads the suggestions.
        loadPackData();
    }

    @Override
    public void detachView() {
        LogUtils.LOGD(TAG, "detachView: ");
        // Cancels any request still held before the base class releases the view.
        if (mSearchPackRequest != null) {
            mSearchPackRequest.cancel();
        }
        if (mCreatePackRequest != null) {
            mCreatePackRequest.cancel();
        }
        if (mPaymentPageRequest != null) {
            mPaymentPageRequest.cancel();
        }
        super.detachView();
    }

    @Override
    public void onBuyPackClicked(View view) {
        LogUtils.LOGD(TAG, "onBuyPackClicked: ");
        if (view != null) {
            // The clicked view's tag must hold an Integer position in the suggestion list; the
            // cast unboxes it, so a null tag throws NullPointerException and a tag of another type
            // throws ClassCastException.
            createPack((int) view.getTag());
        }
    }

    private void createPack(int position) {
        LogUtils.LOGD(TAG, "createPack: ");
        if (!isViewAttached()) {
            return;
        }
        getMvpView().showProgressBar("");

        // The model is final so both callbacks can hand the same suggestion on to the payment
        // step.
        final PackWrapperModel model = getMvpView().getSuggestions().get(position);
        mCreatePackRequest = ApiManager.createPack(PackSuggestionHelper.getCreatePackRequest(model), new LannovelNetworkRequest.Callback<PackCreateResponse>() {
            @Override
            public void onSuccess(PackCreateResponse packCreateResponse) {
                getMvpView().hideProgressBar();
                // With a null response or null data the chain stops here, after the progress bar
                // is already hidden.
                if (packCreateResponse != null && packCreateResponse.getData() != null) {
                    LogUtils.LOGD(TAG, "createPack: onSuccess :: response " + packCreateResponse.getData().getPackOrderId());
                    // The payment page request starts only after the order is created, because it
                    // needs the payment id from this response.
                    generatePaymentWebPage(packCreateResponse.getData(), model);
                }
            }

            @Override
            public void onError(int i, String s) {
                getMvpView().hideProgressBar();
                LogUtils.LOGD(TAG, "getSearchPackRequest: onError");
            }
        });
        mCreatePackRequest.execute();
    }

    private void generatePaymentWebPage(final PackCreateResponse.Data packCreateModel, final PackWrapperModel model) {
        LogUtils.LOGD(TAG, "generatePaymentWebPage: ");
        if (!isViewAttached()) {
            return;
        }
        getMvpView().showProgressBar("");
        mPaymentPageRequest = ApiManager.generatePaymentWebPage(PackSuggestionHelper.generatePaymentData(packCreateModel.getPaymentId(), model), new LannovelNetworkRequest.Callback<PaymentPageModel>() {
            @Override
            public void onSuccess(PaymentPageModel paymentPageModel) {
                getMvpView().hideProgressBar();
                LogUtils.LOGD(TAG, "generatePaymentWebPage: onSuccess " + GsonHelper.toJson(paymentPageModel));
                // Only a message equal to exactly "success" opens the payment page; any other
                // result leaves the user on this screen with the progress bar hidden.
                if (paymentPageModel != null && paymentPageModel.getMessage() != null && paymentPageModel.getMessage().equals("success")) {
                    LogUtils.LOGD(TAG, "generatePaymentWebPage: onSuccess :: response " + paymentPageModel.getUrl());

                    Intent intent = new Intent(getContext(), FragmentContainerActivity.class);
                    intent.putExtra("key_frag_tag", PaymentWebViewFragment.TAG);

                    Bundle bundle = new Bundle();
                    bundle.putString("payment_url", paymentPageModel.getUrl());
                    bundle.putString("pack_order_id", packCreateModel.getPackOrderId());
                    // Three extras go to the payment screen: the page URL, the new order's id, and
                    // the order id from the suggested pack's data as the parent id.
                    bundle.putString("parent_pack_order_id", model.getPackData().getPackOrderId());
                    intent.putExtras(bundle);
                    // Started from the presenter's context rather than through the view's launch
                    // methods.
                    getContext().startActivity(intent);
                }
            }

            @Override
            public void onError(int i, String s) {
                getMvpView().hideProgressBar();
                LogUtils.LOGD(TAG, "generatePaymentWebPage: onError");
            }
        });
        mPaymentPageRequest.execute();
    }

    private void loadPackData() {
        LogUtils.LOGD(TAG, "loadPackData: ");
        if (!isViewAttached()) {
            return;
        }
        getMvpView().showProgressBar("");

        mSearchPackRequest = ApiManager.searchPack(new LannovelNetworkRequest.Callback<PackSearchResponse>() {
            @Override
            public void onSuccess(PackSearchResponse packSearchResponse) {
                getMvpView().hideProgressBar();
                LogUtils.LOGD(TAG, "loadPackData: onSuccess :: response " + packSearchResponse);
                if (packSearchResponse != null && packSearchResponse.getData() != null) {
                    // The response data becomes suggestion models, which are appended first; the
                    // view is told to refresh only after that.
                    setData(PackSuggestionHelper.generateSuggestionModels(packSearchResponse.getData()));
                    getMvpView().updateView();
                }
            }

            @Override
            public void onError(int i, String s) {
                getMvpView().hideProgressBar();
                LogUtils.LOGD(TAG, "loadPackData: onError");
            }
        });
        mSearchPackRequest.execute();
    }
}
