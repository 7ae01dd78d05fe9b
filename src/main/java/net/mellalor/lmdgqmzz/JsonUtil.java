/*
 * Reads string values from JSON text, either at the top level or one level down, with a missing
 * key giving "".
 */
package net.mellalor.lmdgqmzz;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil
{
	public static String GetKey(String json,String key)throws JSONException
	{
		JSONObject obj = new JSONObject(json);
		return obj.optString(key);
	}
	public static String GetKey2(String json,String key1,String key)throws JSONException
	{
		JSONObject obj = new JSONObject(json);
		// The inner value is parsed again, so {"a":{"b":"x"}} with key1 a and key b gives x; a
		// missing key1 yields "", which does not parse and throws JSONException.
		obj = new JSONObject(obj.optString(key1));
		return obj.optString(key);
	}
}
