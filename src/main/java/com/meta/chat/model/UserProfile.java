/*
 * Reads a user profile from JSON, with "" or 0 for missing fields.
 */
package com.meta.chat.model;

import com.meta.chat.app.MsApplication;
import com.meta.chat.data.PrefsStore;
import com.meta.chat.util.ParseUtils;

import org.json.JSONObject;

public class UserProfile {
	JSONObject json;

	public UserProfile(String data) {
		json = ParseUtils.toJson(data);
	}

	public String getName() {
		return json.optString("name");
	}

	public int getAppId() {
		return json.optInt("appid");
	}

	public String getUserId() {
		return json.optString("userid");
	}

	/**
	 * A profile is complete only if name, sex, birthday, height and region are all present and
	 * non-empty.
	 */
	public boolean isComplete() {
		for (String key : new String[] { "name", "sex", "birthday", "height", "region" }) {
			if (json.optString(key).isEmpty())
				return false;
		}
		return true;
	}

	public static String getPhotoUrl(String userId) {
		return new PrefsStore(MsApplication.getInstance()).getString("url_host", "") + "files/photo-" + userId + ".png";
	}
}
