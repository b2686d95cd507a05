/*
 * The view holds the suggested packs and returns them via getSuggestions; the presenter handles
 * buy clicks from the pack's button view.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.models.PackWrapperModel;

import java.util.List;

public interface PackSuggestionContract {

    interface View extends MvpView {

        List<PackWrapperModel> getSuggestions();

        void updateView();
    }

    interface Presenter extends MVPPresenter<View> {

        void onBuyPackClicked(android.view.View view);
    }
}
