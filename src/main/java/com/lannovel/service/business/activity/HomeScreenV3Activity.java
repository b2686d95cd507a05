package com.lannovel.service.business.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.lannovel.service.business.BaseActivity;
import com.lannovel.service.business.R;
import com.lannovel.service.business.events.LeadsTurnOffDismissEvent;
import com.lannovel.service.business.events.LogOutEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.fragments.B2BFragment;
import com.lannovel.service.business.fragments.BusinessListingFragment;
import com.lannovel.service.business.fragments.LeadsV3ContainerFragment;
import com.lannovel.service.business.fragments.MyPacksFragment;
import com.lannovel.service.business.fragments.OffersFragment;
import com.lannovel.service.business.fragments.dialogs.IOnDismiss;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.mvpcontract.HomeScreenV2ActivityContract;
import com.lannovel.service.business.mvpcontract.HomeScreenV3ActivityContract;
import com.lannovel.service.business.presenterv2.HomeScreenV2ActivityPresenter;
import com.lannovel.service.business.presenterv2.HomeScreenV3ActivityPresenter;
import com.lannovel.service.business.scheduler.JobManager;
import com.lannovel.service.business.sessions.HomeSession;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.widgets.OfferBannerWidget;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen: a bottom navigation over the leads, listing, my packs, B2B and offers tabs,
 * with the offer banner above them. The tabs are driven by HomeScreenV3ActivityPresenter,
 * the banner by HomeScreenV2ActivityPresenter.
 */
public class HomeScreenV3Activity extends BaseActivity implements HomeScreenV3ActivityContract.View,
        HomeScreenV2ActivityContract.View, IHomeScreenV3Controller, IOnDismiss,
        BottomNavigationView.OnNavigationItemSelectedListener, OfferBannerWidget.IOfferBanner {

    private static final String TAG = LogUtils.makeLogTag(HomeScreenV3Activity.class.getSimpleName());

    private static final String[] TAB_TAGS = {LeadsV3ContainerFragment.FRAG_TAG, BusinessListingFragment.FRAG_TAG,
            MyPacksFragment.FRAG_TAG, B2BFragment.FRAG_TAG, OffersFragment.FRAG_TAG};

    private Toolbar mToolbar;
    private BottomNavigationView mBottomNavigation;
    private OfferBannerWidget mOfferBanner;

    private HomeScreenV3ActivityContract.Presenter mPresenter;
    private HomeScreenV2ActivityContract.Presenter mBannerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate");
        setContentView(R.layout.activity_home_screen_v3);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mBottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        mOfferBanner = (OfferBannerWidget) findViewById(R.id.offer_banner_widget);
        setSupportActionBar(mToolbar);
        initBottomNavigation();

        mBannerPresenter = new HomeScreenV2ActivityPresenter(this);
        mBannerPresenter.attachView(this);
        initOfferBanner();

        mPresenter = new HomeScreenV3ActivityPresenter(this);
        mPresenter.attachView(this);

        // the daily check of the orders still waiting for their payment (cancelled at logout, see SessionHandler)
        JobManager.schedulePaymentCheckJob(this);
    }

    /**
     * One item per tab; the presenter tells the tabs apart by the item title.
     */
    private void initBottomNavigation() {
        Menu menu = mBottomNavigation.getMenu();
        menu.add(Menu.NONE, R.id.leads, 0, R.string.leads).setIcon(R.drawable.ic_nav_leads);
        menu.add(Menu.NONE, R.id.listing, 1, R.string.listing).setIcon(R.drawable.ic_nav_listing);
        menu.add(Menu.NONE, R.id.my_packs, 2, R.string.my_packs).setIcon(R.drawable.ic_nav_my_packs);
        menu.add(Menu.NONE, R.id.b2b, 3, R.string.b2b).setIcon(R.drawable.ic_nav_b2b);
        menu.add(Menu.NONE, R.id.offers, 4, R.string.offers).setIcon(R.drawable.ic_nav_offers);
        mBottomNavigation.setOnNavigationItemSelectedListener(this);
    }

    private void initOfferBanner() {
        mOfferBanner.setOfferBannerListener(this);
        mOfferBanner.setOfferActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBannerPresenter.onOfferActionButtonClick(v);
            }
        });
        mOfferBanner.setCloseButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBannerPresenter.onCloseButtonClick(v);
            }
        });
        mOfferBanner.setOfferBannerContent(DataUtils.getOfferBannerData());
    }

    @Override
    protected void onDestroy() {
        LogUtils.LOGD(TAG, "onDestroy");
        mPresenter.detachView();
        mBannerPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        mPresenter.onNavigationItemClickedEvent(item.getTitle() == null ? null : item.getTitle().toString());
        return true;
    }

    @Override
    public HomeSession getHomeSession() {
        return mPresenter.getHomeSession();
    }

    // ---------- HomeScreenV3ActivityContract.View ----------

    @Override
    public void selectTab(int itemId) {
        mBottomNavigation.setSelectedItemId(itemId);
    }

    @Override
    public void showLeadsView() {
        showTab(LeadsV3ContainerFragment.FRAG_TAG, R.string.leads);
    }

    @Override
    public void showListingView() {
        showTab(BusinessListingFragment.FRAG_TAG, R.string.listing);
    }

    @Override
    public void showMyPackView() {
        showTab(MyPacksFragment.FRAG_TAG, R.string.my_packs);
    }

    @Override
    public void showB2BView() {
        showTab(B2BFragment.FRAG_TAG, R.string.b2b);
    }

    @Override
    public void showOffersView() {
        showTab(OffersFragment.FRAG_TAG, R.string.offers);
    }

    @Override
    public void removeOfferTabView() {
        mBottomNavigation.getMenu().removeItem(R.id.offers);
    }

    /**
     * Shows the fragment of a tab, creating it the first time; the other tabs are kept hidden.
     */
    private void showTab(String tag, int titleResId) {
        LogUtils.LOGD(TAG, "showTab " + tag);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleResId);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment current = fragmentManager.findFragmentByTag(tag);
        if (current != null && !current.isHidden()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (String tabTag : TAB_TAGS) {
            Fragment fragment = fragmentManager.findFragmentByTag(tabTag);
            if (fragment != null && fragment != current) {
                transaction.hide(fragment);
            }
        }
        if (current == null) {
            transaction.add(R.id.home_fragment_container, createTab(tag), tag);
        } else {
            transaction.show(current);
        }
        transaction.commitNowAllowingStateLoss();
    }

    private Fragment createTab(String tag) {
        Bundle extras = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        if (BusinessListingFragment.FRAG_TAG.equals(tag)) {
            return BusinessListingFragment.newInstance(extras);
        } else if (MyPacksFragment.FRAG_TAG.equals(tag)) {
            return MyPacksFragment.newInstance(extras);
        } else if (B2BFragment.FRAG_TAG.equals(tag)) {
            return B2BFragment.newInstance(extras);
        } else if (OffersFragment.FRAG_TAG.equals(tag)) {
            extras.putString(OffersFragment.KEY_URL, DataUtils.getOffersWebUrl(this));
            return OffersFragment.newInstance(extras);
        }
        return LeadsV3ContainerFragment.newInstance(extras);
    }

    // ---------- HomeScreenV2ActivityContract.View (offer banner) ----------

    @Override
    public void onIconLoad(ImageLoader imageLoader, String url) {
        mBannerPresenter.loadBannerIcon(imageLoader, url);
    }

    @Override
    public void onImageLoadSuccess(Bitmap response) {
        mOfferBanner.updateBannerIcon(response);
    }

    // ---------- MvpView ----------

    @Override
    public void launchActivity(Bundle launchBundle, Class launchActivityClass) {
        Intent intent = new Intent(this, launchActivityClass);
        if (launchBundle != null) {
            intent.putExtras(launchBundle);
        }
        startActivity(intent);
    }

    @Override
    public void launchActivityForResult(Intent intent, int remoteActivityRequestCode) {
        startActivityForResult(intent, remoteActivityRequestCode);
    }

    @Override
    public void launchActivityForResult(Bundle bundle, Class launchActivityClass, int remoteActivityRequestCode) {
        Intent intent = new Intent(this, launchActivityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, remoteActivityRequestCode);
    }

    @Override
    public void finishViewWithResult(int finishResultCode) {
        setResult(finishResultCode);
        finish();
    }

    @Override
    public void finishViewWithResult(int requestCode, Bundle resultBundle) {
        Intent intent = new Intent();
        if (resultBundle != null) {
            intent.putExtras(resultBundle);
        }
        setResult(requestCode, intent);
        finish();
    }

    @Override
    public void onRequestPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void hideProgressBar() {
        hideProgressDialog();
    }

    @Override
    public void showProgressBar(String message) {
        showProgressDialog(message);
    }

    @Override
    public boolean getNeverShowCheckStatus(String accessType) {
        return !ActivityCompat.shouldShowRequestPermissionRationale(this, accessType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // ---------- IOnDismiss: the leads turn off dialog of the my packs tab was closed ----------

    @Override
    public void onDismiss() {
        LogUtils.LOGD(TAG, "onDismiss");
        SMEEventBus.post(new LeadsTurnOffDismissEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogOutEvent event) {
        LogUtils.LOGD(TAG, "onEventMainThread(LogOutEvent) success - " + event.isSuccess());
        if (event.isSuccess()) {
            Intent intent = new Intent(this, LauncherV2Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            SMEAppToast.getInstance().showToast(R.string.logout_fail);
        }
    }
}
