package com.lannovel.service.business.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.widgets.FlowLayout;
import com.lannovel.service.business.R;
import com.lannovel.service.business.models.createlisting.IFlowData;
import com.lannovel.service.business.utility.LogUtils;

import java.util.List;

/**
 * A titled group of selectable chips (single or multi select) wrapping over lines, with a container below the chips
 * for the views that depend on the selection (e.g. child attributes).
 */
public class FlowLayoutWidget extends LinearLayout implements View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(FlowLayoutWidget.class.getSimpleName());

    private TextView mTitle;
    private FlowLayout mFlowLayout;
    private LinearLayout mChildContainer;
    private boolean mIsMultiSelect;
    private List<? extends IFlowData> mData;
    private FlowItemClickListener mListener;

    public FlowLayoutWidget(Context context) {
        super(context);
        initView();
    }

    public FlowLayoutWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FlowLayoutWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.flow_layout_widget_content, this, true);
        mTitle = (TextView) findViewById(R.id.flow_title);
        mFlowLayout = (FlowLayout) findViewById(R.id.flow_items);
        mChildContainer = (LinearLayout) findViewById(R.id.flow_child_container);
    }

    public void setOnItemClickListener(FlowItemClickListener listener) {
        mListener = listener;
    }

    public void enableMultiSelect(boolean isMultiSelect) {
        mIsMultiSelect = isMultiSelect;
    }

    public void updateData(List<? extends IFlowData> data, String title) {
        LogUtils.LOGD(TAG, "updateData: " + title);
        mData = data;
        mTitle.setText(title);
        mTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        mFlowLayout.removeAllViews();
        if (data == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (IFlowData item : data) {
            TextView chip = (TextView) inflater.inflate(R.layout.flow_layout_item, mFlowLayout, false);
            chip.setText(item.getTitle());
            chip.setSelected(item.isSelected());
            chip.setTag(item);
            chip.setOnClickListener(this);
            mFlowLayout.addView(chip);
        }
    }

    public void setErrorEnable(boolean isError) {
        mTitle.setTextColor(getResources().getColor(isError ? R.color.red : R.color.primary));
    }

    protected ViewGroup getChildContainer() {
        return mChildContainer;
    }

    @Override
    public void onClick(View chip) {
        IFlowData data = (IFlowData) chip.getTag();
        setErrorEnable(false);
        onItemClicked(data);
    }

    /**
     * Selects the clicked chip (toggles it in multi select) and tells the listener.
     */
    protected void onItemClicked(IFlowData data) {
        if (mIsMultiSelect) {
            data.setSelected(!data.isSelected());
        } else {
            for (IFlowData item : mData) {
                item.setSelected(item == data);
            }
        }
        for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
            View chip = mFlowLayout.getChildAt(i);
            chip.setSelected(((IFlowData) chip.getTag()).isSelected());
        }
        if (mListener != null) {
            mListener.onItemClicked(this, mChildContainer, data);
        }
    }

    public interface FlowItemClickListener {
        /**
         * @param flowWidget     the widget clicked in
         * @param childContainer container for the views depending on the selection
         * @param data           the clicked item
         */
        void onItemClicked(View flowWidget, ViewGroup childContainer, IFlowData data);
    }
}
