/*
 * Shows a vertical list of matching results with a title, a load-more button and a progress bar.
 * The load-more button forwards taps to the listener given through setOnClickListener. The caller
 * then passes the next page to setData with newSearch false, which appends it.
 * updateProgressVisibility swaps the button and the progress bar, and removeLoadMore hides the
 * button.
 */
package com.lannovel.android.quikrservices.ul.ui.components.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.MatchingResultsAdapter;
import com.lannovel.android.quikrservices.ul.ui.components.contract.ResultItem;

import java.util.List;

public class MatchingResultsComponent extends LinearLayout {

    private TextView mTitle;
    private RecyclerView mRecyclerView;
    private MatchingResultsAdapter mAdapter;
    private TextView mLoadMore;
    private ProgressBar mProgressBar;
    /**
     * Receives only load-more taps, because setOnClickListener is overridden to store the listener
     * here instead of attaching it to this layout.
     */
    private OnClickListener mClickListener;

    public MatchingResultsComponent(Context context) {
        super(context);
    }

    public MatchingResultsComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchingResultsComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MatchingResultsComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTitle = (TextView) findViewById(R.id.section_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mLoadMore = (TextView) findViewById(R.id.load_more);
        mLoadMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before any listener is set is ignored.
                if(mClickListener != null) {
                    mClickListener.onClick(view);
                }
            }
        });

        // One adapter lives for the component's lifetime, and setData feeds it new lists.
        mAdapter = new MatchingResultsAdapter(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the list scrolls with its enclosing scrolling parent
        // instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);

        setTitle("Best Match Interior Designer");
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    // A new search replaces the results; otherwise they are appended to the current ones.
    public void setData(List<ResultItem> models, boolean newSearch) {
        // An adapter with no data yet is treated as a new search, so the first page always
        // replaces.
        if(newSearch || mAdapter.getData() == null) {
            mAdapter.updateData(models);
            return;
        }

        if(mAdapter.getData() != null) {
            List<ResultItem> model = mAdapter.getData();
            // Appends into the adapter's own list in place before handing it back. Example: 10
            // shown results plus a page of 10 gives 20.
            model.addAll(models);
            mAdapter.updateData(model);
        }
    }

    public void updateProgressVisibility(boolean isVisible) {
        // The button and progress bar are never shown together: true shows progress and hides
        // load-more, and false does the reverse.
        mLoadMore.setVisibility(isVisible ? GONE : VISIBLE);
        mProgressBar.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void removeLoadMore() {
        if(mLoadMore != null) {
            mLoadMore.setVisibility(GONE);
        }
    }
}
