/*
 * Describes one HTTP request for the network layer: URL, headers, raw body bytes, method, content
 * type, priority and tag, assembled through the nested Builder. The constructor reconciles the
 * content type with the headers. putHeader and putHeaders replace the Headers object with an
 * extended one. newBuilder copies the fields back into a Builder so a changed request can be made.
 * Requests order by priority, and hashCode mixes URL, headers and body, which matters because
 * OkHttpNetworkManagerImpl keys its ongoing-request map by Request.
 */
package com.lannovel.android.network;

import android.support.v4.util.ArrayMap;

import com.lannovel.android.network.body.RequestBody;
import com.lannovel.android.network.converter.GenericRequestBodyConverter;
import com.lannovel.android.network.converter.RequestBodyConverter;

import java.util.Arrays;
import java.util.Map;

public class Request implements Comparable<Request> {

    private String mUrl;
    private Headers mHeaders;
    private byte[] mBody;
    private Method mMethod;
    private String mContentType;
    private Priority mPriority;
    private Object mTag;

    /**
     * Free-form per-request values. newBuilder does not copy them, so a rebuilt request starts
     * with an empty map.
     */
    public final Map<String, Object> markers = new ArrayMap<>();

    /**
     * Creates request given a builder instance
     *
     * @param builder Request.Builder
     */
    Request(Builder builder) {
        this.mUrl = builder.url;
        this.mHeaders = builder.headers.build();
        this.mBody = builder.body;
        this.mMethod = builder.method;
        this.mContentType = builder.contentType;
        this.mPriority = builder.priority;
        this.mTag = builder.tag;
        // Must run after mHeaders is assigned, since it reads or extends the headers.
        initContentType();
    }

    /**
     * If content-type is not specified while creating the request, update it with corresponding header value from headers.
     * If content-type is specified while creating the request, put it into headers
     */
    private void initContentType() {
        // Header names match case-insensitively and the first match wins. For example, a header
        // "content-type: text/plain" fills mContentType when none was given.
        if (mContentType == null && mHeaders != null) {
            Map<String, String> headerFields = mHeaders.getHeaders();
            for (Map.Entry<String, String> entry : headerFields.entrySet()) {
                if ("content-type".equalsIgnoreCase(entry.getKey())) {
                    mContentType = entry.getValue();
                    break;
                }
            }
        } else if (mContentType != null) {
            // An explicit content type is also written into the headers, so both agree when the
            // request is sent.
            putHeader("Content-Type", mContentType);
        }
    }

    public String getUrl() {
        return mUrl;
    }

    public Headers getHeaders() {
        return mHeaders;
    }

    public byte[] getBody() {
        return mBody;
    }

    public Method getMethod() {
        return mMethod;
    }

    public Priority getPriority() {
        return mPriority;
    }

    public Object getTag() {
        return mTag;
    }

    public String getContentType() {
        return mContentType;
    }

    public void putHeader(String key, String value) {
        mHeaders = mHeaders.newBuilder().addHeader(key, value).build();
    }

    public void putHeaders(Map<String, String> headers) {
        mHeaders = mHeaders.newBuilder().addAll(headers).build();
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = mUrl;
        builder.headers = mHeaders.newBuilder();
        // The body array is shared with the new builder, not copied.
        builder.body = mBody;
        builder.method = mMethod;
        builder.contentType = mContentType;
        builder.priority = mPriority;
        builder.tag = mTag;
        return builder;
    }

    @Override
    public int compareTo(Request another) {
        // Ascending order puts lower priority first: LOW (10) against HIGH (30) gives -20. Both
        // requests must have a non-null priority.
        return this.mPriority.value - another.mPriority.value;
    }

    public static class Builder {

        private String url;
        private Headers.Builder headers;
        private byte[] body;
        private Method method;
        private String contentType;
        private Priority priority;
        private Object tag;

        /**
         * The defaults are GET, MEDIUM priority and an empty header builder. URL, body, content
         * type and tag start as null.
         */
        public Builder() {
            headers = new Headers.Builder();
            method = Method.GET;
            priority = Priority.MEDIUM;
        }

        public Builder setMethod(Method method) {
            this.method = method;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHeaders(Headers headers) {
            // A null argument keeps the current header builder instead of clearing it.
            this.headers = headers == null ? this.headers : headers.newBuilder();
            return this;
        }

        public Builder addHeader(String key, String value) {
            this.headers.addHeader(key, value);
            return this;
        }

        /**
         * Sets both the body bytes and the content type from the RequestBody, and a null argument
         * clears both.
         */
        public Builder setBody(RequestBody requestBody) {
            if (requestBody == null) {
                this.body = null;
                setContentType(null);
            } else {
                this.body = new GenericRequestBodyConverter().convert(requestBody);
                setContentType(requestBody.getContentType());
            }
            return this;
        }

        /**
         * Unlike the RequestBody overload, this leaves the content type untouched, so callers set
         * it separately. A null converter throws even when the body is null.
         */
        public <T> Builder setBody(T body, RequestBodyConverter<T> converter) {
            if (converter == null) {
                throw new IllegalArgumentException("Converter cannot be null");
            }
            if (body == null) {
                this.body = null;
            } else {
                this.body = converter.convert(body);
            }
            return this;
        }

        /**
         * Stores the array as given and does not touch the content type.
         */
        public Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }

    /**
     * The numeric values are what compareTo subtracts.
     */
    public enum Priority {
        LOW(10),
        MEDIUM(20),
        HIGH(30),
        IMMEDIATE(40);

        int value;

        Priority(int val) {
            this.value = val;
        }
    }

    @Override
    public int hashCode() {
        // Uses 17/31 mixing, and null fields are skipped rather than mixed in as zero. For
        // example, a request with only a URL hashes to 31*17 + url.hashCode(), that is 527 +
        // url.hashCode().
        int result = 17;
        if (mUrl != null) {
            result = 31 * result + mUrl.hashCode();
        }
        if (mHeaders != null) {
            result = 31 * result + mHeaders.hashCode();
        }
        if (mBody != null) {
            result = 31 * result + Arrays.hashCode(mBody);
        }
        return result;
    }
}
