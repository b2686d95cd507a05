/*
 * Drives the step-by-step quote flow. Each step is an index into the left pane items held by the
 * FilterSession singleton, and an index equal to the list size means the review and contacts
 * screen. attachView shows the first step, and the second too unless the launch bundle has
 * viewMore. forwardButtonClick advances the index after a selection, and onBackStackChanged pulls
 * it back when fragments are popped. The circular progress counts only non-child items, so child
 * questions inserted into the list add no steps. When the stored page info no longer matches the
 * chosen service type, the page info is refetched, the session is rebuilt and an optional locality
 * question is appended.
 */
package com.lannovel.android.quikrservices.ul.presenter;

import static com.lannovel.android.quikrservices.base.LogUtils.LOGD;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;
import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.helpers.GsonHelper;
import com.lannovel.android.quikrservices.base.manager.GATrackerContext;
import com.lannovel.android.quikrservices.base.mvp.BasePresenter;
import com.lannovel.android.quikrservices.ul.helpers.FilterHelper;
import com.lannovel.android.quikrservices.ul.models.remote.locality.LocalityList;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.MetaData;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.OtherFlags;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.OtherService;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.PageInformationResponse;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.request.PageInfoV3Request;
import com.lannovel.android.quikrservices.ul.mvpcontract.GetQuotesFlowActivityContract;
import com.lannovel.android.quikrservices.ul.network.ApiManager;
import com.lannovel.android.quikrservices.ul.session.FilterSession;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;
import com.lannovel.android.quikrservices.ul.ui.fragment.GetQuotesFlowFragment;
import com.lannovel.android.quikrservices.ul.ui.fragment.ReviewAndContactsFragment;
import com.lannovel.android.quikrservices.ul.utils.Utils;

import java.util.List;

/**
 * Presenter to provide business logic for GetQuotesFlowActivity
 */
public class GetQuotesFlowActivityPresenter extends BasePresenter<GetQuotesFlowActivityContract.View>
        implements GetQuotesFlowActivityContract.Presenter {

    /**
     * Position reported to the view for its navigation buttons: FIRST at index 0, LAST at the
     * review index (the list size), MIDDLE otherwise.
     */
    public enum NAV_BUTTON_POS {
        FIRST, MIDDLE, LAST
    }

    private static final String TAG = LogUtils.makeLogTag(GetQuotesFlowActivityPresenter.class.getSimpleName());

    /**
     * Current step index, from 0 up to the left pane list size; the upper value selects the review
     * fragment in updateFragment.
     */
    private int mCurrentIndex = 0;
    private final Bundle mBundle;
    /**
     * Set in attachView when it pushes two fragments at once, so the next onBackStackChanged is
     * handled as forward flow instead of pulling the index back; cleared at the end of that
     * callback.
     */
    boolean mFirstFragLock = false;

    public GetQuotesFlowActivityPresenter(@NonNull Context context, @NonNull Bundle bundle) {
        super(context);
        mBundle = bundle;
    }

    @Override
    public void attachView(@NonNull GetQuotesFlowActivityContract.View mvpView) {
        super.attachView(mvpView);
        LOGD(TAG, "attachView");

        // The toolbar title comes from the page info CTA name only when one is present; otherwise
        // the view keeps its own title.
        OtherFlags otherFlags = FilterSession.getInstance().getPageInfoOtherFlags();
        if (otherFlags != null && !TextUtils.isEmpty(otherFlags.getCtaName())) {
            getMvpView().setToolBarTitle(otherFlags.getCtaName());
        }
        final List<LeftPaneItem> leftPaneItems = FilterSession.getInstance().getLeftPaneItems();
        // Without session questions there is nothing to show, so fragment and progress setup are
        // skipped.
        if (leftPaneItems == null) {
            LOGD(TAG, "attachView : getLeftPaneItems() == null :: RETURN");
            return;
        }
        // The list size is the review index: updateFragment shows a question fragment below it and
        // the review fragment at it.
        int mCurrentIndexForSingle = leftPaneItems.size();
        updateFragment(mCurrentIndexForSingle);

        boolean isViewMore = mBundle.getBoolean("viewMore", false);

        // A normal launch also pushes the step at index 1 right away; a view-more launch stays on
        // the first step.
        if(!isViewMore) {
            mFirstFragLock = true;
            setCurrentIndex(getCurrentIndex() + 1);
            updateFragment(mCurrentIndexForSingle);
        }
        // Total steps are the non-child questions plus one for review; e.g. 4 items with 1 child
        // give 4 + 1 - 1 = 4.
        getMvpView().updateCircularProgressMaxSteps(mCurrentIndexForSingle + 1 - getChildCount());
    }

    @Override
    public void detachView() {
        LOGD(TAG, "detachView");
        super.detachView();
    }

    @Override
    public void onBackStackChanged(int stackCount) {

        LOGD(TAG, "onBackStackChanged stackCount - " + stackCount + " mFirstFragLock - " + mFirstFragLock);

        // A back stack count below the current index plus one means a fragment was popped, so the
        // index follows the stack; e.g. at index 3 a stack count of 3 sets the index to 2. The
        // lock forces forward handling after attachView's double push.
        if ((stackCount - 1) < getCurrentIndex() && !mFirstFragLock) {
            setCurrentIndex(stackCount - 1);
            updateProgressView(stackCount, false);
        } else {
            updateProgressView(stackCount, true);
        }
        getMvpView().updateFlowNavButtonState(getNavButtonPos());
        // The lock applies to one back stack change only.
        mFirstFragLock = false;
    }

    /**
     * Maps a back stack count to a progress position that skips child questions. Going forward at
     * or past the list end subtracts all children. Going forward or backward on a non-child step
     * inside the list subtracts only the children before the current index. Child steps leave the
     * progress unchanged. E.g. items A, B, child, C at index 3 with a stack count of 4 give 4 - 1
     * = 3.
     */
    private void updateProgressView(int stackCount, boolean isForwardFlow) {
        LOGD(TAG, "updateProgressView - stackCount " + stackCount + " forward - " + isForwardFlow);

        if (FilterSession.getInstance().getLeftPaneItems() != null) {
            if (isForwardFlow) {
                if (stackCount >= FilterSession.getInstance().getLeftPaneItems().size()) {
                    LOGD(TAG, "updateProgressView stackCount >= size");
                    getMvpView().updateCircularProgressView(stackCount - getChildCount());
                } else if (!(FilterSession.getInstance().getLeftPaneItems().get(getCurrentIndex()).isChild())) {
                    LOGD(TAG, "updateProgressView stackCount != size && NOT CHILD");
                    getMvpView().updateCircularProgressView(stackCount - getChildCountBelow(getCurrentIndex()));
                }
            } else if (FilterSession.getInstance().getLeftPaneItems().size() > getCurrentIndex() &&
                    !(FilterSession.getInstance().getLeftPaneItems().get(getCurrentIndex()).isChild())) {
                LOGD(TAG, "updateProgressView backward flow && NOT CHILD");
                getMvpView().updateCircularProgressView(stackCount - getChildCountBelow(getCurrentIndex()));
            }
        }
    }

    /**
     * True when a selected option of the current step carries a non-null child attribute list;
     * false when the step has no options.
     */
    private boolean hasSelectedChild() {
        LeftPaneItem leftPaneItem = FilterSession.getInstance().getLeftPaneItems().get(getCurrentIndex());
        if (leftPaneItem.getRightPaneItems() == null) {
            return false;
        }
        for (SelectionItem selectionItem : leftPaneItem.getRightPaneItems()) {
            if (selectionItem.isSelected()) {
                if (selectionItem.getChildAttributeList() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts the child items in positions 0 to index - 1 of the session list.
     */
    private int getChildCountBelow(int index) {
        List<LeftPaneItem> list = FilterSession.getInstance().getLeftPaneItems();
        List<LeftPaneItem> sublist = list.subList(0, index);
        int childCount = 0;
        for (LeftPaneItem leftPaneItem : sublist) {
            if (leftPaneItem.isChild()) {
                childCount++;
            }
        }
        LOGD(TAG, "getChildCountBelow : childCount - " + childCount);
        return childCount;
    }

    /**
     * Counts the child items over the whole session list; used to shrink the step total and the
     * progress at the end of the list.
     */
    private int getChildCount() {
        int childCount = 0;
        for (LeftPaneItem leftPaneItem : FilterSession.getInstance().getLeftPaneItems()) {
            if (leftPaneItem.isChild()) {
                childCount++;
            }
        }
        return childCount;
    }

    @Override
    public void forwardButtonClick() {
        LOGD(TAG, "forwardButtonClick");
        if (!isViewAttached()) {
            return;
        }

        // The current step must have a selection before the flow moves on.
        if (!isValueSelected()) {
            getMvpView().showSnackBar("Please select value");
        } else {
            // When the stored page info still fits the selected service type, the index moves one
            // step and updateFragment shows the next question, or the review once the index
            // reaches the list size. Otherwise the page info is refetched and the index is left as
            // is.
            if (FilterHelper.isPageInfoDataMatchingForServiceType()) {
                final int mCurrentIndexForSingle = getCurrentIndex() + 1;
                setCurrentIndex(mCurrentIndexForSingle);
                updateFragment(FilterSession.getInstance().getLeftPaneItems().size());
            } else {
                getPageInfoV3(getPageInfoV3Request());
            }

        }
    }

    @Override
    public void onSubmitClick() {
        LOGD(TAG, "onSubmitClick");
        // The submit tap is tracked for analytics before the attached check, so it is recorded
        // even when no view verifies the submission.
        Utils.getGATrackerContext().trackGAExactValue(getContext(), GATrackerContext.CODE.SUMMARY_PAGE_SUBMIT_BUTTON);
        if (isViewAttached()){
            getMvpView().verifyAndSubmit(ReviewAndContactsFragment.FRAG_TAG);
        }
    }

    @Override
    public void onServiceTypeChanged() {
        LOGD(TAG, "onServiceTypeChanged : FlowActivity");
        if (isViewAttached()) {
            // A new service type needs new page info, so the questions are reloaded from the
            // server.
            getPageInfoV3(getPageInfoV3Request());
        }
    }

    /**
     * Shows the question fragment for indexes below the given size and the review fragment at
     * exactly that size; larger indexes show nothing.
     */
    private void updateFragment(int mCurrentIndexForSingle) {
        if (getCurrentIndex() < mCurrentIndexForSingle) {
            getMvpView().updateFragmentView(GetQuotesFlowFragment.FRAG_TAG, getCurrentIndex());
        } else if (getCurrentIndex() == mCurrentIndexForSingle) {
            //length of list
            //show review
            getMvpView().updateFragmentView(ReviewAndContactsFragment.FRAG_TAG, getCurrentIndex());
        }
    }

    private int getCurrentIndex() {
        LOGD(TAG, "getCurrentIndex - " + mCurrentIndex);
        return mCurrentIndex;
    }

    private void setCurrentIndex(final int currentIndex) {
        LOGD(TAG, "setCurrentIndex - " + currentIndex);
        this.mCurrentIndex = currentIndex;
    }

    /**
     * Index 0 is checked first, so with an empty list index 0 reports FIRST rather than LAST.
     */
    private NAV_BUTTON_POS getNavButtonPos() {
        if (getCurrentIndex() == 0) {
            return NAV_BUTTON_POS.FIRST;
        } else if (getCurrentIndex() == FilterSession.getInstance().getLeftPaneItems().size()) {
            return NAV_BUTTON_POS.LAST;
        } else {
            return NAV_BUTTON_POS.MIDDLE;
        }
    }

    /**
     * A missing item at the current index counts as not selected.
     */
    private boolean isValueSelected() {
        LeftPaneItem leftPaneItem = FilterHelper.getLeftPaneItemAtIndex(getCurrentIndex());
        if (leftPaneItem == null) return false;
        return leftPaneItem.isSelected();
    }

    /**
     * Builds the JSON body for the page info call: the FilterHelper model, plus the geo id from
     * session metadata when present and the keyword of the selected service type, which may be
     * null.
     */
    private String getPageInfoV3Request() {
        PageInfoV3Request pageInfoV3RequestModel = FilterHelper.getPageInfoV3RequestModel();
        MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();
        if (metaData != null) {
            pageInfoV3RequestModel.setGeoId(metaData.getGeoId());
        }

        String keyword = getKeyWord();
        LOGD(TAG, "getPageInfoV3Request keyword - " + keyword);
        pageInfoV3RequestModel.setKeyword(keyword);
        return GsonHelper.toJson(pageInfoV3RequestModel);
    }

    /**
     * Returns the URL keyword of the first selected other service, or null when the list is
     * missing or nothing is selected.
     */
    private String getKeyWord() {
        List<OtherService> otherServiceList = FilterSession.getInstance().getOtherServices();
        if (otherServiceList != null) {
            for (OtherService otherService : otherServiceList) {
                if (otherService.isSelected()) {
                    return otherService.getUrlKeyword();
                }
            }
        }
        return null;
    }

    /**
     * With localities enabled and metadata present, getLocality appends the locality question and
     * resets the progress once its response arrives. With localities disabled, the progress is
     * reset here to step 1 of the new total. Enabled with no metadata changes nothing.
     */
    private void updateLocalityQuestion() {
        LOGD(TAG, "updateLocalityQuestion");
        if (FilterSession.getInstance().isLocalityEnabled()) {
            MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();
            if (metaData != null) {
                getLocality(metaData.getGeoId());
            }
        } else {
            final int mCurrentIndexForSingle = FilterSession.getInstance().getLeftPaneItems().size();
            getMvpView().updateCircularProgressMaxSteps(mCurrentIndexForSingle + 1 - getChildCount());
            getMvpView().updateCircularProgressView(1);
        }
    }

    /**
     * Fetches page info asynchronously while a progress bar shows. Errors only hide the bar, and a
     * response arriving after the view detached leaves the session untouched.
     */
    private void getPageInfoV3(String requestBody) {
        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }
        LOGD(TAG, "getPageInfoV3 : request - " + requestBody);
        ApiManager.pageInformationV3(requestBody).execute(new Callback<PageInformationResponse>() {
            @Override
            public void onSuccess(final Response<PageInformationResponse> response) {
                LOGD(TAG, "getPageInfoV3 : onSuccess");
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
                if (response != null && response.getBody() != null &&
                        response.getBody().isSuccess() && response.getBody().getData() != null) {
                    LOGD(TAG, "getPageInfoV3 : onSuccess data received");
                    // The session is cleared before the new data is stored, so questions from the
                    // old service type do not remain. Questions and the service-type selection are
                    // then derived from the data, packers and movers info is loaded when it
                    // applies, and the locality question comes last because it needs the new
                    // metadata.
                    FilterSession.getInstance().clear();
                    FilterSession.getInstance().setPageInfoV3(response.getBody().getData());
                    FilterHelper.addQuestionsInSession(response.getBody().getData());
                    FilterHelper.updateServiceTypeSelection(response.getBody().getData());
                    if (FilterHelper.isPackersMovers(FilterSession.getInstance())) {
                        FilterHelper.loadPnMInfoInSession(FilterSession.getInstance());
                    }
                    updateLocalityQuestion();
                }
            }

            @Override
            public void onError(NetworkException error) {
                LOGD(TAG, "getPageInfoV3 : onError");
                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                }
            }
        }, new GsonResponseBodyConverter<PageInformationResponse>(PageInformationResponse.class));
    }

    /**
     * Fetches localities for the given geo id. A valid response appends the locality question,
     * recomputes the step total (which now includes it) and sets the progress to 1. Errors are
     * only logged, leaving the flow without a locality question.
     */
    private void getLocality(long cityId) {
        LOGD(TAG, "getLocality cityId :: " + cityId);
        ApiManager.getLocalities(cityId).execute(new Callback<LocalityList>() {
            @Override
            public void onSuccess(Response<LocalityList> response) {
                LOGD(TAG, "getLocality : onSuccess");
                if (!isViewAttached()) {
                    return;
                }
                if (response != null && response.getBody() != null &&
                        response.getBody().success && response.getBody().data != null) {
                    FilterHelper.addLocalityQuestion(response.getBody().data);
                    final int mCurrentIndexForSingle = FilterSession.getInstance().getLeftPaneItems().size();
                    getMvpView().updateCircularProgressMaxSteps(mCurrentIndexForSingle + 1 - getChildCount());
                    getMvpView().updateCircularProgressView(1);

                }
            }

            @Override
            public void onError(NetworkException error) {
                LOGD(TAG, "getLocality : onError");
            }
        }, new GsonResponseBodyConverter<LocalityList>(LocalityList.class));
    }

}
