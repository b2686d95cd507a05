/*
 * Converts a value from one type to another; the nested interface also takes a header map.
 */
package com.lannovel.android.network.converter;

import java.util.Map;

public interface Converter<F, T> {
	
	public T convert(F value);
	
	public interface HeaderAwareConverter<F, T> extends Converter<F, T> {
		void setHeaders(Map<String, String> headers);
	}
	
}
