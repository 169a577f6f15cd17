/*
 * Opens the exhibitor list in a WebFragment, picking the page by two tests. Exhibitors get the
 * list page directly, while everyone else gets it through the silent-login URL with the third
 * stored credential. Offline, both fall back to the bundled about page. isExhibitor is read when
 * HomeFragment binds its views, so a change in subscription only shows after the next bind.
 */
package com.lanleto.connect.screens;

import android.view.View;

class HomeExhibitorsClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	HomeExhibitorsClickListener(final HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.isExhibitor) {
			if (fragment.connectivity.isOnline()) {
				fragment.currentFragment = new WebFragment(
						"http://app.badgeportal.example/mvendors.aspx",
						"Exposants");
				fragment.navigator.switchContent(fragment.currentFragment);
			} else {
				fragment.currentFragment = new WebFragment(
						"file:///android_asset/www/about.html", "Exposants");
				fragment.navigator.switchContent(fragment.currentFragment);
			}

		} else {
			if (fragment.connectivity.isOnline()) {
				fragment.currentFragment = new WebFragment(
						"https://app.badgeportal.example/SilentLogin.aspx?lpec="
								+ fragment.credentials[2]
								+ "&ReturnUrl=/msecured/mvendors.aspx",
						"Exposants");
				fragment.navigator.switchContent(fragment.currentFragment);
			} else {
				fragment.currentFragment = new WebFragment(
						"file:///android_asset/www/about.html", "Exposants");
				fragment.navigator.switchContent(fragment.currentFragment);
			}
		}
	}

}
