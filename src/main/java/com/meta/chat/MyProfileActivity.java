/*
 * Edits the signed-in user's display name. The field starts from the stored profile. Saving posts
 * a "setName" request with the session's user name. A successful reply replaces the stored
 * profile, and the new name goes back to the caller as result code 1 with a "name" extra.
 */
package com.meta.chat;

import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.meta.chat.data.PrefsStore;
import com.meta.chat.model.UserProfile;
import com.meta.chat.net.*;

public class MyProfileActivity extends TitleBarActivity implements View.OnClickListener, MessageListener {
	EditText nameEdit;

	@Override
	protected void initContentView() {
		setContentView(nameEdit = new EditText(this));
	}

	@Override
	protected void initViews() {
		setTitleText("我的资料");
		setRightText("保存", this);
	}

	@Override
	protected void initData() {
		nameEdit.setText(new PrefsStore(this).getProfile().getName());
	}

	@Override
	public void onClick(View v) {
		HttpRequest request = new HttpRequest(this, this, "setName");
		request.addParam("username", UserSession.getInstance().getUserName());
		request.addParam("name", nameEdit.getText().toString().trim());
		UserSession.getInstance().send(request);
	}

	@Override
	public void onDataResult(int resultCode, Object data, String callTag) {
		// On failure the screen stays open, so the user can try saving again.
		if (resultCode != 1) {
			Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		new PrefsStore(this).putString("profile", data.toString());
		setResult(1, new Intent().putExtra("name", new UserProfile(data.toString()).getName()));
		finish();
	}
}
