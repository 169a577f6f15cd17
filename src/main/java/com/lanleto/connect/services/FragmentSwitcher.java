package com.lanleto.connect.services;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lanleto.connect.MainActivity;

/**
 * Shows a screen in the main activity's content frame.
 */
public class FragmentSwitcher {

	private final Context context;

	public FragmentSwitcher(Context context) {
		this.context = context;
	}

	public void switchContent(Fragment fragment) {
		((MainActivity) context).switchContent(fragment);
	}
}
