/*
 * Signs a user in. The name and password are posted as a "login" request through UserSession. A
 * successful reply is stored in PrefsStore, loaded back into the session, given to the push
 * manager as the user id and announced with an account_changed broadcast before the screen closes.
 * Any other result only shows a toast, so nothing is stored after a wrong password.
 */
package com.meta.chat;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.*;

import com.meta.chat.app.MsApplication;
import com.meta.chat.data.PrefsStore;
import com.meta.chat.model.UserProfile;
import com.meta.chat.net.*;

public class AccountActivity extends TitleBarActivity implements View.OnClickListener, MessageListener {
	EditText nameEdit;
	EditText passwordEdit;
	String userName;

	/**
	 * Returning false lets this screen open while no user id is stored; TitleBarActivity would
	 * otherwise finish it at once.
	 */
	@Override
	protected boolean needLogin() {
		return false;
	}

	@Override
	protected void initContentView() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(nameEdit = new EditText(this));
		layout.addView(passwordEdit = new EditText(this));
		nameEdit.setHint("用户名");
		passwordEdit.setHint("密码");
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		setContentView(layout);
	}

	@Override
	protected void initViews() {
		setTitleText("登录");
		setRightText("登录", this);
	}

	@Override
	public void onClick(View v) {
		// Kept in a field because onDataResult runs later and must store the same name that was
		// sent.
		userName = nameEdit.getText().toString().trim();
		// Only the name is required; an empty password is still sent.
		if (userName.isEmpty()) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			return;
		}
		HttpRequest request = new HttpRequest(this, this, "login");
		request.addParam("username", userName);
		request.addParam("password", passwordEdit.getText().toString());
		UserSession.getInstance().send(request);
	}

	@Override
	public void onDataResult(int resultCode, Object data, String callTag) {
		// The code is 1 only when UserSession read a reply; on 0, data holds the exception text
		// rather than a profile.
		if (resultCode != 1) {
			Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
			return;
		}
		PrefsStore prefs = new PrefsStore(this);
		String userId = new UserProfile(data.toString()).getUserId();
		prefs.putString("username", userName);
		prefs.putString("userid", userId);
		prefs.putString("profile", data.toString());
		// SharedPreferences.apply updates the in-memory copy at once, so load reads back the name
		// written just above.
		UserSession.getInstance().load(prefs);
		MsApplication.getInstance().getPushManager().setUserId(userId);
		sendBroadcast(new Intent("com.meta.chat.action.account_changed"));
		finish();
	}
}
