/*
 * Stand-in for the Play services availability check (GooglePlayServicesUtil), not the real library: only
 * what this app calls. The push service stand-in is always present.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Tells whether the push service is available (0) and gives a dialog for the other codes.
 */
public class GooglePlayServicesUtil {

	/** The service is available. */
	private static final int SUCCESS = 0;

	/**
	 * @return SUCCESS: the stand-in service is always available
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return SUCCESS;
	}

	/**
	 * @return whether the user can fix the given result code (any code but SUCCESS)
	 */
	public static boolean isUserRecoverableError(int resultCode) {
		return resultCode != SUCCESS;
	}

	/**
	 * @return a dialog telling that the service is missing
	 */
	public static Dialog getErrorDialog(int resultCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setTitle("Push service")
				.setMessage("The push service is missing on this device (code " + resultCode + ").")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
