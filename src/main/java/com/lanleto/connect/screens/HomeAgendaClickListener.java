/*
 * Opens the agenda in a WebFragment: when online, through the silent-login URL carrying the third
 * stored credential; when offline, the bundled about page under the same title. Either way the
 * fragment is recorded as currentFragment and shown through the navigator.
 */
package com.lanleto.connect.screens;

import android.view.View;

class HomeAgendaClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	HomeAgendaClickListener(final HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.connectivity.isOnline()) {
			fragment.currentFragment = new WebFragment(
					"https://app.badgeportal.example/SilentLogin.aspx?lpec="
							+ fragment.credentials[2]
							+ "&ReturnUrl=/msecured/mapassport.aspx",
					"Mon Agenda");
			fragment.navigator.switchContent(fragment.currentFragment);
		} else {
			fragment.currentFragment = new WebFragment(
					"file:///android_asset/www/about.html", "Mon Agenda");
			fragment.navigator.switchContent(fragment.currentFragment);
		}
	}

}
