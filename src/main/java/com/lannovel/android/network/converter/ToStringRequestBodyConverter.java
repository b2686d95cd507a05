/*
 * Encodes the value's toString() text in the default charset.
 */
package com.lannovel.android.network.converter;

public class ToStringRequestBodyConverter<T> extends RequestBodyConverter<T> {

	@Override
	public byte[] convert(T value) {
		return value.toString().getBytes();
	}

}
