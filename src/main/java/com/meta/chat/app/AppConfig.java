/*
 * Holds the application's fixed app code as a string.
 */
package com.meta.chat.app;

public class AppConfig {
	public static final String appCode = "10";
}
