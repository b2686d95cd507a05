/*
 * Renders one ResultItem list as a mix of result rows and promo rows. getItemViewType maps item
 * type 1 to the promo layout and any other type to the result layout. onBindViewHolder casts each
 * item to ResultsModel or PromoModel to match, so an item's getType must agree with its class.
 * Result rows show the name, a description, either a logo or a coloured first-letter badge, and an
 * optional tag. Tapping a result row opens a details deep link, while its quote button starts
 * GetQuotesFlowActivity.
 */
package com.lannovel.android.quikrservices.ul.ui.components.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.widgets.LannovelImageView;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.ui.activity.GetQuotesFlowActivity;
import com.lannovel.android.quikrservices.ul.ui.components.contract.PromoModel;
import com.lannovel.android.quikrservices.ul.ui.components.contract.ResultItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.ResultsModel;
import com.lannovel.android.quikrservices.ul.ui.utils.DeepLinkHandler;
import com.lannovel.android.quikrservices.ul.ui.utils.UiUtils;
import com.lannovel.android.quikrservices.ul.utils.ModelHelper;

import java.util.List;

public class MatchingResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<ResultItem> mItems;
	private Context mContext;
	private View.OnClickListener mClickListener;
	/**
	 * These are both the values getItemViewType returns and the values onCreateViewHolder checks.
	 */
	private static final int RESULTS_VIEW_TYPE = 0;
	private static final int PROMO_VIEW_TYPE = 1;

	public MatchingResultsAdapter(Context context) {
		mContext = context;
	}

	public void updateData(List<ResultItem> items) {
		mItems = items;
		notifyDataSetChanged();
	}

	/**
	 * Returns the held list itself, so callers see, and can change, the rows being shown.
	 */
	public List<ResultItem> getData() {
		return mItems;
	}

	public void setOnItemClickListener(View.OnClickListener clickListener) {
		mClickListener = clickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		// Any view type other than 0 gets the promo layout.
		if (i == RESULTS_VIEW_TYPE) {
			return new ResultsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.matching_results_item, parent, false));
		} else {
			return new PromoSectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.promo_get_quotes_widget, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (viewHolder.getItemViewType() == RESULTS_VIEW_TYPE) {
			// A type-0 item that is not a ResultsModel fails this cast with ClassCastException.
			final ResultsModel model = (ResultsModel) mItems.get(position);
			((ResultsViewHolder) viewHolder).bindData(model);
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The link always carries smeId, and serviceType is added only when service
					// type data exists; e.g. smeId 42 with service "Plumbing" ends in
					// "?smeId=42&serviceType=Plumbing".
					String deeplink = "app://www.services.example/app/view_sme_details?" + "smeId=" + model.getSmeId();
					if (model.smeItem.getServiceTypeData() != null) {
						deeplink += "&serviceType=" + model.smeItem.getServiceTypeData().getServiceName();
					}
					DeepLinkHandler.handleDeepLink(mContext, deeplink);
				}
			});
		} else if (viewHolder.getItemViewType() == PROMO_VIEW_TYPE) {
			((PromoSectionViewHolder) viewHolder).bindData((PromoModel) mItems.get(position));
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Only type 1 is a promo; e.g. types 0 and 2 both render as results.
		return mItems.get(position).getType() == 1 ? PROMO_VIEW_TYPE : RESULTS_VIEW_TYPE;
	}

	@Override
	public int getItemCount() {
		return mItems == null ? 0 : mItems.size();
	}

	private class ResultsViewHolder extends RecyclerView.ViewHolder {

		private TextView nameView;
		private TextView aboutCompanyView;
		private TextView tagView;
		private TextView getQuotesCTA;
		private TextView companyFirstLetterView;
		private LannovelImageView companyLogoImageView;
		private RelativeLayout companyLogoWrapper;
		private FrameLayout starTagView;

		private ResultsViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.name);
			aboutCompanyView = (TextView) itemView.findViewById(R.id.aboutCompany);
			tagView = (TextView) itemView.findViewById(R.id.premium_tag);
			getQuotesCTA = (TextView) itemView.findViewById(R.id.request_quote);
			companyFirstLetterView = (TextView) itemView.findViewById(R.id.companyFirstLetter);
			companyLogoImageView = (LannovelImageView) itemView.findViewById(R.id.companyLogo);
			companyLogoWrapper = (RelativeLayout) itemView.findViewById(R.id.companyLogoWrapper);
			starTagView = (FrameLayout)itemView.findViewById(R.id.star);
			// Set once per holder because starting the quote flow does not depend on which item is
			// bound.
			getQuotesCTA.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mContext.startActivity(new Intent(mContext, GetQuotesFlowActivity.class));
				}
			});
		}

		private void bindData(ResultsModel model) {
			nameView.setText(model.getName());
			String aboutCompany = ModelHelper.getAboutCompany(model.smeItem.getSmeContentDetails());
			// A blank or all-space description falls back to HTML built from the service type's
			// attributes; with no service type data, the view keeps its current text.
			if (TextUtils.isEmpty(aboutCompany) || TextUtils.isEmpty(aboutCompany.trim())) {
				if (model.smeItem.getServiceTypeData() != null) {
					aboutCompanyView.setText(Html.fromHtml(ModelHelper.constructFromAttributes(mContext, model.smeItem.getServiceTypeData().getAttrList())));
				}
			} else {
				aboutCompanyView.setText(aboutCompany);
			}
			// Adds no extra spacing but multiplies line height by 1.2.
			aboutCompanyView.setLineSpacing(0, 1.2f);

			getQuotesCTA.setText(model.getQuoteTitle());

			String logoUrl = model.getLogoUrl();
			// An empty logo URL goes straight to the letter badge; otherwise the logo loads, and a
			// load error also falls back to the badge.
			if (TextUtils.isEmpty(logoUrl)) {
				setProfileFirstLetter(model.getName());
			} else {
				setProfileImage(logoUrl, model.getName());
			}

			if (!TextUtils.isEmpty(model.getSmeType())) {
				tagView.setVisibility(View.VISIBLE);
				starTagView.setVisibility(View.VISIBLE);
				tagView.setText(model.getSmeType());
			} else {
				tagView.setVisibility(View.GONE);
				starTagView.setVisibility(View.GONE);
			}
		}

		private void setProfileFirstLetter(String name) {
			// An empty name skips both the letter and the visibility switch, but the badge is
			// still recoloured below.
			if (!TextUtils.isEmpty(name)) {
				updateProfileLogoView(false);
				companyFirstLetterView.setText(name.substring(0, 1));
			}

			// mutate() gives this view its own drawable state, so setting the colour does not also
			// recolour other badges sharing the same background.
			GradientDrawable drawable = (GradientDrawable) companyFirstLetterView.getBackground().mutate();
			// A random colour is picked on every bind, so a rebound row's badge colour can change.
			String colorCode = UiUtils.getRandomProfileColor().getHexCode();
			drawable.setColor(Color.parseColor(colorCode));
		}

		private void updateProfileLogoView(boolean hasLogo) {
			// Shows exactly one of the logo wrapper or the letter badge.
			companyLogoWrapper.setVisibility(hasLogo ? View.VISIBLE : View.GONE);
			companyFirstLetterView.setVisibility(hasLogo ? View.GONE : View.VISIBLE);
		}

		private void setProfileImage(String logoUrl, final String name) {
			updateProfileLogoView(true);
			companyLogoImageView.startLoadingwithAnimation(logoUrl, new LannovelImageView.ImageCallback() {
				@Override
				public void onImageLoadComplete(Bitmap bitmap, LannovelImageView imageView) {
				}

				@Override
				public void onImageLoadError() {
					// On a failed load the badge replaces the logo, since setProfileFirstLetter
					// switches visibility back to the letter.
					setProfileFirstLetter(name);
				}
			});
		}
	}

	private class PromoSectionViewHolder extends RecyclerView.ViewHolder {

		private TextView titleView;
		private TextView quotesCTA;

		private PromoSectionViewHolder(View itemView) {
			super(itemView);

			titleView = (TextView) itemView.findViewById(R.id.title);
			quotesCTA = (TextView) itemView.findViewById(R.id.quotesCTA);

			quotesCTA.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
		}

		/**
		 * Promo rows show the item's title and its action label on the call-to-action view.
		 */
		private void bindData(PromoModel item) {
			titleView.setText(item.getTitle());
			quotesCTA.setText(item.getActionTitle());
		}
	}
}
