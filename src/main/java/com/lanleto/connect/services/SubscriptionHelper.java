/*
 * Answers the exhibitor question from the stored user type: true only when a row exists and its
 * type equals "exposant". A missing row counts as not exhibitor, and checkPremium gives the same
 * answer.
 */
package com.lanleto.connect.services;

import android.content.Context;

import com.lanleto.connect.database.UserTypeHelper;
import com.lanleto.connect.model.UserType;

/**
 * Tells whether the logged-in user is an exhibitor.
 */
public class SubscriptionHelper {

	public static final String EXHIBITOR = "exposant";

	private final Context context;

	public SubscriptionHelper(Context context) {
		this.context = context;
	}

	public Boolean isExhibitor() {
		UserType userType = new UserTypeHelper(context).getUserType();
		return userType != null && EXHIBITOR.equals(userType.getUserType());
	}

	public Boolean checkPremium() {
		return isExhibitor();
	}
}
