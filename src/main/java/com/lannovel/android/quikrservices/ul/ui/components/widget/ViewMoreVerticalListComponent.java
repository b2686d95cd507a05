/*
 * Shows a titled vertical list that is capped at a maximum number of items, with a toggle that
 * expands it to the full list and collapses it again. onFinishInflate finds the views, wires up
 * the toggle and hides the component, and setData shows it once there are items. mItems keeps the
 * full list for the toggle, while the adapter first receives only the first mSize entries.
 * setMaxSize must be called before setData to change the cap, and setHeader relies on the views
 * found during inflation.
 */
package com.lannovel.android.quikrservices.ul.ui.components.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.TitleVerticalListAdapter;
import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleItem;

import java.util.ArrayList;
import java.util.List;

public class ViewMoreVerticalListComponent extends LinearLayout {
    private final String TAG = LogUtils.makeLogTag(ViewMoreVerticalListComponent.class.getSimpleName());
    private RecyclerView mRecyclerView;
    private TextView mViewAll;
    private TextView mTitle;
    private TitleVerticalListAdapter mAdapter;
    private ArrayList<? extends WidgetTitleItem> mItems;
    /**
     * The number of items shown while collapsed. A value of zero makes setData hide the component.
     */
    private int mSize = 3;

    public ViewMoreVerticalListComponent(Context context) {
        super(context);
    }

    public ViewMoreVerticalListComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewMoreVerticalListComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ViewMoreVerticalListComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mViewAll = (TextView) findViewById(R.id.view_all);
        mTitle = (TextView) findViewById(R.id.info_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mViewAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle reads its state from its own text. If the label shows the view-more
                // string, the full list is loaded and the label changes to view-less. Otherwise
                // the list goes back to the first mSize items.
                if (mViewAll.getText().toString().equals(getContext().getString(R.string.view_more))) {
                    mViewAll.setText(R.string.view_less);
                    mAdapter.updateData(mItems);
                } else {
                    mViewAll.setText(R.string.view_more);
                    mAdapter.updateData(mItems.subList(0, mSize));
                }
            }
        });
        // The component stays hidden until setData supplies a non-empty list.
        setVisibility(GONE);
    }

    public void setMaxSize(int size) {
        mSize = size;
    }

    public void setHeader(String header) {
        mTitle.setText(header);
    }

    public void setData(List<? extends WidgetTitleItem> models, final OnClickListener listener) {
        LogUtils.LOGD(TAG, "setData  " + models);

        if (models == null || models.isEmpty() || mSize == 0) {
            setVisibility(GONE);
            LogUtils.LOGD(TAG, "setData  lis tis null or empty ***" );
            return;
        }
        // The full, untruncated list is kept for expanding later. The cast requires callers to
        // pass an ArrayList.
        mItems = (ArrayList<? extends WidgetTitleItem>) models;
        setVisibility(VISIBLE);
        // For example, with 5 items and mSize 3, the adapter starts with items 0 to 2 and the
        // toggle is shown. With 3 or fewer items, all of them are shown and the toggle is hidden.
        if (models.size() > mSize) {
            models = models.subList(0, mSize);
            mViewAll.setVisibility(VISIBLE);
        } else
            mViewAll.setVisibility(GONE);

        mAdapter = new TitleVerticalListAdapter(getContext(), models);
        mAdapter.setItemCLickListener(listener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so that the list scrolls together with its parent.
        // setHasFixedSize tells the RecyclerView that changes to the adapter's contents do not
        // change the RecyclerView's own size.
        mRecyclerView.setNestedScrollingEnabled(false);
    }
}
