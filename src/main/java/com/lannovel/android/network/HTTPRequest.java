/*
 * Blocking HTTP call on HttpURLConnection, set up through Builder. execute opens the connection
 * and applies the timeouts, the Keep-Alive header and the custom headers. It then sets the method,
 * writes any body, parses a RawResponse, disconnects, and wraps the result in a Response using the
 * given converter. An IOException, or a null RawResponse, makes execute return null instead of
 * throwing. It runs on the caller's thread, so it must not be called on Android's main thread.
 */
package com.lannovel.android.network;

import com.lannovel.android.network.body.RequestBody;
import com.lannovel.android.network.converter.ResponseBodyConverter;
import com.lannovel.android.network.converter.ToStringResponseBodyConverter;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HTTPRequest {
    private String mUrl;
    private Headers mHeaders;
    private Method mMethod;
    private RequestBody mRequestBody;
    private ConnectionInfo mConnectionInfo;

    private HTTPRequest(Builder builder) {
        mUrl = builder.mUrl;
        mHeaders = builder.mHeaders.build();
        mMethod = builder.mMethod;
        mRequestBody = builder.mRequestBody;
        mConnectionInfo = builder.mConnectionInfo;
    }

    public Response<String> execute() {
        // The default converter gives the body as a String.
        return execute(new ToStringResponseBodyConverter());
    }

    public<T> Response<T> execute(ResponseBodyConverter<T> bodyConverter) {
        HttpURLConnection connection;
        try {
            connection = getConnection(mUrl);
            if (mConnectionInfo != null) {
                connection.setConnectTimeout(mConnectionInfo.getConnectionTimeout());
                connection.setReadTimeout(mConnectionInfo.getReadTimeout());
            }

            // Custom headers are added afterwards with addRequestProperty, which adds values to a
            // name rather than replacing them.
            connection.setRequestProperty("Connection", "Keep-Alive");
            Map<String, String> headers = mHeaders.getHeaders();
            for (String key : headers.keySet()) {
                connection.addRequestProperty(key, headers.get(key));
            }

            // Method and body are set before the response is parsed, because HttpURLConnection
            // accepts neither once it has read a response.
            setupConnection(connection);
            RawResponse rawResponse = RawResponse.parseResponse(connection);
            connection.disconnect();
            if (rawResponse == null) {
                return null;
            }

            return new Response<>(rawResponse, bodyConverter);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void setupConnection(HttpURLConnection connection) throws IOException {
        String methodString;
        // Maps the enum to its verb; GET, and any unlisted value, falls to the default.
        switch (mMethod) {
            case POST:
                methodString = "POST";
                break;

            case PUT:
                methodString = "PUT";
                break;

            case PATCH:
                methodString = "PATCH";
                break;

            case DELETE:
                methodString = "DELETE";
                break;

            case OPTIONS:
                methodString = "OPTIONS";
                break;

            case HEAD:
                methodString = "HEAD";
                break;

            case TRACE:
                methodString = "TRACE";
                break;

            default:
                methodString = "GET";
                break;
        }

        connection.setRequestMethod(methodString);

        // A body is sent only for GET, POST, PUT and PATCH; for DELETE, OPTIONS, HEAD and TRACE a
        // set body is ignored.
        switch (mMethod) {
            case GET:
            case POST:
            case PUT:
            case PATCH:
                addBodyToOutputStream(connection);
                break;
        }
    }

    private void addBodyToOutputStream(HttpURLConnection connection) throws IOException {
        // With no body, no Content-Type is sent and no output stream is opened.
        if (mRequestBody == null) return;

        // setDoOutput must be true before getOutputStream can be called.
        connection.setDoOutput(true);
        connection.addRequestProperty("Connection", "Keep-Alive");
        connection.addRequestProperty("Content-Type", mRequestBody.getContentType());
        DataOutputStream request = new DataOutputStream(connection.getOutputStream());
        mRequestBody.writeTo(request);
        request.flush();
        request.close();
    }

    private static HttpURLConnection getConnection(String urlPath) throws IOException {
        URL url = new URL(urlPath);

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Turns off HttpURLConnection's own caching for every request.
        connection.setUseCaches(false);
        connection.setDoInput(true);

        return connection;
    }

    /**
     * Starts with GET, no headers, no body and no timeouts.
     */
    public static class Builder {
        private String mUrl;
        private Headers.Builder mHeaders = new Headers.Builder();
        private Method mMethod = Method.GET;
        private RequestBody mRequestBody;
        private ConnectionInfo mConnectionInfo;

        public Builder setMethod(Method method) {
            mMethod = method;
            return this;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setHeaders(Headers headers) {
            // A null argument keeps the current headers. Otherwise they are replaced by a copy,
            // which drops any headers added earlier with addHeader.
            mHeaders = headers == null ? mHeaders : headers.newBuilder();
            return this;
        }

        public Builder addHeader(String name, String value) {
            mHeaders.addHeader(name, value);
            return this;
        }

        public Builder setRequestBody(RequestBody body) {
            mRequestBody = body;
            return this;
        }

        public Builder setConnectionInfo(ConnectionInfo connectionInfo) {
            mConnectionInfo = connectionInfo;
            return this;
        }

        /**
         * No field is checked. A missing URL only fails in execute, where new URL(null) throws
         * MalformedURLException and execute returns null.
         */
        public HTTPRequest build() {
            return new HTTPRequest(this);
        }
    }
}
