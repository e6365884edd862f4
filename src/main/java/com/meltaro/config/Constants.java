/*
 * App-wide constants; APP_NAME also names the SQLite database file and the preference store.
 */
package com.meltaro.config;

public class Constants {
	public static final boolean DEBUG = true;
	public static final String APP_NAME = "I Love You Gallery";
	public static final String CRASH_REPORT_EMAIL_ID = "crash-reports@mail.example";

}
