/*
 * A list row supplies a title and says whether to show a left icon.
 */
package com.lannovel.service.business.models.listing;

/**
 * Listable interface
 */
public interface IListItem {
    String getTitle();

    boolean isLeftIconEnabled();
}
