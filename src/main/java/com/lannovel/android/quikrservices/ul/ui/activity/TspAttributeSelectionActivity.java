/*
 * A selection screen that acts as a passive view for TspAttributeSelectionActivityPresenter. The
 * presenter is built from the intent extras, the views are set up, and only then is the presenter
 * attached, after which it pushes the title and the selectable items through setToolBarTitle and
 * onUpdateData. Item clicks and the Done button are passed back to the presenter. The presenter is
 * detached in onDestroy.
 */
package com.lannovel.android.quikrservices.ul.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.ui.BaseActivity;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.mvpcontract.TspAttributeSelectionActivityContract;
import com.lannovel.android.quikrservices.ul.presenter.TspAttributeSelectionActivityPresenter;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.BaseSelectionAdapter;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.FilterMultiSelectionAdapter;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.FilterSingleSelectionAdapter;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.List;

public class TspAttributeSelectionActivity extends BaseActivity implements TspAttributeSelectionActivityContract.View, View.OnClickListener {
    private final String TAG = LogUtils.makeLogTag(TspAttributeSelectionActivity.class.getSimpleName());

    private TextView mToolbarTitle;
    private RecyclerView mRecyclerView;
    private TextView mDoneButton;

    private TspAttributeSelectionActivityContract.Presenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate");
        setContentView(R.layout.activity_tsp_attribute_selection);

        // The presenter is created before initializeView but attached after it. Any callback it
        // makes on attach can therefore rely on mToolbarTitle and mRecyclerView already being
        // assigned.
        mPresenter = new TspAttributeSelectionActivityPresenter(TspAttributeSelectionActivity.this, getIntent().getExtras());

        initializeView();

        mPresenter.attachView(TspAttributeSelectionActivity.this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the base class tears down, so it stops calling into
        // this view first.
        mPresenter.detachView();
        super.onDestroy();

    }


    private void initializeView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar's own title is blanked so that only the custom tvToolbarTitle text shows.
        // The up indicator is replaced with a close icon.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);

        mToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mRecyclerView = findViewById(R.id.recyclerview);
        mDoneButton = findViewById(R.id.done_button);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off, and the list is marked as fixed size so its own size
        // does not change as items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        mDoneButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only the Done button is registered with this listener, and it simply hands the click to
        // the presenter.
        if (view.getId() == R.id.done_button) {
            mPresenter.onDoneButtonClick();
        }
    }


    @Override
    public void setToolBarTitle(String title) {
        LogUtils.LOGD(TAG, "setToolBarTitle : " + title);
        mToolbarTitle.setText(title);
    }


    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }


    /**
     * Each call builds a fresh adapter and replaces the previous one, so the list is either
     * single-select or multi-select depending on the flag. The raw List cast lets the
     * wildcard-typed list pass to the adapter.
     */
    @Override
    public void onUpdateData(List<? extends SelectionItem> list, boolean isMultiSelect) {
        LogUtils.LOGD(TAG, "onUpdateData : isMultiSelect - " + isMultiSelect);
        BaseSelectionAdapter adapter = getAdapter(isMultiSelect);
        adapter.updateData((List) list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before notifying the presenter, rows from the first visible position onward are
                // redrawn so their selection state updates on screen. The clicked view's tag is
                // then cast to SelectionItem and passed on.
                int firstVisiblePosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisiblePosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                mRecyclerView.getAdapter().notifyItemRangeChanged(firstVisiblePosition, lastVisiblePosition + 1);
                SelectionItem selectionItem = (SelectionItem) v.getTag();
                mPresenter.onSelectionItemClick(selectionItem);
            }
        });
    }


    /**
     * Multi-select produces a FilterMultiSelectionAdapter and single-select a
     * FilterSingleSelectionAdapter. Both are returned as BaseSelectionAdapter.
     */
    private BaseSelectionAdapter getAdapter(boolean isMultiSelect) {
        LogUtils.LOGD(TAG, "getAdapter : isMultiSelect - " + isMultiSelect);
        BaseSelectionAdapter adapter;
        if (isMultiSelect) {
            adapter = new FilterMultiSelectionAdapter(this);
        } else {
            adapter = new FilterSingleSelectionAdapter(this);
        }
        return adapter;
    }

}
