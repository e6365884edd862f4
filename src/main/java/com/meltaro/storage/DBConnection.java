/*
 * Manages one SQLite file named after APP_NAME that holds the favorites table. Call
 * createDataBase() first: it probes the file, and if it is missing it creates the file and the
 * table. Because the probe closes its handle, open() must run before executeQuery, executeUpdate
 * or countRecords, which all use myDataBase. Both query methods report failures through errorMsg
 * instead of throwing. Schema creation is done by createTables, not by the helper's
 * onCreate/onUpgrade callbacks.
 */
package com.meltaro.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.meltaro.AppActivity;
import com.meltaro.config.Constants;
import com.meltaro.utility.L;

import java.io.IOException;

public class DBConnection extends SQLiteOpenHelper {
	public static final String TABLE_FAVORITES = "tblFavorites";
    /**
     * IF NOT EXISTS lets createTables run again on an existing table without failing.
     */
    private static final String CREATE_TABLE_FAVORITES = "create table IF NOT EXISTS "+ TABLE_FAVORITES + " (ID integer primary key autoincrement, ImageResourceID text);";
	/**
	 * Reset to "" at the start of each executeQuery/executeUpdate and set to the exception text
	 * when that call fails.
	 */
	public String errorMsg;
	private static final String TAG = "DBConnection";
	private static final String DB_NAME = Constants.APP_NAME;
	/**
	 * Static, so the most recently constructed instance sets it for all; it ends in "/", so
	 * DB_PATH + APP_NAME is the full file path.
	 */
	private static String DB_PATH = "";
	private SQLiteDatabase myDataBase;
	private AppActivity myContext;
	private Context context = null;
	/**
	 * Exactly one of myContext and context is set, depending on the constructor; createNewDataBase
	 * uses whichever is non-null.
	 */
	public DBConnection(AppActivity activity) {
		super(activity, DB_NAME, null, 1);
		this.myContext = activity;
		DB_PATH = activity.getDatabasePath(DB_NAME).getParent() + "/";
	}
	public DBConnection(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}
	/**
	 * Creates the database and its tables if it doesn't exist yet.
	 * */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// Lets the helper create an empty database in the default
			// system path of the application.
			this.getReadableDatabase();
			try {
				createNewDataBase();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure is rethrown as an Error, which callers catching IOException will not
				// catch.
				throw new Error("Error creating database");
			}
		}
	}
	/**
	 * Check if the database already exist to avoid re-creating the database
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		try {
			String myPath = DB_PATH + Constants.APP_NAME;
			// OPEN_READWRITE without a create flag throws SQLiteException when the file is absent,
			// which is how a missing database is detected.
			myDataBase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			// An existing file that lacks the favorites table gets the table created here.
			if (!this.isAllTableAvailable()) {
				this.createTables();
			}
		} catch (SQLiteException e) {
			// database doesn't exist yet.
		} catch (Exception ex) {
			Log.i("Log", "Exception while checkDatabase()...");
		}
		// The handle is closed before returning, so open() is needed afterwards.
		if (myDataBase != null) {
			myDataBase.close();
		}
		return myDataBase != null;
	}
	private boolean isAllTableAvailable() {		
		// The name is quoted because it is spliced into the IN (...) list; false reuses the handle
		// opened in checkDataBase.
		boolean isTableExists = this.isTableExists("'" + TABLE_FAVORITES + "'", false);
		L.debug("sTableName --> " +TABLE_FAVORITES+ "; All tables exists ? " + isTableExists);
		return isTableExists;
	}

	public boolean isTableExists(String tableName, boolean openDb) {
		// With openDb, any writable handle is closed and replaced by getReadableDatabase().
		if (openDb) {
			if (myDataBase == null || !myDataBase.isOpen()) {
				myDataBase = getReadableDatabase();
			}

			if (!myDataBase.isReadOnly()) {
				myDataBase.close();
				myDataBase = getReadableDatabase();
			}
		}
		String sQry = "select count(tbl_name) from sqlite_master where tbl_name IN (" + tableName + ")";
		L.debug("sQry --> " + sQry);
		Cursor cursor = myDataBase.rawQuery(sQry, null);
		boolean isExists = true;
		if (null != cursor && cursor.moveToNext()) {
			int count = cursor.getInt(0);
			L.debug("count --> " + count);
			// Exactly one sqlite_master row must match; e.g. 'tblFavorites' present gives 1 and
			// true, absent gives 0 and false.
			if (count != 1) {
				isExists = false;
			}
		} else {
			isExists = false;
		}
		if (cursor != null) {
			cursor.close();
		}
		return isExists;
	}

	public void createTables() {
		L.debug("Creating neccessary tables....");
		// executeUpdate's result is ignored; a failure shows only in errorMsg.
		this.executeUpdate(CREATE_TABLE_FAVORITES);
		
	}

	/**
	 * Creates an empty database file, opens it and creates the tables.
	 * */
	void createNewDataBase() {
		try {
			// openOrCreateDatabase creates the file in the app's database directory; it is closed
			// at once so open() can reopen it by path.
			SQLiteDatabase db = myContext != null ? myContext.openOrCreateDatabase(
		            Constants.APP_NAME, Context.MODE_PRIVATE,
		            null) : this.context.openOrCreateDatabase(
						            Constants.APP_NAME, Context.MODE_PRIVATE,
						            null);
		    db.close();
		    open();
		    this.createTables();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	public void open() throws SQLException {
		// Open the database
		String myPath = DB_PATH + Constants.APP_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}
	/**
	 * Returns null on failure with errorMsg set; the caller must close a returned cursor.
	 */
	public Cursor executeQuery(String sql) throws SQLException {
		L.debug("sql --> " + sql);
		Cursor cursor = null;
		try {
			errorMsg = "";
			cursor = myDataBase.rawQuery(sql, null);
		} catch (Exception e) {
			errorMsg = e.toString();
			e.printStackTrace();
		}
		return cursor;
	}
	public boolean executeUpdate(String sql) throws SQLException {
		L.debug("DBConnection::executeUpdate()::sql --> " + sql);
		boolean isAffected = false;
		try {
			errorMsg = "";
			myDataBase.execSQL(sql);
			isAffected = true;
		} catch (Exception e) {
			isAffected = false;
			errorMsg = e.toString();
			e.printStackTrace();
		}
		return isAffected;
	}
	public int countRecords(String tableName) {
		return countRecords(tableName, "");
	}

	public int countRecords(String tableName, String whereClause) {
		// Both arguments are joined into the SQL text; e.g. ("tblFavorites", "ID > 3") gives
		// "SELECT COUNT(*) FROM tblFavorites WHERE ID > 3", and a null or blank clause adds no
		// WHERE.
		String sql = "SELECT COUNT(*) FROM " + tableName;
		if (whereClause != null && whereClause.trim().length() > 0) {
			sql += " WHERE " + whereClause;
		}
		Cursor cursor = executeQuery(sql);
		// -1 is returned when the query failed.
		int count = -1;
		if (cursor != null) {
			cursor.moveToNext();
			count = cursor.getInt(0);
			cursor.close();
		}
		return count;
	}
	@Override
	public synchronized void close() {
		if (myDataBase != null) {
			myDataBase.close();
		}
		super.close();
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
