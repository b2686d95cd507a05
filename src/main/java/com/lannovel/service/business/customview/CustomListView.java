package com.lannovel.service.business.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that, once expanded, takes the height of all its rows (for lists inside a scroll view).
 */
public class CustomListView extends ListView {

    private boolean mIsExpanded;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExpanded(boolean expanded) {
        mIsExpanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, getExpandedHeightMeasureSpec(mIsExpanded, heightMeasureSpec));
    }

    /**
     * The height spec letting an expanded list or grid measure all its items.
     */
    static int getExpandedHeightMeasureSpec(boolean expanded, int heightMeasureSpec) {
        return expanded ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) : heightMeasureSpec;
    }
}
