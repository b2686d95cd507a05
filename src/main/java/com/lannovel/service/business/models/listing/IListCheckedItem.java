/*
 * Adds a checked state, which callers can set and read, to a list item.
 */
package com.lannovel.service.business.models.listing;

/**
 * Listable checked interface
 */

public interface IListCheckedItem extends IListItem {
    void setChecked(boolean checked);

    boolean isChecked();
}
