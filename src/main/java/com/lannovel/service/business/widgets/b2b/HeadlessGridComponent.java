/*
 * Shows a list of WidgetItem objects in a grid that starts collapsed to the first
 * DEFAULT_GRID_SIZE items, with a footer that switches between showing all items and showing
 * fewer. Child views are looked up in onFinishInflate, so setData must only be called after the
 * layout has been inflated. setData builds the adapter and then calls updateBookNow in the
 * collapsed state. The footer's tag holds the state the next click should apply: onClick passes
 * that tag to updateBookNow, and updateFooter then flips it. Item clicks are passed to the
 * caller's listener as a new View that carries the item.
 */
package com.lannovel.service.business.widgets.b2b;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.HeadlessGridAdapter;
import com.lannovel.service.business.customview.ExpandableHeightGridView;
import com.lannovel.service.business.models.WidgetItem;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HeadlessGridComponent extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = LogUtils.makeLogTag(HeadlessGridComponent.class.getSimpleName());
    /**
     * Sets how many items show while collapsed, and the size above which the footer appears. A
     * change from setDefaultGridSize only takes effect on the next updateBookNow.
     */
    private int DEFAULT_GRID_SIZE = 4;
    private View.OnClickListener mListener;
    private TextView mFooterText;
    private ExpandableHeightGridView mGridView;
    private HeadlessGridAdapter mAdapter;
    private LinearLayout mFooterlayout;
    private List<WidgetItem> mCategoryList;




    public HeadlessGridComponent(Context context) {
        super(context);
    }

    public HeadlessGridComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadlessGridComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeadlessGridComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initializeView();
    }

    /**
     * The inflated layout must contain all three ids; if one is missing, findViewById returns null
     * and the calls below throw a NullPointerException.
     */
    private void initializeView() {
        mGridView = findViewById(R.id.grid_view);
        mFooterText = findViewById(R.id.footer_text);
        mFooterlayout = findViewById(R.id.book_now_footer_layout);

        // the footer tag holds whether the next click should expand the grid
        mFooterlayout.setTag(true);
        mFooterlayout.setOnClickListener(this);

        mGridView.setExpanded(true);
        mGridView.setOnItemClickListener(this);
    }

    public void setDefaultGridSize(int value){
        DEFAULT_GRID_SIZE = value;
    }

    /**
     * The adapter must be assigned before updateBookNow, because updateBookNow calls
     * mAdapter.setData. Each call replaces the adapter and resets the grid to collapsed.
     */
    public void setData(List<WidgetItem> widgetItems, View.OnClickListener listener) {
        this.mListener = listener;
        mAdapter = new HeadlessGridAdapter(getContext(), widgetItems);
        mGridView.setAdapter(mAdapter);

        updateBookNow(widgetItems,false);
    }

    /**
     * Example: with 6 items, a size of 4 and isExpanded false, a new list of the first 4 items
     * goes to the adapter; with isExpanded true, all 6 go. For a null or empty list, the list is
     * stored but the adapter and footer are left unchanged.
     */
    public void updateBookNow(List<WidgetItem> categoryList, boolean isExpanded) {
        this.mCategoryList = categoryList;
        if (mCategoryList != null && !mCategoryList.isEmpty()) {
            List<WidgetItem> data = new ArrayList<>();
            if (mCategoryList.size() > DEFAULT_GRID_SIZE && !isExpanded) {
                // addAll copies the subList view into its own list, so the adapter is not handed a
                // view that is backed by mCategoryList.
                data.addAll(mCategoryList.subList(0, DEFAULT_GRID_SIZE));
            } else {
                data = mCategoryList;
            }

            mAdapter.setData(data);
            updateFooter(isExpanded);
        }
    }

    /**
     * Hides the footer when the list fits in the collapsed grid. Otherwise the tag is set to the
     * opposite state: false gives tag true and "view all", a click then calls updateBookNow(true),
     * and that gives tag false and "view less".
     */
    private void updateFooter(boolean isExpanded) {
        if(mCategoryList!=null && mCategoryList.size() <= DEFAULT_GRID_SIZE){
            mFooterlayout.setVisibility(GONE);
        }else{
            mFooterlayout.setVisibility(VISIBLE);
            mFooterlayout.setTag(!isExpanded);
            mFooterText.setText(isExpanded ? R.string.services_view_less : R.string.services_view_all);
        }
    }
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.book_now_footer_layout){
            // The cast holds because the tag is only ever set to a Boolean, in initializeView or
            // updateFooter.
            updateBookNow(mCategoryList,(Boolean)mFooterlayout.getTag());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        WidgetItem item = (WidgetItem) adapterView.getItemAtPosition(i);
        if(item == null){
            return;
        }

        if(mListener != null){
            // A new View carries the click: its id lets a shared listener tell these item clicks
            // apart, and its tag holds the clicked item.
            View viewovario = new View(getContext());
            viewovario.setId(R.id.b2b_item_id);
            viewovario.setTag(item);
            mListener.onClick(viewovario);
        }
    }
}
