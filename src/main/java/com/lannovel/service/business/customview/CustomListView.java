package com.lannovel.service.business.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ListView that, once expanded, takes the height of all its rows (for lists inside a scroll view).
 */
public class CustomListView extends AttributesListVew {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
