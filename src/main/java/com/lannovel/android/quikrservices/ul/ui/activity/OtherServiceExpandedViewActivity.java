/*
 * Shows the full details of one service. onCreate installs a toolbar with an up arrow and an empty
 * title. initView then reads a Service from the intent, sets the heading, fills the details widget
 * with its gallery enabled, and wires the call button to dial the phone number passed alongside.
 */
package com.lannovel.android.quikrservices.ul.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.ui.BaseActivity;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.remote.smelisting.Service;
import com.lannovel.android.quikrservices.ul.ui.components.widget.SmeDetailsWidget;
import com.lannovel.android.quikrservices.ul.utils.Utils;

public class OtherServiceExpandedViewActivity extends BaseActivity {

    /**
     * Extra keys: the Service parcelable and the number dialled by the call button.
     */
    public static final String EXTRA_SERVICE_MODEL = "serviceModel";
    public static final String EXTRA_PHONENUMBER = "phoneNumber";

    private SmeDetailsWidget mDetailsWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.other_service_expanded_view_activity);

        Toolbar toolbar  = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        initView();
    }

    private void initView() {
        mDetailsWidget = (SmeDetailsWidget) findViewById(R.id.sme_details_widget);
        mDetailsWidget.enableGallery(true);

        // With no extras, or no Service parcelable, the widget stays empty and the call button
        // gets no listener.
        if(getIntent().getExtras() != null){

            Service serviceModel = getIntent().getExtras().getParcelable(EXTRA_SERVICE_MODEL);


            if(serviceModel == null)return;

            TextView serviceTitle = (TextView) findViewById(R.id.title);

            serviceTitle.setText(serviceModel.getServiceName());

            mDetailsWidget.setData(serviceModel);

            findViewById(R.id.callCTA).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read again from the intent at tap time. If EXTRA_PHONENUMBER
                    // is absent, Utils.callNumber receives null.
                    Utils.callNumber(OtherServiceExpandedViewActivity.this,getIntent().getExtras().getString(EXTRA_PHONENUMBER));
                }
            });
        }

    }
}
