package com.lannovel.android.quikrservices.base.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.lannovel.android.quikrservices.base.R;

/**
 * Image view that uses either the width or height measurement as the reference
 * measurement, and adjusts the other dimension to maintain a fixed aspect ratio.
 */
public class ProportionalImageView extends AppCompatImageView {
    /**
     * Unused in the code shown.
     */
    private static final String TAG = "ProportionalImageView";
    private int mMaxWidth = Integer.MAX_VALUE;
    private int mMaxHeight = Integer.MAX_VALUE;

    /**
     * Width divided by height of the content area, padding excluded. 0 turns ratio handling off
     * and measures as a plain image view.
     */
    private float mAspectRatio;
    private boolean mForceAspectRatio;
    /**
     * When both dimensions are exact and the ratio is forced, true keeps the height and adjusts
     * the width; false does the reverse.
     */
    private boolean mPreferHeight = true;

    public ProportionalImageView(Context context) {
        this(context, null);
    }

    public ProportionalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProportionalImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ProportionalImageView, defStyle, 0);
        mAspectRatio = a.getFloat(R.styleable.ProportionalImageView_aspectRatio, 0f);
        mForceAspectRatio = a.getBoolean(R.styleable.ProportionalImageView_forceAspectRatio,
                mForceAspectRatio);
        // Any nonzero preference value selects height.
        mPreferHeight = a.getInteger(R.styleable.ProportionalImageView_preference, mPreferHeight ? 1 : 0) != 0;

        // Goes through the setters so this class and the superclass both get the limit. The
        // default MAX_VALUE means no limit.
        setMaxWidth(a.getDimensionPixelSize(R.styleable.ProportionalImageView_android_maxWidth, Integer.MAX_VALUE));
        setMaxHeight(a.getDimensionPixelSize(R.styleable.ProportionalImageView_android_maxHeight, Integer.MAX_VALUE));

        a.recycle();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * First of all, decide which dimensions may be adjusted
         */

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Whether the width may be changed to keep the aspect ratio.
        final boolean resizeWidth = MeasureSpec.EXACTLY != widthMode || mForceAspectRatio && mPreferHeight;

        // Whether the height may be changed to keep the aspect ratio.
        final boolean resizeHeight = MeasureSpec.EXACTLY != heightMode
                || mForceAspectRatio && !mPreferHeight;

        // Measure normally when there is no ratio, when neither side may change, or when neither
        // side has a size to start from.
        if (mAspectRatio == 0 || !(resizeWidth || resizeHeight) || widthMode == MeasureSpec.UNSPECIFIED
                && heightMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Determine the desired width and height within the measure specs and max sizes
        final int widthPadding = getPaddingLeft() + getPaddingRight();
        final int heightPadding = getPaddingTop() + getPaddingBottom();

        // Under EXACTLY this gives the spec size. Under AT_MOST it also gives the spec size,
        // limited by the max.
        int desiredWidth = resolveAdjustedSize(widthSize + widthPadding, mMaxWidth, widthMeasureSpec);

        int desiredHeight = resolveAdjustedSize(heightSize + heightPadding, mMaxHeight, heightMeasureSpec);

        int newWidth = widthSize;
        int newHeight = heightSize;

        // Check if the desired width and height conforms the aspectRatio
        float desiredAspectRatio = ((float) (desiredWidth - widthPadding)) / ((float) (desiredHeight - heightPadding));
        float aspectRatioDelta = desiredAspectRatio - mAspectRatio;
        // Small tolerance for float error. If the ratio already matches, the spec sizes are used
        // unchanged.
        if (Math.abs(aspectRatioDelta) > .0000001) {
            boolean done = false;
            if (resizeWidth) {
                // Derive the width from the height to preserve the aspect ratio.
                newWidth = (int) ((desiredHeight - heightPadding) * mAspectRatio) + widthPadding;

                // With a fixed height, a forced ratio accepts the derived width even beyond the
                // spec. Otherwise that width is fitted to the spec and the max again.
                if (!resizeHeight) {
                    if (mForceAspectRatio) {
                        desiredWidth = newWidth;
                    } else {
                        desiredWidth = resolveAdjustedSize(newWidth, mMaxWidth, widthMeasureSpec);
                    }
                }

                // Example: ratio 1.5, content height 200, no padding, so the width is 300. If 300
                // fits, the height stays at its spec size.
                if (newWidth <= desiredWidth) {
                    done = true;
                } else {
                    // Too wide, so cap the width and derive the height from it below.
                    newWidth = desiredWidth;
                }
            } else {
                newWidth = desiredWidth;
            }

            // Example: width capped to 240 at ratio 1.5 gives content height 160, plus the
            // vertical padding.
            if (!done && resizeHeight) {
                // Derive the height from the width to preserve the aspect ratio.
                newHeight = (int) ((newWidth - widthPadding) / mAspectRatio) + heightPadding;

                if (!resizeWidth) {
                    if (mForceAspectRatio) {
                        desiredHeight = newHeight;
                    } else {
                        desiredHeight = resolveAdjustedSize(newHeight, mMaxHeight, heightMeasureSpec);
                    }
                }

                // Capping here can break the ratio. The bounds take priority.
                if (newHeight > desiredHeight) {
                    newHeight = desiredHeight;
                }
            } else {
                newHeight = desiredHeight;
            }
        }

        // Both sizes include padding.
        setMeasuredDimension(newWidth, newHeight);
    }

    /**
     * Determines the dimension as the size according to the rules of
     * {@link View#resolveSize(int, int)}, additionally limiting it to the max size
     * unless the parent demands an exact size.
     */
    private int resolveAdjustedSize(int desiredSize, int maxSize, int measureSpec) {
        int result = desiredSize;
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                /* Parent says we can be as big as we want. Just don't be larger
                   than max size imposed on ourselves.
                */
                result = Math.min(desiredSize, maxSize);
                break;
            case MeasureSpec.AT_MOST:
                // Pay attention to the parent's restricted size, too.
                result = Math.min(desiredSize, specSize);

                // ...but still keep ourselves limited to max dimension
                result = Math.min(result, maxSize);
                break;
            case MeasureSpec.EXACTLY:
                // No choice. Do what we are told.
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    public int getMaxWidth() {
        return mMaxWidth;
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        // Kept as a copy so onMeasure can read the limit directly.
        mMaxWidth = maxWidth;
        super.setMaxWidth(maxWidth);
    }

    @Override
    public int getMaxHeight() {
        return mMaxHeight;
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        super.setMaxHeight(maxHeight);
    }

    /**
     * Sets the aspect ratio to be maintained.
     *
     * @param aspectRatio the aspect ratio
     */
    public void setAspectRatio(float aspectRatio) {
        // Measurement depends on the ratio, so a new layout pass is needed. Use 0 to disable it.
        mAspectRatio = aspectRatio;
        requestLayout();
        invalidate();
    }
}
