/*
 * Shows a list of checkable location rows from a working list plus a snapshot of the full list,
 * which is taken only in the constructor and in setData. filter rebuilds the working list in place
 * from the snapshot, and getLocalities restores the whole snapshot before returning it. Tapping a
 * row flips that item's checked flag, tells the optional listener, and redraws. Both lists hold
 * the same item objects, so checked flags set while filtered survive a reset.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.locationselection.LocationItem;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationSelectionAdapter extends BaseAdapter
{
	public static final String TAG = LogUtils.makeLogTag(LocationSelectionAdapter.class.getSimpleName());
	private LayoutInflater mInflater;
	/**
	 * This is the caller's own list object, not a copy; filter and resetData clear and refill it,
	 * so the caller sees those changes.
	 */
	private List<LocationItem> mLocalities;
	private LocalitySelectListener mILocalitySelectListener;
	/**
	 * Full-list snapshot that filter searches and resetData restores from; it is only refilled by
	 * setSearchLocalities.
	 */
	private List<LocationItem> mSearchLocalities = new ArrayList<LocationItem>();
	
    public LocationSelectionAdapter(Context context, List<LocationItem> items)
    {
        mInflater = LayoutInflater.from(context);
        mLocalities = items;
        if (items != null)
        {
            setSearchLocalities();
        }
    }

    public List<LocationItem> getLocalities()
    {
    	// Clears any active filter first, so the caller gets every item with its current checked
    	// state.
    	resetData();
    	return mLocalities;
    }
    
    @Override
    public int getCount()
    {
        return mLocalities.size();
    }

    @Override
    public LocationItem getItem(int position)
    {
        return mLocalities.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.locality_item, parent, false);

            holder.itemContainer = (RelativeLayout) convertView.findViewById(R.id.item_container);
            holder.aItem = (TextView) convertView.findViewById(R.id.spinner_itemtext);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();

        holder.aItem.setText(mLocalities.get(position).getLocation());
        if(mLocalities.get(position).isChecked())
        {
        	holder.checkBox.setChecked(true);
        }
        else
        {
        	holder.checkBox.setChecked(false);
        }
        // The click handler finds its row through these tags (container to checkbox to position),
        // so it always uses the position of the latest bind.
        holder.checkBox.setTag(position);
        holder.itemContainer.setTag(holder.checkBox);
        
        holder.itemContainer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				CheckBox tempChkBox = (CheckBox)view.getTag();
				// The tag holds a boxed Integer, which the cast unboxes.
				int position = (int)tempChkBox.getTag();

				// The box itself is not toggled here; the item takes the opposite of what the box
				// shows, and notifyDataSetChanged redraws the box from the item. Example: box
				// shown checked, item set to unchecked, redraw shows it unchecked.
				getItem(position).setChecked(!tempChkBox.isChecked());
				LogUtils.LOGD(TAG, "onClick position :: "+position);
				if(mILocalitySelectListener != null)
				{
					// The listener gets the item after its flag has already been flipped.
					mILocalitySelectListener.onLocalityItemSelect(getItem(position));
				}
				notifyDataSetChanged();
			}
		});
        return convertView;
    }

    class ViewHolder
    {
    	TextView aItem;
    	CheckBox checkBox;
        RelativeLayout itemContainer;
    }


    /**
     * Case-insensitive substring search over the snapshot; an empty query restores every item.
     * Example: query "EL" is lowercased to "el", which keeps "Delhi" and drops "Mumbai".
     */
    public void filter(String charText)
    {
        charText = charText.toLowerCase();
        mLocalities.clear();
        if (charText.length() == 0)
        {
            mLocalities.addAll(mSearchLocalities);
        }
        else
        {
        	LogUtils.LOGD(TAG, "mSearchLocalities size "+mSearchLocalities.size());
            for (LocationItem city : mSearchLocalities)
            {
                if (city.getLocation().toLowerCase().contains(charText))
                {
                	mLocalities.add(city);
                }
            }
        }
        notifyDataSetChanged();
    }
    
    /**
     * Copies the current working list into the snapshot; later filters search this copy.
     */
    private void setSearchLocalities()
    {
    	mSearchLocalities.clear();
    	mSearchLocalities.addAll(mLocalities);
    }
    
    public void setData(List<? extends LocationItem> localities)
    {
    	// Adopts the passed list itself as the working list, and the snapshot is retaken from it
    	// at once, so any earlier filter is dropped.
    	mLocalities = (List<LocationItem>)localities;
    	LogUtils.LOGD(TAG, "mLocalities size "+mLocalities.size());
    	setSearchLocalities();
    }
    
    private void resetData()
    {
    	mLocalities.clear();
    	mLocalities.addAll(mSearchLocalities);
    }
    
    public void setLocalitySelectListener(LocalitySelectListener iLocalitySelectListener)
    {
    	this.mILocalitySelectListener = iLocalitySelectListener;
    }
    
    /**
     * Lets a screen react each time a row's checked state is toggled.
     */
    public interface LocalitySelectListener
    {
    	void onLocalityItemSelect(LocationItem item);
    }
}
