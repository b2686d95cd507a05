/*
 * Decodes the response bytes with the platform default charset and parses the JSON text with Gson
 * into the configured type, which may be generic.
 */
package com.lannovel.android.network.converter;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonResponseBodyConverter<T> extends ResponseBodyConverter<T> {

	private Gson mGson;
	private Type mType;
	
	public GsonResponseBodyConverter(Type type) {
		this(new Gson(), type);
	}
	
	public GsonResponseBodyConverter(Gson gson, Type type) {
		mGson = gson;
		mType = type;
	}
	
	@Override
	public T convert(byte[] bytes) {
		return mGson.fromJson(new String(bytes), mType);
	}

}
