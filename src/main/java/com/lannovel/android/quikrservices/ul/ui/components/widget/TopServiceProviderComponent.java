/*
 * Shows a titled, horizontally scrolling row of items. onFinishInflate looks up the title and the
 * RecyclerView and sets up the horizontal layout manager and the spacing decoration once. setData
 * then supplies the title, the items and a click listener through a new TSPHorizontalAdapter.
 * setData must run after inflation, because it uses the views found there.
 */
package com.lannovel.android.quikrservices.ul.ui.components.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.TSPHorizontalAdapter;
import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleSubItem;
import com.lannovel.android.quikrservices.ul.ui.utils.HorizontalSeparatorDecoration;

import java.util.List;

public class TopServiceProviderComponent extends LinearLayout {
    private TextView mTitle;
    private RecyclerView mRecyclerView;

    public TopServiceProviderComponent(Context context) {
        super(context);
    }

    public TopServiceProviderComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopServiceProviderComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TopServiceProviderComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = (TextView) findViewById(R.id.section_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The decoration receives 0 followed by the tile margin twice. It is added only here,
        // once, so repeated setData calls do not stack extra spacing.
        RecyclerView.ItemDecoration itemDecoration = new HorizontalSeparatorDecoration(getContext(),
                0,
                getResources().getDimension(R.dimen.service_horizontal_scroll_tile_margin),
                getResources().getDimension(R.dimen.service_horizontal_scroll_tile_margin));

        mRecyclerView.addItemDecoration(itemDecoration);
    }

    public void setData(String title, List<? extends WidgetTitleSubItem> models, final OnClickListener listener) {
        // A null or empty list hides the whole component instead of showing an empty row. Later
        // non-empty data makes it visible again.
        if (models == null || models.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mTitle.setText(title);
        mTitle.setVisibility(VISIBLE);
        mRecyclerView.setVisibility(VISIBLE);

        // A new adapter is built on each call and replaces any previous one. The listener is
        // passed to it to handle item taps.
        TSPHorizontalAdapter mRecyclerViewAdapter = new TSPHorizontalAdapter(getContext(), models);
        mRecyclerViewAdapter.setItemCLickListener(listener);


        mRecyclerView.setAdapter(mRecyclerViewAdapter);
    }
}
