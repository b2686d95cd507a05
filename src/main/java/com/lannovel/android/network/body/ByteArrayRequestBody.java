/*
 * Stores a byte array and a content type, and writes the array unchanged to a stream. The
 * one-argument constructor uses application/octet-stream as the type.
 */
package com.lannovel.android.network.body;

import java.io.IOException;
import java.io.OutputStream;

public class ByteArrayRequestBody implements RequestBody {

	private String mContentType;
	private byte[] mByteArr;
	
	public ByteArrayRequestBody(byte[] byteArr) {
		this(byteArr, "application/octet-stream");
	}
	
	public ByteArrayRequestBody(byte[] byteArr, String contentType) {
		mByteArr = byteArr;
		mContentType = contentType;
	}
	
	@Override
	public int writeTo(OutputStream out) throws IOException {
		// A null or empty array writes nothing and returns 0.
		if (mByteArr == null || mByteArr.length == 0) {
			return 0;
		}
		out.write(mByteArr);
		return mByteArr.length;
	}

	@Override
	public String getContentType() {
		return mContentType;
	}

}
