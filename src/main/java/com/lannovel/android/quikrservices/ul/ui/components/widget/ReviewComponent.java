/*
 * Collapsible review section: a header toggles a vertical RecyclerView of LeftPaneItem rows, and
 * an arrow icon shows the state. onFinishInflate builds the adapter, starts the list collapsed,
 * and wires the header toggle. It also relays item clicks to whatever listener is set later.
 * updateData and notifyDataChanged pass through to the adapter and do nothing before inflation has
 * created it.
 */
package com.lannovel.android.quikrservices.ul.ui.components.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lannovel.android.quikrservices.base.utils.UiUtils;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.AttributeReviewAdapter;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;

import java.util.List;

public class ReviewComponent extends LinearLayout {

    private AttributeReviewAdapter mAdapter;
    /**
     * Read at click time by the relay set up in onFinishInflate, so it can be set or replaced
     * after inflation; while it is null, item clicks are dropped.
     */
    private OnClickListener mClickListener;

    public ReviewComponent(Context context) {
        super(context);
    }

    public ReviewComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReviewComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReviewComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RelativeLayout headerContainer = (RelativeLayout) findViewById(R.id.review_header);
        final View headerSeparator = findViewById(R.id.header_separator);
        final ImageView expandCollpaseArrow = (ImageView) findViewById(R.id.expand_collapse_arrow);
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mAdapter = new AttributeReviewAdapter(getContext());
        mAdapter.setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mClickListener != null) {
                    mClickListener.onClick(view);
                }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The list starts collapsed; the separator and arrow are not set here, so the layout's own
        // defaults must match the collapsed state.
        recyclerView.setVisibility(GONE);
        headerContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list's visibility is the only toggle state. VISIBLE collapses it; GONE or
                // INVISIBLE expands it, and the separator and arrow icon switch to match.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                    headerSeparator.setVisibility(View.GONE);
                    expandCollpaseArrow.setImageResource(R.drawable.ic_expand_more_gray);
                } else {
                    // Hides the soft keyboard before expanding; the cast requires the context to
                    // be an Activity.
                    UiUtils.hideSoftKeyboard((Activity) getContext());
                    recyclerView.setVisibility(View.VISIBLE);
                    headerSeparator.setVisibility(View.VISIBLE);
                    expandCollpaseArrow.setImageResource(R.drawable.ic_expand_less_gray);
                }
            }
        });
    }


    public void setOnItemClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void updateData(List<? extends LeftPaneItem> leftPaneItems) {
        if(mAdapter != null) {
            // Gives the new items to the adapter; notifyDataChanged is the separate call for
            // redrawing the current items.
            mAdapter.updateData(leftPaneItems);
        }
    }

    public void notifyDataChanged() {
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
