/*
 * Feeds an expandable list with SubCatModel groups, each of whose getServices() entries is a
 * SubCatServiceModel child row. Groups show a trimmed heading and an expand or collapse indicator,
 * and children show a trimmed title. The whole list can be replaced with updateEvaluateData, which
 * redraws the view.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.category.SubCatModel;
import com.lannovel.service.business.models.category.SubCatServiceModel;

import java.util.List;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<SubCatModel> deptList;


    public CategoryExpandableAdapter(Context context, List<SubCatModel> evaluateList) {
        this.context = context;
        // The list may be null; getGroupCount then reports zero, so the list widget asks for no
        // groups or children.
        this.deptList = evaluateList;
        if (evaluateList != null){
            Log.e("ServicesEvaluateAdapter","  Category List Size  "+deptList.size());
        }
    }

    public void updateEvaluateData(List<SubCatModel> evaluateList){
        this.deptList = evaluateList;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(final int groupPosition, int childPosititon) {
        // Children are read straight from the group's services list, so each group's getServices()
        // must be non-null.
        return deptList.get(groupPosition).getServices().get(childPosititon);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Child ids are only positions, so they repeat across groups; group ids come from
        // getCatId.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        SubCatServiceModel childItem = (SubCatServiceModel) getChild(groupPosition, childPosition);

        // A row is inflated, with no parent, only when the list offers no view to recycle.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.evaluate_child_item, null);
        }

        TextView nameTextView = (TextView) convertView.findViewById(R.id.childItem);
        // The child title must be non-null here, unlike the group heading, which is checked before
        // trimming.
        nameTextView.setText(childItem.getTitle().trim());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return deptList.get(groupPosition).getServices().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return deptList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return deptList == null ? 0 : deptList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return deptList.get(groupPosition).getCatId();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        SubCatModel deptItem = (SubCatModel) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.evaluate_group_item, null);
        }

        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.indicator);
        // The indicator image is set on every call, since a recycled group view may come from a
        // group in the other state.
        if (isExpanded) {
            imageView.setImageResource(R.drawable.collapse);
        } else {
            imageView.setImageResource(R.drawable.ic_expand_more_gray);
        }
        TextView headingTextView = (TextView) convertView
                .findViewById(R.id.heading);

        // A null title skips setText, so the heading keeps whatever text the view already had.
        if (deptItem.getTitle() != null) {
            headingTextView.setText(deptItem.getTitle().trim());
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Declaring stable ids tells the list widget it may match rows across data changes by
        // getGroupId and getChildId.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
