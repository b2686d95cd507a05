/*
 * Pages through a list of image URLs, one page per URL, and each page starts loading its image as
 * it is created. Each page view is its own key object and carries its position as a tag. Tapping
 * any page opens ImageViewerActivity with the whole URL list and the tapped index.
 */
package com.lannovel.android.quikrservices.ul.ui.components.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovel.android.quikrservices.base.widgets.LannovelImageView;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.ui.activity.ImageViewerActivity;

import java.util.ArrayList;
import java.util.List;

public class ToolBarImageCarousalAdapter extends PagerAdapter implements View.OnClickListener {

    private final Context mContext;
    private final List<String> mUrlList;

    public ToolBarImageCarousalAdapter(Context context, List<String> urlList){
        mContext = context;
        mUrlList = urlList;
    }

    @Override
    public int getCount() {

        // A null list gives zero pages.
        if(mUrlList == null)
            return 0;
        return mUrlList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.services_toolbar_image_item, container, false);
        LannovelImageView image = (LannovelImageView)itemView.findViewById(R.id.image);

        image.startLoadingwithAnimation(mUrlList.get(position), null);

        container.addView(itemView);

        itemView.setOnClickListener(this);
        itemView.setTag(position);

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, ImageViewerActivity.class);
        // The cast requires the list passed to the constructor to be an ArrayList; any other List
        // type throws ClassCastException on the first tap.
        intent.putStringArrayListExtra("args_url_list", (ArrayList<String>)mUrlList);
        // The index is the tag set in instantiateItem, so tapping the third image sends 2.
        intent.putExtra("args_cur_index", (int)v.getTag());
        mContext.startActivity(intent);
    }
}
