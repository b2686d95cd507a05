/*
 * Loads the page URL passed in the arguments into a WebView with JavaScript enabled. It exposes an
 * object named AndroidBridge whose two methods return the stored ID and auth token from MyData.
 * The bridge answers only while the host of the page last reported by onPageStarted equals,
 * ignoring case, the host of the argument URL. mTrustedHost is written once before loading, and
 * the WebViewClient updates mCurrentUrl on each page start. Both fields are volatile because
 * bridge methods run on a WebView background thread rather than the main thread. A progress bar is
 * shown from page start to page finish.
 */
package com.lannovel.service.business.fragments;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lannovel.service.business.BaseFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.utility.LogUtils;

/**
 * A fragment to display the offers page in a web view.
 */
public class OffersFragment extends BaseFragment {
    public static final String FRAG_TAG = "OffersFragment";
    public static final String TAG = LogUtils.makeLogTag(OffersFragment.class.getSimpleName());
    /**
     * This is the argument key for the page URL. When the value is missing or empty, nothing is
     * loaded.
     */
    public static final String KEY_URL = "offers_page_url";

    @BindView(R.id.offers_webview)
    WebView mWebView;

    @BindView(R.id.webview_progress_bar)
    ProgressBar mProgressBar;

    /**
     * Stays null until initializeView parses the argument URL, and while it is null the bridge
     * returns null.
     */
    private volatile String mTrustedHost;
    private volatile String mCurrentUrl;

    private boolean isTrustedPage() {
        // Each volatile field is read once into a local, so the null check and the comparison use
        // the same values.
        final String url = mCurrentUrl;
        final String host = mTrustedHost;
        if (url == null || host == null) {
            return false;
        }
        // Hosts that differ only in letter case match. When Uri.getHost returns null,
        // equalsIgnoreCase returns false.
        return host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    public static OffersFragment newInstance(final Bundle extras) {
        final OffersFragment fragment = new OffersFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container,
            final @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LOGD(TAG, "onCreateView: ");
        final View view = inflater.inflate(R.layout.offers_webview_frag, container, false);
        bindView(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LOGD(TAG, "onViewCreated: ");
        initializeView();
    }

    private void initializeView() {
        // Settings, client and bridge are all in place before loadUrl, so the first page already
        // has them.
        configureWebViewSettings(mWebView.getSettings());
        mWebView.setWebViewClient(new OffersWebViewClient());
        // Page scripts reach the inner class through this name, for example
        // AndroidBridge.getSmeToken().
        mWebView.addJavascriptInterface(new JavaScriptInterface(getContext()), "AndroidBridge");
        final Bundle extras = getArguments();
        if (extras != null) {
            if (!TextUtils.isEmpty(extras.getString(KEY_URL))) {
                // The host is recorded before the load starts, so it is already set when
                // onPageStarted fires.
                mTrustedHost = Uri.parse(extras.getString(KEY_URL)).getHost();
                mWebView.loadUrl(extras.getString(KEY_URL));
            }
        }
    }

    public void configureWebViewSettings(final WebSettings settings) {
        LOGD(TAG, "configureWebViewSettings: ");
        // A null settings object is skipped and no setting is changed.
        if (settings != null) {
            settings.setBuiltInZoomControls(false);
            settings.setJavaScriptEnabled(true);
            settings.setAllowContentAccess(true);
            settings.setAllowFileAccess(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setGeolocationEnabled(true);
        }
    }

    private class OffersWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            // This URL is what isTrustedPage compares against, so it is stored before anything
            // else in the callback.
            mCurrentUrl = url;
            updateProgress(true);
            LOGD(TAG, "onPageStarted: ");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            LOGD(TAG, "onPageFinished: ");
            updateProgress(false);
            super.onPageFinished(view, url);
        }
    }

    public void updateProgress(final boolean status) {
        // The progress bar may already be unbound when a page callback arrives late, so a null bar
        // is skipped.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }

    private class JavaScriptInterface {

        private Context mContext;

        public JavaScriptInterface(final Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public String getSmeId() {
            // When the check fails, null goes back to the script instead of the ID.
            if (!isTrustedPage()) {
                return null;
            }
            // String.valueOf turns the value from MyData into text for the JavaScript side.
            return String.valueOf(MyData.getInstance(mContext).getSmeId());
        }

        @JavascriptInterface
        public String getSmeToken() {
            // This applies the same host check as getSmeId, and a mismatch returns null instead of
            // the token.
            if (!isTrustedPage()) {
                return null;
            }
            return MyData.getInstance(mContext).getSmeAuthToken();
        }
    }
}
