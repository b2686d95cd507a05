/*
 * Builds one process-wide Volley request queue and image loader. The first getInstance call
 * constructs it, taking the queue and image cache from the given VolleyContext when it supplies
 * them. Otherwise it creates a disk-cached queue and a VolleyL1Cache memory cache. The image
 * loader is bound to that same queue. Each image request it makes has its URL passed through
 * resolveUrl and gets a fixed retry policy.
 */
package com.lannovel.android.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.quikrservices.android.network.LannovelServicesNetwork;

import java.io.File;

public class VolleyManager {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, the size limit given to the disk cache of a queue built
     * in newRequestQueue.
     */
    private static final int DEFAULT_DISK_USAGE_BYTES = 5 * 1024 * 1024;

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile VolleyManager mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private Context mContext;
    private VolleyContext mVolleyContext;

    private VolleyManager(final Context context, VolleyContext volleyContext) {
        // Only the application context is kept, so the singleton does not hold on to an activity
        // that was passed in.
        mContext = context.getApplicationContext();
        mVolleyContext = volleyContext;
        mRequestQueue = getRequestQueue();
        // The queue must be resolved before this line because the loader is tied to it for all
        // image fetches.
        mImageLoader = new VolleyImageLoader(mRequestQueue, getImageCache());
    }

    /**
     * Retrieves singleton instance of {@link com.lannovel.android.network.VolleyManager}.
     */
    public static VolleyManager getInstance(final Context context, VolleyContext volleyContext) {
        if (null == mInstance) {
            synchronized (VolleyManager.class) {
                // Only the first call constructs. Later calls return that instance, and their
                // context and VolleyContext arguments are not used.
                if (null == mInstance) mInstance = new VolleyManager(context, volleyContext);
            }
        }
        return mInstance;
    }

    /**
     * Creates default RequestQueue, caching on external storage when available and
     * falling back to internal cache directory otherwise.
     */
    private static RequestQueue newRequestQueue(final Context context) {
        File cacheDir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is not available, so the internal
        // cache directory is used instead.
        if (null == cacheDir) cacheDir = context.getCacheDir();
        cacheDir.mkdirs();

        HurlStack stack = new HurlStack();
        BasicNetwork network = new BasicNetwork(stack);
        DiskBasedCache cache = new DiskBasedCache(cacheDir, DEFAULT_DISK_USAGE_BYTES);
        RequestQueue queue = new RequestQueue(cache, network);
        // start() launches the cache and network dispatcher threads; without it, requests added to
        // the queue would never run.
        queue.start();

        return queue;
    }

    public RequestQueue getRequestQueue() {
        // After the constructor has run this field is set, so later calls return the same queue
        // rather than building another.
        if (null == mRequestQueue) {
            if (mVolleyContext != null && mVolleyContext.getRequestQueue() != null) {
                mRequestQueue = mVolleyContext.getRequestQueue();
            } else {
                mRequestQueue = newRequestQueue(mContext);
            }
        }
        return mRequestQueue;
    }

    /**
     * Returns instance of a cache to use for this RequestQueue.
     *
     * @return memory cache
     */
    private ImageLoader.ImageCache getImageCache() {
        if (mVolleyContext != null && mVolleyContext.getImageCache() != null)
            return mVolleyContext.getImageCache();
        return new VolleyL1Cache(mContext);
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * With INITIAL_TIMEOUT = 7,500 ms, MAX_RETRY = 2 and multiplier 1.0, DefaultRetryPolicy adds
     * timeout * 1.0 on each retry. Attempts therefore time out at 7,500, then 15,000, then 30,000
     * ms.
     */
    class VolleyImageLoader extends ImageLoader {

        private static final float BACK_OFF_MULTIPLIER = 1.0f;
        private static final int INITIAL_TIMEOUT = 1500 * 5;
        private static final int MAX_RETRY = 2;

        public VolleyImageLoader(RequestQueue queue, ImageCache imageCache) {
            super(queue, imageCache);
        }

        @Override
        protected com.android.volley.Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
                                                   ImageView.ScaleType scaleType, String cacheKey) {
            // Only the fetched URL is resolved. cacheKey is passed unchanged, so cache lookups
            // stay keyed on the URL the caller gave.
            com.android.volley.Request<Bitmap> request = super.makeImageRequest(LannovelServicesNetwork.resolveUrl(requestUrl),
                    maxWidth, maxHeight, scaleType, cacheKey);
            request.setRetryPolicy(
                    new DefaultRetryPolicy(INITIAL_TIMEOUT, MAX_RETRY, BACK_OFF_MULTIPLIER));
            return request;
        }
    }
}
