/*
 * Wraps fastjson's array parsing so that malformed text yields null instead of an exception, which
 * means callers must check for null.
 */
package com.evnenor.phone.customer.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;

public class FastJsonTools {

	/** The JSON array as a list of beans, or null where the text is no such array. */
	public static <T> List<T> getBeans(String json, Class<T> clazz) {
		try {
			return JSON.parseArray(json, clazz);
		} catch (JSONException e) {
			return null;
		}
	}
}
