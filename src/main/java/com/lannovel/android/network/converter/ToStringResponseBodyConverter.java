/*
 * Decodes response bytes to a String with the platform default charset.
 */
package com.lannovel.android.network.converter;

public class ToStringResponseBodyConverter extends ResponseBodyConverter<String> {

	@Override
	public String convert(byte[] bytes) {
		return new String(bytes);
	}

}
