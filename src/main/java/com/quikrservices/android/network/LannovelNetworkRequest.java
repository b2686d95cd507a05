package com.quikrservices.android.network;

import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.NoConnectionException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonRequestBodyConverter;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;
import com.lannovel.android.network.converter.ResponseBodyConverter;
import com.lannovel.android.network.converter.ToStringRequestBodyConverter;
import com.lannovel.android.quikrservices.base.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A services API call: method (Volley's {@link com.android.volley.Request.Method} GET, POST or PUT), url, headers and
 * params; the JSON answer is parsed with Gson into the given class. GET params go into the query; POST/PUT
 * params are sent as a JSON object, or, when they hold a "body" string, that string is the body and the other
 * params go into the query. Sent over Volley through {@link LannovelRequest}.
 */
public class LannovelNetworkRequest<T> {

    /** Error codes for failures without an HTTP status (otherwise the status code is passed). */
    public static final int ERROR_NO_CONNECTION = 1;
    public static final int ERROR_TIMEOUT = 1002;
    public static final int ERROR_PARSE = 1003;

    private static final String PARAM_BODY = "body";

    public enum ContentType {
        JSON("application/json");

        private final String mValue;

        ContentType(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public interface Callback<T> {
        void onSuccess(T response);

        /** errorCode: HTTP status or one of the ERROR_ codes; errorMessage: the error body, if any. */
        void onError(int errorCode, String errorMessage);
    }

    private final LannovelRequest mRequest;
    private final Callback<T> mCallback;
    private ResponseBodyConverter<T> mConverter;

    /**
     * @param appendBasicHeaders also send the app's basic headers (see NetworkContext)
     */
    public LannovelNetworkRequest(int method, String url, Class<T> responseClass, Map<String, String> headers,
                                  Map<String, ?> params, Callback<T> callback, ContentType contentType,
                                  boolean appendBasicHeaders) {
        mCallback = callback;
        mConverter = new GsonResponseBodyConverter<>(responseClass);
        Method requestMethod = getMethod(method);
        LannovelRequest.Builder builder = new LannovelRequest.Builder()
                .setMethod(requestMethod)
                .appendBasicHeaders(appendBasicHeaders);
        if (headers != null) {
            builder.addHeaders(headers);
        }
        if (requestMethod == Method.POST || requestMethod == Method.PUT) {
            builder.setContentType((contentType == null ? ContentType.JSON : contentType).getValue());
            Object body = params == null ? null : params.get(PARAM_BODY);
            if (body instanceof String) {
                Map<String, Object> queryParams = new HashMap<String, Object>(params);
                queryParams.remove(PARAM_BODY);
                builder.setUrl(NetworkUtils.appendParams(url, queryParams))
                        .setBody((String) body, new ToStringRequestBodyConverter<String>());
            } else {
                builder.setUrl(url).setBody(params, new GsonRequestBodyConverter<Map<String, ?>>());
            }
        } else {
            builder.setUrl(NetworkUtils.appendParams(url, params));
        }
        mRequest = builder.build();
    }

    /** Replaces the default Gson parsing of the answer. */
    public void setConverter(ResponseBodyConverter<T> converter) {
        mConverter = converter;
    }

    public void execute() {
        mRequest.execute(new ResponseCallback(), mConverter);
    }

    public void cancel() {
        mRequest.cancel();
    }

    private static Method getMethod(int method) {
        switch (method) {
            case com.android.volley.Request.Method.POST:
                return Method.POST;
            case com.android.volley.Request.Method.PUT:
                return Method.PUT;
            default:
                return Method.GET;
        }
    }

    private class ResponseCallback implements com.lannovel.android.network.Callback<T> {

        @Override
        public void onSuccess(Response<T> response) {
            if (mCallback != null) {
                mCallback.onSuccess(response.getBody());
            }
        }

        @Override
        public void onError(NetworkException e) {
            if (mCallback == null) {
                return;
            }
            Response response = e.getResponse();
            if (e instanceof NoConnectionException) {
                mCallback.onError(ERROR_NO_CONNECTION, "No connection");
            } else if (e.isParseError()) {
                mCallback.onError(ERROR_PARSE, "Parse error");
            } else if (response != null && response.getStatusCode() > 0) {
                mCallback.onError(response.getStatusCode(),
                        response.getBody() == null ? null : String.valueOf(response.getBody()));
            } else {
                // without an answer and a connection error, Volley failed on the timeout
                mCallback.onError(ERROR_TIMEOUT, "Timeout");
            }
        }
    }
}
