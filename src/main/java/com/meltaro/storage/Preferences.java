/*
 * Reads and writes string values in one private SharedPreferences file named APP_NAME +
 * "_PREFS_PRIVATE". The three constructors differ only in the object used to open that file, so
 * every instance sees the same store.
 */
package com.meltaro.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;

import com.meltaro.config.Constants;

public class Preferences {
	public static final String PREFS_PRIVATE = Constants.APP_NAME + "_PREFS_PRIVATE";
	private Activity activity = null;
	private Context context = null;
	private SharedPreferences prefsPrivate;

	public Preferences(Activity activity) {
		this.activity = activity;
		prefsPrivate = this.activity.getSharedPreferences(PREFS_PRIVATE,
				Context.MODE_PRIVATE);
	}
	public Preferences(Context context) {
		this.context = context;
		prefsPrivate = this.context.getSharedPreferences(PREFS_PRIVATE,
				Context.MODE_PRIVATE);
	}
	
	/**
	 * A PreferenceActivity is an Activity, so this overload sets the same fields as the Activity
	 * one.
	 */
	public Preferences(PreferenceActivity activity) {
		this.activity = activity;
		prefsPrivate = this.activity.getSharedPreferences(PREFS_PRIVATE,
				Context.MODE_PRIVATE);
	}

	public String getValue(String key, String defaultValue) {
		// Returns defaultValue when the key has never been stored.
		return prefsPrivate.getString(key, defaultValue);
	}

	public void putValue(String key, String value) {
		SharedPreferences.Editor editor = prefsPrivate.edit();
		editor.putString(key, value);
		// commit writes before returning, so a following getValue sees the new value; its boolean
		// result is not checked.
		editor.commit();
	}
}
