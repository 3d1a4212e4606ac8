/*
 * Base screen with a fixed start-up order. onCreate checks login first, then calls
 * initContentView, initViews and initData. Subclasses therefore build their views before initViews
 * uses them and load data last. setRightText puts one clickable text into the action bar's custom
 * view, and that text acts as each screen's submit button.
 */
package com.meta.chat;

import android.app.*;
import android.os.Bundle;
import android.view.*;
import android.widget.TextView;

import com.meta.chat.data.PrefsStore;

public abstract class TitleBarActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screen that needs login is not shown while no user is signed in.
		if (needLogin() && new PrefsStore(this).getUserId().isEmpty()) {
			finish();
			return;
		}
		initContentView();
		initViews();
		initData();
	}

	protected boolean needLogin() {
		return true;
	}

	protected void initContentView() {
	}

	protected void initViews() {
	}

	protected void initData() {
	}

	protected void setTitleText(String title) {
		setTitle(title);
	}

	protected void setRightIcon(int icon, View.OnClickListener listener) {
		// The icon is drawn at the left of an empty text, so only the icon shows.
		setRightText("", listener).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
	}

	protected TextView setRightText(String text, View.OnClickListener listener) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setOnClickListener(listener);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setCustomView(view, new ActionBar.LayoutParams(Gravity.END));
		return view;
	}
}
