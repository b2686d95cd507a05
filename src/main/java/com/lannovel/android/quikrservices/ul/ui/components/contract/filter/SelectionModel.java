/*
 * Stores a right-pane filter choice; a parent category reads its selection flag to decide whether
 * that category counts as selected.
 */
package com.lannovel.android.quikrservices.ul.ui.components.contract.filter;

import java.util.List;

public class SelectionModel implements SelectionItem{

    private String title;
    private boolean selection;
    private List<LeftPaneItem> childAttributes;

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSelected() {
        return selection;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.selection = isSelected;
    }

    /**
     * Returns the list given to setChildAttributes, or null if it was never set.
     */
    @Override
    public List<LeftPaneItem> getChildAttributeList() {
        return childAttributes;
    }

    @Override
    public int getId() {
        return 0;
    }

    public void setChildAttributes(List<LeftPaneItem> childAttributes) {
        this.childAttributes = childAttributes;
    }
}
