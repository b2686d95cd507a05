/*
 * Turns a list of LocalityItem entries into one left-pane entry whose right pane shows those
 * localities. The title is set in the constructor, and the items arrive later through
 * setRightPaneItems. The entry counts as selected whenever at least one locality is selected. Its
 * id is always 0, the clicked, multi-select and child flags always read false, and their setters
 * do nothing.
 */
package com.lannovel.android.quikrservices.ul.models.local.pageinfo;

import com.lannovel.android.quikrservices.ul.models.remote.locality.LocalityItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.ArrayList;
import java.util.List;

public class LocalityLeftModel implements LeftPaneItem {

    private String                     questionTitle;
    private List<LocalityItem>         localityItemList;

    public LocalityLeftModel(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    @Override
    public int getId() { return 0; }

    @Override
    public String getTitle() {
        return questionTitle;
    }

    @Override
    public boolean isSelected() {
        return isAnyItemSelected();
    }

    @Override
    public void setSelected(boolean isSelected) {

    }

    @Override
    public List<? extends SelectionItem> getRightPaneItems() {
        return localityItemList;
    }

    @Override
    public void setRightPaneItems(List<? extends SelectionItem> items) {
        // The list passed in must be an ArrayList, or this cast throws ClassCastException. It is
        // stored by reference, so selection changes made later on its items show up in isSelected.
        localityItemList = (ArrayList<LocalityItem>) items;
    }

    @Override
    public boolean isClicked() {
        return false;
    }

    @Override
    public void setClicked(boolean isClicked) {

    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public boolean isChild() {
        return false;
    }

    @Override
    public void setAsChild(boolean isChild) {

    }

    private boolean isAnyItemSelected() {
        boolean isAnyItemSelected = false;
        // Before setRightPaneItems has been called the list is null, and the entry reports not
        // selected.
        if (localityItemList != null) {
            for (SelectionItem selectionItem : localityItemList) {
                if (selectionItem.isSelected()) {
                    isAnyItemSelected = true;
                    break;
                }
            }
        }
        return isAnyItemSelected;
    }
}
