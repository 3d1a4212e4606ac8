/*
 * Monthly-letter screen that sets only its title and requires login.
 */
package com.meta.chat;

public class LetterMonthlyActivity extends TitleBarActivity {

	@Override
	protected void initViews() {
		setTitleText("包月写信");
	}
}
