package com.lannovel.android.quikrservices.ul.models.remote.pageinfo;

import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.List;

/**
 * When the service is needed, answer of the time of service question; value is in days
 */
public class ServiceNeedTime implements SelectionItem {

    private int id;
    private String name;
    private int value;

    private boolean isSelected;

    public int getValue() {
        return value;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean flag) {
        isSelected = flag;
    }

    @Override
    public List<? extends LeftPaneItem> getChildAttributeList() {
        // No child question
        return null;
    }
}
