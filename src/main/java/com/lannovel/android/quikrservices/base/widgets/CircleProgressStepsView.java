package com.lannovel.android.quikrservices.base.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Row of step circles joined by a line: the steps before the current one are done, the current one is
 * highlighted. Steps are counted from 1 to the max progress.
 */
public class CircleProgressStepsView extends View {

    private static final int COLOR_DONE = Color.parseColor("#008BCF");
    private static final int COLOR_PENDING = Color.parseColor("#D6D6D6");
    private static final long ANIMATION_DURATION = 400;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mLineWidth;

    private int mMaxProgress = 1;
    private int mCurrentStep;
    private float mAnimatedStep;
    private Interpolator mInterpolator;
    private ValueAnimator mAnimator;

    public CircleProgressStepsView(Context context) {
        this(context, null);
    }

    public CircleProgressStepsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressStepsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 6 * density;
        mLineWidth = 2 * density;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public void updateStep(int step, boolean animate) {
        int target = Math.max(0, Math.min(step, mMaxProgress));
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mCurrentStep = target;
        mAnimator = ValueAnimator.ofFloat(mAnimatedStep, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        if (mInterpolator != null) {
            mAnimator.setInterpolator(mInterpolator);
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimatedStep = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + mRadius;
        float right = getWidth() - getPaddingRight() - mRadius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float gap = mMaxProgress > 1 ? (right - left) / (mMaxProgress - 1) : 0;

        // base line, then the done part of it up to the (animated) current step
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setColor(COLOR_PENDING);
        canvas.drawLine(left, centerY, right, centerY, mPaint);
        if (mAnimatedStep > 1) {
            mPaint.setColor(COLOR_DONE);
            canvas.drawLine(left, centerY, left + gap * (mAnimatedStep - 1), centerY, mPaint);
        }

        for (int i = 1; i <= mMaxProgress; i++) {
            float cx = mMaxProgress > 1 ? left + gap * (i - 1) : (left + right) / 2f;
            boolean reached = i <= mAnimatedStep + 0.001f;
            mPaint.setColor(reached ? COLOR_DONE : COLOR_PENDING);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, centerY, i == mCurrentStep ? mRadius : mRadius * 0.7f, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
