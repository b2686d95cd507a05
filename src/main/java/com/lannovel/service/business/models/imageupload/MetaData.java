/*
 * Groups ImageType items under a title so an expandable RecyclerView can show them as one group.
 */
package com.lannovel.service.business.models.imageupload;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Model class for  Meta data
 */

public class MetaData extends ExpandableGroup<ImageType> {

    public MetaData(String title, List<ImageType> items) {
        super(title, items);
    }

}
