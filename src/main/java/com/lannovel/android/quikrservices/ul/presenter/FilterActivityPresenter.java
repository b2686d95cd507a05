/*
 * Drives the filter screen's two bottom actions, using the shared FilterSession singleton as the
 * single store of filter state. Reset clears that session and asks the view to redraw its
 * fragments. Show results turns the left-pane selections into an attribute map and wraps it with
 * the page metadata into a JSON leads request. It posts that request through ApiManager and
 * returns a non-empty SME list to the view as an OK result. Both callbacks re-check view
 * attachment, because the view may detach while the request is running.
 */
package com.lannovel.android.quikrservices.ul.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;
import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.helpers.GsonHelper;
import com.lannovel.android.quikrservices.base.mvp.BasePresenter;
import com.lannovel.android.quikrservices.ul.helpers.AttributeHelper;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.MetaData;
import com.lannovel.android.quikrservices.ul.models.remote.smes.LeadAndSmesResponse;
import com.lannovel.android.quikrservices.ul.models.remote.smes.request.Filter;
import com.lannovel.android.quikrservices.ul.models.remote.smes.request.LeadsRequest;
import com.lannovel.android.quikrservices.ul.models.remote.smes.request.Request;
import com.lannovel.android.quikrservices.ul.mvpcontract.FilterActivityContract;
import com.lannovel.android.quikrservices.ul.network.ApiManager;
import com.lannovel.android.quikrservices.ul.session.FilterSession;

import java.util.ArrayList;
import java.util.Map;

import static com.lannovel.android.quikrservices.base.LogUtils.LOGD;

public class FilterActivityPresenter extends BasePresenter<FilterActivityContract.View>
        implements FilterActivityContract.Presenter {

    private static final String TAG = LogUtils.makeLogTag(FilterActivityPresenter.class.getSimpleName());

    public FilterActivityPresenter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void attachView(@NonNull FilterActivityContract.View mvpView) {
        super.attachView(mvpView);
        LOGD(TAG, "attachView");
    }

    @Override
    public void detachView() {
        LOGD(TAG, "detachView");
        super.detachView();
    }

    @Override
    public void resetAllClickAction() {
        LOGD(TAG, "resetAllClickAction");
        // Skipped when detached, so a late click neither clears the session nor touches a missing
        // view.
        if (isViewAttached()) {
            getFilterSession().resetAll();
            getMvpView().refreshFragments();
        }
    }

    @Override
    public void showResultsClickAction() {
        LOGD(TAG, "showResultsClickAction");
        // Selections are read at click time, so the request reflects whatever the panes hold at
        // that moment; no attachment check is needed here because getMatchingLeads does its own.
        getMatchingLeads(getLeadsRequest(AttributeHelper.getAttributeRequest(getFilterSession().getLeftPaneItems())));
    }

    @Override
    public FilterSession getFilterSession() {
        // Returning the process-wide instance means this presenter and the pane presenters,
        // through their controller, all read and mutate the same selections.
        return FilterSession.getInstance();
    }

    /**
     * Builds the request body from session metadata: geo id into the filter's city, and category,
     * sub-category and service type ids onto the request, which is then serialized with
     * GsonHelper.
     */
    private String getLeadsRequest(Map<String, ArrayList<Integer>> attributes) {
        LeadsRequest leadsRequest = new LeadsRequest();
        Request request = new Request();
        Filter filter = new Filter();
        // Metadata must already be in the session; a null here fails on the next line.
        MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();

        filter.setCityId(metaData.getGeoId());

        // A null or empty selection map leaves attributes unset rather than sending an empty map.
        if (attributes != null && !attributes.isEmpty()) {
            request.setAttributes(attributes);
        }

        leadsRequest.setUserId(123L);
        request.setCatId(metaData.getCatId());
        request.setServiceId(metaData.getServiceTypeId());
        request.setSubCatId(metaData.getSubCatId());
        request.setSource("lannovelConnect");
        request.setSearchId(null);
        // From 0 with size 10 asks for the first page of ten results only.
        request.setFrom(0);
        request.setSize(10);
        request.setFilter(filter);

        leadsRequest.setRequest(request);
        return GsonHelper.toJson(leadsRequest);
    }

    private void getMatchingLeads(String request) {
        LOGD(TAG, "getMatchingLeads : request -  " + request);

        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }

        ApiManager.createLeadsAndSmes(request).execute(new Callback<LeadAndSmesResponse>() {
            @Override
            public void onSuccess(Response<LeadAndSmesResponse> response) {
                LOGD(TAG, "getMatchingLeads : onSuccess");
                // Returns without touching the progress bar, since the view that showed it is
                // gone.
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
                // Any failed flag, null body, null data or null list ends here with the progress
                // bar hidden and no further feedback.
                if (response != null && response.getBody() != null) {
                    if (response.getBody().isSuccess() && response.getBody().getData() != null) {
                        if (response.getBody().getData().getSmeList() != null) {
                            if (response.getBody().getData().getSmeList().isEmpty()) {
                                Toast.makeText(getContext(), "Results Empty", Toast.LENGTH_LONG).show();
                            } else {
                                Bundle bundle = new Bundle();
                                // The cast requires the list to be an ArrayList of Parcelable
                                // elements; otherwise it throws ClassCastException.
                                bundle.putParcelableArrayList("filter_result_list", (ArrayList<? extends Parcelable>) response.getBody().getData().getSmeList());
                                // Hands the results back under the key "filter_result_list" so the
                                // caller of this screen can read them from the result.
                                getMvpView().finishViewWithResult(Activity.RESULT_OK, bundle);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(NetworkException e) {
                LOGD(TAG, "getMatchingLeads : onError");
                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                }
                // Shown even when the view has detached, using the presenter's own context.
                Toast.makeText(getContext(), "Something went wrong..", Toast.LENGTH_LONG).show();
            }
        }, new GsonResponseBodyConverter<>(LeadAndSmesResponse.class));
    }
}
