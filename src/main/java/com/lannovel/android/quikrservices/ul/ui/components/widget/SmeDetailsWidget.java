/*
 * Fills a details panel for one Service. setData adds rows to the child view with id container in
 * this order: a labelled row for each attribute that has values, a wrapping group of locality
 * chips, and a collapsible description. It then fills an image gallery if the gallery is enabled.
 * Each row comes from a private inflate helper that returns null when there is nothing to show,
 * and setData adds only the non-null results. The widget only looks up its children and does not
 * create them, so container, and the gallery when enabled, must already be present.
 */
package com.lannovel.android.quikrservices.ul.ui.components.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.widgets.FlowLayout;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.remote.smelisting.AttList;
import com.lannovel.android.quikrservices.ul.models.remote.smelisting.PreferredLocality;
import com.lannovel.android.quikrservices.ul.models.remote.smelisting.Service;
import com.lannovel.android.quikrservices.ul.ui.activity.ImageViewerActivity;
import com.lannovel.android.quikrservices.ul.ui.activity.LocalityListingActivity;
import com.lannovel.android.quikrservices.ul.utils.DataUtils;
import com.lannovel.android.quikrservices.ul.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SmeDetailsWidget extends LinearLayout {
    /**
     * Read only inside setData, so enableGallery must be called before setData for it to have any
     * effect.
     */
    private boolean mEnableGallery;

    public SmeDetailsWidget(Context context) {
        super(context);
    }

    public SmeDetailsWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmeDetailsWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SmeDetailsWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void enableGallery(boolean mEnableGallery) {
        this.mEnableGallery = mEnableGallery;
    }

    /**
     * Does nothing for a null service. Each call appends new rows to container.
     */
    public void setData(Service service) {
        if (service == null) {
            return;
        }
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        View view;
        if (service.getAttList() != null) {
            for (AttList item : service.getAttList()) {
                // Attributes with a null or empty value list produce no row.
                if (item.getValues() == null || item.getValues().isEmpty()) {
                    continue;
                }
                // The list's toString output has its brackets stripped to make a comma-separated
                // line. For example, values A and B print as "[A, B]" and become "A, B".
                view = inflateView(item.getName(), item.getValues().toString().replace("[", "").replace("]", ""));
                if (view != null) {
                    container.addView(view);
                }
            }
        }
        view = inflateCityFlowView("PRESENT IN", service.getPreferredLocalities());
        if (view != null) {
            container.addView(view);
        }
        view = inflateViewMoreView("SERVICE DETAILS", DataUtils.getAboutService(service));
        if (view != null) {
            container.addView(view);
        }
        if (mEnableGallery) {
            final HorizontalImageGallery gallery = (HorizontalImageGallery) findViewById(R.id.custom_horizontal_gallery);
            // The unconverted URL list is captured here for the click handler below.
            final ArrayList<String> urlList = DataUtils.getContentUrlsForService(service);
            if (urlList.isEmpty()) {
                // With no content URLs the gallery is hidden rather than left empty.
                gallery.setVisibility(GONE);
            } else {
                gallery.setVisibility(View.VISIBLE);
                // The gallery shows the medium-size conversions of the URLs. The click opens the
                // viewer with the unconverted list and always starts at index 0.
                gallery.fillImages(DataUtils.convertToMediumContentUrls(urlList));
                gallery.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                        intent.putStringArrayListExtra("args_url_list", urlList);
                        intent.putExtra("args_cur_index", 0);
                        getContext().startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Returns null only when the locality list is null. An empty list still produces the titled
     * block, with no chips in it.
     */
    private View inflateCityFlowView(String title, List<PreferredLocality> localities) {
        if (localities == null) {
            return null;
        }
        View root = LayoutInflater.from(getContext()).inflate(R.layout.services_city_flow_view, this, false);
        TextView textTitle = (TextView) root.findViewById(R.id.title);
        textTitle.setText(title);
        FlowLayout cityContainer = (FlowLayout) root.findViewById(R.id.city_flow_container);
        addCities(cityContainer, localities);
        return root;
    }

    private void addCities(FlowLayout container, List<PreferredLocality> localities) {
        // All chips share one LayoutParams instance: centered, with this margin on the right and
        // bottom only. This spaces chips apart horizontally and spaces wrapped lines apart
        // vertically.
        int margin = getResources().getDimensionPixelSize(R.dimen.input_email_margin_top);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        params.gravity = Gravity.CENTER;
        params.setMargins(0, 0, margin, margin);
        for (PreferredLocality pl : localities) {
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.services_city_flow_item, this, false);
            view.setLayoutParams(params);
            String text = DataUtils.getCityString(pl);
            view.setText(text);
            // The locality is stored as the tag so that the click handler can read it back from
            // the clicked view.
            view.setTag(pl);
            if (!TextUtils.equals(text, pl.getCity())) { // locality details present, open locality listing on click
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreferredLocality locality = (PreferredLocality) v.getTag();
                        Intent intent = new Intent(SmeDetailsWidget.this.getContext(), LocalityListingActivity.class);
                        intent.putExtra("locality_data", locality);
                        SmeDetailsWidget.this.getContext().startActivity(intent);
                    }
                });
            }
            container.addView(view);
        }
    }

    /**
     * Returns null, so that no row is added, when the value is null, empty, or the literal text
     * "null".
     */
    private View inflateView(String title, String value) {
        if (TextUtils.isEmpty(value) || ("null").equals(value)) {
            return null;
        }
        View root = LayoutInflater.from(getContext()).inflate(R.layout.services_details_item, this, false);
        TextView titleView = (TextView) root.findViewById(R.id.title);
        TextView valueView = (TextView) root.findViewById(R.id.subTitle);
        titleView.setText(title);
        valueView.setText(value);
        return root;
    }

    /**
     * The value is trimmed first, so text made only of whitespace counts as empty and returns
     * null.
     */
    private View inflateViewMoreView(String title, String value) {
        if (value != null) {
            value = value.trim();
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        View root = LayoutInflater.from(getContext()).inflate(R.layout.services_details_item, this, false);
        TextView titleView = (TextView) root.findViewById(R.id.title);
        final TextView valueView = (TextView) root.findViewById(R.id.subTitle);
        final TextView mViewMore = (TextView) root.findViewById(R.id.view_more);
        titleView.setText(title);
        valueView.setText(value);
        // The row starts collapsed at three lines. The full text stays set, and only its display
        // is clipped.
        valueView.setMaxLines(3);
        // The ellipsis check is posted so that it runs after the text view has been laid out,
        // because before layout it cannot tell whether the text is cut. The read-more control
        // appears only when the three-line text is actually ellipsized.
        valueView.post(new Runnable() {
            @Override
            public void run() {
                if (Utils.isEllipsized(valueView)) {
                    mViewMore.setVisibility(VISIBLE);
                    mViewMore.setText(R.string.read_more);
                    mViewMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag holds the expanded state. Null or false means collapsed, so
                            // a tap expands the text to unlimited lines and stores true. True
                            // means a tap collapses it back to three lines.
                            if (mViewMore.getTag() == null || !(Boolean) mViewMore.getTag()) {
                                valueView.setMaxLines(Integer.MAX_VALUE);
                                mViewMore.setText(R.string.read_less);
                                mViewMore.setTag(true);
                            } else {
                                if ((Boolean) mViewMore.getTag()) {
                                    valueView.setMaxLines(3);
                                    mViewMore.setText(R.string.read_more);
                                    mViewMore.setTag(false);
                                }
                            }
                        }
                    });
                }
            }
        });
        return root;
    }
}
