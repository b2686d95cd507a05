/*
 * Converts between the library's Request and Response types and OkHttp's. getRequest builds an
 * OkHttp request from method, body, URL, headers and tag. getRawResponse copies status, headers,
 * content type and body bytes into a RawResponse. OkHttpNetworkManagerImpl and the authenticator
 * adapter use these two methods for their conversions.
 */
package com.lannovel.android.network;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

class OkHttpUtils {

    private OkHttpUtils() {
    }

    /**
     * POST, PUT and PATCH always get a non-null body, since OkHttp requires one for them. DELETE
     * passes the body through even when it is null, TRACE is rejected, and any other method falls
     * back to GET.
     */
    private static com.squareup.okhttp.Request.Builder getRequestBuilder(Request request) {
        Method method = request.getMethod();
        com.squareup.okhttp.Request.Builder builder = null;
        switch (method) {
            case GET:
                builder = new com.squareup.okhttp.Request.Builder().get();
                break;
            case POST:
                builder = new com.squareup.okhttp.Request.Builder().post(getNonNullRequestBody(request));
                break;
            case PUT:
                builder = new com.squareup.okhttp.Request.Builder().put(getNonNullRequestBody(request));
                break;
            case PATCH:
                builder = new com.squareup.okhttp.Request.Builder().patch(getNonNullRequestBody(request));
                break;
            case HEAD:
                builder = new com.squareup.okhttp.Request.Builder().head();
                break;
            case DELETE:
                builder = new com.squareup.okhttp.Request.Builder().delete(getRequestBody(request));
                break;
            case TRACE:
                throw new UnsupportedOperationException("TRACE is not supported");
            default:
                builder = new com.squareup.okhttp.Request.Builder().get();
        }
        return builder;
    }

    private static RequestBody getRequestBody(Request request) {
        byte[] body = request.getBody();
        if (body == null) {
            return null;
        }
        String contentType = request.getContentType();
        // A null content type yields a body with no media type.
        return RequestBody.create(contentType == null ? null : MediaType.parse(contentType), body);
    }

    private static RequestBody getNonNullRequestBody(Request request) {
        RequestBody body = getRequestBody(request);
        // An empty byte array is used when the request has no body, so for example a POST without
        // a body is sent with zero-length content.
        return body != null ? body : RequestBody.create(null, new byte[0]);
    }

    public static com.squareup.okhttp.Request getRequest(Request request) {
        com.squareup.okhttp.Request.Builder builder = getRequestBuilder(request);
        builder.url(request.getUrl());
        if (request.getHeaders() != null) {
            Map<String, String> headersMap = request.getHeaders().getHeaders();
            Set<Map.Entry<String, String>> entrySet = headersMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // The tag is what lets OkHttpClient.cancel(tag) reach this call later.
        builder.tag(request.getTag());
        return builder.build();
    }

    public static RawResponse getRawResponse(com.squareup.okhttp.Response response) {
        RawResponse.Builder builder = new RawResponse.Builder();
        com.squareup.okhttp.Headers headers = response.headers();
        Map<String, List<String>> headersMap = headers.toMultimap();
        if (headersMap != null) {
            for (Map.Entry<String, List<String>> entry : headersMap.entrySet()) {
                // Only the first value of each header name is kept, so a response with two
                // Set-Cookie headers yields just the first.
                builder.addHeader(entry.getKey(), entry.getValue().get(0));
            }
        }
        builder.statusCode(response.code());
        builder.contentType(response.body() == null || response.body().contentType() == null
                ? null : response.body().contentType().toString());
        try {
            // Reads the whole body into memory. On an IOException the stack trace is printed and
            // the raw response is built without a body.
            builder.body(response.body() != null ? response.body().bytes() : null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.build();
    }
}
