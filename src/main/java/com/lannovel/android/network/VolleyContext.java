/*
 * Holds the Volley RequestQueue, image cache and retry settings for a Volley-based network layer.
 * They are set through the nested Builder and read through getters. Anything not set on the
 * Builder stays null.
 */
package com.lannovel.android.network;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class VolleyContext {

    private RequestQueue mRequestQueue;

    private ImageLoader.ImageCache mImageCache;

    private RetryConfig mRetryConfig;

    /**
     * Copies the builder's references, so setting new values on the builder later does not affect
     * a context already built.
     */
    private VolleyContext(Builder builder) {
        this.mRequestQueue = builder.requestQueue;
        this.mImageCache = builder.imageCache;
        this.mRetryConfig = builder.mRetryConfig;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public ImageLoader.ImageCache getImageCache() {
        return mImageCache;
    }

    public RetryConfig getRetryConfig() {
        return mRetryConfig;
    }

    /**
     * A value object of three retry settings. It has no setters, so a config cannot change after
     * construction.
     */
    public static final class RetryConfig {
        private int mTimeout;
        private int mMaxRetries;
        private float mBackoffMultiplier;

        public RetryConfig(int timeout, int maxRetries, float backoffMultiplier) {
            mTimeout = timeout;
            mMaxRetries = maxRetries;
            mBackoffMultiplier = backoffMultiplier;
        }

        public int getTimeout() {
            return this.mTimeout;
        }

        public int getMaxRetries() {
            return this.mMaxRetries;
        }

        public float getBackoffMultiplier() {
            return this.mBackoffMultiplier;
        }
    }

    /**
     * Each setter returns the builder for chaining, and build works even when nothing was set.
     */
    public static class Builder {
        private RequestQueue requestQueue;
        private ImageLoader.ImageCache imageCache;
        private RetryConfig mRetryConfig;

        public Builder() {
        }

        public Builder setRequestQueue(RequestQueue requestQueue) {
            this.requestQueue = requestQueue;
            return this;
        }

        public Builder setImageCache(ImageLoader.ImageCache imageCache) {
            this.imageCache = imageCache;
            return this;
        }

        public Builder setRetryConfig(RetryConfig retryConfig) {
            this.mRetryConfig = retryConfig;
            return this;
        }

        public VolleyContext build() {
            return new VolleyContext(this);
        }
    }
}
