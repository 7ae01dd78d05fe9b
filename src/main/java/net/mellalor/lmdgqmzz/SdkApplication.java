/*
 * Custom Application that logs when its base context is attached and, in onCreate, runs
 * ProxyApplication.initGame with itself before the superclass onCreate.
 */
package net.mellalor.lmdgqmzz;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ijiami.ProxyApplication;

public class SdkApplication extends Application{
	@Override
	protected void attachBaseContext(Context base){
		Log.i("SDK","SDK Application is attachBaseContext!");
		super.attachBaseContext(base);
	}
	 
	public void onCreate(){
		ProxyApplication mProxyApplication = new ProxyApplication();
		mProxyApplication.initGame(this);
		Log.i("SDK","SDK Application is Creat!");
		super.onCreate();
	}   
}
