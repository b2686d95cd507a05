/*
 * Returns the response bytes as they are, as the same array.
 */
package com.lannovel.android.network.converter;

public class ByteArrayResponseConverter extends ResponseBodyConverter<byte[]> {

	@Override
	public byte[] convert(byte[] bytes) {
		return bytes;
	}

}
