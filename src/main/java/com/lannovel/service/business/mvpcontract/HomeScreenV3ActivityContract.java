/*
 * Links the tabbed home screen to a presenter that holds a HomeSession and maps navigation clicks,
 * keyed by a string tag, to view calls that select a tab or show one section.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.sessions.HomeSession;

public interface HomeScreenV3ActivityContract {

    interface View extends MvpView {

        void selectTab(int position);

        void showListingView();

        void showLeadsView();

        void showMyPackView();

        void showB2BView();

        void showOffersView();

        void removeOfferTabView();
    }

    interface Presenter extends MVPPresenter<View> {

        HomeSession getHomeSession();

        void onNavigationItemClickedEvent(String tag);
    }
}
