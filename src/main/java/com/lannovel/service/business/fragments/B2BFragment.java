/*
 * Home-screen fragment that shows B2B widget items in a grid and passes taps to its presenter.
 * onAttach requires the host to implement IHomeScreenV3Controller, and onCreate gives that
 * controller to B2BFragmentPresenter, which relies on attach running before create. The presenter
 * supplies items through updateGridData, where the fragment registers itself as the grid's click
 * listener, and onClick hands the tapped item back to the presenter.
 */
package com.lannovel.service.business.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.IHomeScreenV3Controller;
import com.lannovel.service.business.models.WidgetItem;
import com.lannovel.service.business.mvpcontract.B2BFragmentContract;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.presenterv2.B2BFragmentPresenter;
import com.lannovel.service.business.widgets.b2b.HeadlessGridComponent;

import java.util.ArrayList;
import java.util.List;

import static com.lannovel.service.business.utility.LogUtils.LOGD;
import static com.lannovel.service.business.utility.LogUtils.makeLogTag;

public class B2BFragment extends BaseMvpFragment<B2BFragmentContract.Presenter, B2BFragmentContract.View>
        implements B2BFragmentContract.View, View.OnClickListener {

    public static final String FRAG_TAG = "B2BFragment";
    public static final String TAG = makeLogTag(B2BFragment.class.getSimpleName());
    private B2BFragmentContract.Presenter mPresenter;
    private IHomeScreenV3Controller mHomeV3Controller;

    @BindView(R.id.headless_grid_component)
    HeadlessGridComponent mHeadlessGridComponent;

    public static B2BFragment newInstance(Bundle arguments) {
        B2BFragment fragment = new B2BFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host fails at once with IllegalArgumentException instead of leaving the
        // controller null for the presenter.
        if (context instanceof IHomeScreenV3Controller) {
            mHomeV3Controller = (IHomeScreenV3Controller) context;
        } else {
            throw new IllegalArgumentException("Activity should implement Home Controller");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGD(TAG, "onCreate: ");
        mPresenter = new B2BFragmentPresenter(getContext(), mHomeV3Controller);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LOGD(TAG, "onCreateView: ");
        View root = inflater.inflate(R.layout.frag_b2b_home, container, false);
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
    public void onClick(View view) {
        int viewId = view.getId();
        // Only views with id b2b_item_id are handled. Their tag must hold a WidgetItem or the cast
        // throws ClassCastException, and a null tag passes null to the presenter.
        if (viewId == R.id.b2b_item_id) {
            mPresenter.onGridItemClick((WidgetItem) view.getTag());
        }
    }

    @Override
    public void updateGridData(ArrayList<? extends WidgetItem> items) {
        LOGD(TAG, "updateGridData: ");
        // The raw List cast lets the wildcard ArrayList through to setData, and passing this
        // fragment as the listener routes grid taps to onClick.
        mHeadlessGridComponent.setData((List) items, this);
    }
}
