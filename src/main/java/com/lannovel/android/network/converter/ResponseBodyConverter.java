/*
 * Base type for converters that turn raw response bytes into values.
 */
package com.lannovel.android.network.converter;

public abstract class ResponseBodyConverter<T> implements Converter<byte[], T> {

	@Override
	public abstract T convert(byte[] bytes);

}
