/*
 * Fills a company profile card from listing data: name, locality, working hours, employee range,
 * founding year and a logo. When the data has a logo URL, the logo is loaded. When the URL is
 * missing or the load fails, a first-letter badge with a random background colour takes its place.
 * updateProfileLogoView switches between the logo wrapper and the badge. Views are bound in
 * onFinishInflate, so setData must come after inflation.
 */
package com.lannovel.android.quikrservices.ul.ui.components.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.widgets.LannovelImageView;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.remote.smelisting.Data;
import com.lannovel.android.quikrservices.ul.ui.utils.UiUtils;
import com.lannovel.android.quikrservices.ul.utils.DataUtils;

public class CompanyDetailsWidget extends LinearLayout {

    private TextView mCompanyName;
    private TextView mLocality;
    private TextView mWorkingTime;
    private TextView mEstablishedYear;
    private TextView mEmployeeCount;
    private TextView companyFirstLetterView;
    private LannovelImageView companyLogoImageView;
    private RelativeLayout companyLogoWrapper;

    public CompanyDetailsWidget(Context context) {
        super(context);
    }

    public CompanyDetailsWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CompanyDetailsWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CompanyDetailsWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mCompanyName = (TextView)findViewById(R.id.companyName);
        mLocality = (TextView)findViewById(R.id.locality);
        mWorkingTime = (TextView)findViewById(R.id.workingDays);
        mEmployeeCount = (TextView)findViewById(R.id.employeeCount);
        mEstablishedYear = (TextView)findViewById(R.id.establishedYear);
        companyFirstLetterView = findViewById(R.id.companyFirstLetter);
        companyLogoImageView = findViewById(R.id.companyLogo);
        companyLogoWrapper = findViewById(R.id.companyLogoWrapper);
    }

    /**
     * smeData must be non-null. Each call overwrites the fields below except locality, which keeps
     * its earlier text when either locality or city is empty.
     */
    public void setData(final Data smeData) {
        mCompanyName.setText(getCompanyOrOwnerName(smeData));
        if(!TextUtils.isEmpty(smeData.getLocality()) && !TextUtils.isEmpty(smeData.getCity())) {
            mLocality.setText(smeData.getLocality() + ", " + smeData.getCity());
        }
        mWorkingTime.setText(DataUtils.getWorkingHours(smeData));
        mEmployeeCount.setText(DataUtils.getEmployeeRange(smeData.getNoOfEmployees()));
        mEstablishedYear.setText(String.valueOf(smeData.getEstablishYear()));
        // The empty default means a missing logo yields an empty URL, which routes to the
        // first-letter badge.
        String companyLogoUrl = DataUtils.getCompanyLogoUrl(smeData.getSMEContentDetails(), "");

        if (TextUtils.isEmpty(companyLogoUrl)) {
            setProfileFirstLetter(smeData);
        } else {
            // The logo wrapper is shown before loading starts; onImageLoadError swaps back to the
            // badge.
            updateProfileLogoView(true);
            companyLogoImageView.startLoadingwithAnimation(companyLogoUrl, new LannovelImageView.ImageCallback() {
                @Override
                public void onImageLoadComplete(Bitmap bitmap, LannovelImageView imageView) {

                }

                @Override
                public void onImageLoadError() {
                    setProfileFirstLetter(smeData);
                }
            });
        }
    }

    /**
     * Prefers the trimmed company name and falls back to the trimmed owner name only when the
     * company name is null or blank; if both are absent or blank, the result is empty. Example: a
     * company name of three spaces trims to empty, so an owner name of " Owner " gives "Owner".
     */
    private String getCompanyOrOwnerName(Data Data) {
        String companyOrOwner = "";
        if (Data.getCompanyName() != null) {
            companyOrOwner = Data.getCompanyName().trim();
        }

        if (TextUtils.isEmpty(companyOrOwner) && Data.getOwnerName() != null) {
            companyOrOwner = Data.getOwnerName().trim();
        }

        return companyOrOwner;
    }

    /**
     * With an empty name, visibility is left unchanged and no letter is set, yet the badge
     * background is still recoloured.
     */
    private void setProfileFirstLetter(Data Data) {
        String name = getCompanyOrOwnerName(Data);
        if (!TextUtils.isEmpty(name)) {
                updateProfileLogoView(false);
            companyFirstLetterView.setText(name.substring(0, 1));
        }
        // mutate() gives this view its own drawable state, so the colour change does not spread to
        // other views that share the same background. The cast requires the badge background to be
        // a GradientDrawable.
        GradientDrawable background = (GradientDrawable) companyFirstLetterView.getBackground().mutate();
        // A new random colour is picked on each call, with a fixed 2-pixel grey outline.
        background.setColor(Color.parseColor(UiUtils.getRandomProfileColor().getHexCode()));
        background.setStroke(2, Color.parseColor("#DDDDDD"));

    }

    /**
     * Example: true shows the logo wrapper and hides the badge, and false does the reverse.
     */
    private void updateProfileLogoView(boolean showLogo) {
        companyLogoWrapper.setVisibility(showLogo ? VISIBLE : GONE);
        companyFirstLetterView.setVisibility(!showLogo ? VISIBLE : GONE);
    }

}
