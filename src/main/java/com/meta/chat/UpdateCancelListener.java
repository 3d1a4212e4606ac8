/*
 * Cancel button of the update dialog. It only dismisses the dialog and keeps neither constructor
 * argument.
 */
package com.meta.chat;

import android.content.DialogInterface;

import com.meta.chat.model.UpdateInfo;

public class UpdateCancelListener implements DialogInterface.OnClickListener {

	public UpdateCancelListener(MainActivity activity, UpdateInfo info) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
