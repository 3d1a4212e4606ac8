/*
 * Screen titled with the "name" extra of its starting intent.
 */
package com.meta.chat;

public class ContentsActivity extends TitleBarActivity {

	@Override
	protected void initViews() {
		setTitleText(getIntent().getStringExtra("name"));
	}
}
