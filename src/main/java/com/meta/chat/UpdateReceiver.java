/*
 * Sends app broadcasts to MainActivity by action suffix. A finished download opens the package
 * installer on the saved file. Meet, app, ta and visit changes each refresh one badge.
 */
package com.meta.chat;

import android.content.*;
import android.net.Uri;

import com.meta.chat.app.MsApplication;

import java.io.File;

public class UpdateReceiver extends BroadcastReceiver {
	MainActivity activity;

	public UpdateReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.endsWith("download_complete")) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(new File(intent.getStringExtra("file"))), "application/vnd.android.package-archive");
			activity.startActivity(install);
		} else if (action.endsWith("meet_changed")) {
			activity.updateMeetBadge();
		} else if (action.endsWith("app_changed")) {
			activity.updateHallBadge();
		} else if (action.endsWith("ta_changed") || action.endsWith("visit_changed")) {
			activity.updateMessageBadge();
		} else {
			activity.refreshMeFragment();
			activity.updateMeBadge();
			MsApplication.getInstance().getMessageCenter().refresh();
		}
	}
}
