package com.lannovel.service.business.models.createlisting;

/**
 * A selectable item that is displayed by its title, with a selected flag that can be read and
 * written.
 */
public interface IFlowData {

    boolean isSelected();
    void setSelected(boolean selected);

    String getTitle();
}
