/*
 * Shows a payment page in a WebView and moves on to a success screen once the presenter reports
 * that the payment is done. onCreate builds the presenter, and onCreateView inflates the layout
 * and binds the views. onViewCreated then attaches this fragment to the presenter and calls
 * initializeView, which lets the presenter configure the WebView and then loads the URL taken from
 * the arguments. When the presenter calls onUpdateView, the fragment opens the success fragment,
 * posts a PackActivationEvent and finishes its activity. onDestroyView detaches the presenter and
 * destroys the WebView.
 */
package com.lannovel.service.business.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lannovel.service.business.BaseFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.FragmentContainerActivity;
import com.lannovel.service.business.events.HomeNavigateEvent;
import com.lannovel.service.business.events.PackActivationEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.mvpcontract.PaymentWebViewContract;
import com.lannovel.service.business.presenterv2.PaymentWebViewPresenter;
import com.lannovel.service.business.utility.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentWebViewFragment extends BaseFragment implements PaymentWebViewContract.View {

    public static final String TAG = LogUtils.makeLogTag(PaymentWebViewFragment.class.getSimpleName());
    /**
     * Argument key for the page to load; if the value is missing or empty, initializeView loads
     * nothing and the WebView stays blank.
     */
    public static final String KEY_URL = "payment_url";
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.webview_progress_bar)
    ProgressBar mProgressBar;

    private PaymentWebViewContract.Presenter mPresenter;

    public static PaymentWebViewFragment newInstance(Bundle bundle) {
        PaymentWebViewFragment fragment = new PaymentWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");

        // The presenter is created once per fragment instance, before any view exists. It is
        // attached in onViewCreated and detached in onDestroyView, so it can span more than one
        // view lifetime.
        mPresenter = new PaymentWebViewPresenter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.LOGD(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.payment_webview_frag, container, false);
        bindView(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.LOGD(TAG, "onViewCreated: ");
        // Attach before initializeView because the presenter's callbacks, such as updateProgress
        // and onUpdateView, come back through this view.
        mPresenter.attachView(this);
        initializeView();
    }

    private void initializeView() {
        LogUtils.LOGD(TAG, "initializeView: ");
        // Settings and the client are applied before loadUrl so that the first page load already
        // uses them.
        mPresenter.configureWebViewSettings(mWebView.getSettings());
        mPresenter.setWebViewClient(mWebView);
        Bundle args = getBundle();
        // A null bundle, or a URL that is missing or empty, skips loading.
        if (args != null && !TextUtils.isEmpty(args.getString(KEY_URL))) {
            mWebView.loadUrl(args.getString(KEY_URL));
        }
    }

    @Override
    public void onDestroyView() {
        LogUtils.LOGD(TAG, "onDestroyView: ");
        // Detach first so the presenter stops calling into this view before the WebView is torn
        // down.
        mPresenter.detachView();
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    @Override
    public void onUpdateView() {
        LogUtils.LOGD(TAG, "onUpdateView: ");
        Intent intent = new Intent(getContext(), FragmentContainerActivity.class);
        // Forwards every payment argument to the next screen; key_frag_tag tells
        // FragmentContainerActivity which fragment to show.
        intent.putExtras(getBundle());
        intent.putExtra("key_frag_tag", PaymentSuccessFragment.TAG);
        startActivity(intent);
        PackActivationEvent event = new PackActivationEvent();
        // The event carries the renewed pack's order id, which is null if the argument is absent,
        // plus the time of posting.
        event.setRenewedPackOrderId(getBundle().getString("parent_pack_order_id"));
        event.setTimeStamp(System.currentTimeMillis());
        SMEEventBus.post(event);

        // getActivity() returns null once the fragment is detached, so finish only when an
        // activity is still present.
        if(getActivity() != null){
            getActivity().finish();
        }
    }

    @Override
    public void updateProgress(boolean isLoading) {
        // The bound field is null after unbinding, so a late progress callback is ignored.
        if (mProgressBar != null) {
            mProgressBar.setVisibility((isLoading ? View.VISIBLE : View.GONE));
        }
    }

    /**
     * Only logs the navigation event; it takes no other action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeNavigateEvent event) {
        LogUtils.LOGD(TAG, "onEventMainThread :: HomeNavigateEvent");
    }
}
