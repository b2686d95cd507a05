/*
 * Shows a business's contact details, namely mobile, an optional alternate number, email and
 * address, and forwards taps on its edit icon to one external listener. updateView copies values
 * from the profile data into the text views.
 */
package com.lannovel.service.business.widgets.listing;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.profilev2.Data;
import com.lannovel.service.business.utility.LogUtils;

public class AdditionalDetailsWidget extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(AdditionalDetailsWidget.class.getSimpleName());
    @BindView(R.id.iv_edit_additional_details)
    ImageView     mIvAdditionalDetailsEdit;
    @BindView(R.id.mobile)
    TextView      mMobile;
    @BindView(R.id.alternate_contact)
    TextView      mAlternateContact;
    @BindView(R.id.email)
    TextView      mEmail;
    @BindView(R.id.address)
    TextView      mAddress;
    @BindView(R.id.alternate_contact_container)
    LinearLayout  mLlAlternateContactContainer;
    /**
     * Stays null until setOnClickListener runs; edit taps are ignored until then.
     */
    private View.OnClickListener mClickListener;

    public AdditionalDetailsWidget(Context context) {
        super(context);
    }

    public AdditionalDetailsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdditionalDetailsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdditionalDetailsWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        mIvAdditionalDetailsEdit.setOnClickListener(this);
    }

    public void updateView(Data smeData) {
        LogUtils.LOGD(TAG, "updateView: ");
        // smeData must be non-null, because its getters are called directly.
        mMobile.setText(smeData.getPhoneNumber());
        // The alternate row is hidden when the number is null or empty, so an earlier number is
        // not left showing; otherwise the row is shown and its text is replaced.
        if (TextUtils.isEmpty(smeData.getAlternatePhoneNumber())) {
            mLlAlternateContactContainer.setVisibility(View.GONE);
        } else {
            mLlAlternateContactContainer.setVisibility(View.VISIBLE);
            mAlternateContact.setText(smeData.getAlternatePhoneNumber());
        }
        mEmail.setText(smeData.getEmail());
        // The two address lines are joined with a comma and a space, so "12 Main Road" and "Sector
        // 4" give "12 Main Road, Sector 4"; the comma appears even when one line is empty.
        mAddress.setText(smeData.getAddressLine1() + ", " + smeData.getAddressLine2());
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mClickListener != null) {
            mClickListener.onClick(view);
        }
    }
}
