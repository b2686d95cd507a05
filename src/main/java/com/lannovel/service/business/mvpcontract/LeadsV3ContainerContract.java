/*
 * Links the leads container screen to a presenter that handles data refresh, contact, log-out,
 * page-load and filter events, the view adding just an owner-name update to MvpView.
 */
package com.lannovel.service.business.mvpcontract;

public interface LeadsV3ContainerContract {

    interface View extends MvpView {

        void updateOwnerNameView(String newOwnerName);
    }

    interface Presenter extends MVPPresenter<View> {

        void updateDataFromControllerEvent();

        void onContactLannovelClickEvent();

        void onLogOutActionEvent();

        void onUpdatePageLoadGAEvent(int currentView);

        void onFilterLaunchEvent();
    }
}
