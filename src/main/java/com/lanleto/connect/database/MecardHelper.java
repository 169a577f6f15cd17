/*
 * Keeps one account as the single mecard row with id 1. The four generic columns hold the vCard,
 * user name, encoded login and badge id in that order, and getMecard passes them back to the
 * constructor in the same order.
 */
package com.lanleto.connect.database;

import android.content.ContentValues;
import android.content.Context;

import com.lanleto.connect.model.Mecard;

/**
 * Stores the logged-in user's account, in the row with id 1.
 */
public class MecardHelper {

	private final ConnectDatabase database;

	public MecardHelper(Context context) {
		database = new ConnectDatabase(context);
	}

	public void saveMecard(Mecard mecard) {
		ContentValues values = new ContentValues();
		values.put("id", 1);
		values.put("first", mecard.getVCard());
		values.put("second", mecard.getUserName());
		values.put("third", mecard.getEncodedLogin());
		values.put("fourth", mecard.getBadgeId());
		// Replaces row 1, so saving again overwrites the previous account entirely.
		database.put("mecard", values);
	}

	/**
	 * @return the stored account, or null
	 */
	public Mecard getMecard() {
		String[] row = database.get("mecard", 1, "first", "second", "third", "fourth");
		return row == null ? null : new Mecard(row[0], row[1], row[2], row[3]);
	}

	public void clearMecards() {
		database.clear("mecard");
	}
}
