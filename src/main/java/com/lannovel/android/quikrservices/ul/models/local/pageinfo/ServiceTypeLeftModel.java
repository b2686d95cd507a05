/*
 * Turns a list of OtherService entries into one left-pane entry for the LeftPaneItem contract. The
 * constructor gives the title and setRightPaneItems gives the services. The entry reports selected
 * when any service in the list is selected. The id is always 0, clicked, multi-select and child
 * are always false, and their setters do nothing.
 */
package com.lannovel.android.quikrservices.ul.models.local.pageinfo;

import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.OtherService;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypeLeftModel implements LeftPaneItem {

    private String             questionTitle;
    private List<OtherService> otherServiceList;

    public ServiceTypeLeftModel(String questionTitle) {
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
        return otherServiceList;
    }

    @Override
    public void setRightPaneItems(List<? extends SelectionItem> items) {
        // Only an ArrayList gets past this cast; any other List throws ClassCastException. The
        // list is shared with the caller, not copied.
        otherServiceList = (ArrayList<OtherService>) items;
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
        // Returns false while no list has been set, and stops scanning at the first selected
        // service.
        if (otherServiceList != null) {
            for (SelectionItem selectionItem : otherServiceList) {
                if (selectionItem.isSelected()) {
                    isAnyItemSelected = true;
                    break;
                }
            }
        }
        return isAnyItemSelected;
    }
}
