/*
 * Stores and reads single string values in a private SharedPreferences file chosen by name,
 * logging instead of throwing on failure.
 */
package net.mellalor.lmdgqmzz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

//SharedPreferences帮助类;
public class SharedPre{ 
	private static final String TAG = SharedPre.class.getName();
	//设置首选项;
	public static void setSharedPreferences(Context context,String key,String value,String name){
		try {
			SharedPreferences mySharedPreferences = context.getSharedPreferences(name,Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			editor.putString(key, value);
			// commit writes synchronously before returning; its success flag is ignored.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG,"设置首选项失败！");
		}
	}
	//获取设置首选项;
	public static String getSharedPreferences(Context context,String key,String name){
		String result = "";
		try {
			SharedPreferences mySharedPreferences = context.getSharedPreferences(name,Activity.MODE_PRIVATE);
			// A missing key returns ""; only an exception returns null, so callers see both.
			result = mySharedPreferences.getString(key, "");
		} catch (Exception e) { 
			e.printStackTrace();
			Log.i(TAG,"获取首选项失败！");
			result = null;
		}
		return result;
	}
}
