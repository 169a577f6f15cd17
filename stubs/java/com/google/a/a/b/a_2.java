/*
 * Stand-in for the Play services availability check (com.google.a.a.b), not the real library: only
 * what this app calls. The push service stand-in is always present.
 */
package com.google.a.a.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Tells whether the push service is available (0) and gives a dialog for the other codes.
 */
public class a_2 {

	/** The service is available. */
	public static final int SUCCESS = 0;

	/**
	 * @return SUCCESS: the stand-in service is always available
	 */
	public static int a(Context context) {
		return SUCCESS;
	}

	/**
	 * @return whether the user can fix the given result code (any code but SUCCESS)
	 */
	public static boolean b(int resultCode) {
		return resultCode != SUCCESS;
	}

	/**
	 * @return a dialog telling that the service is missing
	 */
	public static Dialog a(int resultCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setTitle("Push service")
				.setMessage("The push service is missing on this device (code " + resultCode + ").")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
