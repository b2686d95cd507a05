/*
 * Spinner adapter of strings whose last entry is kept out of the counted rows and used as hint
 * text.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class LocSpinnerArrayAdapter extends ArrayAdapter<String> {
    public LocSpinnerArrayAdapter(@NonNull Context context, @LayoutRes int resource) {
        super(context, resource);
    }

    public LocSpinnerArrayAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
    }
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // With 4 strings getCount returns 3; this branch fires for position 3, showing the last
        // string as a hint over empty text.
        if (position == getCount()) {
            // text1 is looked up and null-checked, so a layout without that id just skips the
            // hint.
            TextView textView = ((TextView)view.findViewById(android.R.id.text1));
            if (textView != null) {
                textView.setText("");
                textView.setHint(getItem(getCount()));
            }
        }

        return view;
    }

    @Override
    public int getCount() {
        return super.getCount() - 1; // you dont display last item. It is used as hint.
    }
}
