/*
 * Streams a file's contents as a request body. The content type can be passed in, left as
 * application/octet-stream, or looked up from the file extension by newRequestBody. writeTo copies
 * the file in 8192-byte chunks and returns the number of bytes copied.
 */
package com.lannovel.android.network.body;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileRequestBody implements RequestBody {

	private String mContentType;
	private File mFile;
	
	public FileRequestBody(String filePath) {
		this(new File(filePath));
	}
	
	public FileRequestBody(File file) {
		this(file, "application/octet-stream");
	}
	
	public FileRequestBody(String filePath, String contentType) {
		this(new File(filePath), contentType);
	}
	
	public FileRequestBody(File file, String contentType) {
		mFile = file;
		mContentType = contentType;
	}
	
	public static FileRequestBody newRequestBody(File file) {
		if (file == null) {
			return null;
		}
		// MimeTypeMap returns null for an extension it does not know, so the body's content type
		// can be null.
		String fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.parse(file.toString()).toString());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        return new FileRequestBody(file, mime);
	}
	
	@Override
	public int writeTo(OutputStream out) throws IOException {
		if (mFile == null) {
			return 0;
		}
		InputStream in = null;
		try {
			byte[] buffer = new byte[8192];
			int count = 0;
            int total = 0;
			in = new FileInputStream(mFile);
			// The loop stops when read returns -1 at end of file. The finally block closes the
			// file stream even if a write throws.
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
