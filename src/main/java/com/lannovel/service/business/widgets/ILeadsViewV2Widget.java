package com.lannovel.service.business.widgets;

import android.view.View;

import com.lannovel.service.business.models.ILeads;

public interface ILeadsViewV2Widget {

    View getView();

    void initHolder();

    void refreshView(ILeads leads);

    void setActionListener(ActionListener actionListener);
}
