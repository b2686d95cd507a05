/*
 * Serialises a value to JSON with Gson and encodes the text in the platform default charset.
 */
package com.lannovel.android.network.converter;

import com.google.gson.Gson;

public class GsonRequestBodyConverter<T> extends RequestBodyConverter<T> {

	Gson mGson;
	
	public GsonRequestBodyConverter() {
		this(new Gson());
	}
	
	public GsonRequestBodyConverter(Gson gson) {
		mGson = gson;
	}
	
	@Override
	public byte[] convert(T value) {
		return mGson.toJson(value).getBytes();
	}

}
