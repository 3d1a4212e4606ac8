/*
 * Chatroom screen titled from the chatroom string resource; it requires login.
 */
package com.meta.chat;

import com.azc.app.R;

public class HallActivity extends TitleBarActivity {

	@Override
	protected void initViews() {
		setTitleText(getString(R.string.chatroom));
	}
}
