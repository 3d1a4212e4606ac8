/*
 * Registers itself for the push action when it is built. Each push goes to the single listener,
 * and pushes that arrive while no listener is set are dropped. setUserId only stores the id.
 */
package com.meta.chat.push;

import android.content.*;

import com.meta.chat.model.PushMessage;

/** Receives the push service's broadcast, with the push as JSON in "message". */
public class PushManager extends BroadcastReceiver {
	String userId;
	DataCallback listener;

	public PushManager(Context context) {
		context.registerReceiver(this, new IntentFilter("com.meta.chat.action.push"));
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setListener(DataCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null)
			listener.onMessageReceived(new PushMessage(intent.getStringExtra("message")));
	}
}
