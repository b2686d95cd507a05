/*
 * Shows the selectable values for the parent filter picked on the left pane, with an optional
 * search box that narrows them as the user types. A FilterRightPanePresenter, built in onCreate
 * from the arguments and the host's FilterPaneController, decides what appears. It calls
 * onUpdateAdapter with the items and whether several may be picked, and enableSearchOptionView to
 * show or hide the search box. Each onUpdateAdapter call installs a fresh single- or
 * multi-selection adapter, and row taps go back to the presenter. The host drives the pane through
 * onLeftPaneItemClick and refreshAdapter, which checks the controller's filter session.
 */
package com.lannovel.android.quikrservices.ul.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filterable;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.ui.BaseMvpFragment;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.helpers.FilterHelper;
import com.lannovel.android.quikrservices.ul.mvpcontract.FilterRightPaneContract;
import com.lannovel.android.quikrservices.ul.presenter.FilterRightPanePresenter;
import com.lannovel.android.quikrservices.ul.ui.activity.FilterPaneController;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.BaseSelectionAdapter;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.FilterMultiSelectionAdapter;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.FilterSingleSelectionAdapter;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.List;

/**
 * <h1>FilterRightPaneFragment</h1>
 * <p>This fragment acts as the right pane which contains the filter items against the parent category clicked
 * on the left pane.</p>
 */

public class FilterRightPaneFragment extends BaseMvpFragment<FilterRightPaneContract.Presenter, FilterRightPaneContract.View> implements FilterRightPaneContract.View {

    private static final String TAG = LogUtils.makeLogTag(FilterRightPaneFragment.class.getSimpleName());
    public static final String FRAG_TAG = FilterRightPaneFragment.class.getCanonicalName();

    FilterRightPaneContract.Presenter mPresenter;
    private FilterPaneController mFilterPaneController;

    private RecyclerView mRecyclerView;
    private EditText mSearchBox;

    /**
     * Acts as the clear button over the search box's right-hand drawable. On finger lift it
     * compares the touch's screen X with the box's right edge minus its total right padding, plus
     * 150 pixels. With getRight() 1000 and getTotalPaddingRight() 80, the touch must land at X
     * 1070 or more. In that case the text is cleared and the event consumed; otherwise normal
     * EditText handling continues.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if(motionEvent.getRawX() >= mSearchBox.getRight() - mSearchBox.getTotalPaddingRight() + 150) {
                    mSearchBox.setText("");
                    return true;
                }
            }
            return false;
        }
    };

    public static FilterRightPaneFragment newInstance(Bundle arguments) {
        FilterRightPaneFragment fragment = new FilterRightPaneFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter created in onCreate needs this controller, and onAttach runs before
        // onCreate, so a host without it is rejected here.
        if (!(context instanceof FilterPaneController)) {
            throw new IllegalArgumentException("FilterActivity should implement FilterPaneController");
        }
        mFilterPaneController = (FilterPaneController) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.LOGD(TAG, "onCreate: ");
        mPresenter = new FilterRightPanePresenter(getContext(), getArguments(), mFilterPaneController);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        LogUtils.LOGD(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.filter_rightpane_fragment, container, false );
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(View view) {
        LogUtils.LOGD(TAG, "initializeView: ");
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mSearchBox = view.findViewById(R.id.searchEditText);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Loads both icons once and captures them in the watcher. Hiding only sets visibility and
     * leaves any watcher already added in place.
     */
    private void enableSearch(boolean isEnable) {
        if (isEnable) {
            mSearchBox.setVisibility(View.VISIBLE);
            final Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.ic_search_filter);
            final Drawable cancelIcon = getContext().getResources().getDrawable(R.drawable.ic_close_filter);
            mSearchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Empty text shows only the search icon and removes the clear handler, so a
                    // tap at the right edge does nothing. Any text adds the close icon and turns
                    // the clear handler on.
                    if (charSequence.length() == 0) {
                        mSearchBox.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                        mSearchBox.setOnTouchListener(null);
                    } else {
                        mSearchBox.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, cancelIcon, null);
                        mSearchBox.setOnTouchListener(touchListener);
                    }

                    // Filters through whatever adapter is current, which must implement Filterable
                    // for the cast to work. Before the first onUpdateAdapter there is no adapter
                    // and the text is ignored.
                    if (mRecyclerView.getAdapter() != null) {
                        ((Filterable) mRecyclerView.getAdapter()).getFilter().filter(charSequence);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        } else {
            mSearchBox.setVisibility(View.GONE);
        }
    }

    /**
     * @param leftPaneItem item clicked on left pane
     */
    public void onLeftPaneItemClick(LeftPaneItem leftPaneItem) {
        LogUtils.LOGD(TAG, "onLeftPaneItemClick: ");
        // Clicks that arrive before onCreate has built the presenter are dropped.
        if (mPresenter != null) {
            mPresenter.onLeftPaneItemClick(leftPaneItem);
        }
    }

    @Override
    public void onUpdateAdapter(List<? extends SelectionItem> data, String identifier, boolean isMultiSelect) {
        LogUtils.LOGD(TAG, "onUpdateAdapter: identifier - " + identifier);

        // Every update replaces the adapter instead of reloading it, so the list can switch
        // between single and multi selection from one parent filter to the next.
        BaseSelectionAdapter adapter = getAdapter(isMultiSelect);

        // The unchecked cast turns the wildcard list into the adapter's element type. It holds
        // because every element is a SelectionItem.
        adapter.updateData((List<SelectionItem>)data);
        mRecyclerView.setAdapter(adapter);
        // Rows pass their SelectionItem back through the view tag. The listener is attached after
        // setAdapter, on the same adapter instance.
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectionItem rightPaneItem = (SelectionItem) view.getTag();
                mPresenter.onRightPaneItemClick(rightPaneItem);
            }
        });
    }

    @Override
    public void enableSearchOptionView(boolean isEnable) {
        LogUtils.LOGD(TAG, "enableSearchOptionView: ");
        enableSearch(isEnable);
    }

    public void refreshAdapter() {
        // Does nothing until both the list and an adapter exist.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            BaseSelectionAdapter adapter = ((BaseSelectionAdapter) mRecyclerView.getAdapter());
            // When FilterHelper.isParentExist returns false for the controller's filter session
            // and the shown data, and that data is not null, the adapter is detached so the pane
            // goes blank. In every other case, including null data, the rows are rebound in place.
            if (!FilterHelper.isParentExist(mFilterPaneController.getFilterSession(), adapter.getData()) &&
                    (adapter.getData() != null)) {
                mRecyclerView.setAdapter(null);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * True gives a FilterMultiSelectionAdapter and false a FilterSingleSelectionAdapter. Each call
     * creates a new one.
     */
    private BaseSelectionAdapter getAdapter(boolean isMultiSelect) {

        LogUtils.LOGD(TAG, "getAdapter : isMultiSelect - " + isMultiSelect);
        return
                isMultiSelect ?
                        new FilterMultiSelectionAdapter(getContext())
                        : new FilterSingleSelectionAdapter(getContext());

    }
}
