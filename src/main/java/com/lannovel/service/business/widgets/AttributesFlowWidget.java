package com.lannovel.service.business.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.createlisting.IFlowData;
import com.lannovel.service.business.models.createlisting.attributes.SearchAttributeModel;
import com.lannovel.service.business.models.createlisting.attributes.SearchValueModel;

/**
 * The values of one attribute as chips; the child attributes of the selected values are shown below, each in its
 * own widget. The listener changes the selection and calls {@link #updateData(SearchAttributeModel)} again.
 */
public class AttributesFlowWidget extends FlowLayoutWidget {

    private SearchAttributeModel mAttributeModel;
    private FlowItemClickListener mAttributeListener;

    public AttributesFlowWidget(Context context) {
        super(context);
    }

    public AttributesFlowWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AttributesFlowWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(FlowItemClickListener listener) {
        mAttributeListener = listener;
    }

    public void updateData(SearchAttributeModel attributeModel) {
        mAttributeModel = attributeModel;
        enableMultiSelect(attributeModel.acceptMultipleValuesSme == 1);
        updateData(attributeModel.attributeValues, attributeModel.blpDisplayName);

        ViewGroup childContainer = getChildContainer();
        childContainer.removeAllViews();
        if (attributeModel.attributeValues == null) {
            return;
        }
        for (SearchValueModel value : attributeModel.attributeValues) {
            if (value.isSelected() && value.childAttributes != null) {
                for (SearchAttributeModel childAttribute : value.childAttributes) {
                    AttributesFlowWidget childWidget = (AttributesFlowWidget) LayoutInflater.from(getContext())
                            .inflate(R.layout.attributes_flow_layout_widget, childContainer, false);
                    childWidget.setOnItemClickListener(mAttributeListener);
                    childWidget.updateData(childAttribute);
                    childContainer.addView(childWidget);
                }
            }
        }
    }

    @Override
    protected void onItemClicked(IFlowData data) {
        if (mAttributeListener != null) {
            mAttributeListener.onItemClicked(this, getChildContainer(), mAttributeModel, (SearchValueModel) data);
        }
    }

    public interface FlowItemClickListener {
        void onItemClicked(View view, ViewGroup parent, SearchAttributeModel searchAttributeModel,
                           SearchValueModel searchValueModel);
    }
}
