/*
 * Converts objects to and from JSON with a fresh default Gson on every call, and returns null
 * instead of throwing. toJson2 and fromJson2 are the public entry points. A null result covers
 * null or empty input as well as any conversion failure, so callers cannot tell these cases apart.
 */
package com.mivaro.mobile.yunxin.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class YXJsonUtils {

	private static <T> String toJsonSafe(final T obj) {
		String json = null;
		if (null == obj) {
			return json;
		}
		try {
			Gson gson = new GsonBuilder().create();
			json = gson.toJson(obj);
		} catch (final Exception e) {
			json = null;
		}
		return json;
	}

	public static <T> String toJson2(final T obj) {
		return toJsonSafe(obj);
	}

	public static <T> T fromJson2(String json, final Class<T> classOfT) {
		return fromJsonSafe(json, classOfT);
	}

	private static <T> T fromJsonSafe(final String json, final Class<T> classOfT) {
		T entity = null;
		if (TextUtils.isEmpty(json)) {
			return entity;
		}

		try {
			Gson gson = new GsonBuilder().create();
			entity = gson.fromJson(json, classOfT);
		} catch (final Exception e) {
			entity = null;
		}
		return entity;
	}

}
