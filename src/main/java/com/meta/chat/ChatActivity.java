/*
 * Chat screen titled with the "name" extra of its starting intent.
 */
package com.meta.chat;

public class ChatActivity extends TitleBarActivity {

	@Override
	protected void initViews() {
		setTitleText(getIntent().getStringExtra("name"));
	}
}
