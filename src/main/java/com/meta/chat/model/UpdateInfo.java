/*
 * Reads the update JSON. Missing fields come back as "" or 0, and the download URL is read from
 * key "file".
 */
package com.meta.chat.model;

import com.meta.chat.util.ParseUtils;

import org.json.JSONObject;

public class UpdateInfo {
	JSONObject json;

	public UpdateInfo(String data) {
		json = ParseUtils.toJson(data);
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
