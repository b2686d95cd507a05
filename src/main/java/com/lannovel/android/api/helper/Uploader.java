/*
 * Static helpers that POST one File or content Uri as a single multipart/form-data part and hand
 * the Response straight back, either as a String or converted through a ResponseBodyConverter. The
 * uploadImage overloads fix the form key to "image" and, for Uris, take the file name from the
 * Uri's last path segment. Overloads without a url use DEFAULT_UPLOAD_URL. Every path ends in
 * createHTTPRequest(url, FormPart), which resolves the URL through LannovelServicesNetwork, sets
 * POST and attaches a body built with the fixed BOUNDARY.
 */
package com.lannovel.android.api.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lannovel.android.network.HTTPRequest;
import com.lannovel.android.network.Headers;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.body.FileRequestBody;
import com.lannovel.android.network.body.MultiPartRequestBody;
import com.lannovel.android.network.body.RequestBody;
import com.lannovel.android.network.body.UriRequestBody;
import com.lannovel.android.network.converter.ResponseBodyConverter;
import com.quikrservices.android.network.LannovelServicesNetwork;

import java.io.File;
import java.util.List;

public class Uploader {

    /**
     * Endpoint used by overloads that take no url; it is still passed through resolveUrl like any
     * caller-supplied URL.
     */
    private static final String DEFAULT_UPLOAD_URL = "https://media.example/upload?source=mobileapp";
    /**
     * Separates the parts of the multipart body; the uploaded content must not contain this
     * sequence.
     */
    private static final String BOUNDARY = "s2retfgsGSRFsERFGHfgdfgw734yhFHW567TYHSrf4yarg";

    /**
     * Only static members, so no instances are made.
     */
    private Uploader() {

    }

    public static <T> Response<T> uploadFile(String name, File file, ResponseBodyConverter<T> converter) {
        return uploadFile(DEFAULT_UPLOAD_URL, name, file, converter);
    }

    public static Response<String> uploadFile(String name, File file) {
        return uploadFile(DEFAULT_UPLOAD_URL, name, file);
    }

    public static <T> Response<T> uploadFile(String url, String name, File file, ResponseBodyConverter<T> converter) {
        final HTTPRequest httpRequest = createHTTPRequest(url, name, file);
        return httpRequest.execute(converter);
    }

    public static Response<String> uploadFile(String url, String name, File file) {
        final HTTPRequest httpRequest = createHTTPRequest(url, name, file);
        return httpRequest.execute();
    }

    /**
     * Internal method which creates HTTP request to upload File.
     *
     * @param url  Endpoint URL where the file is posted to.
     * @param name Key of the form data.
     * @param file File to be uploaded.
     * @return HTTP request created.
     */
    private static HTTPRequest createHTTPRequest(String url, String name, File file) {
        // Both checks throw IllegalArgumentException before any request is built; the Uri path
        // below performs no such checks.
        if (file == null) { //Check file
            throw new IllegalArgumentException("File cannot be null");
        }
        if (TextUtils.isEmpty(url)) { //Check upload url
            throw new IllegalArgumentException("Not a valid url");
        }
        // The part's filename is the file's own name, with no extra part headers.
        final FormPart formPart = new FormPart(null, name, file.getName(), FileRequestBody.newRequestBody(file));
        return createHTTPRequest(url, formPart);
    }

    /**
     * Internal method which creates HTTP request to upload Uri.
     *
     * @param url  Endpoint URL where the file is posted to.
     * @param name Key of the form data.
     * @param uri  Uri to be uploaded.
     * @return file upload HTTP request created.
     */
    private static HTTPRequest createHTTPRequest(String url, Context context, Uri uri, String name, String fileName) {
        // The caller supplies the file name; the body reads the Uri's content through the given
        // Context.
        final FormPart formPart = new FormPart(null, name, fileName, new UriRequestBody(context, uri));
        return createHTTPRequest(url, formPart);
    }

    /**
     * Creates HTTP request for the form data.
     *
     * @param url      Endpoint URL where the file is posted to.
     * @param formPart Form data and file to upload.
     * @return file upload HTTP request created.
     */
    private static HTTPRequest createHTTPRequest(String url, FormPart formPart) {
        //Create HTTP request
        final HTTPRequest.Builder builder = new HTTPRequest.Builder();
        // Both default and caller-supplied URLs go through resolveUrl before use.
        builder.setUrl(LannovelServicesNetwork.resolveUrl(url));
        builder.setMethod(Method.POST);
        builder.setRequestBody(createMultiPartRequestBody(formPart));
        return builder.build();
    }

    public static Response<String> uploadFile(Context context, Uri uri, String name, String fileName) {
        return uploadFile(context, DEFAULT_UPLOAD_URL, uri, name, fileName);
    }

    public static <T> Response<T> uploadFile(Context context, Uri uri, String name, String fileName, ResponseBodyConverter<T> converter) {
        return uploadFile(context, DEFAULT_UPLOAD_URL, uri, name, fileName, converter);
    }

    public static Response<String> uploadFile(Context context, String url, Uri uri, String name, String fileName) {
        final HTTPRequest httpRequest = createHTTPRequest(url, context, uri, name, fileName);
        return httpRequest.execute();
    }

    public static <T> Response<T> uploadFile(Context context, String url, Uri uri, String name, String fileName, ResponseBodyConverter<T> converter) {
        final HTTPRequest httpRequest = createHTTPRequest(url, context, uri, name, fileName);
        return httpRequest.execute(converter);
    }

    /**
     * Every uploadImage overload posts under the form key "image".
     */
    public static Response<String> uploadImage(String filePath) {
        return uploadFile("image", new File(filePath));
    }

    public static Response<String> uploadImage(String url, String filePath) {
        return uploadFile(url, "image", new File(filePath));
    }

    public static Response<String> uploadImage(File file) {
        return uploadFile("image", file);
    }

    public static Response<String> uploadImage(String url, File file) {
        return uploadFile(url, "image", file);
    }

    public static Response<String> uploadImage(Context context, Uri uri) {
        return uploadFile(context, uri, "image", uri.getLastPathSegment());
    }

    public static Response<String> uploadImage(String url, Context context, Uri uri) {
        return uploadFile(context, url, uri, "image", uri.getLastPathSegment());
    }

    public static <T> Response<T> uploadImage(String filePath, ResponseBodyConverter<T> converter) {
        return uploadFile("image", new File(filePath), converter);
    }

    public static <T> Response<T> uploadImage(String url, String filePath, ResponseBodyConverter<T> converter) {
        return uploadFile(url, "image", new File(filePath), converter);
    }

    public static <T> Response<T> uploadImage(File file, ResponseBodyConverter<T> converter) {
        return uploadFile("image", file, converter);
    }

    public static <T> Response<T> uploadImage(String url, File file, ResponseBodyConverter<T> converter) {
        return uploadFile(url, "image", file, converter);
    }

    public static <T> Response<T> uploadImage(Context context, Uri uri, ResponseBodyConverter<T> converter) {
        return uploadFile(context, uri, "image", uri.getLastPathSegment(), converter);
    }

    public static <T> Response<T> uploadImage(String url, Context context, Uri uri, ResponseBodyConverter<T> converter) {
        return uploadFile(context, url, uri, "image", uri.getLastPathSegment(), converter);
    }

    /**
     * A null part gives a multipart body with no form data.
     */
    private static MultiPartRequestBody createMultiPartRequestBody(FormPart formPart) {
        final MultiPartRequestBody.Builder builder = new MultiPartRequestBody.Builder(BOUNDARY)
                .setContentType("multipart/form-data");
        if (formPart != null) {
            builder.addFormData(formPart.headers, formPart.name, formPart.fileName, formPart.requestBody);
        }
        return builder.build();
    }

    private static MultiPartRequestBody createMultiPartRequestBody(List<FormPart> formParts) {
        final MultiPartRequestBody.Builder builder = new MultiPartRequestBody.Builder(BOUNDARY)
                .setContentType("multipart/form-data");
        if (formParts != null) {
            for (FormPart formPart : formParts) {
                builder.addFormData(formPart.headers, formPart.name, formPart.fileName, formPart.requestBody);
            }
        }
        return builder.build();
    }

    /**
     * One multipart part: optional extra headers (null here), form key, file name and the body
     * that supplies the content.
     */
    private static class FormPart {

        Headers     headers;
        String      name;
        String      fileName;
        RequestBody requestBody;

        FormPart(Headers headers, String name, String fileName, RequestBody requestBody) {
            this.headers = headers;
            this.name = name;
            this.fileName = fileName;
            this.requestBody = requestBody;
        }
    }
}
