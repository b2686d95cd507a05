package com.lannovel.android.quikrservices.ul.models.remote.locality;

import java.util.ArrayList;

/**
 * Model holding a list of localities.
 */
public class LocalityList {

    /**
     * Plain holder with public fields and no Parcel support, unlike LocalityItem.
     */
    public ArrayList<LocalityItem> data;
    public boolean success;
    public String version;
}
