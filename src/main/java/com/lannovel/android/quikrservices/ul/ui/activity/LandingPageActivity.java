/*
 * Runs the landing screen as the view side of a presenter pair. onCreate builds the presenter,
 * wires the widgets, attaches the view and then feeds the launching intent through onNewIntent,
 * which hands the presenter either the intent extras or the deep link's last path segment. Clicks
 * from the toolbar, widgets and list items are forwarded to presenter callbacks, and the presenter
 * pushes results back through the view methods here. Most page content is read from the shared
 * FilterSession singleton rather than passed in, so nothing is drawn until the session holds page
 * info. The presenter is detached in onDestroy.
 */
package com.lannovel.android.quikrservices.ul.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;
import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.ui.BaseActivity;
import com.lannovel.android.quikrservices.base.ui.MessageDialog;
import com.lannovel.android.quikrservices.base.utils.UiUtils;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.helpers.FilterHelper;
import com.lannovel.android.quikrservices.ul.models.remote.attributes.SearchAttributeResponse;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.MetaData;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.OtherFlags;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.PopularService;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.SeoTags;
import com.lannovel.android.quikrservices.ul.mvpcontract.LandingPageContract;
import com.lannovel.android.quikrservices.ul.network.ApiManager;
import com.lannovel.android.quikrservices.ul.presenter.LandingPageActivityPresenter;
import com.lannovel.android.quikrservices.ul.session.FilterSession;
import com.lannovel.android.quikrservices.ul.ui.components.contract.ResultItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleItemModel;
import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleSubItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.widget.CustomerReviewScrollableComponent;
import com.lannovel.android.quikrservices.ul.ui.components.widget.LandingPageImageComponent;
import com.lannovel.android.quikrservices.ul.ui.components.widget.MatchingResultsComponent;
import com.lannovel.android.quikrservices.ul.ui.components.widget.NeedHelpComponent;
import com.lannovel.android.quikrservices.ul.ui.components.widget.QuestionComponent;
import com.lannovel.android.quikrservices.ul.ui.components.widget.SafetyTipsComponent;
import com.lannovel.android.quikrservices.ul.ui.components.widget.SmartFilterComponent;
import com.lannovel.android.quikrservices.ul.ui.components.widget.TopServiceProviderComponent;
import com.lannovel.android.quikrservices.ul.ui.components.widget.ViewMoreVerticalListComponent;
import com.lannovel.android.quikrservices.ul.utils.DataUtils;
import com.lannovel.android.quikrservices.ul.utils.ModelHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * LandingPageActivity is the landing screen displayed to the user.
 * It is launched via an intent carrying popular service extras or
 * through deep-linking.
 *
 */
public class LandingPageActivity extends BaseActivity implements LandingPageContract.View, View.OnClickListener, SmartFilterComponent.OnSmartFilterClickListener {

    private static final String TAG = "LandingPageActivity";

    /**
     * Created in onCreate before any listener is wired. onClick and onSmartFilterClick use it
     * without a null check, so it must exist whenever a click can arrive.
     */
    private LandingPageContract.Presenter mPresenter;
    /**
     * Root layout view, handed to the base class through getView.
     */
    private View mRootView;
    private LinearLayout mTitleContainer;
    private TextView mServiceTypeTitle;
    private TextView mCitySubTitle;
    private QuestionComponent mQuestionWidget;
    private TextView mStickyGetQuotesButton;
    private ImageView mFilter;
    /**
     * Set by registerServiceTypeReceiver and checked for null before unRegisterServiceTypeReceiver
     * passes it to LocalBroadcastManager.
     */
    private ServiceTypeChangeReceiver mServiceTypeChangeReceiver;
    private MatchingResultsComponent mMatchingResultsWidget;
    private SmartFilterComponent mSmartFilterWidget;
    private CustomerReviewScrollableComponent mCustomerReviewScrollableComponent;
    private SafetyTipsComponent mSafetyTipsComponent;
    private LandingPageImageComponent mBannerImageWidget;
    private ViewMoreVerticalListComponent mTopCitiesWidget;
    private NeedHelpComponent mNeedHelpComponent;
    private TopServiceProviderComponent mTopServiceProviderComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the presenter must exist before attachView, and the views must be found
        // before the presenter can push data into them. The launching intent is routed through
        // onNewIntent last, because Android calls onNewIntent itself only for intents delivered to
        // an instance that already exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_page);
        mPresenter = new LandingPageActivityPresenter(this);
        initView();
        mPresenter.attachView(this);
        onNewIntent(getIntent());
    }

    @Override
    protected View getView() {
        return mRootView;
    }

    /**
     * A popular-service launch wins: when the extras carry isPopular=true, the whole bundle goes
     * to the presenter and deep-link parsing is skipped. Otherwise only an ACTION_VIEW intent with
     * a data URI is treated as a deep link, and just its last path segment is passed on. For
     * example, a URI ending in /plumbers passes "plumbers" together with the intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //check for Popular service click
        if (intent != null && intent.getExtras() != null && intent.getExtras().getBoolean("isPopular", false)) {
            if (mPresenter != null) {
                mPresenter.loadDataViaBundle(intent.getExtras());
            }
            return;
        }
        //Check for Deep-linking
        Uri uri = intent.getData();
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && uri != null) {
            // Any exception thrown while reading the URI or inside the presenter call is
            // swallowed, so the screen stays without loaded data rather than crashing.
            try {
                String lastSegment = uri.getLastPathSegment();
                LogUtils.LOGD(TAG, "onNewIntent :: uri - " + uri.toString());
                LogUtils.LOGD(TAG, "onNewIntent :: lastSegment - " + lastSegment);
                if (mPresenter != null) {
                    mPresenter.loadDataViaDeepLink(lastSegment, intent);
                }
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy so the presenter stops calling into this view while it
        // is being torn down.
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
        super.onDestroy();
    }

    /**
     * Looks up every widget once and registers this activity as their click listener, so each id
     * handled in onClick needs a view wired to this listener.
     */
    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView localitySelector = (ImageView) findViewById(R.id.toolbar_locality);
        mRootView = findViewById(R.id.root_view);
        mFilter = (ImageView) findViewById(R.id.toolbar_filter);
        mNeedHelpComponent = (NeedHelpComponent) findViewById(R.id.need_help_component);
        mNeedHelpComponent.setCallButtonClickListener(this);
        // Stays hidden until notifyPageInfoDataChanged finds page info in the session and shows
        // it.
        mNeedHelpComponent.setVisibility(View.GONE);
        mSafetyTipsComponent = (SafetyTipsComponent) findViewById(R.id.safetytips_component);
        mTopServiceProviderComponent = (TopServiceProviderComponent) findViewById(R.id.tsp_component);
        mCustomerReviewScrollableComponent = (CustomerReviewScrollableComponent) findViewById(R.id.customer_review_component);
        mBannerImageWidget = (LandingPageImageComponent)findViewById(R.id.image_component);
        mQuestionWidget = (QuestionComponent) findViewById(R.id.question_component);
        mStickyGetQuotesButton = (TextView) findViewById(R.id.stickyButton);
        // Taps on the sticky button go to onQuestionNextButtonClick. The button itself is made
        // visible and relabelled in notifyPageInfoDataChanged.
        mStickyGetQuotesButton.setOnClickListener(this);
        mTopCitiesWidget = (ViewMoreVerticalListComponent) findViewById(R.id.top_cities_component);
        mMatchingResultsWidget = (MatchingResultsComponent) findViewById(R.id.matching_results_component);
        mMatchingResultsWidget.setOnClickListener(this);
        mSmartFilterWidget = (SmartFilterComponent) findViewById(R.id.smart_filter_component);
        mSmartFilterWidget.setItemClickListener(this);
        mTitleContainer = (LinearLayout) findViewById(R.id.titles_layout);
        mServiceTypeTitle = (TextView) findViewById(R.id.title);
        mCitySubTitle = (TextView) findViewById(R.id.subTitle);

        TextView getQuotesBtn = (TextView) findViewById(R.id.quotesCTA);

        /**
         * setting toolbar as actionBar to get the full access and support in ActionBarActivity.
         */
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The grey location icon is tinted white before it is shown in the toolbar.
        localitySelector.setImageDrawable(UiUtils.getTintedDrawable(this, R.drawable.ic_location_grey, R.color.white));
        localitySelector.setOnClickListener(this);
        mFilter.setOnClickListener(this);
        mTitleContainer.setOnClickListener(this);
        getQuotesBtn.setOnClickListener(this);
    }

    /**
     * Listens for action_servicetype_change on the in-process LocalBroadcastManager bus, so only
     * broadcasts sent through that manager inside this app reach the receiver.
     */
    private void registerServiceTypeReceiver() {
        mServiceTypeChangeReceiver = new ServiceTypeChangeReceiver();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(new ServiceTypeChangeReceiver(),
                new IntentFilter("action_servicetype_change"));
        LogUtils.LOGD(TAG, "registerServiceTypeReceiver");
    }

    private void unRegisterServiceTypeReceiver() {
        if (mServiceTypeChangeReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mServiceTypeChangeReceiver);
            LogUtils.LOGD(TAG, "unRegisterServiceTypeReceiver");
        }
    }

    /**
     * Public entry point that triggers the same presenter reaction as a service-type broadcast
     * does.
     */
    public void notifyServiceTypeChange() {
        if (mPresenter != null) {
            mPresenter.onServiceTypeChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to one presenter callback. For callMeCTA the tag is turned into a
        // string with String.valueOf, so a null tag arrives as "null". Popular and top-provider
        // items carry their model in the tag and are cast directly, so a tag of any other type
        // throws ClassCastException.
        if (v.getId() == R.id.stickyButton) {
            mPresenter.onQuestionNextButtonClick();
        } else if (v.getId() == R.id.toolbar_locality) {
            mPresenter.onSelectLocalityClick();
        } else if (v.getId() == R.id.toolbar_filter) {
            mPresenter.onFilterClick();
        } else if (v.getId() == R.id.titles_layout) {
            mPresenter.onServiceTypeSelectionClick();
        } else if (v.getId() == R.id.quotesCTA) {
            mPresenter.onBottomStickyGetQuotesCTAClick();
        } else if (v.getId() == R.id.close_btn) {
            mPresenter.onPromoOverlayCloseButtonClick();
        } else if (v.getId() == R.id.load_more) {
            mPresenter.onLoadMoreButtonClick();
        } else if (v.getId() == R.id.callMeCTA) {
            mPresenter.onCallMeButtonClick(String.valueOf(v.getTag()));
        } else if (v.getId() == R.id.popular_content_id) {
            mPresenter.onPopularServiceItemClick((PopularService) v.getTag());
        } else if (v.getId() == R.id.tsp_item_id) {
            mPresenter.onTspItemClick((WidgetTitleSubItem) v.getTag());
        }
    }

    @Override
    public void onSmartFilterClick(int itemPosition) {
        LogUtils.LOGD(TAG, "onSmartFilterClick: itemPos - " + itemPosition);
        mPresenter.onSmartFilterClick(itemPosition);
    }

    /**
     * Fetches search attributes and copies the response data into a fresh list, which becomes the
     * FilterSession left-pane items. When FilterHelper.isPackersMovers reports true for the
     * session, extra info is loaded into the session as well. The question widget then redraws
     * from the session. Errors are only logged and leave the session unchanged.
     */
    private void getAttributes() {
        ApiManager.getAttributes(10014L, null).execute(new Callback<SearchAttributeResponse>() {
            @Override
            public void onSuccess(Response<SearchAttributeResponse> response) {
                LogUtils.LOGD(TAG, "getAttributes : onSuccess");
                List<LeftPaneItem> leftpaneItems = new ArrayList<>();
                leftpaneItems.addAll(response.getBody().data);
                //set the left pane data
                FilterSession.getInstance().setLeftPaneItems(leftpaneItems);
                if (FilterHelper.isPackersMovers(FilterSession.getInstance())) {
                    FilterHelper.loadPnMInfoInSession(FilterSession.getInstance());
                }
                mQuestionWidget.notifyDataChanged();
            }

            @Override
            public void onError(NetworkException exception) {
                LogUtils.LOGD(TAG, "getAttributes : onError");
            }
        }, new GsonResponseBodyConverter<>(SearchAttributeResponse.class));
    }

    @Override
    public void onUpdateCityView(String cityName) {
        LogUtils.LOGD(TAG, "onUpdateCityView: cityName - " + cityName);
        // The title block is revealed only once a city name arrives. The subtitle is formatted
        // through the in_city string resource.
        if (mCitySubTitle != null && mTitleContainer != null) {
            mTitleContainer.setVisibility(View.VISIBLE);
            mCitySubTitle.setText(getString(R.string.in_city, cityName));
        }
    }

    @Override
    public void showPromoOverlayView() {
        LogUtils.LOGD(TAG, "showPromoOverlayView:");
        showOverlay();
    }

    @Override
    public void hidePromoOverlayView() {
        LogUtils.LOGD(TAG, "hidePromoOverlayView:");
        hideOverlay();
    }

    @Override
    public void onApplyFilterResult(List<ResultItem> resultList) {
        LogUtils.LOGD(TAG, "onApplyFilterResult:");
        if (mSmartFilterWidget != null) {
            mSmartFilterWidget.setData(FilterSession.getInstance().getLeftPaneItems());
        }
        if (mFilter != null) {
            mFilter.setImageResource(R.drawable.ic_toolbar_filter_active);
        }
        if (mMatchingResultsWidget != null) {
            mMatchingResultsWidget.setData(resultList, true);
        }
    }

    @Override
    public void updateProgressVisibility(boolean isLoading) {
        LogUtils.LOGD(TAG, "updateProgressVisibility: isLoading - " + isLoading);
        if (mMatchingResultsWidget != null) {
            mMatchingResultsWidget.updateProgressVisibility(isLoading);
        }
    }

    @Override
    public void removeLoadMoreButton() {
        LogUtils.LOGD(TAG, "removeLoadMoreButton:");
        if (mMatchingResultsWidget != null) {
            mMatchingResultsWidget.removeLoadMore();
        }
    }

    @Override
    public void onResultsLoaded(List<ResultItem> resultList) {
        LogUtils.LOGD(TAG, "onResultsLoaded:");
        if (mMatchingResultsWidget != null) {
            mMatchingResultsWidget.setData(resultList, false);
        }
    }

    @Override
    public void clearResults() {
        LogUtils.LOGD(TAG, "clearResults:");
        if (mMatchingResultsWidget != null) {
            mMatchingResultsWidget.setData(new ArrayList<ResultItem>(), true);
            mMatchingResultsWidget.updateProgressVisibility(false);
        }
    }

    @Override
    public void refreshQuestionView() {
        LogUtils.LOGD(TAG, "refreshQuestionView:");
        notifyPageInfoDataChanged();
    }

    @Override
    public void notifyPageInfoDataChanged() {
        LogUtils.LOGD(TAG, "notifyPageInfoDataChanged:");
        if (FilterSession.getInstance().getPageInfoV3() == null) {
            return;
        }
        if (mQuestionWidget != null) {
            mQuestionWidget.notifyDataChanged();
            mStickyGetQuotesButton.setVisibility(View.VISIBLE);

            OtherFlags otherFlags = FilterSession.getInstance().getPageInfoOtherFlags();
            SeoTags seoTags = FilterSession.getInstance().getPageInfoSeoTags();
            MetaData meta = FilterSession.getInstance().getPageInfoMetaData();
            if (seoTags != null) {
                if (!TextUtils.isEmpty(seoTags.getActionBarTitle())) {
                    mServiceTypeTitle.setText(DataUtils.getServiceTitle(seoTags.getActionBarTitle()));
                }
                if (!TextUtils.isEmpty(seoTags.getTitle())) {
                    mBannerImageWidget.setTitle(DataUtils.processCityReplacement(seoTags.getTitle()));
                }
                if (!TextUtils.isEmpty(seoTags.getSubTitle())) {
                    mBannerImageWidget.setSubTitle(seoTags.getSubTitle());
                }
            }

            if (otherFlags != null) {
                if (!TextUtils.isEmpty(otherFlags.getCtaName())) {
                    mStickyGetQuotesButton.setText(otherFlags.getCtaName());
                }
                mBannerImageWidget.setBannerImage(otherFlags.getBannerImageUrl());
            }

            mCustomerReviewScrollableComponent.setData(FilterSession.getInstance().getPageInfoV3().getTestimonials());
            mNeedHelpComponent.setVisibility(View.VISIBLE);
            if (meta != null) {
                mSafetyTipsComponent.setData(meta.getTermsAndCondition());
                // The header is built from the service type name, so a name of "Plumbing" gives
                // "Top Cities for Plumbing".
                mTopCitiesWidget.setHeader("Top Cities for " + meta.getServiceTypeName());
                mTopCitiesWidget.setData(
                        ModelHelper.getTopCities(FilterSession.getInstance().getPageInfoV3().getTopCities(), meta), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each top-city row carries its WidgetTitleItemModel in the view
                                // tag, and the tap forwards that model to the presenter.
                                mPresenter.onTopCitiesItemClick( (WidgetTitleItemModel) view.getTag());
                            }
                        });
            }
        }

    }

    @Override
    public void showSnackBar(String message) {
        LogUtils.LOGD(TAG, "showSnackBar - " + message);
        // Delegates to the base-class overload with the short Snackbar duration.
        showSnackBar(message , Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showMessageDialog() {
        LogUtils.LOGD(TAG, "showMessageDialog");
        // Shows the need-help success message with a thank-you title in a new MessageDialog.
        new MessageDialog(this).showDialog(getString(R.string.qe_need_help_success_msg), getString(R.string.qe_thank_you));
    }

    @Override
    public void showMobileNumberError(boolean isError) {
        LogUtils.LOGD(TAG, "showMobileNumberError " + isError);
        if (mNeedHelpComponent != null) {
            mNeedHelpComponent.setError(isError);
        }
    }

    @Override
    public void updateTSPView(String headerTxt, List<? extends WidgetTitleSubItem> items  ) {
        LogUtils.LOGD(TAG, "updateTSPView");
        if (mTopServiceProviderComponent != null) {
            // Passes this activity as the listener, so taps on provider items can arrive in
            // onClick under tsp_item_id.
            mTopServiceProviderComponent.setData(headerTxt, items , LandingPageActivity.this);
        }
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    private void hideOverlay() {
    }

    private void showOverlay() {
    }

    /**
     * Inner receiver, so it can reach the activity's presenter directly.
     */
    private class ServiceTypeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.LOGD(TAG, "ServiceTypeChangeReceiver onReceive - " + intent.getAction());
            // Checks the action again, so any other action delivered to this receiver is ignored.
            if ("action_servicetype_change".equals(intent.getAction())) {
                if (mPresenter != null) {
                    mPresenter.onServiceTypeChanged();
                }
            }
        }
    }
}
