/*
 * Shows notes, each row with the note text and its date, inflated from a layout resource chosen by
 * the caller. That layout must contain the notes, notes_date and note_edit_img views, or the
 * holder lookups return null. Items come from the ArrayAdapter's own storage through getItem.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.NotesModel;

import java.util.ArrayList;

public class NotesAdapter extends ArrayAdapter<NotesModel>
{
	private final String TAG = NotesAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    private ArrayList<NotesModel> mValuesList;
    private int mResourceId;

    public NotesAdapter(Context context, int resId, ArrayList<NotesModel> array)
    {
        // The same list goes to the superclass, so getCount and getItem read it directly.
        super(context, resId, array);
        mInflater = LayoutInflater.from(context);
        mResourceId = resId;
        mValuesList = array;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        // holder pattern
        View view;
        ViewHolder holder;
        NotesModel model = getItem(position);
        if (convertView == null)
        {
            // With a null parent, the layout params declared on the layout's root are not applied.
            view = mInflater.inflate(mResourceId, null);
            holder = new ViewHolder();
            holder.mNotes = (TextView) view.findViewById(R.id.notes);
            holder.mDate = (TextView) view.findViewById(R.id.notes_date);
            holder.mEdit=(ImageView)view.findViewById(R.id.note_edit_img);
            // The holder is stored on the row so a recycled row reuses its found views.
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        
        // A null item skips binding, so the row keeps whatever text it had.
        if(model != null)
        {
        	holder.mNotes.setText(model.getNotes());
        	holder.mDate.setText(model.getDate());
        }
        return view;
    }
    
    
    
    class ViewHolder
    {
    	TextView mNotes;
        TextView mDate;
        ImageView mEdit;
    }
    
}
