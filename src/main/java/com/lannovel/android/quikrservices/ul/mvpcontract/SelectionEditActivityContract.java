/*
 * Defines the selection edit screen as a view and presenter pair shaped like the get-quotes flow
 * contract but without circular progress, mobile verification or service-type changes; its nav
 * button position type comes from SelectionEditActivityPresenter.
 */
package com.lannovel.android.quikrservices.ul.mvpcontract;

import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.mvp.MvpView;
import com.lannovel.android.quikrservices.ul.presenter.SelectionEditActivityPresenter;

public interface SelectionEditActivityContract {
    interface View extends MvpView {
        void updateFlowNavButtonState(SelectionEditActivityPresenter.NAV_BUTTON_POS nav_button_pos);

        void updateFragmentView(String fragmentTag, int action);

        void setToolBarTitle(String title);

        void showSnackBar(String message);
    }

    interface Presenter extends MVPPresenter<View> {

        void onBackStackChanged(int count);

        void forwardButtonClick();

        void onSubmitClick();
    }
}
