/*
 * Handles clicks on the access button. Online, it opens the remote access page in a WebFragment;
 * offline, it opens the same bundled asset page the event button uses, keeping the access title.
 */
package com.lanleto.connect.screens;

import android.view.View;

class AccessLinkListener implements View.OnClickListener {
	final InformationsFragment owner;
	AccessLinkListener(InformationsFragment owner) { this.owner = owner; }
		
		@Override
		public void onClick(View v) {

			if(owner.connectivity.isOnline()){
				owner.currentFragment = new WebFragment("http://app.events.example/access.aspx","Accès");		
				owner.navigator.switchContent(owner.currentFragment);
			}
			else{
				owner.currentFragment = new WebFragment("file:///android_asset/www/about.html","Accès");
			    owner.navigator.switchContent(owner.currentFragment);
			}
		}
	}
