/*
 * Presenter for a pack list screen. On attach it registers on the app event bus, starts a
 * profile-details task, and at once renders pack details from the controller's home session. Each
 * later HomeSessionUpdateEvent renders the list again and also sets the lead-receive switch.
 * Clicks open the dialer, open an inactive-packs screen for a result, or open an allocation
 * details screen. The inactive-packs result replaces the shown list with the active packs filtered
 * from the returned list. Bus registration in attachView and unregistration in detachView must
 * stay paired.
 */
package com.lannovel.service.business.presenterv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lannovel.service.business.activity.FragmentContainerActivity;
import com.lannovel.service.business.activity.IHomeScreenV3Controller;
import com.lannovel.service.business.events.HomeSessionUpdateEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.profilev2.Data;
import com.lannovel.service.business.models.profilev2.PackDetail;
import com.lannovel.service.business.mvpcontract.MyPacksContract;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.taskexecutor.tasks.SMEProfileV2OfflineTask;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPacksPresenter extends BasePresenter<MyPacksContract.View> implements MyPacksContract.Presenter {

    public static final String TAG = LogUtils.makeLogTag(MyPacksPresenter.class.getSimpleName());

    /**
     * Request code passed when the inactive-packs page is launched; onActivityResult acts only on
     * results that carry this code.
     */
    private static final int RQC_LAUNCH_INACTIVE_PACKS_PAGE = 444;

    /**
     * May be null; every read of it is guarded before the home session is reached.
     */
    private final IHomeScreenV3Controller mIHomeScreenV3Controller;

    public MyPacksPresenter(@NonNull Context context, IHomeScreenV3Controller controller) {
        super(context);
        mIHomeScreenV3Controller = controller;
    }

    @Override
    public void attachView(@NonNull MyPacksContract.View view) {
        LogUtils.LOGD(TAG, "attachView: ");
        super.attachView(view);
        // Registration comes before the refresh task starts, so any HomeSessionUpdateEvent posted
        // after that point reaches onEventMainThread.
        SMEEventBus.register(this);
        refreshContent();
        // Renders from the session data the controller already holds, without waiting for the task
        // started above.
        updateDataFromControllerEvent();
    }

    @Override
    public void detachView() {
        LogUtils.LOGD(TAG, "detachView: ");
        SMEEventBus.unregister(this);
        super.detachView();
    }

    @Override
    public void onCallLannovelClickEvent() {
        LogUtils.LOGD(TAG, "onCallLannovelClickEvent: ");
        Utils.startDialer(getContext(), MyData.getInstance(getContext()).getSupportNumber());
    }

    @Override
    public void updateDataFromControllerEvent() {
        LogUtils.LOGD(TAG, "updateDataFromControllerEvent: ");
        // If the view, controller, session or SME data is null, nothing is sent to the view and it
        // keeps its current state; a null pack list and an empty one both end in the no-packs
        // view.
        if (isViewAttached() && mIHomeScreenV3Controller != null && mIHomeScreenV3Controller.getHomeSession() != null && mIHomeScreenV3Controller.getHomeSession().getSmeData() != null) {
            final Data data = mIHomeScreenV3Controller.getHomeSession().getSmeData();
            if (data.getPackDetails() != null) {
                if (data.getPackDetails().isEmpty()) {
                    getMvpView().showNoPacksView();
                } else {
                    getMvpView().updateMyPacksView(data.getPackDetails());
                }
            } else {
                getMvpView().showNoPacksView();
            }
        }
    }

    private void refreshContent() {
        LogUtils.LOGD(TAG, "onRefreshContent: ");
        // The result of this task is not handled here; updated data reaches this presenter only
        // through the controller and the bus event.
        TaskExecutionManager.executeTask(getContext(), TaskCreator.createProfileDetailsV2Task(SMEProfileV2OfflineTask.getProfileV2Request()));
    }

    @Override
    public void onViewOtherPackClickEvent() {
        LogUtils.LOGD(TAG, "onViewInactivePackClickEvent: ");
        if (!isViewAttached()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_frag_tag", "MyInActivePacksFragment");
        // Launched for a result so the pack list returned by that screen arrives in
        // onActivityResult under RQC_LAUNCH_INACTIVE_PACKS_PAGE.
        getMvpView().launchActivityForResult(bundle, FragmentContainerActivity.class, RQC_LAUNCH_INACTIVE_PACKS_PAGE);
    }

    @Override
    public void onPacksItemClickEvent(PackDetail packDetail) {
        LogUtils.LOGD(TAG, "onPacksItemClickEvent: ");
        // A pack whose allocations are null is not opened at all.
        if (!isViewAttached() || packDetail == null || packDetail.getAllocations() == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("key_frag_tag", "AllocationDetailsFragment");
        bundle.putParcelableArrayList("allocations", DataUtils.getAllocations(packDetail));
        // The "packName" key carries the pack order id, not a display name.
        bundle.putString("packName", packDetail.getPackOrderId());
        getMvpView().launchActivity(bundle, FragmentContainerActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.LOGD(TAG, "onActivityResult");

        // A result is used only when the request code matches, it is RESULT_OK, and the intent has
        // extras; cancelled or foreign results are ignored.
        if (requestCode == RQC_LAUNCH_INACTIVE_PACKS_PAGE && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {

            final Bundle bundle = data.getExtras();
            final ArrayList<PackDetail> packList = bundle.getParcelableArrayList("packList");

            if (!isViewAttached() || packList == null) {
                return;
            }
            LogUtils.LOGD(TAG, "onActivityResult : RQC_LAUNCH_INACTIVE_PACKS_PAGE");
            // Example: if three packs come back and one is active, only that one is shown; if none
            // are active, the no-packs view is shown instead.
            final ArrayList<PackDetail> activePacks = DataUtils.filterActivePacks(packList);
            if (activePacks.isEmpty()) {
                getMvpView().showNoPacksView();
            } else {
                getMvpView().updateMyPacksView(activePacks);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeSessionUpdateEvent event) {
        LogUtils.LOGD(TAG, "onEventMainThread(HomeSessionUpdateEvent event)");
        updateDataFromControllerEvent();
        // Repeats the guards of updateDataFromControllerEvent; an instaConnectStatus of 1 turns
        // the switch on, and any other value turns it off.
        if (isViewAttached() && mIHomeScreenV3Controller != null && mIHomeScreenV3Controller.getHomeSession() != null && mIHomeScreenV3Controller.getHomeSession().getSmeData() != null) {
            getMvpView().updateLeadReceiveSwitchView(mIHomeScreenV3Controller.getHomeSession().getSmeData().getInstaConnectStatus() == 1);
        }
    }
}
