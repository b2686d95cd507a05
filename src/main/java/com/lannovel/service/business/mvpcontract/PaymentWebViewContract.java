/*
 * Pairs a payment WebView screen with a presenter that configures WebSettings and sets the
 * WebViewClient, reading input from the view's Bundle and toggling its progress.
 */
package com.lannovel.service.business.mvpcontract;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public interface PaymentWebViewContract {

    interface View extends MvpView {

        Bundle getBundle();

        void onUpdateView();

        void updateProgress(boolean show);
    }

    interface Presenter extends MVPPresenter<View> {

        void configureWebViewSettings(WebSettings webSettings);

        void setWebViewClient(WebView webView);

    }
}
