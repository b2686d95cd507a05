package com.lannovel.android.api;

import com.lannovel.android.api.encryption.DecryptResponseBodyConverter;
import com.lannovel.android.api.encryption.EncryptionHelper;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.Request;
import com.lannovel.android.network.converter.RequestBodyConverter;
import com.lannovel.android.network.converter.ResponseBodyConverter;
import com.quikrservices.android.network.LannovelServicesNetwork;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request of the app's API, sent through {@link LannovelNetwork#getNetworkManager()}.
 */
public class LannovelRequest {

    private final Request mRequest;
    private final boolean mEncrypted;

    private LannovelRequest(Request request, boolean encrypted) {
        mRequest = request;
        mEncrypted = encrypted;
    }

    /**
     * Sends the request; the answer is decoded with the converter and handed to the callback on the main thread.
     */
    public <T> void execute(Callback<T> callback, ResponseBodyConverter<T> converter) {
        ResponseBodyConverter<T> responseConverter = mEncrypted
                ? new DecryptResponseBodyConverter<>(converter, false) : converter;
        LannovelNetwork.getNetworkManager().execute(mRequest, callback, responseConverter);
    }

    public void cancel() {
        LannovelNetwork.getNetworkManager().cancel(mRequest);
    }

    public static class Builder {

        /** The request being built (EncryptionHelper swaps in the encrypted one). */
        public Request.Builder request = new Request.Builder();

        private String mUrl;
        private final Map<String, String> mHeaders = new LinkedHashMap<>();
        private boolean mQDP;
        private boolean mAppendBasicHeaders;

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setMethod(Method method) {
            request.setMethod(method);
            return this;
        }

        public Builder setContentType(String contentType) {
            request.setContentType(contentType);
            return this;
        }

        public <T> Builder setBody(T body, RequestBodyConverter<T> converter) {
            request.setBody(body, converter);
            return this;
        }

        public Builder addHeaders(Map<String, String> headers) {
            mHeaders.putAll(headers);
            return this;
        }

        /** Adds the app's basic headers ({@link LannovelContext#getBasicHeaders()}). */
        public Builder appendBasicHeaders(boolean appendBasicHeaders) {
            mAppendBasicHeaders = appendBasicHeaders;
            return this;
        }

        /** Marks a request of the QDP gateway: sent encrypted when its host is one of the encrypted ones. */
        public Builder setQDP(boolean qdp) {
            mQDP = qdp;
            return this;
        }

        public Builder setTag(Object tag) {
            request.setTag(tag);
            return this;
        }

        public LannovelRequest build() {
            if (mAppendBasicHeaders) {
                addAll(LannovelNetwork.getLannovelContext().getBasicHeaders());
            }
            addAll(mHeaders);
            String url = LannovelServicesNetwork.resolveUrl(mUrl);
            request.setUrl(url);
            if (mQDP && EncryptionHelper.isEncryptionRequiredForUrl(url)) {
                return new LannovelRequest(EncryptionHelper.encryptRequest(this, false), true);
            }
            return new LannovelRequest(request.build(), false);
        }

        private void addAll(Map<String, String> headers) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }
}
