/*
 * Handles clicks on the selections screen's contacts button. A logged-in user gets a WebFragment
 * whose address carries the third credentials entry; anyone else is sent to ProfileFragment.
 */
package com.lanleto.connect.screens;

import android.view.View;

class ContactsFallbackListener implements View.OnClickListener {
	final MesSelectionsFragment owner;
	ContactsFallbackListener(MesSelectionsFragment owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v) {
		// loggedIn is the value read at the owner's last bindViews, not a fresh check.
		if(owner.loggedIn){
			owner.currentFragment = new WebFragment("https://app.events.example/SilentLogin.aspx?lpec="+owner.credentials[2]+"&ReturnUrl=/msecured/mcontactlist.aspx","Mes contacts");
			owner.navigator.switchContent(owner.currentFragment);
		}
		else{
			owner.currentFragment = new ProfileFragment();
			owner.navigator.switchContent(owner.currentFragment);
		}
	}
}
