package com.lannovel.service.business.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.service.business.R;

/**
 * A clickable row showing what is selected for a title (e.g. the services or cities of the listing);
 * hidden when there is no data.
 */
public class GenericSelectionRowWidget extends LinearLayout {

    private TextView mTitle;
    private TextView mSubTitle;

    public GenericSelectionRowWidget(Context context) {
        super(context);
        initView();
    }

    public GenericSelectionRowWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GenericSelectionRowWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.generic_selection_row, this, true);
        mTitle = (TextView) findViewById(R.id.row_title);
        mSubTitle = (TextView) findViewById(R.id.row_sub_title);
    }

    public void updateData(GenericSelectionRowData data) {
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mTitle.setText(data.getTitle());
        mSubTitle.setText(data.getSubTitle());
        mSubTitle.setVisibility(TextUtils.isEmpty(data.getSubTitle()) ? GONE : VISIBLE);
    }
}
