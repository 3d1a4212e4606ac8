/*
 * Settings screen that opens without login. Its only content is a text line that opens the
 * ManageActivity console, so any click on this screen starts the console.
 */
package com.meta.chat;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

public class SettingsActivity extends TitleBarActivity implements View.OnClickListener {

	@Override
	protected boolean needLogin() {
		return false;
	}

	@Override
	protected void initContentView() {
		TextView manage = new TextView(this);
		manage.setText("管理控制台");
		manage.setOnClickListener(this);
		setContentView(manage);
	}

	@Override
	protected void initViews() {
		setTitleText("设置");
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, ManageActivity.class));
	}
}
