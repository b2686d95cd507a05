/*
 * Base type for converters that turn a value into request body bytes.
 */
package com.lannovel.android.network.converter;

public abstract class RequestBodyConverter<F> implements Converter<F, byte[]> {

	@Override
	public abstract byte[] convert(F value);

}
