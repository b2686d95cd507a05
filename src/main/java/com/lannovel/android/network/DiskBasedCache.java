package com.lannovel.android.network;

import android.util.Log;

import com.android.volley.Cache;

import java.io.File;

public class DiskBasedCache extends com.android.volley.toolbox.DiskBasedCache {

    /**
     * Constructs an instance of the DiskBasedCache with default maximum size.
     *
     * @param rootDirectory The root directory of the cache.
     */
    public DiskBasedCache(File rootDirectory) {
        super(rootDirectory);
    }

    /**
     * Constructs an instance of the DiskBasedCache at the specified directory.
     *
     * @param rootDirectory what directory to use for the disk cache.
     * @param maxCacheSizeInBytes what is the maximum size to use for the disk cache in bytes
     */
    public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
        super(rootDirectory, maxCacheSizeInBytes);
    }

    /**
     * A NegativeArraySizeException while reading means the stored entry is unreadable. It is
     * deleted and null returned, so the caller sees a cache miss. The method is synchronized like
     * the parent, so the removal cannot interleave with other cache calls.
     */
    @Override
    public synchronized Cache.Entry get(String key) {
        Cache.Entry entry = null;
        try {
            entry = super.get(key);
        } catch (NegativeArraySizeException e) {
            Log.d("DiskBasedCache", "Error in getting cached response" + e);
            remove(key);
        }

        return entry;
    }
}
