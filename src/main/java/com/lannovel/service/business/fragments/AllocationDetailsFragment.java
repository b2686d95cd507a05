/*
 * Shows a list of allocations and an optional payment button, acting as the view half of an MVP
 * pair. The fragment creates its AllocationDetailsPresenter in onCreate from the context and
 * arguments, inflates and binds its layout in onCreateView, and hands the presenter to the base
 * class through getPresenter. The presenter then drives the screen by calling
 * updateAllocationsView and enablePaymentButton, and the button's click goes back to the
 * presenter.
 */
package com.lannovel.service.business.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.MyPacksAllocationsAdapter;
import com.lannovel.service.business.models.mypacks.Allocations;
import com.lannovel.service.business.mvpcontract.AllocationDetailsContract;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.presenterv2.AllocationDetailsPresenter;

import java.util.List;

import static com.lannovel.service.business.utility.LogUtils.LOGD;
import static com.lannovel.service.business.utility.LogUtils.makeLogTag;

public class AllocationDetailsFragment extends BaseMvpFragment<AllocationDetailsContract.Presenter, AllocationDetailsContract.View>
        implements AllocationDetailsContract.View {

    public static final String FRAG_TAG = "AllocationDetailsFragment";
    public static final String TAG = makeLogTag(AllocationDetailsFragment.class.getSimpleName());
    private AllocationDetailsContract.Presenter mPresenter;

    @BindView(R.id.listView)
    ListView mListView;

    @BindView(R.id.payment_cta)
    TextView mPaymentCTA;

    /**
     * The arguments bundle is passed unchanged to the presenter in onCreate.
     */
    public static AllocationDetailsFragment newInstance(Bundle arguments) {
        AllocationDetailsFragment fragment = new AllocationDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGD(TAG, "onCreate: ");
        // Built in onCreate, before onCreateView, so the presenter exists before the views are
        // bound; getPresenter returns null until this runs.
        mPresenter = new AllocationDetailsPresenter(getContext(), getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LOGD(TAG, "onCreateView: ");
        View root = inflater.inflate(R.layout.allocation_details_frag, container, false);
        // Fills mListView and mPaymentCTA from root; both stay null until this runs, and the view
        // methods below dereference them.
        bindView(this, root);
        return root;
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(View root) {
        LOGD(TAG, "initializeView: ");
    }


    @Override
    public void enablePaymentButton(String amount) {
        LOGD(TAG, "enablePaymentButton: amount - " + amount);
        mPaymentCTA.setVisibility(View.VISIBLE);
        // The amount fills the placeholder in pending_payment_cta; each call replaces both the
        // text and the click listener.
        mPaymentCTA.setText(getString(R.string.pending_payment_cta, amount));
        mPaymentCTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onPaymentProceedButtonClick();
            }
        });
    }

    @Override
    public void updateAllocationsView(List<Allocations> allocationsList) {
        LOGD(TAG, "updateAllocationsView: ");
        // A null list leaves any current adapter in place, while an empty list replaces it with an
        // empty one.
        if (allocationsList == null) {
            return;
        }

        // A new adapter is created on every update, so the whole list is rebuilt rather than
        // changed in place.
        MyPacksAllocationsAdapter allocationsAdapter = new MyPacksAllocationsAdapter(getContext(), allocationsList);
        mListView.setAdapter(allocationsAdapter);
    }
}
