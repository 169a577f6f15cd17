/*
 * Opens the event programme in a WebFragment titled "Programme de l'événement": the public page
 * when online, the bundled about page when offline. No login is involved, so credentials are not
 * read.
 */
package com.lanleto.connect.screens;

import android.view.View;

class HomeProgrammeClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	HomeProgrammeClickListener(final HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.connectivity.isOnline()) {
			fragment.currentFragment = new WebFragment("http://app.badgeportal.example/program.aspx", "Programme de l'\u00e9v\u00e9nement");
			fragment.navigator.switchContent(fragment.currentFragment);
		} else {
			fragment.currentFragment = new WebFragment("file:///android_asset/www/about.html", "Programme de l'\u00e9v\u00e9nement");
			fragment.navigator.switchContent(fragment.currentFragment);
		}
	}

}
