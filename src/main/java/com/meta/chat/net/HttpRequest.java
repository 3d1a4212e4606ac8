/*
 * Holds a call's tag, context and result listener, and builds the form-encoded body.
 */
package com.meta.chat.net;

import android.content.Context;
import android.net.Uri;

public class HttpRequest {
	Context context;
	MessageListener listener;
	String callTag;
	StringBuilder params = new StringBuilder();

	public HttpRequest(Context context, MessageListener listener, String callTag) {
		this.context = context;
		this.listener = listener;
		this.callTag = callTag;
	}

	/**
	 * Each value is URI-encoded and pairs are joined with "&", so name "li ly" then password "x"
	 * gives "username=li%20ly&password=x".
	 */
	public void addParam(String name, String value) {
		params.append(params.length() > 0 ? "&" : "").append(name).append('=').append(Uri.encode(value));
	}
}
