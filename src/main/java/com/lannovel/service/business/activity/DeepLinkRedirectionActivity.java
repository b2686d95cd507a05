package com.lannovel.service.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.lannovel.android.quikrservices.ul.ui.activity.LandingPageActivity;
import com.lannovel.android.quikrservices.ul.utils.AppConstants;
import com.lannovel.service.business.fragments.MyInActivePacksFragment;
import com.lannovel.service.business.fragments.ServicesSearchCategoryFragment;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.utility.LogUtils;

/**
 * Entry point of the app's own links (push notifications and in-app deep links, see UrlHandler and
 * SMENotificationHelper): opens the screen a link names and finishes.
 * <ul>
 * <li>/leadDetails (extras extra_lead_id, extra_action_type, extra_timestamp): the lead details page</li>
 * <li>/app/inactive_pack_payment (extra packList, the payment reminder): the inactive packs page</li>
 * <li>.../app/view_category?categoryId=&catName= (a B2B tile): the category's services to search, see
 * ServicesSearchCategoryFragment</li>
 * <li>.../app/service_instaconnect?serviceId=, .../services/...-evaluate: the consumer landing page</li>
 * <li>anything else: the home screen</li>
 * </ul>
 */
public class DeepLinkRedirectionActivity extends Activity {

    private static final String TAG = LogUtils.makeLogTag(DeepLinkRedirectionActivity.class.getSimpleName());

    private static final String PATH_LEAD_DETAILS = "/leadDetails";
    private static final String PATH_INACTIVE_PACK_PAYMENT = "/app/inactive_pack_payment";
    private static final String SEGMENT_VIEW_CATEGORY = "view_category";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        LogUtils.LOGD(TAG, "onCreate :: uri - " + uri);

        if (!MyData.getInstance(this).getVerifyStatus()) {
            startActivity(new Intent(this, LauncherV2Activity.class));
        } else if (uri != null && PATH_LEAD_DETAILS.equals(uri.getPath())) {
            openLeadDetails(intent);
        } else if (uri != null && PATH_INACTIVE_PACK_PAYMENT.equals(uri.getPath())) {
            startActivity(getInactivePacksIntent(intent));
        } else if (uri != null && SEGMENT_VIEW_CATEGORY.equals(uri.getLastPathSegment())) {
            startActivity(getServicesSearchIntent(intent, uri));
        } else if (isLandingPageLink(uri)) {
            startActivity(getLandingPageIntent(intent, uri));
        } else {
            startActivity(getHomeIntent(intent));
        }
        finish();
    }

    private boolean isLandingPageLink(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getLastPathSegment())) {
            return false;
        }
        String lastSegment = uri.getLastPathSegment();
        return lastSegment.contains(AppConstants.DEEPLINK_SEGMENT_OLD) || lastSegment.contains(AppConstants.DEEPLINK_SEGMENT_EVALUATE);
    }

    /**
     * The landing page reads the link itself.
     */
    private Intent getLandingPageIntent(Intent source, Uri uri) {
        Intent intent = new Intent(this, LandingPageActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        if (source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        return intent;
    }

    /**
     * The sub categories and services of the link's category, titled with its name; a service picked opens its landing page.
     */
    private Intent getServicesSearchIntent(Intent source, Uri uri) {
        Intent intent = new Intent(this, FragmentContainerActivity.class);
        if (source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        intent.putExtra(FragmentContainerActivity.EXTRA_FRAG_TAG, ServicesSearchCategoryFragment.FRAG_TAG);
        intent.putExtra(FragmentContainerActivity.EXTRA_TOOLBAR_TITLE, uri.getQueryParameter("catName"));
        intent.putExtra(ServicesSearchCategoryFragment.EXTRA_CATEGORY_ID, uri.getQueryParameter("categoryId"));
        return intent;
    }

    /**
     * Opens the lead over the home screen, so that back leads home.
     */
    private void openLeadDetails(Intent source) {
        Intent details = new Intent(this, DetailsActivityV2.class);
        if (source.getExtras() != null) {
            details.putExtras(source.getExtras());
        }
        if (!details.hasExtra(DetailsActivityV2.EXTRA_SME_ID) && MyData.getInstance(this).getSmeId() != null) {
            details.putExtra(DetailsActivityV2.EXTRA_SME_ID, String.valueOf(MyData.getInstance(this).getSmeId()));
        }
        // the details page reads the notification type from the action (page load tracking)
        String actionType = source.getStringExtra(DetailsActivityV2.EXTRA_ACTION_TYPE);
        if (!TextUtils.isEmpty(actionType)) {
            details.setAction(actionType);
        }
        TaskStackBuilder.create(this)
                .addNextIntent(new Intent(this, HomeScreenV3Activity.class))
                .addNextIntent(details)
                .startActivities();
    }

    /**
     * The packs waiting for their payment (extra packList), each of which can be paid from its allocation page.
     */
    private Intent getInactivePacksIntent(Intent source) {
        Intent intent = new Intent(this, FragmentContainerActivity.class);
        if (source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        intent.putExtra(FragmentContainerActivity.EXTRA_FRAG_TAG, MyInActivePacksFragment.FRAG_TAG);
        return intent;
    }

    private Intent getHomeIntent(Intent source) {
        Intent intent = new Intent(this, HomeScreenV3Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        return intent;
    }
}
