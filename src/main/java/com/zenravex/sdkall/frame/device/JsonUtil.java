package com.zenravex.sdkall.frame.device;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenravex.sdkall.frame.base.JsonEntity;

public class JsonUtil {

	/**
	 * The entity read from the JSON text, or null when the text is not a JSON object.
	 */
	public static <T extends JsonEntity> T fromJson(Class<T> type, String json) {
		try {
			// type needs an accessible no-argument constructor. Otherwise the reflective failure
			// is printed and null is returned.
			T entity = type.newInstance();
			entity.parseJson(new JSONObject(json));
			return entity;
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
