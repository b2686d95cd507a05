/*
 * Edits a list of service categories that also supports a delete mode. A long press marks an item
 * for deletion and notifies the presenter. The view updates then switch the adapter into delete
 * mode, hide the add button and enable the delete option on the host ServiceTypeEditActivity.
 * While the adapter is in delete mode, taps toggle an item's delete mark; otherwise a tap goes to
 * the presenter. The host activity drives isDeleteMode, removeDeleteMode, deleteService and
 * finishViewWithResult, and this class casts getActivity() to that type.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.ServiceTypeEditActivity;
import com.lannovel.service.business.adapter.ServiceTypeAdapter;
import com.lannovel.service.business.models.createlisting.Category;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.mvpcontract.ServiceTypeEditContract;
import com.lannovel.service.business.presenterv2.ServiceTypeEditPresenter;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypeEditFragment extends BaseMvpFragment<ServiceTypeEditContract.Presenter, ServiceTypeEditContract.View>
        implements ServiceTypeEditContract.View, View.OnClickListener {

    public static final String TAG = LogUtils.makeLogTag(ServiceTypeEditFragment.class.getSimpleName());

    /**
     * The fully qualified class name, unlike the fixed strings used by the other fragments.
     */
    public static final String FRAG_TAG = ServiceTypeEditFragment.class.getCanonicalName();

    @BindView(R.id.listView)
    ListView mListView;

    @BindView(R.id.fab_add_service)
    FloatingActionButton mFABAddServiceBtn;

    /**
     * Created in onCreate; the public methods the activity calls check it for null.
     */
    private ServiceTypeEditContract.Presenter mPresenter;
    /**
     * Null until initializeView; isDeleteMode and removeDeleteMode treat null as "not in delete
     * mode".
     */
    private ServiceTypeAdapter mAdapter;

    public static ServiceTypeEditFragment newInstance(Bundle args) {
        ServiceTypeEditFragment fragment = new ServiceTypeEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG,"onCreate: ");
        mPresenter = new ServiceTypeEditPresenter(getContext(), getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.LOGD(TAG,"onCreateView: ");
        View view = inflater.inflate(R.layout.servicetype_edit_frag, container, false);
        bindView(this, view);
        return view;
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(View view) {
        LogUtils.LOGD(TAG,"initializeView: ");
        // Starts empty; onServiceListViewUpdate supplies the data.
        mAdapter = new ServiceTypeAdapter(getContext(), new ArrayList<Category>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires the adapter to hold Category items.
                Category category = (Category) parent.getItemAtPosition(position);
                LogUtils.LOGD(TAG,"initializeView: onItemLongClick  " + category.getCatName());
                // The pressed item is marked before the presenter is told, so it is already
                // checked when delete mode begins.
                category.setDeleteChecked(true);
                mPresenter.onServiceListLongClick();
                // Returning true consumes the long press, so onItemClick does not also fire for
                // it.
                return true;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Category category = (Category) parent.getItemAtPosition(position);
                LogUtils.LOGD(TAG,"initializeView: onItemClick  " + category.getCatName());
                // The adapter's delete-mode flag is turned on by onLongPress(true) and off by
                // removeDeleteMode.
                if (mAdapter.isDeleteModeEnabled()) {
                    category.setDeleteChecked(!category.isDeleteChecked());
                    // Needed so the row's delete mark redraws.
                    mAdapter.notifyDataSetChanged();
                } else {
                    mPresenter.onServiceListClick(category);
                }
            }
        });

        mFABAddServiceBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the add button is handled; it is the only view registered with this listener.
        if(view == mFABAddServiceBtn) {
            mPresenter.onAddServiceTypeFABClick();
        }
    }

    @Override
    public void onServiceListViewUpdate(List<Category> serviceList) {
        LogUtils.LOGD(TAG,"onServiceListViewUpdate: ");
        // Called with the presenter's list.
        mAdapter.setData(serviceList);
    }

    @Override
    public void onServiceListLongClickViewUpdate() {
        LogUtils.LOGD(TAG,"onServiceListLongClickViewUpdate");
        if(mAdapter != null) {
            mAdapter.onLongPress(true);
        }
        // The add button stays hidden during delete mode; the next line enables the host
        // activity's delete option.
        mFABAddServiceBtn.setVisibility(View.GONE);
        ((ServiceTypeEditActivity) getActivity()).enableDeleteOption(true);
    }

    @Override
    public void onDeleteCompleteViewUpdate() {
        // Disables the host's delete option, then restores the list and the add button through
        // removeDeleteMode.
        LogUtils.LOGD(TAG,"onDeleteCompleteViewUpdate: ");
        ((ServiceTypeEditActivity) getActivity()).enableDeleteOption(false);
        removeDeleteMode();
    }

    @Override
    public void showSnackBar(String msg) {
        LogUtils.LOGD(TAG,"showSnackBar: ");
        showSnackBar(msg, 0);
    }

    /**
     * Returns false before initializeView has created the adapter.
     */
    public boolean isDeleteMode() {
        return mAdapter != null && mAdapter.isDeleteModeEnabled();
    }

    public void removeDeleteMode() {
        // Returns silently if the view is not initialized or the fields have been cleared by
        // unbinding.
        if(mAdapter == null || mFABAddServiceBtn == null) {
            return;
        }
        mAdapter.removeDeleteMode();
        mFABAddServiceBtn.setVisibility(View.VISIBLE);
    }

    public void deleteService() {
        // Guarded because the activity may call this before onCreate has created the presenter.
        if(mPresenter != null) {
            mPresenter.onDeleteServiceTypeClick();
        }
    }

    public void finishViewWithResult() {
        // Routes the activity's finish request through the presenter as a back press.
        if(mPresenter != null) {
            mPresenter.onBackPressed();
        }
    }
}
