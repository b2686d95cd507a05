/*
 * Insertion-ordered map from header name to a single value, built through Builder or copied from a
 * map. Names are case-sensitive, and adding a name again replaces its value. newBuilder gives an
 * editable copy that does not touch this instance.
 */
package com.lannovel.android.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Headers {
    private Map<String, String> mHeaders;

    private Headers(Builder builder) {
        // Keeps the builder's own map, so later calls on that same builder show up in this
        // Headers.
        mHeaders = builder.headers;
    }

    public static Headers from(Map<String, String> headers) {
        Headers.Builder builder = new Headers.Builder();
        Headers result = builder.build();
        // Copies the given map; passing null throws NullPointerException.
        result.mHeaders = new LinkedHashMap<>(headers);
        return result;
    }

    public Map<String, String> getHeaders() {
        // Read-only view that still shows later changes to the underlying map.
        return Collections.unmodifiableMap(mHeaders);
    }

    public Builder newBuilder() {
        Builder result = new Builder();
        // Fresh map, so edits made through the new builder leave this instance unchanged.
        result.headers = new LinkedHashMap<>();
        result.headers.putAll(mHeaders);

        return result;
    }

    public static class Builder {
        private Map<String, String> headers = new LinkedHashMap<>();

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder removeHeader(String key) {
            headers.remove(key);
            return this;
        }

        public Builder addAll(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public Headers build() {
            return new Headers(this);
        }
    }
}
