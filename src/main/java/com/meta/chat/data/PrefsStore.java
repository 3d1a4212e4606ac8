/*
 * Wrapper over the private "prefs" SharedPreferences file that every screen shares. Writes use
 * apply, so readers see a value at once and it reaches disk later. getUserId returns "" when
 * nobody is signed in, and TitleBarActivity uses that to tell a signed-out user.
 */
package com.meta.chat.data;

import android.content.*;

import com.meta.chat.model.UserProfile;

public class PrefsStore {
	SharedPreferences prefs;

	public PrefsStore(Context context) {
		prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public String getUserId() {
		return getString("userid", "");
	}

	public UserProfile getProfile() {
		return new UserProfile(getString("profile", ""));
	}
}
