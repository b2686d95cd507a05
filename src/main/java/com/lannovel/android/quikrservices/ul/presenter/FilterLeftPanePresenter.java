/*
 * Manages the left pane's list of filter questions, which lives in the FilterSession reached
 * through FilterPaneController. On attach it seeds the list once, highlights the question chosen
 * by the launch bundle, shows the list and forwards that question so the right pane fills in.
 * Option changes from the right pane arrive here to insert or remove a child question directly
 * below its parent question. The list is then redrawn.
 */
package com.lannovel.android.quikrservices.ul.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.mvp.BasePresenter;
import com.lannovel.android.quikrservices.ul.helpers.FilterHelper;
import com.lannovel.android.quikrservices.ul.mvpcontract.FilterLeftPaneContract;
import com.lannovel.android.quikrservices.ul.ui.activity.FilterPaneController;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;
import com.lannovel.android.quikrservices.ul.utils.ModelHelper;

import static com.lannovel.android.quikrservices.base.LogUtils.LOGD;

public class FilterLeftPanePresenter extends BasePresenter<FilterLeftPaneContract.View>
        implements FilterLeftPaneContract.Presenter {

    private static final String TAG = LogUtils.makeLogTag(FilterLeftPanePresenter.class.getSimpleName());

    private final FilterPaneController mPaneController;
    private Bundle mBundle;

    public FilterLeftPanePresenter(@NonNull Context context, @NonNull Bundle bundle, FilterPaneController controller) {
        super(context);
        mPaneController = controller;
        mBundle = bundle;
    }

    @Override
    public void attachView(@NonNull FilterLeftPaneContract.View mvpView) {
        super.attachView(mvpView);
        LOGD(TAG, "attachView");
        if (isViewAttached()) {
            // Seeded only when empty, so selections made earlier survive a detach and re-attach.
            if (mPaneController.getFilterSession().getLeftPaneItems() == null) {
                mPaneController.getFilterSession().setLeftPaneItems(ModelHelper.getFilterableList());
            }
            // Clears earlier highlights so only the item at the requested position ends up marked
            // clicked.
            mPaneController.getFilterSession().resetClickSelection();
            // The bundle position must be within the list; a larger value throws
            // IndexOutOfBoundsException.
            mPaneController.getFilterSession().getLeftPaneItems().get(getItemSelectIndex()).setClicked(true);
            getMvpView().updateLeftPaneList(mPaneController.getFilterSession().getLeftPaneItems());
            // Routes the initial item through the same path as a user tap so the right pane is
            // populated on first display.
            onLeftPaneItemClick(mPaneController.getFilterSession().getLeftPaneItems().get(getItemSelectIndex()));
        }
    }

    @Override
    public void detachView() {
        LOGD(TAG, "detachView");
        super.detachView();
    }

    @Override
    public void onLeftPaneItemClick(LeftPaneItem leftPaneItem) {
        LOGD(TAG, "onLeftPaneItemClick : leftPaneItem - " + leftPaneItem.getTitle());
        if (mPaneController != null) {
            mPaneController.onLeftPaneItemClick(leftPaneItem);
        }
    }

    @Override
    public void onRightPaneItemClick(SelectionItem selectionItem) {
        LOGD(TAG, "onRightPaneItemClick :");
        if (isViewAttached()) {
            // Only options that carry child questions change the list, and only their first child
            // is used.
            if (selectionItem.getChildAttributeList() != null && !selectionItem.getChildAttributeList().isEmpty()) {
                LeftPaneItem leftPaneItem = selectionItem.getChildAttributeList().get(0);
                if (selectionItem.isSelected()) {
                    // isChild marks a child that was already inserted, which stops a repeat
                    // selection from adding it twice.
                    if (leftPaneItem.isChild()) {
                        LOGD(TAG, "onRightPaneItemClick : Already added to leftPane. Case for single select : RETURN");
                        return;
                    }
                    int index = FilterHelper.findQuestionInsertIndex(mPaneController.getFilterSession().getLeftPaneItems(), selectionItem);
                    LOGD(TAG, "onRightPaneItemClick : index - " + index);
                    // An index of -1 means no insertion point was found, so the list is left
                    // unchanged. Otherwise the child goes just after that index: for index 2 it
                    // lands at 3 and later items shift down.
                    if (index != -1) {
                        leftPaneItem.setClicked(false);
                        leftPaneItem.setAsChild(true);
                        mPaneController.getFilterSession().getLeftPaneItems().add(index + 1, leftPaneItem);
                    }
                } else {
                    // The child's own selections are reset before removal, so re-selecting the
                    // parent brings it back empty.
                    FilterHelper.resetChildAttributeSelection(leftPaneItem);
                    mPaneController.getFilterSession().getLeftPaneItems().remove(leftPaneItem);
                }
            }
            // Runs for every option, with or without children.
            mPaneController.getFilterSession().removeChildForUnselectedItemForSingleSelect(selectionItem);

            FilterHelper.handlePnMCitySelection(selectionItem);
            getMvpView().updateLeftPaneList(mPaneController.getFilterSession().getLeftPaneItems());
        }
    }

    private int getItemSelectIndex() {
        // A missing key yields -1, which maps to 0, the first item; a stored 3 returns 3.
        int pos = mBundle.getInt("smart_filter_item_pos", -1);
        if (pos != -1) {
            return pos;
        }
        return 0;
    }
}
