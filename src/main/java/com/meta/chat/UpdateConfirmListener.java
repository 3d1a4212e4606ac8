/*
 * Confirm button of the update dialog. It starts UpdateService with the UpdateInfo file URL as
 * "url". The service downloads the file and broadcasts the saved path.
 */
package com.meta.chat;

import android.content.*;

import com.meta.chat.app.UpdateService;
import com.meta.chat.model.UpdateInfo;

public class UpdateConfirmListener implements DialogInterface.OnClickListener {
	MainActivity activity;
	UpdateInfo info;

	public UpdateConfirmListener(MainActivity activity, UpdateInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startService(new Intent(activity, UpdateService.class).putExtra("url", info.getFileUrl()));
	}
}
