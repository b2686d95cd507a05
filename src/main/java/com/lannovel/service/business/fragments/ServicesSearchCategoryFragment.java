/*
 * Loads the sub-categories of one category from the server and shows them in two lists built on
 * the same data: an expandable browse list and a search list whose filter `filterCategories`
 * drives. While the request runs, a progress overlay is added to the root layout, and both
 * callbacks hide it again. A child click in either list stores the chosen service in
 * `mSubCatServiceModel` and then calls `launchLandingPageOrCitySelector`. That method opens a
 * deep-link landing page when a city is already stored, or otherwise starts city selection for a
 * result. A successful result repeats the same check with the stored selection, so the model must
 * be set before that launch path runs.
 */
package com.lannovel.service.business.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.SelectCityActivity;
import com.lannovel.service.business.adapter.CategoryExpandableAdapter;
import com.lannovel.service.business.adapter.SearchCategoryAdapter;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.helpers.UrlHandler;
import com.lannovel.service.business.models.category.APIGetCategoryResponse;
import com.lannovel.service.business.models.category.SubCatModel;
import com.lannovel.service.business.models.category.SubCatServiceModel;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;

public class ServicesSearchCategoryFragment extends Fragment implements ExpandableListView.OnChildClickListener,
        SearchCategoryAdapter.ItemClickListener {

    public static final String FRAG_TAG = ServicesSearchCategoryFragment.class.getCanonicalName();

    public static final String EXTRA_CATEGORY_ID = "category_id";
    /**
     * Request code that `onActivityResult` matches so the pending service selection can continue
     * after the city screen returns.
     */
    private static final int RQC_CITY_SELECTION = 501;
    private final String TAG = LogUtils.makeLogTag(ServicesSearchCategoryFragment.class.getSimpleName());
    private View mComponentContainer;
    private ProgressBar mProgressBar;
    private ExpandableListView mCategoryListView;
    private ExpandableListView mSearchListView;
    private CategoryExpandableAdapter mCategoryAdapter;
    private SearchCategoryAdapter mSearchAdapter;
    private String mCategoryId;
    /**
     * -1 means no group has been expanded yet; otherwise this is the single group kept open.
     */
    private int mLastExpandedPosition = -1;
    /**
     * Kept across the city-selection round trip so the same service can still be opened once a
     * city is chosen.
     */
    private SubCatServiceModel mSubCatServiceModel;

    /**
     * The bundle becomes the fragment arguments, but `onViewCreated` reads the category id from
     * the hosting activity's intent and not from these arguments.
     */
    public static ServicesSearchCategoryFragment newInstance(Bundle bundle) {
        ServicesSearchCategoryFragment categoryFragment = new ServicesSearchCategoryFragment();
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout root must be a `LinearLayout`, because `showProgressBar` casts it to add the
        // overlay.
        mComponentContainer = inflater.inflate(R.layout.services_search_category_fragment, container, false);
        return mComponentContainer;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the extra is absent this is null, and null is passed on to the request as is.
        mCategoryId = getActivity().getIntent().getStringExtra(EXTRA_CATEGORY_ID);
        mSearchListView = (ExpandableListView) view.findViewById(R.id.expandable_search_list);
        mCategoryListView = (ExpandableListView) view.findViewById(R.id.expandable_category_list);
        mCategoryListView.setOnChildClickListener(this);

        // Keeps at most one group open: expanding group 3 while group 1 is open collapses 1 and
        // records 3, and re-expanding the recorded group collapses nothing.
        mCategoryListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (mLastExpandedPosition != -1
                        && groupPosition != mLastExpandedPosition) {
                    mCategoryListView.collapseGroup(mLastExpandedPosition);
                }
                mLastExpandedPosition = groupPosition;
            }
        });
        // The search list stays hidden until `filterCategories` receives non-empty text.
        mSearchListView.setVisibility(View.GONE);
        getSubCategories(mCategoryId);
    }

    /**
     * Both adapters wrap the same list, and only the search adapter reports clicks back to this
     * fragment through `onSearchChildClick`.
     */
    private void setData(ArrayList<SubCatModel> arrayList) {
        mSearchAdapter = new SearchCategoryAdapter(arrayList);
        mSearchAdapter.setOnChildItemClickListener(this);
        mSearchListView.setAdapter(mSearchAdapter);
        mCategoryAdapter = new CategoryExpandableAdapter(getContext(), arrayList);
        mCategoryListView.setAdapter(mCategoryAdapter);
    }

    /**
     * Empty text brings back the browse list; any other text shows the search list. Before the
     * data arrives `mSearchAdapter` is null, so the list is shown but left unfiltered. A null
     * `searchText` throws at `length()`.
     */
    public void filterCategories(String searchText) {
        if (searchText.length() == 0) {
            mSearchListView.setVisibility(View.GONE);
            mCategoryListView.setVisibility(View.VISIBLE);
        } else {
            mCategoryListView.setVisibility(View.GONE);
            mSearchListView.setVisibility(View.VISIBLE);
            if (mSearchAdapter != null) {
                mSearchAdapter.getFilter().filter(searchText);
            }
        }

    }

    /**
     * The overlay is shown before the request starts. Both `onSuccess` and `onError` hide it, and
     * a null response or null data gives the same retry toast as an error.
     */
    private void getSubCategories(String categoryId) {
        showProgressBar();
        ApiManager.getSubCategories(categoryId, new LannovelNetworkRequest.Callback<APIGetCategoryResponse>() {
            @Override
            public void onSuccess(APIGetCategoryResponse response) {
                removeProgressbar();
                if (response == null || response.getData() == null) {
                    SMEAppToast.getInstance().showToast(R.string.please_try_again);
                } else {
                    setData(response.getData().getCategoryResponse());
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtils.LOGD(TAG, " getSubCategories onError " + errorMessage);
                removeProgressbar();
                SMEAppToast.getInstance().showToast(R.string.please_try_again);
            }
        }).execute();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        LogUtils.LOGD(TAG, "onChildClick");
        // The expandable adapter must return `SubCatServiceModel` children for this cast to work.
        // Returning false leaves the click unconsumed.
        mSubCatServiceModel = (SubCatServiceModel) parent.getExpandableListAdapter().
                getChild(groupPosition, childPosition);
        launchLandingPageOrCitySelector();
        return false;
    }

    @Override
    public void onSearchChildClick(SubCatServiceModel model, long id) {
        LogUtils.LOGD(TAG, "onClick : search item click");
        mSubCatServiceModel = model;
        launchLandingPageOrCitySelector();
    }

    /**
     * Reads `mSubCatServiceModel`, so it has to run after a click or an activity result has set
     * it.
     */
    private void launchLandingPageOrCitySelector() {
        LogUtils.LOGD(TAG, "launchLandingPageOrCitySelector : ");
        if (isCityAlreadySelected()) {
            launchLandingPage(mSubCatServiceModel);
        } else {
            launchCitySelectionActivity();
        }
    }

    private void launchLandingPage(SubCatServiceModel subCatServiceModel) {
        LogUtils.LOGD(TAG, "launchLandingPage : ");
        // Any exception from building the intent or starting the activity is caught and dropped,
        // so a failed launch changes nothing on screen.
        try {
            Intent landingPageIntent = UrlHandler.getDeepLinkIntent(true);
            landingPageIntent.setData(buildLandingPageDeepLinkUri(subCatServiceModel));
            startActivity(landingPageIntent);
        } catch (Exception e) {

        }
    }

    /**
     * Adds `serviceId` from the model's `getCatId()`; for example, a cat id of 42 yields the query
     * `serviceId=42`.
     */
    private Uri buildLandingPageDeepLinkUri(SubCatServiceModel subCatServiceModel){
        Uri uri = Uri.parse("http://www.services-app.example/app/service_instaconnect");
        return uri.buildUpon()
                .appendQueryParameter("serviceId",String.valueOf(subCatServiceModel.getCatId()))
                .build();
    }
    private void launchCitySelectionActivity() {
        LogUtils.LOGD(TAG, "launchCitySelectionActivity");
        Intent cityIntent = new Intent(getContext(), SelectCityActivity.class);
        startActivityForResult(cityIntent, RQC_CITY_SELECTION);
    }

    /**
     * A stored city id above zero counts as selected; zero or a negative id sends the user to city
     * selection.
     */
    private boolean isCityAlreadySelected() {
        return MyData.getInstance(getContext()).getCityID() > 0;
    }

    private void showProgressBar() {
        LogUtils.LOGD(TAG, "showProgressBar");
        RelativeLayout progressBarContainer = new RelativeLayout(getContext());

        // The overlay fills the screen below the toolbar; for example, 1920 px of screen height
        // minus a 168 px toolbar gives 1752 px.
        int height = Resources.getSystem().getDisplayMetrics().heightPixels
                - (int) getResources().getDimension(R.dimen.app_toolbar_height_vertical);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height);

        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleLarge);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams indeterminateParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        indeterminateParam.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Each call adds a new container to the root, and `mProgressBar` then points only at the
        // newest bar.
        progressBarContainer.addView(mProgressBar, indeterminateParam);
        ((LinearLayout) mComponentContainer).addView(progressBarContainer, layoutParams);
    }

    /**
     * Hides the bar's container instead of removing it. The null check covers the case where the
     * overlay was never shown.
     */
    private void removeProgressbar() {
        if (mProgressBar != null) {
            ((View) mProgressBar.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.LOGD(TAG, "onActivityResult : requestCode - " + requestCode);
        // Only the city request is handled. On `RESULT_OK` the city check runs again with the
        // stored selection, while a cancel leaves the selection stored but unused.
        switch (requestCode) {
            case RQC_CITY_SELECTION:
                if (resultCode == Activity.RESULT_OK) {
                    launchLandingPageOrCitySelector();
                }
                break;
        }
    }
}
