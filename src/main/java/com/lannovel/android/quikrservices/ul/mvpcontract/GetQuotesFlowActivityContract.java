/*
 * Defines the get-quotes flow screen as a view and presenter pair: the presenter reacts to
 * back-stack changes, forward and submit clicks and service-type changes, and drives the view's
 * nav buttons, fragments, circular progress, toolbar title, snack bar and mobile verification.
 */
package com.lannovel.android.quikrservices.ul.mvpcontract;

import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.mvp.MvpView;
import com.lannovel.android.quikrservices.ul.presenter.GetQuotesFlowActivityPresenter;

public interface GetQuotesFlowActivityContract {
    interface View extends MvpView {
        /**
         * Takes a position value declared on GetQuotesFlowActivityPresenter, so this contract
         * depends on that presenter class.
         */
        void updateFlowNavButtonState(GetQuotesFlowActivityPresenter.NAV_BUTTON_POS nav_button_pos);

        void updateFragmentView(String fragmentTag, int action);

        void updateCircularProgressMaxSteps(int maxSteps);

        void updateCircularProgressView(int progressIndex);

        void setToolBarTitle(String title);

        void showSnackBar(String message);

        void verifyAndSubmit(String mobile);
    }

    interface Presenter extends MVPPresenter<View> {

        void onBackStackChanged(int count);

        void forwardButtonClick();

        void onSubmitClick();

        void onServiceTypeChanged();
    }
}
