/*
 * Shows a vertical list of services in a RecyclerView taken from the inflated layout, or hides
 * itself when there is nothing to show. onFinishInflate has to run before setData, because setData
 * uses the RecyclerView it finds. Each setData call builds a new adapter from the list and title.
 */
package com.lannovel.android.quikrservices.ul.ui.components.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.remote.smelisting.Service;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.OtherServicesAdapter;

import java.util.List;

public class OtherServicesWidget extends LinearLayout {

    /**
     * Looked up once in onFinishInflate and stays null until inflation finishes.
     */
    private RecyclerView mRecyclerView;

    public OtherServicesWidget(Context context) {
        super(context);
    }

    public OtherServicesWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherServicesWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OtherServicesWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    public void setData(List<Service> data, String title) {
        // A null list and an empty list both set the widget to GONE, so it takes no space in its
        // parent and no adapter is built.
        if(data == null || data.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        OtherServicesAdapter adapter = new OtherServicesAdapter(getContext(), data, title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not scroll by itself inside a scrolling parent;
        // the parent scrolls it.
        mRecyclerView.setNestedScrollingEnabled(false);
    }
}
