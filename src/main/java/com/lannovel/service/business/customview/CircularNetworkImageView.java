package com.lannovel.service.business.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.lannovel.service.business.utility.LogUtils;

public class CircularNetworkImageView extends AppCompatImageView {

    private static final String TAG = "CircularNetworkImageView";
    Context mContext;
    private Bitmap mPendingBitmap;

    public CircularNetworkImageView(Context context) {
        super(context);
        mContext = context;
    }

    public CircularNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public CircularNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null && getMeasuredWidth() != 0 && getMeasuredHeight() != 0) {
            mPendingBitmap = null;
            setImageDrawable(getCircularBmp(bitmap));
        } else {
            mPendingBitmap = bitmap;
            LogUtils.LOGD(TAG, "setImageBitmap: RETURN getMeasuredWidth - " + getMeasuredWidth()
                    + "  getMeasuredHeight - " + getMeasuredHeight() + "  bitmap - " + bitmap);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mPendingBitmap != null && getMeasuredWidth() != 0 && getMeasuredHeight() != 0) {
            Bitmap pending = mPendingBitmap;
            mPendingBitmap = null;
            setImageDrawable(getCircularBmp(pending));
        }
    }

    private RoundedBitmapDrawable getCircularBmp(Bitmap bitmap) {
        int imageWidth = getMeasuredWidth();
        int imageHeight = getMeasuredHeight();
        LogUtils.LOGD(TAG, "getCircularBmp: height - " + imageHeight + "  width - " + imageWidth);

        Bitmap scaledBmp = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, false);
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), scaledBmp);

        roundedDrawable.setCornerRadius(roundedDrawable.getIntrinsicHeight() / 2);
        roundedDrawable.setAntiAlias(true);

        return roundedDrawable;
    }
}
