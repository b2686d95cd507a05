/*
 * Connects a home screen with its presenter, which handles close and offer button clicks and loads
 * a banner icon through a Volley ImageLoader, returning the Bitmap via onImageLoadSuccess.
 */
package com.lannovel.service.business.mvpcontract;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

public interface HomeScreenV2ActivityContract {

    interface View extends MvpView {

        void onImageLoadSuccess(Bitmap response);
    }

    interface Presenter extends MVPPresenter<View> {

        void onCloseButtonClick(android.view.View view);

        void onOfferActionButtonClick(android.view.View view);
        void loadBannerIcon(ImageLoader imageLoader, String imageUrl);

    }
}
