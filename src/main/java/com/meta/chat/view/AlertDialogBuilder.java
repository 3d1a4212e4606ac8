/*
 * Builder with renamed setters. Only setTitleText returns the builder, so the other calls can't be
 * chained after it.
 */
package com.meta.chat.view;

import android.app.AlertDialog;
import android.content.*;

public class AlertDialogBuilder extends AlertDialog.Builder {

	public AlertDialogBuilder(Context context) {
		super(context);
	}

	public AlertDialogBuilder setTitleText(String title) {
		setTitle(title);
		return this;
	}

	public void setMessageText(String message) {
		setMessage(message);
	}

	public void setConfirmButton(String text, DialogInterface.OnClickListener listener) {
		setPositiveButton(text, listener);
	}

	public void setCancelButton(String text, DialogInterface.OnClickListener listener) {
		setNegativeButton(text, listener);
	}
}
