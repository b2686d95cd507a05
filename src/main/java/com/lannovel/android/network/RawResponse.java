package com.lannovel.android.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Undecoded HTTP answer: status code, headers, content type and body bytes, whichever client fetched it.
 */
public class RawResponse {

    private int mStatusCode;
    private Headers mHeaders;
    private String mContentType;
    private byte[] mBody;

    private RawResponse(Builder builder) {
        mStatusCode = builder.statusCode;
        mHeaders = builder.headers.build();
        mContentType = builder.contentType;
        mBody = builder.body;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public Headers getHeaders() {
        return mHeaders;
    }

    public String getContentType() {
        return mContentType;
    }

    public byte[] getBody() {
        return mBody;
    }

    /**
     * Reads the answer of a connection that has been set up and sent (see {@link HTTPRequest}).
     */
    public static RawResponse parseResponse(HttpURLConnection connection) throws IOException {
        int statusCode = connection.getResponseCode();
        if (statusCode == -1) {
            return null;
        }
        Builder builder = new Builder().statusCode(statusCode).contentType(connection.getContentType());
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            // the null key holds the status line
            if (entry.getKey() != null && !entry.getValue().isEmpty()) {
                builder.addHeader(entry.getKey(), entry.getValue().get(0));
            }
        }
        InputStream in = statusCode >= HttpURLConnection.HTTP_BAD_REQUEST
                ? connection.getErrorStream() : connection.getInputStream();
        if (in != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                builder.body(out.toByteArray());
            } finally {
                in.close();
            }
        }
        return builder.build();
    }

    public static class Builder {
        private int statusCode;
        private Headers.Builder headers = new Headers.Builder();
        private String contentType;
        private byte[] body;

        public Builder statusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder addHeader(String key, String value) {
            headers.addHeader(key, value);
            return this;
        }

        public Builder addHeaders(Map<String, String> headers) {
            if (headers != null) {
                this.headers.addAll(headers);
            }
            return this;
        }

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public RawResponse build() {
            return new RawResponse(this);
        }
    }
}
