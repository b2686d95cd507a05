/*
 * Presents one question step of the quote flow, identified by the index passed in its bundle, and
 * reads the question from the shared FilterSession list. attachView fills the view with the step's
 * title, options and select mode. Option clicks update that shared list by inserting or removing
 * child questions right after this step, which the activity presenter later steps through.
 * Selecting a single-select option on a later step can move the flow forward automatically.
 */
package com.lannovel.android.quikrservices.ul.presenter;

import static com.lannovel.android.quikrservices.base.LogUtils.LOGD;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.mvp.BasePresenter;
import com.lannovel.android.quikrservices.ul.helpers.FilterHelper;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.AttrList;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.OtherService;
import com.lannovel.android.quikrservices.ul.mvpcontract.GetQuotesFlowSelectionFragmentContract;
import com.lannovel.android.quikrservices.ul.session.FilterSession;
import com.lannovel.android.quikrservices.ul.ui.activity.GetQuotesFlowActivity;
import com.lannovel.android.quikrservices.ul.ui.activity.LandingPageActivity;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.List;

/**
 * Presenter to provide business logic for GetQuotesFlowFragment
 */
public class GetQuotesFlowFragmentPresenter extends BasePresenter<GetQuotesFlowSelectionFragmentContract.View>
        implements GetQuotesFlowSelectionFragmentContract.Presenter {
    private static final String TAG = LogUtils.makeLogTag(GetQuotesFlowFragmentPresenter.class.getSimpleName());
    /**
     * Step position in the session list, read from the bundle's "index" entry; Bundle.getInt gives
     * 0 when the entry is absent.
     */
    private final int mCurrentIndex;

    public GetQuotesFlowFragmentPresenter(@NonNull Context context, @NonNull Bundle bundle) {
        super(context);
        mCurrentIndex = bundle.getInt("index");
    }

    @Override
    public void attachView(@NonNull GetQuotesFlowSelectionFragmentContract.View mvpView) {
        super.attachView(mvpView);
        LOGD(TAG, "attachView");
        attachData(mCurrentIndex);
    }

    @Override
    public void detachView() {
        LOGD(TAG, "detachView");
        super.detachView();
    }

    /**
     * Fills the view for the question at index. A null list returns early and an empty list shows
     * nothing. The title gets " *" when the item is an AttrList with isMandatory equal to 1, and
     * always when the item is another type.
     */
    private void attachData(int index) {
        LOGD(TAG, "attachData : index - " + index);
        if (FilterSession.getInstance().getLeftPaneItems() == null) {
            LOGD(TAG, "attachData : getLeftPaneItems() == null : RETURN");
            return;
        }
        if (!FilterSession.getInstance().getLeftPaneItems().isEmpty()) {
            final LeftPaneItem leftPaneItem = FilterSession.getInstance().getLeftPaneItems().get(index);

            setParentName(index, leftPaneItem);

            if (FilterHelper.isPackersMovers(FilterSession.getInstance())) {
                FilterHelper.handleFilterCityForPnM(leftPaneItem);
            }

            boolean isSearchOptionRequired = isSearchOptionRequired(leftPaneItem.getRightPaneItems());
            String title = leftPaneItem.getTitle() != null ? leftPaneItem.getTitle() : "";

            if (leftPaneItem instanceof AttrList) {
                if (((AttrList) leftPaneItem).getIsMandatory() == 1) {
                    title = title + " *";
                }
            } else {
                title = title + " *";
            }

            getMvpView().onUpdateData(title, leftPaneItem.getRightPaneItems(),
                    leftPaneItem.isMultiSelect());
            getMvpView().enableSearchOptionView(isSearchOptionRequired);
        }
    }

    /**
     * The first step never shows a parent name; later steps show one only when FilterHelper
     * returns a non-empty name.
     */
    private void setParentName(int index, LeftPaneItem leftPaneItem) {
        if(index > 0) {
            String parentName = FilterHelper.getParentName(leftPaneItem);
            if (!TextUtils.isEmpty(parentName)) {
                getMvpView().setParentNameView(parentName);
            }
        }
    }

    /**
     * A search box is offered only for more than 7 options, so 8 options show it and 7 do not.
     */
    private boolean isSearchOptionRequired(List<? extends SelectionItem> selectionItemList) {
        int searchOptionVisibleThreshold = 7;
        return selectionItemList.size() > searchOptionVisibleThreshold;
    }

    private void notifyServiceTypeChanged() {
        LOGD(TAG, "notifyServiceTypeChanged");
        getMvpView().notifyServiceTypeChanged();
    }

    private boolean isItemServiceType(SelectionItem selectionItem) {
        return (selectionItem instanceof OtherService);
    }

    /**
     * Select mode of this step; false when the session list is empty.
     */
    private boolean isMultiSelect() {
        boolean isMultiSelect = false;
        if (!FilterSession.getInstance().getLeftPaneItems().isEmpty()) {
            final LeftPaneItem leftPaneItem = FilterSession.getInstance().getLeftPaneItems().get(mCurrentIndex);
            isMultiSelect = leftPaneItem.isMultiSelect();
        }
        return isMultiSelect;
    }

    /**
     * Auto-forward happens only past the first step, for a just-selected option that is not a
     * service type, on a single-select question.
     */
    private void handleAutoSingleClickScreenForward(SelectionItem selectionItem) {
        LOGD(TAG, "handleAutoSingleClickScreenForward");
        if(mCurrentIndex > 0 && selectionItem.isSelected() && !isItemServiceType(selectionItem) && !isMultiSelect()) {
            getMvpView().autoSingleClickScreenForward();
        }
    }

    /**
     * Only the first entry of an option's child attribute list is handled. Selecting inserts it
     * right after this step, marked as a child and unclicked, unless it is already a child
     * (already inserted). Deselecting clears its selections and removes it. Session and
     * packers-and-movers city updates then run before any auto-forward, so the next step sees the
     * updated list.
     */
    @Override
    public void onSelectionItemClick(SelectionItem selectionItem) {
        LOGD(TAG, "onSelectionItemClick");
        // A service-type option changes the question set, so the view is told, which leads to a
        // page info reload.
        if (isItemServiceType(selectionItem)) {
            notifyServiceTypeChanged();
        }

        if (selectionItem.getChildAttributeList() != null && !selectionItem.getChildAttributeList().isEmpty()) {
            LeftPaneItem child = selectionItem.getChildAttributeList().get(0);
            if (selectionItem.isSelected()) {
                if (child.isChild()) {
                    LOGD(TAG, "onRightPaneItemClick : Already added to leftPane. Case for single select : RETURN");
                    return;
                }
                int index = mCurrentIndex;
                LOGD(TAG, "onRightPaneItemClick : index - " + index);
                if (index != -1) {
                    child.setClicked(false);
                    child.setAsChild(true);
                    FilterSession.getInstance().getLeftPaneItems().add(index + 1, child);
                }
            } else {
                FilterHelper.resetChildAttributeSelection(child);
                FilterSession.getInstance().getLeftPaneItems().remove(child);
            }
        }
        FilterSession.getInstance().removeChildForUnselectedItemForSingleSelect(selectionItem);
        FilterHelper.handlePnMCitySelection(selectionItem);
        handleAutoSingleClickScreenForward(selectionItem);
    }

    @Override
    public void onDataReplaced(int index) {
        LOGD(TAG, "onDataReplaced : index - " + index);
        attachData(index);
    }

    /**
     * Opens the quote flow with viewMore set, which makes the activity presenter stay on the first
     * step; the context must be a LandingPageActivity for the cast to succeed.
     */
    @Override
    public void onViewMoreClick() {
        LOGD(TAG, "onViewMoreClick :");
        final Bundle bundle = new Bundle();
        bundle.putBoolean("viewMore", true);
        ((LandingPageActivity) getContext()).launchActivityForResult(bundle, GetQuotesFlowActivity.class,
                LandingPageActivityPresenter.RQC_LAUNCH_QUOTES_FLOW_PAGE);
    }
}
