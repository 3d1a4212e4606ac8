/*
 * Singleton that sends requests. send reads the server host on the caller's thread. call then
 * posts the body to host plus tag on a new thread and hands the result to the listener on the main
 * thread. userName changes only through load.
 */
package com.meta.chat.net;

import android.os.*;

import com.meta.chat.data.PrefsStore;

import java.net.*;
import java.util.Scanner;

public class UserSession {
	static UserSession instance = new UserSession();
	String userName = "";

	public static UserSession getInstance() {
		return instance;
	}

	public String getUserName() {
		return userName;
	}

	public void load(PrefsStore prefs) {
		userName = prefs.getString("username", "");
	}

	public void send(HttpRequest request) {
		String host = new PrefsStore(request.context).getString("url_host", "");
		new Thread(() -> call(host, request)).start();
	}

	void call(String host, HttpRequest request) {
		int resultCode = 0;
		String data;
		try {
			URLConnection conn = new URL(host + request.callTag).openConnection();
			conn.setDoOutput(true);
			conn.getOutputStream().write(request.params.toString().getBytes());
			Scanner in = new Scanner(conn.getInputStream(), "UTF-8");
			// The \A delimiter makes next return the whole reply; an empty body gives "".
			data = in.useDelimiter("\\A").hasNext() ? in.next() : "";
			// Any reply counts as success. On an exception the code stays 0 and data is the
			// exception text.
			resultCode = 1;
		} catch (Exception e) {
			data = e.toString();
		}
		int code = resultCode;
		String reply = data;
		if (request.listener != null)
			new Handler(Looper.getMainLooper()).post(() -> request.listener.onDataResult(code, reply, request.callTag));
	}
}
