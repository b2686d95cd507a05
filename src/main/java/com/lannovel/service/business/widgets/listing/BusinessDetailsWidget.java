/*
 * Shows a business's year of establishment, employee range, working hours and website, and
 * forwards taps on its edit icon to one external listener. updateView reads these from the profile
 * data, getting working hours and the employee range through DataUtils.
 */
package com.lannovel.service.business.widgets.listing;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.profilev2.Data;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;

public class BusinessDetailsWidget extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(BusinessDetailsWidget.class.getSimpleName());
    @BindView(R.id.iv_edit_business_details)
    ImageView mIvBusinessDetailsEdit;
    @BindView(R.id.established)
    TextView  mEstablished;
    @BindView(R.id.employees)
    TextView  mEmployeeCount;
    @BindView(R.id.timings)
    TextView  mWorkingHours;
    @BindView(R.id.website)
    TextView  mWebsite;
    /**
     * Stays null until setOnClickListener runs; edit taps are ignored until then.
     */
    private View.OnClickListener mClickListener;

    public BusinessDetailsWidget(Context context) {
        super(context);
    }

    public BusinessDetailsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessDetailsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BusinessDetailsWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        LogUtils.LOGD(TAG, "onFinishInflate: ");
        super.onFinishInflate();
        ButterKnife.bind(this);
        initializeView();
    }

    private void initializeView() {
        LogUtils.LOGD(TAG, "initializeView: ");
        // Only the edit icon is wired, so it is the one view whose clicks reach mClickListener.
        mIvBusinessDetailsEdit.setOnClickListener(this);
    }

    public void updateView(Data smeData) {
        LogUtils.LOGD(TAG, "updateView: ");
        // smeData must be non-null, because its getters are called directly below.
        String workingHours = DataUtils.getWorkingHours(smeData);
        mEstablished.setText(smeData.getEstdYear());
        // The raw employee count is turned into a display range by DataUtils before it is shown.
        mEmployeeCount.setText(DataUtils.getEmployeeRange(smeData.getNumberOfEmployees()));
        mWorkingHours.setText(workingHours);
        mWebsite.setText(smeData.getWebsite());

    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Relays the edit icon click to the stored listener, if one is set.
        if (mClickListener != null) {
            mClickListener.onClick(view);
        }
    }
}
