/*
 * Makes every child of a RelativeLayout as tall as the layout itself once it has been laid out.
 * After a layout pass whose bounds changed, onLayout records the current height. When there are at
 * least two children, it writes that height into each child's layout params and requests another
 * layout.
 */
package com.lannovel.service.business.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lannovel.service.business.utility.LogUtils;

public class FixedHeightLayout extends RelativeLayout {
    public static final String TAG = "FixedHeightLayout";
    /**
     * Height captured in initView from getHeight; 0 until the first layout with changed bounds.
     */
    private int mHeight;
    private int mWidth;

    public FixedHeightLayout(Context context) {
        super(context);
    }

    public FixedHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only when bounds change, so the follow-up layout with unchanged bounds does not
        // repeat the resize.
        if (changed) {
            LogUtils.LOGD(TAG, "onLayout");
            initView();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    private void initView() {
        LogUtils.LOGD(TAG, "initView");
        mHeight = getHeight();
        measureAllChilds();
    }

    // Gives every child this layout's height when there is more than one child
    private void measureAllChilds() {
        LogUtils.LOGD(TAG, "measureAllChilds");
        if (getChildCount() > 1) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                // Example: a 300 px tall layout with two children sets both params heights to 300,
                // overriding any match or wrap value.
                view.getLayoutParams().height = mHeight;
                view.requestLayout();
            }
        }
    }


}
