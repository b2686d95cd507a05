/*
 * Shows a horizontally scrolling row of customer testimonials under a section title, and hides the
 * whole component when there are none. onFinishInflate sets up the horizontal layout and tile
 * spacing once. Each setData call builds a fresh adapter over the given list.
 */
package com.lannovel.android.quikrservices.ul.ui.components.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.Testimonial;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.CustomerReviewHorizontalAdapter;
import com.lannovel.android.quikrservices.ul.ui.utils.HorizontalSeparatorDecoration;

import java.util.List;

public class CustomerReviewScrollableComponent extends LinearLayout {

    private TextView mTitle;
    private RecyclerView mRecyclerView;

    public CustomerReviewScrollableComponent(Context context) {
        super(context);
    }

    public CustomerReviewScrollableComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerReviewScrollableComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomerReviewScrollableComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = (TextView) findViewById(R.id.section_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Horizontal and not reversed, so the first testimonial sits at the start edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The tile margin dimension is passed for both of the last two arguments.
        HorizontalSeparatorDecoration horizontalSeparatorDecoration = new HorizontalSeparatorDecoration(getContext(), 0,
                getResources().getDimension(R.dimen.service_horizontal_scroll_tile_margin),
                getResources().getDimension(R.dimen.service_horizontal_scroll_tile_margin));
        mRecyclerView.addItemDecoration(horizontalSeparatorDecoration);
    }

    public void setData(List<Testimonial> testimonials) {
        // Null or empty input hides the component entirely, including its title.
        if(testimonials == null || testimonials.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        // Visibility is restored here because an earlier call with no testimonials may have hidden
        // the component.
        setVisibility(VISIBLE);
        mTitle.setText("Customer Reviews");
        mTitle.setVisibility(VISIBLE);
        mRecyclerView.setVisibility(VISIBLE);
        // A new adapter on each call replaces the previous list rather than appending to it.
        CustomerReviewHorizontalAdapter adapter = new CustomerReviewHorizontalAdapter(getContext(), testimonials);
        mRecyclerView.setAdapter(adapter);
    }
}
