/*
 * Handles clicks on the organisation button. Online, it opens the remote page in a WebFragment;
 * offline, it falls back to the bundled asset page the event button also uses, keeping the same
 * title.
 */
package com.lanleto.connect.screens;

import android.view.View;

class OrganisationLinkListener implements View.OnClickListener {
	final InformationsFragment owner;
	OrganisationLinkListener(InformationsFragment owner) { this.owner = owner; }

		@Override
		public void onClick(View v) {

			if(owner.connectivity.isOnline()){
				owner.currentFragment =  new WebFragment("http://app.events.example/planner.aspx","Orgnisation");		
				owner.navigator.switchContent(owner.currentFragment);
			}
			else{
				owner.currentFragment = new WebFragment("file:///android_asset/www/about.html","Orgnisation");
			    owner.navigator.switchContent(owner.currentFragment);
			}
		}
	}
