/*
 * Declares the contract for a filter category in a left pane: title, selection and click flags,
 * its right-pane choices and child status.
 */
package com.lannovel.android.quikrservices.ul.ui.components.contract.filter;

import java.util.List;

public interface LeftPaneItem {
    String getTitle();

    void setSelected(boolean isSelected);

    boolean isSelected();

    boolean isClicked();

    void setClicked(boolean isClicked);

    List<? extends SelectionItem> getRightPaneItems();

    void setRightPaneItems(List<? extends SelectionItem> rightPaneItems);

    boolean isMultiSelect();

    int getId();

    boolean isChild();

    void setAsChild(boolean isChild);
}
