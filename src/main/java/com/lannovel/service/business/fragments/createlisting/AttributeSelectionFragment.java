/*
 * Lets the user pick listing attributes from chip groups laid out by FlowLayoutWidget. The
 * presenter, built from the fragment's arguments, sends each attribute's values, title and single
 * or multi choice through updateAttributesView; each call adds a new widget under the container.
 * When a value is tapped, the widget's group is emptied and rebuilt with one widget per child
 * attribute of that value, and every new widget reports back to this fragment, so selections can
 * nest to any depth.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.FragmentContainerActivity;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.models.createlisting.IFlowData;
import com.lannovel.service.business.models.createlisting.attributes.SearchAttributeModel;
import com.lannovel.service.business.models.createlisting.attributes.SearchValueModel;
import com.lannovel.service.business.mvpcontract.AttributeSelectionContract;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.presenterv2.AttributeSelectionPresenter;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.widgets.FlowLayoutWidget;

import java.util.List;

public class AttributeSelectionFragment extends BaseMvpFragment<AttributeSelectionContract.Presenter,
        AttributeSelectionContract.View> implements AttributeSelectionContract.View, View.OnClickListener,
        FlowLayoutWidget.FlowItemClickListener {

    public static final String TAG = LogUtils.makeLogTag(AttributeSelectionFragment.class.getSimpleName());
    private AttributeSelectionContract.Presenter mPresenter;

    public static final String FRAG_TAG = "AttributeSelectionFragment";
    @BindView(R.id.container)
    LinearLayout mAttributeContainer;
    @BindView(R.id.add_attributes)
    TextView mAddCTA;

    public static AttributeSelectionFragment newInstance(Bundle bundle) {
        AttributeSelectionFragment fragment = new AttributeSelectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        // The fragment's arguments go straight to the presenter; this class never reads them.
        mPresenter = new AttributeSelectionPresenter(getContext(), getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.LOGD(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.attribute_selection_layout, container, false);
        bindView(this, view);
        return view;
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(View view) {
        LogUtils.LOGD(TAG, "initializeView: ");
        mAddCTA.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are compared by reference, so only the bound add button starts the presenter's add
        // action.
        if (view == mAddCTA) {
            mPresenter.onAddAttributeButtonClick();
        }
    }

    /**
     * Each call appends another widget and clears nothing, so the presenter must call clearView
     * first if it wants to replace what is shown.
     */
    @Override
    public void updateAttributesView(List<SearchValueModel> searchValueModels, String title, boolean isMultiSelect) {
        LogUtils.LOGD(TAG, "updateAttributesView: " + title);
        updateView(mAttributeContainer, searchValueModels, title, isMultiSelect);
    }

    @Override
    public void showEmptySelectionToast(String message) {
        LogUtils.LOGD(TAG, "showEmptySelectionToast:");
        SMEAppToast.getInstance().showToast(message, Toast.LENGTH_LONG);
    }

    @Override
    public void updateTitle(String headerText) {
        // The title changes only when the host is a FragmentContainerActivity; any other host
        // leaves it as it is.
        if (getActivity() instanceof FragmentContainerActivity) {
            ((FragmentContainerActivity) getActivity()).setTitle(headerText, null);
        }
    }

    @Override
    public void clearView() {
        LogUtils.LOGD(TAG, "clearView:");
        // The container is null before binding and after unbind, so the check lets the presenter
        // call this at those times without a crash.
        if (mAttributeContainer != null) {
            mAttributeContainer.removeAllViews();
        }
    }

    @Override
    public void onItemClicked(View view, ViewGroup flow, IFlowData data) {
        LogUtils.LOGD(TAG, "onItemClicked:");
        // Only SearchValueModel items are handled. The group passed in is emptied before the
        // presenter resets the selection, and then one widget is added per child attribute; for
        // example, a value with two child attributes leaves two new widgets in that group, and a
        // value with none leaves it empty.
        if (data instanceof SearchValueModel) {
            SearchValueModel valueModel = (SearchValueModel) data;
            flow.removeAllViews();
            mPresenter.checkAndResetSelection(valueModel);
            if (valueModel.childAttributes != null && !valueModel.childAttributes.isEmpty()) {
                for (SearchAttributeModel searchAttributeModel : valueModel.childAttributes) {
                    List<SearchValueModel> attributeValueList = searchAttributeModel.attributeValues;
                    String headerText = searchAttributeModel.blpDisplayName;
                    // Only a value of exactly 1 allows several picks; any other number gives
                    // single choice.
                    boolean isMultiSelect = (searchAttributeModel.acceptMultipleValuesSme == 1);
                    updateView(flow, attributeValueList, headerText, isMultiSelect);
                }
            }
        }
    }

    /**
     * The widget is inflated against the target group without being attached, so it gets that
     * group's layout params and is then added once, at the end. Registering this fragment as its
     * click listener is what sends taps on nested widgets back into onItemClicked.
     */
    private void updateView(ViewGroup flow, List<SearchValueModel> attributeValueList, String headerText, boolean isMultiSelect) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        FlowLayoutWidget flowLayout = (FlowLayoutWidget) layoutInflater.inflate(R.layout.flow_layout_widget, flow, false);
        flowLayout.setOnItemClickListener(this);
        flowLayout.enableMultiSelect(isMultiSelect);
        flowLayout.updateData(attributeValueList, headerText);
        flow.addView(flowLayout);
    }
}
