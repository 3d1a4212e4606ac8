/*
 * Process-wide holder. onCreate stores the instance, registers the PushManager receiver and starts
 * the first unread-count request. getInstance returns null until onCreate has run, and statics
 * such as getFilePath, Logger and UserProfile.getPhotoUrl rely on it. sendFile uploads a file as
 * Base64 under its name and passes no listener, so its result is dropped.
 */
package com.meta.chat.app;

import android.app.Application;
import android.util.Base64;

import com.meta.chat.*;
import com.meta.chat.net.*;
import com.meta.chat.push.PushManager;
import com.meta.chat.util.Logger;

import java.io.File;
import java.nio.file.Files;

public class MsApplication extends Application {
	static MsApplication instance;
	PushManager pushManager;
	MessageCenter messageCenter;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		pushManager = new PushManager(this);
		messageCenter = new MessageCenter(this);
		messageCenter.refresh();
	}

	public static MsApplication getInstance() {
		return instance;
	}

	public PushManager getPushManager() {
		return pushManager;
	}

	public MessageCenter getMessageCenter() {
		return messageCenter;
	}

	public static String getFilePath() {
		return instance.getFilesDir() + "/app.log";
	}

	public void sendFile(File file) {
		HttpRequest request = new HttpRequest(this, null, "sendFile");
		try {
			request.addParam("name", file.getName());
			// The whole file is read into memory. A read failure is logged and no request is sent.
			request.addParam("file", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
			UserSession.getInstance().send(request);
		} catch (Exception e) {
			Logger.error("sendFile", e.toString());
		}
	}

	public Class<?> getSeniorMemberClass() {
		return SeniorMemberActivity.class;
	}

	public Class<?> getLetterMonthlyClass() {
		return LetterMonthlyActivity.class;
	}

	public Class<?> getGoldAmountClass() {
		return GoldAmountActivity.class;
	}
}
