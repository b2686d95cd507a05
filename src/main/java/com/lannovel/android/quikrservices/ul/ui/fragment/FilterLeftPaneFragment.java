/*
 * Shows the parent filter names as a vertical list and relays taps in both directions through a
 * FilterLeftPanePresenter. The host context must implement FilterPaneController. onAttach stores
 * it and onCreate passes it, with the fragment arguments, into the presenter, so attaching has to
 * come first. initializeView builds the adapter, and the presenter later supplies the list through
 * updateLeftPaneList. Taps from the right pane come in through onRightPaneItemClick, and
 * refreshAdapter lets the host redraw the current rows.
 */
package com.lannovel.android.quikrservices.ul.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.ui.BaseMvpFragment;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.mvpcontract.FilterLeftPaneContract;
import com.lannovel.android.quikrservices.ul.presenter.FilterLeftPanePresenter;
import com.lannovel.android.quikrservices.ul.ui.activity.FilterPaneController;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.FilterLeftPaneAdapter;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.List;

/**
 * <h1>FilterLeftPaneFragment</h1>
 * <p>This fragment acts as the left pane which contains the parent filter names.</p>
 */

public class FilterLeftPaneFragment extends BaseMvpFragment<FilterLeftPaneContract.Presenter, FilterLeftPaneContract.View> implements FilterLeftPaneContract.View {

    private static final String TAG = LogUtils.makeLogTag(FilterLeftPaneFragment.class.getSimpleName());
    public static final String FRAG_TAG = FilterLeftPaneFragment.class.getCanonicalName();

    /**
     * Created in initializeView. updateLeftPaneList depends on it already existing, while
     * refreshAdapter skips a null adapter.
     */
    private FilterLeftPaneAdapter mAdapter;


    /**
     * Built in onCreate, so it is null only before then, which the check in onRightPaneItemClick
     * covers.
     */
    FilterLeftPaneContract.Presenter mPresenter;
    private FilterPaneController mFilterPaneController;

    public static FilterLeftPaneFragment newInstance(Bundle arguments) {
        FilterLeftPaneFragment fragment = new FilterLeftPaneFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host cannot act as the controller, because the presenter built in
        // onCreate needs it; Android calls onAttach before onCreate, so the field is set in time.
        if (!(context instanceof  FilterPaneController)) {
            throw new IllegalArgumentException("FilterActivity should implement FilterPaneController");
        }
        mFilterPaneController = (FilterPaneController) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.LOGD(TAG, "onCreate: ");
        // The controller from onAttach is shared with the presenter, which uses it to reach the
        // activity-level filter state.
        mPresenter = new FilterLeftPanePresenter(getContext(), getArguments(), mFilterPaneController);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        LogUtils.LOGD(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.filter_leftpane_fragment, container, false );
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(View view) {
        LogUtils.LOGD(TAG, "initializeView: ");
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        mAdapter = new FilterLeftPaneAdapter(getContext());
        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast expects the adapter to store each row's LeftPaneItem as the view tag;
                // any other tag makes the click fail with a ClassCastException.
                LeftPaneItem leftPaneItem = (LeftPaneItem) view.getTag();
                mPresenter.onLeftPaneItemClick(leftPaneItem);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // Fixed size lets RecyclerView skip re-measuring itself when items change. Turning off
        // nested scrolling stops it from taking scroll gestures from an enclosing scrolling
        // parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void updateLeftPaneList(List<? extends LeftPaneItem> leftPaneList) {
        LogUtils.LOGD(TAG, "updateLeftPaneList: ");
        // Requires initializeView to have run first, since mAdapter is created there.
        mAdapter.updateData(leftPaneList);
    }

    /**
     * @param rightPaneItem item clicked on right pane
     */
    public void onRightPaneItemClick(SelectionItem rightPaneItem) {
        LogUtils.LOGD(TAG, "onRightPaneItemClick:");
        if (mPresenter != null) {
            mPresenter.onRightPaneItemClick(rightPaneItem);
        }
    }

    public void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
