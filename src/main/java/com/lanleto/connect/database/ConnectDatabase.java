/*
 * Wraps one SQLite file with six tables, created on first open. Small helpers each open a
 * connection, run one statement and close it again. The store classes in this package go through
 * put, get, count and clear, or open the database themselves. Rows are addressed by their integer
 * id column.
 */
package com.lanleto.connect.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database: a table for each stored model.
 */
class ConnectDatabase extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "connect.db";
	private static final int DATABASE_VERSION = 1;

	ConnectDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs this only when the file is first created, so changes to these
		// statements reach existing installs only if the version is raised.
		db.execSQL("CREATE TABLE notifications (id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, status TEXT, type TEXT, payload TEXT)");
		db.execSQL("CREATE TABLE gcmregid (id INTEGER PRIMARY KEY, gcmregid TEXT)");
		db.execSQL("CREATE TABLE personscanned (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, nickname TEXT, phone TEXT, email TEXT, note TEXT, url TEXT, address TEXT, organization TEXT, origin INTEGER)");
		db.execSQL("CREATE TABLE logstatement (id INTEGER PRIMARY KEY, status TEXT)");
		db.execSQL("CREATE TABLE mecard (id INTEGER PRIMARY KEY, first TEXT, second TEXT, third TEXT, fourth TEXT)");
		db.execSQL("CREATE TABLE usertype (id INTEGER PRIMARY KEY, usertype TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Inserts the row, replacing the one with the same id.
	 */
	void put(String table, ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		// Replace deletes the old row with that id and inserts the new one, so any column missing
		// from values ends up null instead of keeping its old value.
		db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		db.close();
	}

	/**
	 * Stores one value in the row with that id, replacing the row.
	 */
	void put(String table, int id, String column, String value) {
		ContentValues values = new ContentValues();
		// Only id and one column are given, so the rest of the row is cleared. For example,
		// put("mecard", 1, "first", v) would leave second to fourth null.
		values.put("id", id);
		values.put(column, value);
		put(table, values);
	}

	/**
	 * @return the given columns of the row with that id, or null when there is none
	 */
	String[] get(String table, int id, String... columns) {
		SQLiteDatabase db = getReadableDatabase();
		// The projection is exactly columns, so cursor index i lines up with columns[i].
		Cursor cursor = db.query(table, columns, "id = ?", new String[] { String.valueOf(id) }, null, null, null);
		String[] row = null;
		// Only the first match is read, and with id as the primary key there is at most one.
		if (cursor.moveToFirst()) {
			row = new String[columns.length];
			for (int i = 0; i < columns.length; i++)
				row[i] = cursor.getString(i);
		}
		cursor.close();
		db.close();
		return row;
	}

	/**
	 * Counts the rows matching selection, with its ? placeholders filled from arguments. A null
	 * selection counts the whole table.
	 */
	int count(String table, String selection, String[] arguments) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(table, new String[] { "id" }, selection, arguments, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	void clear(String table) {
		SQLiteDatabase db = getWritableDatabase();
		// A null where clause deletes every row.
		db.delete(table, null, null);
		db.close();
	}
}
