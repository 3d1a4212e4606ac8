/*
 * Meet tab that shows the date subject saved under meet_subject; a click opens MeetEditActivity.
 * The text is read again in onResume, so a subject saved in the editor appears once the tab
 * resumes.
 */
package com.meta.chat;

import android.content.Intent;
import android.view.*;
import android.widget.TextView;

import com.meta.chat.data.PrefsStore;

public class MeetFragment extends BaseFragment implements View.OnClickListener {
	TextView subjectText;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		subjectText = new TextView(context);
		subjectText.setOnClickListener(this);
		return subjectText;
	}

	@Override
	public void onResume() {
		super.onResume();
		subjectText.setText("约会主题：" + new PrefsStore(context).getString("meet_subject", ""));
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(context, MeetEditActivity.class));
	}
}
