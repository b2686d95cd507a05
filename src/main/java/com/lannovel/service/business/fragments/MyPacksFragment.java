/*
 * Shows the user's packs, an empty-state container and a lead-receive switch with its status text.
 * onAttach captures the host activity as the navigation controller, and onCreate passes it to a
 * new MyPacksPresenter, so attach must come first. initializeView routes clicks from the bound
 * views and the toggle widget back into this fragment. The fragment forwards pack, view-other and
 * call clicks to the presenter and applies the contract's view calls to the list, the empty
 * container and the switch. Two main-thread event-bus handlers keep the switch and status text in
 * line with lead state changes made elsewhere.
 */
package com.lannovel.service.business.fragments;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

import android.content.Context;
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
import com.lannovel.service.business.activity.IHomeScreenV3Controller;
import com.lannovel.service.business.events.LeadsTurnOffDismissEvent;
import com.lannovel.service.business.events.LeadsTurnedOffEvent;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.models.profilev2.PackDetail;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.mvpcontract.MyPacksContract;
import com.lannovel.service.business.presenterv2.MyPacksPresenter;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.widgets.IDialogUpdate;
import com.lannovel.service.business.widgets.IStatusUpdate;
import com.lannovel.service.business.widgets.InstaConnectToggleWidget;
import com.lannovel.service.business.widgets.mypacks.MyPacksWidget;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment to display the user's packs and the lead receive status.
 */
public class MyPacksFragment extends BaseMvpFragment<MyPacksContract.Presenter, MyPacksContract.View>
        implements MyPacksContract.View, View.OnClickListener, MyPacksWidget.OnItemClickListener, IDialogUpdate,
        IStatusUpdate {
    public static final String FRAG_TAG = "MyPacksFragment";
    public static final String TAG = LogUtils.makeLogTag(MyPacksFragment.class.getSimpleName());

    @BindView(R.id.my_packs)
    MyPacksWidget mMyPacksWidget;

    @BindView(R.id.view_inactive_packs)
    TextView mViewOtherPacks;

    @BindView(R.id.call_lannovel)
    TextView mCallLannovel;

    @BindView(R.id.lead_receive_status)
    TextView mLeadReceiveStatus;

    @BindView(R.id.instaStatusToggle)
    InstaConnectToggleWidget mInstaToggleWidget;

    @BindView(R.id.no_packs_container)
    LinearLayout mNoPacksContainer;

    /**
     * Presenter for my packs
     */
    private MyPacksContract.Presenter mPresenter;

    /**
     * Reference to navigation controller
     */
    private IHomeScreenV3Controller mHomeV3Controller;

    /**
     * Arguments are attached before the fragment is added. None of the code here reads them back.
     */
    public static MyPacksFragment newInstance(final Bundle extras) {
        final MyPacksFragment fragment = new MyPacksFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // A host that does not implement IHomeScreenV3Controller fails here with
        // IllegalArgumentException, instead of failing later when the presenter needs the
        // controller.
        if (context instanceof IHomeScreenV3Controller) {
            mHomeV3Controller = (IHomeScreenV3Controller) context;
        } else {
            throw new IllegalArgumentException("Activity should implement Login Controller");
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGD(TAG, "onCreate: ");
        // This relies on onAttach having already set mHomeV3Controller, which the fragment
        // lifecycle guarantees because onAttach runs before onCreate.
        mPresenter = new MyPacksPresenter(getContext(), mHomeV3Controller);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container,
            final @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LOGD(TAG, "onCreateView: ");
        // attachToRoot is false because the framework adds the returned view to the container
        // itself. Attaching it here as well would add it twice.
        final View view = inflater.inflate(R.layout.my_packs_frag, container, false);
        // This fills the @BindView fields. No field is usable before this call.
        bindView(this, view);
        return view;
    }

    @Override
    protected MVPPresenter getPresenter() {
        // This returns null if it is called before onCreate has built the presenter.
        return mPresenter;
    }

    @Override
    protected void initializeView(final View view) {
        LOGD(TAG, "initializeView: ");
        mMyPacksWidget.setOnItemClickListener(this);
        mViewOtherPacks.setOnClickListener(this);
        mCallLannovel.setOnClickListener(this);
        // The toggle's own title is hidden, since mLeadReceiveStatus shows the state text.
        mInstaToggleWidget.hideTitle(true);
        // The fragment registers as both the status-change listener and the status-update target,
        // so toggle changes reach onStatusUpdate and refresh the text.
        mInstaToggleWidget.setOnStatusChangeListener(this);
        mInstaToggleWidget.setOnStatusUpdate(this);
    }

    @Override
    public void onClick(final View v) {
        // Views are matched by identity against the bound fields. A click from any other view is
        // ignored.
        if (v == mViewOtherPacks) {
            mPresenter.onViewOtherPackClickEvent();
        } else if (v == mCallLannovel) {
            mPresenter.onCallLannovelClickEvent();
        }
    }

    @Override
    public void updateMyPacksView(final List<PackDetail> packs) {
        LOGD(TAG, "updateMyPacksView: ");
        // The empty-state container is hidden before the list is refreshed, so a view that earlier
        // showed "no packs" switches back to the list.
        mNoPacksContainer.setVisibility(View.GONE);
        mMyPacksWidget.updateView(packs);
    }

    @Override
    public void showNoPacksView() {
        LOGD(TAG, "showNoPacksView: ");
        // Only the container is shown here. The packs widget keeps whatever it last displayed.
        mNoPacksContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateLeadReceiveSwitchView(final boolean status) {
        LOGD(TAG, "updateLeadReceiveSwitchView: " + status);
        // The switch is set first and then the text, so both show the same status.
        mInstaToggleWidget.setStatus(status);
        updateLeadReceiveStatus(status);
    }

    @Override
    public void onItemClick(final PackDetail data) {
        LOGD(TAG, "onItemClick: ");
        mPresenter.onPacksItemClickEvent(data);
    }

    @Override
    public void onStatusUpdate(final boolean status) {
        LOGD(TAG, "onStatusUpdate: status - " + status);
        updateLeadReceiveStatus(status);
    }

    private void updateLeadReceiveStatus(final boolean status) {
        // The field is null once the bindings are cleared, so late calls do nothing instead of
        // throwing.
        if (mLeadReceiveStatus != null) {
            mLeadReceiveStatus.setText(status ? R.string.lead_status_on : R.string.lead_status_off);
        }
    }

    /**
     * After a LeadsTurnOffDismissEvent, the switch goes back to the availability status stored in
     * MyData rather than to its last on-screen position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LeadsTurnOffDismissEvent event) {
        LOGD(TAG, "onEventMainThread :: LeadsTurnOffDismissEvent");
        if (mInstaToggleWidget != null) {
            mInstaToggleWidget.resetSwitch(MyData.getInstance(getContext()).getAvailabilityStatus());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LeadsTurnedOffEvent event) {
        LOGD(TAG, "onEventMainThread :: LeadsTurnedOffEvent");
        // Only the text changes to "off" here. The switch itself is left untouched by this event.
        updateLeadReceiveStatus(false);
    }
}
