/*
 * Shows a business's profile screen: onCreate fills the views from locally stored profile data,
 * then runs a task built from SMEProfileV2OfflineTask's request, and a ProfileV2ResponseEvent
 * later replaces that data and redraws. The field mSme holds the current profile and is read by
 * setView, setServicesView and the insta-connect sync, while mData holds the stored availability
 * status and support number. setView fills the header text, then builds one collapsible block per
 * service, each with locality rows and attribute rows. The "isFirstTime" extra switches the
 * toolbar to a verification title with no up button and shows a Continue button that leads to
 * HomeScreenV3Activity.
 */
package com.lannovel.service.business.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovel.service.business.BaseActivity;
import com.lannovel.service.business.R;
import com.lannovel.service.business.events.ProfileScrollEvent;
import com.lannovel.service.business.events.ProfileV2ResponseEvent;
import com.lannovel.service.business.fragments.dialogs.IOnDismiss;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.profilev2.AttList;
import com.lannovel.service.business.models.profilev2.Data;
import com.lannovel.service.business.models.profilev2.PreferredLocality;
import com.lannovel.service.business.models.profilev2.ProfileV2Response;
import com.lannovel.service.business.models.profilev2.ServiceList;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.taskexecutor.tasks.SMEProfileV2OfflineTask;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.lannovel.service.business.widgets.ActivePacksWidget;
import com.lannovel.service.business.widgets.InstaConnectToggleWidget;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileV2Activity extends BaseActivity implements View.OnClickListener, IOnDismiss
{

    private static final String TAG = ProfileV2Activity.class.getSimpleName();

    @BindView(R.id.appToolbar)
    Toolbar                   mToolbar;
    @BindView(R.id.bContinue)
    Button                    mContinue;
    //MainPage
    @BindView(R.id.llServicesValue)
    LinearLayout              mLlServicesValue;
    @BindView(R.id.tvCompanyArea)
    TextView                  mTvLocality;
    @BindView(R.id.tvOwnerName)
    TextView                  mTvOwnerName;
    @BindView(R.id.tvUserPhoneNumber)
    TextView                  mTvPhoneNumber;
    @BindView(R.id.tvAccountBalanceAmount)
    TextView                  mTvAccountBalance;
    @BindView(R.id.tvCompanyName)
    TextView                  mTvCompanyName;
    @BindView(R.id.tvComapanySince)
    TextView                  mTvEstablished;
    @BindView(R.id.tvCallLannovel)
    TextView                  mCallLannovel;
    @BindView(R.id.instaStatusToggle)
    InstaConnectToggleWidget mInstaToggleWidget;
    @BindView(R.id.active_packs)
    ActivePacksWidget         mActivePacksWidget;
    @BindView(R.id.scrollView)
    ScrollView                mScrollView;

    /**
     * Current profile, first from DataUtils in initView and then from each successful response
     * event; setView shows nothing while it is null.
     */
    private Data               mSme;
    /**
     * Read from the launching intent; false when the intent has no extras or lacks the key.
     */
    private boolean            isFirstTime;
    /**
     * Holds the stored availability status and the support number used by the call action.
     */
    private MyData             mData;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, " onCreate");
        setContentView(R.layout.profile_activity);
        ButterKnife.bind(this);
        // getExtras must run before setCustomActionBar and initView, because both read
        // isFirstTime; setView comes after initView, which loads mSme.
        mData = MyData.getInstance(getApplicationContext());
        getExtras();
        setCustomActionBar();
        initView();
        setView();
        // The screen is first drawn from stored data, and this request refreshes it when the
        // response event arrives.
        TaskExecutionManager.executeTask(ProfileV2Activity.this, TaskCreator.createProfileDetailsV2Task(SMEProfileV2OfflineTask.getProfileV2Request()));
    }

    private void getExtras()
    {
        if (getIntent().getExtras() != null)
        {
            isFirstTime = getIntent().getExtras().getBoolean("isFirstTime", false);
            LogUtils.LOGD(TAG, " onCreate getExtras isFirstTime =" +isFirstTime);
        }
    }

    private void setCustomActionBar()
    {
        LogUtils.LOGD(TAG, " setCustomActionBar");
        mToolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbar);
        // A normal visit gets a title and an up arrow that acts like back; a first-time visit gets
        // the verification title, a black bar and no up arrow, so the Continue button is the way
        // forward.
        if (!isFirstTime)
        {
            getSupportActionBar().setTitle(R.string.ProfileTitle);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    onBackPressed();
                }
            });
        }
        else
        {
            getSupportActionBar().setTitle(R.string.account_verified_label);
            mToolbar.setBackgroundColor(Color.BLACK);
            mToolbar.setTitleTextColor(Color.WHITE);

        }
    }

    private void initView()
    {
        LogUtils.LOGD(TAG, " initView");
        // Stored profile used to draw the screen before the network response arrives; may be null.
        mSme = DataUtils.getSmeProfileV2Data(this);
        // This activity is handed to the toggle as its listener, which is how onDismiss gets
        // called.
        mInstaToggleWidget.setOnStatusChangeListener(this);
        mCallLannovel.setOnClickListener(this);
        mContinue.setOnClickListener(this);
        // Continue only appears on the first-time flow.
        mContinue.setVisibility(isFirstTime ? View.VISIBLE : View.GONE);

    }

    private void setView()
    {
        if (mSme != null)
        {
            float instaBalance = mSme.getInstaBalance();
            // The pattern pads to at least two integer digits and exactly two decimals, so 5.5
            // shows as "05.50".
            String formattedBalance = new DecimalFormat("00.00").format(instaBalance);
            mTvAccountBalance.setText(formattedBalance);
            mTvCompanyName.setText(mSme.getCompanyName() != null ? mSme.getCompanyName() : "");
            // A missing or non-numeric year leaves year at 0, and the visibility check below then
            // hides the line instead of showing "since 0".
            int year = 0;
            try
            {
                year = Integer.parseInt(mSme.getEstdYear());
            }
            catch (NumberFormatException e) {}
            mTvEstablished.setText(getString(R.string.established_since, year));
            mTvEstablished.setVisibility(year <= 0 ? View.GONE : View.VISIBLE);
            // Both parts are needed; with either missing the field is blank rather than showing
            // "null".
            mTvLocality.setText(mSme.getLocality() != null && mSme.getCity() != null ? mSme.getLocality() + ", " + mSme.getCity() : "");
            mTvOwnerName.setText(mSme.getOwnerName() != null ? mSme.getOwnerName() : "");
            mTvPhoneNumber.setText(mSme.getPhoneNumber() != null ? mSme.getPhoneNumber() : "");

            if (mSme.getServiceList() != null)
                setServicesView();
            if (mSme.getPackDetails() != null)
                mActivePacksWidget.setActivePackView(mSme);

        }
    }

    private void setServicesView()
    {
        // setView runs again for each response event, so old service blocks are cleared first to
        // avoid duplicates.
        mLlServicesValue.removeAllViews();
        for (final ServiceList aService : mSme.getServiceList())
        {
            View aServiceView = getLayoutInflater().inflate(R.layout.services_in_profile, null);
            TextView aTvServiceTitle = (TextView) ButterKnife.findById(aServiceView, R.id.tvServiceTitle);
            LinearLayout aLlServiceTitleContainer = (LinearLayout) ButterKnife.findById(aServiceView, R.id.llServiceTitleContainer);
            final ImageView aIvServiceExpandClose = (ImageView) ButterKnife.findById(aServiceView, R.id.ivServiceExpandClose);
            final LinearLayout aLlServiceDetails = (LinearLayout) ButterKnife.findById(aServiceView, R.id.llServiceDetails);
            LinearLayout aLlServicesRegionContainer = (LinearLayout) ButterKnife.findById(aServiceView, R.id.llServicesRegionContainer);
            TextView aTvBusinessTimingValue = (TextView) ButterKnife.findById(aServiceView, R.id.tvBusinessTimingValue);
            final View aVServiceDetailSeparator = ButterKnife.findById(aServiceView, R.id.vServiceDetailSeparator);
            final LinearLayout aLLServiceTagsDetails = (LinearLayout) ButterKnife.findById(aServiceView, R.id.llServiceTagsDetails);

            // Each block starts collapsed; isDetailed set to true here means the next tap will
            // expand it.
            aIvServiceExpandClose.setImageResource(R.drawable.expand);
            aLlServiceDetails.setVisibility(View.GONE);
            aService.isDetailed = true;
            aTvServiceTitle.setText(aService.getServiceName());
            aLlServiceTitleContainer.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    LogUtils.LOGD(TAG, "aLlServiceTitleContainer.setOnClickListener");
                    // isDetailed is read before it is flipped: true shows the details and
                    // separator, then becomes false so the next tap hides them.
                    aIvServiceExpandClose.setImageResource(aService.isDetailed ? R.drawable.collapse : R.drawable.expand);
                    aLlServiceDetails.setVisibility(aService.isDetailed ? View.VISIBLE : View.GONE);
                    aVServiceDetailSeparator.setVisibility(aService.isDetailed ? View.VISIBLE : View.GONE);
                    aService.isDetailed = !aService.isDetailed;
                }
            });

            // Region rows are only built when both locality lists exist; if either is null the
            // region area stays empty.
            if (aService.getPreferredLocalities() != null && aService.getOtherLocalities() != null)
            {
                // The longer list drives the rows, one per city, and the shorter one is searched
                // for the same city name; with 3 preferred and 2 other cities, 3 rows are built,
                // and a preferred city with no match keeps its other-locality text unset.
                if (aService.getPreferredLocalities().size() >= aService.getOtherLocalities().size())
                {
                    LogUtils.LOGD(TAG, "setServicesView :: prefSize >= otherSize");
                    for (PreferredLocality preferredLocality : aService.getPreferredLocalities())
                    {
                        View aServiceRegionSubview = getLayoutInflater().inflate(R.layout.services_region_subview, null);
                        TextView aTvCity = (TextView) ButterKnife.findById(aServiceRegionSubview, R.id.tvCity);
                        TextView aTvPreferredLocality = (TextView) ButterKnife.findById(aServiceRegionSubview, R.id.tvPreferredLocalities);
                        TextView aTvOtherLocality = (TextView) ButterKnife.findById(aServiceRegionSubview, R.id.tvOtherLocality);
                        aTvCity.setText(preferredLocality.getCityName());
                        aTvPreferredLocality.setText(DataUtils.getFormattedLocality(preferredLocality.getLocalities()));

                        // Only the first entry with the same city name is used.
                        for (PreferredLocality otherLocalities : aService.getOtherLocalities())
                        {
                            if (preferredLocality.getCityName().equals(otherLocalities.getCityName()))
                            {
                                String localities = "";
                                if (otherLocalities.getLocalities() != null)
                                    localities = DataUtils.getFormattedLocality(otherLocalities.getLocalities());
                                aTvOtherLocality.setText(localities);
                                break;
                            }
                        }
                        aLlServicesRegionContainer.addView(aServiceRegionSubview);
                    }
                }
                else
                {
                    LogUtils.LOGD(TAG, "setServicesView :: prefSize < otherSize");
                    // Mirror of the branch above with the roles swapped: other cities drive the
                    // rows and preferred localities are filled in by name match.
                    for (PreferredLocality otherLocalities : aService.getOtherLocalities())
                    {
                        View aServiceRegionSubview = getLayoutInflater().inflate(R.layout.services_region_subview, null);
                        TextView aTvCity = (TextView) ButterKnife.findById(aServiceRegionSubview, R.id.tvCity);
                        TextView aTvPreferredLocality = (TextView) ButterKnife.findById(aServiceRegionSubview, R.id.tvPreferredLocalities);
                        TextView aTvOtherLocality = (TextView) ButterKnife.findById(aServiceRegionSubview, R.id.tvOtherLocality);
                        aTvCity.setText(otherLocalities.getCityName());
                        aTvOtherLocality.setText(DataUtils.getFormattedLocality(otherLocalities.getLocalities()));

                        for (PreferredLocality preferredLocality : aService.getPreferredLocalities())
                        {
                            if (otherLocalities.getCityName().equals(preferredLocality.getCityName()))
                            {
                                String localities = "";
                                if (preferredLocality.getLocalities() != null)
                                    localities = DataUtils.getFormattedLocality(preferredLocality.getLocalities());
                                aTvPreferredLocality.setText(localities);
                                break;
                            }
                        }
                        aLlServicesRegionContainer.addView(aServiceRegionSubview);
                    }
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "setServicesView :: aService.preferredLocalities == null || aService.otherLocalities == null");
            }

            // Both times are needed to show the range; otherwise the not-available text is shown.
            if (aService.getStartTime() != null && aService.getEndTime() != null)
                aTvBusinessTimingValue.setText(getString(R.string.business_timing_value, Utils.getTimeIn12HourFormat(aService.getStartTime()), Utils.getTimeIn12HourFormat(aService.getEndTime())));
            else
                aTvBusinessTimingValue.setText(R.string.data_not_available);

            if (aService.getAttList() != null)
                setAttributeView(aService.getAttList(), aLLServiceTagsDetails);

            // The block is added after its contents and listener are set up.
            mLlServicesValue.addView(aServiceView);
        }
    }

    /**
     * Adds one row per attribute to the service's tag container, each with the attribute name and
     * its values joined by DataUtils.
     */
    private void setAttributeView(List<AttList> aAttLists, LinearLayout aAttributeContainer)
    {
        for (AttList attList : aAttLists)
        {
            View aServiceSubView = getLayoutInflater().inflate(R.layout.services_sub_view_in_profile, null);
            String values = DataUtils.getFormattedValues(attList.getValues());
            TextView aTvAttribute = (TextView) ButterKnife.findById(aServiceSubView, R.id.tvServiceTagsTitle);
            TextView aTvAttributeValue = (TextView) ButterKnife.findById(aServiceSubView, R.id.tvServiceTagsValue);
            aTvAttribute.setText(attList.getAttributeName());
            aTvAttributeValue.setText(values);
            aAttributeContainer.addView(aServiceSubView);
        }
    }

    @Override public void onClick(View view)
    {
        // Views are compared by reference against the two bound views that use this listener.
        if (view == mCallLannovel)
            Utils.startDialer(this, mData.getSupportNumber());
        else if (view == mContinue)
        {
            // The flag is saved before leaving, then this screen is closed and the home screen
            // opened.
            mData.setFirstProfileShownStatus(true);
            finish();
            startActivity(new Intent(this, HomeScreenV3Activity.class));
        }
    }

    /**
     * Runs on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(ProfileV2ResponseEvent aEvent)
    {
        LogUtils.LOGD(TAG, "onEventMainThread(ProfileV2Response response)");
        ProfileV2Response response = aEvent.getResponse();
        // A null response, a failed one, or one without data leaves the current screen as it is.
        if (response == null) return;
        if (response.isSuccess())
        {
            if (response.getData() != null)
            {
                mSme = response.getData();
                // The stored status and the toggle are both set from the same check, where 1 means
                // on and any other value off, so onDismiss can later restore the toggle from
                // storage.
                mData.setAvailabilityStatus(mSme.getInstaConnectStatus() == 1);
                LogUtils.LOGD(TAG, "onEventMainThread :: mSme.instaConnectStatus == " + mSme.getInstaConnectStatus());
                mInstaToggleWidget.setStatus(mSme.getInstaConnectStatus() == 1);
                setView();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(ProfileScrollEvent aEvent)
    {
        LogUtils.LOGD(TAG, "onEventMainThread(ProfileScrollEvent event)");
        // The scroll view can be null once the bindings are cleared, so the event is ignored then.
        if (mScrollView == null) return;
        // Posting queues the scroll behind work already waiting on the main thread, such as
        // pending layout, so it reaches the real bottom.
        mScrollView.post(new Runnable()
        {
            @Override public void run()
            {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Puts the toggle back to the last stored availability status, so a dismissed dialog leaves it
     * unchanged.
     */
    @Override public void onDismiss()
    {
        LogUtils.LOGD(TAG, "onDismiss");
        mInstaToggleWidget.resetSwitch(mData.getAvailabilityStatus());
    }
}
