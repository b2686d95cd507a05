/*
 * Creates a new IRecyclerAdapter for the requested ADAPTER_TYPE on every call: ONLINE gives a
 * FilterRecyclerTabAdapter and OFFLINE gives a LeadsRecyclerTabAdapter.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;

import com.lannovel.service.business.utility.LogUtils;

/**
 * Factory for getting {@link IRecyclerAdapter}
 */
public class RecyclerAdapterFactory {
    private static final String TAG = RecyclerAdapterFactory.class.getSimpleName();
    public enum ADAPTER_TYPE {
        ONLINE,
        OFFLINE
    }

    /**
     * Returns the {@link IRecyclerAdapter}
     *
     * @param context
     * @param type of {@link ADAPTER_TYPE}
     * @return {@link IRecyclerAdapter}
     */
    public static IRecyclerAdapter getRecyclerAdapter(Context context, ADAPTER_TYPE type) {
        if (type == ADAPTER_TYPE.ONLINE) {
            LogUtils.LOGD(TAG, "getRecyclerAdapter :: ADAPTER_TYPE.ONLINE");
            return new FilterRecyclerTabAdapter(context);
        } else if (type == ADAPTER_TYPE.OFFLINE) {
            LogUtils.LOGD(TAG, "getRecyclerAdapter :: ADAPTER_TYPE.OFFLINE");
            return new LeadsRecyclerTabAdapter(context);
        } else {
            // Both constants are handled above, so only a null type reaches this line, and it
            // fails here rather than returning null.
            throw new IllegalArgumentException("Invalid adapter type");
        }
    }
}
