/*
 * Turns JSON text into JsonModel objects by reflection. Each method builds instances of the given
 * class through its no-argument constructor and lets parseJson fill them. parseBean reads the
 * whole object, while parseNamedBean and parseBeanArray first look up the section stored under the
 * instance's own type key. Empty text and any JSON, access or instantiation error all give null.
 */
package com.zenravex.sdk.util;

import android.text.TextUtils;

import com.zenravex.sdk.base.JsonModel;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json映射类
 * 
 */
public class JsonMapper {

	/**
	 * 解析json
	 * 
	 * @param clz
	 * @param jsonStr
	 * @return
	 */
	public static JsonModel parseBean(final Class clz, final String jsonStr) {
		// The whole text goes to parseJson with no unwrapping, so the model's fields must sit at
		// the top level.
		JsonModel bean = null;
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				bean = (JsonModel) clz.newInstance();
				bean.parseJson(json);
			} catch (JSONException e) {
				if (LogUtil.enabled) {
					e.printStackTrace();
				}
				bean = null;
			} catch (IllegalAccessException e) {
				if (LogUtil.enabled) {
					e.printStackTrace();
				}
				bean = null;
			} catch (InstantiationException e) {
				if (LogUtil.enabled) {
					e.printStackTrace();
				}
				bean = null;
			}
		}
		return bean;
	}

	/**
	 * 解析命名bean
	 * 
	 * @param clz
	 * @param jsonStr
	 * @return
	 */
	public static JsonModel parseNamedBean(final Class clz, final String jsonStr) {
		// A fresh instance supplies the type key. For one reply holding both a result and a
		// session section, parsing Result.class and then Session.class each picks out its own
		// section. A missing or JSON-null key yields null.
		JsonModel bean = null;
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				bean = (JsonModel) clz.newInstance();
				if (!json.isNull(bean.getTypeKey())) {
					 json = json.getJSONObject(bean.getTypeKey());
					bean.parseJson(json);
				} else {
					bean = null;
				}
			} catch (JSONException e) {
				if (LogUtil.enabled) {
					e.printStackTrace();
				}
				bean = null;
			} catch (IllegalAccessException e) {
				if (LogUtil.enabled) {
					e.printStackTrace();
				}
				bean = null;
			} catch (InstantiationException e) {
				if (LogUtil.enabled) {
					e.printStackTrace();
				}
				bean = null;
			}
		}
		return bean;
	}

	/**
	 * 解析Array
	 * 
	 * @param clz
	 * @param jsonStr
	 * @return
	 */
	public static JsonModel[] parseBeanArray(final Class clz, final String jsonStr) {
		// A missing key gives null and an empty array gives a zero-length array. A single element
		// that is not an object makes the whole call return null.
		JsonModel[] beans = null;
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				JsonModel bean = (JsonModel) clz.newInstance();
				if (!json.isNull(bean.getTypeKey())) {
					JSONArray jsonBeans = json.getJSONArray(bean.getTypeKey());
					if (jsonBeans != null) {
						// Array.newInstance builds an array whose component type is clz, so
						// callers can cast the result to the concrete model array type.
						beans = (JsonModel[]) Array.newInstance(clz, jsonBeans.length());
						for (int i = 0; i < jsonBeans.length(); i++) {
							JsonModel temp = (JsonModel) clz.newInstance();
							temp.parseJson(jsonBeans.getJSONObject(i));
							beans[i] = temp;
						}
					}
				}

			} catch (JSONException e) {
				if (LogUtil.enabled) {
					e.printStackTrace();
				}
				beans = null;
			} catch (IllegalAccessException e) {
				if (LogUtil.enabled) {
					e.printStackTrace();
				}
				beans = null;
			} catch (InstantiationException e) {
				if (LogUtil.enabled) {
					e.printStackTrace();
				}
				beans = null;
			}
		}
		return beans;
	}
}
