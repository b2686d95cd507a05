/*
 * Lists inactive packs in a MyPacksWidget, driven by a MyInActivePacksPresenter built from the
 * fragment's arguments. Pack taps and the view-active-packs link are passed to the presenter. The
 * presenter answers through view methods that fill the list, show an empty-state container, show
 * snackbars, or close the screen through showActivePacksView. Showing a list always hides the
 * empty-state container first.
 */
package com.lannovel.service.business.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.models.profilev2.PackDetail;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.mvpcontract.MyInActivePacksContract;
import com.lannovel.service.business.presenterv2.MyInActivePacksPresenter;
import com.lannovel.service.business.utility.SMESnackBar;
import com.lannovel.service.business.widgets.mypacks.MyPacksWidget;

import java.util.List;

import static com.lannovel.service.business.utility.LogUtils.LOGD;
import static com.lannovel.service.business.utility.LogUtils.makeLogTag;

public class MyInActivePacksFragment extends BaseMvpFragment<MyInActivePacksContract.Presenter,
        MyInActivePacksContract.View> implements MyInActivePacksContract.View,
        View.OnClickListener, MyPacksWidget.OnItemClickListener {

    /**
     * A plain tag string for identifying this fragment, kept apart from the log tag below.
     */
    public static final String FRAG_TAG = "MyInActivePacksFragment";
    public static final String TAG = makeLogTag(MyInActivePacksFragment.class.getSimpleName());

    /**
     * Created in onCreate and given to the base class through getPresenter; every click and
     * snackbar retry calls into it.
     */
    private MyInActivePacksContract.Presenter mPresenter;

    @BindView(R.id.my_packs)
    MyPacksWidget mMyPacksWidget;

    @BindView(R.id.view_active_packs)
    TextView mViewActivePacks;

    @BindView(R.id.no_pack_active_view_container)
    LinearLayout mNoPackParentContainer;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param extras Bundle to use as the arguments
     * @return a new instance of MyInActivePacksFragment
     */
    public static MyInActivePacksFragment newInstance(Bundle extras) {
        MyInActivePacksFragment fragment = new MyInActivePacksFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGD(TAG, "onCreate: ");
        // The presenter receives the fragment's arguments, so the bundle set in newInstance must
        // already be in place when onCreate runs.
        mPresenter = new MyInActivePacksPresenter(getContext(), getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LOGD(TAG, "onCreateView: ");
        View v = inflater.inflate(R.layout.my_inactive_packs_frag, container, false);
        // Fills the @BindView fields; until this runs, they are null.
        bindView(this, v);
        return v;
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(View view) {
        LOGD(TAG, "initializeView: ");
        // The widget's item taps and the link's clicks both come back to this fragment.
        mMyPacksWidget.setOnItemClickListener(this);
        mViewActivePacks.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the view-active-packs link is handled; clicks on any other view are ignored.
        if (v == mViewActivePacks) {
            mPresenter.onViewActivePacksClickEvent();
        }
    }

    @Override
    public void onItemClick(PackDetail packDetail) {
        LOGD(TAG, "onItemClick: ");
        // The tapped pack is passed straight on, and the presenter decides what happens next.
        mPresenter.onPacksItemClickEvent(packDetail);
    }

    @Override
    public void updateMyPacksView(List<PackDetail> packDetailList) {
        LOGD(TAG, "updateMyPacksView: ");
        // Hides any empty-state view left by an earlier showNoPacksView before showing the list.
        mNoPackParentContainer.setVisibility(View.GONE);
        // 1 marks the inactive pack type
        mMyPacksWidget.setPackType(1);
        mMyPacksWidget.updateView(packDetailList);
    }

    @Override
    public void showActivePacksView() {
        LOGD(TAG, "showActivePacksView: ");
        // Showing active packs means leaving this screen, so it calls the base class finish()
        // instead of changing views here.
        finish();
    }

    @Override
    public void showNoPacksView() {
        LOGD(TAG, "showNoPacksView: ");
        // Only shows the empty-state container and leaves the widget's contents unchanged.
        mNoPackParentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNetworkSnackBar() {
        LOGD(TAG, "showNoNetworkSnackBar: ");
        showSnackBar(getString(R.string.no_internet_connectivity), 0);
    }

    @Override
    public void showApiErrorSnackBar() {
        LOGD(TAG, "showApiErrorSnackBar: ");
        // Unlike the no-network snackbar, this one has a retry action that asks the presenter to
        // repeat the request.
        showSnackBar(getString(R.string.try_again), getString(R.string.snackbar_action_retry),
                -2, new SMESnackBar.Callback() {
            @Override
            public void onClick(View view) {
                mPresenter.onRequestRetryEvent();
            }
        });
    }
}
