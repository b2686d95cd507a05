package com.lannovel.service.business.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.sessions.IDetailsController;

/**
 * Base of the sections of the lead details page: each one inflates its layout and shows a lead.
 */
public abstract class BaseDetailsWidget extends LinearLayout {

    protected IDetailsController mController;

    public BaseDetailsWidget(Context context) {
        super(context);
        initView(context, null);
    }

    public BaseDetailsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BaseDetailsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Hook to read the xml attributes of the widget.
     */
    protected void initView(Context context, AttributeSet attrs) {
    }

    protected abstract void initView();

    /**
     * Inflates the layout into this widget and binds its views.
     */
    protected void initView(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);
    }

    public abstract void updateView(ILeads lead);

    public void setDetailsController(IDetailsController controller) {
        mController = controller;
    }
}
