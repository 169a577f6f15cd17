/*
 * Handles clicks on the home screen's Twitter button. Online, it opens the page in a WebFragment
 * through the owner's navigator; offline, it only shows the owner's error alert.
 */
package com.lanleto.connect.screens;

import android.view.View;

class TwitterLinkListener implements View.OnClickListener {
	final HomeFragment owner;
	TwitterLinkListener(HomeFragment owner) { this.owner = owner; }
	
		@Override
		public void onClick(View v) {
			
			if(owner.connectivity.isOnline()){
				owner.currentFragment =  new WebFragment("https://twitter.com/ExampleEvents","Twitter");
				owner.navigator.switchContent(owner.currentFragment);
			}
			
			else{
				owner.errorNotifier.show();
			}
			
		}
	}
