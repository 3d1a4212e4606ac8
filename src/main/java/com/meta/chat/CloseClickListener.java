/*
 * Close button of the MainActivity tip bar; it hides the bar and does nothing else.
 */
package com.meta.chat;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
	MainActivity activity;

	public CloseClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipLayout.setVisibility(View.GONE);
	}
}
