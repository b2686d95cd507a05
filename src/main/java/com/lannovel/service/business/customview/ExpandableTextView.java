package com.lannovel.service.business.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * TextView showing its maxLines when collapsed; {@link #toggle()} animates it open to its full text and back.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final long ANIMATION_DURATION = 300;

    private int mCollapsedMaxLines;
    private boolean mIsExpanded;
    private boolean mIsAnimating;
    private TimeInterpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private OnExpandListener mOnExpandListener;

    public ExpandableTextView(Context context) {
        super(context);
        mCollapsedMaxLines = getMaxLines();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCollapsedMaxLines = getMaxLines();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCollapsedMaxLines = getMaxLines();
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        mOnExpandListener = onExpandListener;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void toggle() {
        if (mIsAnimating) {
            return;
        }
        final int startHeight = getHeight();
        final boolean expanding = !mIsExpanded;
        setMaxLines(expanding ? Integer.MAX_VALUE : mCollapsedMaxLines);
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int endHeight = getMeasuredHeight();
        if (!expanding) {
            // keep the full text visible while the height shrinks
            setMaxLines(Integer.MAX_VALUE);
        }

        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setInterpolator(mInterpolator);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getLayoutParams().height = (int) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setMaxLines(expanding ? Integer.MAX_VALUE : mCollapsedMaxLines);
                getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                requestLayout();
                mIsExpanded = expanding;
                mIsAnimating = false;
            }
        });
        mIsAnimating = true;
        animator.start();
        if (mOnExpandListener != null) {
            if (expanding) {
                mOnExpandListener.onExpand(this);
            } else {
                mOnExpandListener.onCollapse(this);
            }
        }
    }

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onCollapse(ExpandableTextView view);
    }
}
