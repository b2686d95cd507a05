/*
 * Shows a list of CityItem rows in a RecyclerView, each row inflated from city_selection_item and
 * showing the city name. The list can be swapped through setDataAndNotifyDataSetChanged. A single
 * listener set with setItemClickListener is called when any row is tapped. The tapped row's view
 * carries its CityItem as its tag, so the listener reads the item back from the view it receives.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.service.business.R;
import com.lannovel.service.business.models.CityItem;

import java.util.List;

public class AutoSuggestPlacesAdapter extends RecyclerView.Adapter<AutoSuggestPlacesAdapter.ViewHolder>{
    private final String TAG = LogUtils.makeLogTag(AutoSuggestPlacesAdapter.class.getSimpleName());
    private List<CityItem> mPlacesList;
    private View.OnClickListener mClickListener;

    public AutoSuggestPlacesAdapter(Context context, List<CityItem> placesList) {
        mPlacesList = placesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_selection_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mPlacesList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any places are loaded.
        return (mPlacesList == null) ? 0 : mPlacesList.size();
    }

    public void setDataAndNotifyDataSetChanged(List<CityItem> placesList) {
        mPlacesList = placesList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitleView;

        public ViewHolder(View itemView) {
            super(itemView);

            mTitleView = (TextView) itemView.findViewById(R.id.city_name);
        }

        public void bind(final CityItem cityItem) {
            // The tag is what lets the one shared click listener tell which city was tapped.
            itemView.setTag(cityItem);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after rows are bound still
                    // takes effect; with none set, taps do nothing.
                    if (mClickListener != null) {
                        mClickListener.onClick(itemView);
                    }
                }
            });

            mTitleView.setText(cityItem.cityName);
        }
    }
}
