/*
 * Binds a list of title/subtitle/image items into tsp_item rows of a RecyclerView. Each bind
 * stores the row's position as a tag and routes that row's clicks to the adapter itself. The
 * adapter looks the position up in the current list and wraps the item in a new, detached View
 * that carries the id tsp_item_id and has the item as its tag. It then forwards that View to the
 * optional listener set through setItemCLickListener, so the outside listener receives the data
 * item rather than the row. A null list yields zero rows.
 */
package com.lannovel.android.quikrservices.ul.ui.components.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.widgets.LannovelImageView;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleSubItem;

import java.util.List;

public class TSPHorizontalAdapter extends RecyclerView.Adapter<TSPHorizontalAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<? extends WidgetTitleSubItem> mItemList;
    private View.OnClickListener mItemCLickListener;

    public TSPHorizontalAdapter(Context context,List<? extends WidgetTitleSubItem> itemList) {
        mContext = context;
        mItemList = itemList;
    }

    /**
     * Does nothing until setItemCLickListener has supplied a listener.
     */
    @Override
    public void onClick(View v) {
        if(mItemCLickListener != null){
            // The throwaway View only carries the id and the item, so the listener can recognise
            // the source by getId and read the item from getTag.
            View rootView = new View(mContext);
            rootView.setId(R.id.tsp_item_id);
            // The tag is the position stored at bind time: tapping the third row gives tag 2 and
            // item index 2 of the current list.
            rootView.setTag(mItemList.get((int)v.getTag()));
            mItemCLickListener.onClick(rootView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tsp_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(mItemList.get(position));
        // The listener and the tag are set on every bind, because a recycled holder is reused for
        // other positions.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
    }

    public void setItemCLickListener(View.OnClickListener mItemCLickListener) {
        this.mItemCLickListener = mItemCLickListener;
    }

    @Override
    public int getItemCount() {
        if(mItemList == null)
            return 0;
        return mItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView txtViewTitle,txtViewSubTitle;
        LannovelImageView companyLogoImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            txtViewTitle = (TextView) itemView.findViewById(R.id.title);
            txtViewSubTitle = (TextView) itemView.findViewById(R.id.sub_title);
            companyLogoImageView = (LannovelImageView) itemView.findViewById(R.id.image);
        }

        private void bindData(WidgetTitleSubItem widgetTitleSubItem){
            txtViewTitle.setText(widgetTitleSubItem.getTitle());
            txtViewSubTitle.setText(widgetTitleSubItem.getSubTitle());
            // Visibility is set in both branches, because a recycled holder may still be hidden
            // from an earlier item with no image.
            if(!TextUtils.isEmpty(widgetTitleSubItem.getImageUrl())){
                companyLogoImageView.setVisibility(View.VISIBLE);
                companyLogoImageView.setDefaultResId(R.drawable.ic_shimmer_lannovel)
                        .startLoadingwithAnimation(widgetTitleSubItem.getImageUrl(), null);
            } else {
                // INVISIBLE rather than GONE keeps the logo's space, so rows with and without
                // images keep the same layout.
                companyLogoImageView.setVisibility(View.INVISIBLE);
            }
        }

    }
}
