/*
 * Handles clicks on the information screen's Facebook button. Online, it opens the page in a
 * WebFragment through the owner's navigator; offline, it shows the owner's error alert and
 * switches nothing.
 */
package com.lanleto.connect.screens;

import android.view.View;

class InfoFacebookLinkListener implements View.OnClickListener {
	final InformationsFragment owner;
	InfoFacebookLinkListener(InformationsFragment owner) { this.owner = owner; }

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
