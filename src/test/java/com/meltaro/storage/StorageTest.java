/*
 * Robolectric tests for DBConnection and Preferences over a started activity. They cover creating
 * a missing database file and repairing one that lacks the table, and how executeUpdate and
 * executeQuery report errors. They also check record counts with and without a filter, the table
 * check and where preference values are stored. FAVORITES wraps the table name in single quotes
 * because isTableExists is handed quoted names.
 */
package com.meltaro.storage;

import static com.meltaro.storage.DBConnection.TABLE_FAVORITES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.meltaro.AppActivity;
import com.meltaro.AppActivityTest;
import com.meltaro.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
	private static final String FAVORITES = "'" + TABLE_FAVORITES + "'";

	/**
	 * onCreate has already created the database, so this connection only needs open().
	 */
	private DBConnection open() throws Exception {
		DBConnection db = new DBConnection(AppActivityTest.start().get());
		db.open();
		return db;
	}

	@Test
	public void createDataBaseMakesAMissingFileAndRepairsOneWithoutTheTable() throws Exception {
		Context context = AppActivityTest.start().get().getApplicationContext();
		// Deleting the file makes createDataBase start from nothing, and the assertion also proves
		// that the activity had made it.
		assertTrue(context.deleteDatabase(Constants.APP_NAME));
		DBConnection db = new DBConnection(context);
		db.createDataBase();
		assertTrue(db.isTableExists(FAVORITES, true));
		// Dropping the table leaves a file without it, which the second createDataBase must
		// rebuild.
		assertTrue(db.executeUpdate("drop table " + TABLE_FAVORITES));
		db.close();
		db = new DBConnection(context);
		db.createDataBase();
		assertTrue(db.isTableExists(FAVORITES, true));
		db.close();
	}

	@Test
	public void executeGivesFalseOrNullWithTheErrorUntilTheNextCall() throws Exception {
		DBConnection db = open();
		assertTrue(db.executeUpdate("insert into " + TABLE_FAVORITES + " default values"));
		// A failing statement returns false and leaves the SQLite message, naming the missing
		// table, in errorMsg.
		assertFalse(db.executeUpdate("insert into tblMissing default values"));
		assertTrue(db.errorMsg.contains("tblMissing"));
		assertNull(db.executeQuery("select * from tblMissing"));
		assertTrue(db.errorMsg.contains("tblMissing"));
		Cursor cursor = db.executeQuery("select ID from " + TABLE_FAVORITES);
		// A successful call resets errorMsg to the empty string, so an error is only visible until
		// the next call.
		assertEquals("", db.errorMsg);
		assertNotNull(cursor);
		// Only the single row inserted at the start of this test is present.
		assertEquals(1, cursor.getCount());
		cursor.close();
		db.close();
	}

	@Test
	public void countRecordsFiltersOnlyOnAGivenWhereClause() throws Exception {
		DBConnection db = open();
		db.executeUpdate("insert into " + TABLE_FAVORITES + " default values");
		db.executeUpdate("insert into " + TABLE_FAVORITES + " default values");
		assertEquals(2, db.countRecords(TABLE_FAVORITES));
		// A null or blank where clause adds no filter, so both calls count all rows.
		assertEquals(2, db.countRecords(TABLE_FAVORITES, null));
		assertEquals(2, db.countRecords(TABLE_FAVORITES, " "));
		// Only a real condition filters: of the two rows, just the one with the highest ID
		// matches.
		assertEquals(1, db.countRecords(TABLE_FAVORITES, "ID = (select max(ID) from " + TABLE_FAVORITES + ")"));
		// -1 marks a failed count, here on a table that does not exist.
		assertEquals(-1, db.countRecords("tblMissing"));
		db.close();
	}

	@Test
	public void isTableExistsWantsExactlyOneListedTable() throws Exception {
		DBConnection db = new DBConnection(AppActivityTest.start().get());
		assertTrue(db.isTableExists(FAVORITES, true));
		assertFalse(db.isTableExists("'tblMissing'", false));
		// SQLite makes sqlite_sequence along with an autoincrement table.
		assertFalse(db.isTableExists(FAVORITES + ", 'sqlite_sequence'", false));
		db.close();
	}

	@Test
	public void preferencesKeepValuesInThePrivateFile() throws Exception {
		AppActivity activity = AppActivityTest.start().get();
		new Preferences(activity).putValue("key", "value");
		// A Preferences built from another context reads the value, so both use the same file.
		Preferences fromContext = new Preferences(activity.getApplicationContext());
		assertEquals("value", fromContext.getValue("key", "none"));
		assertEquals("none", fromContext.getValue("missing", "none"));
		// The file name is the app name followed by _PREFS_PRIVATE, opened in private mode.
		assertEquals("value", activity.getSharedPreferences("I Love You Gallery_PREFS_PRIVATE", Context.MODE_PRIVATE)
				.getString("key", null));
	}
}
