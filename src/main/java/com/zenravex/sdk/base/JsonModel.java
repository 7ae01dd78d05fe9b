/*
 * Base for models that travel as JSON under short keys. Each subclass fills the shared jsonObject
 * field in toJson through the put helpers, and reads fields back in parseJson through the read
 * helpers. The helpers act on whatever object is in that field at the time, so a subclass must
 * assign it before calling them. Reads fall back to a default instead of throwing.
 */
package com.zenravex.sdk.base;

import android.text.TextUtils;

import com.zenravex.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModel {
	/**
	 * Set by parseJson and replaced by toJson in the subclasses shown; every read and put helper
	 * works only on this object.
	 */
	protected JSONObject jsonObject;

	public abstract String getTypeKey();

	public abstract void parseJson(JSONObject jsonObject);

	public abstract JSONObject toJson();

	/**
	 * Gives "" when the key is absent, holds JSON null, or getString throws a JSONException.
	 */
	protected String readString(String attribute) {
		String result = "";
		try {
			if (!isMissing(attribute)) {
				result = jsonObject.getString(attribute);
			}
		} catch (JSONException e) {
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns d when the value is missing or cannot be read as a number, e.g. readDouble("d", 0)
	 * on {"d":"abc"} gives 0.
	 */
	protected double readDouble(String attribute, double d) {
		try {
			if (!isMissing(attribute)) {
				return jsonObject.getDouble(attribute);
			}
		} catch (JSONException e) {
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
		}
		return d;
	}

	protected int readInt(String attribute, int i) {
		try {
			if (!isMissing(attribute)) {
				return jsonObject.getInt(attribute);
			}
		} catch (JSONException e) {
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
		}
		return i;
	}

	/**
	 * Also true when jsonObject is null, so the read helpers return their defaults rather than
	 * throwing.
	 */
	boolean isMissing(String attribute) {
		return jsonObject == null || TextUtils.isEmpty(attribute)
				|| jsonObject.isNull(attribute);
	}

	/**
	 * org.json rejects NaN and infinite doubles with a JSONException, which goes on to the caller;
	 * jsonObject must already be non-null.
	 */
	protected void putDouble(String name, double value) throws JSONException {
		if (!TextUtils.isEmpty(name)) {
			jsonObject.put(name, value);
		}
	}

	protected void putInt(String name, int value) throws JSONException {
		if (!TextUtils.isEmpty(name)) {
			jsonObject.put(name, value);
		}
	}

	/**
	 * Null or empty values are skipped, so the key is left out rather than written as "".
	 */
	protected void putString(String name, String value) {
		try {
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
				jsonObject.put(name, value);
			}
		} catch (JSONException e) {
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
		}
	}
}
