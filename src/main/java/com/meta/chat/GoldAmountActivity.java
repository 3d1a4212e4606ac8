/*
 * Gold-coin screen that sets only its title and requires login.
 */
package com.meta.chat;

public class GoldAmountActivity extends TitleBarActivity {

	@Override
	protected void initViews() {
		setTitleText("金币");
	}
}
