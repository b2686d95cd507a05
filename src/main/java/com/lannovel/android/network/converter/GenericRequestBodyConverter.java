/*
 * Turns any RequestBody into a byte array by writing it to an in-memory stream.
 */
package com.lannovel.android.network.converter;

import android.util.Log;

import com.lannovel.android.network.body.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class GenericRequestBodyConverter extends RequestBodyConverter<RequestBody> {

    private static final String TAG = "RequestBodyConverter";

	@Override
	public byte[] convert(RequestBody body) {
		byte[] bytes = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			body.writeTo(out);
			bytes = out.toByteArray();
		} catch (IOException e) {
            bytes = new byte[0];
			Log.d(TAG, "Exception while writing to output stream: " + e.getMessage());
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bytes;
	}

}
