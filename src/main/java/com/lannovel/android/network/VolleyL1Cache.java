package com.lannovel.android.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory (first level) bitmap cache of the image loader, sized from the device memory class.
 */
class VolleyL1Cache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    VolleyL1Cache(Context context) {
        super(VolleyUtils.calculateMemoryCacheSize(context));
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // in kilobytes, as the cache size
        return bitmap.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
