package com.lannovel.service.business.models.createlisting;

/**
 * A selectable chip of a {@link com.lannovel.service.business.widgets.FlowLayoutWidget}
 */
public class FlowItemModel implements IFlowData {

    private String title;
    private boolean isSelected;

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
