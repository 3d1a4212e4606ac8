package com.meta.chat.model;

import org.json.JSONObject;

public class UpdateInfo {
	JSONObject json;

	public UpdateInfo(String data) {
		json = parse(data);
	}

	static JSONObject parse(String data) {
		try {
			return new JSONObject(data);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	public String getDescription() {
		return json.optString("description");
	}

	public int getVersionCode() {
		return json.optInt("versionCode");
	}

	public String getFileUrl() {
		return json.optString("file");
	}
}
