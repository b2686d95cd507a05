package com.lannovel.service.business.pagination;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener that asks for the next page once the list is scrolled near its end.
 * A request is open until the list grows or {@link #setLoaded()} is called.
 */
public abstract class ViewManagerRecyclerView extends RecyclerView.OnScrollListener {

    // rows left below the last visible one when the next page is requested
    private static final int VISIBLE_THRESHOLD = 2;

    private final LinearLayoutManager mLayoutManager;
    private boolean mLoading;
    private int mPreviousTotal;

    public ViewManagerRecyclerView(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mLayoutManager.getItemCount();
        if (totalItemCount < mPreviousTotal) {
            mPreviousTotal = totalItemCount;
        }
        if (mLoading && totalItemCount > mPreviousTotal) {
            mLoading = false;
            mPreviousTotal = totalItemCount;
        }
        if (dy <= 0 || mLoading || totalItemCount == 0) {
            return;
        }
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        if (lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount - 1) {
            mLoading = true;
            mPreviousTotal = totalItemCount;
            onLoadMore();
        }
    }

    public void setLoaded() {
        mLoading = false;
    }

    public abstract void onLoadMore();
}
