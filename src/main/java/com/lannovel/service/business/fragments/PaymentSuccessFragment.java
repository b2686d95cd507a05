/*
 * Shows the pack order id taken from the arguments and a link that goes back to home. The
 * presenter is created in onCreate, attached in onViewCreated before the views are initialised,
 * and detached in onDestroyView. Clicking the link asks the presenter to navigate home.
 * Separately, a HomeNavigateEvent received on the main thread finishes the host activity.
 */
package com.lannovel.service.business.fragments;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovel.service.business.BaseFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.events.HomeNavigateEvent;
import com.lannovel.service.business.mvpcontract.PaymentSuccessContract;
import com.lannovel.service.business.presenterv2.PaymentSuccessPresenter;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment to display the payment successful page
 */
public class PaymentSuccessFragment extends BaseFragment implements PaymentSuccessContract.View {
    public static final String TAG = LogUtils.makeLogTag(PaymentSuccessFragment.class.getSimpleName());

    /**
     * initializeView reads this key. A missing value gives setText(null), which shows empty text.
     */
    public static final String KEY_PACK_ORDER = "pack_order_id";
    public static final String KEY_PARENT_PACK_ORDER = "parent_pack_order_id";

    @BindView(R.id.pack_order_id)
    TextView mTvPackOrderId;

    @BindView(R.id.go_to_home)
    TextView mTvGoToHome;

    private PaymentSuccessContract.Presenter mPresenter;

    public static PaymentSuccessFragment newInstance(final Bundle extras) {
        final PaymentSuccessFragment paymentSuccessFragment = new PaymentSuccessFragment();
        paymentSuccessFragment.setArguments(extras);
        return paymentSuccessFragment;
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGD(TAG, "onCreate: ");
        // The presenter is built here but has no view until onViewCreated attaches one.
        mPresenter = new PaymentSuccessPresenter(getContext());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LOGD(TAG, "onCreateView: ");
        final View view = inflater.inflate(R.layout.payment_success_frag, container, false);
        bindView(this, view);
        // The page view is tracked each time the view is created, so returning from the back stack
        // counts again.
        GATracker.trackEventGA("PaymentSuccessPage", "PageView", "paymentSuccess_pageLoad");
        return view;
    }

    @Override
    public void onViewCreated(final View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LOGD(TAG, "onViewCreated: ");
        // The presenter is attached before the click listener exists, so a click always finds a
        // view attached.
        mPresenter.attachView(this);
        initializeView();
    }

    private void initializeView() {
        LOGD(TAG, "initializeView: ");
        // Without arguments the order id text keeps its layout default.
        if (getArguments() != null) {
            mTvPackOrderId.setText(getArguments().getString(KEY_PACK_ORDER));
        }
        mTvGoToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The click only informs the presenter. Any navigation happens from there.
                mPresenter.onHomeNavigateClicked();
            }
        });
    }

    @Override
    public void onDestroyView() {
        LOGD(TAG, "onDestroyView: ");
        // The presenter is detached before the views go away, matching the attach in
        // onViewCreated.
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeNavigateEvent event) {
        LOGD(TAG, "onEventMainThread :: HomeNavigateEvent");
        // A null activity, meaning the fragment is detached, makes the event do nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
