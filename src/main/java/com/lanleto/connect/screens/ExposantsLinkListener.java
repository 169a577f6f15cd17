package com.lanleto.connect.screens;

import android.view.View;

class ExposantsLinkListener implements View.OnClickListener {
	final MesSelectionsFragment owner;
	ExposantsLinkListener(MesSelectionsFragment owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v) {
		if(owner.authManager.isOnline()){
			owner.currentFragment = new WebFragment("https://app.events.example/SilentLogin.aspx?lpec="+owner.loginParams[2]+"&ReturnUrl=/msecured/mvendors.aspx","Mes Exposants");
			owner.database.switchContent(owner.currentFragment);
		}
		else{
			owner.loginPrompter.show();
		}
	}
}
