package com.lannovel.service.business.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.utility.LogUtils;

/**
 * Banner of the details page shown for a lead delivered through a pack (its pack type name).
 */
public class ExclusiveLeadWidget extends BaseDetailsWidget {

    public static final String TAG = "ExclusiveLeadWidget";

    private TextView mPackTypeView;

    public ExclusiveLeadWidget(Context context) {
        super(context);
        initView();
    }

    public ExclusiveLeadWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExclusiveLeadWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void initView() {
        super.initView(R.layout.details_exclusive_lead_widget);
        mPackTypeView = (TextView) findViewById(R.id.exclusive_lead_pack_type);
    }

    @Override
    public void updateView(ILeads lead) {
        LogUtils.LOGD(TAG, "updateView");
        if (lead != null && mPackTypeView != null) {
            mPackTypeView.setText(lead.getPackTypeName());
        }
    }
}
