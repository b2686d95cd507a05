/*
 * Shows attributes as two-line rows: the attribute name, and its selected values joined into one
 * comma-separated line. ArrayAdapter holds the item list and serves getItem. This class supplies
 * only the row layout given to the constructor, which must contain the task_name and
 * task_selected_values TextViews.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.IAttributes;

import java.util.Arrays;
import java.util.List;

public class TaskAdapter extends ArrayAdapter<IAttributes> {

    private final String TAG = QuotesAdapter.class.getSimpleName();
    LayoutInflater mInflater;
    private int mResourceId;

    public TaskAdapter(Context context, int resource, List<IAttributes> objects) {
        super(context, resource, objects);
        mInflater = LayoutInflater.from(context);
        mResourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        IAttributes attribute = getItem(position);

        // A holder with both TextViews is cached on the tag, so a recycled row is rebound without
        // looking its views up again.
        if (convertView == null) {
            convertView = mInflater.inflate(mResourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.mTaskTitle = (TextView) convertView.findViewById(R.id.task_name);
            viewHolder.mTaskDescription = (TextView) convertView.findViewById(R.id.task_selected_values);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (attribute != null) {
            viewHolder.mTaskTitle.setText(attribute.getName());
            // getValues is cast to a raw List, so any other type throws ClassCastException. A null
            // or empty list sets an empty description, so a recycled row does not keep another
            // attribute's values.
            if (attribute.getValues() != null && ((List) attribute.getValues()).size() > 0) {
                // Arrays.toString gives "[Mon, Tue]"; removing the brackets below leaves "Mon,
                // Tue".
                String attValues = Arrays.toString(((List) attribute.getValues()).toArray());
                attValues = attValues.replace("[", "");  //remove the left bracket
                attValues = attValues.replace("]", "");  //remove the right bracket
                viewHolder.mTaskDescription.setText(attValues);
            } else {
                viewHolder.mTaskDescription.setText("");
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView mTaskTitle;
        TextView mTaskDescription;
    }
}
