/*
 * Shows customer testimonials in a RecyclerView, one card per Testimonial from the list given at
 * construction. Binding fills the review text, user and city. When the testimonial has a URL, the
 * logo wrapper is shown and the image loads from it. Otherwise the first letter of the user name
 * is shown on a background tinted with a color from UiUtils. updateProfileLogoView keeps the logo
 * and the letter view mutually exclusive.
 */
package com.lannovel.android.quikrservices.ul.ui.components.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.widgets.LannovelImageView;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.Testimonial;
import com.lannovel.android.quikrservices.ul.ui.utils.UiUtils;

import java.util.List;

/**
 * Adapter to show Customer Reviews
 */
public class CustomerReviewHorizontalAdapter extends RecyclerView.Adapter<CustomerReviewHorizontalAdapter.ViewHolder> {

    private Context mContext;
    private List<Testimonial> mItemList;


     public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtViewReview;
        TextView txtViewName;
        TextView txtViewCity;
        public TextView companyFirstLetterView;
        public LannovelImageView companyLogoImageView;
        public RelativeLayout companyLogoWrapper;

        public ViewHolder(View itemView) {
            super(itemView);
            txtViewReview = (TextView) itemView.findViewById(R.id.review);
            txtViewName = (TextView) itemView.findViewById(R.id.name);
            txtViewCity = (TextView) itemView.findViewById(R.id.city);
            companyFirstLetterView = (TextView) itemView.findViewById(R.id.companyFirstLetter);
            companyLogoImageView = (LannovelImageView) itemView.findViewById(R.id.companyLogo);
            companyLogoWrapper = (RelativeLayout) itemView.findViewById(R.id.companyLogoWrapper);
        }

        private void bindData(Testimonial data){
            txtViewReview.setText(data.getDescription());
            // Adds no extra line spacing and uses a 1.1 multiplier, slightly looser than the
            // default.
            txtViewReview.setLineSpacing(0, 1.1f);
            txtViewName.setText(data.getUser());
            txtViewCity.setText(data.getCity());

            // A non-empty URL shows the logo and hides the letter view before the image starts
            // loading.
            if (!TextUtils.isEmpty(data.getUrl())) {
                updateProfileLogoView(true);
                companyLogoImageView.startLoadingwithAnimation(data.getUrl(), null);
            } else {
                setProfileFirstLetter(data.getUser());
            }
        }

        private void setProfileFirstLetter(String providerName) {
            // The letter is set only for a non-empty name, e.g. "sam" shows "s".
            if (!TextUtils.isEmpty(providerName)) {
                updateProfileLogoView(false);
                companyFirstLetterView.setText(providerName.substring(0, 1));
            }

            // A color is picked on every bind, so a rebound card can change color. mutate() gives
            // this view its own drawable state, so views sharing the same background resource keep
            // their colors.
            int color = Color.parseColor(UiUtils.getRandomProfileColor().getHexCode());
            GradientDrawable bgShape = (GradientDrawable) companyFirstLetterView.getBackground().mutate();
            bgShape.setColor(color);
        }


        private void updateProfileLogoView(boolean showLogoImage) {
            // Exactly one of the two views is visible after each call.
            companyLogoWrapper.setVisibility(showLogoImage ? View.VISIBLE : View.GONE);
            companyFirstLetterView.setVisibility(!showLogoImage ? View.VISIBLE : View.GONE);
        }
    }

    public CustomerReviewHorizontalAdapter(Context mContext, List<Testimonial> itemList) {
        this.mContext = mContext;
        this.mItemList = itemList;
    }

    @Override
    public CustomerReviewHorizontalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.customer_review_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding is delegated to the holder with the testimonial at this position.
        holder.bindData(mItemList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter.
        if (mItemList == null)
            return 0;
        return mItemList.size();
    }


}
