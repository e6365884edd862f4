/*
 * Creates and opens the favorites database when the activity starts and closes it on destroy, and
 * the back key shows an ExitAlert instead of finishing the activity.
 */
package com.meltaro;

import android.app.Activity;
import android.os.Bundle;

import com.meltaro.dialogs.ExitAlert;
import com.meltaro.storage.DBConnection;

import java.io.IOException;

/**
 * The launcher activity: opens the favorites database and asks before closing the app.
 */
public class AppActivity extends Activity {
	private DBConnection dbConnection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbConnection = new DBConnection(this);
		try {
			// A failed createDataBase is only printed, so open() still runs afterwards.
			dbConnection.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dbConnection.open();
	}

	@Override
	protected void onDestroy() {
		dbConnection.close();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		new ExitAlert(this);
	}
}
