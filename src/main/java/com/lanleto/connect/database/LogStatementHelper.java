/*
 * Keeps a login status string for each id in the logstatement table, written as one of the two
 * constants. Each save replaces the whole row for that id.
 */
package com.lanleto.connect.database;

import android.content.Context;

import com.lanleto.connect.model.LogStatement;

/**
 * Stores whether the user is logged in.
 */
public class LogStatementHelper {

	public static final String LOGGED_IN = "connecte";
	public static final String LOGGED_OUT = "deconnecte";

	private final ConnectDatabase database;

	public LogStatementHelper(Context context) {
		database = new ConnectDatabase(context);
	}

	public void markLoggedIn(int id) {
		save(id, LOGGED_IN);
	}

	public void markLoggedOut(int id) {
		save(id, LOGGED_OUT);
	}

	/**
	 * @return the statement stored with that id, or null
	 */
	public LogStatement getLogStatement(int id) {
		String[] row = database.get("logstatement", id, "status");
		// The status comes back as stored, so callers compare it with LOGGED_IN or LOGGED_OUT.
		return row == null ? null : new LogStatement(row[0]);
	}

	public void clearLogStatements() {
		// Deletes the rows for every id, after which getLogStatement returns null.
		database.clear("logstatement");
	}

	private void save(int id, String status) {
		database.put("logstatement", id, "status", status);
	}
}
