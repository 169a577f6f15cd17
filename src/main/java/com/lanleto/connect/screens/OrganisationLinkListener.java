package com.lanleto.connect.screens;

import android.view.View;

class OrganisationLinkListener implements View.OnClickListener {
	final InformationsFragment owner;
	OrganisationLinkListener(InformationsFragment owner) { this.owner = owner; }

		@Override
		public void onClick(View v) {

			if(owner.authManager.isOnline()){
				owner.currentFragment =  new WebFragment("http://app.events.example/planner.aspx","Orgnisation");		
				owner.database.switchContent(owner.currentFragment);
			}
			else{
				owner.currentFragment = new WebFragment("file:///android_asset/www/about.html","Orgnisation");
			    owner.database.switchContent(owner.currentFragment);
			}
		}
	}
