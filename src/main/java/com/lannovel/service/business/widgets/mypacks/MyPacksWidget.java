package com.lannovel.service.business.widgets.mypacks;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lannovel.service.business.adapter.MyPacksAdapter;
import com.lannovel.service.business.models.profilev2.PackDetail;

import java.util.List;

/**
 * The packs of the sme, one clickable row each (see {@link MyPacksAdapter}).
 */
public class MyPacksWidget extends LinearLayout {

    private int mPackType;
    private OnItemClickListener mListener;

    public MyPacksWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MyPacksWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public MyPacksWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * @param packType 1 for inactive packs (their pending payment is tagged)
     */
    public void setPackType(int packType) {
        mPackType = packType;
    }

    public void updateView(List<PackDetail> packs) {
        removeAllViews();
        final MyPacksAdapter adapter = new MyPacksAdapter(getContext(), packs);
        adapter.setPackType(mPackType);
        for (int i = 0; i < adapter.getCount(); i++) {
            final PackDetail packDetail = adapter.getItem(i);
            View row = adapter.getView(i, null, this);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClick(packDetail);
                    }
                }
            });
            addView(row);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PackDetail packDetail);
    }
}
