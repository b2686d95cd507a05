/*
 * Links the my packs screen to a presenter that refreshes data and handles call, other-pack and
 * pack item clicks; the view shows the packs, an empty state and the lead-receive switch.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.models.profilev2.PackDetail;

import java.util.List;

public interface MyPacksContract {

    interface View extends MvpView {

        void updateLeadReceiveSwitchView(boolean isChecked);

        void updateMyPacksView(List<PackDetail> packList);

        void showNoPacksView();
    }

    interface Presenter extends MVPPresenter<View> {

        void updateDataFromControllerEvent();
        void onCallLannovelClickEvent();

        void onViewOtherPackClickEvent();

        void onPacksItemClickEvent(PackDetail packDetail);
    }
}
