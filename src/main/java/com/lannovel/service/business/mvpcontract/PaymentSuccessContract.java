package com.lannovel.service.business.mvpcontract;

/**
 * Payment success screen; its presenter adds just a home navigation click handler.
 */
public interface PaymentSuccessContract {

    interface View extends MvpView {
    }

    interface Presenter extends MVPPresenter<View> {
        void onHomeNavigateClicked();

    }

}
