package com.zenravex.sdkall.frame.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the aggregator's JSON entities: each is sent under its short name, and its fields are read
 * from and put into jsonObject under their names.
 */
public abstract class JsonEntity {
	/**
	 * Set by parseJson or a toJsonObject method. The get and put helpers throw
	 * NullPointerException while it is null.
	 */
	protected JSONObject jsonObject;

	public abstract String getShortName();

	public abstract void parseJson(JSONObject jsonObject);

	/** The key the entity is sent under. */
	public String getKey() {
		return getShortName();
	}

	/** "" when the name is absent or null. */
	protected String getString(String name) {
		// isNull is true for both a missing name and JSON null, so optString's "null" text never
		// comes back.
		return jsonObject.isNull(name) ? "" : jsonObject.optString(name);
	}

	protected int getInt(String name, int defaultValue) {
		// Numeric strings such as "5" convert. Missing or unconvertible values give defaultValue.
		return jsonObject.optInt(name, defaultValue);
	}

	protected double getDouble(String name, double defaultValue) {
		return jsonObject.optDouble(name, defaultValue);
	}

	protected void put(String name, String value) throws JSONException {
		jsonObject.put(name, value);
	}

	protected void put(String name, int value) throws JSONException {
		jsonObject.put(name, value);
	}

	protected void put(String name, double value) throws JSONException {
		jsonObject.put(name, value);
	}
}
