/*
 * Message tab holding one text view. onNewMessage replaces the text with a fixed notice and
 * ignores the type argument.
 */
package com.meta.chat;

import android.view.*;
import android.widget.TextView;

import com.azc.app.R;

public class MessageFragment extends BaseFragment {
	TextView stateText;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		stateText = new TextView(context);
		stateText.setText(R.string.message);
		return stateText;
	}

	public void onNewMessage(int type) {
		stateText.setText("收到新消息");
	}
}
