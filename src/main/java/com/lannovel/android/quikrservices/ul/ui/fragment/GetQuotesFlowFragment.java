/*
 * Shows one question of the get-quotes flow with its answer choices, reusing the right-pane filter
 * layout with the question title and separator switched on. A GetQuotesFlowFragmentPresenter built
 * from the arguments feeds it. onUpdateData sets the title, styling a trailing asterisk, and
 * installs a fresh single- or multi-selection adapter whose row taps go back to the presenter.
 * Inside LandingPageActivity the search box is never enabled, and the list is cut to the rows that
 * fit, with a view-all link. Inside GetQuotesFlowActivity the fragment can trigger that activity's
 * forward step, and service-type changes go to whichever of the two hosts is attached.
 */
package com.lannovel.android.quikrservices.ul.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.ui.BaseMvpFragment;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.mvpcontract.GetQuotesFlowSelectionFragmentContract;
import com.lannovel.android.quikrservices.ul.presenter.GetQuotesFlowFragmentPresenter;
import com.lannovel.android.quikrservices.ul.ui.activity.GetQuotesFlowActivity;
import com.lannovel.android.quikrservices.ul.ui.activity.LandingPageActivity;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.BaseSelectionAdapter;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.FilterMultiSelectionAdapter;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.FilterSingleSelectionAdapter;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.List;

/**
 * <h1>GetQuotesFlowFragment</h1>
 * This fragment acts as the screen which contains the questions and its answers
 */

public class GetQuotesFlowFragment extends BaseMvpFragment<GetQuotesFlowSelectionFragmentContract.Presenter, GetQuotesFlowSelectionFragmentContract.View>
        implements GetQuotesFlowSelectionFragmentContract.View {

    private static final String TAG = LogUtils.makeLogTag(GetQuotesFlowFragment.class.getSimpleName());
    public static final String FRAG_TAG = GetQuotesFlowFragment.class.getCanonicalName();

    GetQuotesFlowSelectionFragmentContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;
    private EditText mSearchBox;

    private TextView mParentTitle;
    private TextView mQuestionTitle;
    private TextView mViewAll;
    private View mViewMoreSeparator;

    /**
     * Same clear-on-tap rule as the filter pane but with no extra offset. With getRight() 1000 and
     * getTotalPaddingRight() 80, any lift at screen X 920 or more clears the text and consumes the
     * event.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if(motionEvent.getRawX() >= mSearchBox.getRight() - mSearchBox.getTotalPaddingRight() ) {
                    mSearchBox.setText("");
                    return true;
                }
            }
            return false;
        }
    };

    public static GetQuotesFlowFragment newInstance(Bundle baseFilterObj) {
        GetQuotesFlowFragment fragment = new GetQuotesFlowFragment();
        fragment.setArguments(baseFilterObj);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.LOGD(TAG, "onCreate: ");
        // Unlike the filter panes, no host controller is involved; the presenter receives only the
        // context and the arguments.
        mPresenter = new GetQuotesFlowFragmentPresenter(getContext(), getArguments());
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
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mSearchBox = view.findViewById(R.id.searchEditText);

        //parent and question view
        mParentTitle = view.findViewById(R.id.title);
        mQuestionTitle = view.findViewById(R.id.question_title);

        //View all separator, view, question view reuses filter fragment layout filter_rightpane_fragment
        mViewMoreSeparator = view.findViewById(R.id.view_all_separator);
        mViewAll = view.findViewById(R.id.view_all);

        // The separator and question title are made visible here. The parent title stays as the
        // layout defines it until setParentNameView runs, and the view-all pieces wait for
        // handleViewAll.
        View separator = view.findViewById(R.id.seperator);

        separator.setVisibility(View.VISIBLE);
        mQuestionTitle.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    public void notifyDataChanged() {
        // Does nothing before the view or an adapter exists; otherwise every row of the current
        // adapter is rebound.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Passes the new category id on to the presenter.
     * @param newCatId new category id
     */
    public void notifyDataReplaced(int newCatId) {
        // Calls made before onCreate has built the presenter are dropped.
        if (mPresenter != null) {
            mPresenter.onDataReplaced(newCatId);
        }
    }

    /**
     * Shows the search box and wires its text to the current adapter's filter, or hides it. Both
     * icons are loaded once and captured by the watcher.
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

                    // The clear handler is attached only while there is text, so the right edge of
                    // an empty box does not react to taps.
                    if (charSequence.length() == 0) {
                        mSearchBox.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                        mSearchBox.setOnTouchListener(null);
                    } else {
                        mSearchBox.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, cancelIcon, null);
                        mSearchBox.setOnTouchListener(touchListener);
                    }

                    // The current adapter must implement Filterable. Text typed before any adapter
                    // is set is not filtered.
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

    @Override
    public void setParentNameView(String parentTitle) {
        LogUtils.LOGD(TAG, "setParentNameView : " + parentTitle);
        // The parent title is hidden until this first call, which reveals it.
        mParentTitle.setVisibility(View.VISIBLE);
        mParentTitle.setText(parentTitle);
    }

    @Override
    public void onUpdateData(String questionTitle, List<? extends SelectionItem> data, boolean isMultiSelect) {
        LogUtils.LOGD(TAG, "onUpdateAdapter : questionTitle - " + questionTitle);

        // The title must not be null. One ending in "*" gets its last character styled by
        // setAsterisk, and any other title is shown as plain text.
        if (questionTitle.endsWith("*")) {
            mQuestionTitle.setText(setAsterisk(questionTitle));
        } else {
            mQuestionTitle.setText(questionTitle);
        }

        BaseSelectionAdapter adapter = getAdapter(isMultiSelect);

        adapter.updateData((List<SelectionItem>)data);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the click reaches the presenter, the adapter is told to rebind rows
                // starting at the first visible position, so the visible rows show the new
                // selection state.
                int startPositionToUpdate = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int endPositionToUpdate = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                mRecyclerView.getAdapter().notifyItemRangeChanged(startPositionToUpdate, endPositionToUpdate + 1);
                SelectionItem selectionItem = (SelectionItem) view.getTag();
                mPresenter.onSelectionItemClick(selectionItem);
            }
        });

        // Only on the landing page is the list trimmed. The 100 ms delay lets the RecyclerView lay
        // out the new adapter first. Before layout, LinearLayoutManager position queries return -1
        // (RecyclerView.NO_POSITION), which isViewAllRequired treats as not needed.
        if (getActivity() instanceof  LandingPageActivity) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleViewAll();
                }
            }, 100);
        }

    }

    /**
     * Trims the data to the rows before the last completely visible one and shows the view-all
     * link, or hides the link when all rows fit. With lastCompletelyVisibleItemPosition 4,
     * subList(0, 4) keeps items 0 to 3, so row 4 and any partly visible row after it leave the
     * list.
     */
    private void handleViewAll(){
        if (isViewAllRequired()) {
            LogUtils.LOGD(TAG, "onUpdateAdapter :: isViewAllRequired : true");
            List<SelectionItem> items = ((BaseSelectionAdapter) mRecyclerView.getAdapter()).getData();
            if (items != null) {
                int lastCompletelyVisibleItemPosition = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();

                LogUtils.LOGD(TAG, "onUpdateAdapter :: isViewAllRequired : lastCompletelyVisibleItemPosition - " + lastCompletelyVisibleItemPosition);

                // The trimmed list is handed back to the same adapter, so the presenter's full
                // list is no longer what the adapter holds.
                items = items.subList(0 , (lastCompletelyVisibleItemPosition));
                ((BaseSelectionAdapter) mRecyclerView.getAdapter()).updateData(items);
            }
            mViewMoreSeparator.setVisibility(View.VISIBLE);
            mViewAll.setVisibility(View.VISIBLE);
            // A tap on the view-all link is handed to the presenter's onViewMoreClick.
            mViewAll.findViewById(R.id.view_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.onViewMoreClick();
                }
            });
        } else {
            mViewMoreSeparator.setVisibility(View.GONE);
            mViewAll.setVisibility(View.GONE);
        }
    }

    /**
     * check if view all is required
     * @return true if view all is required else false
     */
    private boolean isViewAllRequired() {
        // The decision uses only the last completely visible position and the data size; the last
        // partly visible position is just logged. With 10 items, position 9 means every row fits
        // and gives false, and 5 means some are cut off and gives true. A value of -1, when no row
        // is fully shown or layout has not happened, also gives false.
        int lastVisibleViewPosition = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();

        LogUtils.LOGD(TAG, "isViewAllRequired : : lastVisibleItemPosition - " + lastVisibleViewPosition);

        int lastCompletelyVisibleItemPosition = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();

        LogUtils.LOGD(TAG, "isViewAllRequired : : lastCompletelyVisibleItemPosition - " + lastCompletelyVisibleItemPosition);

        int dataSize = ((BaseSelectionAdapter) mRecyclerView.getAdapter()).getData().size();

        LogUtils.LOGD(TAG, "isViewAllRequired : : dataSize - " + dataSize);

        if (lastCompletelyVisibleItemPosition == dataSize -1) {
            return false;
        } else return lastCompletelyVisibleItemPosition >= 0;
    }

    /**
     * set red asterisk on the last character of the question
     * @param question : the question which ends with "*"
     * @return a SpannableString with asterisk in red
     */
    private Spannable setAsterisk(String question) {
        // Both spans cover only the final character, from length minus one to length, so the
        // string must be non-empty. onUpdateData ensures this by calling it only for titles that
        // end in "*".
        Spannable wordtoSpan = new SpannableString(question);

        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff0000")), question.length() - 1, question.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Shrinks the asterisk to 90 percent of the surrounding text size.
        wordtoSpan.setSpan(new RelativeSizeSpan(0.9f), question.length() - 1, question.length(), 0);

        return wordtoSpan;
    }

    @Override
    public void enableSearchOptionView(boolean isEnable) {
        LogUtils.LOGD(TAG, "enableSearchOptionView");
        // On the landing page the search box keeps whatever visibility the layout gives it,
        // whatever the presenter requests.
        if (getActivity() instanceof LandingPageActivity) {
            LogUtils.LOGD(TAG, "enableSearchOptionView :: RETURN");
            return;
        }
        enableSearch(isEnable);
    }

    @Override
    public void notifyServiceTypeChanged() {
        LogUtils.LOGD(TAG, "notifyServiceTypeChanged");
        // Hosts other than these two activities are not told of the change.
        if (getActivity() instanceof LandingPageActivity) {
            ((LandingPageActivity) getActivity()).notifyServiceTypeChange();
        } else if (getActivity() instanceof GetQuotesFlowActivity) {
            ((GetQuotesFlowActivity) getActivity()).notifyServiceTypeChange();
        }
    }

    @Override
    public void autoSingleClickScreenForward() {
        LogUtils.LOGD(TAG, "autoSingleClickScreenForward");
        // Only GetQuotesFlowActivity has a forward step; under any other host this does nothing.
        if (getActivity() instanceof GetQuotesFlowActivity) {
            ((GetQuotesFlowActivity) getActivity()).forwardButtonClick();
        }
    }

    /**
     * True gives a FilterMultiSelectionAdapter and false a FilterSingleSelectionAdapter. A new one
     * is made for each onUpdateData call.
     */
    private BaseSelectionAdapter getAdapter(boolean isMultiSelect) {

        LogUtils.LOGD(TAG, "getAdapter : isMultiSelect - " + isMultiSelect);
        return
                isMultiSelect ?
                        new FilterMultiSelectionAdapter(getContext())
                        : new FilterSingleSelectionAdapter(getContext());

    }
}
