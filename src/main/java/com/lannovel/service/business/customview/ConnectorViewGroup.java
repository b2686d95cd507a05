package com.lannovel.service.business.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lannovel.service.business.R;
import com.lannovel.service.business.utility.LogUtils;

public class ConnectorViewGroup extends RelativeLayout {

    public static final String TAG = "ConnectorViewGroup";

    private final int GRAVITY_BOTTOM = 1;
    private final int GRAVITY_TOP = 2;
    private final int GRAVITY_CENTER = 3;

    private int mIconResId;
    private int mBGColor;
    private float mStrokeWidth = 2;
    private boolean mIsStrokeEnable;
    private int mIconTintColor;
    private int mIconHeight;
    private Bitmap mBitmap;

    private int mHeight;
    private int mWidth;
    private boolean mTopLine = true;
    private boolean mBottomLine = true;
    private int mGravity;
    private boolean mDashedBottomLine = false;
    private float mDefaultMargin;
    private boolean mIsDividerEnable = false;

    public ConnectorViewGroup(Context context) {

        super(context);
    }

    public ConnectorViewGroup(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context, attrs);
    }


    public ConnectorViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;
        mWidth = w;
        invalidate();

    }

    public void initView(Context context, AttributeSet attrs) {
        LogUtils.LOGD(TAG, "initView");
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConnectorViewGroup);
        mBGColor = a.getColor(2, Color.GRAY);

        mIsStrokeEnable = a.getBoolean(6, false);
        mIconResId = a.getResourceId(1, 0);
        mIsDividerEnable = a.getBoolean(3, false);
        mIconHeight = a.getDimensionPixelOffset(5, 0);
        mGravity = a.getInt(4, GRAVITY_CENTER);

        a.recycle();

        mDefaultMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        initView();

    }

    public void setBGColor(int color) {
        mBGColor = color;
        invalidate();
    }

    public void setImageResourceId(int imageResId) {
        mIconResId = imageResId;
        updateView();
    }

    public void setBitmap(Bitmap bitmap) {
        mIconResId = 0;
        mBitmap = bitmap;
        updateView();
    }

    public void setImageResourceId(int imageResId, int colorId) {
        mIconResId = imageResId;
        mIconTintColor = colorId;
        updateView();
    }

    public void setBottomConnector(boolean bottomLine) {
        mBottomLine = bottomLine;
        invalidate();
    }

    public void setTopConnector(boolean topline) {
        mTopLine = topline;
        invalidate();
    }

    public void setBottomDashedLine(boolean dashedLine) {
        mDashedBottomLine = dashedLine;
        invalidate();
    }

    private void addImageView() {
        ImageView imageView = new ImageView(getContext());
        if (mIconResId != 0) {

            if (mIconTintColor != 0) {
                Drawable upArrow = getResources().getDrawable(mIconResId);
                DrawableCompat.setTint(upArrow.mutate(), mIconTintColor);
                imageView.setImageDrawable(upArrow);
            } else
                imageView.setImageResource(mIconResId);
        } else if (mBitmap != null) {

            imageView.setImageDrawable(new BitmapDrawable(getResources(), mBitmap));
        }
        LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (mIconHeight != 0) {
            params = new LayoutParams(mIconHeight, mIconHeight);
        }
        if (mGravity == GRAVITY_BOTTOM) {

            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if (mGravity == GRAVITY_TOP) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        } else {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        addView(imageView, params);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (mHeight == 0) {
            mHeight = canvas.getHeight();
            mWidth = canvas.getWidth();
        }

        int maxRadius = Math.min(mWidth, mHeight);
        maxRadius = maxRadius - (int) mDefaultMargin;

        if (mIsDividerEnable) {
            drawConnectorLine(canvas, maxRadius);
        }
        drawCircleBg(canvas, maxRadius);
    }

    private void drawCircleBg(Canvas canvas, int maxRadius) {
        Paint paint = new Paint();
        paint.setColor(mBGColor);
        if (mIsStrokeEnable) {
            paint.setStyle(Paint.Style.STROKE);
        } else {
            mStrokeWidth = 0f;
        }
        paint.setStrokeWidth(mStrokeWidth);
        paint.setAntiAlias(true);
        if (mGravity == GRAVITY_BOTTOM) {
            canvas.drawCircle(mWidth / 2, mHeight - (maxRadius / 2), (maxRadius / 2), paint);
        } else if (mGravity == GRAVITY_TOP) {
            canvas.drawCircle(mWidth / 2, (maxRadius / 2), (maxRadius / 2), paint);

        } else {
            canvas.drawCircle(mWidth / 2, mHeight / 2, maxRadius / 2, paint);

        }
    }

    private void drawConnectorLine(Canvas canvas, int minRadius) {

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        if (mGravity == GRAVITY_BOTTOM) {

            if (mTopLine) {
                canvas.drawLine(mWidth / 2, 0, mWidth / 2, mHeight - minRadius, paint);

            }
            if (mBottomLine) {
                if (mDashedBottomLine) {
                    drawBottomDashedLine(canvas, minRadius, paint);
                } else {
                    canvas.drawLine(mWidth / 2, mHeight, mWidth / 2, mHeight, paint);

                }
            }
        } else if (mGravity == GRAVITY_TOP) {

            if (mTopLine) {
                canvas.drawLine(mWidth / 2, 0, mWidth / 2, 0, paint);

            }
            if (mBottomLine) {
                if (mDashedBottomLine) {
                    drawBottomDashedLine(canvas, minRadius, paint);
                } else {
                    canvas.drawLine(mWidth / 2, (minRadius), mWidth / 2, mHeight, paint);

                }
            }
        } else {

            if (mTopLine) {
                canvas.drawLine(mWidth / 2, 0, mWidth / 2, (mHeight / 2) - (minRadius / 2), paint);

            }
            if (mBottomLine) {
                if (mDashedBottomLine) {
                    drawBottomDashedLine(canvas, minRadius, paint);
                } else {
                    canvas.drawLine(mWidth / 2, (mHeight / 2) + (minRadius / 2), mWidth / 2, mHeight, paint);

                }

            }
        }
    }

    private void drawBottomDashedLine(Canvas canvas, int minRadius, Paint paint) {

        int bottomLineStartY = ((mHeight / 2) + (minRadius / 2));

        int gap = 1;
        int LineHeight = (mHeight - bottomLineStartY) / 10;
        int Offset = (mHeight - bottomLineStartY) / 10 / gap;
        int offsetY = 0;
        canvas.drawLine(mWidth / 2, bottomLineStartY, mWidth / 2, bottomLineStartY + LineHeight, paint);
        LogUtils.LOGD(TAG, "drawBottomDashedLine  LineHeight  " + LineHeight);
        for (int i = 0; i < 4; i++) {
            offsetY = bottomLineStartY + LineHeight + i * Offset + i * LineHeight;
            LogUtils.LOGD(TAG, "drawBottomDashedLine  Offset  " + offsetY + "  Offset Y  " + (offsetY + LineHeight));
            canvas.drawLine(mWidth / 2, offsetY, mWidth / 2, offsetY + LineHeight, paint);

        }
    }

    public void initView() {
        LogUtils.LOGD(TAG, "initView");
        addImageView();
        setWillNotDraw(false);
        invalidate();

    }

    public void updateView() {
        LogUtils.LOGD(TAG, "updateView");
        removeAllViews();
        initView();
    }
}
