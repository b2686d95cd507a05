/*
 * Loads a remote image by URL through the shared Volley ImageLoader from VolleyManager and sets
 * the bitmap on a view. There are overloads for NetworkImageView, plain ImageView and
 * CircularNetworkImageView. The two short overloads forward to the longer ones with an empty
 * category and retry turned off. Each overload registers an ImageListener whose success callback
 * sets the bitmap and whose error callback logs.
 */
package com.lannovel.service.business.helpers;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.customview.CircularNetworkImageView;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.volleyhelper.VolleyManager;

public class ImageDownloadHelper {

    private static final String TAG = LogUtils.makeLogTag(ImageDownloadHelper.class.getSimpleName());

    public static void startLoadingImage(final NetworkImageView networkImageView, final String url) {
        startLoadingImage(networkImageView, url, "", false);
    }

    public static void startLoadingImage(final ImageView imageView, final String url) {
        startLoadingImage(imageView, url, "", false);
    }

    /**
     * A null url returns early; the view itself is not null-checked here. After the listener
     * request, setImageUrl passes the same url and loader to the NetworkImageView, which starts
     * its own load for the view.
     */
    public static void startLoadingImage(final NetworkImageView imageViewBanner, String url, String visionsCategory, final boolean retryEnabled) {

        LogUtils.LOGD(TAG, "startLoadingNetworkImageView :: url -  " + url);

        if (url == null) {
            return;
        }

        ImageLoader imageLoader = VolleyManager.getInstance(SmeApplication.getInstance()).getImageLoader();

        imageLoader.get(
                url,
                new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer ic, boolean isImmediate) {
                        if (ic != null) {
                            Bitmap bitmap = ic.getBitmap();
                            // Volley first calls onResponse with isImmediate true. A null bitmap
                            // at that point means a cache miss, so the method returns and the view
                            // keeps its current image until the network result arrives in a later
                            // call.
                            if (isImmediate && ic.getBitmap() == null) {
                                return;
                            }

                            LogUtils.LOGD(TAG, "startLoadingNetworkImageView :: onResponse success bitmap " + bitmap);
                            imageViewBanner.setImageBitmap(bitmap);
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtils.LOGD(TAG, "startLoadingNetworkImageView :: onImageLoadError");

                        // With retryEnabled set, a retry message is logged as well.
                        if (retryEnabled) {
                            LogUtils.LOGD(TAG, "startLoadingNetworkImageView :: onImageLoadError :RETRYING");

                        }
                    }
                }
        );
        imageViewBanner.setImageUrl(url, imageLoader);
    }

    /**
     * Follows the same listener flow as the NetworkImageView overload, but also returns early on a
     * null view. The bitmap is set only through the listener, because ImageView has no
     * setImageUrl.
     */
    public static void startLoadingImage(final ImageView imageViewBanner, String url, String visionsCategory, final boolean retryEnabled) {

        LogUtils.LOGD(TAG, "startLoadingImageView:  url " + url);

        if (url == null || imageViewBanner == null) {
            return;
        }

        final ImageLoader imageLoader = VolleyManager.getInstance(SmeApplication.getInstance()).getImageLoader();
        imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer ic, boolean isImmediate) {

                if (ic != null) {
                    Bitmap bitmap = ic.getBitmap();

                    if (isImmediate && ic.getBitmap() == null) {
                        return;
                    }

                    LogUtils.LOGD(TAG, "startLoadingImageView:  onResponse success");
                    imageViewBanner.setImageBitmap(bitmap);
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                LogUtils.LOGD(TAG, "startLoadingImageView:  onImageLoadError");
                if (retryEnabled) {
                    LogUtils.LOGD(TAG, "startLoadingImageView :: onImageLoadError :RETRYING");

                }
            }
        });
    }

    /**
     * Circular variant with no category or retry options; a null url or view returns early, and
     * errors are only logged.
     */
    public static void startLoadingImage(final CircularNetworkImageView circularimageViewBanner, String url) {

        LogUtils.LOGD(TAG, "startLoadingCircularImageView:  url " + url);

        if (url == null || circularimageViewBanner == null) {
            return;
        }

        final ImageLoader imageLoader = VolleyManager.getInstance(SmeApplication.getInstance()).getImageLoader();
        imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer ic, boolean isImmediate) {

                if (ic != null) {
                    Bitmap bitmap = ic.getBitmap();

                    // Same cache-miss skip as above: an immediate null bitmap is ignored, and the
                    // later network callback sets the image.
                    if (isImmediate && ic.getBitmap() == null) {
                        return;
                    }

                    LogUtils.LOGD(TAG, "startLoadingCircularImageView:  onResponse success");
                    circularimageViewBanner.setImageBitmap(bitmap);
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                LogUtils.LOGD(TAG, "startLoadingCircularImageView:  onImageLoadError");
            }
        });

    }
}
