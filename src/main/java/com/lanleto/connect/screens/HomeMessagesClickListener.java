/*
 * Opens the selections screen that matches the account type, MesSelectionsExposantFragment for
 * exhibitors and MesSelectionsFragment otherwise, recording it as currentFragment before
 * switching; connectivity is not checked here.
 */
package com.lanleto.connect.screens;

import android.view.View;

class HomeMessagesClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	HomeMessagesClickListener(final HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.isExhibitor) {
			fragment.currentFragment = new MesSelectionsExposantFragment();
			fragment.navigator.switchContent(fragment.currentFragment);
		} else {

			fragment.currentFragment = new MesSelectionsFragment();
			fragment.navigator.switchContent(fragment.currentFragment);
		}
	}

}
