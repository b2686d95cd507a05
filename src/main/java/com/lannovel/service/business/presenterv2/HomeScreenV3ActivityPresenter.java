/*
 * Runs the tabbed home screen and keeps the application-wide HomeSession filled with profile data.
 * On attach it registers on the event bus and seeds the session from the stored profile. It hides
 * the offers tab when it is not required and picks the starting tab, then starts a profile-details
 * task and an SME-details task. When a successful ProfileV2ResponseEvent arrives, it replaces the
 * session data and posts HomeSessionUpdateEvent, which other screens listen for. detachView
 * unregisters from the bus, and an ExitApplicationEvent closes the screen.
 */
package com.lannovel.service.business.presenterv2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.events.ExitApplicationEvent;
import com.lannovel.service.business.events.HomeSessionUpdateEvent;
import com.lannovel.service.business.events.ProfileV2ResponseEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.profilev2.ProfileV2Response;
import com.lannovel.service.business.mvpcontract.HomeScreenV3ActivityContract;
import com.lannovel.service.business.sessions.HomeSession;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.taskexecutor.tasks.SMEProfileV2OfflineTask;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeScreenV3ActivityPresenter extends BasePresenter<HomeScreenV3ActivityContract.View> implements HomeScreenV3ActivityContract.Presenter{

    private static final String TAG = LogUtils.makeLogTag(HomeScreenV3ActivityPresenter.class.getSimpleName());

    public HomeScreenV3ActivityPresenter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void attachView(@NonNull HomeScreenV3ActivityContract.View view) {
        super.attachView(view);
        // Registration happens after super.attachView, so an event handled on the main thread
        // already finds the view attached. It is paired with the unregister in detachView.
        SMEEventBus.register(this);

        // load the stored profile into the home session
        SmeApplication.getInstance().getHomeSession().setSmeData(DataUtils.getSmeProfileV2Data(getContext()));

        // Check for Offer Supported
        if (isViewAttached() && !DataUtils.isOffersTabRequired(getContext())) {
            getMvpView().removeOfferTabView();
        }

        if (isViewAttached()) {
            // The flag is false on the very first attach, so the listing tab is chosen and the
            // flag is saved as true. Every later attach selects leads and also shows the leads
            // view through the navigation handler, while the listing branch only selects the tab.
            if(MyData.getInstance(getContext()).getFirstProfileShownStatus()){
                getMvpView().selectTab(R.id.leads);
                onNavigationItemClickedEvent(getContext().getString(R.string.leads));
            } else{
                getMvpView().selectTab(R.id.listing);
                MyData.getInstance(getContext()).setFirstProfileShownStatus(true);
            }
        }

        // The handler for ProfileV2ResponseEvent below takes the fresh profile and overwrites the
        // stored copy that was just placed in the session.
        TaskExecutionManager.executeTask(getContext(), TaskCreator.createProfileDetailsV2Task(SMEProfileV2OfflineTask.getProfileV2Request()));
        // the v1 details, whose packs the banner's pack suggestion reads (DataUtils.getPackDetails)
        MyData myData = MyData.getInstance(getContext());
        TaskExecutionManager.executeTask(getContext(), TaskCreator.createSMEDetailsOnlineTask(myData.getSmeId(), myData.getSmeAuthToken()));
    }

    @Override
    public void detachView() {
        // Unregistering before the base detach means no bus handler can run against a view that
        // has already been released.
        SMEEventBus.unregister(this);
        super.detachView();
    }

    @Override
    public void onNavigationItemClickedEvent(String title) {
        LogUtils.LOGD(TAG, "onNavigationItemClicked: title =" + title);

        // This single guard covers null titles, empty titles and a detached view, which is why the
        // branches below call getMvpView without checking again.
        if (TextUtils.isEmpty(title) || !isViewAttached()) {
            LogUtils.LOGD(TAG, "onNavigationItemClicked: title is empty");
            return;
        }

        // Titles are matched case-insensitively against the localized string resources. A title
        // that matches none of the five strings is ignored.
        if (title.equalsIgnoreCase(getContext().getString(R.string.my_packs))) {
            getMvpView().showMyPackView();
        } else if(title.equalsIgnoreCase(getContext().getString(R.string.listing))){
            getMvpView().showListingView();
        } else if (title.equalsIgnoreCase(getContext().getString(R.string.leads))) {
            getMvpView().showLeadsView();
        } else if (title.equalsIgnoreCase(getContext().getString(R.string.b2b))) {
            getMvpView().showB2BView();
        } else if (title.equalsIgnoreCase(getContext().getString(R.string.offers))) {
            getMvpView().showOffersView();
        }
    }

    @Override
    public HomeSession getHomeSession() {
        LogUtils.LOGD(TAG, "getHomeSession - Presenter");
        // Returns the same application-wide session that attachView and the profile handler write
        // to, so readers see the latest profile data.
        return SmeApplication.getInstance().getHomeSession();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileV2ResponseEvent profileV2ResponseEvent) {
        LogUtils.LOGD(TAG, "onEventMainThread(ProfileV2Response response)");

        ProfileV2Response response = profileV2ResponseEvent.getResponse();
        // A null, unsuccessful or data-less response leaves the session holding the profile loaded
        // from storage at attach time.
        if(response == null ) return;

        if (response.isSuccess() && response.getData() != null) {
            SmeApplication.getInstance().getHomeSession().setSmeData(response.getData());
            // The event is posted only after the session has been updated, so subscribers such as
            // the leads container read the new data.
            SMEEventBus.post(new HomeSessionUpdateEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExitApplicationEvent event) {
        LogUtils.LOGD(TAG, "onEventMainThread(ExitApplicationEvent event)");
        if (isViewAttached()) {
            getMvpView().finish();
        }
    }
}
