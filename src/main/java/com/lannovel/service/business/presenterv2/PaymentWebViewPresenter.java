/*
 * Sets up a WebView that shows a payment page. The view calls configureWebViewSettings to set the
 * page settings and setWebViewClient to install a client. That client reports page load progress
 * to the view and catches navigation to the payment callback URL, telling the view to update
 * instead of loading it. The presenter keeps no state of its own beyond the attached view.
 */
package com.lannovel.service.business.presenterv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannovel.service.business.helpers.PackSuggestionHelper;
import com.lannovel.service.business.mvpcontract.PaymentWebViewContract;
import com.lannovel.service.business.utility.LogUtils;

public class PaymentWebViewPresenter extends BasePresenter<PaymentWebViewContract.View> implements PaymentWebViewContract.Presenter {

    private static final String TAG = LogUtils.makeLogTag(PaymentWebViewPresenter.class.getSimpleName());


    public PaymentWebViewPresenter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void attachView(@NonNull PaymentWebViewContract.View view) {
        LogUtils.LOGD(TAG, "attachView: ");
        super.attachView(view);
    }

    @Override
    public void detachView() {
        LogUtils.LOGD(TAG, "detachView: ");
        super.detachView();
    }

    @Override
    public void configureWebViewSettings(WebSettings webViewSettings) {
        LogUtils.LOGD(TAG, "configureWebViewSettings: ");
        if (webViewSettings != null) {
            webViewSettings.setJavaScriptEnabled(true);
            webViewSettings.setDomStorageEnabled(true);
            webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webViewSettings.setAllowContentAccess(false);
            webViewSettings.setAllowFileAccess(false);
            webViewSettings.setBuiltInZoomControls(false);
            webViewSettings.setDatabaseEnabled(false);
            webViewSettings.setDomStorageEnabled(true);
            webViewSettings.setGeolocationEnabled(true);
        }
    }

    @Override
    public void setWebViewClient(WebView paymentWebView) {
        LogUtils.LOGD(TAG, "setWebViewClient: ");
        if (paymentWebView != null) {
            paymentWebView.setWebViewClient(new PaymentWebViewClient());
        }
    }

    /**
     * An inner class, so it can reach the enclosing presenter's isViewAttached and getMvpView.
     */
    private class PaymentWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.LOGD(TAG, "shouldOverrideUrlLoading: URL :: " + url);
            // Matches by prefix, so a callback URL followed by a path or query string also
            // matches; returning true stops the WebView from loading it, while false lets the
            // WebView load any other URL itself.
            if (url != null && url.startsWith(PackSuggestionHelper.PAYMENT_CALLBACK_URL) && isViewAttached()) {
                // the payment page sends the browser back to the callBack once the order is paid
                getMvpView().onUpdateView();
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Progress is turned on at page start and off at page finish; both are guarded because
            // page events can arrive after the view is detached.
            if (isViewAttached()) {
                getMvpView().updateProgress(true);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (isViewAttached()) {
                getMvpView().updateProgress(false);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            LogUtils.LOGD(TAG, "onReceivedSslError: ");
            // Default handling cancels the load
            super.onReceivedSslError(view, handler, error);
        }
    }
}
