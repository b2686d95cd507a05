/*
 * Shows the review list of answered questions and lets the user edit any of them in a separate
 * screen. attachView and the return from the edit screen both load the service-type filtered list
 * from FilterHelper, so edits made there appear on return.
 */
package com.lannovel.android.quikrservices.ul.presenter;

import static com.lannovel.android.quikrservices.base.LogUtils.LOGD;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.mvp.BasePresenter;
import com.lannovel.android.quikrservices.ul.helpers.FilterHelper;
import com.lannovel.android.quikrservices.ul.mvpcontract.ReviewAndContactsFragmentContract;
import com.lannovel.android.quikrservices.ul.session.FilterSession;
import com.lannovel.android.quikrservices.ul.ui.activity.SelectionEditActivity;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;

/**
 * Presenter to provide business logic for ReviewAndContactsFragment
 */
public class ReviewAndContactsFragmentPresenter extends BasePresenter<ReviewAndContactsFragmentContract.View>
        implements ReviewAndContactsFragmentContract.Presenter {
    private static final String TAG = LogUtils.makeLogTag(ReviewAndContactsFragmentPresenter.class.getSimpleName());
    /**
     * Request code that onActivityResult uses to recognise returns from the edit screen.
     */
    private static final int RQC_EDIT_SELECTION = 101;
    private final Bundle mBundle;

    public ReviewAndContactsFragmentPresenter(@NonNull Context context, @NonNull Bundle bundle) {
        super(context);
        mBundle = bundle;
    }

    @Override
    public void attachView(@NonNull ReviewAndContactsFragmentContract.View mvpView) {
        super.attachView(mvpView);
        LOGD(TAG, "attachView");
        getMvpView().onUpdateData(FilterHelper.getServiceTypeFilteredList());
    }

    @Override
    public void detachView() {
        LOGD(TAG, "detachView");
        super.detachView();
    }

    /**
     * Passes the item's position in the session list as "index"; indexOf gives -1 when the item is
     * not in that list.
     */
    @Override
    public void onSelectionReviewClick(LeftPaneItem leftPaneItem) {
        LOGD(TAG, "onSelectionReviewClick : " + leftPaneItem.getTitle());
        if (isViewAttached()) {
            final Bundle bundle = new Bundle();
            bundle.putInt("index", FilterSession.getInstance().getLeftPaneItems().indexOf(leftPaneItem));
            getMvpView().launchActivityForResult(bundle, SelectionEditActivity.class, RQC_EDIT_SELECTION);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for the edit request code refreshes the list, whatever the result code.
        if (requestCode == RQC_EDIT_SELECTION) {
            if (isViewAttached()) {
                getMvpView().onUpdateData(FilterHelper.getServiceTypeFilteredList());
            }
        }
    }
}
