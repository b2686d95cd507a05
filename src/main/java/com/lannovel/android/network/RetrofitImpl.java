/*
 * Sends an app Request through Retrofit, with an OkHttp interceptor rewriting the outgoing call
 * from that Request. For each execute, the base client is cloned and the constructor's interceptor
 * is swapped for a fresh RequestInterceptor bound to this Request. A Retrofit instance using that
 * client and ByteConverter then issues General.getData with the Request's URL. The interceptor
 * replaces the headers, method and body Retrofit produced, so the GET declared in General only
 * decides the URL.
 */
package com.lannovel.android.network;

import android.util.Log;

import com.lannovel.android.network.converter.ResponseBodyConverter;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import retrofit.Call;
import retrofit.Converter;
import retrofit.Retrofit;
import retrofit.http.GET;
import retrofit.http.Url;

class RetrofitImpl {
    private static final String TAG = "RetrofitNetworkManager";

    private static final String DUMMY_URL = "http://www.dummy.com";

    private OkHttpClient mClient;

    interface General {
        @GET
        Call<byte[]> getData(@Url String path);
    }

    private RequestInterceptor mInterceptor;

    /**
     * mInterceptor is never bound to a request. execute removes it from each clone by identity,
     * since RequestInterceptor does not override equals, and then adds a bound one.
     */
    public RetrofitImpl() {
        mClient = new OkHttpClient();
        List<Interceptor> interceptors = mClient.interceptors();
        mInterceptor = new RequestInterceptor();
        interceptors.add(mInterceptor);
    }

    public <T> void execute(com.lannovel.android.network.Request request, Callback<T> callback, ResponseBodyConverter<T> converter) {
        // A new client and interceptor per call keep each Request's data out of other calls,
        // because the interceptor reads its Request from a field.
        OkHttpClient client = mClient.clone();
        RequestInterceptor interceptor = new RequestInterceptor();
        interceptor.setRequest(request);
        client.interceptors().remove(mInterceptor);
        client.interceptors().add(interceptor);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DUMMY_URL)
                .client(client)
                .addConverterFactory(new ByteConverter())
                .build();

        General service = retrofit.create(General.class);
        service.getData(request.getUrl()).enqueue(new retrofit.Callback<byte[]>() {
            @Override
            public void onResponse(retrofit.Response<byte[]> response, Retrofit retrofit) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    private class RequestInterceptor implements Interceptor {
        com.lannovel.android.network.Request mRequest;

        @Override
        public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
            Log.d("Interceptor", "intercepting request ");
            com.squareup.okhttp.Request okRequest = chain.request();
            // Headers are replaced outright by the app Request's headers, dropping any that
            // Retrofit added.
            com.squareup.okhttp.Headers headers = com.squareup.okhttp.Headers.of(mRequest.getHeaders().getHeaders());
            HttpUrl.Builder builder = okRequest.httpUrl().newBuilder();
            RequestBody body = null;
            // GET requests get no body; every other method gets the app body, typed by its
            // content-type string.
            if (mRequest.getMethod() != Method.GET) {
                body = RequestBody.create(MediaType.parse(mRequest.getContentType()), mRequest.getBody());
            }

            okRequest = okRequest.newBuilder()
                    .headers(headers)
                    .method(mRequest.getMethod().name(), body)
                    .url(builder.build())
                    .build();
            return chain.proceed(okRequest);
        }

        private void setRequest(com.lannovel.android.network.Request request) {
            mRequest = request;
        }
    }

    public void cancel(Request request) {
    }

    public void cancelWithTag(Object tag) {
    }

    public void cancelAll(Collection<? extends Request> requests) {
    }

    class ByteConverter extends Converter.Factory {

        @Override
        public Converter<ResponseBody, byte[]> fromResponseBody(Type type, Annotation[] annotations) {
            // Reads the whole response body into memory as a byte array.
            return (Converter<ResponseBody, byte[]>) value -> value.bytes();
        }

        @Override
        public Converter<byte[], RequestBody> toRequestBody(Type type, Annotation[] annotations) {
            return null;
        }
    }
}
