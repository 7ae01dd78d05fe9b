/*
 * Packs a what code and an argument, optionally with a Bundle, into a Message and posts it to the
 * host's handler, so background work can report to the handler's thread.
 */
package com.zenravex.sdkall.frame;

import android.os.Bundle;
import android.os.Message;

public class MessageSender {
	final BaseMainRequest host;
	public MessageSender(BaseMainRequest host) {
		this.host = host;
	}
	
	public void send(int what, int arg1) {
		Message message = new Message();
		message.what = what;
		message.arg1 = arg1;
		host.handler.sendMessage(message);
	}

	public void send(int what, int arg1, Bundle data) {
		Message message = new Message();
		message.what = what;
		message.arg1 = arg1;
		message.setData(data);
		host.handler.sendMessage(message);
	}
}
