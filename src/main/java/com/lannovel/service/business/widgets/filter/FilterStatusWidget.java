/*
 * Offers a collapsible list of status checkboxes built from the stored initial sync data, and
 * writes the ticked status keys into the shared filter request. Each expand parses that data, and
 * the first time it holds statuses one checkbox per status is added. Each click puts or removes
 * the status key and label in an observable map. Map changes go to the widget controller as enable
 * signals under id 502, and when the collapse animation ends the ticked labels appear as a
 * comma-separated summary.
 */
package com.lannovel.service.business.widgets.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.animutils.AnimUtils;
import com.lannovel.service.business.animutils.DropDownAnimation;
import com.lannovel.service.business.animutils.IAnimation;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.models.InitialSyncResponse;
import com.lannovel.service.business.models.StatusDetails;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.ObservableHashMap;

import java.util.ArrayList;
import java.util.Map;

/**
 * Filter widget [ status ]
 */
public class FilterStatusWidget extends BaseFilterWidget implements IAnimation {

    private static final String TAG = LogUtils.makeLogTag(FilterStatusWidget.class.getSimpleName());
    @BindView(R.id.status_checkbox_container)
    LinearLayout mStatusCheckBoxContainer;

    @BindView(R.id.arrow)
    ImageView mArrow;

    @BindView(R.id.selected_text)
    TextView mSelectedValuesTv;

    @BindView(R.id.status_layout)
    LinearLayout mStatusMainLayout;

    private DropDownAnimation mExpandAnimation;
    private DropDownAnimation mCollapseAnimation;

    /**
     * Ticked statuses, mapping the status key from the checkbox tag to its display text; setFilter
     * sends only the keys.
     */
    private ObservableHashMap<String, String> mSelectedValuesMap;

    public FilterStatusWidget(Context context) {
        super(context);
        mSelectedValuesMap = new ObservableHashMap<>();
        initView();
    }

    public FilterStatusWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectedValuesMap = new ObservableHashMap<>();
        initView();
    }

    public FilterStatusWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSelectedValuesMap = new ObservableHashMap<>();
        initView();
    }

    /**
     * An anonymous observer is used here; any non-empty map enables the filter under id 502, and
     * an empty one disables it.
     */
    @Override
    public void registerObserver() {
        mSelectedValuesMap.setObserver(new ObservableHashMap.MapObserver() {
            @Override
            public void onMapChange(int size) {
                if (null != IWidgetController)
                    IWidgetController.onFilterEnable(size > 0, 502);
            }
        });
    }

    private void initView() {
        initSession();
        init(R.layout.filter_status_widget);
        mStatusMainLayout.setOnClickListener(this);
        mExpandAnimation = new DropDownAnimation(true);
        mExpandAnimation.setAnimateListener(this);
        mCollapseAnimation = new DropDownAnimation(false);
        mCollapseAnimation.setAnimateListener(this);
    }

    @Override
    public void setFilter() {
        mFilterSession.getFilterRequest().setStatus(new ArrayList<>(mSelectedValuesMap.keySet()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.status_layout:
                // A hidden container means the panel is collapsed, so the controller is notified
                // and the panel expands; otherwise it animates closed.
                if (mStatusCheckBoxContainer.getVisibility() == GONE) {
                    if (null != IWidgetController) IWidgetController.onExpand(WIDGET_TYPE.STATUS);
                    onExpand();
                } else {
                    mCollapseAnimation.startAnimation(mStatusCheckBoxContainer);
                }
                break;
        }
    }

    @Override
    public void onExpand() {
        mSelectedValuesTv.setVisibility(GONE);
        makeStatus();
        mExpandAnimation.startAnimation(mStatusCheckBoxContainer);
    }

    @Override
    public void onCollapse(WIDGET_TYPE widgetType) {
        // Skips collapse requests for STATUS, which this widget itself sends when it expands.
        if (widgetType == WIDGET_TYPE.STATUS) {
            LogUtils.LOGD(TAG, "onCollapse :: RETURN");
            return;
        }
        mCollapseAnimation.startAnimation(mStatusCheckBoxContainer);
    }

    private void makeStatus() {
        // The stored sync JSON is parsed on every expand, even when the checkboxes already exist.
        InitialSyncResponse initialSyncResponse = GsonHelper.getGson(MyData.getInstance(getContext()).getInitialSyncData(), InitialSyncResponse.class);
        // Builds only while the container is empty; if the data is missing, nothing is added and
        // the next expand tries again.
        if (null != initialSyncResponse && null != initialSyncResponse.data && null != initialSyncResponse.data.getStatus() && mStatusCheckBoxContainer.getChildCount() == 0) {
            // Clearing here drops any old selection before the new checkboxes, all unticked,
            // appear.
            mSelectedValuesMap.clear();
            int count = 0;
            for (StatusDetails status : initialSyncResponse.data.getStatus()) {
                CheckBox checkBox = (CheckBox) mInflater.inflate(R.layout.checkbox, this, false);
                checkBox.setText(status.getDisplayText());
                checkBox.setTag(status.getKey());
                // Ids run 1, 2, 3 and so on in status order.
                checkBox.setId(++count);

                // Clicks on status checkboxes are handled here, not in the widget's onClick.
                checkBox.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final CheckBox checkBox = (CheckBox) view;
                        if (checkBox.isChecked()) {
                            mSelectedValuesMap.put((String) checkBox.getTag(), checkBox.getText().toString());
                        } else {
                            mSelectedValuesMap.remove(checkBox.getTag());
                        }
                    }
                });
                mStatusCheckBoxContainer.addView(checkBox);
            }
        }
    }

    /**
     * Joins the ticked labels with ", ". Labels X and Y give "X, Y", and no ticks give "".
     */
    private String getSelectedValues() {
        final StringBuilder stringBuilder = new StringBuilder();
        int size = mSelectedValuesMap.size();
        int currentPos = 0;
        for (Map.Entry<String, String> entry : mSelectedValuesMap.entrySet()) {
            currentPos++;
            stringBuilder.append(entry.getValue());
            if (currentPos < size)
                stringBuilder.append(", ");
        }
        return stringBuilder.toString();
    }

    /**
     * Acts only on end events: closing sets the plus icon and shows a summary if it is non-empty,
     * and opening sets the close icon.
     */
    @Override
    public void onAnimation(boolean show, AnimUtils.AnimateType animateType) {
        if (!show && animateType == AnimUtils.AnimateType.END) {
            mArrow.setImageResource(R.drawable.ic_filter_plus);
            String selectedValues = getSelectedValues();
            if (selectedValues.length() > 0) {
                mSelectedValuesTv.setVisibility(VISIBLE);
                mSelectedValuesTv.setText(selectedValues);
            }
        } else if (show && animateType == AnimUtils.AnimateType.END) {
            mArrow.setImageResource(R.drawable.ic_filter_close);
        }
    }
}
