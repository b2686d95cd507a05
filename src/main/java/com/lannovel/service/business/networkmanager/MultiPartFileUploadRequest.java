package com.lannovel.service.business.networkmanager;

import android.content.Context;

import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.body.FileRequestBody;
import com.lannovel.android.network.body.MultiPartRequestBody;
import com.lannovel.android.network.converter.GenericRequestBodyConverter;
import com.lannovel.android.network.converter.ToStringResponseBodyConverter;
import com.lannovel.android.verification.LannovelMultiPartHelper;

import java.io.File;
import java.util.Map;

/**
 * Uploads one file with its form params as a multipart/form-data POST; the server's answer (or error body,
 * null when there is none) is handed back as a string.
 */
public class MultiPartFileUploadRequest {

    public interface MultipartResponseCallback {
        void onResponse(Object tag, String response, int requestCode);
    }

    public interface MultipartProgressListener {
        void transferred(Object tag, long transferred, int progress);
    }

    private final String mUrl;
    private final Map<String, String> mHeaders;
    private final String mFilePath;
    private final Map<String, String> mParams;
    private final String mFileParamName;
    private final String mMimeType;
    private int mRequestCode;
    private Object mTag;
    private MultipartResponseCallback mResponseCallback;
    private MultipartProgressListener mProgressListener;
    private LannovelRequest mRequest;

    public MultiPartFileUploadRequest(Context context, String url, Map<String, String> headers, String filePath,
                                      Map<String, String> params, String fileParamName, String mimeType) {
        mUrl = url;
        mHeaders = headers;
        mFilePath = filePath;
        mParams = params;
        mFileParamName = fileParamName;
        mMimeType = mimeType;
    }

    public void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public void setResponseCallBack(MultipartResponseCallback responseCallback) {
        mResponseCallback = responseCallback;
    }

    public void setProgressListener(MultipartProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    public void execute() {
        final File file = new File(mFilePath);
        MultiPartRequestBody.Builder bodyBuilder = LannovelMultiPartHelper.newFormDataBuilder(mParams);
        bodyBuilder.addFormData(null, mFileParamName, file.getName(), new FileRequestBody(file, mMimeType));
        MultiPartRequestBody body = bodyBuilder.build();

        LannovelRequest.Builder builder = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(mUrl)
                .setContentType(body.getContentType())
                .setBody(body, new GenericRequestBodyConverter());
        if (mHeaders != null) {
            builder.addHeaders(mHeaders);
        }
        mRequest = builder.build();
        mRequest.execute(new Callback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                if (mProgressListener != null) {
                    mProgressListener.transferred(mTag, file.length(), 100);
                }
                if (mResponseCallback != null) {
                    mResponseCallback.onResponse(mTag, response.getBody(), mRequestCode);
                }
            }

            @Override
            public void onError(NetworkException e) {
                Response errorResponse = e.getResponse();
                if (mResponseCallback != null) {
                    mResponseCallback.onResponse(mTag, errorResponse == null || errorResponse.getBody() == null
                            ? null : String.valueOf(errorResponse.getBody()), mRequestCode);
                }
            }
        }, new ToStringResponseBodyConverter());
    }

    public void cancel() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
