package com.lannovel.android.quikrservices.base.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.lannovel.android.quikrservices.base.network.volleyhelper.VolleyManager;

/**
 * ImageView that loads its image from an url through the module's Volley ImageLoader, showing a default
 * image until the load completes and fading the loaded image in.
 */
public class LannovelImageView extends AppCompatImageView {

    private static final long FADE_DURATION = 300;

    private int mDefaultResId;
    private ImageLoader.ImageContainer mImageContainer;

    public interface ImageCallback {
        void onImageLoadComplete(Bitmap bitmap, LannovelImageView imageView);

        void onImageLoadError();
    }

    public LannovelImageView(Context context) {
        super(context);
    }

    public LannovelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LannovelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Image shown while loading and when the load fails
     */
    public LannovelImageView setDefaultResId(@DrawableRes int defaultResId) {
        mDefaultResId = defaultResId;
        setImageResource(defaultResId);
        return this;
    }

    public void startLoadingwithAnimation(final String url, final ImageCallback callback) {
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
        showDefaultImage();

        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onImageLoadError();
            }
            return;
        }

        mImageContainer = VolleyManager.getInstance(getContext()).getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap == null) {
                    return;
                }
                setImageBitmap(bitmap);
                if (!isImmediate) {
                    AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                    fadeIn.setDuration(FADE_DURATION);
                    startAnimation(fadeIn);
                }
                if (callback != null) {
                    callback.onImageLoadComplete(bitmap, LannovelImageView.this);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showDefaultImage();
                if (callback != null) {
                    callback.onImageLoadError();
                }
            }
        });
    }

    private void showDefaultImage() {
        if (mDefaultResId != 0) {
            setImageResource(mDefaultResId);
        } else {
            setImageDrawable(null);
        }
    }
}
