/*
 * Shows a searchable list of categories for the listing. The adapter starts empty and is filled
 * only when the presenter calls updateServiceList. Every change in the search box sends the whole
 * query text to the presenter, which does the filtering and answers with a new list. Tapping a row
 * that is a Category passes it to the presenter; other row types are ignored.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.CategoryListAdapter;
import com.lannovel.service.business.models.createlisting.Category;
import com.lannovel.service.business.models.listing.IListItem;
import com.lannovel.service.business.mvpcontract.CategorySelectionContract;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.presenterv2.CategorySelectionPresenter;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectionFragment extends BaseMvpFragment<CategorySelectionContract.Presenter, CategorySelectionContract.View>
        implements CategorySelectionContract.View, View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = LogUtils.makeLogTag(CategorySelectionFragment.class.getSimpleName());

    @BindView(R.id.services_search)
    EditText mSearchEditText;

    @BindView(R.id.listData)
    ListView mListView;

    /**
     * A fixed string, unlike BusinessDetailsFragment, which uses the class name.
     */
    public static final String FRAG_TAG = "CategorySelectionFragment";

    /**
     * Created in onCreate from the context and the fragment arguments.
     */
    private CategorySelectionContract.Presenter mPresenter;

    /**
     * Created in initializeView; updateServiceList checks it for null because data can arrive
     * before then.
     */
    private CategoryListAdapter mAdapter;

    public static CategorySelectionFragment newInstance(@Nullable Bundle args) {
        CategorySelectionFragment fragment = new CategorySelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        mPresenter = new CategorySelectionPresenter(getContext(), getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        LogUtils.LOGD(TAG, "onCreateView: ");
        View rootView = inflater.inflate(R.layout.category_selection_fragment, container, false);
        bindView(this, rootView);
        return rootView;
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(View view) {
        LogUtils.LOGD(TAG, "initializeView: ");
        // A raw, empty list, so the list shows nothing until the presenter supplies categories.
        ArrayList arrayListWrapperItem = new ArrayList<>();
        mAdapter = new CategoryListAdapter(getContext(), arrayListWrapperItem);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full text is sent on every edit, untrimmed, and filtering is left to the
                // presenter rather than the adapter.
                mPresenter.filterData(mSearchEditText.getText().toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void updateServiceList(List<Category> categories) {
        LogUtils.LOGD(TAG, "updateServiceList: ");
        // Without this check, a list pushed before initializeView would throw; such a list is
        // dropped.
        if (mAdapter != null) {
            mAdapter.setData(categories);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are typed as IListItem, so a row may be something other than a Category; only
        // Category rows are forwarded.
        IListItem iListItem = (IListItem) parent.getItemAtPosition(position);
        if (iListItem instanceof Category) {
            mPresenter.onItemClick((Category) iListItem);
        }
    }
}
