/*
 * Shows the details of one business listing. onCreate takes the listing id, service type and phone
 * number either from the query parameters of a VIEW deep link or from intent extras, and then
 * calls getSmeDetails. On success, updateView fills the widgets, the image carousel and, for free
 * users, the safety tips. mServiceType and mPhoneNumber are shared state: they must be set before
 * the request is sent, because updateView and the call button both read them later.
 */
package com.lannovel.android.quikrservices.ul.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;
import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.helpers.GsonHelper;
import com.lannovel.android.quikrservices.base.ui.BaseActivity;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.MetaData;
import com.lannovel.android.quikrservices.ul.models.remote.smelisting.Data;
import com.lannovel.android.quikrservices.ul.models.remote.smelisting.SmeListingRequest;
import com.lannovel.android.quikrservices.ul.models.remote.smelisting.SmeListingResponse;
import com.lannovel.android.quikrservices.ul.network.ApiManager;
import com.lannovel.android.quikrservices.ul.session.FilterSession;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.ToolBarImageCarousalAdapter;
import com.lannovel.android.quikrservices.ul.ui.components.widget.CompanyDetailsWidget;
import com.lannovel.android.quikrservices.ul.ui.components.widget.OtherServicesWidget;
import com.lannovel.android.quikrservices.ul.ui.components.widget.SafetyTipsComponent;
import com.lannovel.android.quikrservices.ul.ui.components.widget.SmeDetailsAndDescriptionWidget;
import com.lannovel.android.quikrservices.ul.utils.DataUtils;
import com.lannovel.android.quikrservices.ul.utils.Utils;

import java.util.ArrayList;

public class SmeListingDetailsActivity extends BaseActivity {
    /**
     * These are the keys for the intent extras. The smeId, serviceType and phoneNumber keys double
     * as the deep link query parameter names in handleDeepLink.
     */
    public static final String EXTRA_PHONENUMBER = "phoneNumber";
    public static final String EXTRA_SME_ID = "smeId";
    public static final String EXTRA_SERVICE_TYPE = "serviceType";
    public static final String EXTRA_FREE_USER = "isSmeFreeUser";
    public static final String EXTRA_FROM_DASHBOARD = "isFromDashBoard";
    private static final String TAG = LogUtils.makeLogTag(SmeListingDetailsActivity.class.getSimpleName());
    private CompanyDetailsWidget mCompanyDetailsWidget;
    private SmeDetailsAndDescriptionWidget mSmeDetailsAndDescriptionWidget;
    private OtherServicesWidget mOtherServicesWidget;
    private SafetyTipsComponent mSafetyTipsComponent;
    private LinearLayout mWidgetContainer;
    private String mServiceType;
    private String mPhoneNumber;
    private boolean mIsFreeUser;
    private boolean mIsFromDashBoard;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.services_sme_listing_details_activity);
        mViewPager = findViewById(R.id.view_pager);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar's navigation icon simply closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        // The widgets are looked up before any request is sent, so the network callback always
        // finds them assigned.
        initView();
        // On the deep link path only the id, service type and phone are read. mIsFreeUser and
        // mIsFromDashBoard keep their default false, so updateView never calls enableSafetyTips
        // for a deep-linked screen.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            handleDeepLink(getIntent());
        } else if (getIntent().getExtras() != null) {
            mServiceType = getIntent().getExtras().getString(EXTRA_SERVICE_TYPE);
            mPhoneNumber = getIntent().getExtras().getString(EXTRA_PHONENUMBER);
            mIsFreeUser = getIntent().getExtras().getBoolean(EXTRA_FREE_USER, false);
            mIsFromDashBoard = getIntent().getExtras().getBoolean(EXTRA_FROM_DASHBOARD, false);
            // getLong returns 0 when the id extra is missing, so a request for id 0 is still sent.
            getSmeDetails(getIntent().getExtras().getLong(EXTRA_SME_ID));
        }
    }

    private void initView() {
        mWidgetContainer = findViewById(R.id.vap_container);
        mCompanyDetailsWidget = findViewById(R.id.company_details_widget);
        mSmeDetailsAndDescriptionWidget = findViewById(R.id.company_details_and_description_widget);
        mOtherServicesWidget = findViewById(R.id.other_services_widget);
        mSafetyTipsComponent = findViewById(R.id.safetytips_component);
        // The phone number is read at click time, so the call uses whatever the deep link or
        // extras supplied, which may be null if neither set it.
        findViewById(R.id.callCTA).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callNumber(SmeListingDetailsActivity.this, mPhoneNumber);
            }
        });
    }

    /**
     * The tips are hidden (data set to null) when the screen was opened from the dashboard, or
     * when a service type is known and differs from the page metadata's service type name,
     * ignoring case. For example, "Plumbing" against "plumbing" shows the terms and conditions. An
     * empty or null service type counts as a match.
     */
    private void enableSafetyTips() {
        MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();
        if (metaData == null || mSafetyTipsComponent == null) {
            return;
        }
        if (mIsFromDashBoard || (!TextUtils.isEmpty(mServiceType) && !mServiceType.equalsIgnoreCase(metaData.getServiceTypeName()))) {
            mSafetyTipsComponent.setData(null);
            return;
        }
        mSafetyTipsComponent.setData(metaData.getTermsAndCondition());
    }

    private void handleDeepLink(Intent intent) {
        if (getIntent() == null) {
            return;
        }
        long smeId;
        String action = intent.getAction();
        String data = intent.getDataString();
        // If smeId is absent, getQueryParameter returns null and Long.parseLong throws. The catch
        // only prints the trace, so no request is sent and no toast is shown. Because the id is
        // parsed first, the service type and phone also stay unset in that case.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            try {
                Uri uri = Uri.parse(data);
                smeId = Long.parseLong(uri.getQueryParameter(EXTRA_SME_ID));
                mServiceType = uri.getQueryParameter(EXTRA_SERVICE_TYPE);
                mPhoneNumber = uri.getQueryParameter(EXTRA_PHONENUMBER);
                getSmeDetails(smeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This runs from the success callback with non-null data. It makes the container visible and
     * passes the same data to every widget, with mServiceType choosing which service is featured.
     */
    private void updateView(Data data) {
        mWidgetContainer.setVisibility(View.VISIBLE);
        mCompanyDetailsWidget.setData(data);
        mSmeDetailsAndDescriptionWidget.setData(data, mServiceType);
        // The other-services list is filtered against the current service type, and each entry
        // gets the listing's phone number.
        mOtherServicesWidget.setData(DataUtils.filterServiceType(data.getServices(), mServiceType), mPhoneNumber);
        if (mIsFreeUser) {
            enableSafetyTips();
        }
        // The carousel images come only from the service that matches mServiceType. A new adapter
        // is built on every call and the pager is reset to the first page.
        ArrayList<String> contentUrls = DataUtils.getContentUrlsForService(DataUtils.getService(data, mServiceType));
        ToolBarImageCarousalAdapter carousalAdapter = new ToolBarImageCarousalAdapter(this, contentUrls);
        mViewPager.setAdapter(carousalAdapter);
        mViewPager.setCurrentItem(0);
        // The pager is resized to 230 dp (converted to pixels) only when there is at least one
        // image. With no images, the height from the layout file is kept.
        if (!contentUrls.isEmpty()) {
            ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
            layoutParams.height = (int) com.lannovel.android.quikrservices.base.utils.Utils.convertDpToPx(getApplicationContext(), 230);
            mViewPager.setLayoutParams(layoutParams);
        }
    }

    private void getSmeDetails(long smeId) {
        LogUtils.LOGD(TAG, "getSmeDetails : smeId - " + smeId);
        SmeListingRequest smeListingRequest = new SmeListingRequest();
        smeListingRequest.setSmeId(smeId);
        // The request is sent as a JSON string built from SmeListingRequest, and the body is
        // parsed back into SmeListingResponse by the Gson converter.
        ApiManager.getSMEDetails(GsonHelper.toJson(smeListingRequest)).execute(new com.lannovel.android.network.Callback<SmeListingResponse>() {
            @Override
            public void onSuccess(Response<SmeListingResponse> response) {
                // A null response, body or data is treated like a network error and shows the same
                // retry toast, so updateView never sees null data.
                if (response != null && response.getBody() != null && response.getBody().getData() != null) {
                    updateView(response.getBody().getData());
                } else {
                    Toast.makeText(SmeListingDetailsActivity.this, R.string.please_try_again, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(NetworkException e) {
                LogUtils.LOGD(TAG, "onError");
                Toast.makeText(SmeListingDetailsActivity.this, R.string.please_try_again, Toast.LENGTH_LONG).show();
            }
        }, new GsonResponseBodyConverter(SmeListingResponse.class));
    }
}
