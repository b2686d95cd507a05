/*
 * An item for a location spinner, identified by a numeric id and shown by a title.
 */
package com.lannovel.service.business.models;

public interface ILocSpinnerItem
{
	long getId();
	String getTitle();
}
