/*
 * Senior-member screen that sets only its title and requires login.
 */
package com.meta.chat;

public class SeniorMemberActivity extends TitleBarActivity {

	@Override
	protected void initViews() {
		setTitleText("高级会员");
	}
}
