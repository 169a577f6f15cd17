/*
 * Handles clicks on the exhibitor contacts button. Online, it opens a WebFragment whose address
 * embeds the third credentials entry, so credentials must hold at least three entries; offline, it
 * shows the owner's error alert.
 */
package com.lanleto.connect.screens;

import android.view.View;

class ContactsLinkListener implements View.OnClickListener {
	final MesSelectionsExposantFragment owner;
	ContactsLinkListener(MesSelectionsExposantFragment owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v) {
		if(owner.connectivity.isOnline()){
			owner.currentFragment = new WebFragment("https://app.events.example/SilentLogin.aspx?lpec="+owner.credentials[2]+"&ReturnUrl=/msecured/mcontactlist.aspx","Mes contacts");
			owner.navigator.switchContent(owner.currentFragment);
		}
		else{
			owner.errorNotifier.show();
		}
	}
}
