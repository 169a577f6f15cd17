package com.lanleto.connect.services;

import android.content.Context;

import com.lanleto.connect.database.MecardHelper;
import com.lanleto.connect.model.Mecard;

/**
 * Saves the account of the user who logged in.
 */
public class AccountHelper {

	public void saveAccount(Context context, String vCard, String encodedLogin, String userName, String badgeId) {
		new MecardHelper(context).saveMecard(new Mecard(vCard, userName, encodedLogin, badgeId));
	}
}
