/*
 * Save button of MeetEditActivity. It trims the subject and refuses an empty one with a toast.
 * Otherwise it writes the subject to meet_subject, which MeetFragment reads on resume, and closes
 * the editor.
 */
package com.meta.chat;

import android.view.View;
import android.widget.Toast;

import com.meta.chat.data.PrefsStore;

public class MeetSaveClickListener implements View.OnClickListener {
	MeetEditActivity activity;

	public MeetSaveClickListener(MeetEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String subject = activity.subjectEdit.getText().toString().trim();
		if (subject.isEmpty()) {
			Toast.makeText(activity, "请输入约会主题", Toast.LENGTH_SHORT).show();
			return;
		}
		new PrefsStore(activity).putString("meet_subject", subject);
		activity.finish();
	}
}
