/*
 * Shows a one-button alert titled with the app name, saying in French that the page needs an
 * Internet connection; OK only closes it, as its listener is null.
 */
package com.lanleto.connect.services;

import android.app.AlertDialog;
import android.content.Context;

import com.lanleto.connect.R;

/**
 * Tells the user that the page needs a connection.
 */
public class AlertHelper {

	private final Context context;

	public AlertHelper(Context context) {
		this.context = context;
	}

	public void show() {
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setMessage("Cette page nécessite une connexion Internet.")
				.setPositiveButton("OK", null)
				.show();
	}
}
