/*
 * Streams the data behind a Uri as a request body. A content-scheme Uri is opened through the
 * ContentResolver as a read-only file descriptor; any other Uri is read from its path as a file.
 * The content type is asked of the ContentResolver once, when the object is built. writeTo copies
 * in 8192-byte chunks and returns the byte count.
 */
package com.lannovel.android.network.body;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriRequestBody implements RequestBody {

	private String mContentType;
	private Uri mUri;
	private Context mContext;
	
	public UriRequestBody(Context context, Uri uri) {
		if (uri == null) {
			throw new IllegalArgumentException("Uri cannot be null");
		}
		mContext = context;
		mUri = uri;
		// ContentResolver.getType can return null, which leaves the content type unset.
		mContentType = context.getContentResolver().getType(mUri);
	}
	
	@Override
	public int writeTo(OutputStream out) throws IOException {
		InputStream in = null;
		try {
			byte[] buffer = new byte[8192];
            int count = 0;
            int total = 0;
			if (ContentResolver.SCHEME_CONTENT.equals(mUri.getScheme())) {
				ParcelFileDescriptor fileDescriptor = mContext.getContentResolver().openFileDescriptor(mUri, "r");
	            // A null file descriptor writes nothing and returns 0.
	            if (fileDescriptor == null) {
	            	return 0;
	            }
	            in = new FileInputStream(fileDescriptor.getFileDescriptor());
			} else {
				// A non-content Uri, such as a file Uri, is read from its path.
				File file = new File(mUri.getPath());
				in = new FileInputStream(file);
			}
        	
        	while ((count = in.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, count);
                total += count;
			}
        	return total;
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	@Override
	public String getContentType() {
		return mContentType;
	}

}
