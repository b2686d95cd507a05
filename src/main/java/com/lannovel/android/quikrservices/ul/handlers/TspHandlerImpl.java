/*
 * Fetches the TSP list for the geo and service type stored in FilterSession's page metadata,
 * caches it back into FilterSession and reports to the caller's CallBack. fetchTSPs builds a JSON
 * request, runs it through ApiManager and keeps the resulting request so that onDestroy can cancel
 * it. Every failure path ends in onTspFetchError: missing metadata, a network error, or an empty
 * or unsuccessful body. Only a non-empty successful body reaches onTspFetchSuccess.
 */
package com.lannovel.android.quikrservices.ul.handlers;

import android.content.Context;

import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;
import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.helpers.GsonHelper;
import com.lannovel.android.quikrservices.ul.helpers.ApiRequestHelper;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.MetaData;
import com.lannovel.android.quikrservices.ul.models.remote.tsplist.TspListByCityServiceResponse;
import com.lannovel.android.quikrservices.ul.models.remote.tsplist.request.TspListRequest;
import com.lannovel.android.quikrservices.ul.network.ApiManager;
import com.lannovel.android.quikrservices.ul.session.FilterSession;
import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleSubItem;

import java.util.List;

public class TspHandlerImpl implements TspHandler {

    private static final String TAG = LogUtils.makeLogTag(TspHandlerImpl.class.getSimpleName());

    private Context mContext;

    private TspHandler.CallBack mCallBack;
    private LannovelRequest mLannovelRequest;

    public TspHandlerImpl(Context mContext, CallBack mCallBack) {
        this.mContext = mContext;
        this.mCallBack = mCallBack;
    }

    @Override
    public void fetchTSPs() {
        LogUtils.LOGD(TAG, "fetchTSPs");

        MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();

        // Without page metadata there is no geo or service type to query, so the caller gets an
        // error at once and no request is made.
        if (metaData == null) {
            LogUtils.LOGD(TAG, "fetchTSPs :: metaData == null - RETURN");
            notifyError();

            return;
        }

        // The geo id becomes the request's city id and the service type id becomes its category
        // id, as mapped in ApiRequestHelper.getTspRequest.
        final TspListRequest request = ApiRequestHelper.getTspRequest(metaData.getGeoId(),
                metaData.getServiceTypeId(), "QC_TSP");

        String _request = GsonHelper.toJson(request);

        LogUtils.LOGD(TAG, "fetchTSPs : request - " + _request);

        // Kept in a field so onDestroy can cancel it; a second fetchTSPs call replaces the
        // reference, so only the latest request can be cancelled.
        mLannovelRequest = ApiManager.getTSPs(_request);
        mLannovelRequest.execute(new Callback<TspListByCityServiceResponse>() {
            @Override
            public void onSuccess(Response<TspListByCityServiceResponse> response) {
                // A null response or body, an unsuccessful flag, or a null or empty data list is
                // handled the same way as a network failure.
                if (response == null || response.getBody() == null || !response.getBody().isSuccess() ||
                        response.getBody().getData() == null || response.getBody().getData().isEmpty()) {
                    LogUtils.LOGD(TAG, "fetchTSPs : empty data");
                    notifyError();
                    return;
                }

                // The list is cached together with the service type id it was fetched for, before
                // the callback sees it.
                FilterSession.getInstance().setTspList(response.getBody().getData());
                FilterSession.getInstance().setTspServiceTypeId(metaData.getServiceTypeId());
                notifyData(response.getBody().getData());
            }

            @Override
            public void onError(NetworkException e) {
                notifyError();
            }
        }, new GsonResponseBodyConverter<>(TspListByCityServiceResponse.class));
    }

    @Override
    public void onDestroy() {
        LogUtils.LOGD(TAG, "onDestroy");

        // This is null until fetchTSPs has issued a request, so destroying before any fetch does
        // nothing.
        if (mLannovelRequest != null) {
            mLannovelRequest.cancel();
        }
    }

    /**
     * Both notify helpers drop the result silently when no callback was supplied.
     */
    private void notifyData(List<? extends WidgetTitleSubItem> data) {
        LogUtils.LOGD(TAG, "notifyData");

        if (mCallBack != null) {
            mCallBack.onTspFetchSuccess(data);
        }
    }

    private void notifyError() {
        LogUtils.LOGD(TAG, "notifyError");

        if (mCallBack != null) {
            mCallBack.onTspFetchError();
        }
    }
}
