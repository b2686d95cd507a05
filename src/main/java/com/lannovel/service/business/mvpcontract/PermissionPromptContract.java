package com.lannovel.service.business.mvpcontract;

/**
 * Permission prompt screen; its presenter adds just a continue-button click handler.
 */
public interface PermissionPromptContract {

    interface View extends MvpView {
    }

    interface Presenter extends MVPPresenter<View> {

        void onContinueButtonClickEvent();
    }
}
