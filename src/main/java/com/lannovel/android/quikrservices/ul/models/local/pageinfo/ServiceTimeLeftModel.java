/*
 * Turns a list of ServiceNeedTime options into a single left-pane entry under the LeftPaneItem
 * contract. The constructor sets the question title, setRightPaneItems supplies the options, and
 * isSelected is worked out from those options each time it is called. The id is fixed at 0.
 * Clicked, multi-select and child always read false, and their setters ignore their arguments.
 */
package com.lannovel.android.quikrservices.ul.models.local.pageinfo;

import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.ServiceNeedTime;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.ArrayList;
import java.util.List;

public class ServiceTimeLeftModel implements LeftPaneItem {

    private String                     questionTitle;
    private List<ServiceNeedTime> serviceNeedTimesList;

    public ServiceTimeLeftModel(String questionTitle) {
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
    public void setSelected(boolean isSelected) {}

    @Override
    public List<? extends SelectionItem> getRightPaneItems() {
        return serviceNeedTimesList;
    }

    @Override
    public void setRightPaneItems(List<? extends SelectionItem> items) {
        // The cast needs an ArrayList and throws ClassCastException for any other List type. The
        // reference is kept, not copied.
        serviceNeedTimesList = (ArrayList<ServiceNeedTime>) items;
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
        // A null list, which is the state before setRightPaneItems runs, gives false. Otherwise
        // the loop stops at the first selected option.
        if (serviceNeedTimesList != null) {
            for (SelectionItem selectionItem : serviceNeedTimesList) {
                if (selectionItem.isSelected()) {
                    isAnyItemSelected = true;
                    break;
                }
            }
        }
        return isAnyItemSelected;
    }
}
