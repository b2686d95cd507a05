/*
 * Plain holder for an upload's source file, uri or path, together with the typed network response
 * the upload returned.
 */
package com.lannovel.android.api.models;

import android.net.Uri;

import com.lannovel.android.network.Response;

import java.io.File;

public class UploadResponse<T> {

    public File file;
    public Uri uri;
    public String path;
    public Response<T> response;
}
