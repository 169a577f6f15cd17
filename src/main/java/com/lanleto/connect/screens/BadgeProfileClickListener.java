/*
 * Opens the account profile in a WebFragment when the device is online, logging in silently with
 * the third stored credential in the query string; offline, it only shows the error alert.
 */
package com.lanleto.connect.screens;

import android.view.View;

class BadgeProfileClickListener implements View.OnClickListener {
	final BadgeFragment fragment;

	BadgeProfileClickListener(final BadgeFragment badgeFragment) {
		fragment = badgeFragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.connectivity.isOnline()) {
			fragment.currentFragment = new WebFragment(
					"https://app.badgeportal.example/SilentLogin.aspx?lpec="
							+ fragment.credentials[2]
							+ "&ReturnUrl=/msecured/maccount.aspx",
					"Voir mon profil");
			fragment.navigator.switchContent(fragment.currentFragment);
		} else {
			fragment.errorNotifier.show();
		}
	}

}
