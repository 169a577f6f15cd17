package com.lanleto.connect.services;

import android.content.Context;

/**
 * The stored account, under the name the menu and the web pages use.
 */
public class SessionHelper extends AccountStore {

	public SessionHelper(Context context) {
		super(context);
	}
}
