/*
 * Declares one right-pane filter choice: title, selection flag, id and nested left-pane
 * categories.
 */
package com.lannovel.android.quikrservices.ul.ui.components.contract.filter;

import java.util.List;

public interface SelectionItem {
    String getTitle();

    void setSelected(boolean isSelected);

    boolean isSelected();

    List<? extends LeftPaneItem> getChildAttributeList();

    int getId();
}
