/*
 * Links the inactive packs screen to its presenter, which handles retry, view-active-packs and
 * pack item clicks and answers with the pack list, an empty state or error snackbars.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.models.profilev2.PackDetail;

import java.util.List;

public interface MyInActivePacksContract {

    interface View extends MvpView {

        void updateMyPacksView(List<PackDetail> packList);

        void showApiErrorSnackBar();

        void showNoNetworkSnackBar();

        void showActivePacksView();

        void showNoPacksView();
    }

    interface Presenter extends MVPPresenter<View> {
        void onRequestRetryEvent();

        void onViewActivePacksClickEvent();

        void onPacksItemClickEvent(PackDetail packDetail);
    }

    /**
     * Shared key constant for the pack list extra.
     */
    String EXTRA_PACK_LIST = "packList";
}
