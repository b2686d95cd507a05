/*
 * Shows a list of service categories that the presenter fills through updateServiceList, with the
 * search field hidden and a Next button shown. The Next click sends the adapter's items to the
 * presenter. The presenter can then respond with a toast or a non-cancelable dialog that shows the
 * support number. The presenter is created in onCreate from the fragment arguments.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.ServiceListAdapter;
import com.lannovel.service.business.fragments.dialogs.ForcePaymentBeforeRegistrationDialogFragment;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.models.createlisting.Category;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.mvpcontract.ServiceSelectionContract;
import com.lannovel.service.business.presenterv2.ServiceSelectionPresenter;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceSelectionFragment extends BaseMvpFragment<ServiceSelectionContract.Presenter, ServiceSelectionContract.View>
        implements ServiceSelectionContract.View, View.OnClickListener {

    public static final String TAG = LogUtils.makeLogTag(ServiceSelectionFragment.class.getSimpleName());

    public static final String FRAG_TAG = "ServiceSelectionFragment";

    @BindView(R.id.services_search)
    EditText mSearchEditText;

    @BindView(R.id.listData)
    ListView mListView;

    /**
     * Package-private so ServiceSelectionFragment_ViewBinding can assign it.
     */
    @BindView(R.id.add_service)
    TextView mNextCTA;

    /**
     * Null until initializeView, which is why updateServiceList checks it.
     */
    private ServiceListAdapter mAdapter;

    private ServiceSelectionContract.Presenter mPresenter;

    public static ServiceSelectionFragment newInstance(Bundle args) {
        ServiceSelectionFragment fragment = new ServiceSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        // getArguments may be null if newInstance was not used.
        mPresenter = new ServiceSelectionPresenter(getContext(), getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.LOGD(TAG, "onCreateView: ");
        // attachToRoot is false because the fragment's container attaches the view.
        View view = inflater.inflate(R.layout.category_selection_fragment, container, false);
        bindView(this, view);
        return view;
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(View view) {
        LogUtils.LOGD(TAG, "initializeView: ");
        mNextCTA.setVisibility(View.VISIBLE);
        // The search field is not used on this screen, so it is hidden and only the Next button is
        // made visible.
        mSearchEditText.setVisibility(View.GONE);
        // The fragment itself is the listener; onClick tells its sources apart by reference.
        mNextCTA.setOnClickListener(this);

        List<Category> serviceList = new ArrayList<>();
        mAdapter = new ServiceListAdapter(getContext(), serviceList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any view other than the Next button are ignored.
        if(view == mNextCTA) {
            mPresenter.onNextButtonClick(mAdapter.getListItems());
        }
    }

    @Override
    public void updateServiceList(List<Category> serviceList) {
        LogUtils.LOGD(TAG, "updateServiceList:");
        // A list that arrives before initializeView is dropped, not queued.
        if(null != mAdapter) {
            mAdapter.setData(serviceList);
        }
    }

    @Override
    public void showEmptySelectionToast(String msg) {
        LogUtils.LOGD(TAG, "showEmptySelectionToast:");
        SMEAppToast.getInstance().showToast(msg, Toast.LENGTH_LONG);
    }

    @Override
    public void showCallCustomerCareDialog() {
        ForcePaymentBeforeRegistrationDialogFragment dialogFragment = ForcePaymentBeforeRegistrationDialogFragment
                .newInstance(MyData.getInstance(getContext()).getSupportNumber());
        // Non-cancelable, so the back key and outside touches do not dismiss it.
        dialogFragment.setCancelable(false);
        dialogFragment.show(getActivity().getSupportFragmentManager(), ForcePaymentBeforeRegistrationDialogFragment.TAG);
    }
}
