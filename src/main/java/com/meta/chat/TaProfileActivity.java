/*
 * Another user's profile screen, titled with the intent's "name" extra.
 */
package com.meta.chat;

public class TaProfileActivity extends TitleBarActivity {

	@Override
	protected void initViews() {
		setTitleText(getIntent().getStringExtra("name"));
	}
}
