/*
 * Handles clicks on the home screen's Facebook button. Online, it opens the page in a WebFragment
 * and records it as currentFragment; offline, it only shows the owner's error alert.
 */
package com.lanleto.connect.screens;

import android.view.View;

class FacebookLinkListener implements View.OnClickListener {
	final HomeFragment owner;
	FacebookLinkListener(HomeFragment owner) { this.owner = owner; }
		
		@Override
		public void onClick(View v) {
			
			if(owner.connectivity.isOnline()){
				owner.currentFragment =  new WebFragment("https://www.facebook.com/ExampleEvents","Facebook");
				owner.navigator.switchContent(owner.currentFragment);
			}
			
			else{
				owner.errorNotifier.show();
			}
			
		}
	}
