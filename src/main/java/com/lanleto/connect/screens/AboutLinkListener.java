/*
 * Handles clicks on the information screen's event button by opening a WebFragment with the same
 * title in both cases: the remote page when AccessChecker reports the device online, and a page
 * bundled in the app's assets otherwise.
 */
package com.lanleto.connect.screens;

import android.view.View;

class AboutLinkListener implements View.OnClickListener {
	final InformationsFragment owner;
	AboutLinkListener(InformationsFragment owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v) {

		if(owner.connectivity.isOnline()){
			owner.currentFragment = new WebFragment("http://app.events.example/about.aspx","Event Guide");		
			owner.navigator.switchContent(owner.currentFragment);
		}
		else{
			owner.currentFragment = new WebFragment("file:///android_asset/www/about.html","Event Guide");
		    owner.navigator.switchContent(owner.currentFragment);
		}
	}
}
