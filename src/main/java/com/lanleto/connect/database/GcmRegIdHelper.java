package com.lanleto.connect.database;

import android.content.Context;

import com.lanleto.connect.model.GcmRegId;

/**
 * Stores the device's push registration id, in the row with id 1.
 */
public class GcmRegIdHelper {

	private final ConnectDatabase database;

	public GcmRegIdHelper(Context context) {
		database = new ConnectDatabase(context);
	}

	public void saveRegId(String regId) {
		database.put("gcmregid", 1, "gcmregid", regId);
	}

	public int getRegIdCount() {
		return database.count("gcmregid", null, null);
	}

	/**
	 * @return the registration id stored with that id, or null
	 */
	public GcmRegId getRegId(int id) {
		String[] row = database.get("gcmregid", id, "gcmregid");
		return row == null ? null : new GcmRegId(row[0]);
	}
}
