/*
 * Shows suggested lead packs in a RecyclerView, one card per PackWrapperModel, with pack type,
 * lead count, service and city names, discount, and total and per-lead prices. The Buy button of
 * every row reports to one shared click listener, tagging the button with the row position. After
 * layout, each row checks whether its service and city texts are ellipsized. Only then does it
 * show a dropdown arrow that expands or collapses that text. The holder also listens for expand
 * and collapse to flip the arrow between up and down icons.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.ExpandableTextView;
import com.lannovel.service.business.models.PackWrapperModel;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

import java.util.List;

public class PackSuggestionAdapter extends RecyclerView.Adapter<PackSuggestionAdapter.ViewHolder>
{

    private final String TAG = LogUtils.makeLogTag(PackSuggestionAdapter.class.getSimpleName());

    /**
     * The caller's list is used as is, so any later change to it must be followed by the matching
     * notify call.
     */
    private final List<PackWrapperModel> mData;
    /**
     * Optional. It is read at click time, so setting it after rows are bound still takes effect.
     */
    private View.OnClickListener mListener;
    private final Context mContext;

    public PackSuggestionAdapter(Context context, final List<PackWrapperModel> data)
    {
        mData = data;
        this.mContext = context;
    }

    /**
     * The listener receives the clicked Buy button, whose tag holds the row's position as an
     * Integer.
     */
    public void setOnCLickListener(View.OnClickListener listener){
        this.mListener = listener;
    }

    @Override
    public PackSuggestionAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        LogUtils.LOGD(TAG, "onCreateViewHolder: ");
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.suggested_pack_item, viewGroup, false);
        return new PackSuggestionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position)
    {
        viewHolder.bind(mData.get(position), position);
    }

    @Override
    public int getItemCount()
    {
        return mData.size();
    }

    /**
     * Inner, not static, so it can read mContext and mListener of the adapter that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements ExpandableTextView.OnExpandListener{
        @BindView(R.id.lead_type)
        TextView leadTypeText;
        @BindView(R.id.service_type)
        com.lannovel.service.business.customview.ExpandableTextView serviceTypeExpandableText;
        @BindView(R.id.service_dropdown_arrow)
        ImageView serviceDropDown;
        @BindView(R.id.no_of_leads)
        TextView leadCountText;
        @BindView(R.id.original_price_per_lead)
        TextView originalPricePerLeadText;
        @BindView(R.id.disc_price_per_lead)
        TextView discPricePerLeadText;
        @BindView(R.id.cities)
        com.lannovel.service.business.customview.ExpandableTextView citiesExpandableText;
        @BindView(R.id.city_dropdown_arrow)
        ImageView cityDropDown;
        @BindView(R.id.discount_percent)
        TextView discountText;
        @BindView(R.id.discounted_price)
        TextView totalDiscPriceText;
        @BindView(R.id.actual_price)
        TextView totalOriginalPriceText;
        @BindView(R.id.buy_pack_btn)
        TextView buyPackBtn;

        public ViewHolder(View itemView)
        {
            super(itemView);
            // Fills the @BindView fields through the generated binding; the holder must not be
            // used before this runs.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final PackWrapperModel model, final int position)
        {
            leadTypeText.setText(model.getPackData().getPackTypeName());
            leadCountText.setText(String.valueOf(model.getNoOfLeads()));
            serviceTypeExpandableText.setText(model.getPackData().getServiceTypeNames());
            citiesExpandableText.setText(model.getPackData().getPackCityNames());
            // The discount is shown with a percent sign appended, e.g. 20 becomes "20%".
            discountText.setText(model.getDiscount()+"%");
            totalOriginalPriceText.setText(Utils.getFormattedPrice(mContext, model.getTotalOriginalPrice()));
            totalDiscPriceText.setText(Utils.getFormattedPrice(mContext, model.getTotalDiscPrice()));
            originalPricePerLeadText.setText(Utils.getFormattedPrice(mContext, model.getOriginalPricePerLead()));
            discPricePerLeadText.setText(Utils.getFormattedPrice(mContext, model.getDiscPricePerLead()));

            // A new listener replaces the old one on every bind, so a recycled holder reports the
            // position of its latest bind.
            buyPackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    if(mListener != null){
                        // The tag lets the single shared listener tell which pack was chosen.
                        view.setTag(position);
                        mListener.onClick(view);
                    }
                }
            });

            // Posting waits until the text has been laid out, because ellipsis is only known after
            // measuring. Checking at once would see the layout of the previous bind.
            citiesExpandableText.post(new Runnable() {
                @Override
                public void run() {
                    if(Utils.isEllipsized(citiesExpandableText)){
                        cityDropDown.setVisibility(View.VISIBLE);
                        citiesExpandableText.setOnExpandListener(ViewHolder.this);
                        citiesExpandableText.setInterpolator(new OvershootInterpolator());
                        cityDropDown.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                citiesExpandableText.toggle();
                            }
                        });
                    } else {
                        // Hiding the arrow and removing its listener stops a recycled row from
                        // keeping an arrow left over from a longer text it showed before.
                        cityDropDown.setVisibility(View.GONE);
                        cityDropDown.setOnClickListener(null);
                    }
                }
            });

            // Services get the same treatment as cities: their arrow appears only when the service
            // text is cut short.
            serviceTypeExpandableText.post(new Runnable() {
                @Override
                public void run() {
                    if(Utils.isEllipsized(serviceTypeExpandableText)){
                        serviceDropDown.setVisibility(View.VISIBLE);
                        serviceTypeExpandableText.setOnExpandListener(ViewHolder.this);
                        serviceTypeExpandableText.setInterpolator(new OvershootInterpolator());
                        serviceDropDown.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                serviceTypeExpandableText.toggle();
                            }
                        });
                    } else {
                        serviceDropDown.setVisibility(View.GONE);
                        serviceDropDown.setOnClickListener(null);
                    }
                }
            });
        }

        @Override
        public void onExpand(ExpandableTextView view) {
            updateView(view,true);
        }

        @Override
        public void onCollapse(ExpandableTextView view) {
            updateView(view,false);
        }

        /**
         * Picks the arrow by comparing view identity. For example, expanding citiesExpandableText
         * sets cityDropDown to the up arrow, and collapsing it sets the down arrow. A view that
         * matches neither field is ignored.
         */
        private void updateView(ExpandableTextView view, boolean isExpanding){
            if(view == serviceTypeExpandableText)
                serviceDropDown.setImageResource(isExpanding? R.drawable.up_drop_arrow : R.drawable.down_drop_arrow);
            else if(view == citiesExpandableText)
                cityDropDown.setImageResource(isExpanding? R.drawable.up_drop_arrow : R.drawable.down_drop_arrow);
        }
    }
}
