/*
 * Lists LeftPaneItem entries for review, each row showing the item title and its selected values
 * as formatted by ModelHelper. updateData replaces the whole list and redraws it. Each bound row
 * stores its position as a tag. A click looks up the item at that position and passes it to the
 * external listener as the tag of a newly created View, so the listener reads the item with
 * getTag.
 */
package com.lannovel.android.quikrservices.ul.ui.components.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.utils.ModelHelper;

import java.util.List;

/*
Holds the preference selection for review
 */
public class AttributeReviewAdapter extends RecyclerView.Adapter<AttributeReviewAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context mContext;
    private List<? extends LeftPaneItem> mItems;
    private View.OnClickListener mClickListener;


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView value;


        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.tvTitle);
            value = (TextView) v.findViewById(R.id.tvValue);
        }
    }

    public AttributeReviewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void updateData(List<? extends LeftPaneItem> items) {
        mItems = items;
        // The passed list is stored as given and every row is rebound.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_attributes_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LeftPaneItem item = mItems.get(position);
        holder.title.setText(item.getTitle());
        holder.value.setText(ModelHelper.getSelectedValues(item));
        // The position is stored at bind time so that onClick can find the item. The adapter
        // itself is the listener for every row.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // There are no rows until updateData supplies a list.
        if (mItems == null)
            return 0;
        return mItems.size();
    }


    @Override
    public void onClick(View view) {
        // The throwaway View only carries the item as its tag. Nothing is called when no listener
        // is set.
        LeftPaneItem item = mItems.get((int)view.getTag());
        if (mClickListener != null) {
            View v = new View(mContext);
            v.setTag(item);
            mClickListener.onClick(v);
        }
    }
}
