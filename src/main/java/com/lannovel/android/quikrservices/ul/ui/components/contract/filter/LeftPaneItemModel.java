/*
 * Holds one left-pane filter category with a title, a click flag and its right-pane choices. It
 * reports itself selected whenever any of those choices is selected.
 */
package com.lannovel.android.quikrservices.ul.ui.components.contract.filter;

import java.util.List;

public class LeftPaneItemModel implements LeftPaneItem {

    private String title;
    private boolean isClicked;
    private boolean isSelected;
    private List<? extends SelectionItem> rightPaneItems;

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Ignores the stored flag and derives the answer from the right-pane items, so selecting a
     * choice marks this category selected without any call to setSelected.
     */
    @Override
    public boolean isSelected() {
        return isAnyItemSelected();
    }

    @Override
    public boolean isClicked() {
        return isClicked;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    @Override
    public void setAsChild(boolean isChild) {

    }

    @Override
    public List<? extends SelectionItem> getRightPaneItems() {
        return rightPaneItems;
    }

    @Override
    public void setRightPaneItems(List<? extends SelectionItem> rightPaneItems) {
        this.rightPaneItems = rightPaneItems;
    }

    /**
     * Scans the right-pane items and stops at the first selected one; a null list, an empty list
     * or a list with nothing selected gives false.
     */
    private boolean isAnyItemSelected() {
        if (rightPaneItems != null) {
            for (SelectionItem selectionItem : rightPaneItems) {
                if (selectionItem.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a fixed false, so callers treat every instance as single-select.
     */
    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public boolean isChild() {
        return false;
    }
}
