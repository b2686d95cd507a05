/*
 * Drives a step-by-step question edit screen. On attach it shows the fragment for the starting
 * index taken from the bundle's "index" key. The forward button advances that index after checking
 * that the current left-pane item in FilterSession is selected. mCurrentIndex and mStackWasOnChild
 * are shared between forwardButtonClick and onBackStackChanged. Each back-stack change steps the
 * index back when the previous change left more than one entry, then records whether the new count
 * is above one, and that flag decides whether forward shows another fragment or finishes.
 */
package com.lannovel.android.quikrservices.ul.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.mvp.BasePresenter;
import com.lannovel.android.quikrservices.ul.helpers.FilterHelper;
import com.lannovel.android.quikrservices.ul.mvpcontract.SelectionEditActivityContract;
import com.lannovel.android.quikrservices.ul.session.FilterSession;
import com.lannovel.android.quikrservices.ul.ui.fragment.GetQuotesFlowFragment;

public class SelectionEditActivityPresenter extends BasePresenter<SelectionEditActivityContract.View> implements SelectionEditActivityContract.Presenter {

    private static final String TAG = LogUtils.makeLogTag(SelectionEditActivityPresenter.class.getSimpleName());
    private final Bundle mBundle;
    /**
     * True when the last onBackStackChanged call saw more than one back-stack entry; false until
     * the first change arrives.
     */
    private boolean mStackWasOnChild;

    /**
     * Position into the FilterSession left-pane items, used both to pick the fragment shown and to
     * check the selection.
     */
    private int mCurrentIndex = 0;

    public enum NAV_BUTTON_POS {
        FIRST, MIDDLE, LAST
    }

    public SelectionEditActivityPresenter(@NonNull final Context context, @NonNull final Bundle bundle) {
        super(context);
        mBundle = bundle;
    }

    @Override
    public void attachView(@NonNull SelectionEditActivityContract.View mvpView) {
        super.attachView(mvpView);
        LogUtils.LOGD(TAG, "attachView");
        // Restarts from the bundle's index on every attach; Bundle.getInt yields 0 when the key is
        // absent.
        setCurrentIndex(mBundle.getInt("index"));
        getMvpView().updateFragmentView(GetQuotesFlowFragment.FRAG_TAG, getCurrentIndex());

    }

    @Override
    public void detachView() {
        LogUtils.LOGD(TAG, "detachView");
        super.detachView();
    }

    @Override
    public void onBackStackChanged(int stackCount) {
        LogUtils.LOGD(TAG, "onBackStackChanged stackCount - " + stackCount);
        LogUtils.LOGD(TAG, "onBackStackChanged original index - " +mBundle.getInt("index") + "    currentIndex - " + getCurrentIndex());

        // Decides from the previous call's count, not this one: if counts 2 then 1 arrive, the
        // first call sets the flag and the second moves index 4 back to 3.
        if (mStackWasOnChild) {
            setCurrentIndex(getCurrentIndex() - 1);
            LogUtils.LOGD(TAG, "onBackStackChanged stack changed by popBackStack : mStackWasOnChild  " + mStackWasOnChild);
        }

        if (stackCount > 1) {
            mStackWasOnChild = true;
        } else {
            mStackWasOnChild = false;
        }
        getMvpView().updateFlowNavButtonState(getNavButtonPos(stackCount));
    }

    @Override
    public void forwardButtonClick() {
        LogUtils.LOGD(TAG, "forwardButtonClick : mStackWasOnChild  " + mStackWasOnChild);

        if (!isViewAttached()) {
            return;
        }

        // Checked before the increment, so it validates the item the user is leaving.
        if(!isValueSelected()) {
            getMvpView().showSnackBar("Please select value");
            return;
        }

        setCurrentIndex(getCurrentIndex() + 1);
        LogUtils.LOGD(TAG, "forwardButtonClick " + mBundle.getInt("index") + "   currentIndex - " + getCurrentIndex());
        // Check if on child question or last question
        if (!mStackWasOnChild && FilterHelper.isChildExist(mBundle.getInt("index"))) {
            // Reached only when the previous back-stack count was at most one and the original
            // bundle index, not the current one, has a child. For example, with start index 2 and
            // a child, the first forward shows index 3, the fragment push sets the flag, and the
            // next forward finishes.
            getMvpView().updateFragmentView(GetQuotesFlowFragment.FRAG_TAG, getCurrentIndex());
        } else {
            getMvpView().finish();
        }
    }

    @Override
    public void onSubmitClick() {
        LogUtils.LOGD(TAG, "onSubmitClick");
        if (!isViewAttached()) {
            return;
        }


    }

    /**
     * Method to get current Index
     */
    private int getCurrentIndex() {
        LogUtils.LOGD(TAG, "getCurrentIndex - " + mCurrentIndex);

        return mCurrentIndex;
    }

    /**
     * Method to set current index
     */
    private void setCurrentIndex(final int index) {
        LogUtils.LOGD(TAG, "setCurrentIndex - " + index);
        mCurrentIndex = index;
    }

    /**
     * Maps a count of 1 to FIRST and every other count, including 0, to MIDDLE; LAST is not
     * produced here.
     */
    private NAV_BUTTON_POS getNavButtonPos(int stackCount) {

        if (stackCount == 1) {
            return NAV_BUTTON_POS.FIRST;
        } else {
            return NAV_BUTTON_POS.MIDDLE;
        }
    }

    private boolean isValueSelected() {
        return   FilterSession.getInstance().getLeftPaneItems().get(getCurrentIndex()).isSelected();
    }
}
