/*
 * Robolectric tests that launch the app the way the launcher does, then check the title, the
 * database that onCreate prepares and the back-key confirmation. The start helper is shared with
 * the dialog and storage tests, which need a live activity as their context.
 */
package com.meltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.meltaro.storage.DBConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * Starts the activity that the package's launcher intent names, as the host does.
	 */
	@SuppressWarnings("unchecked")
	public static ActivityController<AppActivity> start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The cast is unchecked, so a launcher entry naming another class fails only where get()
		// is used as an AppActivity.
		Class<AppActivity> type = (Class<AppActivity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs the lifecycle through create and resume, so onCreate has already opened the
		// database when the controller is returned.
		return Robolectric.buildActivity(type, intent).setup();
	}

	@Test
	public void startOpensTheFavoritesDatabase() throws Exception {
		ActivityController<AppActivity> controller = start();
		AppActivity activity = controller.get();
		assertEquals("I Love You Gallery", activity.getTitle().toString());
		// A second connection on the same context finds the table only if onCreate created the
		// database file.
		DBConnection db = new DBConnection(activity);
		assertTrue(db.isTableExists("'" + DBConnection.TABLE_FAVORITES + "'", true));
		db.close();
		controller.destroy();
	}

	@Test
	public void backAsksBeforeClosingAndNoKeepsTheAppRunning() throws Exception {
		AppActivity activity = start().get();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirm to close application?", shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		// Yes ends the process with System.exit(0), so it is not clicked in the test JVM.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// AlertDialog posts its click handling to the main looper, so the looper is idled before
		// the dialog is checked as closed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Choosing No must leave the activity running, not finishing.
		assertFalse(activity.isFinishing());
	}
}
