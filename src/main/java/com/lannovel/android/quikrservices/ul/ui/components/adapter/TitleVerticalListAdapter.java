/*
 * Shows the titles of WidgetTitleItem entries as rows in a RecyclerView. Clicks follow the same
 * path as the other list adapter: each row carries its position as a tag and routes its click to
 * this adapter. The adapter wraps the matching item in a detached View with the id
 * popular_content_id and forwards it to the optional listener. updateData swaps the list and
 * redraws every row.
 */
package com.lannovel.android.quikrservices.ul.ui.components.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleItem;

import java.util.List;

public class TitleVerticalListAdapter extends RecyclerView.Adapter<TitleVerticalListAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<? extends WidgetTitleItem> mItems;
    private View.OnClickListener mItemCLickListener;


    public TitleVerticalListAdapter(Context context, List<? extends WidgetTitleItem> items) {
        mContext = context;
        mItems = items;
    }

    /**
     * Only the reference is replaced, and notifyDataSetChanged rebinds every visible row because
     * no per-item change is computed.
     */
    public void updateData(List<? extends WidgetTitleItem> items){
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public TitleVerticalListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.services_title_list_item, parent, false);
        return new TitleVerticalListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TitleVerticalListAdapter.ViewHolder holder, int position) {

        holder.getDescView().setText(mItems.get(position).getTitle());
        holder.itemView.setOnClickListener(this);
        // The position tag is refreshed on each bind, so after updateData a click resolves against
        // the new list.
        holder.itemView.setTag(position);
    }

    public void setItemCLickListener(View.OnClickListener mItemCLickListener) {
        this.mItemCLickListener = mItemCLickListener;
    }

    @Override
    public void onClick(View v) {

        // Clicks are ignored until a listener is set.
        if(mItemCLickListener != null){
            View rootView = new View(mContext);
            rootView.setId(R.id.popular_content_id);
            // Example: tapping the row bound at position 1 sends mItems.get(1) as the tag.
            rootView.setTag(mItems.get((int)v.getTag()));
            mItemCLickListener.onClick(rootView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mItems == null ? 0 : mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView descView;

        public TextView getDescView() {
            return descView;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            descView = (TextView) itemView.findViewById(R.id.book_title);
        }

    }

}
