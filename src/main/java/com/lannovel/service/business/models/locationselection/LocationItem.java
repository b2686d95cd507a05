package com.lannovel.service.business.models.locationselection;

import android.os.Parcelable;

/**
 * Parcelable, so items can travel in a Bundle; only the checked flag is settable.
 */
public interface LocationItem extends Parcelable {

    /**
     * @return id of the location
     */
    long getId();

    /**
     * @return name of the location
     */
    String getLocation();

    /**
     * @return is selected or not.
     */
    boolean isChecked();

    /**
     * sets the selected state of the location.
     */
    void setChecked(boolean checked);
}
