/*
 * Reply holding a version, a success flag and a locality list; getData exposes that list typed as
 * LocationItem entries.
 */
package com.lannovel.service.business.models;

import com.lannovel.service.business.models.locationselection.LocationItem;

import java.util.ArrayList;
import java.util.List;

public class LocalityList
{
    public String version;
    public ArrayList<LocalityItem> data;
    public boolean success;

    public List<? extends LocationItem> getData() {
        return data;
    }
}
