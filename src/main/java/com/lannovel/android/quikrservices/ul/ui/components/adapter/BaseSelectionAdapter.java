/*
 * Gives selection adapters a shared item list, a click listener and a title filter. Two lists are
 * kept: tempItems holds the full list from updateData, and mOriginalItems is the list that is
 * displayed and counted. Filtering always searches tempItems and replaces mOriginalItems with the
 * matches. getItemCount and getData therefore reflect the current filter, not the full list.
 */
package com.lannovel.android.quikrservices.ul.ui.components.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.ArrayList;
import java.util.List;

/**Abstract class for common properties of single selection and multi selection adapter*/
public abstract class BaseSelectionAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Filterable , View.OnClickListener {

    protected Context mContext;
    protected List<SelectionItem> mOriginalItems;
    protected List<SelectionItem> tempItems;
    protected View.OnClickListener mClickListener;

    public BaseSelectionAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    public void updateData(List<SelectionItem> items) {
        // Both fields point to the same list at first, and later filtering reassigns only
        // mOriginalItems.
        mOriginalItems = items;
        tempItems = items;
        notifyDataSetChanged();
    }

    public List<SelectionItem> getData(){
        return mOriginalItems;
    }


    @Override
    public int getItemCount() {
        if (mOriginalItems == null)
            return 0;
        return mOriginalItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            List<SelectionItem> filteredItems = new ArrayList<>();
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                if(tempItems!=null){
                    // Matching is a trimmed, case-insensitive substring test on the title, e.g.
                    // the query " Pl" matches "Plumber" and "Apple". An empty query restores the
                    // full tempItems list.
                    if(charSequence.length() >0){
                        for(SelectionItem selectionItem : tempItems){
                            if(selectionItem.getTitle().toLowerCase().trim().contains(charSequence.toString().trim().toLowerCase())){
                                filteredItems.add(selectionItem);
                            }
                        }
                    }
                    else{
                        filteredItems = tempItems;
                    }
                }

                // If tempItems is null, an empty result is returned.
                filterResults.count = filteredItems.size();
                filterResults.values = filteredItems;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Android runs performFiltering on a worker thread and this method on the UI
                // thread. Here the displayed list becomes the list built in performFiltering.
                mOriginalItems = filteredItems;
                notifyDataSetChanged();
            }
        };
    }
}
