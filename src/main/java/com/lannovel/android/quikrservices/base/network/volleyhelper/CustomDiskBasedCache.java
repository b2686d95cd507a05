/*
 * Volley disk cache that treats a NegativeArraySizeException during a read as a miss and deletes
 * that entry, so the same key does not fail again.
 */
package com.lannovel.android.quikrservices.base.network.volleyhelper;

import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public class CustomDiskBasedCache extends DiskBasedCache {

  public CustomDiskBasedCache(File rootDirectory) {
    super(rootDirectory);
  }

  public CustomDiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
    super(rootDirectory, maxCacheSizeInBytes);
  }

  @Override
  public synchronized Cache.Entry get(String key) {
    Cache.Entry entry = null;
    try {
      entry = super.get(key);
    } catch (NegativeArraySizeException e) {
      Log.d("DiskBasedCache", "Error in getting cached response" + e);
      // The unreadable entry is removed and null is returned, which Volley treats as a cache miss,
      // so the request goes to the network.
      remove(key);
    }
    return entry;
  }
}
