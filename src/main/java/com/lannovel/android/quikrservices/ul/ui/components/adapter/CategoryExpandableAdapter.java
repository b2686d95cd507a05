/*
 * Backs an expandable category list: each group is a SubCatModel and its children are that model's
 * SubCatServiceModel services. A child row shows the service title and a checkbox that mirrors
 * isSelected. A group row shows an expand or collapse arrow, and uses the medium font when any of
 * its services is selected. updateEvaluateData swaps the list and redraws it. getDataList returns
 * the same list object, so callers read the current selections from it.
 */
package com.lannovel.android.quikrservices.ul.ui.components.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.utils.UiUtils;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.remote.categories.SubCatModel;
import com.lannovel.android.quikrservices.ul.models.remote.categories.SubCatServiceModel;

import java.util.List;

/**
 * Adapter for category selection list view
 */
public class CategoryExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<SubCatModel> deptList;

    public CategoryExpandableAdapter(Context context, List<SubCatModel> deptList) {
        this.context = context;
        this.deptList = deptList;
        // Only the size of a non-null list is logged.
        if (deptList != null) {
            Log.e("ServicesEvaluateAdapter", "  Category List Size  " + deptList.size());
        }
    }

    public void updateEvaluateData(List<SubCatModel> deptList) {
        this.deptList = deptList;
        notifyDataSetChanged();
    }

    public List<SubCatModel> getDataList(){
        return deptList;
    }

    @Override
    public SubCatServiceModel getChild(int groupPosition, int childPosititon) {
        // Expects the group's services list to cover childPosititon, since it indexes directly
        // with no bounds check.
        return deptList.get(groupPosition).getServices().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final SubCatServiceModel services = getChild(groupPosition, childPosition);

        // A row view is inflated only when there is no recycled view, so everything below must
        // reset each field for the current item.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cat_child_item, parent, false);
        }
        TextView titleTextView = (TextView) convertView.findViewById(R.id.titleView);
        titleTextView.setText(services.getTitle().trim());
        CheckBox tickCheckBox = (CheckBox) convertView.findViewById(R.id.tickCheckBox);
        // Both branches set the checkbox, so a recycled row never keeps the previous item's tick.
        if (services.isSelected()) {
            tickCheckBox.setChecked(true);
        } else {
            tickCheckBox.setChecked(false);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return deptList.get(groupPosition).getServices().size();
    }

    @Override
    public SubCatModel getGroup(int groupPosition) {
        return deptList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        // A null list shows no groups.
        if (deptList == null) {
            return 0;
        }
        return deptList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The category id is the group id, and hasStableIds below declares these ids stable.
        return deptList.get(groupPosition).getCatId();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SubCatModel cat = getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cat_group_item, parent, false);
        }

        ImageView indicator = (ImageView) convertView.findViewById(R.id.indicator);
        if (isExpanded) {
            // The arrow icon follows the expanded state passed in by the list view.
            indicator.setImageResource(R.drawable.ic_expand_less_gray);
        } else {
            indicator.setImageResource(R.drawable.ic_expand_more_gray);
        }

        TextView heading = (TextView) convertView.findViewById(R.id.heading);
        if (cat.getTitle() != null) {
            // The title is trimmed before display.
            heading.setText(cat.getTitle().trim());
        }

        // For example, a group with one unselected and one selected service gets the medium font.
        if (isChildSelected(cat)) {
            heading.setTypeface(UiUtils.getRobotoMediumFont());
        } else {
            heading.setTypeface(UiUtils.getRobotoRegularFont());
        }

        return convertView;
    }

    /**
     * Stops at the first selected service. An empty services list gives false.
     */
    private boolean isChildSelected(SubCatModel data) {
        boolean isSelected = false;
        for (SubCatServiceModel subCatServiceModel : data.getServices()) {
            if (subCatServiceModel.isSelected()) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
