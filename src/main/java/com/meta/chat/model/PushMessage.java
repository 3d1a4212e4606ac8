/*
 * Reads one push from JSON. ParseUtils gives an empty object for text it cannot parse, so every
 * getter then returns 0 or "" instead of failing. The meet, card and vip values are copied into a
 * Bundle once, in the constructor.
 */
package com.meta.chat.model;

import android.os.Bundle;

import com.meta.chat.util.ParseUtils;

import org.json.JSONObject;

public class PushMessage {
	JSONObject json;
	Bundle extras = new Bundle();

	public PushMessage(String data) {
		json = ParseUtils.toJson(data);
		// Every push answers these, "0" when it does not say.
		for (String key : new String[] { "meet", "card", "vip" })
			extras.putString(key, json.optString(key, "0"));
	}

	public int getType() {
		return json.optInt("type");
	}

	public int getState() {
		return json.optInt("state");
	}

	public String getTag() {
		return json.optString("tag");
	}

	public String getFrom() {
		return json.optString("from");
	}

	public String getTo() {
		return json.optString("to");
	}

	public String getName() {
		return json.optString("name");
	}

	public int getAppId() {
		return json.optInt("appid");
	}

	public String getContent() {
		return json.optString("content");
	}

	public Bundle getExtras() {
		return extras;
	}
}
