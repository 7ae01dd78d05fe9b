/*
 * Fires on the Timer's background thread 60 seconds after a load starts. It passes the timeout to
 * the owner's handler as message 1, so the view changes happen on that handler's thread.
 */
package com.zenravex.sdk.ui;

import android.os.Message;

import com.zenravex.sdk.util.LogUtil;

import java.util.TimerTask;

class TimeoutTask extends TimerTask
{

	final PageLoadClient owner;
	TimeoutTask(PageLoadClient client)
	{
		super();
		owner = client;
	}
	
	@Override
	public void run()
	{
		Message message = new Message();
		message.what = 1;
		owner.owner.handler.sendMessage(message);
		LogUtil.log("WebViewPage", "timer----》" + owner.owner.timer);
		owner.owner.timer.cancel();
		owner.owner.timer.purge();
	}
}
