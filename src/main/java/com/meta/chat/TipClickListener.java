/*
 * Click handler for the MainActivity tip bar. The constructor turns a push's fields into an intent
 * that holds the target number, the sender and the name; the type, tag and appid arguments are not
 * kept. A click hides the bar and passes that intent to handleIntent. A missing or non-numeric
 * "to" becomes 0.
 */
package com.meta.chat;

import android.content.Intent;
import android.view.View;

import com.meta.chat.util.ParseUtils;

public class TipClickListener implements View.OnClickListener {
	MainActivity activity;
	Intent intent = new Intent();

	public TipClickListener(MainActivity activity, int type, String from, String tag, int appid, String to, String name) {
		this.activity = activity;
		// A push's "to" names its detail screen as MainActivity's intents do.
		intent.putExtra("to", ParseUtils.toInt(to, 0)).putExtra("user", from).putExtra("name", name);
	}

	@Override
	public void onClick(View v) {
		activity.tipLayout.setVisibility(View.GONE);
		activity.handleIntent(intent);
	}
}
