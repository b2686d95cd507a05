package com.lannovel.service.business.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lannovel.service.business.R;
import com.lannovel.service.business.fragments.AllocationDetailsFragment;
import com.lannovel.service.business.fragments.GalleryPageFragment;
import com.lannovel.service.business.fragments.LocalityListingFragment;
import com.lannovel.service.business.fragments.MyInActivePacksFragment;
import com.lannovel.service.business.fragments.PackSuggestionFragment;
import com.lannovel.service.business.fragments.PaymentSuccessFragment;
import com.lannovel.service.business.fragments.PaymentWebViewFragment;
import com.lannovel.service.business.fragments.ServicesProvidedFragment;
import com.lannovel.service.business.fragments.ServicesSearchCategoryFragment;
import com.lannovel.service.business.fragments.createlisting.AttributeSelectionFragment;
import com.lannovel.service.business.fragments.createlisting.CategorySelectionFragment;
import com.lannovel.service.business.fragments.createlisting.CitySelectionFragment;
import com.lannovel.service.business.fragments.createlisting.LocalitySelectionFragment;
import com.lannovel.service.business.fragments.createlisting.LocationSelectionFragment;
import com.lannovel.service.business.fragments.createlisting.ServiceSelectionFragment;
import com.lannovel.service.business.fragments.editlisting.EditListingFragment;
import com.lannovel.service.business.fragments.location.CityFragment;
import com.lannovel.service.business.fragments.location.LocalityFragment;
import com.lannovel.service.business.utility.LogUtils;

/**
 * Hosts one fragment in the FrameLayout under the toolbar. The fragment is named by the extra "key_frag_tag"
 * (as its callers name it) and gets the intent extras as its arguments; "toolbar_title" (or "city") is the title.
 * The services search gets a text field above it, whose text filters its services.
 */
public class FragmentContainerActivity extends ToolbarFragmentActivity {

    public static final String TAG = LogUtils.makeLogTag(FragmentContainerActivity.class.getSimpleName());
    public static final String EXTRA_FRAG_TAG = "key_frag_tag";
    public static final String EXTRA_TOOLBAR_TITLE = "toolbar_title";
    public static final String EXTRA_CITY_TITLE = "city";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String title = extras.getString(EXTRA_TOOLBAR_TITLE);
        if (TextUtils.isEmpty(title)) {
            title = extras.getString(EXTRA_CITY_TITLE);
        }
        if (TextUtils.isEmpty(title)) {
            title = String.valueOf(getTitle());
        }
        setContentViewWithToolbar(R.layout.activity_fragment_container, title);

        if (savedInstanceState == null) {
            String fragTag = extras.getString(EXTRA_FRAG_TAG);
            Fragment fragment = createFragment(fragTag, extras);
            if (fragment == null) {
                LogUtils.LOGE(TAG, "onCreate: no fragment for tag " + fragTag);
                finish();
                return;
            }
            showFragment(fragment, fragTag);
        }
        if (ServicesSearchCategoryFragment.FRAG_TAG.equals(extras.getString(EXTRA_FRAG_TAG))) {
            EditText search = (EditText) findViewById(R.id.services_search);
            search.setVisibility(View.VISIBLE);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ((ServicesSearchCategoryFragment) getCurrentFragment()).filterCategories(s.toString().trim());
                }
            });
        }
    }

    /**
     * Sets the toolbar title and subtitle.
     */
    public void setTitle(String title, String subTitle) {
        setToolbarTitle(title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subTitle);
        }
    }

    private static Fragment createFragment(String tag, Bundle args) {
        if (tag == null) {
            return null;
        } else if (tag.equals(AllocationDetailsFragment.FRAG_TAG)) {
            return AllocationDetailsFragment.newInstance(args);
        } else if (tag.equals(CategorySelectionFragment.FRAG_TAG)) {
            return CategorySelectionFragment.newInstance(args);
        } else if (tag.equals(ServiceSelectionFragment.FRAG_TAG)) {
            return ServiceSelectionFragment.newInstance(args);
        } else if (tag.equals(CitySelectionFragment.FRAG_TAG)) {
            return CitySelectionFragment.newInstance(args);
        } else if (tag.equals(LocalitySelectionFragment.FRAG_TAG)) {
            return LocalitySelectionFragment.newInstance(args);
        } else if (tag.equals(LocationSelectionFragment.FRAG_TAG)) {
            return LocationSelectionFragment.newInstance(args);
        } else if (tag.equals(AttributeSelectionFragment.FRAG_TAG)) {
            return AttributeSelectionFragment.newInstance(args);
        } else if (tag.equals(MyInActivePacksFragment.FRAG_TAG)) {
            return MyInActivePacksFragment.newInstance(args);
        } else if (tag.equals(EditListingFragment.FRAG_TAG)) {
            return EditListingFragment.newInstance(args);
        } else if (tag.equals(GalleryPageFragment.TAG)) {
            return GalleryPageFragment.newInstance(args);
        } else if (tag.equals(LocalityListingFragment.TAG)) {
            return LocalityListingFragment.newInstance(args);
        } else if (tag.equals(PackSuggestionFragment.TAG)) {
            return PackSuggestionFragment.newInstance(args);
        } else if (tag.equals(PaymentWebViewFragment.TAG)) {
            return PaymentWebViewFragment.newInstance(args);
        } else if (tag.equals(PaymentSuccessFragment.TAG)) {
            return PaymentSuccessFragment.newInstance(args);
        } else if (tag.equals(ServicesProvidedFragment.TAG)) {
            return ServicesProvidedFragment.newInstance(args);
        } else if (tag.equals(CityFragment.TAG)) {
            return CityFragment.newInstance(args);
        } else if (tag.equals(LocalityFragment.TAG)) {
            return LocalityFragment.newInstance(args);
        } else if (tag.equals(ServicesSearchCategoryFragment.FRAG_TAG)) {
            return ServicesSearchCategoryFragment.newInstance(args);
        }
        return null;
    }
}
