/*
 * Keeps the unread message count. refresh posts "getUnread" with the stored user name. A
 * successful reply is parsed into unreadCount and announced as ta_changed. A non-numeric reply
 * sets the count to 0. A failed call keeps the old count and sends no broadcast.
 */
package com.meta.chat.app;

import android.content.*;

import com.meta.chat.data.PrefsStore;
import com.meta.chat.net.*;
import com.meta.chat.util.ParseUtils;

public class MessageCenter implements MessageListener {
	Context context;
	int unreadCount;

	public MessageCenter(Context context) {
		this.context = context;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void refresh() {
		HttpRequest request = new HttpRequest(context, this, "getUnread");
		request.addParam("username", new PrefsStore(context).getString("username", ""));
		UserSession.getInstance().send(request);
	}

	@Override
	public void onDataResult(int resultCode, Object data, String callTag) {
		if (resultCode == 1) {
			unreadCount = ParseUtils.toInt(data.toString(), 0);
			context.sendBroadcast(new Intent("com.meta.chat.action.ta_changed"));
		}
	}
}
