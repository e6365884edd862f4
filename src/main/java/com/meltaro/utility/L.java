/*
 * Writes debug messages to the Android log under the app name, only while Constants.DEBUG is set.
 */
package com.meltaro.utility;

import android.util.Log;

import com.meltaro.config.Constants;

/**
 * Debug trace: writes to the Android log while Constants.DEBUG is true.
 */
public class L {
	public static void debug(String message) {
		if (Constants.DEBUG) {
			Log.d(Constants.APP_NAME, message);
		}
	}
}
