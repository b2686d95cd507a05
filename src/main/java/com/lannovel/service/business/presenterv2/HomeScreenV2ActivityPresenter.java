/*
 * Opens a pack-suggestion screen when the offer button is tapped and loads a banner icon through a
 * Volley ImageLoader, handing the bitmap to the attached view. Attaching and detaching the view
 * are left entirely to the base presenter.
 */
package com.lannovel.service.business.presenterv2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.lannovel.service.business.activity.FragmentContainerActivity;
import com.lannovel.service.business.fragments.PackSuggestionFragment;
import com.lannovel.service.business.mvpcontract.HomeScreenV2ActivityContract;
import com.lannovel.service.business.utility.LogUtils;

public class HomeScreenV2ActivityPresenter extends BasePresenter<HomeScreenV2ActivityContract.View> implements HomeScreenV2ActivityContract.Presenter{

    public static final String TAG = LogUtils.makeLogTag(HomeScreenV2ActivityPresenter.class.getSimpleName());

    public HomeScreenV2ActivityPresenter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void attachView(@NonNull HomeScreenV2ActivityContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void onCloseButtonClick(View v) {
        LogUtils.LOGD(TAG, "onCloseButtonClick");
    }

    @Override
    public void onOfferActionButtonClick(View v) {
        LogUtils.LOGD(TAG, "onOfferActionButtonClick");
        Intent intent = new Intent(getContext(), FragmentContainerActivity.class);
        // FragmentContainerActivity receives the pack-suggestion fragment's TAG under the
        // key_frag_tag extra, so this key string has to match the one that activity reads.
        intent.putExtra("key_frag_tag", PackSuggestionFragment.TAG);
        getContext().startActivity(intent);

    }

    @Override
    public void loadBannerIcon(ImageLoader imageLoader, String iconUrl) {
        LogUtils.LOGD(TAG, "loadBannerIcon");
        // The listener can be called twice: once synchronously from get(), and again when the
        // network or cache delivers the bitmap.
        imageLoader.get(iconUrl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response != null) {
                    Bitmap visitingCard = response.getBitmap();
                    // Volley calls back immediately with a null bitmap when the image is not yet
                    // cached; that first call is dropped so the view never receives null in that
                    // case.
                    if (isImmediate && visitingCard == null) {
                        return;
                    }
                    LogUtils.LOGD(TAG, "loadBannerIcon :: onResponse success");
                    // The response may arrive after the screen has detached, so the view is only
                    // touched while it is still attached.
                    if(isViewAttached())
                    getMvpView().onImageLoadSuccess(visitingCard);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load is only logged, so the view keeps whatever it was showing before.
                LogUtils.LOGD(TAG, "loadBannerIcon :: onErrorResponse");
            }
        });
    }
}
