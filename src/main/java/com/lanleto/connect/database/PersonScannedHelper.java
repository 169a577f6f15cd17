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
		values.put("name", person.getFirst());
		values.put("nickname", person.getSecond());
		values.put("phone", person.getThird());
		values.put("email", person.getFifth());
		values.put("note", person.getSixth());
		values.put("url", person.getSeventh());
		values.put("address", person.getEighth());
		values.put("organization", person.getNinth());
		values.put("origin", origin);
		SQLiteDatabase db = database.getWritableDatabase();
		db.insert("personscanned", null, values);
		db.close();
	}
}
