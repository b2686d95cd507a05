/*
 * Horizontal row of filter items backed by a SmartFilterHorizontalAdapter, with a separator
 * decoration between items. onFinishInflate wires the adapter's item clicks. Each click reads the
 * position from the clicked view's tag and passes it to the OnSmartFilterClickListener set through
 * setItemClickListener. setData forwards items to the adapter and is ignored before inflation has
 * created it.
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

import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.SmartFilterHorizontalAdapter;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.utils.HorizontalSeparatorDecoration;

import java.util.List;

public class SmartFilterComponent extends LinearLayout {


    private SmartFilterHorizontalAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Read on each click, so it may be set after inflation; while it is null, clicks are dropped.
     */
    private OnSmartFilterClickListener filterClickListener;

    public SmartFilterComponent(Context context) {
        super(context);
    }

    public SmartFilterComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartFilterComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SmartFilterComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mAdapter = new SmartFilterHorizontalAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Both spacing arguments use the rangebar_margin_10 dimension, which getDimension converts
        // to pixels.
        HorizontalSeparatorDecoration itemDecoration = new HorizontalSeparatorDecoration(getContext(), 0, getResources().getDimension(R.dimen.rangebar_margin_10),
                getResources().getDimension(R.dimen.rangebar_margin_10));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag must hold an Integer. A missing tag throws
                // NullPointerException on unboxing, and any other type throws ClassCastException.
                int position = (Integer) v.getTag();
                if(filterClickListener != null) {
                    filterClickListener.onSmartFilterClick(position);
                }
            }
        });
    }

    public void setData(List<? extends LeftPaneItem> data) {
        if (mAdapter != null) {
            mAdapter.updateData(data);
        }
    }

    /**
     * Callback that receives the adapter position of the clicked filter item.
     */
    public interface OnSmartFilterClickListener {
        void onSmartFilterClick(int position);
    }

    public void setItemClickListener(OnSmartFilterClickListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }
}
