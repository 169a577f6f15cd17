/*
 * Appends each scanned contact as a new personscanned row. The eight ContactInfo fields are copied
 * into columns of the same names, plus the integer origin.
 */
package com.lanleto.connect.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanleto.connect.model.ContactInfo;

/**
 * Stores the people whose MECARD was scanned.
 */
public class PersonScannedHelper {

	private final ConnectDatabase database;

	public PersonScannedHelper(Context context) {
		database = new ConnectDatabase(context);
	}

	/**
	 * @param origin where the contact came from
	 */
	public void savePersonScanned(ContactInfo person, int origin) {
		ContentValues values = new ContentValues();
		values.put("name", person.getName());
		values.put("nickname", person.getNickname());
		values.put("phone", person.getPhone());
		values.put("email", person.getEmail());
		values.put("note", person.getNote());
		values.put("url", person.getUrl());
		values.put("address", person.getAddress());
		values.put("organization", person.getOrganization());
		values.put("origin", origin);
		SQLiteDatabase db = database.getWritableDatabase();
		// No id is given, so AUTOINCREMENT assigns one, and scanning the same person twice stores
		// two rows.
		db.insert("personscanned", null, values);
		db.close();
	}
}
