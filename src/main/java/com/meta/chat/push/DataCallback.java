/*
 * Receives each push after PushManager has parsed it.
 */
package com.meta.chat.push;

import com.meta.chat.model.PushMessage;

public interface DataCallback {

	void onMessageReceived(PushMessage msg);
}
