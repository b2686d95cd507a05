package com.lannovel.android.quikrservices.ul.models.remote.pageinfo;

import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.List;

/**
 * A service type of the page's sub category, answer of the service type question
 */
public class OtherService implements SelectionItem {

    private long catId;
    private String catName;
    private String urlKeyword;

    private boolean isSelected;

    public long getCatId() {
        return catId;
    }

    public String getUrlKeyword() {
        return urlKeyword;
    }

    @Override
    public int getId() {
        return (int) catId;
    }

    @Override
    public String getTitle() {
        return catName;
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
        // A service type has no child question
        return null;
    }
}
