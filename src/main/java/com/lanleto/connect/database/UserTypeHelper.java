package com.lanleto.connect.database;

import android.content.Context;

import com.lanleto.connect.model.UserType;

/**
 * Stores the logged-in user's type, in the row with id 1.
 */
public class UserTypeHelper {

	private final ConnectDatabase database;

	public UserTypeHelper(Context context) {
		database = new ConnectDatabase(context);
	}

	public void saveUserType(String userType) {
		database.put("usertype", 1, "usertype", userType);
	}

	/**
	 * @return the stored type, or null
	 */
	public UserType getUserType() {
		String[] row = database.get("usertype", 1, "usertype");
		return row == null ? null : new UserType(row[0]);
	}

	public void clearUserTypes() {
		database.clear("usertype");
	}
}
