/*
 * Parses the response as JSON and searches it depth first, in member order, for the first member
 * whose key equals the configured attribute. That member's value is then converted with Gson into
 * the given type.
 */
package com.lannovel.android.network.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Map;

public class AttributeResponseConverter<T> extends ResponseBodyConverter<T> {

	private final JsonParser mParser = new JsonParser();
	private String mAttribute;
	private Gson mGson;
	private Type mType;
	
	public AttributeResponseConverter(String attribute, Gson gson, Type type) {
		if (gson == null) {
			throw new IllegalArgumentException("Gson cannot be null");
		}
		mAttribute = attribute;
		mGson = gson;
		mType = type;
	}
	
	public AttributeResponseConverter(String attribute, Type type) {
		this(attribute, new Gson(), type);
	}
	
	@Override
	public T convert(byte[] bytes) {
		return convert(mParser.parse(new String(bytes)));
	}
	
	private T convert(JsonElement element) {
		// Only JSON objects are searched, so a key inside an array is not reached, and a key that
		// is not found gives null. Example: with {"a":{"data":1}} and attribute "data", the search
		// goes into "a" and converts 1.
		if (!(element instanceof JsonObject)) {
			return null;
		}
		for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
			if (entry.getKey().equals(mAttribute)) {
				return mGson.fromJson(entry.getValue(), mType);
			}
			T data = convert(entry.getValue());
			if (data != null) {
				return data;
			}
		}
		return null;
	}
	
	protected Gson getGson() {
		return mGson;
	}

}
