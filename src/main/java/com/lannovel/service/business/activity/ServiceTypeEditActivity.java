package com.lannovel.service.business.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lannovel.service.business.R;
import com.lannovel.service.business.fragments.createlisting.ServiceTypeEditFragment;
import com.lannovel.service.business.utility.LogUtils;

/**
 * Lists the service types of the listing ("edit_selected_service") to add, edit or delete them.
 * The delete action shows while service types are marked for deletion.
 */
public class ServiceTypeEditActivity extends ToolbarFragmentActivity {

    private static final String TAG = LogUtils.makeLogTag(ServiceTypeEditActivity.class.getSimpleName());

    private boolean mIsDeleteEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        setContentViewWithToolbar(R.layout.activity_toolbar_fragment, getString(R.string.service_provided_title));
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            showFragment(ServiceTypeEditFragment.newInstance(args), ServiceTypeEditFragment.FRAG_TAG);
        }
    }

    public void enableDeleteOption(boolean enable) {
        LogUtils.LOGD(TAG, "enableDeleteOption: " + enable);
        mIsDeleteEnabled = enable;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_service_type_edit, menu);
        menu.findItem(R.id.action_delete).setVisible(mIsDeleteEnabled);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            getServiceTypeEditFragment().deleteService();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        ServiceTypeEditFragment fragment = getServiceTypeEditFragment();
        if (fragment == null) {
            super.onBackPressed();
        } else if (fragment.isDeleteMode()) {
            fragment.removeDeleteMode();
            enableDeleteOption(false);
        } else {
            fragment.finishViewWithResult();
        }
    }

    private ServiceTypeEditFragment getServiceTypeEditFragment() {
        return (ServiceTypeEditFragment) getCurrentFragment();
    }
}
