package com.lannovel.android.quikrservices.ul.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;
import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.ui.BaseActivity;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.remote.categories.SubCatModel;
import com.lannovel.android.quikrservices.ul.models.remote.categories.SubCatServiceModel;
import com.lannovel.android.quikrservices.ul.models.remote.categories.SubCategoriesResponse;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.MetaData;
import com.lannovel.android.quikrservices.ul.network.ApiManager;
import com.lannovel.android.quikrservices.ul.session.FilterSession;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.CategoryExpandableAdapter;

import java.util.List;

/**
 * Lists the service types of the category given in "category_id", grouped by sub category.
 * The picked service type is returned in "selected_service".
 */
public class ServiceTypeSelectionActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    private static final String TAG = LogUtils.makeLogTag(ServiceTypeSelectionActivity.class.getSimpleName());

    private ExpandableListView mCategoryListView;
    private View mProgressBar;
    private View mRootView;
    private LannovelRequest mSubCategoriesRequest;
    private int mLastExpandedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate");
        setContentView(R.layout.activity_service_type_selection);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);

        mRootView = findViewById(R.id.root_view);
        mProgressBar = findViewById(R.id.progress_bar);
        mCategoryListView = findViewById(R.id.expandable_category_list);
        mCategoryListView.setOnChildClickListener(this);
        mCategoryListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (mLastExpandedPosition != -1 && groupPosition != mLastExpandedPosition) {
                    mCategoryListView.collapseGroup(mLastExpandedPosition);
                }
                mLastExpandedPosition = groupPosition;
            }
        });

        String categoryId = getIntent().getStringExtra("category_id");
        List<SubCatModel> subCategories = FilterSession.getInstance().getSubcatList(parseId(categoryId));
        if (subCategories != null) {
            setData(subCategories);
        } else {
            getSubCategories(categoryId);
        }
    }

    @Override
    protected void onDestroy() {
        if (mSubCategoriesRequest != null) {
            mSubCategoriesRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected View getView() {
        return mRootView;
    }

    private void getSubCategories(final String categoryId) {
        LogUtils.LOGD(TAG, "getSubCategories : categoryId - " + categoryId);
        mProgressBar.setVisibility(View.VISIBLE);
        mSubCategoriesRequest = ApiManager.getSubCategories(categoryId);
        mSubCategoriesRequest.execute(new Callback<SubCategoriesResponse>() {
            @Override
            public void onSuccess(Response<SubCategoriesResponse> response) {
                LogUtils.LOGD(TAG, "getSubCategories : onSuccess");
                mProgressBar.setVisibility(View.GONE);
                if (response == null || response.getBody() == null || response.getBody().getData() == null
                        || response.getBody().getData().getCategoryResponse() == null) {
                    Toast.makeText(ServiceTypeSelectionActivity.this, R.string.please_try_again, Toast.LENGTH_SHORT).show();
                    return;
                }
                List<SubCatModel> subCategories = response.getBody().getData().getCategoryResponse();
                FilterSession.getInstance().setSubcatList(parseId(categoryId), subCategories);
                setData(subCategories);
            }

            @Override
            public void onError(NetworkException e) {
                LogUtils.LOGD(TAG, "getSubCategories : onError");
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(ServiceTypeSelectionActivity.this, R.string.please_try_again, Toast.LENGTH_SHORT).show();
            }
        }, new GsonResponseBodyConverter<>(SubCategoriesResponse.class));
    }

    // marks the service type of the page as selected and opens its group
    private void setData(List<SubCatModel> subCategories) {
        MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();
        long currentServiceType = metaData != null ? metaData.getServiceTypeId() : 0;
        int selectedGroup = -1;
        for (int group = 0; group < subCategories.size(); group++) {
            List<SubCatServiceModel> services = subCategories.get(group).getServices();
            if (services == null) {
                continue;
            }
            for (SubCatServiceModel service : services) {
                service.setSelected(service.getCatId() == currentServiceType);
                if (service.isSelected()) {
                    selectedGroup = group;
                }
            }
        }
        mCategoryListView.setAdapter(new CategoryExpandableAdapter(this, subCategories));
        if (selectedGroup != -1) {
            mCategoryListView.expandGroup(selectedGroup);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        SubCatServiceModel service = (SubCatServiceModel) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        LogUtils.LOGD(TAG, "onChildClick : " + service.getTitle());
        Bundle bundle = new Bundle();
        bundle.putLong("selected_service", service.getCatId());
        finishViewWithResult(Activity.RESULT_OK, bundle);
        return true;
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
