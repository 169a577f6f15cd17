/*
 * Handles clicks on the exhibitors button. Online, it opens a WebFragment whose address includes
 * the third credentials entry; offline, it shows the error alert and leaves currentFragment
 * unchanged.
 */
package com.lanleto.connect.screens;

import android.view.View;

class ExposantsLinkListener implements View.OnClickListener {
	final MesSelectionsFragment owner;
	ExposantsLinkListener(MesSelectionsFragment owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v) {
		if(owner.connectivity.isOnline()){
			owner.currentFragment = new WebFragment("https://app.events.example/SilentLogin.aspx?lpec="+owner.credentials[2]+"&ReturnUrl=/msecured/mvendors.aspx","Mes Exposants");
			owner.navigator.switchContent(owner.currentFragment);
		}
		else{
			owner.errorNotifier.show();
		}
	}
}
