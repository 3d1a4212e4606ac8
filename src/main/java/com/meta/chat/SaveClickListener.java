/*
 * Save button of ManageActivity. It stays open until a server is chosen, then stores that server's
 * host URL, which UserSession puts in front of every request tag, along with its name.
 */
package com.meta.chat;

import android.view.View;
import android.widget.Toast;

public class SaveClickListener implements View.OnClickListener {
	ManageActivity activity;

	public SaveClickListener(ManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.hostUrl.isEmpty()) {
			Toast.makeText(activity, "请选择服务器", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.prefs.putString("url_host", activity.hostUrl);
		activity.prefs.putString("url_name", activity.hostName);
		activity.finish();
	}
}
