/*
 * Downloads an update package on IntentService's worker thread. The file goes to update.apk in the
 * external files folder, replacing any earlier copy, and its path is broadcast as "file" for
 * UpdateReceiver. isUpToDate compares the installed version code with a required one.
 */
package com.meta.chat.app;

import android.app.IntentService;
import android.content.*;

import com.meta.chat.util.Logger;

import java.io.*;
import java.net.URL;
import java.nio.file.*;

public class UpdateService extends IntentService {

	public UpdateService() {
		super("UpdateService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		File file = new File(getExternalFilesDir(null), "update.apk");
		try (InputStream in = new URL(intent.getStringExtra("url")).openStream()) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			sendBroadcast(new Intent("com.meta.chat.action_updatedownload_complete").putExtra("file", file.getPath()));
		} catch (Exception e) {
			Logger.error("UpdateService", e.toString());
		}
	}

	public static boolean isUpToDate(Context context, int versionCode) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode >= versionCode;
		} catch (Exception e) {
			// If the package info can't be read, the app is reported as current.
			return true;
		}
	}
}
