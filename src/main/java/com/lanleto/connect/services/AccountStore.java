package com.lanleto.connect.services;

import android.content.Context;

import com.lanleto.connect.database.LogStatementHelper;
import com.lanleto.connect.database.MecardHelper;
import com.lanleto.connect.model.LogStatement;
import com.lanleto.connect.model.Mecard;

/**
 * Reads the stored account of the logged-in user.
 */
public class AccountStore {

	private final Context context;

	public AccountStore(Context context) {
		this.context = context;
	}

	public Boolean isLoggedIn() {
		LogStatement statement = new LogStatementHelper(context).getLogStatement(1);
		return statement != null && LogStatementHelper.LOGGED_IN.equals(statement.getStatus());
	}

	/**
	 * @return the MECARD, the user name, the encoded login and the badge id; empty strings when
	 *         no account is stored
	 */
	public String[] getCredentials() {
		Mecard mecard = new MecardHelper(context).getMecard();
		if (mecard == null)
			return new String[] { "", "", "", "" };
		return new String[] { mecard.getVCard(), mecard.getUserName(), mecard.getEncodedLogin(), mecard.getBadgeId() };
	}

	/**
	 * @return the badge id "A-&lt;uid&gt;"
	 */
	public String getUserId() {
		return getCredentials()[3];
	}

	public String getMecard() {
		return getCredentials()[0];
	}
}
