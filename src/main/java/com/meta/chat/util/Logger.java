/*
 * Writes each message to logcat and appends the same line, prefixed with E/ or D/ and the tag, to
 * app.log in the files folder. If the file write fails, that failure goes only to logcat.
 */
package com.meta.chat.util;

import android.util.Log;

import com.meta.chat.app.MsApplication;

import java.io.FileWriter;

public class Logger {

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
		write("E/" + tag + ": " + msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
		write("D/" + tag + ": " + msg);
	}

	static void write(String line) {
		try (FileWriter writer = new FileWriter(MsApplication.getFilePath(), true)) {
			writer.write(line + "\n");
		} catch (Exception e) {
			Log.e("Logger", e.toString());
		}
	}
}
