package com.lannovel.service.business.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import com.lannovel.service.business.R;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.fragments.createlisting.AdditionalDetailsFragment;
import com.lannovel.service.business.fragments.createlisting.BusinessDetailsFragment;
import com.lannovel.service.business.fragments.createlisting.ContactDetailsFragment;
import com.lannovel.service.business.fragments.createlisting.UserListingDataFragment;
import com.lannovel.service.business.sessions.CreateListingSession;
import com.lannovel.service.business.utility.LogUtils;

/**
 * Creates the business listing step by step: contact details (creates the sme), business details (working hours),
 * services with their cities and localities (saves the service types) and additional details (completes the listing
 * and opens the home screen). The login session extras are the arguments of every step.
 */
public class CreateListingActivity extends ToolbarFragmentActivity implements ICreateListingController,
        FragmentManager.OnBackStackChangedListener {

    private static final String TAG = LogUtils.makeLogTag(CreateListingActivity.class.getSimpleName());

    private static final int STEP_CONTACT_DETAILS = 0;
    private static final int STEP_BUSINESS_DETAILS = 1;
    private static final int STEP_SERVICES = 2;
    private static final int STEP_ADDITIONAL_DETAILS = 3;

    private static final int[] STEP_TITLES = {R.string.contact_details_title, R.string.business_details_title,
            R.string.services_and_locations_title, R.string.additional_details_title};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        setContentViewWithToolbar(R.layout.activity_toolbar_fragment, null);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        if (savedInstanceState == null) {
            showStep(STEP_CONTACT_DETAILS);
        }
        updateTitle();
    }

    @Override
    public CreateListingSession getCreateListingSession() {
        return SmeApplication.getInstance().getCreateListingSession();
    }

    @Override
    public void moveToNextFragment() {
        int nextStep = getCurrentStep() + 1;
        LogUtils.LOGD(TAG, "moveToNextFragment: step - " + nextStep);
        if (nextStep <= STEP_ADDITIONAL_DETAILS) {
            showStep(nextStep);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_listing, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_next) {
            proceed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The step checks and saves its data, then moves on by {@link #moveToNextFragment()}.
     */
    private void proceed() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ContactDetailsFragment) {
            ((ContactDetailsFragment) fragment).proceed();
        } else if (fragment instanceof BusinessDetailsFragment) {
            ((BusinessDetailsFragment) fragment).proceed();
        } else if (fragment instanceof UserListingDataFragment) {
            ((UserListingDataFragment) fragment).proceed();
        } else if (fragment instanceof AdditionalDetailsFragment) {
            ((AdditionalDetailsFragment) fragment).proceed();
        }
    }

    @Override
    public void onBackStackChanged() {
        updateTitle();
    }

    /**
     * The first step is the root, every later step is on the back stack, so back returns to the previous step.
     */
    private int getCurrentStep() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    private void showStep(int step) {
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        Fragment fragment;
        String tag;
        if (step == STEP_BUSINESS_DETAILS) {
            fragment = BusinessDetailsFragment.newInstance(args);
            tag = BusinessDetailsFragment.FRAG_TAG;
        } else if (step == STEP_SERVICES) {
            fragment = UserListingDataFragment.newInstance(args);
            tag = UserListingDataFragment.FRAG_TAG;
        } else if (step == STEP_ADDITIONAL_DETAILS) {
            fragment = AdditionalDetailsFragment.newInstance(args);
            tag = AdditionalDetailsFragment.FRAG_TAG;
        } else {
            fragment = ContactDetailsFragment.newInstance(args);
            tag = ContactDetailsFragment.FRAG_TAG;
        }
        if (step == STEP_CONTACT_DETAILS) {
            showFragment(fragment, tag);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, tag)
                    .addToBackStack(tag)
                    .commitAllowingStateLoss();
        }
    }

    private void updateTitle() {
        setToolbarTitle(getString(STEP_TITLES[Math.min(getCurrentStep(), STEP_ADDITIONAL_DETAILS)]));
    }
}
