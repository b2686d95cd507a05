/*
 * Network error for an upload that can carry the Uri, File or path involved, built from a failed
 * Response, a message, or a message and cause.
 */
package com.lannovel.android.api.helper;

import android.net.Uri;

import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;

import java.io.File;

public class UploadException extends NetworkException {

    public Uri  uri;
    public File file;
    public String path;

    public UploadException(Response<?> response) {
        super(response);
    }

    public UploadException(String message) {
        super(message);
    }

    public UploadException(String message, Throwable cause) {
        super(message, cause);
    }
}
