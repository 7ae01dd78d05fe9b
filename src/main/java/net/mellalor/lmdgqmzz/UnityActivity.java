/*
 * Unity activity subclass that keeps the channel SDK in step with the Android lifecycle. Start,
 * pause, resume, stop, activity results and new intents go to the SDK manager singleton after the
 * superclass handles them, and onDestroy tears the SDK down. Memory pressure goes to Unity
 * instead, as an OnMemoryWarning message to the GameObject named GameManager.
 */
package net.mellalor.lmdgqmzz;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;
import com.zenravex.sdkall.ZenraVexManager;

public class UnityActivity extends UnityPlayerNativeActivity {
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK is destroyed only after Unity's own teardown has run.
        ZenraVexManager.getInstance().sdkDestroy();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Each forwarding hook calls super first, then passes this activity to the SDK.
        ZenraVexManager.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("SDK","Custom UnityActivity onCreate");

    }

    @Override
    protected void onPause() {
	    super.onPause();
	    Log.i("SDK","Custom UnityActivity onPause");
		//特定游戏生命周期回调
       ZenraVexManager.getInstance().onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    Log.i("SDK","Custom UnityActivity onResume");
		
       ZenraVexManager.getInstance().onResume(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	    Log.i("SDK","Custom UnityActivity onWindowFocusChanged");
	}
	@Override
	protected void onStop() {
		super.onStop();
	    Log.i("SDK","Custom UnityActivity onStop");
		//特定游戏生命周期回调
       ZenraVexManager.getInstance().onStop(this);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    Log.i("SDK","Custom UnityActivity onActivityResult");
      
       // Results of activities the SDK started come back here and are passed on with their request
       // code, result code and data unchanged.
       ZenraVexManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
   	@Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
	    Log.i("SDK","Custom UnityActivity onNewIntent");
        ZenraVexManager.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onLowMemory(){
        super.onLowMemory();
        Log.i("SDK","system mssage onLowMemory");
        // Low memory is sent as the fixed text "100", while onTrimMemory sends the system trim
        // level, so Unity gets both through one method.
        UnityPlayer.UnitySendMessage("GameManager", "OnMemoryWarning","100");
    }

    @Override
    public void onTrimMemory(int level){
        super.onTrimMemory(level);
        Log.i("SDK", "system mssage onTrimMemory level = " + level);
        // The level is sent as decimal text, e.g. level 15 becomes "15".
        UnityPlayer.UnitySendMessage("GameManager", "OnMemoryWarning", level + "");
    }
}
